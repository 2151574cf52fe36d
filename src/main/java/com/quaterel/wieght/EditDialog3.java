/*
 * Collects a label for edt_input_ip1 along with printing choices, stores several of those choices
 * in UserMsgSp, and reports the result through IListener. Construction runs in a fixed order: the
 * constructor stores its arguments, then iniDialog wires the views, restores saved flags and
 * preset names, and finally initDateCheckBox prefills the label from the stored date type. The
 * label is built from an optional month or month-day prefix plus (yueZong2 + 1) and yueZongName,
 * or it is copied from one of three preset fields. onClick dispatches on the tapped view: confirm
 * and tv_dafei validate and report, tv_save and tv_delete rewrite the stored size selection,
 * btn_save stores the presets, and tv_xishuimai only notifies the listener.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.SaveOrderNameBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditDialog3 implements View.OnClickListener {
    public static final String Tag = "EditDialog";
    private EditText inputRemark2;
    private TextView tv_title;

    private Dialog mDialog;
    private Context mContext;
    private View mDialogView;
    public TextView tv_ok;
    private IListener onDismissListener;
    public EditText edt_input_ip1;
    public TextView tv_xiaotip;
    private CheckBox cb_heng,cb_shu;
    private Button btn_save;
    /**
     * This list is reused across saves, which is why the tv_save branch clears it first.
     */
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    private TextView tv_save;
    private TextView tv_delete;
    private String title = null;
    private String hide = null;
    private int yueZong2 = 0;
    private String yueZongName ="";
    private TextView tv_dafei;
    public TextView tv_xishuimai;
    private CheckBox cb1, cb2,cb3;
    private CheckBox btnJian1, btnJian2;
    private EditText edt1,edt2,edt3;
    private List<CheckBox> cbs = new ArrayList<>();
    private List<EditText> edts = new ArrayList<>();
    private CheckBox cb_year_month,cb_year_month_day,cb_month_day;
    private String leixing = "";

    /**
     * Every argument is stored before iniDialog, because iniDialog reads leixing, title, hide,
     * yueZong2 and yueZongName. leixing must not be null, since equals is called on it.
     */
    public EditDialog3(Context context, List<ErpPatternActivity.SizeTable> sizeTables, String title, String hide, int yueZong2, String yueZongName, String leixing, IListener dismissListener){
           this.mContext = context;
           this.onDismissListener = dismissListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title2, null);
        this.sizeTables = sizeTables;
        this.title = title;
        this.hide=hide;
        this.yueZong2 = yueZong2;
        this.yueZongName = yueZongName;
        this.leixing = leixing;
        iniDialog();

    }
    /**
     * Replaced in iniDialog by the list parsed from the stored order-name JSON.
     */
    private List<SaveOrderNameBean> saveOrderNameBeans = new ArrayList<>();
    private void iniDialog(){
        tv_save = mDialogView.findViewById(R.id.tv_save);
        tv_delete = mDialogView.findViewById(R.id.tv_delete);
        edt_input_ip1=  mDialogView.findViewById(R.id.edt_input_ip1);
        tv_xiaotip=  mDialogView.findViewById(R.id.tv_xiaotip);
        btn_save=  mDialogView.findViewById(R.id.btn_save);
        cb_heng=  mDialogView.findViewById(R.id.cb_heng);
        cb_shu=  mDialogView.findViewById(R.id.cb_shu);
        tv_title=  mDialogView.findViewById(R.id.tv_title);
        tv_ok=  mDialogView.findViewById(R.id.tv_ok);
        tv_dafei=  mDialogView.findViewById(R.id.tv_dafei);
        tv_xishuimai =  mDialogView.findViewById(R.id.tv_xishuimai);
        cb1 = mDialogView.findViewById(R.id.cb1);
        cb2 = mDialogView.findViewById(R.id.cb2);
        cb3 = mDialogView.findViewById(R.id.cb3);
        btnJian1 = mDialogView.findViewById(R.id.btnJian1);
        btnJian2 = mDialogView.findViewById(R.id.btnJian2);
        inputRemark2 = mDialogView.findViewById(R.id.inputRemark2);
        // tv_dafei is hidden only when leixing is exactly "3", which leaves confirm as the only
        // way to get a result through onResult.
        if (leixing.equals("3")) {
            tv_dafei.setVisibility(View.GONE);

        } else {
            tv_dafei.setVisibility(View.VISIBLE);
        }
        // cbs and edts are filled in the same order, so cb1, cb2 and cb3 pair with edt1, edt2 and
        // edt3 by index.
        cbs.add(cb1);
        cbs.add(cb2);
        cbs.add(cb3);

        edt1 = mDialogView.findViewById(R.id.edt1);
        edt2 = mDialogView.findViewById(R.id.edt2);
        edt3 = mDialogView.findViewById(R.id.edt3);

        edts.add(edt1);
        edts.add(edt2);
        edts.add(edt3);
        tv_title.setText(""+title);
        // The hint is replaced only when hide has text, so a null or empty hide keeps the layout's
        // own hint.
        if (!TextUtils.isEmpty(hide)){
            edt_input_ip1.setHint(hide);
        }
        btn_save.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_dafei.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // A stored value of 1 means checked and anything else unchecked. The exclusion listeners
        // are attached further down, so these calls do not uncheck the partner box.
        if (UserMsgSp.getPatternHeng3()==1){
            cb_heng.setChecked(true);
        }else {
            cb_heng.setChecked(false);
        }


        if (UserMsgSp.getPatternShu()==1){
            cb_shu.setChecked(true);
        }else {
            cb_shu.setChecked(false);
        }

        tv_save.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_xishuimai.setOnClickListener(this);
        // The width is four fifths of SystemSp.getWidth(), computed with multiply-then-divide
        // integer arithmetic.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() *4/5;
        mDialog.setCanceledOnTouchOutside(true);
        // Focus and the keyboard are requested at construction time, with SHOW_IMPLICIT, before
        // the dialog is shown.
        edt_input_ip1.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt_input_ip1, InputMethodManager.SHOW_IMPLICIT);
        // finalI is copied per iteration so each anonymous listener keeps its own index. Checking
        // a box copies its paired preset text into the label and unchecks the other two, so the
        // three boxes act like radio buttons, though all three can end up unchecked.
        for (int i = 0; i < cbs.size(); i++) {
                final int finalI = i;
                cbs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            if (finalI == 3) {
                                UserMsgSp.setYueZong(isChecked);
                                edt_input_ip1.setText((yueZong2 + 1)+yueZongName);
                            } else {
                                // For example, checking cb2 copies edt2's current text into
                                // edt_input_ip1.
                                edt_input_ip1.setText(edts.get(finalI).getText());
                            }
                            // Each setChecked(false) here fires that box's listener with isChecked
                            // false, which leaves the label untouched for indices 0 to 2.
                            for (int j = 0; j < cbs.size(); j++) {
                                if (finalI != j) {
                                    cbs.get(j).setChecked(false);
                                }
                            }
                        } else {
                            if (finalI == 3) {
                                UserMsgSp.setYueZong(isChecked);
                                edt_input_ip1.setText("");
                            }
                        }


                    }
                });
        }


        // cb_heng and cb_shu exclude each other when one is checked. Unchecking one does not check
        // the other, so both may be off.
        cb_heng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               if(isChecked){
                   cb_shu.setChecked(false);
               }
            }
        });

        cb_shu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    cb_heng.setChecked(false);
                }
            }
        });
        // The stored JSON entries fill the preset fields by list position, not by their saved
        // index field. The list must hold no more entries than the three edts.
        saveOrderNameBeans = GsonUtil.jsonToList(UserMsgSp.getOrderName(), SaveOrderNameBean.class);
        for (int i = 0; i < saveOrderNameBeans.size(); i++) {
            edts.get(i).setText(saveOrderNameBeans.get(i).getName());
        }
        // This runs last, so the label text it writes overwrites anything set earlier in
        // iniDialog.
        initDateCheckBox();


    }
    /**
     * A single listener serves five checkboxes. The three date boxes form one mutually exclusive
     * group that also rewrites the label and stores the print date type, and btnJian1 with
     * btnJian2 form a second exclusive pair. Unchecking any box does nothing.
     */
    void initDateCheckBox(){
         cb_year_month = mDialogView.findViewById(R.id.cb_year_month);
          cb_year_month_day = mDialogView.findViewById(R.id.cb_year_month_day);
          cb_month_day = mDialogView.findViewById(R.id.cb_month_day);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
              if (isChecked){
                  // The date parts are read when the box is checked, so the prefix reflects the
                  // date at that moment.
                  String year= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "yy");
                  String month= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "MM");
                  String day= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "dd");
                  if(compoundButton  == cb_year_month){
                      cb_year_month_day.setChecked(false);
                      cb_month_day.setChecked(false);
                      UserMsgSp.setPatternPrintDateType(1);
                      // Type 1 has no date prefix: with yueZong2 = 4 and yueZongName "A", the
                      // label becomes "5A". The parentheses make the addition happen as integers
                      // before concatenation.
                      edt_input_ip1.setText((yueZong2 + 1) + yueZongName);
                  }else if(compoundButton  == cb_year_month_day){
                      cb_year_month.setChecked(false);
                      cb_month_day.setChecked(false);
                      // With month "03", day "07", yueZong2 = 4 and yueZongName "A", this gives
                      // "03-07-5A". Without the parentheses the concatenation would yield
                      // "03-07-41A".
                      edt_input_ip1.setText( month+"-"+day+"-"+(yueZong2 + 1) + yueZongName);
                      UserMsgSp.setPatternPrintDateType(2);
                  }else if(compoundButton  == cb_month_day){
                      cb_year_month.setChecked(false);
                      cb_year_month_day.setChecked(false);
                      edt_input_ip1.setText( month+"-"+(yueZong2 + 1) + yueZongName);
                      UserMsgSp.setPatternPrintDateType(3);
                  }else if(compoundButton == btnJian1){
                      btnJian2.setChecked(false);
                  }else if(compoundButton == btnJian2){
                      btnJian1.setChecked(false);
                  }
              }
            }
        };
        // The listener is attached before the stored type is applied, so the setChecked(true)
        // below also fires it, which stores the same type again and writes the same label that the
        // following setText repeats.
        cb_month_day.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_year_month_day.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_year_month.setOnCheckedChangeListener(onCheckedChangeListener);
        btnJian1.setOnCheckedChangeListener(onCheckedChangeListener);
        btnJian2.setOnCheckedChangeListener(onCheckedChangeListener);
        // Any stored value other than 1 or 2 selects the month-day format.
        if(UserMsgSp.getPatternPrintDateType() == 1){
            cb_year_month.setChecked(true);
            cb_year_month_day.setChecked(false);
            cb_month_day.setChecked(false);
            edt_input_ip1.setText((yueZong2 + 1) + yueZongName);
        }else if(UserMsgSp.getPatternPrintDateType() == 2){
            cb_year_month.setChecked(false);
            cb_year_month_day.setChecked(true);
            cb_month_day.setChecked(false);
            String month= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "MM");
            String day= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "dd");
            edt_input_ip1.setText( month+"-"+day+"-"+(yueZong2 + 1) + yueZongName);
        }else{
            cb_year_month.setChecked(false);
            cb_year_month_day.setChecked(false);
            cb_month_day.setChecked(true);
            String month= DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "MM");
            edt_input_ip1.setText( month+"-"+(yueZong2 + 1) + yueZongName);
        }

    }

    /**
     * Only true is forwarded, and iniDialog already enables cancel on outside touch, so false has
     * no effect.
     */
    public void setCanceledOnTouchOutside(boolean isCan){
        if (isCan){
            mDialog.setCanceledOnTouchOutside(isCan);
        }
    }


    public EditText getEdt(){
        return edt_input_ip1;
    }

    public void show(){
        if (mDialog!=null){
            mDialog.show();
        }
    }


    /**
     * The focus and keyboard request is posted, so it runs after show has been handled.
     * SHOW_FORCED is used here, unlike the implicit request made at construction.
     */
    public void show(boolean isShowInput){
         show();
         if (isShowInput && mDialog!=null){
             getEdt().post(new Runnable() {
                 @Override
                 public void run() {
                     getEdt().setFocusable(true);
                     getEdt().setFocusableInTouchMode(true);
                     getEdt().requestFocus();
                     InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                     if (inputManager != null) {
                         inputManager.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
                     }
                 }
             });
         }
    }

    public void dismiss(){
        if (mDialog!=null){
            mDialog.dismiss();

        }
    }

    /**
     * Read only by the tv_save branch, where it must be non-null.
     */
    private List<ErpPatternActivity.SizeTable> sizeTables;

    @Override
    public void onClick(View v) {
        // Both orientation flags are stored before the label is validated, so they persist even
        // when the empty-label check keeps the dialog open.
        if (v==tv_ok) {
            if (cb_heng.isChecked()){
                UserMsgSp.setPatternHeng3(1);

            }else {
                UserMsgSp.setPatternHeng3(0);

            }


            if (cb_shu.isChecked()){
                UserMsgSp.setPatternShu(1);
            }else {
                UserMsgSp.setPatternShu(0);

            }
            String ip = edt_input_ip1.getText().toString();
            // An empty label shows a toast and returns without calling the listener or closing the
            // dialog.
            if (TextUtils.isEmpty(ip)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }
            String remark = inputRemark2.getText().toString();
            // An empty remark is sent as "1".
            if (TextUtils.isEmpty(remark)) {
                remark = "1";
            }
            if (onDismissListener != null) {
                // index is 0 when neither box is checked, 1 for btnJian1 and 2 for btnJian2.
                // btnJian2 is tested last, so it would win if both were checked.
                int index = 0;
                if (btnJian1.isChecked()) {
                    index = 1;
                }
                if (btnJian2.isChecked()) {
                    index = 2;
                }
                // Here the listener runs before dismiss, while the tv_dafei branch dismisses
                // first.
                onDismissListener.onResult(ip, index, remark);
            }
            dismiss();
        }else if (v==tv_dafei) {
            // This branch stores only cb_heng's state. The cb_shu flag is left as it was.
            if (cb_heng.isChecked()){
                UserMsgSp.setPatternHeng3(1);

            }else {
                UserMsgSp.setPatternHeng3(0);

            }

            String ip = edt_input_ip1.getText().toString();
            if (TextUtils.isEmpty(ip)) {
                SingleToask.showMsg("请输入", mContext);
                return;
            }

            String remark = inputRemark2.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                remark = "1";
            }
            dismiss();
            if (onDismissListener != null) {
                int index = 0;
                if (btnJian1.isChecked()) {
                    index = 1;
                }
                if (btnJian2.isChecked()) {
                    index =2;
                }
                onDismissListener.onResultDaFei(ip, index,remark);
            }
        }else if (v == tv_save) {
            // The stored selection is set to "[]" first and then overwritten with the rebuilt
            // JSON. Each size table becomes one entry holding its size name, its ID as colorId,
            // and its locationIndex.
            UserMsgSp.setUserSelectKey("[]");
            // erpFastSizeBeans is a field, so it is cleared before each save in the same dialog.
            erpFastSizeBeans.clear();
            for (int i = 0; i < sizeTables.size(); i++) {
                System.out.println("erpFastSizeBean" + sizeTables.get(i).getSizeName());
                ErpFastSizeBean erpFastSizeBean = new ErpFastSizeBean();
                erpFastSizeBean.setSize(sizeTables.get(i).getSizeName());
                erpFastSizeBean.setColorId(sizeTables.get(i).getID());
                erpFastSizeBean.setIndex(sizeTables.get(i).locationIndex);
                erpFastSizeBeans.add(erpFastSizeBean);
            }
            String erpPhoneIpString2 = GsonUtil.BeanToJson(erpFastSizeBeans);
            System.out.println("erpPhoneIpString2" + erpPhoneIpString2);
            UserMsgSp.setUserSelectKey(erpPhoneIpString2);
            dismiss();
        }  else if (v == tv_delete) {
            // Resets the stored selection to an empty JSON array and closes the dialog without
            // calling the listener.
            UserMsgSp.setUserSelectKey("[]");
            dismiss();
        } else if (v == btn_save) {
            // The three preset names are stored trimmed, with indices 0 to 2, in the same order
            // that iniDialog reads them back. The dialog stays open after the toast.
            List<SaveOrderNameBean> listBean = new ArrayList<>();
            for (int i = 0; i < edts.size(); i++) {
                SaveOrderNameBean saveOrderNameBean = new SaveOrderNameBean();
                saveOrderNameBean.setIndex(i);
                saveOrderNameBean.setName(edts.get(i).getText().toString().trim());
                listBean.add(saveOrderNameBean);
            }
            UserMsgSp.setOrderName(GsonUtil.BeanToJson(listBean));
            SingleToask.showMsg("保存成功", mContext);

        } else if (v == tv_xishuimai) {
            // Only notifies the listener; the dialog is neither validated nor dismissed.
            if (onDismissListener != null) {
                onDismissListener.onResultXiShuiMai();
            }
        }
    }


    /**
     * onResult is called from confirm with the label, the btnJian index and the remark, whatever
     * its parameter names say. onResultDaFei carries the same three values from tv_dafei, and
     * onResultXiShuiMai takes none.
     */
    public interface IListener{
        void onResult(String name,int  phone,String book);
        void onResultDaFei(String ip,int  index,String inputRemark);
        void onResultXiShuiMai();
    }
}
