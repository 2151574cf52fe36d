/*
 * Sets up an editing screen for a table whose rows are colors (colorTables) and whose columns are
 * sizes (sizeTables). The header label fields and their columns are shown or hidden by Intent
 * extras and stored UserMsgSp preferences. loadViewLayout picks a layout for the screen
 * orientation, and findViewById binds the widgets. initOther uses those bound widgets, so it must
 * run after findViewById. It reads the launch extras, seeds the size columns from saved quick
 * sizes, rebuilds the table and finally calls getData. Selection indexes, text watchers and
 * per-cell records are fields shared by the whole activity.
 */
package com.quaterel.erp.other.edit;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.StyleEvent;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.MyTextUtil;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.ErpStyleList2Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Most fields start as empty lists, -1 indexes or false flags, and initOther fills them from the
 * launching Intent.
 */
public class ErpPatternActivity extends BaseActivity {

    private static int TIME2 = 4000;
    private static long time;
    private TextView tv_all_num;
    private MyHScrollView horizontalScrollVie_head;
    private TextView tv_title;
    private EditText edt_pihao;
    private EditText edt_yongliang, edt_cengshu, edt_remark;

    private ListView lv_table, lv_color;
    private Button btn_color_add, btn_color_del;
    private LinearLayout ly_size;
    private Button btn_size_add, btn_size_del, btn_size_del2, btn_size, edt_StyleNo;
    private Button btn_table_summit;
    private PatternColorAdapter patternColorAdapter;
    private PatternTableAdapter patternTableAdapter;
    private CheckBox checkbox1;
    /**
     * Filled in initOther only when the launching Intent carries a "zaHao" extra; otherwise they
     * stay null.
     */
    private String zaHao, yanSe, chiMa, yanSeId, chiMaId, yueZongName;
    private String packingID;
    private long downTimeMill;
    private Long totalNub;
    private int pihao;
    private String lastAddSize;
    private Boolean isDuanKou = false;
    private ErpStyleList2Dialog erpStyleListDialog;
    private int addSizePosition = -1;
    private int startPackingNo = 1;
    private String orderno, id, name;
    private int isremarkcome;
    private String remark, remarkID, remarkKey;
    private View v_table_head;
    private AddErp2Model addErpModel;
    private JSONArray sizeArrays, colorArrays, styleArrays;
    private List<String> colorContents;
    private List<String> colorIDs;
    private List<String> sizeContents;
    private List<String> sizeIDs;
    private String leixing;
    private String total;
    private boolean isMove;
    /**
     * Defaults to "" rather than null, so it is non-null when the Intent has no "orderNo" extra.
     */
    private String orderid = "";
    private String orderNo2 = "";
    private int yueZong;
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean inventory;
    private boolean isJIaZa = false;
    private boolean isInit = false;
    private boolean isNoShow = false;
    private boolean isFrist = true;
    private boolean isAll = false;
    private boolean isStore = false;
    private boolean isShowMaterial = false;
    private boolean isNotShowMaterialRemark = false;
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    /**
     * -1 means no style is selected.
     */
    private int styleSelectPosition = -1;
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    private List<ColorTable> colorTablesSave = new ArrayList<>();
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<String> colorContents2 = new ArrayList<>();
    private List<String> colorContents3 = new ArrayList<>();
    private List<String> colorIDs2 = new ArrayList<>();
    /**
     * -1 means no color row is selected.
     */
    private int colorSelectPosition = -1;
    private String colorAddLast = null;
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * Starts at -1; when isInit is false, initOther sets it to the number of quick sizes, one past
     * the last seeded column (3 quick sizes give 3).
     */
    private int sizeSelectPosition = -1;
    private String[] sizeType = {"数字", "数字"};
    private int beizhuY = -1;
    /**
     * Each watcher is created with its own tag string; the one kept in textChangeWatchPihao uses
     * the tag "beizhu", which matches the edt_beizhu view bound into edt_pihao.
     */
    private TextChangeWatchBeiZhu textChangeWatchPihao = new TextChangeWatchBeiZhu("beizhu");
    private TextChangeWatchBeiZhu textChangeWatchYongliang = new TextChangeWatchBeiZhu("yongliang");
    private TextChangeWatchBeiZhu textChangeWatchCengshu = new TextChangeWatchBeiZhu("cengshu");
    private TextChangeWatchBeiZhu textChangeWatchRemark = new TextChangeWatchBeiZhu("remark");
    /**
     * Starts false, so text changes are not handled until this is turned on.
     */
    private boolean enableTextChangeWatch = false;
    /**
     * Created while the activity is being constructed, so it posts to that thread's Looper, which
     * is normally the main thread.
     */
    private Handler watchHandle = new Handler();
    private int mCurrentTouchedColorIndex = -1;
    private int mCurrentTouchedSizeIndex = -1;
    /**
     * Nested map of string keys to string values; it starts empty.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();
    private List<Long> allNumArraysSize = new ArrayList<>();
    private int msg = 0;
    private float x = 0.0F;
    private float y = 0.0F;
    private Rect mRect = null;

    /**
     * One color row: its display name, its position kept as a string, and its ID.
     */
    public class ColorTable implements Serializable {
        String colorName;
        String locationIndex;
        String ID;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }


    }

    /**
     * One size column: its display name, its position kept as a string, and its ID; initOther
     * fills the ID from the quick-size bean's getColorId.
     */
    public class SizeTable {
        String sizeName;
        public String locationIndex;
        String ID;

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }
    }

    @Override
    protected void loadViewLayout() {
        // Landscape and portrait use different layouts, and both must define every view id that
        // findViewById looks up.
        if (CommonUtils.isLandscape(mContext))
            setContentView(R.layout.activity_erp_pattern_landspace);
        else
            setContentView(R.layout.activity_erp_pattern);

    }

    private TextView sp_girard;
    private CheckBox btn_select, showPihaoFlag;
    private int dayinzhashu;
    private String categoryName;
    private String StyleCategoryID;
    private HorizontalScrollView horScroll_size, horScroll_sizexx;
    private LinearLayout horizontalScrollView_containter_head, llChiMa1;

    @Override
    protected void findViewById() {
        sp_girard = (TextView) findViewById(R.id.sp_girard);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        v_table_head = findViewById(R.id.v_table_head);
        llChiMa1 = (LinearLayout) findViewById(R.id.llChiMa1);
        horScroll_sizexx = (HorizontalScrollView) findViewById(R.id.horScroll_sizexx);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The view with id edt_beizhu is held in the edt_pihao field, and initOther gives it the
        // "匹号" label.
        edt_pihao = (EditText) findViewById(R.id.edt_beizhu);
        edt_yongliang = (EditText) findViewById(R.id.edt_yongliang);
        edt_cengshu = (EditText) findViewById(R.id.edt_cengshu);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        showPihaoFlag = (CheckBox) findViewById(R.id.showPihaoFlag);
        // Both checkbox states and the size-row visibility come from stored preferences, so they
        // persist between launches.
        showPihaoFlag.setChecked(UserMsgSp.getShowPihaoFlag());
        // Only the value "1" shows the second size strip; any other value hides both the strip and
        // its container.
        if (UserMsgSp.getXianShiChiMa().equals("1")) {
            llChiMa1.setVisibility(View.VISIBLE);
            horScroll_sizexx.setVisibility(View.VISIBLE);
        } else {
            llChiMa1.setVisibility(View.GONE);
            horScroll_sizexx.setVisibility(View.GONE);
        }
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        lv_table = (ListView) findViewById(R.id.lv_table);
        lv_color = (ListView) findViewById(R.id.lv_color);
        btn_color_add = (Button) findViewById(R.id.btn_color_add);
        btn_color_del = (Button) findViewById(R.id.btn_color_del);
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        btn_size_add = (Button) findViewById(R.id.btn_size_add);
        btn_size_del = (Button) findViewById(R.id.btn_size_del);
        btn_size_del2 = (Button) findViewById(R.id.btn_size_del2);
        btn_size = (Button) findViewById(R.id.btn_size);
        edt_StyleNo = (Button) findViewById(R.id.edt_StyleNo);
        btn_table_summit = (Button) findViewById(R.id.btn_table_summit);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        btn_select = (CheckBox) findViewById(R.id.btn_select);
    }


    @Override
    protected void initOther() {
        //获取快捷尺码
        erpFastSizeBeans = GsonUtil.jsonToList(UserMsgSp.getUserSelectKey(), ErpFastSizeBean.class);
        isAll = getIntent().getBooleanExtra("isAll", false);
        isStore = getIntent().getBooleanExtra("isStore", false);
        inventory = getIntent().getBooleanExtra("inventory", false);
        yueZong = getIntent().getIntExtra("yuezong", 0);
        yueZongName = getIntent().getStringExtra("yuezongname");
        // In portrait only, a blank footer half the screen high lets the last rows of lv_table
        // scroll up, away from the bottom edge.
        if (!CommonUtils.isLandscape(mContext)) {
            View view = new View(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenHeight(mContext) / 2));
            lv_table.addFooterView(view);
        }

        rebuildDefaultSize();

        textWidth = (int) CommonUtils.dpToPixel(45, mContext);

        // The header row reuses the EditTexts as column titles, showing fixed labels.
        edt_pihao.setText("匹号");
        edt_cengshu.setText("层数");
        edt_yongliang.setText("用量");
        edt_remark.setText("备注");

        // That column is hidden only in portrait with the stored flag on; landscape always shows
        // it.
        if (UserMsgSp.getShowPihaoFlag() && !CommonUtils.isLandscape(mContext)) {
            edt_pihao.setVisibility(View.GONE);
        } else {
            edt_pihao.setVisibility(View.VISIBLE);
        }
        // The "匹号" header is made non-focusable, while the other three headers are enabled through
        // MyTextUtil.
        edt_pihao.setFocusable(false);
        edt_pihao.setBackgroundColor(Color.WHITE);
        MyTextUtil.setEditEnable(edt_cengshu);
        MyTextUtil.setEditEnable(edt_yongliang);
        MyTextUtil.setEditEnable(edt_remark);
        // The two material headers appear together; the remark header is hidden as well when
        // isNotShowMaterialRemark is true.
        if (isShowMaterial) {
            edt_cengshu.setVisibility(View.VISIBLE);
            edt_yongliang.setVisibility(View.VISIBLE);
            if (isNotShowMaterialRemark) {
                edt_remark.setVisibility(View.GONE);
            } else {
                edt_remark.setVisibility(View.VISIBLE);
            }
        } else {
            edt_cengshu.setVisibility(View.GONE);
            edt_remark.setVisibility(View.GONE);
            edt_yongliang.setVisibility(View.GONE);
        }
        // Alpha 0 makes the button invisible, but it still takes up layout space and can still
        // receive clicks.
        btn_table_summit.setAlpha(0);
        v_table_head.setFocusable(true);
        v_table_head.setClickable(true);
        // A stored value of 0 leaves the box unchecked; any other value checks it.
        if (UserMsgSp.getPatternHeng() == 0) {
            checkbox1.setChecked(false);
        } else {
            checkbox1.setChecked(true);
        }

        // When the extra is absent, "0" is the default value.
        if (getIntent().getStringExtra("leixing") != null) {
            leixing = getIntent().getStringExtra("leixing");
        } else {
            leixing = "0";
        }
        // An "orderNo" extra locks the screen to that order. The style button shows the order
        // number and cannot take focus, sp_girard is hidden and disabled, and isNoShow is set.
        if (getIntent().getStringExtra("orderNo") != null) {
            orderid = getIntent().getStringExtra("orderId");
            String orderNo = getIntent().getStringExtra("orderNo");
            orderNo2 = getIntent().getStringExtra("orderNo");
            categoryName = getIntent().getStringExtra("categoryName");
            StyleCategoryID = getIntent().getStringExtra("StyleCategoryID");
            // When "orderNo" is present, "dayinzhashu" must also be an integer string, or
            // Integer.parseInt throws NumberFormatException.
            dayinzhashu = Integer.parseInt(getIntent().getStringExtra("dayinzhashu"));
            total = getIntent().getStringExtra("total");
            // The fractional part is dropped, so "12.50" becomes "12"; the dot is escaped because
            // split takes a regular expression.
            if (total.contains(".")) {
                String[] newString = total.split("\\.");
                total = newString[0];
            }

            System.out.println("orderNo=======" + orderNo + "categoryName========" + categoryName + "dayinzhashu========" + dayinzhashu + " == " + orderid);

            edt_StyleNo.setFocusable(false);
            edt_StyleNo.setFocusableInTouchMode(false);
            edt_StyleNo.setText(orderNo);
            sp_girard.setVisibility(View.GONE);
            sp_girard.setFocusable(false);
            sp_girard.setFocusableInTouchMode(false);
            sp_girard.setEnabled(false);
            isNoShow = true;
        } else {
            total = "0";
        }
        // Without "orderNo", dayinzhashu keeps its default of 0, so total is "0" in that case too;
        // an order that parses to 0 also resets total, e.g. "12" becomes "0".
        if (dayinzhashu == 0) {
            total = "0";
        }

        // The remark extra must contain "&", or reading index 1 throws
        // ArrayIndexOutOfBoundsException; here the two halves are only printed.
        if (getIntent().getStringExtra("isremarkcome") != null) {
            isremarkcome = 1;
            remarkID = getIntent().getStringExtra("remarkID");
            remarkKey = getIntent().getStringExtra("remarkKey");
            remark = getIntent().getStringExtra("remark");
            Gson gson = new Gson();
            String colortablesString = remark.split("&")[0];
            String sizetablesString = remark.split("&")[1];
            System.out.println("colortablesString=============" + colortablesString + "sizetablesString========" + sizetablesString);
        } else {
            // isremarkcome is 1 when the launch carries a remark and 7 otherwise.
            isremarkcome = 7;
        }
        if (getIntent().getStringExtra("zaHao") != null) {
            zaHao = getIntent().getStringExtra("zaHao");
            yanSe = getIntent().getStringExtra("yanSe");
            chiMa = getIntent().getStringExtra("chiMa");
            yanSeId = getIntent().getStringExtra("yanSe");
            chiMaId = getIntent().getStringExtra("chiMa");
            packingID = getIntent().getStringExtra("packingID");
        }
        // After dealWithColorPosition(2), the table scrolls to index colorTables.size(), which is
        // the end of the updated rows.
        btn_color_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithColorPosition(2);
                lv_table.setSelection(colorTables.size());
            }
        });
        isMore = getIntent().getBooleanExtra("isMore", false);
        isChange = getIntent().getBooleanExtra("isChange", false);
        isJIaZa = getIntent().getBooleanExtra("isJIaZa", false);
        // When isJIaZa is true, toggling the checkbox saves the flag and posts a StyleEvent on the
        // default EventBus so that subscribers can refresh.
        if (isJIaZa) {
            showPihaoFlag.setVisibility(View.VISIBLE);
            sp_girard.setVisibility(View.GONE);
            showPihaoFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserMsgSp.setShowPihaoFlag(isChecked);
                    EventBus.getDefault().post(new StyleEvent());
                }
            });
        }
        isInit = getIntent().getBooleanExtra("isInit", false);
        // When isInit is false, each quick size becomes a column in stored order before
        // reBuildTable runs. The title then shows the counts at that moment, e.g. 5 sizes and 3
        // colors give "共5码\n3色".
        if (!isInit) {
            sizeSelectPosition = erpFastSizeBeans.size();
            for (int i = 0; i < erpFastSizeBeans.size(); i++) {
                SizeTable sizeTable = new SizeTable();
                sizeTable.setSizeName(erpFastSizeBeans.get(i).getSize());
                sizeTable.setLocationIndex(erpFastSizeBeans.get(i).getIndex());
                sizeTable.ID = erpFastSizeBeans.get(i).getColorId();
                sizeTables.add(sizeTable);
            }
            reBuildTable(true, false);
            tv_title.setTextColor(getResources().getColor(R.color.color_blue));
            tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
        }
        if (isAll) {
            orderno = getIntent().getStringExtra("orderno");
            name = getIntent().getStringExtra("name");
            id = getIntent().getStringExtra("StyleCategoryID");
        }
        // This assignment runs whether or not isAll is set, so id always holds the
        // "StyleCategoryID" extra.
        id = getIntent().getStringExtra("StyleCategoryID");
        // getData runs last, after every flag, table and header above has been set.
        getData(null, null, 0);


        // This runs after the "orderNo" branch, so for store launches "出库" replaces any order
        // number on the button.
        if (isStore) {
            edt_StyleNo.setText("出库");
        }
    }

    /**
     * Set in initOther to 45 dp converted by CommonUtils.dpToPixel.
     */
    private int textWidth;
}
