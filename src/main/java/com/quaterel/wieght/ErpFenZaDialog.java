/*
 * Shows a dialog that loads the split records for one pid/gxid pair from the server, lists them
 * row by row, and lets the user add new rows or delete one loaded record. The constructor inflates
 * the layout and builds the dialog. show() displays it and calls iniData(), whose response fills
 * the odd-indexed row containers of ly_list (from child 3) with the records in order and leaves
 * the remaining rows blank for input. The flags hasSetData and hasFinishData are shared by the
 * network callbacks and the view listeners; they gate reloading, saving and taps until the rows
 * are ready. Saving posts only the filled rows below the loaded records; deleting posts a
 * minus-prefixed employee number through the same call and then reloads.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.dialog.YuangongSelectDialog;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks on btn_save only; all other row and field listeners are anonymous classes
 * created while the data loads.
 */
public class ErpFenZaDialog implements View.OnClickListener {
    public static final String Tag = "ErpFenZaDialog";
    
    private final String DEFAULT_DONE_MSG = "确定";
    private String doneMsg = null;
    
    private Context mContext = null;
    private Dialog mDialog = null;
    private View mDialogView = null;
    private Button btn_save = null;
    private TextView tv_zahao = null;
    private TextView tv_gongxu_name = null;
    private TextView tv_num = null;
    private LinearLayout ly_list = null;
    private LinearLayout ly_name_phone = null;
    private CheckBox checkbox_change = null;
    private String zahao = null;
    private String shuliang = null;
    private String gxname = null;
    private String gxid = null;
    private String pid = null;
    private String index = null;
    
    /**
     * Set to true as soon as the load request succeeds, even if parsing then fails. It stops
     * show() from refetching, lets saveData() proceed, and is reset to false after a deletion so
     * that iniData() fetches again.
     */
    private boolean hasSetData = false;// 判断是否已经获取数据
    /**
     * True only after every row has been reset and every loaded record written. The row field
     * listeners return early while it is false, so taps during a reload do nothing.
     */
    private boolean hasFinishData = false;
    /**
     * Captured from the first row's employee, quantity and remark1 fields before any listener is
     * removed, so rows locked by an earlier load can be made editable again.
     */
    private KeyListener keyListener1;
    private KeyListener keyListener2;
    private KeyListener keyListener3;
    private KeyListener keyListener4;
    private KeyListener keyListener5;
    /**
     * Operator name from the load response, shown with the employee's name and phone when a loaded
     * row is tapped.
     */
    private String caozuoyuan = "";
    //分包所有信息
    private List<PackingInfo> packingInfos = null;
    /**
     * Running total of every parsed row quantity, rebuilt on each getSaveData() call.
     */
    private double allNum = 0;
    private YuangongSelectDialog yuangongSelectDialog = null;
    private IListener onDismissListener = null;
    
    /**
     * The layout is inflated and the dialog is built here, so the views exist before show() or
     * setCanceledOnTouchOutside() is called.
     */
    public ErpFenZaDialog(Context context,String zahao,String shuliang,String gxname,String gxid,String pid,String index,IListener onDismissListener) {
        this.mContext = context;
        this.onDismissListener = onDismissListener;
        this.zahao = zahao;
        this.shuliang = shuliang;
        this.gxid = gxid;
        this.pid = pid;
        this.gxname = gxname;
        this.index = index;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_fen_za, null);
        iniDialog();
    }
    
    public void setDoneMsg(String msg) {
        this.doneMsg = msg;
    }
    
    /**
     * Runs once, from the constructor.
     */
    private void iniDialog() {
        System.out.println("进入分扎对话框----");
        btn_save = (Button)mDialogView.findViewById(R.id.btn_save);
        tv_zahao = (TextView)mDialogView.findViewById(R.id.tv_zahao);
        tv_num = (TextView)mDialogView.findViewById(R.id.tv_num);
        tv_gongxu_name = (TextView)mDialogView.findViewById(R.id.tv_gongxu_name);
        ly_name_phone = (LinearLayout)mDialogView.findViewById(R.id.ly_name_phone);
        ly_list = (LinearLayout)mDialogView.findViewById(R.id.ly_list);
        checkbox_change = (CheckBox)mDialogView.findViewById(R.id.checkbox_change);
        if(TextUtils.isEmpty(doneMsg)) {
            doneMsg = DEFAULT_DONE_MSG;
        }
        tv_gongxu_name.setText("" + gxname);
        tv_num.setText(""+ shuliang);
        tv_zahao.setText(""+zahao);
        btn_save.setOnClickListener(this);
        // Row containers sit at the odd child indices 3, 5, 7 and so on, and each is labelled i /
        // 2 (child 3 gets 1, child 5 gets 2). In each row, child 2 is the employee number field, 5
        // the quantity, 7 the time, 9 and 11 remark4 and remark5, and 13 remark1.
        for(int i = 3;i<ly_list.getChildCount(); i++) {
            if(i%2==1) {
                InterceptScrollContainer linearLayout = (InterceptScrollContainer)ly_list.getChildAt(i);
                linearLayout.setShouldInterceptTouchEvent(false);
                 ((TextView) linearLayout.getChildAt(0)).setText("" + (i / 2));
                 // Only the first row's listeners are kept, because the null checks stop later
                 // rows from replacing them; every row reuses these same three.
                 if (keyListener1 == null) {
                     keyListener1 = ((EditText) linearLayout.getChildAt(2)).getKeyListener();
                 }
                 if (keyListener2 == null) {
                     keyListener2 = ((EditText) linearLayout.getChildAt(5)).getKeyListener();
                 }
                 if (keyListener5 == null) {
                     keyListener5 = ((EditText) linearLayout.getChildAt(13)).getKeyListener();
                 }
            }
        }
        mDialog = new Dialog(mContext,R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
        // Sizes the window to nine tenths of the stored screen width and four fifths of its
        // height.
        mParams.width = SystemSp.getWidth() * 9 / 10;
        mParams.height = SystemSp.getHight() * 4/5;
        mDialog.setCanceledOnTouchOutside(true);
    }
    
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }
    
    /**
     * The dialog is shown before the request starts, so the blank rows are visible while the data
     * loads.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            iniData();
        }
    }
    
    /**
     * Does nothing once a load has succeeded, so calling show() again does not refetch; a deletion
     * clears hasSetData first to force a reload.
     */
    public void iniData() {
        if (hasSetData){
            return;
        }

        // The request is asynchronous; all row setup happens in Success(), and any failure closes
        // the dialog.
        HttpRequestUtil.erpGetFenBao(pid, gxid, null, new HttpResponseHandler(this.mContext)
        {
            public void Success() {
            	ErpFenZaDialog.this.hasSetData = true;
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    Gson gson = new Gson();
                    // Gson maps each JSON object onto PackingInfo by exact field name; missing
                    // keys leave the field null.
                    packingInfos = gson.fromJson(object.getString("PackingInfoList"), new TypeToken<List<PackingInfo>>(){}.getType());
                    caozuoyuan = object.getString("CaoZuoYuan");
                    // Keeps the row listeners inactive until the loop below has finished; if the
                    // list is null, the early return leaves them inactive.
                    hasFinishData = false;
                    if (packingInfos == null) {
                        return;
                    }
                    // The first pass resets every row to a blank, editable input row, because a
                    // reload after a deletion reuses the same views that held locked records.
                    for (int i = 3; i < ErpFenZaDialog.this.ly_list.getChildCount(); ++i) {
                        if (i % 2 == 1) {
                            InterceptScrollContainer linearLayout = (InterceptScrollContainer)ErpFenZaDialog.this.ly_list.getChildAt(i);
                            linearLayout.setShouldInterceptTouchEvent(false);
                            // Hides the row number label set in iniDialog().
                            linearLayout.getChildAt(0).setVisibility(View.GONE);
                            
                            ((EditText) linearLayout.getChildAt(2)).setText(""); //员工工号 
                            ((TextView) linearLayout.getChildAt(3)).setText(""); //员工工号 
                            ((EditText) linearLayout.getChildAt(5)).setText(""); //数量 
                            ((TextView) linearLayout.getChildAt(7)).setText(""); //时间 
                            ((TextView) linearLayout.getChildAt(9)).setText("");
                            ((TextView) linearLayout.getChildAt(11)).setText("");
                            ((EditText) linearLayout.getChildAt(13)).setText("");
                            linearLayout.getChildAt(13).setVisibility(View.GONE);
                            // For employee numbers starting with 8, the typed field is hidden and
                            // the read-only text view is shown. A tap on it opens the employee
                            // picker, and the chosen number is written into both views of the row
                            // whose child index is stored in the tag.
                            if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                                linearLayout.getChildAt(2).setVisibility(View.GONE);
                                linearLayout.getChildAt(3).setVisibility(View.VISIBLE);
                                linearLayout.getChildAt(3).setTag(i);
                                linearLayout.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        if (!ErpFenZaDialog.this.hasFinishData) {
                                            return;
                                        }
                                        yuangongSelectDialog = new YuangongSelectDialog(mContext);
                                        yuangongSelectDialog.setSelectItemListener(new YuangongSelectDialog.SelectItemListener() {
                                            
                                            @Override
                                            public void selectItemResult(EmployeeInfo emp) {
                                                int index = (int)v.getTag();
                                                InterceptScrollContainer line = (InterceptScrollContainer) ly_list.getChildAt(index);
                                                ((EditText) line.getChildAt(2)).setText(emp.getEmployeeNo());
                                                ((TextView) line.getChildAt(3)).setText(emp.getEmployeeNo());
                                            }
                                        });
                                        yuangongSelectDialog.show();
                                      }
                                });
                            } else {
                                linearLayout.getChildAt(2).setVisibility(View.VISIBLE);
                                linearLayout.getChildAt(3).setVisibility(View.GONE);
                            }
                            ((EditText)linearLayout.getChildAt(2)).setKeyListener(keyListener1);
                            ((EditText)linearLayout.getChildAt(5)).setKeyListener(keyListener2);
                            ((EditText)linearLayout.getChildAt(13)).setKeyListener(keyListener5);
                            // Restores typing and focus on the three input fields in case an
                            // earlier load had locked this row.
                            linearLayout.getChildAt(2).setFocusableInTouchMode(true);
                            linearLayout.getChildAt(2).setFocusable(true);
                            linearLayout.getChildAt(5).setFocusableInTouchMode(true);
                            linearLayout.getChildAt(5).setFocusable(true);
                            linearLayout.getChildAt(13).setFocusableInTouchMode(true);
                            linearLayout.getChildAt(13).setFocusable(true);
                            //普通员工权限
                            if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo)
                                    && (HttpRequestUtil.EmployeeNo.startsWith("1")
                                            || HttpRequestUtil.EmployeeNo.startsWith("2")
                                            || HttpRequestUtil.EmployeeNo.startsWith("3")
                                            || HttpRequestUtil.EmployeeNo.startsWith("4")
                                            || HttpRequestUtil.EmployeeNo.startsWith("5")
                                            || HttpRequestUtil.EmployeeNo.startsWith("6")
                                            || HttpRequestUtil.EmployeeNo.startsWith("7"))) {
                                ((EditText)linearLayout.getChildAt(2)).setKeyListener(null);
                                // For employee numbers starting with 1 to 7, the employee field
                                // has just lost its key listener, so it can't be typed. A tap
                                // toggles it between the user's own number and empty, and the
                                // row's child index is kept in the tag.
                                linearLayout.getChildAt(2).setTag(i);
                                linearLayout.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!ErpFenZaDialog.this.hasFinishData) {
                                            return;
                                        }
                                        EditText employee = (EditText)v;
                                        if (TextUtils.isEmpty(employee.getText().toString())) {
                                            employee.setText(""+HttpRequestUtil.EmployeeNo);
                                        }else{
                                            employee.setText("");
                                        }
                                      }
                                });
                                ((EditText) linearLayout.getChildAt(5)).setTag(i);
                                // Any focus change on the quantity field, gained or lost, fills in
                                // the user's own number as the employee. It does nothing only when
                                // the tag divided by 2 is below the record count.
                                linearLayout.getChildAt(5).setOnFocusChangeListener(
                                        new View.OnFocusChangeListener() {
                                            @SuppressWarnings("unused")
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (!ErpFenZaDialog.this.hasFinishData) {
                                                    return;
                                                }
                                                 if (v.getTag().toString() != null) {
                                                     try {
                                                         // The tag is the row's child index, so tag 9 gives
                                                         // row 4; with two loaded records, 4 is not below 2,
                                                         // and the employee field is filled.
                                                         int tag = Integer.parseInt(v.getTag().toString()) / 2;
                                                         if (tag < packingInfos.size()) {
                                                             return;
                                                         }
                                                     } catch (Exception E) {
                                                     }
                                                 }
                                                ((EditText) linearLayout.getChildAt(2)).setText("" + HttpRequestUtil.EmployeeNo);
                                            }
                                        });
                            }else {
                                ((EditText)linearLayout.getChildAt(2)).setKeyListener(keyListener1);
                                // For all other prefixes, including 8 and an empty number, the
                                // field stays typable and the toggle and focus listeners from a
                                // previous load are removed.
                                linearLayout.getChildAt(2).setOnClickListener(null);
                                linearLayout.getChildAt(5).setOnFocusChangeListener(null);
                            }
                            // Blank rows pass touches to their fields and have no row click; rows
                            // holding records are switched the other way in the next loop.
                            linearLayout.setShouldInterceptTouchEvent(false);
                            linearLayout.setOnClickListener(null);
                        }
                    }
                    // Record k (counting from 1) goes into child 2k + 1, so the first record fills
                    // child 3, the row labelled 1. String concatenation turns a null field into
                    // the text null.
                    for (int i = 1; i <= packingInfos.size(); ++i) {
                        InterceptScrollContainer linearLayout2 = (InterceptScrollContainer)ErpFenZaDialog.this.ly_list.getChildAt(i * 2 + 1);
                        ((EditText) linearLayout2.getChildAt(2)).setText("" + packingInfos.get(i - 1).YGGH);
                        ((TextView) linearLayout2.getChildAt(3)).setText("" + packingInfos.get(i - 1).YGGH);
                        ((EditText) linearLayout2.getChildAt(5)).setText("" + packingInfos.get(i - 1).SL);
                        ((TextView) linearLayout2.getChildAt(7)).setText("" + packingInfos.get(i - 1).SJ);
                        ((TextView) linearLayout2.getChildAt(9)).setText("" + packingInfos.get(i - 1).remark4);
                        ((TextView) linearLayout2.getChildAt(11)).setText("" + packingInfos.get(i - 1).remark5);
                        ((TextView) linearLayout2.getChildAt(13)).setText("" + packingInfos.get(i - 1).remark1);
                        // Applies the same prefix 8 rule as above to choose which employee view
                        // shows.
                        if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
                            linearLayout2.getChildAt(2).setVisibility(View.GONE);
                            linearLayout2.getChildAt(3).setVisibility(View.VISIBLE);
                        } else {
                            linearLayout2.getChildAt(2).setVisibility(View.VISIBLE);
                            linearLayout2.getChildAt(3).setVisibility(View.GONE);
                        }
                        ((EditText)linearLayout2.getChildAt(2)).setKeyListener(null);
                        ((EditText)linearLayout2.getChildAt(5)).setKeyListener(null);
                        // Locks the employee, quantity and remark1 fields of a loaded row so they
                        // can't be edited or focused.
                        linearLayout2.getChildAt(2).setOnClickListener(null);
                        linearLayout2.getChildAt(5).setOnClickListener(null);
                        linearLayout2.getChildAt(2).setFocusable(false);
                        linearLayout2.getChildAt(5).setFocusable(false);
                        ((EditText)linearLayout2.getChildAt(13)).setKeyListener(null);
                        linearLayout2.getChildAt(13).setOnClickListener(null);
                        linearLayout2.getChildAt(13).setFocusable(false);
                        // The row container is set to intercept touch events, and the click
                        // listener set below is attached to the container itself.
                        linearLayout2.setShouldInterceptTouchEvent(true);
                        // Tapping a loaded row shows its employee's name and phone and, when the
                        // checkbox allows it, offers to delete the record.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (ErpFenZaDialog.this.packingInfos == null) {
                                    return;
                                }
                                // The row tag is the zero-based index into packingInfos, set when
                                // the listener is attached.
                                String empId = ErpFenZaDialog.this.packingInfos.get((int)v.getTag()).EmployeeID;
                                // Rows whose employee id or number is missing, or holds the
                                // literal text null, show nothing.
                                if (TextUtils.isEmpty(empId) || "null".equals(empId)) {
                                    return;
                                }
                                String employee = ErpFenZaDialog.this.packingInfos.get((int)v.getTag()).YGGH;
                                if (TextUtils.isEmpty(employee) || "null".equals(employee)) {
                                    return;
                                }
                                final String submitTime = ErpFenZaDialog.this.packingInfos.get((int)v.getTag()).SJ;
                                // Looks up the employee's name and phone number by employee
                                // number; no deletion is offered unless this lookup succeeds.
                                HttpRequestUtil.getEmployeephoneANDname(employee, 
                                        new HttpResponseHandler(ErpFenZaDialog.this.mContext) {
                                            public void Success() {
                                                try {
                                                    JSONArray array = new JSONObject(this.httpParse.returnData).getJSONArray("User");
                                                    // Only the first user entry is shown; an empty array
                                                    // throws, and the catch below swallows the
                                                    // exception.
                                                    JSONObject object = array.getJSONObject(0);
                                                    ErpFenZaDialog.this.ly_name_phone.setVisibility(View.VISIBLE);
                                                    ((TextView) ErpFenZaDialog.this.ly_name_phone.getChildAt(0)).setText(object.getString("XingMing") + "   ");
                                                    ((TextView) ErpFenZaDialog.this.ly_name_phone.getChildAt(1)).setText(object.getString("DianHua"));
                                                    ((TextView) ErpFenZaDialog.this.ly_name_phone.getChildAt(2)).setText("操作员" + ErpFenZaDialog.this.caozuoyuan);
                                                    // Deletion is offered only while checkbox_change is
                                                    // ticked, and only when the record belongs to the
                                                    // user or the user's number starts with 888 or 7777.
                                                    if ((ErpFenZaDialog.this.checkbox_change.isChecked() && HttpRequestUtil.EmployeeNo.equals(packingInfos.get((int)v.getTag()).YGGH))
                                                            || (ErpFenZaDialog.this.checkbox_change.isChecked() && HttpRequestUtil.EmployeeNo.startsWith("888"))
                                                            || (ErpFenZaDialog.this.checkbox_change.isChecked() && HttpRequestUtil.EmployeeNo.startsWith("7777"))) {
                                                        // The box is unticked before the age check, so each
                                                        // deletion attempt needs it ticked again, whether or
                                                        // not it goes ahead.
                                                        ErpFenZaDialog.this.checkbox_change.setChecked(false);
                                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        // The record time is parsed as yyyy-MM-dd HH:mm:ss
                                                        // and must be less than 1296000000 ms (15 ×
                                                        // 86400000, so 15 days) older than the server time.
                                                        // A time that won't parse throws, and the catch
                                                        // below swallows it.
                                                        if ((HttpRequestUtil.SERVER_TIME - format.parse(submitTime).getTime())  < 1296000000L) {
                                                            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, 
                                                                    "删除" + HttpRequestUtil.EmployeeNo + "扎号"+zahao+" "+gxname, 
                                                                    new DialogWithYesOrNoUtils.DialogCallBack() {
                                                                
                                                                @Override
                                                                public void onCommit() {
                                                                    JSONArray data = new JSONArray();
                                                                    try {
                                                                        String employee = packingInfos.get((int)v.getTag()).YGGH;
                                                                        String num = packingInfos.get((int)v.getTag()).SL;
                                                                        JSONObject rowData = new JSONObject();
                                                                        // The delete is sent as an add with the employee
                                                                        // number prefixed by a minus sign, the record's
                                                                        // quantity, and the record's own time.
                                                                        rowData.put("GongHao", "-" + employee);
                                                                        rowData.put("ShuLiang", num);
                                                                        data.put(rowData);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    HttpRequestUtil.erpAddFenBao(ErpFenZaDialog.this.pid, ErpFenZaDialog.this.gxid,
                                                                            data, packingInfos.get((int)v.getTag()).SJ, 
                                                                            new HttpResponseHandler(ErpFenZaDialog.this.mContext, ErpFenZaDialog.this.btn_save) {
                                                                        @Override
                                                                        public void Success() {
                                                                            SingleToask.showMsg("删除成功", mContext);
                                                                            // Clearing the flag lets iniData() fetch and redraw
                                                                            // the rows after the deletion.
                                                                            ErpFenZaDialog.this.hasSetData = false;
                                                                            iniData();
                                                                            
                                                                        }
                                                                        @Override
                                                                        public void Failure() {
                                                                            SingleToask.showMsg("删除失败", mContext);
                                                                            
                                                                        }
                                                                        @Override
                                                                        public void Start() {
                                                                        }
                                                                    });
                                                                }
                                                                
                                                                @Override
                                                                public void onCancle() {
                                                                    
                                                                }
                                                            });
                                                        }else{
                                                            // Records 15 days or older can't be deleted from
                                                            // here.
                                                            SingleToask.showMsg("已超过可修改时间", mContext);
                                                        }
                                                        
                                                        
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
 
                                            @Override
                                            public void Failure() {
                                            }
 
                                            @Override
                                            public void Start() {
                                            }
                                      });
                            }
                          };
                          // Stores the zero-based record index that the click handler uses to look
                          // up the record.
                          linearLayout2.setTag(i - 1);
                          linearLayout2.setOnClickListener(onClickListener);
                    }
                    // Only reached when every row has been set up without an exception; from then
                    // on the field listeners react.
                    hasFinishData = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            
            @Override
            public void Failure() {
                // A failed load closes the dialog.
                dismiss();
            }
            
            @Override
            public void Start() {
            }
        });

    }
    
    /**
     * Does not clear hasSetData, so showing the same instance again keeps the rows already loaded.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    
    @Override
    public void onClick(View v) {
        if(v == btn_save) {
            // Closes the dialog instead of saving when the button text reads 关闭.
            if(btn_save.getText().toString().equals("关闭")) {
                dismiss();
                return;
            }else {
                saveData();
            }
            
        }
    }
    
    private void saveData() {
        // Blocks saving until a load response has arrived, because getSaveData() needs
        // packingInfos to skip the loaded rows.
        if (!hasSetData){
            SingleToask.showMsg("请等待数据读取成功再保存", mContext);
            return;
        }
        JSONArray data = getSaveData();
        if(data.length() < 1) {
            SingleToask.showMsg("没有数据可保存", mContext);
            return;
        }
        // Users whose numbers don't start with 8 may not save when the process name is 成件.
        if(!HttpRequestUtil.EmployeeNo.startsWith("8") && gxname.equals("成件")){
            SingleToask.showMsg("该账号无权保存", mContext);
            return;
        }
        Log.e(Tag, Tag + " data.size" + data.length());
        Log.e(Tag, Tag + " data.toString" + data.toString());
        // An empty time string is sent for new rows; only deletions pass a record's own time.
        HttpRequestUtil.erpAddFenBao(pid, gxid , data, "" , new HttpResponseHandler(mContext,btn_save) {
            @Override
            public void Success() {
                SingleToask.showMsg("保存成功", mContext);
                // The dialog is dismissed before the listener is notified of the successful save.
                dismiss();
                if(onDismissListener != null) {
                    onDismissListener.onSavaSuccess();
                }
                
                
            }
            @Override
            public void Failure() {
                SingleToask.showMsg("保存失败", mContext);
            }
            @Override
            public void Start() {
            }
        });
    }
    
    /**
     * Builds one JSON object per new row, holding GongHao, ShuLiang, remark4, remark5 and remark1.
     */
    private JSONArray getSaveData() {
        allNum = 0;
        JSONArray data = new JSONArray();
        try {
            for(int i =3;i<ly_list.getChildCount();i++) {
                if(i%2==1) {
                    LinearLayout ly = (LinearLayout)ly_list.getChildAt(i);
                    String employee = ((EditText)ly.getChildAt(2)).getText().toString();
                    String num = ((EditText)ly.getChildAt(5)).getText().toString();
                    String remark4 = ((TextView)ly.getChildAt(9)).getText().toString();
                    String remark5 = ((TextView)ly.getChildAt(11)).getText().toString();
                    String remark1 = ((EditText)ly.getChildAt(13)).getText().toString();
                    
                    // Every row's quantity is parsed before the emptiness check; a row with an
                    // empty or non-numeric quantity is skipped and the remaining rows are still
                    // collected.
                    try {
                        // Rows holding loaded records are parsed too, so allNum covers them as
                        // well as the new rows.
                        allNum  = allNum + Double.parseDouble(num);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // Only rows below the loaded records count. With two records, child 5 gives 5
                    // / 2 = 2, which is not above 2 and is skipped, while child 7 gives 3 and is
                    // included.
                    if(!TextUtils.isEmpty(employee)&&!TextUtils.isEmpty(num)&&i/2>(packingInfos == null ? 0 : packingInfos.size())) {
                        JSONObject rowData = new JSONObject();
                        rowData.put("GongHao", employee);
                        rowData.put("ShuLiang", num);
                        rowData.put("remark4", remark4);
                        rowData.put("remark5", remark5);
                        // A non-empty index passed to the constructor overrides the remark1 typed
                        // in every row.
                        if (!TextUtils.isEmpty(this.index)) {
                            rowData.put("remark1", this.index);
                        }else {
                            rowData.put("remark1", remark1);
                        }
                        data.put(rowData);
                    }
                }
            }
        } catch (Exception e) {
            // A cast or JSON error ends the loop, and the rows gathered so far are still returned.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Passes the refresh on to the employee picker, but only after a prefix 8 user has opened it
     * at least once.
     */
    public void refreshData() {
        if(yuangongSelectDialog != null) {
            yuangongSelectDialog.refreshData();
        }
    }

    /**
     * Holds one loaded record, with the field names matching the server's JSON keys. SJ must be in
     * yyyy-MM-dd HH:mm:ss for the deletion age check.
     */
    public class PackingInfo{
        String EmployeeID;
        String YGGH;
        String SL;
        String SJ;
        String remark4;
        String remark5;
        String remark1;
    }
    
    /**
     * Called after a successful save, once the dialog has been dismissed.
     */
    public interface IListener{
        public void onSavaSuccess();
    }
}
