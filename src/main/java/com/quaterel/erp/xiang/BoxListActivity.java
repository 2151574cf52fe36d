/*
 * Lists stored boxes of one material kind in a SmartTable, lets the user tick rows, and turns
 * ticked rows into server actions (stock out, stock in, store entry, delete, undo) or Bluetooth
 * label prints. The "type" extra sets the list mode: initOther picks the visible buttons, getData
 * fetches rows through HttpRequestUtil, and setData rebuilds the table, so each successful action
 * ends by calling getData again. dataList keeps the last fetched rows, and tempShowDataList holds
 * the rows on screen, which selection, filters, buttons and table callbacks all read. Printing
 * runs operatePrint, a one-second Handler delay, btnLabelPrint, an EventBus PrintEvent, then
 * sendLabel per box.
 */
package com.quaterel.erp.xiang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.event.PrintConnectErrorEvent;
import com.quaterel.bean.event.PrintConnectEvent;
import com.quaterel.bean.event.PrintEvent;
import com.quaterel.bean.event.RefreshEvent;
import com.quaterel.bean.kaidan.BoxInfo;
import com.quaterel.bean.other.ErpBlueBean;
import com.quaterel.bean.xiang.XiangTotalInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.kaidan.BoxListMaterActivity;
import com.quaterel.erp.other.ErpBluetoothDeviceList;
import com.quaterel.event.BlueAddressEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.MyTextUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.BoxSetBlueDialog;
import com.quaterel.wieght.DeviceConnFactoryManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxListActivity extends BaseActivity {

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.smartTable)
    SmartTable smartTable;

    @BindView(R.id.totalAmount)
    TextView totalAmountT;

    @BindView(R.id.gotoChuku)
    Button gotoChuku;

    @BindView(R.id.tv_right_done)
    TextView btnRight;
    @BindView(R.id.tv_right_done2)
    TextView btnRight2;

    @BindView(R.id.gotoRuku)
    Button gotoRuku;
    @BindView(R.id.gotoRudian)
    Button gotoRudian;
    /**
     * List mode from the "type" extra, named by the title switch: 1 all, 2 not stocked in, 3
     * stocked in, 4 in store, 5 stocked out, 6 stock in plus out. It decides the visible buttons,
     * the query filters and which action column the table gets.
     */
    private int type;
    /**
     * Which print button started the run, 1 or 2. btnLabelPrint sends it inside the PrintEvent,
     * and onEvent(PrintEvent) maps 1 to the plain layout and 2 to the select5 layout of sendLabel.
     */
    private int print_type = 1;

    @BindView(R.id.startTime)
    Button startTime;
    @BindView(R.id.endTime)
    Button endTime;
    @BindView(R.id.weiKaidan)
    CheckBox weiKaidan;
    @BindView(R.id.btnDone1)
    TextView btnDone1;
    @BindView(R.id.btnDone2)
    TextView btnDone2;

    @BindView(R.id.searchContent)
    EditText searchConetnt;

    /**
     * Tells the shared date dialog's callback which button to write: true after the start button
     * opened it, false after the end button.
     */
    private boolean isStart = false;

    /**
     * Rows from the last query. In mode 6 it gathers the results of both queries. The weiKaidan
     * toggle redraws from it, so it brings back rows hidden by a search or the quantity filter.
     */
    private List<BoxInfo> dataList;
    /**
     * Rows the table shows. Each setData call builds a new list over the same BoxInfo objects.
     * Table callbacks index it by row, and the action buttons collect its rows whose selectFlag is
     * 1.
     */
    private List<BoxInfo> tempShowDataList;

    /**
     * One Calendar serves both date buttons, so a date picked for one becomes the date the dialog
     * opens at for the other.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;

    private String benren;
    private String boxId;
    private int boxType;

    /**
     * Optional "info" extra. Only its remark2 is read, and it is sent as the chandi query argument
     * (blank when the extra is absent).
     */
    private XiangTotalInfo xiangTotalInfo;
    @BindView(R.id.gotoDayinSetting)
    Button gotoDayinSetting;
    private boolean chaXunFlag = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_xiang_boxlist_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        // type and boxType default to 1 when the extras are missing. benren and boxId may be null
        // and are passed to the query as they are.
        type = getIntent().getIntExtra("type", 1);
        boxType = getIntent().getIntExtra("boxType", 1);
        benren = getIntent().getStringExtra("benren");
        boxId = getIntent().getStringExtra("boxId");

        xiangTotalInfo = (XiangTotalInfo) getIntent().getSerializableExtra("info");

        // The title is the boxType label followed by the type label. A value outside either switch
        // simply adds nothing to the title.
        StringBuffer textbuffer = new StringBuffer();
        switch (boxType) {
            case 1:
                textbuffer.append("成品");
                break;
            case 2:
                textbuffer.append("布料");
                break;
            case 3:
                textbuffer.append("原料");
                break;
            case 4:
                textbuffer.append("虚拟");
                break;
            case 5:
                textbuffer.append("备用");
                break;
        }
        switch (type) {
            case 1:
                textbuffer.append("全部");
                break;
            case 2:
                textbuffer.append("未入库");
                break;
            case 3:
                textbuffer.append("已入库");
                break;
            case 4:
                textbuffer.append("已入店");
                break;
            case 5:
                textbuffer.append("出库");
                break;
            case 6:
                textbuffer.append("出入库");
                break;
        }

        setTitle(textbuffer.toString());

        btnDone1.setText("开单");
        btnDone2.setText("新增");

        btnRight.setText("打印");
        btnRight2.setText("打印2");

        // Only the all-boxes mode offers adding boxes and the zero-quantity filter checkbox.
        if (type == 1) {
            btnDone2.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            btnDone2.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // Modes 5 and 6 hide both print buttons, the print settings button and stock-out; every
        // other mode shows them.
        if (type == 5 || type == 6) {
            btnRight.setVisibility(View.GONE);
            btnRight2.setVisibility(View.GONE);
            gotoDayinSetting.setVisibility(View.GONE);
            gotoChuku.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight2.setVisibility(View.VISIBLE);
            gotoDayinSetting.setVisibility(View.VISIBLE);
            gotoChuku.setVisibility(View.VISIBLE);
        }

        // The invoice button exists only for all boxes (1) and stocked-out boxes (5). Stock-in
        // appears only in mode 2 and store entry only in mode 3.
        if (type == 1 || type == 5) {
            btnDone1.setVisibility(View.VISIBLE);
        } else {
            btnDone1.setVisibility(View.GONE);
        }
        if (type == 2) {
            gotoRuku.setVisibility(View.VISIBLE);
        } else {
            gotoRuku.setVisibility(View.GONE);
        }
        if (type == 3) {
            gotoRudian.setVisibility(View.VISIBLE);
        } else {
            gotoRudian.setVisibility(View.GONE);
        }
        // weiKaidan starts checked in mode 5. This happens before its change listener is attached
        // further down, so it does not trigger a redraw during setup.
        if (type == 5) {
            weiKaidan.setVisibility(View.VISIBLE);
            weiKaidan.setChecked(true);
        } else {
            weiKaidan.setVisibility(View.GONE);
            weiKaidan.setChecked(false);
        }
        // Each keystroke filters the shown rows by name through showData. No delay is applied
        // between keystrokes.
        searchConetnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        calendar = Calendar.getInstance();

        // One dialog serves both date buttons. Its callback stores the picked date in calendar and
        // writes the formatted date into the button that isStart names.
        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                calendar.set(Calendar.YEAR, i);
                calendar.set(Calendar.MONTH, i1);
                calendar.set(Calendar.DAY_OF_MONTH, i2);
                if (isStart) {
                    startTime.setText(DateTimeUtil.getStartDateStr(calendar));
                } else {
                    endTime.setText(DateTimeUtil.getStartDateStr(calendar));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);

        // Dates passed by the caller win. Otherwise both buttons show today's date formatted by
        // DateTimeUtil.getStartDateStr. getData later sends the texts of these buttons as the
        // query range.
        String startTimeStr = getIntent().getStringExtra("startTime");
        if (!TextUtils.isEmpty(startTimeStr)) {
            startTime.setText(startTimeStr);
        } else {
            startTime.setText(DateTimeUtil.getStartDateStr(calendar));
        }
        String endTimeStr = getIntent().getStringExtra("endTime");
        if (!TextUtils.isEmpty(endTimeStr)) {
            endTime.setText(endTimeStr);
        } else {
            endTime.setText(DateTimeUtil.getStartDateStr(calendar));
        }

        // Ticking shows only zero or negative quantities; unticking brings the other rows back.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showCheckData(isChecked);
            }
        });
        // Toggling redraws from dataList, the full result of the last query.
        weiKaidan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setData(dataList);
            }
        });
        // An empty table is drawn first, so the table and its click listener exist before the
        // reply arrives. Mode 6 starts with query 3, and query 3's callbacks then chain query 5.
        setData(null);
        if (type == 6) {
            getData(3);
        } else {
            getData(type);
        }
        initPrint();
    }

    private ErpBlueBean erpBlueBean;

    /**
     * Loads the saved printer settings JSON, if any. It also fills lookup lists so sendLabel can
     * turn the 1-based nong and sudu settings into library enums by position. For example, nong 1
     * picks DNESITY0 and nong 16 picks DNESITY15; sudu 1 picks SPEED1DIV5 and sudu 4 picks SPEED4.
     * initOther calls it once, and any further call would append a second copy of each list.
     */
    private void initPrint() {
        String erpBlueBeanStr = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(erpBlueBeanStr)) {
            erpBlueBean = GsonUtil.GsonToBean(erpBlueBeanStr, ErpBlueBean.class);
        }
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

        speeds.add(LabelCommand.SPEED.SPEED1DIV5);
        speeds.add(LabelCommand.SPEED.SPEED2);
        speeds.add(LabelCommand.SPEED.SPEED3);
        speeds.add(LabelCommand.SPEED.SPEED4);
    }

    /**
     * Both filters start from dataList, the last fetched rows: the box keeps rows whose quantity is
     * zero or below, the search text rows whose name contains it (String.contains is case
     * sensitive). Example: with names A01, A02 and B01, typing "A0" shows A01 and A02. Unticking or
     * clearing the text brings the hidden rows back while the other filter still applies.
     */
    private void showCheckData(boolean isChecked) {
        showData(searchConetnt.getText());
    }

    private void showData(CharSequence charSequence) {
        List<BoxInfo> showDataList = new ArrayList<>();
        if (dataList != null) {
            for (BoxInfo boxInfo : dataList) {
                if ((TextUtils.isEmpty(charSequence) || boxInfo.getName().contains(charSequence.toString()))
                        && (!checkBox.isChecked() || boxInfo.getQuantity() <= 0)) {
                    showDataList.add(boxInfo);
                }
            }
        }
        setData(showDataList);
    }

    /**
     * Marks the start button as the target and opens the dialog at the calendar's current date.
     */
    @OnClick(R.id.startTime)
    public void startTime(View view) {
        isStart = true;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Same as startTime, but it marks the end button as the target.
     */
    @OnClick(R.id.endTime)
    public void endTime(View view) {
        isStart = false;
        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Re-queries with the dates now on the buttons. As at startup, mode 6 begins with query 3.
     */
    @OnClick(R.id.gotoSearch)
    public void gotoSearch() {
        chaXunFlag = true;
        if (type == 6) {
            getData(3);
        } else {
            getData(type);
        }
    }

    /**
     * Collects the IDs of ticked rows and asks for confirmation before stocking them out. With
     * nothing ticked, only a toast appears.
     */
    @OnClick(R.id.gotoChuku)
    public void gotoChuku(View view) {
        List<String> selectDataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    selectDataList.add(boxInfo.getID());
                }
            }
        }
        if (selectDataList.size() > 0) {
            showConfirmDialog(selectDataList);
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    /**
     * Prints the ticked rows with print_type 1, which leads to the plain layout of sendLabel.
     */
    @OnClick(R.id.tv_right_done)
    public void btnRight(View view) {
        List<BoxInfo> selectDataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    selectDataList.add(boxInfo);
                }
            }
        }
        if (selectDataList.size() > 0) {
            print_type = 1;
            operatePrint(selectDataList);
        } else {
            ToastUtils.show("至少选择一个");
        }


    }

    /**
     * Same as btnRight, but print_type 2 makes onEvent(PrintEvent) switch on select5 for the
     * richer layout.
     */
    @OnClick(R.id.tv_right_done2)
    public void btnRight2(View view) {
        List<BoxInfo> selectDataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    selectDataList.add(boxInfo);
                }
            }
        }
        if (selectDataList.size() > 0) {
            print_type = 2;
            operatePrint(selectDataList);
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    /**
     * Posted by btnLabelPrint when printer slot 1 is missing or not connected. It shows the
     * cannot-connect toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectEvent event) {
        Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
    }

    /**
     * Shows the printer-command toast whenever a PrintConnectErrorEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintConnectErrorEvent event) {
        Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
    }

    /**
     * Last step of a print run, on the main thread. The event type picks the layout by setting
     * select5 on the in-memory settings only: type 1 clears it and any other type sets it. Then
     * each box saved by operatePrint is sent as its own label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintEvent event) {
        if (event.getType() == 1) {
            erpBlueBean.setSelect5(false);
        } else {
            erpBlueBean.setSelect5(true);
        }
        if (printTempList != null) {
            for (BoxInfo boxInfo : printTempList) {
                sendLabel(boxInfo);
            }
        }
    }

    /**
     * Re-reads the stored printer settings after a Bluetooth address event. If the store is empty,
     * the previous erpBlueBean stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueAddressEvent event) {
        String erpBlueBeanStr = UserMsgSp.getBlueBean();
        if (!TextUtils.isEmpty(erpBlueBeanStr)) {
            erpBlueBean = GsonUtil.GsonToBean(erpBlueBeanStr, ErpBlueBean.class);
        }
    }

    /**
     * Filled by initPrint and read by sendLabel at index nong-1 and sudu-1.
     */
    private List<LabelCommand.DENSITY> densities = new ArrayList<>();
    private List<LabelCommand.SPEED> speeds = new ArrayList<>();

    /**
     * Boxes waiting to print. operatePrint sets them, and the PrintEvent handler reads them about
     * a second later, so a new print in between replaces the batch.
     */
    private List<BoxInfo> printTempList;

    /**
     * Starts a print run. It keeps the batch and checks that a printer address and label settings
     * exist. If the address is missing it opens the device list; if the settings are missing it
     * opens the settings dialog; either way it returns without printing. Otherwise it disables
     * both print buttons, opens a Bluetooth port for the saved address and schedules the
     * connection check.
     */
    private void operatePrint(List<BoxInfo> selectDataList) {
        printTempList = selectDataList;
        String blueAddressStr = UserMsgSp.getBlueAddress();
        if (TextUtils.isEmpty(blueAddressStr)) {
            Intent intent = new Intent(mContext, ErpBluetoothDeviceList.class);
            mContext.startActivity(intent);
            return;
        }
        if (erpBlueBean == null) {
            BoxSetBlueDialog boxSetBlueDialog = new BoxSetBlueDialog(mContext);
            boxSetBlueDialog.show();
            return;
        }
        btnRight.setEnabled(false);
        btnRight2.setEnabled(false);
        closeport();
        // The built manager is not kept here. The code reads it back from slot 1 of
        // getDeviceConnFactoryManagers, which matches setId(1).
        new DeviceConnFactoryManager.Build()
                .setId(1)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(blueAddressStr)
                .build();
        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        deviceConnFactoryManagers[1].openPort();
        // A fixed one-second wait gives the port time to open before btnLabelPrint checks the
        // connection state through handler.
        handler.sendEmptyMessageDelayed(MAIN_TREAD, 1000);
    }


    /**
     * Decides how the connection attempt ends. If slot 1 is empty or not connected, it enables the
     * print buttons again and posts PrintConnectEvent, which shows a toast. If it is connected, it posts a PrintEvent carrying
     * print_type, which onEvent(PrintEvent) turns into labels.
     */
    public void btnLabelPrint() {
        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        if (deviceConnFactoryManagers[1] == null || !deviceConnFactoryManagers[1].getConnState()) {
            btnRight.setEnabled(true);
            btnRight2.setEnabled(true);
            EventBus.getDefault().post(new PrintConnectEvent());
        } else {
            EventBus.getDefault().post(new PrintEvent(print_type));
        }
    }

    /**
     * Message codes that handler recognises. Within this class, only MAIN_TREAD is sent, by
     * operatePrint.
     */
    private static final int CONN_PRINTER = 18;
    private static final int PRINTER_COMMAND_ERROR = 8;
    private static final int MAIN_TREAD = 16;
    /**
     * Created while the activity is constructed on the main thread, so messages run on the main
     * looper and may touch views and post events.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == CONN_PRINTER) {
                Utils.toast(mContext, mContext.getString(R.string.str_cann_printer));
            } else if (i == PRINTER_COMMAND_ERROR) {
                Utils.toast(mContext, mContext.getString(R.string.str_choice_printer_command));
            } else if (i == MAIN_TREAD) {
                btnLabelPrint();
            }
        }
    };


    /**
     * Builds one TSPL label for a box with LabelCommand and sends it to printer slot 1. Size,
     * direction, density, speed, reference point, tear mode and clear come first. Then one of two
     * layouts is chosen by erpBlueBean.isSelect5(). The print buttons are re-enabled after a send,
     * or after any exception is caught and printed, such as non-numeric margins or a density or
     * speed outside 1 to 16 or 1 to 4.
     */
    private void sendLabel(BoxInfo boxInfo) {
        try {
            // The margins are stored as text and parsed here. addReference takes them as x from
            // zuoInt and y from shangInt.
            int shangInt = Integer.parseInt(erpBlueBean.getShangInt());
            int zuoInt = Integer.parseInt(erpBlueBean.getZuoInt());
            int sudu = erpBlueBean.getSudu();
            int nong = erpBlueBean.getNong();
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(erpBlueBean.getKuandu(), erpBlueBean.getGaodu()); // 设置标签尺寸，按照实际尺寸设置
            // A raw TSPL BLINE command passed through as written, next to the label size.
            tsc.addUserCommand("BLINE 2 mm,0 mm\r\n");

            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            // nong and sudu are 1-based. For example, nong 8 gives densities.get(7), which is
            // DNESITY7, and sudu 0 throws, so the label is skipped.
            tsc.addDensity(densities.get(nong - 1)); // 设置打印浓度
            tsc.addSpeed(speeds.get(sudu - 1));
            tsc.addReference(zuoInt, shangInt); // 设置标签打印区域参考点
            tsc.addTear(EscCommand.ENABLE.ON); // 开启打印后撕纸模式
            tsc.addCls(); // 清除打印缓冲区


            int countSum = 0;
            String boxNo = "";
            String boxnos = "";
            String boxnosq = "";
            String specs = "";

            // Layout used for print_type 2. boxnos is "0", then boxType, then the ID, then the
            // digit sum of the ID padded to two digits. ID "1234" with boxType 1 has sum 10 and
            // gives "01123410". ID "1201" has sum 4 and gives "01120104".
            if (erpBlueBean.isSelect5()) {
                countSum = sumTotal(boxInfo.getID());
                boxNo = boxInfo.getID() + "-" + boxType + "s" + countSum;
                boxnos = "0" + boxType + boxInfo.getID() + (countSum > 9 ? "" + countSum : "0" + countSum);

                // One string per material: "name,total@" followed by comma-joined "size:qty"
                // parts. Example: material T with S 2.0 and M 3.0 gives "T,5@,S:2,M:3" and adds 5
                // to countTotal. A material without size data gives just "T@".
                List<String> sizeJoinStrList = new ArrayList<>();

                double countTotal = 0;
                if (boxInfo.getMaterInfos() != null && boxInfo.getMaterInfos().size() > 0) {
                    List<String> sizeNameList = new ArrayList<>();
                    // sizeMap only removes duplicate size names, so sizeNameList keeps sizes in
                    // the order they first appear.
                    Map<String, String> sizeMap = new HashMap<>();
                    for (ChdMaterInfo chdMaterInfo : boxInfo.getMaterInfos()) {
                        List<String> chdMaterInfoList = new ArrayList<>();
                        String tempStr = "";
                        if (chdMaterInfo.getSizeData() != null) {
                            double groupCount = 0;
                            for (ChdSizeInfo chdSizeInfo : chdMaterInfo.getSizeData()) {
                                if (sizeMap.get(chdSizeInfo.getSizename()) == null) {
                                    sizeNameList.add(chdSizeInfo.getSizename());
                                    sizeMap.put(chdSizeInfo.getSizename(), chdSizeInfo.getSizename());
                                }
                                countTotal += chdSizeInfo.getQuantity();
                                groupCount += chdSizeInfo.getQuantity();
                                // BigDecimal with stripTrailingZeros and toPlainString prints 2.0
                                // as "2" and 2.5 as "2.5".
                                chdMaterInfoList.add(chdSizeInfo.getSizename() + ":" + new BigDecimal(chdSizeInfo.getQuantity()).stripTrailingZeros().toPlainString());
                            }
                            tempStr = chdMaterInfo.getGMaterialNAME() + "," + new BigDecimal(groupCount).stripTrailingZeros().toPlainString() + "@";
                            // The name and group total go to the front, so the '@' marks where the
                            // size list begins.
                            chdMaterInfoList.add(0, tempStr);
                        } else {
                            tempStr = chdMaterInfo.getGMaterialNAME() + "@";
                            chdMaterInfoList.add(tempStr);
                        }
                        String groupStr = StringUtils2.join(chdMaterInfoList.toArray(new String[chdMaterInfoList.size()]), ",");
                        sizeJoinStrList.add(groupStr);
                    }
                    specs = StringUtils2.join(sizeNameList.toArray(new String[sizeNameList.size()]), ",");
                }

                // top is the running y position in dots. Each text line advances it by 30 and each
                // row of QR codes by 90.
                int top = 0;
                if (!TextUtils.isEmpty(erpBlueBean.getXiangTitle())) {
                    // Encoding to GBK and decoding back keeps a String, but any character GBK
                    // cannot encode becomes '?'.
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(erpBlueBean.getXiangTitle().getBytes("GBK"), "GBK"));
                    top += 30;
                }
                // With ordernoFlag set, the label holds: the name with boxType; the total and
                // customer short name; four copies of the box QR code spaced 95 dots apart; then
                // one or two lines per material.
                if (erpBlueBean.isOrdernoFlag()) {
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((boxInfo.getName() + "(" + boxType + ")").getBytes("GBK"), "GBK"));
                    top += 30;
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("数量：" + new BigDecimal(countTotal).stripTrailingZeros().toPlainString() + " " + boxInfo.getGCustomerNameC()).getBytes("GBK"), "GBK"));
                    top += 30;
                    tsc.addQRCode(10, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(105, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(200, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(295, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    top += 90;

                    for (String sizeJoinStr : sizeJoinStrList) {
                        System.out.println("sizeJoinStrListsizeJoinStrList == " + sizeJoinStr);
                        // Multi-line mode splits at the last '@'. "T,5@,S:2,M:3" prints "T,5" on
                        // one line and "S:2,M:3" on the next; index+2 skips the "@," pair.
                        if (erpBlueBean.isMulLineFlag() && sizeJoinStr.contains("@")) {
                            int index = sizeJoinStr.lastIndexOf("@");
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.substring(0, index).getBytes("GBK"), "GBK"));
                            top += 30;
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.substring(index + 2).getBytes("GBK"), "GBK"));
                            top += 30;
                        } else {
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.getBytes("GBK"), "GBK"));
                            top += 30;
                        }
                    }
                } else {
                    // Without ordernoFlag, countTotal is printed with Java's double formatting
                    // (for example "数量：5.0"). Two QR codes and a CODE128 barcode of boxnos without
                    // readable text follow, and then the material lines.
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("数量：" + countTotal).getBytes("GBK"), "GBK"));
                    top += 30;
                    tsc.addQRCode(10, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(105, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    top += 90;

                    tsc.add1DBarcode(10, top, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    top += 90;
                    for (String sizeJoinStr : sizeJoinStrList) {
                        // In multi-line mode, a material line is split into two at its last '-'.
                        // Otherwise it prints as one line.
                        if (erpBlueBean.isMulLineFlag() && sizeJoinStr.contains("-")) {
                            int index = sizeJoinStr.lastIndexOf("-");
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.substring(0, index).getBytes("GBK"), "GBK"));
                            top += 30;
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.substring(index + 1).getBytes("GBK"), "GBK"));
                        } else {
                            tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(sizeJoinStr.getBytes("GBK"), "GBK"));
                        }
                        top += 30;
                    }
                }
            } else {
                // Layout for print_type 1. On the left are two rows of two QR codes with remark2
                // under them. On the right is a text column with specs, box quantity, shelf,
                // remark3 and, optionally, the name. boxnos is built exactly as in the other
                // layout.
                countSum = sumTotal(boxInfo.getID());
                boxNo = boxInfo.getID() + "-" + boxType + "s" + countSum;
                boxnos = "0" + boxType + boxInfo.getID() + (countSum > 9 ? "" + countSum : "0" + countSum);

                List<String> sizeJoinStrList = new ArrayList<>();
                // Each material becomes "name,size:qty,…". specs lists the distinct size names in
                // first-seen order, for example "S,M".
                if (boxInfo.getMaterInfos() != null && boxInfo.getMaterInfos().size() > 0) {
                    List<String> sizeNameList = new ArrayList<>();
                    Map<String, String> sizeMap = new HashMap<>();
                    for (ChdMaterInfo chdMaterInfo : boxInfo.getMaterInfos()) {
                        List<String> chdMaterInfoList = new ArrayList<>();
                        chdMaterInfoList.add(chdMaterInfo.getGMaterialNAME());
                        if (chdMaterInfo.getSizeData() != null) {
                            for (ChdSizeInfo chdSizeInfo : chdMaterInfo.getSizeData()) {
                                if (sizeMap.get(chdSizeInfo.getSizename()) == null) {
                                    sizeNameList.add(chdSizeInfo.getSizename());
                                    sizeMap.put(chdSizeInfo.getSizename(), chdSizeInfo.getSizename());
                                }
                                countSum += chdSizeInfo.getQuantity();
                                chdMaterInfoList.add(chdSizeInfo.getSizename() + ":" + new BigDecimal(chdMaterInfo.getQuantity()).stripTrailingZeros().toPlainString());
                            }
                        }
                        String groupStr = StringUtils2.join(chdMaterInfoList.toArray(new String[chdMaterInfoList.size()]), ",");
                        sizeJoinStrList.add(groupStr);
                    }
                    specs = StringUtils2.join(sizeNameList.toArray(new String[sizeNameList.size()]), ",");
                }

                int top = 0;
                // A title line pushes the first QR row down to y 30 and the second row to y 120
                // instead of 90.
                if (!TextUtils.isEmpty(erpBlueBean.getXiangTitle())) {
                    tsc.addText(10, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(erpBlueBean.getXiangTitle().getBytes("GBK"), "GBK"));
                    tsc.addQRCode(10, 30, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(105, 30, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    top = 120;
                } else {
                    tsc.addQRCode(10, 0, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    tsc.addQRCode(105, 0, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                    top = 90;
                }
                tsc.addQRCode(10, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                tsc.addQRCode(105, top, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, boxnos);
                top += 90;

                String remark2 = boxInfo.getRemark2();
                if (erpBlueBean.isMulLineFlag() && remark2.contains("-")) {
                    int index = remark2.lastIndexOf("-");
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(remark2.substring(0, index).getBytes("GBK"), "GBK"));
                    tsc.addText(10, top + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(remark2.substring(index + 1).getBytes("GBK"), "GBK"));
                } else {
                    tsc.addText(10, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(remark2.getBytes("GBK"), "GBK"));
                }

                // The right column starts past the QR codes and moves 8 dots for each boxnos
                // character beyond 5. An 8-character boxnos gives (8-5)*8+200 = 224.
                int drawX = (boxnos.length() - 5) * 8 + 200;
                int drawY = 0;
                // The right column moves down 30 dots when a title line occupies the top.
                if (!TextUtils.isEmpty(erpBlueBean.getXiangTitle())) {
                    drawY += 30;
                }
                tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("规格：" + specs).getBytes("GBK"), "GBK"));
                drawY += 30;
                tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("数量：" + new BigDecimal(boxInfo.getQuantity()).stripTrailingZeros().toPlainString()).getBytes("GBK"), "GBK"));
                drawY += 30;
                tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("货架：" + boxInfo.getMujiahao()).getBytes("GBK"), "GBK"));
                drawY += 30;
                tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String(("备注：" + boxInfo.getRemark3()).getBytes("GBK"), "GBK"));
                drawY += 30;
                if (erpBlueBean.isOrdernoFlag()) {
                    tsc.addText(drawX, drawY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, new String((boxInfo.getName() + "(" + boxType + ")").getBytes("GBK"), "GBK"));
                    drawY += 30;
                }
            }

            // Prints one copy of one set, then collects the command bytes. If slot 1 holds no
            // manager, the method returns before sending.
            tsc.addPrint(1, 1); // 打印标签
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand();
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] == null) {
                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnRight.setEnabled(true);
        btnRight2.setEnabled(true);
    }

    /**
     * Adds up the decimal digits of the ID: "1234" gives 10. A non-digit makes parseInt throw, and
     * the sum reached so far is returned, so "12A4" gives 3. A null ID throws at length() and
     * returns 0.
     */
    private int sumTotal(String strNumber) {
        int total = 0;
        try {
            for (int x = 0; x < strNumber.length(); x++) {
                String tempStr = strNumber.substring(x, x + 1);
                if (!TextUtils.isEmpty(tempStr)) {
                    total += Integer.parseInt(tempStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * If slot 1 holds a manager whose port and reader both exist, it cancels the reader, closes
     * the port and clears mPort.
     */
    private void closeport() {
        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        if (deviceConnFactoryManagers[1] != null && deviceConnFactoryManagers[1].mPort != null && deviceConnFactoryManagers[1].reader != null) {
            deviceConnFactoryManagers[1].reader.cancel();
            deviceConnFactoryManagers[1].mPort.closePort();
            deviceConnFactoryManagers[1].mPort = null;
        }
    }

    /**
     * Opens the invoice screen with every ticked row. If any ticked box already has a ChukuNo, a
     * dialog first lists their names and asks before invoicing again.
     */
    @OnClick(R.id.btnDone1)
    public void btnDone1(View view) {
        ArrayList<BoxInfo> selectDataList = new ArrayList<>();

        List<String> boxNameList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    if (!TextUtils.isEmpty(boxInfo.getChukuNo())) {
                        boxNameList.add(boxInfo.getName());
                    }
                    selectDataList.add(boxInfo);
                }
            }
        }
        if (selectDataList.size() > 0) {
            if (boxNameList.size() > 0) {
                showConfirmKaidanDialog(boxNameList, selectDataList);
            } else {
                gotoKaidan(selectDataList);
            }
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    /**
     * The rows travel as a Serializable ArrayList extra, so every BoxInfo must be serializable.
     * type and boxType are passed along with them.
     */
    private void gotoKaidan(ArrayList<BoxInfo> selectDataList) {
        Intent intent = new Intent(this, XiangKaidanActivity.class);
        intent.putExtra("datas", selectDataList);
        intent.putExtra("type", type);
        intent.putExtra("boxType", boxType);
        startActivity(intent);
    }

    /**
     * For finished goods (boxType 1), the add screen is CailiaoXXActivity with type and boxType.
     * Every other kind opens YuanCailiaoActivity with boxType only.
     */
    @OnClick(R.id.btnDone2)
    public void btnDone2(View view) {
        if (boxType == 1) {
            Intent intent = new Intent(this, CailiaoXXActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("boxType", boxType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YuanCailiaoActivity.class);
            intent.putExtra("boxType", boxType);
            startActivity(intent);
        }
    }

    @OnClick(R.id.gotoDayinSetting)
    public void gotoDayinSetting(View view) {
        BoxSetBlueDialog boxSetBlueDialog = new BoxSetBlueDialog(mContext);
        boxSetBlueDialog.show();
    }

    /**
     * Stock-in for the ticked rows, sent as status "1" after confirmation.
     */
    @OnClick(R.id.gotoRuku)
    public void gotoRuku(View view) {
        List<String> selectDataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    selectDataList.add(boxInfo.getID());
                }
            }
        }
        if (selectDataList.size() > 0) {
            showConfirmDialog(selectDataList, "1");
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    /**
     * Store entry for the ticked rows, sent as status "2" after confirmation.
     */
    @OnClick(R.id.gotoRudian)
    public void gotoRudian(View view) {
        List<String> selectDataList = new ArrayList<>();
        if (tempShowDataList != null && tempShowDataList.size() > 0) {
            for (BoxInfo boxInfo : tempShowDataList) {
                if (boxInfo.getSelectFlag() == 1) {
                    selectDataList.add(boxInfo.getID());
                }
            }
        }
        if (selectDataList.size() > 0) {
            showConfirmDialog(selectDataList, "2");
        } else {
            ToastUtils.show("至少选择一个");
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the screen when the view with id back is clicked.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Fetches boxes for one query index. Index 1 and unknown values send queryType "1" with an
     * empty strType. Index 2 sends strType "0", index 3 "1" and index 4 "2", all with queryType
     * "1". Index 5 sends queryType "0" with strType "3". In mode 1, strType and both dates are
     * sent blank, so the full list ignores the date range.
     */
    private void getData(int tempIndex) {
        String startTimeStr = startTime.getText().toString();
        String endTimeStr = endTime.getText().toString();

        System.out.println("startTimeStrstartTimeStr == " + startTimeStr + " == " + endTimeStr);
        String chandi = "";
        // chandi comes from the launch info's remark2 and is empty without it.
        if (xiangTotalInfo != null) {
            chandi = xiangTotalInfo.getRemark2();
        }
        String queryType = "0";
        String strType = "1";
        switch (tempIndex) {
            case 1:
                queryType = "1";
                strType = "";
                break;
            case 2:
                queryType = "1";
                strType = "0";
                break;
            case 3:
                queryType = "1";
                break;
            case 4:
                queryType = "1";
                strType = "2";
                break;
            case 5:
                strType = "3";
                break;
            default:
                queryType = "1";
                strType = "";
                break;
        }
        chaXunFlag = false;
        HttpRequestUtil.GetMaterialDetial(String.valueOf(this.boxType), queryType,
                "", "",
                "0", this.type == 1 ? "" : strType,
                "", chandi, boxId, benren,
                this.type == 1 ? "" : startTimeStr, this.type == 1 ? "" : endTimeStr,
                new HttpResponseHandler(this, this.type == 6 && tempIndex == 5 && dataList == null) {
            @Override
            public void Success() {
                Gson mGson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<BoxInfo> tempList = new ArrayList<>();
                    // A reply without a "List" key gives an empty list. Unparseable JSON is only
                    // printed and leaves the table as it was.
                    if (jsonObject.has("List")) {
                        tempList = mGson.fromJson(jsonObject.getString("List"), new TypeToken<List<BoxInfo>>() {
                        }.getType());
                    }
                    // Mode 6 merges two queries: query 3 replaces dataList and chains query 5,
                    // whose rows are appended before drawing. Every other mode replaces dataList
                    // and draws it.
                    if (BoxListActivity.this.type == 6) {
                        if (tempIndex == 3) {
                            BoxListActivity.this.dataList = tempList;
                            getData(5);
                        } else {
                            if (BoxListActivity.this.dataList != null) {
                                BoxListActivity.this.dataList.addAll(tempList);
                            } else {
                                BoxListActivity.this.dataList = tempList;
                            }
                            setData(BoxListActivity.this.dataList);
                        }
                    } else {
                        BoxListActivity.this.dataList = tempList;
                        setData(BoxListActivity.this.dataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                // In mode 6, a failed query 3 still leads to a query 5 request, and a failed query 5
                // draws the rows gathered so far. Other modes clear the table.
                if (BoxListActivity.this.type == 6 && tempIndex == 3) {
                    getData(5);
                } else if (BoxListActivity.this.type == 6) {
                    setData(BoxListActivity.this.dataList);
                } else {
                    setData(null);
                }
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Rebuilds the table from a list, treating null as empty. A box's Remark JSON is parsed into
     * its material list, and the customer fields of the first material are copied onto the box.
     * Each row's amount is price times quantity, and the total label sums them: rows 10×3 and 5×2
     * give 30 and 10, shown as "总金额：40.0".
     */
    private void setData(List<BoxInfo> tempList) {
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempShowDataList = new ArrayList<>();
        for (BoxInfo boxInfo : tempList) {
            if (boxInfo != null && !TextUtils.isEmpty(boxInfo.getRemark())) {
                Gson mGson = new Gson();
                List<ChdMaterInfo> chdMaterInfos = mGson.fromJson(boxInfo.getRemark(), new TypeToken<List<ChdMaterInfo>>() {
                }.getType());
                boxInfo.setMaterInfos(chdMaterInfos);
                if (chdMaterInfos != null && chdMaterInfos.size() > 0) {
                    boxInfo.setCustomerId(chdMaterInfos.get(0).getCustomerId());
                    boxInfo.setCustomerPhone(chdMaterInfos.get(0).getCustomerPhone());
                    boxInfo.setGCustomername(chdMaterInfos.get(0).getGCustomername());
                    boxInfo.setGCustomerNameC(chdMaterInfos.get(0).getGCustomerNameC());
                }
            }
            if (weiKaidan.isChecked() && TextUtils.isEmpty(boxInfo.getChukuNo())) {
                tempShowDataList.add(boxInfo);
            } else if (!weiKaidan.isChecked()) {
                tempShowDataList.add(boxInfo);
            }

        }

        double totalAmount = 0;
        for (BoxInfo boxInfo : tempShowDataList) {
            boxInfo.setTotalAmount(boxInfo.getPrice() * boxInfo.getQuantity());
            totalAmount += boxInfo.getTotalAmount();
            // Rows with a status get action text that matches the mode's action column. Rows
            // without a status get empty text.
            if (!TextUtils.isEmpty(boxInfo.getStatus())) {
                if (type == 1 || type == 2) {
                    boxInfo.setOperateText("删除");
                }
                if (type == 3) {
                    boxInfo.setOperateText("撤销入库");
                }
                if (type == 5) {
                    boxInfo.setOperateText("撤销出库");
                }
            } else {
                boxInfo.setOperateText("");
            }
        }
        totalAmountT.setText("总金额：" + totalAmount);

        List<Column> columns = new ArrayList<>();

        // The order in which columns are added fixes the col numbers the click listener tests. 0
        // is the name, 1 select, 3 quantity 1, 11 remark, 15 remark 6 and 17 the action column.
        // Adding or removing a column before them shifts these numbers. The second constructor
        // argument names the BoxInfo field each column shows.
        Column<String> nameColumn = new Column<>("箱号", "Name");
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 60));
        columns.add(nameColumn);

        Column<Integer> selectColumn = new Column<>("选择", "selectFlag");
        selectColumn.setFixed(true);
        int padding = DensityUtils.dp2px(this, 20f);
        // Draws a selected or unselected icon from the selectFlag of the BoxInfo at that position
        // in tempShowDataList.
        selectColumn.setDrawFormat(new ImageResDrawFormat<Integer>(padding, padding) {
            @Override
            protected Context getContext() {
                return BoxListActivity.this;
            }

            @Override
            protected int getResourceID(Integer t, String value, int position) {
                if (tempShowDataList.get(position).getSelectFlag() == 1) {
                    return R.mipmap.icon_selected;
                } else {
                    return R.mipmap.icon_unselect;
                }
            }
        });
        columns.add(selectColumn);

        Column<String> remark2Column = new Column<>("备注2", "Remark2");
        remark2Column.setWidth(DensityUtil.dp2px(this, 120));
        columns.add(remark2Column);

        Column<String> quantityColumn = new Column<>("数量1", "Quantity");
        quantityColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        Column<String> quantity2Column = new Column<>("数量2", "Quantity2");
        quantity2Column.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(quantityColumn);
        columns.add(quantity2Column);

        Column<String> rukuTimeColumn = new Column<>("入库时间", "Rukutime");
        rukuTimeColumn.setWidth(DensityUtil.dp2px(this, 70));
        columns.add(rukuTimeColumn);

        Column<String> chukuTimeColumn = new Column<>("出库时间", "Chukutime");
        chukuTimeColumn.setWidth(DensityUtil.dp2px(this, 70));
        columns.add(chukuTimeColumn);

        Column<String> price = new Column<>("单价", "Price");
        price.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(price);

        Column<String> totalAmount1 = new Column<>("金额", "totalAmount");
        totalAmount1.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(totalAmount1);

        Column<String> mujiahaoColumn = new Column<>("木架号", "Mujiahao");
        mujiahaoColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(mujiahaoColumn);


        Column<String> storageStatus = new Column<>("是否入库", "Status");
        // "True" or "1" shows 是. Anything else, including empty, shows 否.
        storageStatus.setFormat(new IFormat<String>() {
            @Override
            public String format(String s) {
                if (!TextUtils.isEmpty(s) && (s.equals("True") || s.equals("1"))) {
                    return "是";
                } else {
                    return "否";
                }
            }
        });
        storageStatus.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(storageStatus);


        Column<String> remarkColumn = new Column<>("备注", "Remark");
        // Remark holds the material JSON, so the column only shows what MyTextUtil.subString(s, 6)
        // returns.
        remarkColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String s) {
                return MyTextUtil.subString(s, 6);
            }
        });
        remarkColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(remarkColumn);

        Column<String> customerNameColumn = new Column<>("客户名称", "GCustomername");
        customerNameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(customerNameColumn);


        Column<String> remark3 = new Column<>("备注3", "Remark3");
        remark3.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(remark3);


        Column<String> phone = new Column<>("操作员", "Phone");
        phone.setWidth(DensityUtil.dp2px(this, 60));
        columns.add(phone);

        Column<String> remark6 = new Column<>("备注6", "Remark6");
        remark6.setMinWidth(DensityUtil.dp2px(this, 60));
        columns.add(remark6);

        Column<String> chukuphone = new Column<>("出库号码", "chukuphone");
        chukuphone.setWidth(DensityUtil.dp2px(this, 60));
        columns.add(chukuphone);

        // The action column exists only in modes 1, 2, 3 and 5; its header names the operation. In
        // other modes the table has no col 17, so that branch never fires.
        if (this.type == 1 || this.type == 2) {
            Column<String> operateColumn = new Column<>("删除", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(operateColumn);
        }

        if (this.type == 3) {
            Column<String> operateColumn = new Column<>("撤销入库", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(operateColumn);
        }

        if (this.type == 5) {
            Column<String> operateColumn = new Column<>("撤销出库", "operateText");
            operateColumn.setMinWidth(DensityUtil.dp2px(this, 60));
            columns.add(operateColumn);
        }


        // Row numbers on the left; no column letters or title. Row numbers stay fixed while
        // scrolling.
        smartTable.getConfig().setShowYSequence(true);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));

        TableData<BoxInfo> tableData = new TableData<>("", tempShowDataList);
        tableData.setColumns(columns);
        smartTable.setTableData(tableData);

        // Dispatches cell clicks by column number: remark opens the material view and remark 6
        // opens the box detail. The action column asks to confirm the mode's operation, select
        // toggles the tick, and a quantity of zero or below opens the quantity editor.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int col, int row) {
                BoxInfo boxInfo = tempShowDataList.get(row);
                System.out.println("getTableDatagetTableData " + col);
                if (col == 11) {
                    Intent intent = new Intent(BoxListActivity.this, BoxListMaterActivity.class);
                    intent.putExtra("info", boxInfo);
                    startActivity(intent);
                }
                if (col == 15) {
                    Intent intent = new Intent(BoxListActivity.this, BoxListDetailActivity.class);
                    intent.putExtra("boxType", boxType);
                    intent.putExtra("boxId", boxInfo.getBoxid());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                if (col == 17) {
                    showConfirmOperateDialog(boxInfo, row);
                }
                // The tick is stored on the BoxInfo itself, so it survives redraws that reuse the
                // same objects, such as filtering. A new query brings new objects, and the ticks
                // are lost.
                if (col == 1 && tempShowDataList != null && tempShowDataList.size() > 0) {
                    boxInfo.setSelectFlag(boxInfo.getSelectFlag() == 1 ? 0 : 1);
                    smartTable.invalidate();
                }
                if (col == 3 && boxInfo.getQuantity() <= 0.0) {
                    showInputQuantityDialog(boxInfo);
                }
            }
        });
    }

    /**
     * Asks for a new quantity for a box whose quantity is zero or below. Confirming writes the
     * value into the box, the first material and that material's first size, then serialises the
     * materials back into Remark and sends the whole box as JSON. For example, entering "3" sets
     * all three to 3.0, and other materials and sizes keep their values.
     */
    private void showInputQuantityDialog(BoxInfo tempInfo) {
        System.out.println("");
        View chukuChoice = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_quantity_layout, null);
        TextView name = chukuChoice.findViewById(R.id.name);
        name.setText(tempInfo.getName() + "数量修改");
        EditText inputQuantity = chukuChoice.findViewById(R.id.inputQuantity);
        inputQuantity.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(chukuChoice).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank, negative or non-numeric input returns without sending anything. The dialog
                // closes anyway, because it is the positive button.
                if (!inputQuantity.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                    return;
                }

                double data = Double.parseDouble(inputQuantity.getText().toString());

                tempInfo.setQuantity(data);
                if (tempInfo.getMaterInfos() != null && tempInfo.getMaterInfos().size() > 0) {
                    tempInfo.getMaterInfos().get(0).setQuantity(data);
                    if (tempInfo.getMaterInfos().get(0).getSizeData() != null && tempInfo.getMaterInfos().get(0).getSizeData().size() > 0) {
                        tempInfo.getMaterInfos().get(0).getSizeData().get(0).setQuantity(data);
                    }
                }
                Gson mGson = new Gson();
                tempInfo.setRemark(mGson.toJson(tempInfo.getMaterInfos()));

                String jsonBoxInfo = mGson.toJson(tempInfo);
                chukuOparate(tempInfo, String.valueOf(boxType), jsonBoxInfo);
            }
        });
        builder.show();
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);
    }

    /**
     * Saves the edited box with AddMaterialDetial. On success it refreshes the list and
     * immediately prints the edited box with the plain layout (print_type 1).
     */
    private void chukuOparate(BoxInfo tempInfo, String strChuKuType, String jsonBoxInfo) {
        HttpRequestUtil.AddMaterialDetial(this, "1", null, String.valueOf(strChuKuType), jsonBoxInfo, new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                ToastUtils.show("修改成功");
                if (type == 6) {
                    getData(3);
                } else {
                    getData(type);
                }
                print_type = 1;
                List<BoxInfo> selectDataList = new ArrayList<>();
                selectDataList.add(tempInfo);
                operatePrint(selectDataList);
            }

            @Override
            public void Failure() {
                ToastUtils.show("修改失败");
                hideTransLoadingView();
            }
        });
    }

    /**
     * Lists the already-invoiced box names joined by "、" and opens the invoice screen only after
     * confirmation.
     */
    private void showConfirmKaidanDialog(List<String> boxNameList, ArrayList<BoxInfo> selectDataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("箱号" + StringUtils2.join(boxNameList.toArray(new String[boxNameList.size()]), "、") + "已开单，您确定要重复开单？")
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoKaidan(selectDataList);
            }
        });
        builder.show();
    }

    /**
     * Builds the question from the mode and the 1-based row number. On confirmation it sends that
     * one box's ID: mode 1 or 2 deletes it, mode 3 sets status "0" and mode 5 undoes its
     * stock-out.
     */
    private void showConfirmOperateDialog(BoxInfo info, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String menssgeStr = "";
        if (this.type == 1 || this.type == 2) {
            menssgeStr = "您确认要删除第" + (position + 1) + "行[" + info.getName() + "]吗？";
        }
        if (this.type == 3) {
            menssgeStr = "您确认要撤销第" + (position + 1) + "行[" + info.getName() + "]入库吗？";
        }
        if (this.type == 5) {
            menssgeStr = "您确认要撤销第" + (position + 1) + "行[" + info.getName() + "]出库吗？";
        }
        builder.setMessage(menssgeStr)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> selectDataList = new ArrayList<>();
                selectDataList.add(info.getID());
                if (type == 1 || type == 2) {
                    deleteBox(selectDataList);
                }
                if (type == 3) {
                    updateChexiaoStatus(selectDataList, "0");
                }
                if (type == 5) {
                    loadChexiaoChuku(selectDataList);
                }
            }
        });
        builder.show();
    }

    /**
     * Undoes stock-out for the comma-joined IDs of this boxType, then refreshes the list.
     */
    private void loadChexiaoChuku(List<String> selectDataList) {
        HttpRequestUtil.RevokeCkMaterial(StringUtils2.join(selectDataList.toArray(new String[selectDataList.size()]), ","), String.valueOf(boxType), new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                ToastUtils.show("撤销出库成功");
                getData(type);
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Deletes the comma-joined IDs of this boxType and refreshes on success. Failure changes
     * nothing on screen.
     */
    private void deleteBox(List<String> selectDataList) {
        HttpRequestUtil.DeltetMaterial(StringUtils2.join(selectDataList.toArray(new String[selectDataList.size()]), ","), String.valueOf(boxType), new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                ToastUtils.show("删除成功");
                getData(type);
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * Confirmation before stocking out every ticked box.
     */
    private void showConfirmDialog(List<String> selectDataList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认全部出库吗？")
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadChuku(selectDataList);
            }
        });
        builder.show();
    }

    /**
     * Stocks out the comma-joined IDs of this boxType with the "1" argument, then refreshes the
     * list.
     */
    private void loadChuku(List<String> selectDataList) {
        HttpRequestUtil.AddBoxCkMaterial(StringUtils2.join(selectDataList.toArray(new String[selectDataList.size()]), ","), "1", String.valueOf(boxType), null, new HttpResponseHandler(this) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                ToastUtils.show("出库成功");
                getData(type);
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Confirmation for stock-in (status "1") or store entry (any other status, here "2").
     */
    private void showConfirmDialog(List<String> selectDataList, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认全部" + (status.equals("1") ? "入库" : "入店") + "吗？")
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateStatus(selectDataList, status);
            }
        });
        builder.show();
    }

    /**
     * Sends the new status for the comma-joined IDs of this boxType and refreshes. The toast names
     * stock-in for "1" and store entry otherwise.
     */
    private void updateStatus(List<String> selectDataList, String status) {
        HttpRequestUtil.UpBoxMaterialStatus(StringUtils2.join(selectDataList.toArray(new String[selectDataList.size()]), ","), status, String.valueOf(boxType), new HttpResponseHandler(this) {

            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                ToastUtils.show((status.equals("1") ? "入库" : "入店") + "成功");
                getData(type);
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * Used by the mode-3 row action with status "0". It sets the status for the given IDs and
     * refreshes on success.
     */
    private void updateChexiaoStatus(List<String> selectDataList, String status) {
        HttpRequestUtil.UpBoxMaterialStatus(StringUtils2.join(selectDataList.toArray(new String[selectDataList.size()]), ","), status, String.valueOf(boxType), new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                ToastUtils.show((status.equals("1") ? "撤销入库" : "撤销入店") + "成功");
                getData(type);
            }

            @Override
            public void Failure() {
            }
        });
    }

    /**
     * A RefreshEvent re-queries the same way the search button does, including mode 6's two-step
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (type == 6) {
            getData(3);
        } else {
            getData(type);
        }
    }

}
