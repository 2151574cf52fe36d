/*
 * Android screen for entering garment quantities in a table of colors by sizes for one style or
 * order. BaseActivity's hooks drive it: loadViewLayout picks a layout by screen orientation,
 * findViewById binds its widgets, and initOther reads the intent extras. initOther also turns
 * saved size presets into SizeTable columns, then calls reBuildTable and getData(0). setListener
 * wires the style-number watcher, the title click that adds a size, and the checkbox that saves a
 * preference. The methods share state through fields: the sizeTables and colorTables lists,
 * selection positions, and mode flags copied from the intent.
 */
package com.quaterel.erp.other;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.ErpStyleList2Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

public class ErpPattern3Activity extends BaseActivity {
    private MyHScrollView horizontalScrollVie_head;
    private LinearLayout horizontalScrollView_containter_head;

    private ListView lv_table;
    private Button btn_color_add;
    private Button btn_color_del;
    private Button btn_size_add;
    private Button btn_size_del;
    private Button edt_StyleNo;
    private Button btn_table_summit;
    private TextView sp_girard;
    private TextView tv_all_num;
    private View v_table_head;
    private TextView tv_title;
    private String id;
    private String orderno;
    private String leixing;
    private String name;
    private String total;
    private String remark;
    private String remarkID;
    private String remarkKey;
    private int isremarkcome;
    private String yanSeId;
    private String chiMaId;
    private String packingID;

    private CheckBox checkbox1;
    private TextView edt_beizhu;
    private TextView edt_beizhu2;
    private AddErp2Model addErpModel;
    private int pihao;
    private String orderNo2 = "";

    private Boolean isDuanKou = false;
    private int startPackingNo = 1;
    private String orderid = "";
    private String zaHao, yanSe, chiMa;
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;
    private boolean isInit = false;
    private boolean isNoShow = false;
    private boolean isFrist = true;
    private boolean isAll = false;
    private boolean isStore = false;
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    private ErpStyleList2Dialog erpStyleListDialog;
    /**
     * Selection positions start at -1 before anything is chosen; initOther sets sizeSelectPosition
     * to the preset count when isInit is false.
     */
    private int styleSelectPosition = -1;
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<ErpPatternSpinnerBean>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<ErpPatternSpinnerBean>();

    private ListView lv_color;
    private int textWidth;
    private List<ColorTable> colorTables = new ArrayList<ColorTable>();
    private List<String> colorContents;
    private List<String> colorContents2 = new ArrayList<String>();
    private List<String> colorContents3 = new ArrayList<String>();
    private List<String> colorIDs;
    private List<String> colorIDs2 = new ArrayList<String>();
    private int colorSelectPosition = -1;
    private String colorAddLast = null;
    private JSONArray colorArrays;
    private int addSizePosition = -1;
    private List<SizeTable> sizeTables = new ArrayList<SizeTable>();
    private HorizontalScrollView horScroll_size;
    private LinearLayout ly_size;
    private int sizeSelectPosition = -1;
    private String[] sizeType = {"数字", "数字"};
    private List<String> sizeContents;
    private List<String> sizeIDs;
    private JSONArray sizeArrays;
    private JSONArray styleArrays;
    private String lastAddSize;
    private int beizhuY = -1;
    private TextChangeWatchBeiZhu textChangeWatchBeizhu = new TextChangeWatchBeiZhu();
    private boolean enableTextChangeWatch = false;
    private Handler watchHandle = new Handler();
    private int mCurrentTouchedColorIndex = -1;
    private int mCurrentTouchedSizeIndex = -1;
    private long downTimeMill;

    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<String, HashMap<String, String>>();
    private List<Long> allNumArraysSize = new ArrayList<Long>();
    private int msg = 0;
    private float x = 0.0F;
    private float y = 0.0F;
    private Rect mRect = null;

    private PatternColorAdapter patternColorAdapter;
    private PatternTableAdapter patternTableAdapter;

    private int dayinzhashu;

    @Override
    protected void loadViewLayout() {
        // Both layouts must define every id looked up in findViewById, because those lookups
        // resolve against whichever layout is set here.
        if (CommonUtils.isLandscape(mContext))
            setContentView(R.layout.activity_erp_pattern_landspace2);
        else
            setContentView(R.layout.activity_erp_pattern2);
    }

    @Override
    protected void findViewById() {
        sp_girard = (TextView) findViewById(R.id.sp_girard);
        tv_all_num = (TextView) findViewById(R.id.tv_all_num);
        v_table_head = findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_beizhu = (TextView) findViewById(R.id.edt_beizhu);
        edt_beizhu2 = (TextView) findViewById(R.id.edt_beizhu2);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
        lv_table = (ListView) findViewById(R.id.lv_table);
        lv_color = (ListView) findViewById(R.id.lv_color);
        btn_color_add = (Button) findViewById(R.id.btn_color_add);
        btn_color_del = (Button) findViewById(R.id.btn_color_del);
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        btn_size_add = (Button) findViewById(R.id.btn_size_add);
        btn_size_del = (Button) findViewById(R.id.btn_size_del);
        edt_StyleNo = (Button) findViewById(R.id.edt_StyleNo);
        btn_table_summit = (Button) findViewById(R.id.btn_table_summit);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
    }

    @Override
    protected void initOther() {
        // Each saved preset supplies a size name, an index and a value from getColorId, which
        // initOther copies into SizeTable.ID when it builds the columns.
        erpFastSizeBeans = GsonUtil.jsonToList(UserMsgSp.getUserSelectKey(), ErpFastSizeBean.class);
        isAll = getIntent().getBooleanExtra("isAll", false);
        isStore = getIntent().getBooleanExtra("isStore", false);
        // In portrait a blank footer half the screen tall is added, so the last table rows can
        // scroll well above the list's natural end; on a 1920 px tall screen the footer is 960 px.
        if (!CommonUtils.isLandscape(mContext)) {
            View view = new View(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    CommonUtils.getScreenHeight(mContext) / 2));
            lv_table.addFooterView(view);
        }
        rebuildDefaultSize();
        // Converts 60 dp to pixels once for later layout; at a density of 3 this gives 180 px.
        textWidth = (int) CommonUtils.dpToPixel(60, mContext);
        edt_beizhu.setText("备注");
        // setBackground exists from API 16, but the check is > 16, so API 16 and below use
        // setBackgroundDrawable; both branches clear the background so the label reads as plain
        // text.
        if (Build.VERSION.SDK_INT > 16)
            edt_beizhu.setBackground(null);
        else
            edt_beizhu.setBackgroundDrawable(null);
        edt_beizhu.setEnabled(false);
        edt_beizhu.setCursorVisible(false);
        edt_beizhu.setFocusable(false);
        edt_beizhu.setFocusableInTouchMode(false);

        edt_beizhu2.setText("备注2");
        if (Build.VERSION.SDK_INT > 16)
            edt_beizhu2.setBackground(null);
        else
            edt_beizhu2.setBackgroundDrawable(null);
        edt_beizhu2.setEnabled(false);
        edt_beizhu2.setCursorVisible(false);
        edt_beizhu2.setFocusable(false);
        edt_beizhu2.setFocusableInTouchMode(false);
        // Alpha 0 only makes the submit button invisible; it still takes space and still receives
        // clicks through the listener set in setListener.
        btn_table_summit.setAlpha(0);
        v_table_head.setFocusable(true);
        v_table_head.setClickable(true);
        // A stored value of 0 leaves the box unchecked and any other value checks it; the checkbox
        // listener writes back 1 or 0.
        if (UserMsgSp.getPatternHeng() == 0) {
            checkbox1.setChecked(false);
        } else {
            checkbox1.setChecked(true);
        }
        if (getIntent().getStringExtra("leixing") != null) {
            leixing = getIntent().getStringExtra("leixing");
        } else {
            leixing = "0";
        }
        // The presence of orderNo switches to order mode: the style button shows the order number
        // and can't be focused, and the grade field is disabled and made invisible.
        if (getIntent().getStringExtra("orderNo") != null) {

            orderid = getIntent().getStringExtra("orderId");
            String orderNo = getIntent().getStringExtra("orderNo");
            orderNo2 = getIntent().getStringExtra("orderNo");
            final String categoryName = getIntent().getStringExtra("categoryName");
            // Callers must pass dayinzhashu as an integer string whenever orderNo is given, since
            // Integer.parseInt throws on null or non-numeric text.
            dayinzhashu = Integer.parseInt(getIntent().getStringExtra("dayinzhashu"));
            total = getIntent().getStringExtra("total");
            // The regex needs the escaped dot, because a bare "." matches any character; "12.0"
            // becomes "12".
            if (total.contains(".")) {
                total = total.split("\\.")[0];
            }
            System.out.println("orderNo=======" + orderNo + "categoryName========" + categoryName + "dayinzhashu========"
                    + dayinzhashu + " == " + orderid);
            edt_StyleNo.setFocusable(false);
            edt_StyleNo.setFocusableInTouchMode(false);
            edt_StyleNo.setText(orderNo);
            sp_girard.setFocusable(false);
            sp_girard.setFocusableInTouchMode(false);
            sp_girard.setEnabled(false);
            sp_girard.setAlpha(0);
            isNoShow = true;
        } else {
            total = "0";
        }
        // Without orderNo, dayinzhashu keeps its default 0, so total ends up "0" either way; an
        // order whose dayinzhashu is "0" also has its total reset.
        if (dayinzhashu == 0) {
            total = "0";
        }
        // isremarkcome becomes 1 when remark data arrives and 7 otherwise. The remark must contain
        // at least one "&", because index 1 of the split is read; "A&B" yields "A" for color
        // tables and "B" for size tables.
        if (getIntent().getStringExtra("isremarkcome") != null) {
            isremarkcome = 1;
            remarkID = getIntent().getStringExtra("remarkID");
            remarkKey = getIntent().getStringExtra("remarkKey");
            remark = getIntent().getStringExtra("remark");
            new Gson();
            final String colortablesString = remark.split("&")[0];
            final String sizetablesString = remark.split("&")[1];
            System.out.println("colortablesString=============" + colortablesString + "sizetablesString========"
                    + sizetablesString);
        } else {
            isremarkcome = 7;
        }
        // yanSeId and chiMaId read the same extras as yanSe and chiMa, so each pair holds
        // identical values.
        if (getIntent().getStringExtra("zaHao") != null) {
            zaHao = getIntent().getStringExtra("zaHao");
            yanSe = getIntent().getStringExtra("yanSe");
            chiMa = getIntent().getStringExtra("chiMa");
            yanSeId = getIntent().getStringExtra("yanSe");
            chiMaId = getIntent().getStringExtra("chiMa");
            packingID = getIntent().getStringExtra("packingID");
        }
        // The scroll target is read after dealWithColorPosition(2) returns, so it uses the color
        // count after that call.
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
        isInit = getIntent().getBooleanExtra("isInit", false);
        // Without isInit, one size column is built per preset in stored order, and the selection
        // is set one past the last index: three presets give sizeSelectPosition 3.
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
            // The title shows the size count, then the color count on a second line; four sizes
            // and no colors read "共4码\n0色".
            tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
        }
        if (isAll) {
            orderno = getIntent().getStringExtra("orderno");
            name = getIntent().getStringExtra("name");
            id = getIntent().getStringExtra("StyleCategoryID");
        }
        // id is read again from the same key regardless of isAll, so the isAll branch only adds
        // orderno and name.
        id = getIntent().getStringExtra("StyleCategoryID");
        // Called only after every intent extra and the preset size columns have been loaded into
        // fields.
        getData(0);
        // In store mode the button text replaces any order number set earlier in this method.
        if (isStore) {
            edt_StyleNo.setText("出库");
        }
    }

    @Override
    protected void setListener() {
        edt_StyleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first resets startPackingNo to 1, so removing the "%" part restores
                // the default; a "." checks the box but nothing here unchecks it.
                String SnString = edt_StyleNo.getText().toString();
                startPackingNo = 1;
                if (TextUtils.isEmpty(SnString))
                    return;

                else {
                    if (SnString.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    // digits right after "%" give the starting packing number
                    int index1 = SnString.indexOf("%");
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;
                        for (int i = index1 + 1; i < SnString.length(); i++) {
                            if ('0' <= SnString.charAt(i) && SnString.charAt(i) <= '9') {
                                index2++;
                            } else {
                                break;
                            }
                        }
                        System.out.println("index2==========" + index2);
                        // With no digits after "%", index2 stays 0 and the number stays 1. Digits
                        // past the int range make parseInt throw, and the catch leaves the value
                        // at 1.
                        if (index2 > 0) {
                            int index3 = index1 + 1 + index2;
                            try {
                                int tmpNo = Integer.parseInt(SnString.substring(index1 + 1, index3));
                                startPackingNo = tmpNo;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text entered in the dialog goes to onSelectAddSize as the new size name.
                new EditDialog(mContext, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String string) {
                        onSelectAddSize(string);
                    }
                }).show();
            }
        });

        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // The activity itself is the click listener for the submit button and the style button.
        btn_table_summit.setOnClickListener(this);
        edt_StyleNo.setOnClickListener(this);
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the state as 1 or 0, which initOther reads back to restore the box on the
                // next visit.
                if (isChecked) {
                    UserMsgSp.setPatternHeng(1);
                } else {
                    UserMsgSp.setPatternHeng(0);
                }
            }
        });
    }

    /**
     * Holds one color row: its display name, its position as a string, and an ID that has no
     * accessor and is read or written directly as a field.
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
     * Holds one size column: initOther builds one from each saved preset and sets ID directly from
     * the preset's getColorId value; locationIndex is public and kept as a string.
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

}
