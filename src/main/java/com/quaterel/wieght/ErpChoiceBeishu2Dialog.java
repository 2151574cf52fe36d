/*
 * Shows a dialog anchored to the bottom with actions on one column, changex. The user can pick a
 * multiplier from sixteen fixed choices, delete the column, delete all, add one to three columns,
 * or cycle a reference column. Each action is passed to IListener and the dialog then closes. The
 * reference column lives only in currentChoice, which rotates through 0 to size − 1 and is sent
 * with every multiplier. show() refuses to open when size is below 1.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.ErpPattern2Activity;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ErpChoiceBeishu2Dialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Dialog mDialog;
    private Context mContext;
    private View mDialogView;
    private IListener onDismissListener;
    /**
     * Zero-based; each tv_cankao tap advances it and wraps at size, and multiplier taps send it as
     * currenindex.
     */
    private int currentChoice = 0; //当前参考列
    private String saveSize = "";
    private int size = 0;
    private TextView tv_del,tv_jia1,tv_jia2, tv_jia3, tv_title, tv_cankao, tv_ok, tv_del_all; // 删除列, 标题, 参考列, 确认修改
    private List<ErpPattern2Activity.SizeTable> colorId = new ArrayList<>();
    /**
     * Passed back unchanged in every callback that takes a column.
     */
    private int changex = -1; //修改第几列

    private String title = null;

    public ErpChoiceBeishu2Dialog(Context context, int changex, int size, String saveSize, List<ErpPattern2Activity.SizeTable> colorId, IListener onDismissListener) {
        super();
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_erp_beishu, null);
        this.changex = changex;
        // For saveSize "S" the title reads 选择S列倍数, and the delete button below reads 删除S.
        this.title = "选择" + saveSize + "列倍数";
        this.saveSize = saveSize;
        this.size = size;
        // Copies the caller's entries into this dialog's own list, so later additions to or
        // removals from the caller's list do not reach it.
        this.colorId.clear();
        this.colorId.addAll(colorId);

        iniDialog();
    }

    /**
     * Labels paired by index with beishus; both must hold 16 entries in the same order, because
     * the four rows read from offsets 0, 4, 8 and 12.
     */
    private String[] beishuStrs = {"1/2", "1/3", "1/4", "1/5", "0.6", "0.7", "0.8"
            , "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * 0.33333334f is the float nearest to 1/3.
     */
    private float[] beishus = {0.5f, 0.33333334f, 0.25f, 0.2f, 0.6f, 0.7f, 0.8f,
            1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f};

    private void iniDialog() {
        tv_del = (TextView) mDialogView.findViewById(R.id.tv_del);
        tv_jia1 = (TextView) mDialogView.findViewById(R.id.tv_jia1);
        tv_jia2 = (TextView) mDialogView.findViewById(R.id.tv_jia2);
        tv_jia3 = (TextView) mDialogView.findViewById(R.id.tv_jia3);
        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        tv_cankao = (TextView) mDialogView.findViewById(R.id.tv_cankao);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_del_all = (TextView) mDialogView.findViewById(R.id.tv_del_all);

        tv_title.setText("" + title);
        LinearLayout ly1 = (LinearLayout) mDialogView.findViewById(R.id.ly1);
        LinearLayout ly2 = (LinearLayout) mDialogView.findViewById(R.id.ly2);
        LinearLayout ly3 = (LinearLayout) mDialogView.findViewById(R.id.ly3);
        LinearLayout ly4 = (LinearLayout) mDialogView.findViewById(R.id.ly4);

        //btn赋值
        tv_del.setText("删除" + saveSize);
        // Each row layout must have TextViews at child positions 0, 2, 4 and 6; the tag stores the
        // position within the row, 0 to 3.
        for (int i = 0; i < 4; i++) {
            ly1.getChildAt(i*2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + 0] + "倍");
            // Colours only the last character, the 倍 suffix, black: "1/2倍" has length 4, so the
            // span covers 3 to 4.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) ly1.getChildAt(i*2)).setText(spannableString);
            ly1.getChildAt(i*2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener != null) {
                        // The tag plus the row offset picks the multiplier: ly1's child 2 has tag
                        // 1 and sends beishus[1] = 0.33333334f.
                        int tagIndex = Integer.parseInt(v.getTag().toString());
                        onDismissListener.onResult(changex, currentChoice, beishus[tagIndex + 0]);
                    }
                    // Closes whether or not a listener is set, unlike the delete and add actions
                    // in onClick.
                    dismiss();
                }
            });
        }
        for (int i = 0; i < 4; i++) {
            ly2.getChildAt(i*2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + 4] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) ly2.getChildAt(i*2)).setText(spannableString);
            ly2.getChildAt(i*2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener != null) {
                        int tagIndex = Integer.parseInt(v.getTag().toString());
                        // Offset 4: tag 0 sends 0.6 and tag 3 sends 1.0.
                        onDismissListener.onResult(changex, currentChoice, beishus[tagIndex + 4]);
                    }
                    dismiss();
                }
            });
        }
        for (int i = 0; i < 4; i++) {
            ly3.getChildAt(i*2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + 8] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) ly3.getChildAt(i*2)).setText(spannableString);
            ly3.getChildAt(i*2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener != null) {
                        int tagIndex = Integer.parseInt(v.getTag().toString());
                        // Offset 8: tag 2 sends beishus[10] = 3.0.
                        onDismissListener.onResult(changex, currentChoice, beishus[tagIndex + 8]);
                    }
                    dismiss();
                }
            });
        }
        for (int i = 0; i < 4; i++) {
            ly4.getChildAt(i*2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + 12] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) ly4.getChildAt(i*2)).setText(spannableString);
            ly4.getChildAt(i*2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDismissListener != null) {
                        int tagIndex = Integer.parseInt(v.getTag().toString());
                        // Offset 12: tag 3 sends beishus[15] = 9.0.
                        onDismissListener.onResult(changex, currentChoice, beishus[tagIndex + 12]);
                    }
                    dismiss();
                }
            });
        }


        tv_cankao.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_jia1.setOnClickListener(this);
        tv_jia2.setOnClickListener(this);
        tv_jia3.setOnClickListener(this);
        tv_del_all.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        // Anchored to the bottom edge; landscape uses four fifths of the stored width, e.g. 1000
        // gives 800, and portrait uses the full width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (CommonUtils.isLandscape(mContext)) {
            lp.width = (SystemSp.getWidth() * 4 / 5);
        } else {
            lp.width = (SystemSp.getWidth());
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        if (mDialog != null) {
            // A size below 1 means there are no columns, so the dialog stays hidden; this also
            // keeps the wrap range for currentChoice non-empty.
            if (size < 1) return;
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    public interface IListener {
        /**
         * currenindex is the zero-based reference column.
         */
        void onResult(int changex, int currenindex, float beishu);

        /**
         * Receives changex for the column to delete.
         */
        void onDelect(int changex);

        //新加1列
        void onAdd(int changex, int count);

        void onDelectALL();
    }

    @Override
    public void onClick(View v) {
        // Confirm only closes the dialog; nothing is reported.
        if (v == tv_ok) {
            dismiss();
        } else if (v == tv_del) {
            // Delete, add and delete-all close the dialog only when a listener exists; without one
            // the tap does nothing.
            if (onDismissListener != null) {
                onDismissListener.onDelect(changex);
                dismiss();
            }
        } else if (v == tv_jia1) {
            if (onDismissListener != null) {
                onDismissListener.onAdd(changex, 1);
                dismiss();
            }
        } else if (v == tv_jia2) {
            if (onDismissListener != null) {
                onDismissListener.onAdd(changex, 2);
                dismiss();
            }
        } else if (v == tv_jia3) {
            if (onDismissListener != null) {
                onDismissListener.onAdd(changex, 3);
                dismiss();
            }
        } else if (v == tv_del_all) {
            if (onDismissListener != null) {
                onDismissListener.onDelectALL();
                dismiss();
            }
        } else if (v == tv_cankao) {
            // Wraps past the last column: with size 3 the values run 0, 1, 2, 0 and the label
            // shows 1, 2, 3, 1.
            currentChoice += 1;
            if (currentChoice >= size) currentChoice = 0;
            tv_cankao.setText("参考第" + (currentChoice + 1) + "列");
        }
    }
}
