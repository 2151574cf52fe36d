/*
 * Scans codes with an HMS RemoteView camera, turns each scanned string into a material row, and
 * lists the rows newest-first in a SmartTable. On start it restores a saved customer from
 * preferences and loads the material list, then the size list, through two chained requests; each
 * scan is matched against these lists. Every accepted scan gives a beep and vibration, then posts
 * a PlayEvent that this activity's own handler turns into a success, failure or repeat sound. The
 * order button merges rows that have a quantity into one entry per material and passes them, with
 * the chosen customer, to XiangKaidanActivity. The customer is set from preferences or from a
 * GongChangSelectEvent.
 */
package com.quaterel.erp.kaidan;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.ChdMaterInfo;
import com.quaterel.bean.dingcan.ChdSizeInfo;
import com.quaterel.bean.dingcan.GonchangInfo;
import com.quaterel.bean.event.GongChangSelectEvent;
import com.quaterel.bean.event.PlayEvent;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.bean.xiang.CaiLiaoInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.GongchangZiliaoActivity;
import com.quaterel.erp.xiang.XiangKaidanActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.DensityUtil;
import com.quaterel.utils.SoftKeyboardUtils;
import com.quaterel.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KaidanSaomaActivity extends BaseActivity {

    @BindView(R.id.cameraLayout)
    FrameLayout cameraLayout;//扫码布局
    @BindView(R.id.capture_crop_view)
    RelativeLayout cameraLayoutCropView;//扫码布局
    @BindView(R.id.scanLine)
    ImageView scanLine;//扫码线条
    @BindView(R.id.smartTable)
    SmartTable smartTable;

    @BindView(R.id.btnSelect)
    Button btnSelect;

    private RemoteView remoteView;
    /**
     * Screen width in pixels, set in initCamera and used only to center the scan bounding box
     * horizontally.
     */
    private int mScreenWidth;
    /**
     * Materials from GetGWLList; null until the first successful load, in which case scans match
     * nothing and every row plays the failure sound.
     */
    private List<CaiLiaoInfo> dataList;
    /**
     * Scanned rows, newest at index 0; created on the first well-formed scan, and the same list
     * object is what the table shows and what taps and the quantity dialog edit.
     */
    private List<ChdMaterInfo> showDataList;
    /**
     * Size entries loaded after dataList; a scan gets a size line only when an entry matches both
     * its material ID and its size name.
     */
    private List<SizeData> sizeDataList;
    /**
     * Chosen customer; null until restored in initOther or received in onEvent, and btnKaidan
     * refuses to continue while it is null.
     */
    private GonchangInfo gonchangInfo;

    /**
     * Holds only the most recently created player; each player is released by its own completion
     * listener, not through this field.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * Code text to the time it was last accepted; it is cleared before each put, so it holds at
     * most one entry. Example: A at 0 s accepted, A at 5 s ignored, B at 6 s accepted, A at 7 s
     * accepted again because only B is remembered.
     */
    private Map<String, Long> resultMap = new HashMap<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan_kaidansaoma_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    /**
     * Reads the customer JSON under the same key that onEvent(GongChangSelectEvent) writes; an
     * empty string means none was chosen and gonchangInfo stays null. Then starts the material and
     * size loads.
     */
    @Override
    protected void initOther() {
        String gonchangInfoStr = UserMsgSp.getStringDataByKey("gongchangSelectSaoma", "");
        if (!TextUtils.isEmpty(gonchangInfoStr))
            gonchangInfo = new Gson().fromJson(gonchangInfoStr, GonchangInfo.class);
        getData();
    }

    @Override
    protected void setListener() {

    }

    /**
     * initCamera reads bound views such as cameraLayoutCropView and cameraLayout, so it runs after
     * super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCamera(savedInstanceState);
    }

    /**
     * Sizes the crop view to a 200 dp square and builds a matching bounding box in screen pixels.
     * Example: screen 1080 px wide, square 600 px gives left 240 and right 840; top is a 32 dp
     * offset plus the status bar height, bottom is top plus 600.
     */
    private void initCamera(Bundle savedInstanceState) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        cameraLayoutCropView.getLayoutParams().height = width;
        cameraLayoutCropView.getLayoutParams().width = width;

        Rect rect = new Rect();
        rect.left = mScreenWidth / 2 - width / 2;
        rect.right = mScreenWidth / 2 + width / 2;
        rect.top = DensityUtil.dp2px(this, 60 - 28) + getStatusBarHeight();
        rect.bottom = DensityUtil.dp2px(this, 60 - 28) + getStatusBarHeight() + width;


        // The bounding box limits recognition to the crop square, and ALL_SCAN_TYPE accepts every
        // code format the kit supports.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();

        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first decoded result is used; null or empty results are dropped
                // silently.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    System.out.println("setOnResultCallback == " + result[0].getOriginalValue());
                    if (!TextUtils.isEmpty(result[0].getOriginalValue())) {
                        scanResult(result[0].getOriginalValue());
                    } else {
                        ToastUtils.show("扫码结果内容为空");
                    }
                }


            }
        });

        // RemoteView needs each Activity lifecycle call forwarded to it: onCreate here before it
        // is added to the layout, the rest in onStart through onDestroy below.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        cameraLayout.addView(remoteView, params);

        // Moves the scan line from the top of its parent to 90% of the parent's height over one
        // second, then jumps back and repeats without end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels; any failure is caught and gives 0, so the scan box then starts just the 32 dp
     * offset from the top.
     */
    private int getStatusBarHeight() {
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight1 = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight1;
    }

    /**
     * Expects "name-...-size&rest". Example: "Oak-Board-XL&123" gives showName "Oak-Board-XL",
     * material "Oak-Board", size "XL". Split drops trailing empty strings, so "Oak-XL&" yields one
     * part and shows the format toast.
     */
    public void scanResult(String s) {
        long currentMillis = System.currentTimeMillis();
        //同一结果8秒内不重复处理
        if (resultMap.get(s) == null || resultMap.get(s) + 8000 < currentMillis) {
            remoteView.pauseContinuouslyScan();
            remoteView.resumeContinuouslyScan();
        } else {
            return;
        }
        // Clearing first keeps the map at one entry, so duplicate suppression only covers the
        // immediately previous code.
        resultMap.clear();
        resultMap.put(s, currentMillis);
        // Beep and vibration run before parsing, so a malformed code is still signalled before its
        // format toast.
        scanResultDone();
        String[] strArr = s.split("&");
        if (strArr.length == 2) {
            String showName = strArr[0];//名称-尺寸
            String[] showNameArr = showName.split("-");
            if (showNameArr.length >= 2) {
                if (showDataList == null) showDataList = new ArrayList<>();
                //材料名称
                String[] float_name = new String[showNameArr.length - 1];
                for (int i = 0; i < float_name.length; i++) {
                    float_name[i] = showNameArr[i];
                }
                String materialName = StringUtils2.join(float_name, "-");
                String size_name = showNameArr[showNameArr.length - 1];

                ChdMaterInfo info = new ChdMaterInfo();
                info.setShowName(showName);
                info.setGMaterialNAME(materialName);
                // Quantity starts at 0 and becomes 1 only when both a material and a size match
                // below.
                info.setQuantity(0);
                info.setScanTime(DateTimeUtil.dateToStr("HH:mm:ss", Calendar.getInstance().getTime()));

                // Takes the first material whose name equals the scanned one and whose Wages1 is
                // non-empty; the price is the text before the first "-", e.g. "12.5-15" gives
                // 12.5. A name match with empty Wages1 is passed over.
                if (dataList != null && dataList.size() > 0) {
                    for (CaiLiaoInfo paramsInfo : dataList) {
                        if (paramsInfo.getName().equals(info.getGMaterialNAME()) && !TextUtils.isEmpty(paramsInfo.getWages1())) {
                            info.setPrice(Double.parseDouble(paramsInfo.getWages1().split("-")[0]));
                            info.setGMaterialID(paramsInfo.getID());
                            info.setDanwei(paramsInfo.getDanwei());

                            // Each matching size entry replaces the size list with a fresh
                            // one-line list of quantity 1, so several matches still leave one
                            // line. With no match, sizeData stays null.
                            if (sizeDataList != null) {
                                for (SizeData sizeData : sizeDataList) {
                                    if (sizeData.getGMaterialID().equals(paramsInfo.getID()) && sizeData.getSizename().equals(size_name)) {
                                        List<ChdSizeInfo> sizeInfos = new ArrayList<>();
                                        ChdSizeInfo chdSizeInfo = new ChdSizeInfo();
                                        chdSizeInfo.setSizename(size_name);
                                        chdSizeInfo.setQuantity(1);
                                        sizeInfos.add(chdSizeInfo);
                                        info.setQuantity(1);
                                        info.setSizeData(sizeInfos);
                                    }
                                }
                            }
                            // Stops at the first usable material, so later entries with the same
                            // name are never considered.
                            break;
                        }
                    }
                }

                // A scan whose showName already exists is still added, but flagged with quantity 0
                // on the row and its size line, so btnKaidan's quantity filter skips it and the
                // table paints it red.
                if (showDataList.size() > 0) {
                    int repeatData = 0;
                    for (ChdMaterInfo temp : showDataList) {
                        if (temp.getShowName().equals(info.getShowName())) {
                            repeatData++;
                            break;
                        }
                    }
                    if (repeatData > 0) {
                        //重复数据
                        info.setRepeatFlag(true);
                        info.setQuantity(0);
                        if (info.getSizeData() != null && info.getSizeData().size() > 0) {
                            info.getSizeData().get(0).setQuantity(0);
                        }
                    }

                }

                showDataList.add(0, info);//最新数据显示在上面

                // Repeat plays status 2; no material ID or no size list plays status 0; a fully
                // matched new row plays status 1.
                if (info.isRepeatFlag()) {
                    EventBus.getDefault().post(new PlayEvent(2));//播放重复数据音效
                } else if (TextUtils.isEmpty(info.getGMaterialID()) || info.getSizeData() == null) {
                    EventBus.getDefault().post(new PlayEvent(0));//播放失败数据音效
                } else {
                    EventBus.getDefault().post(new PlayEvent(1));//播放成功数据音效
                }

                // Rebuilds the whole table, including row numbers and the total header, from the
                // updated list.
                setData(showDataList);

            } else {
                ToastUtils.show("扫码结果格式异常");
            }
        } else {
            ToastUtils.show("扫码结果格式异常");
        }

    }

    /**
     * 提示音
     */
    private void scanResultDone() {
        //提示音
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.beep);
        // Each call creates a new player whose completion listener releases it, so overlapping
        // beeps each free their own player.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();

        //振动
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 ms alongside the beep.
        vibrator.vibrate(300L);
    }

    /**
     * Forwards each lifecycle step so the camera preview starts, pauses and stops with the
     * activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @OnClick(R.id.btnSelect)
    public void btnSelect(View view) {
        // Opens the customer list; this activity takes its customer from
        // onEvent(GongChangSelectEvent), and no activity result is read here.
        Intent intent = new Intent(KaidanSaomaActivity.this, GongchangZiliaoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnKaidan)
    public void btnKaidan(View view) {
        // A customer is required before any rows are examined.
        if (gonchangInfo == null) {
            ToastUtils.show("请选择一个客户");
            return;
        }
        // Only rows with quantity above 0 and at least one size line count, so repeats left at 0
        // and unmatched rows drop out. Rows are grouped by material name; a material's first row
        // is copied through a Gson round trip into infos, and later rows merge into that copy.
        // Example, newest first: Oak-XL(1), Oak-L(1), Pine-XL(1) gives Oak with sizes XL and L,
        // quantity 2, plus Pine with XL, quantity 1.
        if (showDataList != null && showDataList.size() > 0) {
            ArrayList<ChdMaterInfo> infos = new ArrayList<>();
            for (ChdMaterInfo info : showDataList) {
                if (info.getQuantity() > 0 && info.getSizeData() != null && info.getSizeData().size() > 0) {
                    int addNum = 0;//不同材料进行添加
                    if (infos.size() > 0) {
                        // info_1 is a copy of a row in showDataList, so merging into it leaves the
                        // displayed rows' quantities and size lines as they are.
                        for (ChdMaterInfo info_1 : infos) {
                            // addNum counts entries with another material; the loop breaks at the
                            // first entry with the same name, so addNum equals infos.size() only
                            // when no entry shares this material.
                            if (!info.getGMaterialNAME().equals(info_1.getGMaterialNAME())) {//不同材料
                                addNum++;
                                continue;
                            }
                            // A different showName for the same material means another size, so
                            // its size line is appended and its quantity added to the total.
                            if (!info.getShowName().equals(info_1.getShowName())) {
                                //同一材料不同尺寸还是添加
                                info_1.getSizeData().add(info.getSizeData().get(0));//同一材料不同尺寸
                                info_1.setQuantity(info_1.getQuantity() + info.getQuantity());
                            } else {
                                //同一材料同一尺寸，数量累加
                                int sizeNum = 0;
                                for (ChdSizeInfo chdSizeInfo : info_1.getSizeData()) {
                                    if (chdSizeInfo.getSizename().equals(info.getSizeData().get(0).getSizename())) {
                                        chdSizeInfo.setQuantity(chdSizeInfo.getQuantity() + info.getSizeData().get(0).getQuantity());
                                        info_1.setQuantity(info_1.getQuantity() + info.getSizeData().get(0).getQuantity());
                                        break;
                                    } else {
                                        sizeNum++;
                                    }
                                }
                                if (sizeNum == info_1.getSizeData().size()) {
                                    info_1.getSizeData().add(info.getSizeData().get(0));//同一材料不同尺寸
                                    info_1.setQuantity(info_1.getQuantity() + info.getQuantity());
                                }
                            }
                            break;
                        }
                        if (addNum == infos.size())
                            infos.add(new Gson().fromJson(new Gson().toJson(info), ChdMaterInfo.class));
                    } else {
                        infos.add(new Gson().fromJson(new Gson().toJson(info), ChdMaterInfo.class));
                    }
                }
            }

            // Each merged entry gets the customer's ID, phone and name, and an amount of price
            // times total quantity, e.g. 12.5 × 3 = 37.5.
            if (infos.size() > 0) {
                for (ChdMaterInfo info : infos) {
                    info.setCustomerId(gonchangInfo.getID());
                    info.setCustomerPhone(gonchangInfo.getTelephoneNo());
                    info.setGCustomername(gonchangInfo.getName());
                    info.setJinE(info.getPrice() * info.getQuantity());
                }
                Intent intent = new Intent(KaidanSaomaActivity.this, XiangKaidanActivity.class);
                intent.putExtra("gongchangInfo", gonchangInfo);
                // The merged list, the customer and type 0 are passed as extras to
                // XiangKaidanActivity.
                intent.putExtra("infos", infos);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                // Every scanned row was a repeat at 0 or lacked a material or size match.
                ToastUtils.show("没有匹配的材料可以开单");
            }

        } else {
            ToastUtils.show("请选择一个材料");
        }
    }

    /**
     * Reloads materials and then sizes; rows already scanned keep the price and sizes matched when
     * they were scanned.
     */
    @OnClick(R.id.btnRefresh)
    public void btnRefresh(View view) {
        getData();
    }


    @Override
    public void onClick(View v) {
        // Only the back view is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Numbers rows from the list size down to 1, so the newest, top row carries the highest
     * number, and sums quantities for the header. Example: three rows with quantities 1, 0, 2 get
     * indexes 3, 2, 1 and a header of "共(3.0)", as the sum is a double.
     */
    private void setData(List<ChdMaterInfo> dataList) {
        int index = dataList.size();
        double quantity_all = 0;
        for (ChdMaterInfo info : dataList) {
            quantity_all += info.getQuantity();
            info.setIndex(index);
            index--;
        }

        List<Column> columnInfos = new ArrayList<>();
        // Each column binds to a ChdMaterInfo property by the field name given as its second
        // argument.
        Column serialColumn = new Column<>("序号", "index");
        serialColumn.setWidth(DensityUtil.dp2px(this, 10));
        columnInfos.add(serialColumn);

        Column nameColumn = new Column<>("名称", "showName");
        // The name column stays fixed when the table scrolls sideways.
        nameColumn.setFixed(true);
        nameColumn.setWidth(DensityUtil.dp2px(this, 80));
        nameColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnInfos.add(nameColumn);

        Column priceColumn = new Column<>("价格", "Price");
        priceColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnInfos.add(priceColumn);

        Column quantityColumn = new Column<>("共(" + quantity_all + ")", "quantity");
        quantityColumn.setMinWidth(DensityUtil.dp2px(this, 60));
        columnInfos.add(quantityColumn);

        Column timeColumn = new Column<>("时间", "scanTime");
        timeColumn.setWidth(DensityUtil.dp2px(this, 60));
        columnInfos.add(timeColumn);


        // Hides the row and column sequence bars and the table title.
        smartTable.getConfig().setShowYSequence(false);
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowTableTitle(false);
        smartTable.getConfig().setFixedXSequence(true);
        smartTable.getConfig().setFixedYSequence(true);
        smartTable.getConfig().setVerticalPadding(DensityUtil.dp2px(this, 12));
        smartTable.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(this, 14), ContextCompat.getColor(this, R.color.text_deep_color)));
        // The table is built on the caller's list object, so edits to that list appear at the next
        // setData.
        TableData<ChdMaterInfo> mTableData = new TableData<>("", dataList);
        mTableData.setColumns(columnInfos);
        smartTable.setTableData(mTableData);

        // Rows flagged as repeats get the red background; all other rows, and any row index past
        // the list end, return 0.
        BaseCellBackgroundFormat<CellInfo> cellBackgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                if (cellInfo.row < dataList.size()) {
                    if (dataList.get(cellInfo.row).isRepeatFlag()) {
                        return ContextCompat.getColor(KaidanSaomaActivity.this, R.color.dingcan_red);
                    } else {
                        return 0;
                    }
                }

                return 0;
            }
        };

        smartTable.getConfig().setContentCellBackgroundFormat(cellBackgroundFormat);
        smartTable.invalidate();
        // A new TableData is made on each call, so the click listener is attached again every
        // time.
        smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener<ChdMaterInfo>() {
            @Override
            public void onClick(Column column, String value, ChdMaterInfo chdMaterInfo, int col, int row) {

                // Table rows are shown in list order, so row indexes dataList directly.
                ChdMaterInfo info = dataList.get(row);

                // col follows the column order built above. 1 is the name column, where a tap
                // deletes the row and redraws. 3 is the quantity column, where a tap opens the
                // edit dialog.
                if (col == 1) {
                    dataList.remove(info);
                    setData(dataList);
                }
                if (col == 3) {
                    //数量修改
                    showInputQuantityDialog(info);
                }

            }
        });
    }

    /**
     * Opens a dialog prefilled with the row's current quantity. On confirm, only non-empty numeric
     * input above 0 is applied, to the row and its first size line, then the table is redrawn;
     * other input closes the dialog with no change. The repeat flag is not cleared, so an edited
     * repeat stays red but now passes btnKaidan's quantity filter.
     */
    private void showInputQuantityDialog(ChdMaterInfo info) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_input_chuku_quantity_layout, null);
        TextView txt_title = inflate.findViewById(R.id.name);
        txt_title.setText(info.getShowName() + "数量修改");
        final EditText inputQuantity = inflate.findViewById(R.id.inputQuantity);
        inputQuantity.setText(info.getQuantity() + "");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate).setNegativeButton("取消", null);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(inputQuantity.getText().toString()) && CommonUtils.isDouble(inputQuantity.getText().toString()) && Double.parseDouble(inputQuantity.getText().toString()) > 0) {
                    double quantity = Double.parseDouble(inputQuantity.getText().toString());
                    info.setQuantity(quantity);
                    if (info.getSizeData() != null && info.getSizeData().size() > 0) {
                        info.getSizeData().get(0).setQuantity(quantity);
                    }
                    setData(showDataList);
                }

            }
        });
        builder.show();

        // The keyboard is requested for the quantity field after the dialog is shown.
        SoftKeyboardUtils.showSoftKeyboard(this, inputQuantity);

    }


    /**
     * Stores the chosen customer, puts its name on the select button and saves its JSON under the
     * key initOther reads. A null customer clears the field but leaves the saved value, so the
     * next launch restores the earlier customer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GongChangSelectEvent event) {
        gonchangInfo = event.getInfo();
        if (gonchangInfo != null) {
            btnSelect.setText("" + gonchangInfo.getName());
            UserMsgSp.saveStringDataToSharePreference("gongchangSelectSaoma", new Gson().toJson(gonchangInfo));
        }
    }

    /**
     * Loads materials; on success the "List" array replaces dataList and the size load starts,
     * even when "List" is absent. A JSON parse error stops the chain, so sizes are not loaded, and
     * a failed request changes nothing.
     */
    private void getData() {
        HttpResponseHandler handler = new HttpResponseHandler(this) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                System.out.println("GetGWLList --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    if (object.has("List")) {
                        String listJson = object.getString("List");
                        dataList = gson.fromJson(listJson, new TypeToken<List<CaiLiaoInfo>>() {
                        }.getType());
                    }

                    getAllSizeData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure() {
            }
        };

        HttpRequestUtil.GetGWLList(null, "", "0", handler);
    }


    /**
     * Loads size entries with the "all" argument; sizeDataList is replaced only when the response
     * has a "List" key.
     */
    private void getAllSizeData() {
        HttpResponseHandler handler = new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("GetGMaterialsize --- " + httpParse.returnData);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(httpParse.returnData);
                    if (object.has("List")) {
                        String listJson = object.getString("List");
                        sizeDataList = gson.fromJson(listJson, new TypeToken<List<SizeData>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure() {

            }
        };
        HttpRequestUtil.GetGMaterialsize(null, "all", handler);
    }

    /**
     * Status 0 plays the failure sound, 2 the repeat sound, and any other value the success sound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEvent event) {
        if (event.getStatus() == 0) {
            playSound(R.raw.fail);
        } else if (event.getStatus() == 2) {
            playSound(R.raw.my);
        } else {
            playSound(R.raw.success);
        }
    }

    /**
     * Same pattern as the beep: a new player per call, released by its own completion listener.
     */
    private void playSound(int res) {
        //提示音
        mMediaPlayer = MediaPlayer.create(mContext, res);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }
}
