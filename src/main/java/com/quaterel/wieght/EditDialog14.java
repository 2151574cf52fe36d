/*
 * Shows a picker dialog of eleven slot buttons, each paired with an edit view, with each slot's
 * names stored as a JSON list in UserMsgSp. At construction every button is labeled by joining its
 * slot's stored names with dots. Tapping an edit view opens an EditDialog15 for that position. The
 * dot-separated text it returns is split into GongxuDataBean entries, saved as JSON in the
 * matching slot and shown on the button. Tapping a button copies that slot's JSON into
 * UserMsgSp.setGongxuName, posts an event on the default EventBus and closes the dialog, while an
 * optional checkbox mirrors and persists the lock flag.
 */
package com.quaterel.wieght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditDialog14 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private Dialog mDialog;
    private View mDialogView;
    private IListener onDismissListener;
    public TextView tv_ok;
    private String title = "";
    private String hide = null;
    private Context mContext;
    private TextView tv_title;
    public TextView tv_xiaotip;
    private Button btnOk;
    /**
     * Slot buttons rb_gx1 to rb_gx11 in order; position i in this list reads and writes the
     * UserMsgSp slot getter and setter numbered i+1.
     */
    private List<Button> checkBoxList = new ArrayList<>();//复选框
    /**
     * Edit views tvBianji1 to tvBianji11, parallel to checkBoxList: the edit view at position i
     * rewrites the slot whose button sits at position i.
     */
    private List<TextView> textViews = new ArrayList<>();//编辑
    /**
     * Static, so every instance and any other class reading it share one value; it is reloaded
     * from UserMsgSp on each construction and updated by the checkbox.
     */
    public static boolean  isLockGongXu;
    private CheckBox cb_lockGongXu;
    private boolean isShowLock = false;
    /**
     * Sets the title and hint text; isShowLock stays false, so the lock checkbox is hidden. A null
     * title would display as "null" because iniDialog prepends "".
     */
    public EditDialog14(Context context, String title, String hide, IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_eidttext_with_title15, null);
        this.title = title;
        this.hide = hide;
        iniDialog();
    }

    /**
     * No listener is set, so btnOk only dismisses; title stays "" and the heading is empty.
     */
    public EditDialog14( Context context,boolean isShowLock) {
        mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_eidttext_with_title15, null);
        this.isShowLock = isShowLock;
        iniDialog();
    }

    /**
     * Same as the two-argument form, plus a listener whose onOk runs when btnOk is pressed.
     */
    public EditDialog14( Context context,boolean isShowLock,IListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_eidttext_with_title15, null);
        this.isShowLock = isShowLock;
        iniDialog();
    }

    /**
     * Must run after mDialogView is inflated, as every constructor does, since every lookup goes
     * through it; the Dialog itself is created last, after all listeners and labels are in place.
     */
    private void iniDialog() {
        btnOk = (Button) mDialogView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onOk fires before dismiss, so the listener runs while the dialog is still
                // showing; with a null listener the button only dismisses.
                if (onDismissListener != null) {
                    onDismissListener.onOk();
                }
                dismiss();
            }
        });
        tv_xiaotip = (TextView) mDialogView.findViewById(R.id.tv_xiaotip);

        // The order of these adds fixes the mapping: position 0 is rb_gx1 and slot 1, position 10
        // is rb_gx11 and slot 11.
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx1));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx2));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx3));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx4));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx5));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx6));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx7));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx8));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx9));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx10));
        checkBoxList.add((Button) mDialogView.findViewById(R.id.rb_gx11));

        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji1));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji2));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji3));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji4));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji5));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji6));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji7));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji8));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji9));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji10));
        textViews.add((TextView) mDialogView.findViewById(R.id.tvBianji11));

        tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
        cb_lockGongXu= (CheckBox) mDialogView.findViewById(R.id.cb_lockGongXu);
        tv_ok = (TextView) mDialogView.findViewById(R.id.tv_ok);
        tv_title.setText("" + title);
        // Read even when the checkbox is hidden, so the static field matches storage after every
        // construction.
        isLockGongXu= UserMsgSp.getLockGongXu();
        if(isShowLock){
            cb_lockGongXu.setVisibility(View.VISIBLE);
            // setChecked runs before the listener is attached, so restoring the stored state does
            // not write it back to storage.
            cb_lockGongXu.setChecked(isLockGongXu);
            cb_lockGongXu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Each toggle updates the shared static field and persists it at once, with no
                    // confirmation step.
                    isLockGongXu=isChecked;
                    UserMsgSp.setLockGongXu(isLockGongXu);
                }
            });
        }else {
            cb_lockGongXu.setVisibility(View.GONE);
        }
       // Each edit view gets its own listener bound to its position.
       for (int i=0;i<textViews.size();i++){
           // Copied into a final local because the anonymous listener captures it, while the loop
           // variable keeps changing.
           final int index = i;
           textViews.get(i).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Opens an input dialog for this position with a prompt showing dot-separated
                   // examples; show(true) also raises the keyboard.
                   new EditDialog15(mContext, index,"输入工序名\n（多个工序号请用小数点隔开)\n平机.四线\n2.3.6.8", "请输入工序名", new EditDialog15.IListener() {
                       @Override
                       public void onResult(int index, String s) {
                         // The index parameter shadows the captured one and holds the value
                         // EditDialog15 echoes back, which is the index passed in above. isEmpty
                         // covers both null and "".
                         if(!TextUtils.isEmpty(s)){
                             List<GongxuDataBean> list = new ArrayList<>();
                             String[] gongxuHao=null;
                             gongxuHao = s.split("\\.");
                             list.clear();
                             for (int i = 0;i < gongxuHao.length;i++){
                                 GongxuDataBean gongxuDataBean = new GongxuDataBean();
                                 gongxuDataBean.setName(gongxuHao[i]);
                                 list.add(gongxuDataBean);
                             }
                             // Position i selects setter GongxuName(i+1), so index 0 writes slot 1
                             // and index 10 writes slot 11.
                             if(index==0){
                                 UserMsgSp.setGongxuName1(GsonUtil.BeanToJson(list));
                             }
                             if(index==1){
                                 UserMsgSp.setGongxuName2(GsonUtil.BeanToJson(list));
                             }
                             if(index==2){
                                 UserMsgSp.setGongxuName3(GsonUtil.BeanToJson(list));
                             }
                             if(index==3){
                                 UserMsgSp.setGongxuName4(GsonUtil.BeanToJson(list));
                             }
                             if(index==4){
                                 UserMsgSp.setGongxuName5(GsonUtil.BeanToJson(list));
                             }
                             if(index==5){
                                 UserMsgSp.setGongxuName6(GsonUtil.BeanToJson(list));
                             }
                             if(index==5){
                                 UserMsgSp.setGongxuName6(GsonUtil.BeanToJson(list));
                             }
                             if(index==5){
                                 UserMsgSp.setGongxuName6(GsonUtil.BeanToJson(list));
                             }
                             if(index==6){
                                 UserMsgSp.setGongxuName7(GsonUtil.BeanToJson(list));
                             }
                             if(index==7){
                                 UserMsgSp.setGongxuName8(GsonUtil.BeanToJson(list));
                             }
                             if(index==8){
                                 UserMsgSp.setGongxuName9(GsonUtil.BeanToJson(list));
                             }
                             if(index==9){
                                 UserMsgSp.setGongxuName10(GsonUtil.BeanToJson(list));
                             }
                             if(index==10){
                                 UserMsgSp.setGongxuName11(GsonUtil.BeanToJson(list));
                             }
                             // The label shows the text exactly as typed; on the next construction
                             // it is rebuilt from the stored list by joining with dots.
                             checkBoxList.get(index).setText(s);
                             // Requires mContext to be an Activity, because the cast throws
                             // otherwise.
                             hideSoftKeyBoard(((Activity) mContext).getWindow());
                         }

                       }
                   }).show(true);
               }
           });
       }

        // Tapping a slot button selects that slot rather than editing it.
        for (int j=0;j<checkBoxList.size();j++){
            final int index = j;
            checkBoxList.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts empty; position i then reads getter GongxuName(i+1).
                    String gongxuName="";
                    if(index==0){
                        gongxuName= UserMsgSp.getGongxuName1();
                    }
                    if(index==1){
                        gongxuName= UserMsgSp.getGongxuName2();
                    }
                    if(index==2){
                        gongxuName= UserMsgSp.getGongxuName3();
                    }
                    if(index==3){
                        gongxuName= UserMsgSp.getGongxuName4();
                    }
                    if(index==4){
                        gongxuName= UserMsgSp.getGongxuName5();
                    }
                    if(index==5){
                        gongxuName= UserMsgSp.getGongxuName6();
                    }
                    if(index==6){
                        gongxuName= UserMsgSp.getGongxuName7();
                    }
                    if(index==7){
                        gongxuName= UserMsgSp.getGongxuName8();
                    }
                    if(index==8){
                        gongxuName= UserMsgSp.getGongxuName9();
                    }
                    if(index==9){
                        gongxuName= UserMsgSp.getGongxuName10();
                    }
                    if(index==10){
                        gongxuName= UserMsgSp.getGongxuName11();
                    }
                    // isEmpty also covers null, so a slot with nothing stored neither overwrites
                    // the current selection nor posts an event, though the dialog still closes.
                    if(!TextUtils.isEmpty(gongxuName)){
                        UserMsgSp.setGongxuName(gongxuName);
                        // The posted bean is freshly constructed with nothing set; the chosen list
                        // travels through UserMsgSp.setGongxuName, which is why it is saved before
                        // posting.
                        EventBus.getDefault().post(new GongxuDataBean());
                    }
                    // Dismisses on every tap, whether or not a value was stored.
                    dismiss();
                }
            });
        }
        //初始化编辑工序
        for (int j=0;j<checkBoxList.size();j++) {
            // Same index-to-getter mapping as the click handler, run once at construction to label
            // the buttons.
            String gongxuName="";
            if(j==0){
                gongxuName= UserMsgSp.getGongxuName1();
            }
            if(j==1){
                gongxuName= UserMsgSp.getGongxuName2();
            }
            if(j==2){
                gongxuName= UserMsgSp.getGongxuName3();
            }
            if(j==3){
                gongxuName= UserMsgSp.getGongxuName4();
            }
            if(j==4){
                gongxuName= UserMsgSp.getGongxuName5();
            }
            if(j==5){
                gongxuName= UserMsgSp.getGongxuName6();
            }
            if(j==6){
                gongxuName= UserMsgSp.getGongxuName7();
            }
            if(j==7){
                gongxuName= UserMsgSp.getGongxuName8();
            }
            if(j==8){
                gongxuName= UserMsgSp.getGongxuName9();
            }
            if(j==9){
                gongxuName= UserMsgSp.getGongxuName10();
            }
            if(j==10){
                gongxuName= UserMsgSp.getGongxuName11();
            }
            // Parses the slot's JSON array into beans; the loop below calls size() on the result,
            // so jsonToList must not return null for an empty or unset slot.
            List<GongxuDataBean> list = GsonUtil.jsonToList(gongxuName, GongxuDataBean.class);
            String gongxuNames = "";
            // Joins names with dots: beans "2","3","6" give "2.3.6", and an empty list leaves the
            // label "".
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    gongxuNames = list.get(i).getName();
                } else {
                    gongxuNames = gongxuNames + "." + list.get(i).getName();
                }
            }

            checkBoxList.get(j).setText(gongxuNames);
        }
        tv_ok.setOnClickListener(this);
        // Built after all views are wired; the dialog style and the cancel-on-outside-touch and
        // cancel-on-back settings apply to every constructor.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Four fifths of the width from SystemSp, multiplied before dividing: 1080 gives 1080*4 =
        // 4320, then 4320/5 = 864. It is written into the window attributes before the dialog is
        // shown.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Only a true argument is applied; iniDialog already enables cancel on outside touch, so false
     * leaves that setting as it is.
     */
    public void setCanceledOnTouchOutside(boolean cancle) {
        if (cancle)
            mDialog.setCanceledOnTouchOutside(cancle);
    }

    /**
     * The null check guards the field, which iniDialog sets during every construction.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Owner callback; onOk runs when btnOk is pressed, before the dialog closes.
     */
    public interface IListener {
        public void onResult(String s);
        public void onOk();

    }

    /**
     * Receives tv_ok clicks registered in iniDialog and takes no action.
     */
    public void onClick(View v) {
    }
    /**
     * Static, so it needs the caller's window; new Handler() binds to the calling thread's Looper,
     * so it must be called from a thread that has one, such as the main thread.
     */
    public static void hideSoftKeyBoard(final Window window) {
        //隐藏键盘
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later on that Looper; if no view in the window has focus by then,
                // nothing is hidden.
                if (window.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
                    //隐藏虚拟键盘，强制关闭键盘的显示
                }
            }
        }, 200);
    }
}
