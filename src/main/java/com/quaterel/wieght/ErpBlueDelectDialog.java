/*
 * Shows a confirmation dialog with a caller-supplied title. Pressing tv_endTime runs the caller's
 * callback and closes the dialog, while tv_startTime only closes it. The hint line is hidden when
 * the title contains "所有".
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpBlueDelectDialog implements View.OnClickListener{
    private Context mContext;
    private Dialog mDialog;
    private onClickOnListtener onClickOnListtener;
    private View mDialogView;
    private Button tv_startTime,tv_endTime;
    private String title;
    private TextView tvTitle,tvHint;

    public ErpBlueDelectDialog(Context context, String title,onClickOnListtener onClickOnListtener) {
        this.mContext = context;
        this.onClickOnListtener = onClickOnListtener;
        this.title = title;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_fugai_delect, null);
        iniDialog();
    }
    private void iniDialog(){
        tvTitle = (TextView) mDialogView.findViewById(R.id.tvTitle);
        tvHint = (TextView) mDialogView.findViewById(R.id.tvHint);
        tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
        tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
        mDialog = new Dialog(mContext, R.style.dialog);
        // title must be non-null here, since contains is called on it.
        if (title.contains("所有")){
            tvHint.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Sets the window width to four fifths of the stored screen width. For example, 1080
        // becomes 864.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;

        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);

        mDialog.setCanceledOnTouchOutside(true);
    }

    public void show(){
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and it is skipped when no listener was given.
        if (v == tv_endTime) {
            if (onClickOnListtener != null){
                onClickOnListtener.onClickOn();
            }
            dismiss();
        }else if (v ==tv_startTime){
            dismiss();
        }
    }


    /**
     * Invoked once per confirmation with no arguments. The dialog closes right after it returns.
     */
    public interface onClickOnListtener {
          void onClickOn();
    }
}
