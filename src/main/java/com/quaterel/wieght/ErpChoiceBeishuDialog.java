/*
 * Presents the same bottom-anchored column dialog as the beishu3 variant: sixteen fixed beishu
 * buttons report changex, the cankao column and a float through IListener.onResult, and the
 * delete, add and delete-all buttons call the matching callbacks. It adds tv_save and tv_delete,
 * which work on UserMsgSp instead of the listener. tv_save turns each entry of the copied colorId
 * list into an ErpFastSizeBean, serializes the list with GsonUtil, stores the JSON as the user
 * select key and sets the "guding" flag. tv_delete clears that flag and resets the key to "[]".
 * Everything is wired in iniDialog, which the constructor runs, so the dialog is ready once built.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns its Dialog and serves as the shared listener for every button except the sixteen beishu
 * buttons, which get their own handlers.
 */
public class ErpChoiceBeishuDialog implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Context mContext;
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    //切换到那一列，
    private int currentChoice = 0;
    private String saveSize = "";
    /**
     * A private copy filled in the constructor; only the tv_save branch reads it, taking the size
     * name, ID and locationIndex of each entry.
     */
    private List<ErpPatternActivity.SizeTable> colorId = new ArrayList<>();


    /**
     * 一共多少列
     **/
    private int size = 0;
    private TextView tv_del;
    private TextView tv_jia1;
    private TextView tv_jia2;
    private TextView tv_jia3;
    /**
     * Declared as Button, unlike the other controls; its text is rewritten on every tap to show
     * the current column.
     */
    private Button tv_cankao;
    private TextView tv_ok;
    private int changex = -1;//切换的是哪个x
    private TextView tv_del_all;
    private TextView tv_title;
    private String title = null;


    /**
     * Can only enable cancel-on-outside-touch; false is ignored, and iniDialog has already enabled
     * it.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }


    /**
     * Labels at index k pair with beishus[k]; e.g. "0.6" at index 4 sends 0.6f. Keep both arrays
     * at sixteen entries in matching order, or the fixed row offsets in iniDialog will pick the
     * wrong values.
     */
    private String[] beishuStrs = {"1/2", "1/3", "1/4", "1/5", "0.6", "0.7", "0.8", "1", "2", "3", "4", "5", "6", "7", "8", "9",};
    private float[] beishus = {0.5f, 1 / 3f, 0.25f, 0.2f, 0.6f, 0.7f, 0.8f, 1, 2, 3, 4, 5, 6, 7, 8, 9,};

    /**
     * size sets the cankao cycle length and must be at least 1 for show to display anything.
     */
    public ErpChoiceBeishuDialog(Context mContext, int changex, int size, String saveSize, List<ErpPatternActivity.SizeTable> colorId, IListener listener) {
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
     * Creates mDialog, so it must finish before show or dismiss can have any effect.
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
        // tv_save and tv_delete are assigned here even though their fields are declared at the end
        // of the class.
        tv_save = mDialogView.findViewById(R.id.tv_save);
        tv_delete = mDialogView.findViewById(R.id.tv_delete);

        tv_title.setText("" + title);

        LinearLayout ly1 = mDialogView.findViewById(R.id.ly1);
        LinearLayout ly2 = mDialogView.findViewById(R.id.ly2);
        LinearLayout ly3 = mDialogView.findViewById(R.id.ly3);
        LinearLayout ly4 = mDialogView.findViewById(R.id.ly4);

        tv_del.setText("删除" + saveSize);

        // aa moves through 0, 4, 8 and 12, one row layout per group of four labels. Buttons sit at
        // the even child positions 0, 2, 4 and 6, so the layout must keep that spacing.
        int aa = 0;
        for (int i = 0; i < 4; i++) {
            // The tag is the in-row position 0 to 3; the click handler turns it back into an array
            // index by adding the row offset.
            ly1.getChildAt(i * 2).setTag(i);
            SpannableString spannableString = new SpannableString(beishuStrs[i + aa] + "倍");
            // Colors only the trailing "倍" character black.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            ((TextView) ly1.getChildAt(i * 2)).setText(spannableString);
            ly1.getChildAt(i * 2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDismissListener != null) {
                        int index = Integer.parseInt(view.getTag().toString());
                        // currentChoice is taken when the button is pressed, not when the dialog
                        // is built.
                        onDismissListener.onResult(changex, currentChoice, beishus[index + 0]);
                    }
                    // The dialog closes whether or not a listener is set.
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
                        // The row offset 4 is hardcoded and must match aa; e.g. tag 3 here sends
                        // beishus[7], which is 1.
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
                        // Offset 8; e.g. tag 1 sends beishus[9], which is 3.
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
                        // Offset 12 covers the last four values, 6 through 9.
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
        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        tv_del_all.setOnClickListener(this);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity. Width is 4/5 of SystemSp.getWidth() in landscape, e.g. 1200 becomes 960,
        // and the full width in portrait.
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
            // A size below 1 leaves the dialog hidden, since there is no column to refer to.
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

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity against the fields assigned in iniDialog.
        if (view == tv_ok) {
            dismiss();
        } else if (view == tv_del) {
            // Delete, add and delete-all only close the dialog when a listener is present;
            // otherwise the tap has no effect.
            if (onDismissListener != null) {
                onDismissListener.onDelect(changex);
                dismiss();
            }
        } else if (view == tv_jia1) {
            if (onDismissListener != null) {
                // The amounts 1, 2 and 3 belong to tv_jia1, tv_jia2 and tv_jia3.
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
            // Cycles from 0 to size minus 1 and then wraps; e.g. with size 2 the taps give 1, 0,
            // 1. The button shows the one-based column number.
            currentChoice++;
            if (currentChoice >= size) {
                currentChoice = 0;
            }
            tv_cankao.setText("参考第" + (currentChoice + 1) + "列");
        }else if (view == tv_save) {
            //sizes[]
            UserMsgSp.setUserSelectKey("[]");

            // The key is first reset to "[]". Each colorId entry then becomes a bean that carries
            // its size name, ID and locationIndex, and the beans are appended to erpFastSizeBeans
            // in list order.
            for (int i = 0; i < colorId.size(); i++) {
                System.out.println("erpFastSizeBean" + colorId.get(i).getSizeName());

                ErpFastSizeBean erpFastSizeBean=new ErpFastSizeBean();
                erpFastSizeBean.setSize(colorId.get(i).getSizeName());
                erpFastSizeBean.setColorId(colorId.get(i).getID());
                erpFastSizeBean.setIndex(colorId.get(i).locationIndex);
                erpFastSizeBeans.add(erpFastSizeBean);
            }
            // The flag is set before the JSON is written to the key, and both are stored through
            // UserMsgSp.
            UserMsgSp.saveBooleanDataToSharePreference("guding",true);

            // GsonUtil turns the whole erpFastSizeBeans list into one JSON string, which replaces
            // the "[]" written at the start of this branch.
            String erpPhoneIpString2 = GsonUtil.BeanToJson(erpFastSizeBeans);
            System.out.println("erpPhoneIpString2" + erpPhoneIpString2);
            UserMsgSp.setUserSelectKey(erpPhoneIpString2);

            dismiss();
        }  else if (view == tv_delete) {
            // Undoes tv_save: "guding" goes back to false, and the key goes back to the empty JSON
            // array.
            UserMsgSp.saveBooleanDataToSharePreference("guding",false);
            //sizes[]
            UserMsgSp.setUserSelectKey("[]");
            dismiss();
        }
    }

    /**
     * The beans serialized by tv_save; only that branch adds to this list.
     */
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    private TextView tv_save;
    private TextView tv_delete;



    /**
     * The same callback set as the beishu3 variant; tv_save and tv_delete do not use it.
     */
    public interface IListener {
        void onDelect(int changex);

        void onAdd(int changex, int jiashu);

        void onDelectALL();

        void onResult(int changex, int choice, float beishu);
    }
}
