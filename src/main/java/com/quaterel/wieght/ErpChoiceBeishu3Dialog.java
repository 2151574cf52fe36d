/*
 * Shows a bottom-anchored choice dialog for one column, identified by changex, with sixteen fixed
 * beishu buttons plus delete, add, delete-all, cankao and ok actions. The constructor inflates
 * R.layout.dialog_erp_beishu and runs iniDialog, which wires every button and creates mDialog, so
 * show and dismiss work right after construction. Each beishu button sends changex, the current
 * cankao column and its float from beishus to IListener.onResult, then closes the dialog.
 * currentChoice is the only state that changes after construction. Tapping tv_cankao cycles it,
 * and it is read when a beishu button is pressed.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.quaterel.erp.other.ErpPattern3Activity;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a View itself; it owns a Dialog and acts as the shared click listener for the non-beishu
 * buttons.
 */
public class ErpChoiceBeishu3Dialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    //切换到那一列，
    private int currentChoice = 0;
    /**
     * Shown in both the title and the tv_del label.
     */
    private String saveSize = "";
    /**
     * The constructor fills this with its own list through clear plus addAll, so later changes to
     * the caller's list are not seen here.
     */
    private List<ErpPattern3Activity.SizeTable> colorId = new ArrayList<>();


    /**
     * 一共多少列
     **/
    private int size = 0;
    private TextView tv_del;
    private TextView tv_jia1;
    private TextView tv_jia2;
    private TextView tv_jia3;
    private TextView tv_cankao;
    private TextView tv_ok;
    /**
     * Passed unchanged as the first argument of every IListener callback except onDelectALL.
     */
    private int changex = -1;//切换的是哪个x
    private TextView tv_del_all;
    private TextView tv_title;
    private String title = null;


    /**
     * Only ever turns the option on; passing false leaves the current setting, which iniDialog has
     * already set to true.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }


    /**
     * Parallel to beishus: index k shows beishuStrs[k] and sends beishus[k], e.g. index 1 shows
     * "1/3" and sends 1/3f. Both arrays must keep sixteen entries in the same order, because
     * iniDialog reads them as four rows of four.
     */
    private String[] beishuStrs = {"1/2", "1/3", "1/4", "1/5", "0.6", "0.7", "0.8", "1", "2", "3", "4", "5", "6", "7", "8", "9",};
    private float[] beishus = {0.5f, 1 / 3f, 0.25f, 0.2f, 0.6f, 0.7f, 0.8f, 1, 2, 3, 4, 5, 6, 7, 8, 9,};

    /**
     * size is the number of columns tv_cankao cycles through; show does nothing when it is below
     * 1.
     */
    public ErpChoiceBeishu3Dialog(Context mContext, int changex, int size, String saveSize, List<ErpPattern3Activity.SizeTable> colorId, IListener listener) {
        this.mContext = mContext;
        this.onDismissListener = listener;
        this.mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_erp_beishu, null);
        this.changex = changex;
        title = "选择" + saveSize + "列倍数";
        this.saveSize = saveSize;
        this.size = size;
        this.colorId.clear();
        this.colorId.addAll(colorId);
        iniDialog();

    }

    /**
     * Must run before show, because mDialog is created here.
     */
    private void iniDialog() {
        tv_del = mDialogView.findViewById(R.id.tv_del);
        tv_jia1 = mDialogView.findViewById(R.id.tv_jia1);
        tv_jia2 = mDialogView.findViewById(R.id.tv_jia2);
        tv_jia3 = mDialogView.findViewById(R.id.tv_jia3);
        tv_title = mDialogView.findViewById(R.id.tv_title);
        tv_cankao = mDialogView.findViewById(R.id.tv_cankao);
        tv_ok = mDialogView.findViewById(R.id.tv_ok);
        tv_del_all = mDialogView.findViewById(R.id.tv_del_all);

        tv_title.setText("" + title);

        LinearLayout ly1 = mDialogView.findViewById(R.id.ly1);
        LinearLayout ly2 = mDialogView.findViewById(R.id.ly2);
        LinearLayout ly3 = mDialogView.findViewById(R.id.ly3);
        LinearLayout ly4 = mDialogView.findViewById(R.id.ly4);

        tv_del.setText("删除" + saveSize);

        // aa is the offset of the current row into beishuStrs: 0, 4, 8, then 12. Only the children
        // at positions 0, 2, 4 and 6 of each row layout are used, so the layout must place its
        // four buttons there.
        int aa = 0;
        for (int i = 0; i < 4; i++) {
            // The tag holds only the position within the row; the handler parses it back and adds
            // the row's fixed offset.
            ly1.getChildAt(i * 2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + aa] + "倍");
            // Colors only the last character, the appended "倍", black.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            ((TextView) ly1.getChildAt(i * 2)).setText(spannableString);
            ly1.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        int index = Integer.parseInt(view.getTag().toString());
                        // currentChoice is read at click time, so it reflects every tv_cankao tap
                        // made before this one.
                        onDismissListener.onResult(changex, currentChoice, beishus[index + 0]);
                    }
                    // Runs even when there is no listener, so a beishu button always closes the
                    // dialog.
                    dismiss();
                }
            });
        }

        aa += 4;
        for (int i = 0; i < 4; i++) {
            ly2.getChildAt(i * 2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + aa] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) ly2.getChildAt(i * 2)).setText(spannableString);
            ly2.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        int index = Integer.parseInt(view.getTag().toString());
                        // The offset 4 is written out and must match aa for this row; e.g. the
                        // third button has tag 2 and sends beishus[6], which is 0.7f.
                        onDismissListener.onResult(changex, currentChoice, beishus[index + 4]);
                    }
                    dismiss();
                }
            });
        }


        aa += 4;
        for (int i = 0; i < 4; i++) {
            ly3.getChildAt(i * 2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + aa] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) ly3.getChildAt(i * 2)).setText(spannableString);
            ly3.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        int index = Integer.parseInt(view.getTag().toString());
                        // Offset 8 must match aa for ly3; the first button here sends beishus[8],
                        // which is 2.
                        onDismissListener.onResult(changex, currentChoice, beishus[index + 8]);
                    }
                    dismiss();
                }
            });
        }
        aa += 4;
        for (int i = 0; i < 4; i++) {
            ly4.getChildAt(i * 2).setTag(i);

            SpannableString spannableString = new SpannableString(beishuStrs[i + aa] + "倍");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) ly4.getChildAt(i * 2)).setText(spannableString);
            ly4.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        int index = Integer.parseInt(view.getTag().toString());
                        // Offset 12 must match aa for ly4; the last button has tag 3 and sends
                        // beishus[15], which is 9.
                        onDismissListener.onResult(changex, currentChoice, beishus[index + 12]);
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
        // Pins the window to the bottom. Its width is 4/5 of SystemSp.getWidth() in landscape,
        // e.g. 1000 gives 800, and the full width in portrait.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (CommonUtils.isLandscape(mContext)) {
            lp.width = SystemSp.getWidth() * 4 / 5;
        } else {
            lp.width = SystemSp.getWidth();
        }
        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 弹出dialog
     */
    public void show() {
        if (mDialog != null) {
            // With no columns there is nothing for tv_cankao to cycle through, so the dialog is
            // not shown.
            if (size < 1) {
                return;
            }
            mDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Tells the shared buttons apart by object identity against the fields set in iniDialog.
     */
    @Override
    public void onClick(View view) {
        if (view == tv_ok) {
            // Closes the dialog without any callback.
            dismiss();
        } else if (view == tv_del) {
            // Without a listener this branch does nothing and the dialog stays open; the same
            // holds for the add and delete-all branches.
            if (onDismissListener != null) {
                onDismissListener.onDelect(changex);
                dismiss();
            }
        } else if (view == tv_jia1) {
            if (onDismissListener != null) {
                // The second argument is 1, 2 or 3 for tv_jia1, tv_jia2 and tv_jia3.
                onDismissListener.onAdd(changex, 1);
                dismiss();
            }
        } else if (view == tv_jia2) {
            if (onDismissListener != null) {
                onDismissListener.onAdd(changex, 2);
                dismiss();
            }
        } else if (view == tv_jia3) {
            if (onDismissListener != null) {
                onDismissListener.onAdd(changex, 3);
                dismiss();
            }
        } else if (view == tv_del_all) {
            if (onDismissListener != null) {
                onDismissListener.onDelectALL();
                dismiss();
            }
        } else if (view == tv_cankao) {
            // Wraps to 0 once size is reached, e.g. with size 3 the sequence is 0, 1, 2, 0. The
            // label is one-based, so choice 1 shows "参考第2列".
            currentChoice++;
            if (currentChoice >= size) {
                currentChoice = 0;
            }
            tv_cankao.setText("参考第" + (currentChoice + 1) + "列");
        }
    }


    /**
     * Every callback except onDelectALL receives the changex given to the constructor.
     */
    public interface IListener {
        void onDelect(int changex);

        void onAdd(int changex, int jiashu);

        void onDelectALL();

        void onResult(int changex, int choice, float beishu);
    }
}
