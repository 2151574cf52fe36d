/*
 * Pop-up with two copy buttons. Each button forwards to an optional CopyListener and then closes
 * the dialog. The constructor inflates the layout and builds the Dialog at once, so show and
 * dismiss work right after construction. setCopyListener can be called at any time before a tap,
 * since the listener field is read when the click happens. SystemSp must be initialized first,
 * because the window width is read from it.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class CopyDialog implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private Dialog dialog;
    /**
     * Read at click time, so a listener set after construction still takes effect.
     */
    private CopyListener copyListener;

    public CopyDialog(Context context) {
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_copy, null);
        initDialog();
    }

    void initDialog() {
        Button btnCopy = (Button) dialogView.findViewById(R.id.btnCopy);
        Button btnCopyUrl = (Button) dialogView.findViewById(R.id.btnCopyUrl);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Integer math: width 1080 gives 864; multiplying before dividing keeps precision.
        // Changed on the live attributes object before show; it is never written back with
        // setAttributes.
        dialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;//设置宽度
        dialog.setCanceledOnTouchOutside(true);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap only closes the dialog.
                if (copyListener != null) {
                    copyListener.onCopy();
                }
                dismiss();
            }
        });
        btnCopyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (copyListener != null) {
                    copyListener.onCopyUrl();
                }
                dismiss();
            }
        });
    }

    /**
     * The null check guards the field, although the constructor has already built the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {

    }


    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Each callback runs before the dialog closes itself.
     */
    public interface CopyListener {
        void onCopy();

        void onCopyUrl();
    }
}
