/*
 * Shows a dialog with a colour-by-size quantity grid for one style (categoryName) and remark, and
 * sends QR labels to a Bluetooth label printer. Data always takes the same path: an HTTP response
 * fills packArrays, then changeType turns it into sizeList, colorList and orderMap with totals,
 * then setTableHead and setTableList draw the header and rows from those three shared structures.
 * The radio group picks the data source, and each pick reruns that pipeline. Printing goes
 * showPrintDialog, then closeport and a reconnect on printer slot 1, then btnLabelPrint on a pool
 * thread, then mHandler. The MAIN_TREAD2 message leads to sendLabel2, which builds one label per
 * unit of quantity. Horizontal scrolling of the header is mirrored onto every row through scroll
 * listeners that are registered when row views are created.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.ChangeCharset;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.ThreadPool;
import com.quaterel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons, but only the branches inside onClick decide
 * what a click does; a registered button with no branch does nothing.
 */
public class ErpOrderDialog31 implements View.OnClickListener{
    public static final String Tag = "ErpOrderDialog";
    private Context mContext ;//上下文
    private Dialog mDialog;//样式
    private View mDialogView;//布局
    private String categoryName;
    private String remark;
    /**
     * Selects the cell text colour in the adapter: 1 (first radio) is black, 2 is blue, and any
     * other value is red. It is read only when a row view is first created.
     */
    private int colors=1;

    /**
     * packArrays holds the rows currently shown, each with ColorName, SizeName and Quantity.
     * packArrays1 and packArrays2 are used only by the third radio option, as the two inputs it
     * subtracts.
     */
    private JSONArray packArrays,packArrays1,packArrays2;
    private View ly_reflash;
    private Button btn_save,btn_print_sfb,btn_copy_sfb, btn_create, btn_change, btn_copy, btn_fenzu, btn_details,btn_print_tab, btn_dafei;
    private CheckBox btn_copy_jihua;
    private Button btn_print_ewm;
    private LinearLayout ll_layout1,ll_layout2,ll_layout3,horizontalScrollView_containter_head;
    private RadioGroup rg_select;
    private RadioButton rg_select1;
    private MyHScrollView horizontalScrollVie_head;
    private View v_remark;
    private View v_print;
    private EditText edt_remark;
    private TextView tv_bill_name, tv_bill_no,tv_name;
    private ListView lv_table;
    private View v_table_head;
    private ErpDlgOrderAdapter erpDlgOrderAdapter;
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();
    private int textWidth,textHight;
    private List<String> sizeList = new ArrayList<>();
    private List<String> colorList = new ArrayList<>();
    /**
     * Maps each colour to a size-to-quantity map of strings, and after changeType also holds a
     * "总数" row. Each colour's map also gets a "总数" column.
     */
    private Map<String, HashMap<String,String>> orderMap = new HashMap<>();
    /**
     * yanse and chima are the colour and size filters for sendLabel2, compared against ColorName
     * and SizeName; an empty value means no filter on that field.
     */
    private String input,result,yanse,chima;
    /**
     * Chooses which message btnLabelPrint posts: true for MAIN_TREAD2, false for MAIN_TREAD.
     */
    private boolean isTwo;
    /**
     * Inflates the layout before iniDialog runs, because iniDialog looks up every view in
     * mDialogView. No data is loaded until show() is called.
     */
    public ErpOrderDialog31(Context mContext ,String categoryName,String remark) {
        super();
        this.mContext = mContext;
        this.categoryName = categoryName;
        this.remark=remark;
        System.out.println("categoryNamecategoryName "+categoryName);
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order2, null);
        iniDialog();
    }
    private void iniDialog() {
        // The list index is the density level, so index 0 holds DNESITY0 and index 15 holds
        // DNESITY15. sendLabel2 reads it as densities.get(nong - 1), which only works when nong is
        // between 1 and 16.
        densities.add(LabelCommand.DENSITY.DNESITY0);
        densities.add(LabelCommand.DENSITY.DNESITY1);
        densities.add(LabelCommand.DENSITY.DNESITY2);
        densities.add(LabelCommand.DENSITY.DNESITY3);
        densities.add(LabelCommand.DENSITY.DNESITY4);
        densities.add(LabelCommand.DENSITY.DNESITY5);
        densities.add(LabelCommand.DENSITY.DNESITY6);
        densities.add(LabelCommand.DENSITY.DNESITY7);
        densities.add(LabelCommand.DENSITY.DNESITY8);
        densities.add(LabelCommand.DENSITY.DNESITY9);
        densities.add(LabelCommand.DENSITY.DNESITY10);
        densities.add(LabelCommand.DENSITY.DNESITY11);
        densities.add(LabelCommand.DENSITY.DNESITY12);
        densities.add(LabelCommand.DENSITY.DNESITY13);
        densities.add(LabelCommand.DENSITY.DNESITY14);
        densities.add(LabelCommand.DENSITY.DNESITY15);
        // Four entries, read as speeds.get(sudu - 1), so sudu must be between 1 and 4.
        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);

        // Header cells and body cells both use these 60dp by 40dp sizes, so the columns line up
        // between the header and the rows.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        textHight = (int) CommonUtils.dpToPixel(40, mContext);
        btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
        btn_copy_sfb= (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
        btn_copy_jihua= (CheckBox) mDialogView.findViewById(R.id.btn_copy_jihua);
        btn_copy_jihua.setVisibility(View.GONE);
        btn_print_ewm= (Button) mDialogView.findViewById(R.id.btn_print_ewm);
        ly_reflash = (View) mDialogView.findViewById(R.id.ly_reflash);
        btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
        btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
        btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
        btn_create.setVisibility(View.GONE);
        btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
        btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
        btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
        btn_dafei.setVisibility(View.GONE);
        btn_print_tab = (Button) mDialogView.findViewById(R.id.btn_print_tab);
        rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
        v_remark = (View) mDialogView.findViewById(R.id.v_remark);
        edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
        tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
        tv_bill_no = (TextView) mDialogView.findViewById(R.id.tv_bill_no);
        horizontalScrollVie_head = (MyHScrollView) mDialogView
                .findViewById(R.id.horizontalScrollView);
        v_print = (View) mDialogView.findViewById(R.id.tv_color);
        horizontalScrollView_containter_head = (LinearLayout) mDialogView
                .findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        v_table_head = (View) mDialogView.findViewById(R.id.v_table_head);
        tv_name = (TextView) mDialogView.findViewById(R.id.tv_name);
        btn_details = (Button) mDialogView.findViewById(R.id.btn_details);
        rg_select1 = (RadioButton) mDialogView.findViewById(R.id.rg_select1);
        // This is checked before the change listener is attached further down, so it does not fire
        // a request. The first load comes from iniData, which uses the same GetPackingKsmNum
        // request as this option.
        rg_select1.setChecked(true);
        btn_details.setVisibility(View.GONE);
        tv_name.setText(categoryName);
        v_print.setVisibility(View.INVISIBLE);
        v_print.setBackgroundDrawable(null);
        // Header drags go through the same listener as list drags, so a horizontal swipe on either
        // one scrolls the header, which then drives the rows.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_save.setOnClickListener(this);
        v_print.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_fenzu.setOnClickListener(this);
        btn_fenzu.setVisibility(View.GONE);
        btn_print_sfb.setOnClickListener(this);
        btn_copy_sfb.setOnClickListener(this);
        btn_dafei.setOnClickListener(this);
        btn_print_ewm.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        // Each option reloads packArrays from a different source, sets colors for the cell text,
        // and reruns changeType, setTableHead and setTableList.
        rg_select
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            // Option 1 shows the "List" array returned by GetPackingKsmNum for
                            // remark, unchanged.
                            case R.id.rg_select1:
                                colors=1;
                                HttpRequestUtil.GetPackingKsmNum(remark, new HttpResponseHandler(
                                        mContext) {
                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jobj = new JSONObject(httpParse.returnData);
                                            // With org.json, a missing "List" key throws before
                                            // the assignment is made. The catch below then leaves
                                            // packArrays and the table as they were.
                                            packArrays = jobj
                                                    .getJSONArray("List");
                                            if (packArrays==null){
                                                packArrays = new JSONArray();
                                            }
                                            // The order matters: changeType rebuilds sizeList,
                                            // colorList and orderMap, and the header and adapter
                                            // read those structures.
                                            changeType();
                                            setTableHead();
                                            setTableList();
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
                                break;
                            // Option 2 shows the "Rows" array from getShuiLiangBiao5 for
                            // categoryName and remark.
                            case R.id.rg_select2:
                                colors=2;
                                HttpRequestUtil.getShuiLiangBiao5(categoryName,remark,new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jobj = new JSONObject(httpParse.returnData);
                                            packArrays = jobj
                                                    .getJSONArray("Rows");
                                            System.out.println("packArrays========="+packArrays);
                                            if (packArrays==null){
                                                packArrays = new JSONArray();
                                            }
                                            changeType();
                                            setTableHead();
                                            setTableList();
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
                                break;
                            // Option 3 builds a difference: the GetPackingKsmNum quantities,
                            // merged per colour and size, minus the matching getShuiLiangBiao5
                            // quantities.
                            case R.id.rg_select3:
                                colors=3;

                                HttpRequestUtil.getShuiLiangBiao5(categoryName,remark,new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        try {
                                            JSONObject jobj = new JSONObject(httpParse.returnData);
                                            packArrays1 = jobj
                                                    .getJSONArray("Rows");
                                            System.out.println("packArrays========="+packArrays);
                                            if (packArrays1==null){
                                                packArrays1 = new JSONArray();
                                            }
                                            // The second request is issued only from the first
                                            // request's Success, so packArrays1 is always filled
                                            // before it is subtracted below.
                                            HttpRequestUtil.GetPackingKsmNum(remark, new HttpResponseHandler(
                                                    mContext) {
                                                @Override
                                                public void Success() {
                                                    try {
                                                        JSONObject jobj = new JSONObject(httpParse.returnData);
                                                        packArrays2 = jobj
                                                                .getJSONArray("List");
                                                        System.out.println("packArrays22========="+packArrays2);
                                                        if (packArrays2==null){
                                                            packArrays2 = new JSONArray();
                                                        }
                                                        // Cleared on each load so that merged sums from an
                                                        // earlier option-3 load do not carry over.
                                                        // packArrays is also reset so the rows are rebuilt
                                                        // from scratch.
                                                        packArrays77.clear();
                                                        packArrays=new JSONArray();
                                                        for (int i = 0; i < packArrays2.length(); i++) {
                                                            JSONObject jb = packArrays2.getJSONObject(i);
                                                            // Rows with the same ColorName+SizeName key are
                                                            // merged. The first row's JSONObject is kept and its
                                                            // Quantity is overwritten with the running sum.
                                                            if (packArrays77.containsKey(jb.getString("ColorName")+jb.getString("SizeName"))) {
                                                                JSONObject json = packArrays77.get(jb.getString("ColorName")+jb.getString("SizeName"));
                                                                // For example, two Red/S rows with Quantity "5" and
                                                                // "3" leave the stored object with Quantity "8.0".
                                                                json.put("Quantity", Double.valueOf(Double.parseDouble(jb.getString("Quantity"))+ Double.parseDouble(json.getString("Quantity")))+"");
                                                                packArrays77.put(jb.getString("ColorName")+jb.getString("SizeName"), json);
                                                            }else {
                                                                packArrays77.put(jb.getString("ColorName")+jb.getString("SizeName"), jb);
                                                            }
                                                        }


                                                        JSONArray jsonArray = new JSONArray();
                                                        // HashMap values come back in no fixed order. That
                                                        // order becomes packArrays order, and therefore the
                                                        // colour and size order that changeType produces.
                                                        for (Object key : packArrays77.values()) {
                                                            jsonArray.put(key);
                                                        }
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject json =new  JSONObject();
                                                            System.out.println("packArrays=======a"+i+packArrays1+"  == "+packArrays2);
                                                            JSONObject jb = jsonArray.getJSONObject(i);
                                                            json.put("ColorName",jb.getString("ColorName"));
                                                            json.put("SizeName",jb.getString("SizeName"));
                                                            double double1 =Double.parseDouble(jb.getString("Quantity"));
                                                            // Every packArrays1 row with the same concatenated
                                                            // key is subtracted. With merged Red/S 8.0 and a
                                                            // Rows entry Red/S 2, the result is 6.0. Rows found
                                                            // only in packArrays1 do not appear in the result.
                                                            for (int j = 0; j < packArrays1.length(); j++) {
                                                                JSONObject jb1 = packArrays1.getJSONObject(j);
                                                              if ((jb.getString("ColorName")+jb.getString("SizeName")).equals(jb1.getString("ColorName")+jb1.getString("SizeName"))){
                                                                  double1=double1-Double.parseDouble(jb1.getString("Quantity"));
                                                              }
                                                            }
                                                            // The quantity can be zero or negative here.
                                                            // sendLabel2 then prints no labels for that row,
                                                            // because its loop count is at most zero.
                                                            json.put("Quantity",double1+"");
                                                            packArrays.put(json);
                                                        }

                                                        changeType();
                                                        setTableHead();
                                                        setTableList();
                                                    } catch (Exception e) {
                                                        System.out.println("ExceptionException "+e.toString());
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




                                break;
                        }

                    }
                });
        ly_reflash.setOnClickListener(this);
        // The dialog is built once per instance; show() and dismiss() reuse it.
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Sets the window width to four fifths of the width stored in SystemSp.
        mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
        ll_layout1= (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
        ll_layout2= (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
        ll_layout3= (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);

    }

    /**
     * 显示对话框并加载数据
     */
    public void show() {
        // The dialog is shown first, then data is requested, so the table fills in after the
        // request completes.
        if (mDialog != null) {
            mDialog.show();
            iniData();
        }
    }
/**
 * When true, iniData returns at once and makes no request.
 */
private boolean hasSetData = false;
    /**
     * Performs the same load as radio option 1: the "List" rows of GetPackingKsmNum go through
     * changeType, setTableHead and setTableList.
     */
    public void iniData() {
        if(hasSetData){
            return ;
        }
        HttpRequestUtil.GetPackingKsmNum(remark, new HttpResponseHandler(
                mContext) {
            @Override
            public void Success() {
                try {
                    JSONObject jobj = new JSONObject(httpParse.returnData);
                    packArrays = jobj
                            .getJSONArray("List");
                              if (packArrays==null){
                                  packArrays = new JSONArray();
                              }
                    changeType();
                    setTableHead();
                    setTableList();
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

    /**
     * Hides the dialog without clearing any of its data.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    //点击
    private boolean isPrinting = false;
    @Override
    public void onClick(View v) {
        // Both v_print and btn_print_ewm open the print-options dialog. btn_dafei swaps this
        // dialog for another.
        if (v == ly_reflash) {
        }
        else if (v == v_print) {
            showPrintDialog();

        }else if (v == btn_print_ewm) {
          showPrintDialog();
        } else if (v == btn_dafei) {
           dismiss();
            new ErpOrderDialog(mContext,
                    "", remark, "", categoryName, "", "2").show();
        }
    }

    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that builds this
     * dialog. Messages posted from pool threads in btnLabelPrint are therefore handled there,
     * which is where the toasts and sendLabel2 run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only this case starts printing, through sendLabel2, which itself moves the label
                // work onto a new thread.
                case MAIN_TREAD2:
                    sendLabel2();
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(mContext,
                            mContext.getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    Utils.toast(mContext,
                            mContext.getString(R.string.str_cann_printer));
                    break;
            }
        }

    };
    /**
     * Message codes posted to mHandler. Each case in handleMessage matches one of these values.
     */
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    private static final int MAIN_TREAD = 0x10;
    private static final int MAIN_TREAD2 = 0x11;
/**
 * Touch-tracking state shared by every ListViewAndHeadViewTouchLinstener: the down position and
 * whether the current drag counts as horizontal (1) or not (0).
 */
private int msg = 0;
    private float x = 0, y = 0;
    /**
     * Opens ErpSetSaoMiaoDialog2. Either callback stores its filters, reconnects the Bluetooth
     * printer at UserMsgSp.getBlueAddress() and starts btnLabelPrint. onResult passes a free-text
     * input; onResult2 passes yanse and chima.
     */
    private void showPrintDialog(){
        new ErpSetSaoMiaoDialog2(mContext, new ErpSetSaoMiaoDialog2.IListener() {
            @Override
            public void onResult(String input) {
                // The colour and size filters are cleared so they do not carry over from an
                // earlier onResult2 call.
                yanse="";
                chima="";
                ErpOrderDialog31.this.input=input;
                result=categoryName;
                // 获取蓝牙地址
                String blueAddress = UserMsgSp.getBlueAddress();
                // Stops without printing if the input, categoryName or the stored Bluetooth
                // address is empty.
                if (TextUtils.isEmpty(ErpOrderDialog31.this.input)) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (TextUtils.isEmpty(blueAddress)) {
                    return;
                }
                // isTwo must be set before btnLabelPrint runs, because the pool task reads it to
                // pick the message.
                isTwo=false;
                // Open ports on slots 0 and 1 are closed before a new manager with id 1 is built
                // for the stored MAC address. The code then reads slot 1 of
                // getDeviceConnFactoryManagers.
                closeport();// 断开打印机
                new DeviceConnFactoryManager.Build() //连接打印机
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(blueAddress).build();
                // openPort runs on a pool thread so the Bluetooth connect does not block the
                // caller. btnLabelPrint runs only after openPort returns.
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }

            @Override
            public void onResult2(String yanse1, String chima1) {
                // Sets the colour and size filters for sendLabel2 and clears input. Unlike
                // onResult, an empty yanse or chima is accepted and means no filter on that field.
                yanse=yanse1;
                chima=chima1;
                input="";
                result=categoryName;
                // 获取蓝牙地址
                String blueAddress = UserMsgSp.getBlueAddress();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (TextUtils.isEmpty(blueAddress)) {
                    return;
                }
                isTwo=true;
                closeport();// 断开打印机
                new DeviceConnFactoryManager.Build() //连接打印机
                        .setId(1)
                        .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                        .setMacAddress(blueAddress).build();
                ThreadPool.getInstantiation().addTask(new Runnable() {
                    @Override
                    public void run() {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].openPort();
                        btnLabelPrint();
                    }
                });
            }
        }).show();
    }
    /**
     * Decides per gesture whether a drag is horizontal, and if so feeds it to the header scroll
     * view instead of the ListView.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Records the raw start point, and also forwards the down event so the header
                // scroll view sees the whole gesture.
                case MotionEvent.ACTION_DOWN:
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Compares the total movement since the down event. From (100,200) to
                    // (160,210), dx is 60 and dy is 10, so msg becomes 1 (horizontal). Equal
                    // movements also count as horizontal.
                    if (Math.abs(x - event.getRawX()) < Math.abs(y - event.getRawY())) {
                        msg = 0;
                    } else {
                        msg = 1;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        // Consuming the event stops the ListView from also scrolling vertically
                        // during a horizontal drag.
                        return true;
                    }
                    break;

                default:
                    break;
            }
            return false;
        }

    }
    /**
     * 创建表头
     */
    private void setTableHead() {
        TextView tv;
        try {
            // Old header cells are removed so reloading does not append a second set of columns.
            horizontalScrollView_containter_head.removeAllViews();
            for (int i = 0; i < sizeList.size(); i++) {
                tv = new TextView(mContext);
                tv.setBackgroundColor(Color.parseColor("#F0F0F0"));
                // One grey cell per sizeList entry, including the leading "总数" column that
                // changeType inserts.
                tv.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity = Gravity.CENTER;
                tv.setGravity(Gravity.CENTER);
                tv.setText(sizeList.get(i) + "");
                horizontalScrollView_containter_head.addView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 创建表格
     */
    private void setTableList() {
        // Detaching first, together with the listener clear below, drops the row scroll listeners
        // of the previous adapter's views before new rows register theirs.
        lv_table.setAdapter(null);
        // Without this clear, the header would keep driving scroll views from earlier loads,
        // because every new row view adds a listener.
        horizontalScrollVie_head.clearOnScrollChangedListeners();
        erpDlgOrderAdapter = new ErpDlgOrderAdapter();
        lv_table.setAdapter(erpDlgOrderAdapter);
        // The list shares the header's touch logic, so a horizontal drag on any row scrolls the
        // header too.
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
    }
    /**
     * Option 3's merge buffer, keyed by ColorName+SizeName and cleared at the start of each
     * option-3 load.
     */
    private Map<String, JSONObject> packArrays77 = new HashMap<String, JSONObject>();
    /**
     * 一个颜色对应的尺码
     */
    private void changeType() {
        // All three structures are rebuilt from packArrays each time, so no earlier load's
        // columns, rows or totals remain.
        sizeList.clear();
        colorList.clear();
        orderMap.clear();
        try {
            for (int i = 0; i < packArrays.length(); i++) {
                JSONObject jb = packArrays.getJSONObject(i);
                String color = jb.getString("ColorName");
                String size = jb.getString("SizeName");
                String quantity = jb.getString("Quantity");
                // sizeList and colorList keep the order in which each value first appears in
                // packArrays. They become the column and row order.
                if (!sizeList.contains(size))
                    sizeList.add(size + "");
                if (!colorList.contains(color))
                    colorList.add(color + "");
                HashMap<String, String> map = null;
                if (!orderMap.containsKey(color)) {
                    map = new HashMap<String, String>();
                } else {
                    map = orderMap.get(color);
                }
                // A repeated colour and size pair is summed. Red/S "2" followed by Red/S "3"
                // stores "5.0".
                if (!map.containsKey(size)) {
                    map.put(size, quantity);
                } else {
                    try {
                        // If either value is not numeric, the stored value is replaced by the new
                        // quantity instead of summed.
                        String sl = Double.parseDouble(map.get(size)) + Double.parseDouble(quantity) + "";
                        map.put(size, sl);
                    } catch (Exception e) {
                        map.put(size, quantity + "");
                    }

                }
                orderMap.put(color, map);
            }
            // Every colour row gets a value for every size, with "0" where packArrays had no row,
            // so each grid cell has text.
            Iterator it3 = orderMap.keySet().iterator();
            String key3;
            // 组装后的数据
            while (it3.hasNext()) {
                key3 = (String) it3.next();
                HashMap<String, String> map = orderMap.get(key3);
                for (int j = 0; j < sizeList.size(); j++) {
                    if (!map.containsKey(sizeList.get(j))) {
                        map.put(sizeList.get(j), "0");
                    }
                }
                orderMap.put(key3, map);
            }
            // 计算总计
            double sl2 = 0;
            // Adds a "总数" entry to each colour's map. It sums the size values only, because "总数"
            // is not in the map yet; values that fail to parse are skipped. With Red {S:2, M:3},
            // Red's "总数" becomes "5.0".
            Iterator it2 = orderMap.keySet().iterator();
            String key2;
            while (it2.hasNext()) {
                key2 = (String) it2.next();
                HashMap<String, String> map2 = orderMap.get(key2);
                sl2 = 0;
                for (String str : map2.values()) {
                    try {
                        sl2 += Double.parseDouble(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map2.put("总数", sl2 + "");
                orderMap.put(key2, map2);
            }
            // Inserted at index 0, so the total is the first column in both the header and the
            // rows.
            sizeList.add(0, "总数");
            HashMap<String, String> map5 = new HashMap<String, String>();
            // Column sums over the real colours, taken before "总数" is added to colorList. With Red
            // {S:2, M:3} and Blue {S:1, M:0}, the total row is 总数 6.0, S 3.0 and M 3.0.
            for (int j = 0; j < sizeList.size(); j++) {
                double sl3 = 0;
                for (int m= 0; m < colorList.size(); m++) {
                    HashMap<String, String> map4 = orderMap.get(colorList.get(m));
                    try {
                        sl3 += Double.parseDouble(map4.get(sizeList.get(j)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map5.put(sizeList.get(j), sl3 + "");
            }
            // The total row goes last in colorList, and its key is now in orderMap, so
            // orderMap.size() matches colorList.size() for the adapter. An empty packArrays still
            // gives one "总数" row with "0.0".
            orderMap.put("总数", map5);
            colorList.add("总数");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/**
 * Closes the manager ports in slots 0 and 1. A slot is closed only when the manager, its port and
 * its reader are all non-null.
 */
private  void closeport() {

    // cancel is called before closePort. The port is then set to null so later checks treat the
    // slot as closed.
    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null
            && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null
            && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].reader != null) {
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].cancel();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort.closePort();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort = null;
    }

    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null
            && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null
            && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader != null) {
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].cancel();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
    }
}
    /**
     * Schedules a connection check on the thread pool and reports the result to mHandler. The
     * actual label work starts from the handler, not from here.
     */
    public void btnLabelPrint() {
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {

                // If slot 1 is empty or not connected, CONN_PRINTER is posted and the handler
                // shows a toast. Otherwise isTwo chooses between MAIN_TREAD2 and MAIN_TREAD.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null
                        && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1]
                        .getConnState()) {
                    if (isTwo){
                        mHandler.obtainMessage(MAIN_TREAD2).sendToTarget();
                    }else{
                        mHandler.obtainMessage(MAIN_TREAD).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(CONN_PRINTER).sendToTarget();
                }
            }
        });
    }

    /**
     * Requests getShuiLiangBiao5 again, then on success sends labels for packArrays on a new
     * thread, filtered by yanse and chima. packArrays is the table data currently loaded.
     */
    void sendLabel2() {
        HttpRequestUtil.getShuiLiangBiao5(categoryName,remark,new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                // Label building and sending happen off the handler's thread. One label is sent
                // per unit of quantity, so this can take many sends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Printer layout settings come from the ErpBlueBean JSON stored in
                            // UserMsgSp. Non-numeric offset strings throw here, and the catch
                            // below then ends the run before any label is sent.
                            ErpBlueBean erpBlueBean = GsonUtil.GsonToBean(
                                    UserMsgSp.getBlueBean(), ErpBlueBean.class);
                            int shangInt = Integer.parseInt(erpBlueBean.getShangInt());
                            int zuoInt = Integer.parseInt(erpBlueBean.getZuoInt());
                            int gongxuInt = Integer.parseInt(erpBlueBean.getGongxuInt());
                            int sudu = erpBlueBean.getSudu();
                            int nong = erpBlueBean.getNong();
                            JSONObject jobj = new JSONObject(httpParse.returnData);
                            JSONArray listArray = jobj
                                    .getJSONArray("Rows");
                            // Walks the grid's source rows rather than orderMap, so the synthetic
                            // "总数" row is never printed.
                            for (int i1 = 0; i1 < packArrays.length(); i1++) {
                                JSONObject jb = packArrays.getJSONObject(i1);
                                String quantity = jb.getString("Quantity");
                                String ColorName = jb.getString("ColorName");
                                String SizeName = jb.getString("SizeName");
                                // A row is skipped when a filter is set and does not match. yanse
                                // "Red" with empty chima prints every size of Red. With both
                                // empty, every row is printed.
                                if ((!TextUtils.isEmpty(yanse) &&!yanse.equals(ColorName)) || (!TextUtils.isEmpty(chima) &&!chima.equals(SizeName))) {
                                    continue;
                                }

                                System.out.println("Quantity"+quantity);
                                int en = 0;
                                // Quantity is cut to an int, so "2.7" gives 2 labels. An empty
                                // quantity gives 0, and a negative one skips the loop.
                                if (!TextUtils.isEmpty(quantity)) {
                                    en = (int) Double.parseDouble(quantity);
                                }
                                for (int j = 0; j < en; j++) {
                                    // A fresh LabelCommand per label, so each label is a complete
                                    // job with its own size, settings, content and print command.
                                    com.gprinter.command.LabelCommand tsc = new LabelCommand();
                                    // 设置标签尺寸，按照实际尺寸设置
                                    tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu());
                                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                                    if (erpBlueBean.isSelect7()){
                                        // isSelect7 picks black-mark paper, using a raw BLINE
                                        // command. Otherwise a 2 mm gap between labels is used.
                                        tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");
                                    }else{
                                        tsc.addGap(2);
                                    }
                                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD,LabelCommand.MIRROR.NORMAL);
                                    tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                                    // nong and sudu are 1-based. A value outside 1–16 or 1–4
                                    // throws here, which ends the whole run through the catch.
                                    tsc.addDensity(densities.get(nong - 1));
                                    tsc.addSpeed(speeds.get(sudu - 1));
                                    // Shifts all content by the stored left (zuoInt) and top
                                    // (shangInt) offsets.
                                    tsc.addReference(zuoInt, shangInt);
                                    tsc.addTear(EscCommand.ENABLE.ON);
                                    tsc.addCls();
                                    // Two text lines: the style name with "款" at y 0, then colour
                                    // and size at y 30. Both are passed as GBK-encoded strings for
                                    // the Simplified Chinese printer font.
                                    tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                            LabelCommand.FONTMUL.MUL_1, new String(( Encoding.ClearBracket(categoryName)+"款").getBytes("GBK"), "GBK"));
                                    tsc.addText(10, 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                            LabelCommand.FONTMUL.MUL_1, new String((ColorName+ "." + SizeName).getBytes("GBK"), "GBK"));
                                    // The QR code at y 60 encodes style, colour and size joined
                                    // with dots, passed through ChangeCharset.toUTF_8.
                                    tsc.addQRCode(10,60,LabelCommand.EEC.LEVEL_L, 5,LabelCommand.ROTATION.ROTATION_0,
                                            new ChangeCharset().toUTF_8(Encoding.ClearBracket(categoryName)+"."+ColorName+"."+SizeName));
                                    System.out.println("new ChangeCharset().toGB2312"+new ChangeCharset().toGB2312(categoryName+"."+ColorName+"."+SizeName));
                                    tsc.addPrint(1, 1);
                                    tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
                                    // Each label's bytes are sent as soon as they are built, with
                                    // no batching across labels.
                                    Vector<Byte> datas = tsc.getCommand();
                                    // If slot 1 has become null, the whole thread returns, so the
                                    // rest of the labels are not sent.
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {
                                        return;
                                    }
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception ends the run, so labels already sent stay printed and
                            // the rest are dropped.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {
            }
        });
    }

    /**
     * Renders one row per colorList entry: a colour label, then one cell per sizeList entry,
     * inside a horizontal scroll view that follows the header.
     */
    public class ErpDlgOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Equals colorList.size() after changeType, because both contain the same colours plus
            // "总数".
            return orderMap.size();
        }

        @Override
        public Packing getItem(int position) {
            // Rows are built from colorList and orderMap by position, so no item object is used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // j counts cells in step with i, so cell j shows the value for sizeList entry i.
            int j = 0;
            ViewHolder holder = null;
            HashMap<String,String> map = null;
            // Cells and the scroll listener are created only for a new row view; a recycled view
            // reuses both through the ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_erp_dlg_order_table, null);
                holder = new ViewHolder();
                // 与headview绑定
                holder.horizontalScrollView = (MyHScrollView) convertView
                        .findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView
                        .findViewById(R.id.horizontalScrollView_containter);
                holder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
                // 只注册一个滚动事件 实现多个的同步滑动
                horizontalScrollVie_head
                        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

                // The number of cells is fixed when the view is created, so rows match the
                // sizeList in force at that moment.
                for (int i = 0; i < sizeList.size(); i++) {
                    TextView textView = new TextView(mContext);

                    // The text colour reflects the radio option active when the view is created.
                    if (colors==1){
                        textView.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    else if (colors==2){
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    }
                    else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red));
                    }

                    textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
                    // Input type and IME options have no effect on a plain TextView, so these
                    // cells only show values.
                    textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    textView.setTextSize(12);
                    textView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) textView
                            .getLayoutParams()).gravity = Gravity.CENTER;
                    textView.setPadding(1, 1, 1, 1);
                    textView.setGravity(Gravity.CENTER);
                    holder.horizontalScrollView_containter
                            .addView(textView, textWidth,
                                    textHight);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // position indexes colorList directly, so row order is colorList order, ending with
            // "总数".
            holder.tv_color.setText(colorList.get(position) + "");
            holder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
            map = orderMap.get(colorList.get(position));
            for (int i = 0; i < sizeList.size(); i++) {
                TextView tv = (TextView) holder.horizontalScrollView_containter
                        .getChildAt(j);
                        // A colour missing from orderMap shows "0" in every cell.
                        if (map != null)
                            tv.setText(map.get(sizeList.get(i)) + "");
                        else
                            tv.setText("0");
                j++;
            }
            // Asks for a new layout after the cell texts change, so cell sizes are measured again.
            holder.horizontalScrollView_containter.requestLayout();
            return convertView;
        }

        /**
         * Caches the row's scroll view, cell container and colour label so recycled rows skip
         * findViewById.
         */
        class ViewHolder {

            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_color;
        }

    }

    /**
     * Copies the header's scroll position onto one row's scroll view. One instance is registered
     * per created row view.
     */
    private class OnScrollChangedListenerImp implements
            MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // smoothScrollTo animates the row to the header's offset rather than jumping straight
            // there.
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

}
