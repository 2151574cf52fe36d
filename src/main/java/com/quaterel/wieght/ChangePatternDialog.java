/*
 * Lets the user tick size and color entries and two option checkboxes, and hands the choices back
 * when the dialog closes. At construction each entry string becomes a cell, a label over a
 * CheckBox, inside ly_size or ly_color; a null or empty list hides its bar instead. Each CheckBox
 * is tagged with the full entry string, so the dismiss listener can walk the cells, collect the
 * tags of checked boxes and pass them to IListener.onResult with the two option states. Any
 * dismissal, by dismiss(), by back or by a touch outside, fires that callback.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePatternDialog implements View.OnClickListener {

    public static final String Tag = "ChangePatternDialog";

    private Context mContext;
    private View mDialogView;
    private Dialog mDialog;
    private LinearLayout ly_size_bar;
    private LinearLayout ly_color_bar;
    private LinearLayout ly_size;
    private LinearLayout ly_color;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private IListener iListener;
    private List<String> sizes;
    private List<String> colors;
    private int textWidth;
    private int textHight;


    public ChangePatternDialog(Context context, List<String> sizes, List<String> colors, IListener iListener) {
        mContext = context;
        this.iListener = iListener;
        this.sizes = sizes;
        this.colors = colors;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_change_pattern, null);
        iniDialog();
    }

    private void iniDialog() {

        // Each cell is 40 dp wide and two 30 dp rows tall, with the label on top and the checkbox
        // below.
        textWidth = (int) CommonUtils.dpToPixel(40, mContext);
        textHight = (int) CommonUtils.dpToPixel(30, mContext);
        ly_size_bar = (LinearLayout) mDialogView.findViewById(R.id.ly_size_bar);
        ly_size = (LinearLayout) mDialogView.findViewById(R.id.ly_size);

        ly_color_bar = (LinearLayout) mDialogView.findViewById(R.id.ly_color_bar);
        ly_color = (LinearLayout) mDialogView.findViewById(R.id.ly_color);

        checkBox1 = (CheckBox) mDialogView.findViewById(R.id.checkbox1);
        checkBox2 = (CheckBox) mDialogView.findViewById(R.id.checkbox2);

        if (this.colors == null || this.colors.size() == 0) {
            ly_color_bar.setVisibility(View.GONE);
        } else {
            ly_color_bar.setVisibility(View.VISIBLE);
            // Existing children are removed so that the dismiss listener reads back only the cells
            // built here.
            ly_color.removeAllViews();
            for (int i = 0; i < this.colors.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(textWidth, textHight * 2);
                linearLayout.setLayoutParams(layoutParam);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, textHight);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                // Every entry needs a colon, since index 1 of the split is read; the label is the
                // text after the first colon, so 01:Red shows Red while the tag keeps 01:Red.
                textView.setText(this.colors.get(i).split(":")[1]);
                final CheckBox checkBox = new CheckBox(mContext);
                checkBox.setTag(this.colors.get(i));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(textWidth, textHight);
                checkBox.setLayoutParams(params1);
                checkBox.setGravity(Gravity.CENTER);
                linearLayout.addView(textView);
                linearLayout.addView(checkBox);
                linearLayout.setGravity(Gravity.CENTER);
                ly_color.addView(linearLayout);
            }
        }

        if (this.sizes == null || this.sizes.size() == 0) {
            ly_size_bar.setVisibility(View.GONE);
        } else {
            ly_size_bar.setVisibility(View.VISIBLE);
            ly_size.removeAllViews();
            for (int i = 0; i < this.sizes.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(textWidth, textHight * 2);
                linearLayout.setLayoutParams(layoutParam);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, textHight);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setText(this.sizes.get(i).split(":")[1]);
                final CheckBox checkBox = new CheckBox(mContext);
                checkBox.setTag(this.sizes.get(i));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(textWidth, textHight);
                checkBox.setLayoutParams(params1);
                checkBox.setGravity(Gravity.CENTER);
                linearLayout.addView(textView);
                linearLayout.addView(checkBox);
                linearLayout.setGravity(Gravity.CENTER);
                ly_size.addView(linearLayout);
            }
        }

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Choices are read at dismissal rather than on each tap, so the result reflects the boxes
        // as they stand when the dialog closes.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (iListener != null) {
                    List<String> selectSizes = new ArrayList<>();
                    for (int i = 0; i < ly_size.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) ly_size.getChildAt(i);
                        // Index 1 is the CheckBox because each cell adds its label first.
                        final CheckBox checkBox = (CheckBox) linearLayout.getChildAt(1);
                        if (checkBox.isChecked()) {
                            selectSizes.add((String) checkBox.getTag());
                        }
                    }
                    List<String> selectColors = new ArrayList<>();
                    for (int i = 0; i < ly_color.getChildCount(); i++) {
                        LinearLayout linearLayout = (LinearLayout) ly_color.getChildAt(i);
                        final CheckBox checkBox = (CheckBox) linearLayout.getChildAt(1);
                        if (checkBox.isChecked()) {
                            selectColors.add((String) checkBox.getTag());
                        }
                    }
                    // checkBox1 is passed as isMerge and checkBox2 as isPrint; both lists follow
                    // display order and are empty when nothing is ticked.
                    iListener.onResult(checkBox1.isChecked(), checkBox2.isChecked(), selectSizes, selectColors);
                }
            }
        });
        Window dialogWindow = mDialog.getWindow();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Example: with SystemSp.getWidth() at 1000, the window width is set to 800.
        p.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Called once for each dismissal; sizes and colors hold the full entry strings of the checked
     * cells.
     */
    public interface IListener {
        void onResult(boolean isMerge, boolean isPrint, List<String> sizes, List<String> colors);
    }
}
