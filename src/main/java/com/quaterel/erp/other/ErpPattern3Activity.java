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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.bean.stock.Record;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.event.UpStroreEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog20;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.wieght.EditDaYinCiShuDialog;
import com.quaterel.wieght.EditDialog33;
import java.util.Calendar;
import org.json.JSONObject;
import android.content.Intent;
import com.quaterel.utils.Logger;
import android.util.Log;
import com.quaterel.wieght.ErpStyleList3Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import com.quaterel.event.ErpOrderUpdataEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import android.view.MotionEvent;
import com.quaterel.wieght.ErpChoiceBeishu3Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import com.quaterel.wieght.ErpCopyPattern3Dialog;

public class ErpPattern3Activity extends BaseActivity {
    private MyHScrollView horizontalScrollVie_head;
    ////////////////////////////下方的table///////////////////////////
    //是table的head 不是listview的head
    private LinearLayout horizontalScrollView_containter_head;

    private ListView lv_table;
    private Button btn_color_add;
    private Button btn_color_del;
    private Button btn_size_add;
    private Button btn_size_del;
    private Button edt_StyleNo;
    private Button btn_table_summit;
    /**
     * Shows the selected style name. Its tag holds the selected index into spinnerALL, and
     * setSpinner reads it back through toString and parseInt.
     */
    private TextView sp_girard;
    ///////////////////////////上方的table///////////////////////////
    private TextView tv_all_num;
    private View v_table_head;
    private TextView tv_title;
  // 款号 颜色 尺码
	private String id;// 版单id
    private String orderno;
    private String leixing;
    private String name;
    /**
     * Must hold integer text, because every submit path runs Integer.parseInt on it and adds it to
     * calAllNum().
     */
    /**
     * Parsed as an int on submit and added to the grid total when it is not zero, so it must hold
     * digits.
     */
    private String total;
    private String remark;
    private String remarkID;
    private String remarkKey;
    /**
     * Only the value 1 sends the non-store path to commitRemark.
     */
    private int isremarkcome;// 订单备注过来的
  /**
   * yanSeId and chiMaId are compared against display text, not IDs: getColorId matches yanSeId to
   * colorContents, and getSizeId matches chiMaId to sizeContents and to the "Name" field of
   * sizeArrays.
   */
    private String yanSeId;
    private String chiMaId;
    private String packingID;

    private CheckBox checkbox1;
    private TextView edt_beizhu;
    private TextView edt_beizhu2;
    private AddErp2Model addErpModel;
	/**
	 * Used in getSaveData as the base of the three-digit default remark, offset by the color's row
	 * index.
	 */
    // 批号
    /**
     * Written only when UserMsgSp.getPatternHeng() is 1, from the digits just before the last dot
     * of the bed code, and capped at 999.
     */
    /**
     * Set during submit from the run of digits just before the last dot; values above 999 are
     * rejected.
     */
    private int pihao;// 匹号，小数点前面的数
    /**
     * Only checked for a dot, which decides whether every entered color row needs a bed number in
     * its remark column.
     */
    private String orderNo2 = "";

	/**
	 * 是否一开口：返回数据中有月份为一开口，无月份为非一开口
	 */
    /**
     * Passed unchanged to addCuttingPackings as its last flag.
     */
    private Boolean isDuanKou = false;
    // 条码中起始号
    /**
     * Both dialog callbacks reset this to 1 before parsing, so a "%" number from an earlier entry
     * never carries over to the next one.
     */
    private int startPackingNo = 1;// 开始包号
    private String orderid = "";
    private String zaHao, yanSe, chiMa;
  /**
   * Passed as is to the color delete request.
   */
    /**
     * Passed unchanged to erpAddcolor, and never reassigned in this class.
     */
    /**
     * isMore and isChange pick sendType "100" and "200", with isMore taking priority; isChange is
     * also passed straight to addCuttingPackings.
     */
    /**
     * These flags pick the submit type in a fixed order: isMore gives "100", then isChange gives
     * "200", then isJIaZa or a positive dayinzhashu gives "2", and anything else gives "1".
     */
    private boolean isMore = false;
    private boolean isChange = false;
    private boolean isJIaZa = false;//是否是加扎
	/**
	 * Chooses the cell keyboard: false gives whole numbers only, true also allows decimals.
	 */
    private boolean isInit = false;
    /**
     * Once true, whether set here or read from the intent extra, setSpinner never opens the picker
     * by itself.
     */
    private boolean isNoShow = false;
    /**
     * Lets setSpinner open the picker automatically only on its first run.
     */
    private boolean isFrist = true;
    private boolean isAll = false;
    /**
     * When true, the edt_StyleNo button opens the price dialog instead of the remark or confirm
     * flow.
     */
    private boolean isStore = false;
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    private ErpStyleList2Dialog erpStyleListDialog;
    /**
     * Index into spinnerALL. It stays -1 until setSpinner or a picker click sets it.
     */
    /**
     * Selection positions start at -1 before anything is chosen; initOther sets sizeSelectPosition
     * to the preset count when isInit is false.
     */
    private int styleSelectPosition = -1;
    /**
     * spinnerContents is the list handed to the picker dialog and is refilled from spinnerALL
     * before each dialog. spinnerALL is the full copy used for looking up names.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<ErpPatternSpinnerBean>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<ErpPatternSpinnerBean>();

    private ListView lv_color;
	/**
	 * Width in pixels of each size cell, applied when cells are created.
	 */
    private int textWidth;
    /**
     * Row order for the table; the touch code turns a list position into a color by indexing this
     * list.
     */
  //存放重排后的colobar内容
    ////////////////////////////////////////////////////////////////
    /**
     * Rows already placed in the colour table, each with a LocationIndex of the form "name:k". The
     * whole list is replaced from stored JSON when the picker reports isUpColor.
     */
    /**
     * Each row's locationIndex is the key looked up in recordMap, and the whole list is serialized
     * with Gson into UserMsgSp after a successful save.
     */
    private List<ColorTable> colorTables = new ArrayList<ColorTable>();
  //存放顶部colorbar内容
    /**
     * Parallel to colorIDs: the same index gives a colour's name and its ID.
     */
    private List<String> colorContents;
  /**
   * Scratch buffers for the tap reorder: cleared, filled in the new order, then copied back into
   * colorContents and colorIDs.
   */
    private List<String> colorContents2 = new ArrayList<String>();
    /**
     * A separate list refilled from colorContents on each add click, so the colour dialog never
     * receives colorContents itself.
     */
    private List<String> colorContents3 = new ArrayList<String>();
  /**
   * colorContents and colorIDs are parallel: index i of one belongs to index i of the other, and
   * the tap handler reorders both the same way to keep that.
   */
    private List<String> colorIDs;
    private List<String> colorIDs2 = new ArrayList<String>();
  /**
   * -1 means no color is highlighted; after a tap it is the tapped index, or 0 when the tapped
   * item was moved to the front.
   */
    //颜色选中位置
    /**
     * Index into colorContents and colorIDs, with -1 meaning none. setColorBar resets it when it
     * falls out of range.
     */
  private int colorSelectPosition = -1;//选中的列表下标
    /**
     * Name of the colour the user last chose. dealLastAddColor clears it when the name is not in
     * colorContents.
     */
    private String colorAddLast = null;
    /**
     * Objects with "Name" and "ID" keys, read by setColorBar.
     */
    private JSONArray colorArrays;
    //记录在sizeArrays中的位置  大于-1时在刷新尺码栏后自动选中该位置
	/**
	 * Stays -1 while no match has been found and is reset to -1 after each successful match.
	 */
	private int addSizePosition = -1;// 已经添加好的尺码的位置，-1为刚添加的，未添加
    /**
     * Column order; reordered and resized by the dialog callbacks before reBuildTable is called.
     */
  //存放款号尺码
    /**
     * Ordered columns of the lower table. Column i matches header cell i and
     * allNumArraysSize.get(i).
     */
    private List<SizeTable> sizeTables = new ArrayList<SizeTable>();
    private HorizontalScrollView horScroll_size;
    private LinearLayout ly_size;
    /**
     * Index into sizeContents and into the ly_size children of the highlighted size; -1 means
     * nothing is selected. Both add and delete do nothing while it is -1.
     */
    private int sizeSelectPosition = -1;
    /**
     * Label shown beside the size-type checkbox, indexed by the current size type, which
     * setSizeBar clamps to 0 or 1.
     */
    private String[] sizeType = {"数字", "数字"};
  //存放顶部sizebar内容
    private List<String> sizeContents;
  /**
   * Parallel to sizeContents in the same way as the color lists.
   */
    private List<String> sizeIDs;
  /**
   * Both arrays hold objects with an "ID" field (sizes also have "Name"); getGuDingData reads
   * element 0 of each, and colorArrays is replaced when a color is deleted.
   */
    /**
     * JSON objects carrying "Name" and "ID". setSizeBar filters them into sizeContents and
     * sizeIDs, which stay index-aligned with the bar's TextViews.
     */
    private JSONArray sizeArrays;
    /**
     * Objects with ID, CategoryName, remark and picadress keys, read by setSpinner.
     */
    /**
     * Indexed by the integer stored in sp_girard's tag, and each element is read only for its "ID"
     * string.
     */
    /**
     * Style list; the integer tag on sp_girard indexes into it, and the "ID" of that element is
     * sent as StyleCateID and stored on each record.
     */
    private JSONArray styleArrays;
	/**
	 * Holds the pending size across the asynchronous add-and-reload cycle so getData can look for
	 * it again once the server list has been refreshed.
	 */
	private String lastAddSize;// 记录添加的最新的尺码
	/**
	 * Remark field last touched, taken from that field's tag; -1 means none, and while it is -1
	 * the remark watcher writes nothing.
	 */
    private int beizhuY = -1;
    private TextChangeWatchBeiZhu textChangeWatchBeizhu = new TextChangeWatchBeiZhu();
    /**
     * Starts false, so afterTextChanged ignores every edit until onResult sets it true at its end.
     */
    /**
     * Gate for text-change handling. startWatch turns it off, and a delayed task turns it back on.
     */
    private boolean enableTextChangeWatch = false;
    private Handler watchHandle = new Handler();
	/**
	 * Row and size index of the cell to refocus on the next bind; -1 means no cell.
	 */
    /**
     * Both indices are -1 when no cell is selected; a header tap resets them, a cell tap sets
     * them, and afterTextChanged uses them directly as list indices, so it needs a cell tap to
     * have set them first.
     */
  /**
   * The touched cell: the color index is the adapter position of the row and the size index is the
   * child index inside that row's container; both stay -1 until a cell is touched.
   */
    /**
     * Currently touched table cell. reBuildTable resets both indexes to -1 because the old cell
     * positions may no longer exist.
     */
    private int mCurrentTouchedColorIndex = -1;//当前触碰到的
    private int mCurrentTouchedSizeIndex = -1;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a long press.
     */
    private long downTimeMill;

	/**
	 * Maps a row's `locationIndex` to that row's record. Inside a record, keys are size
	 * `locationIndex` values, or "beizhu" and "beizhu2", and values are the entered text.
	 */
    /**
     * Outer key is a color locationIndex, inner key a size locationIndex, value the text entered
     * for that cell; a cell cleared by a tap holds "" rather than being removed.
     */
  /**
   * Outer key is a row's ColorTable.locationIndex, inner key is a SizeTable.locationIndex or
   * "beizhu"/"beizhu2"; keying by locationIndex rather than display position keeps a value with
   * its row or column when the display order changes.
   */
    /**
     * Cell store: color locationIndex → (size locationIndex → quantity text). The same inner map
     * also holds the "beizhu" and "beizhu2" remarks for that row.
     */
	/**
	 * Outer key is a color's locationIndex and inner key is a size's locationIndex; the value is
	 * the quantity text for that cell, and a missing inner map means that color row has no
	 * entries.
	 */
    /**
     * Keyed by ColorTable.locationIndex; only whether a key has an entry matters here, to decide
     * which colour rows need remark text.
     */
    /**
     * Outer key is a color locationIndex, inner key a size locationIndex, and the value is the
     * quantity text. A missing outer entry means nothing was entered for that color row.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<String, HashMap<String, String>>();
    /**
     * Per-column sums, rebuilt by calAllNumArraySize on every header refresh. They are read in the
     * same order as sizeTables.
     */
    private List<Long> allNumArraysSize = new ArrayList<Long>();
    //滑动方向：1 表示横向滑动，0 表示其他
    private int msg = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the start point on MOVE and UP.
     */
    private float x = 0.0F;
    private float y = 0.0F;
  /**
   * Kept and reused by isInViewZone, so a call does not allocate a new Rect.
   */
    private Rect mRect = null;

    private PatternColorAdapter patternColorAdapter;
    //////////////////////////////////////////////////////////////
    private PatternTableAdapter patternTableAdapter;

	/**
	 * Added to every PackingNo, so the first cell gets startPackingNo plus this value.
	 */
    /**
     * Any value above zero switches the sendType from "1" to "2" when neither isMore nor isChange
     * is set.
     */
	private int dayinzhashu;// 打印起始号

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
                                startPackingNo = Integer.parseInt(SnString.substring(index1 + 1, index3));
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
	 * Describes one grid row. Several rows can share a colour name and `ID`, while `locationIndex`
	 * (prefix:number) keeps them apart.
	 */
    /**
     * One color row of the grid; its locationIndex is the outer key of recordMap, and its position
     * in colorTables equals its adapter position in lv_table.
     */
    /**
     * One row of the colour table. ID has no accessor and is read directly, and lists of these
     * rows are parsed from stored JSON by GsonUtil.jsonToList.
     */
	/**
	 * Serialized by Gson in commitRemark, so every field of this class becomes a JSON property.
	 */
    /**
     * Serializable row type, kept in colorTables and serialized with Gson into UserMsgSp after
     * each successful save.
     */
    /**
     * One color row of the grid; locationIndex is its key in recordMap, and ID becomes the colorId
     * of a record. The whole list is saved as JSON after a successful submit.
     */
    /**
     * Holds one color row: its display name, its position as a string, and an ID that has no
     * accessor and is read or written directly as a field.
     */
    public class ColorTable implements Serializable {
        String colorName;
        /**
         * Has the form "colourName:k", where k counts that colour's rows starting from 0;
         * dealWithColorPosition relies on this format.
         */
        /**
         * Used as the key into recordMap when deciding which rows must have remark text.
         */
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
	 * Describes one size column; `locationIndex` is the key that size's values use inside each
	 * row's record.
	 */
    /**
     * One size column; locationIndex is the inner key of recordMap, and its position in sizeTables
     * is used as the child index in both the header container and each row's
     * horizontalScrollView_containter.
     */
  /**
   * One size column; locationIndex holds its starting position as a string and is the key used in
   * recordMap's inner maps.
   */
    /**
     * One column of the lower table. The same size name may appear in several columns;
     * locationIndex tells them apart.
     */
	/**
	 * One size column of the grid; locationIndex keys the inner maps of recordMap and ID is sent
	 * as SizeID.
	 */
    /**
     * One size column of the grid; locationIndex is the key inside each color's map, and ID and
     * sizeName are copied into records.
     */
    /**
     * Holds one size column: initOther builds one from each saved preset and sets ID directly from
     * the preset's getColorId value; locationIndex is public and kept as a string.
     */
    public class SizeTable {
        String sizeName;
        /**
         * Key of the form "name:n", where n counts earlier columns with the same name. Adding S
         * three times gives "S:0", "S:1" and "S:2", so recordMap keeps a separate cell for each.
         */
    public String locationIndex;//原来顺序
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


/*
 * Turns a grid of quantities, stored by color row and size column, into cutting-package data for
 * the chosen style, and either submits it to the server or hands it back as stock records. The
 * submit button checks the typed bed code and works out a type code from the mode flags. It then
 * builds the JSON through getSaveData, checks that a style is chosen and the rows are valid, and
 * sends everything through HttpRequestUtil.addCuttingPackings. The edt_StyleNo button goes one of
 * two ways: in store mode it asks for a unit price and posts the records over EventBus; otherwise
 * it closes dialogs and moves on to the remark or confirm step. colorTables, sizeTables,
 * recordMap, styleArrays and the flags are shared state and must be filled before either button is
 * pressed.
 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order, and each failure shows a message and returns before anything is
            // sent.
            case R.id.btn_table_summit:// 保存提交
                String orderNo = edt_StyleNo.getText().toString();
                if (TextUtils.isEmpty(orderNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                // The checkbox is ticked as soon as a dot appears, before the format checks, so it
                // stays ticked even if a later check rejects the code.
                if (orderNo.indexOf(".") != -1) {//含有小数点
                    checkbox1.setChecked(true);
                }
                // In this mode the code needs a last dot that is neither the first nor the last
                // character.
                if (UserMsgSp.getPatternHeng() == 1) {
                    if (orderNo.lastIndexOf(".") == -1 || orderNo.lastIndexOf(".") == 0 || orderNo.lastIndexOf(".") == orderNo.length() - 1) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商",
                                mContext);
                        return;
                    }
                    try {
                        // If the character before the dot is not a digit, parsing throws and the
                        // catch below shows the format message.
                        Integer.parseInt(orderNo.charAt(orderNo.lastIndexOf(".") - 1) + "");//小数点前面的一个数字一定是数字,
                        int start = 0;
                        int end = orderNo.lastIndexOf(".");
                        // Walks back from the dot until it meets a non-digit. For
                        // "1711张-035床-85.87" the dot is at index 13, the walk stops at the '-' at
                        // index 11's left (index 10), start becomes 11, and pihao is 85. If every
                        // character before the dot is a digit, start stays 0.
                        for (int i = end - 1; i > -1; i--) {
                            try {
                                int data = Integer.parseInt(orderNo.charAt(i) + "");//确定小数点前面的连续数字是几位数
                            } catch (Exception e) {
                                start = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(orderNo.substring(start, end));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商",
                                mContext);
                        return;
                    }
                }
                String type;
                if (isMore) {
                    type = "100";
                } else if (isChange) {
                    type = "200";
                } else if (isJIaZa || dayinzhashu > 0) {
                    type = "2";//加扎端口
                } else {
                    type = "1";
                }
                // PackingNo is taken from the last element of the array that getSaveData builds
                // for the chosen type.
                final JSONArray arr = getSaveData(type);
                String PackingNo = null;
                try {
                    PackingNo = arr.getJSONObject(arr.length() - 1).getString("PackingNo");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                if (arr.length() < 1) {// 无数据可以保存
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                }
                // A missing or negative tag means no style has been picked.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {// 没有选择款
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String StyleCateID = null;
                try {
                    StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString()))
                            .getString("ID").toString();
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The grid total plus the extra total; for example 120 from calAllNum and a total
                // of "30" give "150".
                String allNum = calAllNum() + "";
                if (Integer.parseInt(total) != 0) {
                    allNum = String.valueOf((Integer.parseInt(allNum) + Integer.parseInt(total)));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + arr.toString());
                // In the add-bundle mode with a dotted orderNo2, each color row that has entries
                // must have remark text. getRamarkText uses the row's position i in colorTables,
                // not its locationIndex.
                if (isJIaZa && orderNo2.contains(".")) {// 有输入的颜色行必须在备注列填写匹号
                    boolean isEmpty = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                        if (hashMap == null) {//这一片没有输入
                            continue;
                        }
                        String remarkText = getRamarkText(i);
                        if (TextUtils.isEmpty(remarkText)) {
                            isEmpty = true;
                            break;
                        }
                    }
                    if (isEmpty) {
                        Toast.makeText(this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // For types "100" and "200", every pair of entries is compared. Two entries with
                // the same SizeID and the same ColorID, for example both S and red, block the
                // submit.
                if (type.equals("200") || type.equals("100")) {// 检查尺码和颜色的组合是否重复
                    List<ErpPatternBean> patternBeans = new ArrayList<ErpPatternBean>();
                    patternBeans = GsonUtil.jsonToList(arr.toString(),
                            ErpPatternBean.class);
                    boolean isrepeat = false;
                    for (int i = 0; i < patternBeans.size(); i++) {
                        String sizeId = patternBeans.get(i).getSizeID();
                        String colorId = patternBeans.get(i).getColorID();
                        for (int j = 0; j < patternBeans.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(patternBeans.get(j).getSizeID())
                                        && colorId.equals(patternBeans.get(j).getColorID())) {
                                    isrepeat = true;
                                }
                            }
                        }
                    }
                    if (isrepeat) {
                        Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // The submit button is handed to the response handler along with the full set of
                // mode flags and identifiers.
                HttpRequestUtil.addCuttingPackings(false, isChange, arr, null, UserMsgSp.getPatternHeng(), orderNo, StyleCateID,
                        allNum, type, leixing, PackingNo, orderid, isAll, orderno, name, id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Success() {
                                // On success the color list is saved to UserMsgSp, ErpMainActivity
                                // is flagged to refresh, and this screen closes. Failure leaves
                                // the screen open with its data unchanged.
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                ErpPattern3Activity.this.finish();
                            }

                            @Override
                            public void Start() {
                            }

                            @Override
                            public void Failure() {

                            }
                        });
                break;

            case R.id.edt_StyleNo:
                if (isStore) {
                    // The price typed into this dialog goes into every record built below.
                    final EditDialog20 editDialog = new EditDialog20(mContext, "单价", "请输入单价",
                            new EditDialog20.IListener() {

                                @Override
                                public void onResult(String result) {
                                    boolean isempty = false;
                                    UpStroreEvent cutEvent = new UpStroreEvent();
                                    List<Record> recordBeans = new ArrayList<Record>();
                                    // Builds one Record for each color row that has a map in
                                    // recordMap, using the style that is selected at the time of
                                    // the callback.
                                    for (int i = 0; i < colorTables.size(); i++) {
                                        HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                                        if (hashMap != null) {
                                            Record record = new Record();

                                            try {
                                                record.StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString()))
                                                        .getString("ID");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            record.Price = result;
                                            record.styleName = sp_girard.getText().toString();
                                            record.colorName = colorTables.get(i).colorName;
                                            record.colorId = colorTables.get(i).ID;
                                            int sum = 0;// 该片总数，作为记录存储
                                            List<String> typeIDs = new ArrayList<String>();
                                            List<String> tName = new ArrayList<String>();
                                            List<String> numbers = new ArrayList<String>();

                                            // Only sizes with a non-null, non-empty value are
                                            // included. The three lists are attached to the record
                                            // at the first match, so a row with no filled size
                                            // keeps sizeIds null and is dropped below. For
                                            // example, S=5 and M=3 give allNum "8".
                                            for (int j = 0; j < sizeTables.size(); j++) {
                                                if (recordMap.get(colorTables.get(i).locationIndex).get(sizeTables
                                                        .get(j).locationIndex) != null && !"".equals(recordMap
                                                        .get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex))) {
                                                    String number = recordMap.get(colorTables.get(i).locationIndex)
                                                            .get(sizeTables.get(j).locationIndex);
                                                    typeIDs.add(sizeTables.get(j).ID);
                                                    tName.add(sizeTables.get(j).sizeName);
                                                    numbers.add(number);
                                                    record.sizeIds = typeIDs;
                                                    record.sizeNames = tName;
                                                    record.sizeNums = numbers;
                                                    if (number != null)
                                                        sum += Integer.valueOf(number);
                                                    record.allNum = sum + "";
                                                }
                                            }
                                            if (record.sizeIds != null) {
                                                recordBeans.add(record);
                                            }

                                        }

                                    }
                                    // Runs when no color row produced a record.
                                    if (recordBeans.size() == 0) {
                                        SingleToask.showMsg("请选择颜色", mContext);
                                        return;
                                    }
                                    // 判断数量是否填写了
                                    if (recordBeans.size() != 0) {
                                        for (int i = 0; i < recordBeans.size(); i++) {
                                            if (recordBeans.get(i).sizeNums == null || recordBeans.get(i).sizeNums
                                                    .size() == 0) {
                                                isempty = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (isempty) {
                                        SingleToask.showMsg("请填写数量", mContext);
                                        return;
                                    }
                                    // Subscribers to UpStroreEvent receive the records, and this
                                    // screen closes straight away without any server call.
                                    cutEvent.setRecords(recordBeans);
                                    EventBus.getDefault().post(cutEvent);
                                    finish();
                                }
                            });
                    editDialog.show();
                    // 获取输入框，以便让键盘弹出来
                    final EditText edt = editDialog.getEdt();
                    // Waits 300 ms so the dialog is on screen before the keyboard is requested for
                    // its input field.
                    edt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(edt, 0);
                        }
                    }, 300);
                } else {
                    // Unticks the checkbox and posts CloseDialogEvent, then goes to commitRemark
                    // when the screen came from an order remark, or to the confirm dialog
                    // otherwise.
                    checkbox1.setChecked(false);
                    EventBus.getDefault().post(new CloseDialogEvent());
                    if (isremarkcome == 1) {// 如果是订单备注的跳转过来的
                        commitRemark();
                        return;
                    }
                    showConfrimDialog();

                }
                break;
        }

    }

/*
 * Validates a bed code and submits a batch of cutting-packing rows to the server through
 * HttpRequestUtil.addCuttingPackings. showConfrimDialog follows one of two paths. If the launching
 * intent carries "orderNo", the code is read from the edt_StyleNo button. Otherwise an
 * EditDialog33 collects it, and its callbacks repeat the same checks with extra
 * start-packing-number parsing. Both paths build the rows with getSaveData, pick a sendType from
 * the isMore, isChange, isJIaZa and dayinzhashu fields, and require a style chosen through
 * sp_girard's tag. On success they store colorTables in UserMsgSp, raise
 * ErpMainActivity.shouldReflash and finish.
 */
/**
 * Its fields hold the state every submission path reads, so they must be set before
 * showConfrimDialog runs; nothing in the method resets them except startPackingNo and pihao.
 */
    /**
     * 校验床号并提交裁剪包数据；没有单号时先弹出床号输入框
     */
    private void showConfrimDialog() {
        // The "orderNo" extra selects the direct path, which validates the text already on
        // edt_StyleNo; without it the code falls through to the dialog at the bottom.
        if (getIntent().getStringExtra("orderNo") != null) {
            String styleNo = edt_StyleNo.getText().toString();
            if (TextUtils.isEmpty(styleNo)) {
                SingleToask.showMsg("请填写床代号", mContext);
                return;
            }
            // Any dot ticks checkbox1; this code only ever checks it and never clears it.
            if (styleNo.indexOf(".") != -1) {
                checkbox1.setChecked(true);
            }
            /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
            if (UserMsgSp.getPatternHeng() == 1) {
                // Rejects a code with no dot, a leading dot or a trailing dot before parsing, so
                // the charAt call below always has a character before the dot.
                if (styleNo.lastIndexOf(".") == -1 || styleNo.lastIndexOf(".") == 0 || styleNo.lastIndexOf(".") == styleNo.length() - 1) {
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
                // Walks left from the dot over digits to find where the number starts. For
                // "1711-035-85.87" the dot is at 11, '5' and '8' parse, '-' at 8 throws, so
                // startIndex is 9 and substring(9, 11) gives 85.
                try {
                    Integer.parseInt(styleNo.charAt(styleNo.lastIndexOf(".") - 1) + "");
                    int endIndex = styleNo.lastIndexOf(".");
                    int startIndex = 0;
                    int i = endIndex - 1;
                    for (; i > -1; i--) {
                        try {
                            Integer.parseInt(styleNo.charAt(i) + "");
                        } catch (Exception e) {
                            startIndex = i + 1;
                            break;
                        }
                    }
                    // If every character before the dot is a digit, the loop never breaks and
                    // startIndex stays 0, so the whole prefix is parsed.
                    pihao = Integer.parseInt(styleNo.substring(startIndex, endIndex));
                    // For example "1000.5" yields 1000 and is refused. A prefix too long for an
                    // int throws instead and reaches the catch below, which shows the format
                    // message.
                    if (pihao > 999) {
                        SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                        return;
                    }
                } catch (Exception e) {
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
            }

            /***********************************************************提交数据**************************************************************************************************************************/
            String sendType;
            // Priority order is isMore, then isChange, then isJIaZa or a positive dayinzhashu,
            // then the default "1"; only the first matching flag counts.
            if (isMore) {
                sendType = "100";
            } else if (isChange) {
                sendType = "200";
            } else if (isJIaZa || dayinzhashu > 0) {
                sendType = "2";
            } else {
                sendType = "1";
            }
            JSONArray jsonArray = getSaveData(sendType);
            // The last row's PackingNo is read before the emptiness check. On an empty array
            // getJSONObject(-1) throws JSONException, which is caught, endNo stays null, and the
            // next check returns.
            String endNo = null;
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                endNo = jsonObject.getString("PackingNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray.length() < 1) {
                SingleToask.showMsg("没有数据可保存", mContext);
                return;
            }
            // The tag holds the selected index into styleArrays; a missing tag or a negative index
            // means no style was chosen.
            if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                SingleToask.showMsg("请选择款", mContext);
                return;
            }
            // This local shadows the field id. The style ID travels as the seventh argument, while
            // the field is passed separately as this.id.
            String id = null;// 获取款式id
            try {
                id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Adds the parsed total to calAllNum(). For example, 30 counted pieces with total "20"
            // send "50", and a total of "0" leaves "30".
            String totalNum = calAllNum() + "";//总数
            if (Integer.parseInt(total) != 0) {
                totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
            }
            System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
            // Applies only when isJIaZa is set and orderNo2 contains a dot. Every colour row whose
            // locationIndex has a recordMap entry must have non-empty getRamarkText(i), and the
            // first empty one blocks the submit.
            if (isJIaZa && orderNo2.contains(".")) {
                boolean yanZheng = false;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        String ramarkText = getRamarkText(i);
                        if (TextUtils.isEmpty(ramarkText)) {
                            yanZheng = true;
                            break;
                        }
                    }
                }
                if (yanZheng) {
                    Toast.makeText(this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // In isMore mode the bed code, style ID and total are sent as empty strings rather
            // than their computed values.
            if (isMore) {
                styleNo = "";
                id = "";
                totalNum = "";
            }

            // Types "100" and "200" refuse rows sharing both SizeID and ColorID. Every ordered
            // pair is compared, so rows A and B with equal ids set the flag at (A,B) and again at
            // (B,A).
            if (sendType.equals("200") || sendType.equals("100")) {
                List<ErpPatternBean> commintList = new ArrayList<>();
                commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                boolean isRepeat = false;
                for (int i = 0; i < commintList.size(); i++) {
                    String sizeId = commintList.get(i).getSizeID();
                    String colorId = commintList.get(i).getColorID();
                    for (int j = 0; j < commintList.size(); j++) {
                        if (i != j) {
                            if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                isRepeat = true;
                            }

                        }
                    }
                }
                if (isRepeat) {
                    Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                    return;
                }

            }
            // endNo, the last row's PackingNo, is sent unchanged on this path; it has no "%"
            // start-number adjustment.
            HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), styleNo, id, totalNum, sendType, leixing, endNo, orderid, isAll, orderno, name, this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                @Override
                public void Start() {

                }

                // Success persists colorTables, raises the static refresh flag on ErpMainActivity
                // and closes this screen. Failure does nothing here, so the user stays on the
                // form.
                @Override
                public void Success() {
                    if (colorTables != null) {
                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                    }
                    SingleToask.showMsg("保存成功", mContext);
                    ErpMainActivity.shouldReflash = true;
                    finish();
                }

                @Override
                public void Failure() {

                }
            });
            return;
        }
        /**手动输入进入的page*/
        EditDialog33 editDialog = new EditDialog33(mContext, sizeTables, "床号单名格式例子:    牛仔裤分匹列：\n1901-001床黑-杨           1901-10.13匹", "请输入床次", new EditDialog33.IListener() {
            // onResult, onResultDaFei and onResultXiShuiMai are the three dialog outcomes. The
            // first two repeat the direct path's checks with the dialog text as the bed code.
            @Override
            public void onResult(String result) {
                // An empty entry stops here with the same prompt as the direct path, and
                // startPackingNo is left as it was.
                if (TextUtils.isEmpty(result)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                /***********************************************************解析开始包号**************************************************************************************************************************/
                startPackingNo = 1;
                // A "%" followed by digits gives the start packing number. For "1901-001%5" index1
                // is at the '%', one digit follows, and startPackingNo becomes 5.
                if (!TextUtils.isEmpty(result)) {
                    if (result.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    int index1 = result.indexOf("%");// %的下标
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;// %后的数字位数
                        // The loop stops at the first non-digit or at the end of the string, so
                        // "%12abc" counts two digits and "%abc" counts none, which keeps
                        // startPackingNo at 1.
                        for (int i = index1 + 1; i < result.length() && ('0' <= result.charAt(i) && result.charAt(i) <= '9'); i++) {
                            index2++;
                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {// 有开始包号
                            try {
                                // A digit run too long for an int makes parseInt throw. The catch
                                // only prints, so startPackingNo stays 1.
                                startPackingNo = Integer.parseInt(result.substring(index1 + 1, index1 + 1 + index2));
                                System.out.println("indexstartPackingNo==========" + startPackingNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This repeats the dot check a few lines above and has the same effect of ticking
                // checkbox1.
                if (result.indexOf(".") != -1) {
                    checkbox1.setChecked(true);
                }
                /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
                if (UserMsgSp.getPatternHeng() == 1) {
                    // Unlike the direct path there is no separate dot-position check. A missing
                    // dot or a dot at index 0 makes charAt receive a negative index and throw, and
                    // the catch turns that into the format message.
                    try {
                        Integer.parseInt(result.charAt(result.lastIndexOf(".") - 1) + "");
                        int endIndex = result.lastIndexOf(".");
                        int startIndex = 0;
                        int i = endIndex - 1;
                        for (; i > -1; i--) {
                            try {
                                Integer.parseInt(result.charAt(i) + "");
                            } catch (Exception e) {
                                startIndex = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(result.substring(startIndex, endIndex));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }
                /***********************************************************提交数据**************************************************************************************************************************/
                String sendType = "1";
                // Rows are always built with "1" here, even if sendType is changed to "100", "200"
                // or "2" further down.
                JSONArray jsonArray = getSaveData("1");
                String endNo = null;
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    endNo = jsonObject.getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no rows, a code containing "计划" still submits. It sends getGuDingData()
                // with fixed arguments: total "0", sendType "1", leixing "0", end number "1" and
                // an empty orderid. Any other empty case only shows a message.
                if (jsonArray.length() < 1) {
                    if (result.contains("计划")) {
                        String id = null;
                        try {
                            id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (Exception e) {
                            e.printStackTrace();
                            id = "";
                        }
                        // Here a failure reading the style falls back to an empty ID, and the
                        // sp_girard tag check that guards the main submit has not run yet.
                        HttpRequestUtil.addCuttingPackings(false, isChange, getGuDingData(), null, UserMsgSp.getPatternHeng(), result, id, "0", "1", "0", "1", "", isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                finish();
                            }

                            @Override
                            public void Failure() {

                            }
                        });

                    } else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }
                // The style must be chosen only once there are rows to save; the "计划" branch above
                // skips this check.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String id = null;// 获取款式id
                try {
                    id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String totalNum = calAllNum() + "";//总数
                if (Integer.parseInt(total) != 0) {
                    totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean yanZheng = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                            String ramarkText = getRamarkText(i);
                            if (TextUtils.isEmpty(ramarkText)) {
                                yanZheng = true;
                                break;
                            }
                        }
                    }
                    if (yanZheng) {
                        Toast.makeText(ErpPattern3Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // endNo is treated as the last packing number and the first one is derived from
                // it. For endNo "12" with startPackingNo 5, 12 - 5 + 1 gives "8"; with no "%"
                // number, endNo is sent as is.
                String bgiPackingNo = endNo;
                if (startPackingNo != 1) {// 有开始包号 endNo为结束包号 顾计算开始包号
                    bgiPackingNo = String.valueOf(Integer.parseInt(endNo) - startPackingNo + 1);
                }
                // Same priority as the direct path except that isJIaZa is not consulted, so only a
                // positive dayinzhashu yields "2".
                if (isMore) {
                    sendType = "100";
                } else if (isChange) {
                    sendType = "200";
                } else if (dayinzhashu > 0) {
                    sendType = "2";
                }
                // The same pairwise SizeID and ColorID duplicate check as the direct path, limited
                // to types "100" and "200".
                if (sendType.equals("200") || sendType.equals("100")) {
                    List<ErpPatternBean> commintList = new ArrayList<>();
                    commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                    boolean isRepeat = false;
                    for (int i = 0; i < commintList.size(); i++) {
                        String sizeId = commintList.get(i).getSizeID();
                        String colorId = commintList.get(i).getColorID();
                        for (int j = 0; j < commintList.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                    isRepeat = true;
                                }

                            }
                        }
                    }
                    if (isRepeat) {
                        Toast.makeText(ErpPattern3Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // Differs from the direct call in sending the dialog text as the bed code and
                // bgiPackingNo in place of endNo. isMore does not blank any arguments on this
                // path.
                HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), result, id, totalNum, sendType, leixing, bgiPackingNo, orderid, isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {


                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        SingleToask.showMsg("保存成功", mContext);
                        ErpMainActivity.shouldReflash = true;
                        finish();
                    }

                    @Override
                    public void Failure() {


                    }
                });
            }

            // onResultDaFei runs the same parsing, checks and submit as onResult. The only
            // difference is that success posts a DaFeiDataEvent instead of showing the saved
            // message.
            @Override
            public void onResultDaFei(String result) {//打飞
                if (TextUtils.isEmpty(result)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                /***********************************************************解析开始包号**************************************************************************************************************************/
                startPackingNo = 1;
                // Start packing number parsing identical to onResult: "%" plus its leading digits,
                // falling back to 1.
                if (!TextUtils.isEmpty(result)) {
                    if (result.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    int index1 = result.indexOf("%");// %的下标
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;// %后的数字位数
                        for (int i = index1 + 1; i < result.length() && ('0' <= result.charAt(i) && result.charAt(i) <= '9'); i++) {
                            index2++;
                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {// 有开始包号
                            try {
                                startPackingNo = Integer.parseInt(result.substring(index1 + 1, index1 + 1 + index2));
                                System.out.println("indexstartPackingNo==========" + startPackingNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (result.indexOf(".") != -1) {
                    checkbox1.setChecked(true);
                }
                /***********************************************************开始检测单号输入是否正确**************************************************************************************************************************/
                if (UserMsgSp.getPatternHeng() == 1) {
                    // Same pihao extraction as above; any exception, including a missing dot, ends
                    // in the format message.
                    try {
                        Integer.parseInt(result.charAt(result.lastIndexOf(".") - 1) + "");
                        int endIndex = result.lastIndexOf(".");
                        int startIndex = 0;
                        int i = endIndex - 1;
                        for (; i > -1; i--) {
                            try {
                                Integer.parseInt(result.charAt(i) + "");
                            } catch (Exception e) {
                                startIndex = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(result.substring(startIndex, endIndex));
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }
                /***********************************************************提交数据**************************************************************************************************************************/
                String sendType = "1";
                JSONArray jsonArray = getSaveData("1");
                String endNo = null;
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    endNo = jsonObject.getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty-row rule matches onResult: only a "计划" code submits getGuDingData()
                // with fixed arguments.
                if (jsonArray.length() < 1) {
                    if (result.contains("计划")) {
                        String id = null;
                        try {
                            id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            id = "";
                        }
                        HttpRequestUtil.addCuttingPackings(false, isChange, getGuDingData(), null, UserMsgSp.getPatternHeng(), result, id, "0", "1", "0", "1", "", isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                if (colorTables != null) {
                                    UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                }
                                SingleToask.showMsg("保存成功", mContext);
                                ErpMainActivity.shouldReflash = true;
                                finish();
                            }

                            @Override
                            public void Failure() {

                            }
                        });

                    } else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String id = null;// 获取款式id
                try {
                    id = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String totalNum = calAllNum() + "";//总数
                if (Integer.parseInt(total) != 0) {
                    totalNum = String.valueOf(Integer.parseInt(totalNum) + Integer.parseInt(total));
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + jsonArray.toString());
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean yanZheng = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                            String ramarkText = getRamarkText(i);
                            if (TextUtils.isEmpty(ramarkText)) {
                                yanZheng = true;
                                break;
                            }
                        }
                    }
                    if (yanZheng) {
                        Toast.makeText(ErpPattern3Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Same derivation as onResult. For endNo "20" and startPackingNo 11 the call sends
                // "10".
                String bgiPackingNo = endNo;
                if (startPackingNo != 1) {// 有开始包号 endNo为结束包号 顾计算开始包号
                    bgiPackingNo = String.valueOf(Integer.parseInt(endNo) - startPackingNo + 1);
                }
                if (isMore) {
                    sendType = "100";
                } else if (isChange) {
                    sendType = "200";
                } else if (dayinzhashu > 0) {
                    sendType = "2";
                }
                if (sendType.equals("200") || sendType.equals("100")) {
                    List<ErpPatternBean> commintList = new ArrayList<>();
                    commintList = GsonUtil.jsonToList(jsonArray.toString(), ErpPatternBean.class);
                    boolean isRepeat = false;
                    for (int i = 0; i < commintList.size(); i++) {
                        String sizeId = commintList.get(i).getSizeID();
                        String colorId = commintList.get(i).getColorID();
                        for (int j = 0; j < commintList.size(); j++) {
                            if (i != j) {
                                if (sizeId.equals(commintList.get(j).getSizeID()) && colorId.equals(commintList.get(j).getColorID())) {
                                    isRepeat = true;
                                }

                            }
                        }
                    }
                    if (isRepeat) {
                        Toast.makeText(ErpPattern3Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // The arguments match onResult's call, so both routes store the same rows; they
                // differ only in the success handling.
                HttpRequestUtil.addCuttingPackings(false, isChange, jsonArray, null, UserMsgSp.getPatternHeng(), result, id, totalNum, sendType, leixing, bgiPackingNo, orderid, isAll, orderno, name, ErpPattern3Activity.this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Start() {

                    }

                    @Override
                    public void Success() {

                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        // Subscribers on the default EventBus receive this event before the screen
                        // finishes; no message is shown on this route.
                        EventBus.getDefault().post(new DaFeiDataEvent());
                        ErpMainActivity.shouldReflash = true;
                        finish();
                    }

                    @Override
                    public void Failure() {


                    }
                });
            }
            // onResultXiShuiMai submits nothing. It only opens an EditDaYinCiShuDialog whose
            // result listener is empty.
            @Override
            public void onResultXiShuiMai() {//喜水麦打印次数
                System.out.println("onResultXiShuiMai == " + id);
                // Inside this anonymous class no local id is in scope, so id here is the activity
                // field, not the style ID.
                EditDaYinCiShuDialog editDaYinCiShuDialog = new EditDaYinCiShuDialog(mContext, "1", "", id, new EditDaYinCiShuDialog.IListener() {
                    @Override
                    public void onResult(String result) {

                    }
                });
                editDaYinCiShuDialog.show();

            }
        });
        //----------app当前时间
        String yy = DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "yy");
        // The two-digit year and month from the device clock prefill the input as "yy-MM-",
        // matching the start of the code format shown in the dialog's hint.
        String mM = DateTimeUtil.clanderTodatetime(Calendar.getInstance(), "MM");
        editDialog.edt_input_ip1.setText(yy + "-" + mM + "-");
        // Moves the cursor past the prefix so that typing appends to it instead of inserting
        // before it.
        editDialog.edt_input_ip1.setSelection(editDialog.edt_input_ip1.getText().length());
        editDialog.show(true);

    }

/*
 * Lets the user pick sizes for a pattern order, sends color and size selections to the server, and
 * builds the save payload from a grid of quantities. A size button or the picker screen feeds
 * onSelectAddSize, which either uses the size directly or registers it on the server and reloads
 * through getData. getData refreshes styleArrays, colorArrays and sizeArrays and re-checks any
 * pending size. getSaveData walks colorTables, sizeTables and recordMap in an order set by stored
 * preferences and numbers each non-empty cell with a running packing number.
 */
	// 提交备注按钮
	private void commitRemark() {
		Gson gson = new Gson();
		String colorTableJson = null;
		String sizeTableJson = null;
		// Builds the JSON array text by hand, opening the bracket on the first element and closing
		// it on the last.
		for (int i = 0; i < colorTables.size(); i++) {

			ColorTable colorTable = colorTables.get(i);
			System.out.println("colorTable.colorName=======" + colorTable.colorName);
			System.out.println("colorTable.locationIndex=======" + colorTable.locationIndex);
			System.out.println("colorTable.ID=======" + colorTable.ID);

			String patternJson = gson.toJson(colorTable);
			System.out.println("colorTable把对象转为JSON格式的字符串///  " + patternJson);

			if (i == 0) {
				colorTableJson = "[" + patternJson + (colorTables.size() == 1 ? "]" : "");
			} else if (i == colorTables.size() - 1) {
				colorTableJson = colorTableJson + "," + patternJson + "]";
			} else {
				colorTableJson = colorTableJson + "," + patternJson;
			}
			System.out.println("colorTable把对象转为JSON格式的字符串///" + "  " + colorTableJson);

		}
		for (int i = 0; i < sizeTables.size(); i++) {

			SizeTable sizeTable = sizeTables.get(i);
			System.out.println("sizeTable.sizeName=======" + sizeTable.sizeName);
			System.out.println("sizeTable.locationIndex=======" + sizeTable.locationIndex);
			System.out.println("sizeTable.ID=======" + sizeTable.ID);

			String patternJson = gson.toJson(sizeTable);
			System.out.println("sizeTable把对象转为JSON格式的字符串///  " + patternJson);

			if (i == 0) {
				sizeTableJson = "[" + patternJson + (sizeTables.size() == 1 ? "]" : "");
			} else if (i == sizeTables.size() - 1) {
				sizeTableJson = sizeTableJson + "," + patternJson + "]";
			} else {
				sizeTableJson = sizeTableJson + "," + patternJson;
			}

			System.out.println("sizeTable把对象转为JSON格式的字符串///" + "  " + sizeTableJson);

		}

		// The server receives both arrays in one string, with the color array and the size array
		// joined by "&".
		String colorid_sizeid = colorTableJson + "&" + sizeTableJson;

		if (colorid_sizeid != null) {

			// The screen closes only after the server reports success; start and failure do
			// nothing, so on failure the user stays here.
			HttpRequestUtil.erpAddOrderRemark2(remarkID, remarkKey, colorid_sizeid,
					new HttpResponseHandler(mContext) {

						@Override
						public void Success() {
							finish();
						}

						@Override
						public void Start() {

						}

						@Override
						public void Failure() {

						}
					});

		}

	}

	/**
	 * 设定常用尺码
	 */
	private void rebuildDefaultSize() {
		LinearLayout ly_defaultSize = (LinearLayout) findViewById(R.id.ly_defaultSize);
		final LinearLayout l_root = (LinearLayout) ly_defaultSize.getChildAt(0);

		// Buttons are created only when the first row is empty, so later rebuilds reuse them and
		// only refresh their text and listeners.
		if (l_root.getChildCount() == 0) {

			int screenWidth = CommonUtils.getScreenWidth(mContext);
			float buttonWidth = CommonUtils.dpToPixel(10, mContext);
			// Number of 10dp slots across the screen; for example a 1080px screen at density 3
			// gives 1080 / 30 = 36, and 36 * 5 = 180 buttons.
			int allRedundantWidth = (int) (screenWidth / buttonWidth);
			for (int i = 0; i < allRedundantWidth * 5; i++) {
				Button btn = new Button(mContext);
				btn.setTextSize(17);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				btn.setLayoutParams(layoutParams);
				btn.setPadding(0, 0, 0, 0);
				if (i == 0) {
					btn.setText("编辑");
				}
				l_root.addView(btn);
			}

		}
		for (int i = 0; i < ly_defaultSize.getChildCount(); i++) {
			LinearLayout l_buttons = (LinearLayout) ly_defaultSize
					.getChildAt(i);
			for (int j = 0; j < l_buttons.getChildCount(); j++) {
				Button button = (Button) l_buttons.getChildAt(j);

				// The first button of the first row is labeled as the edit entry and opens the
				// size picker with request code 1, which onActivityResult listens for.
				if (j == 0 && i == 0) {
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									ErpFastSizeActivity.class);
							startActivityForResult(intent, 1);
						}
					});

				} else {
					// Maps a button to a slot number, skipping the edit button; with 180 buttons
					// per row, i = 0 and j = 1 gives slot 0.
					int index = l_buttons.getChildCount() * i + j - 1;
					String size = UserMsgSp.getStringDataByKey("defaultSizes"
							+ index, "");
					// A stored preference takes priority; the built-in defaults are used only when
					// nothing is stored, and slots past their length stay blank.
					if (TextUtils.isEmpty(size)) {
						if (index < ErpFastSizeActivity.defaultSizes.length) {
							size = ErpFastSizeActivity.defaultSizes[index];
						}
					}
					button.setText(size);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Button bt = (Button) v;
							String size = bt.getText().toString();
							onSelectAddSize(size);
						}
					});
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e(Tag, "onActivityResult  " + requestCode + " --" + resultCode);
		// Only request 1 with result code 1 is handled; the buttons are rebuilt first so edited
		// default sizes show up before the chosen size is added.
		if (requestCode == 1 && resultCode == 1) {
			rebuildDefaultSize();
			String size = data.getStringExtra("size");
			onSelectAddSize(size);
		}
	}

	// 去添加尺码
	public void onSelectAddSize(String data) {

		// 记录添加的尺码
		if (TextUtils.isEmpty(data))
			return;
		lastAddSize = data;
		Logger.e(Tag, "----lastAddSize = " + lastAddSize);
		// A match means the size already exists in the loaded size list, so no server call is
		// needed and the pending state is cleared at once.
		addSizePosition = findAddSizePositionInArray(lastAddSize);
		Logger.e(Tag, "----addSizePosition = " + addSizePosition);
		if (addSizePosition > -1) {// 如果要添加的尺码已经存在在服务器中，直接走添的流程
			AddSizePositionInArray(addSizePosition);
			lastAddSize = null;
			addSizePosition = -1;
		} else {// 尚未存在，走请求添加尺码的流程
			// After the server creates the size, getData(0) reloads the lists and retries the
			// lookup with lastAddSize, which is still set at that point.
			HttpRequestUtil.erpAddsize(data, new HttpResponseHandler(mContext) {

				@Override
				public void Success() {
					getData(0);// 添加尺码成功后重新获取新的色码

				}

				@Override
				public void Start() {

				}

				@Override
				public void Failure() {

				}
			});
		}

	}

	/**
	 * A value of 1 refreshes only the styles and calls setSelectLastAdd; any other value also
	 * reloads colors and sizes and rebuilds both bars.
	 */
	private void getData(final int actionAdd) {

		HttpRequestUtil.getStyleSizeColor(null, null, isMore, new HttpResponseHandler(
				mContext) {

			@Override
			public void Success() {
				try {
					System.out.println("getStyleSizeColor" + httpParse.returnData);
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					styleArrays = jsonObject.getJSONArray("styleList");
					// A non-empty BossMonth value sets isDuanKou to true, and an empty or missing
					// one sets it to false.
					String bossMonth = jsonObject.optString("BossMonth");
					if (TextUtils.isEmpty(bossMonth)) {
						isDuanKou = false;
					} else {
						isDuanKou = true;
					}
					setSpinner();
					if (actionAdd != 1) {
						colorArrays = jsonObject.getJSONArray("colorList");
						sizeArrays = jsonObject.getJSONArray("sizeList");
						setColorBar();
						setSizeBar();
						// Completes a size add that had to go through the server first.
						addSizePosition = findAddSizePositionInArray(lastAddSize);
						if (addSizePosition > -1) {// 如果最新添加的尺码已经存在在服务器中，直接走添的流程
							AddSizePositionInArray(addSizePosition);
							addSizePosition = -1;
						}
					} else {
						setSelectLastAdd();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parsing throws, so a pending size is dropped after every
				// successful response.
				lastAddSize = null;
			}

			@Override
			public void Start() {

			}

			@Override
			public void Failure() {

			}
		});

	}

	// 按横行或竖行顺序生成保存数据
	private JSONArray getSaveData(String sendType) {
		// Any exception stops the loop and is only printed, so the caller gets the entries built
		// so far.
		JSONArray jsonArray = new JSONArray();
		if (UserMsgSp.getPatternHeng() == 1)// 横行
		{
			int num = startPackingNo;
			try {
				// If any color that has quantities also has remark text, every entry uses the
				// remark text; otherwise every entry uses the numbered default.
				boolean isPointTr = false;// 是否有颜色填写了备注
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null) {
						if (!TextUtils.isEmpty(getRamarkText(i))) {
							isPointTr = true;
							break;
						}
					}
				}

				boolean isPointPrefix = false;// 是否有颜色填写了备注2
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null) {
						if (!TextUtils.isEmpty(getRamarkText2(i))) {
							isPointPrefix = true;
							break;
						}
					}
				}

				// Color-major order: all sizes of the first color, then the next color. Blank or
				// "null" quantities are skipped here, but "0" is still saved.
				for (int i = 0; i < colorTables.size(); i++) {
					for (int j = 0; j < sizeTables.size(); j++) {
						if (recordMap.get(colorTables.get(i).locationIndex) != null) {
							String quantity = recordMap.get(
									colorTables.get(i).locationIndex).get(
									sizeTables.get(j).locationIndex);
							if (TextUtils.isEmpty(quantity)
									|| "null".equals(quantity)) {
								continue;
							}
							JSONObject jsonObject = new JSONObject();

							// 批号加颜色序号，补足三位
							String color = (pihao + i) + "";
							// Pads to three digits; for example pihao 12 and i = 3 give "15",
							// which becomes "015", and pihao 7 with i = 0 becomes "007".
							if (color.length() == 1) {
								color = "00" + color;
							}
							if (color.length() == 2) {
								color = "0" + color;
							}
							// num only grows for cells that are saved, so packing numbers have no
							// gaps; for example with dayinzhashu 100 they run 101, 102 and so on.
							jsonObject.put("PackingNo", num + dayinzhashu);
							num++;
							if (isPointTr) {
								jsonObject.put("remark", getRamarkText(i));
							} else {
								jsonObject.put("remark", color);
							}
							if (isPointPrefix) {
								jsonObject.put("remark2", getRamarkText2(i));
							} else {
								jsonObject.put("remark2", color);
							}
							jsonObject.put("SizeID", sizeTables.get(j).ID);
							jsonObject.put("ColorID", colorTables.get(i).ID);
							jsonObject.put("Quantity", quantity);
							jsonArray.put(jsonObject);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int num = startPackingNo;
			try {
				int i = 0;
				// A second preference picks color-major order here. Unlike the first mode, these
				// branches also skip "0" quantities and always use the remark texts as given.
				if (UserMsgSp.getPatternHeng3() == 1)// 横行
				{
					for (i = 0; i < colorTables.size(); i++) {
						for (int j = 0; j < sizeTables.size(); j++) {
							if (recordMap.get(colorTables.get(i).locationIndex) != null) {
								String quantity = recordMap
										.get(colorTables.get(i).locationIndex)
										.get(sizeTables.get(j).locationIndex);
								if (TextUtils.isEmpty(quantity)
										|| "null".equals(quantity)
										|| "0".equals(quantity)) {
									continue;
								}
								JSONObject jsonObject = new JSONObject();

								jsonObject.put("PackingNo", num + dayinzhashu);
								num++;

								jsonObject.put("remark", getRamarkText(i));
								jsonObject.put("remark2", getRamarkText2(i));

								jsonObject.put("SizeID", sizeTables.get(j).ID);
								jsonObject.put("ColorID", colorTables.get(i).ID);
								jsonObject.put("Quantity", quantity);
								jsonArray.put(jsonObject);
							}
						}
					}
				} else {
					// Size-major order: for colors A, B and sizes S, M the entries come out as
					// A-S, B-S, A-M, B-M.
					for (int j = 0; j < sizeTables.size(); j++) {

						for (i = 0; i < colorTables.size(); i++) {
							if (recordMap.get(colorTables.get(i).locationIndex) != null) {
								String quantity = recordMap
										.get(colorTables.get(i).locationIndex)
										.get(sizeTables.get(j).locationIndex);
								if (TextUtils.isEmpty(quantity)
										|| "null".equals(quantity)
										|| "0".equals(quantity)) {
									continue;
								}
								JSONObject jsonObject = new JSONObject();

								jsonObject.put("PackingNo", num + dayinzhashu);
								num++;

								jsonObject.put("remark", getRamarkText(i));
								jsonObject.put("remark2", getRamarkText2(i));

								jsonObject.put("SizeID", sizeTables.get(j).ID);
								jsonObject.put("ColorID", colorTables.get(i).ID);
								jsonObject.put("Quantity", quantity);
								jsonArray.put(jsonObject);
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Empty when no cell has a quantity or when an exception happened before the first entry
		// was added.
		return jsonArray;
	}

/*
 * Shows style categories and colours that arrive as JSON arrays, and lets the user pick, add,
 * rename or delete style categories and add colours to a colour table, with each change sent to
 * the server through HttpRequestUtil. setSpinner turns styleArrays into beans, keeps a full copy
 * in spinnerALL, wires the style picker, restores the earlier selection from sp_girard's tag, and
 * opens the picker automatically only once. setColorBar reads colorArrays into parallel name and
 * ID lists. Its add button either selects a colour that is already listed through
 * dealLastAddColor, or posts a new one and then calls getData(0). dealWithColorPosition appends a
 * ColorTable row that carries the next index for that colour and updates the title counts. The
 * methods share colorSelectPosition, colorAddLast and colorTables, and dealLastAddColor needs
 * patternColorAdapter to exist first.
 */
/**
 * Style and colour selection screen. The style picker and the colour table are driven by the JSON
 * arrays styleArrays and colorArrays, which must be set before setSpinner and setColorBar run.
 */
    /**
     * Requires styleArrays to hold at least one valid entry, because the first bean is read
     * without a size check.
     */
    private void setSpinner() {
        // Index selected before this reload, or -1 when sp_girard has no tag yet.
        int chang = -1;
        if (sp_girard.getTag() != null) {
            chang = Integer.parseInt(sp_girard.getTag().toString());
        }
        spinnerContents.clear();
        // An entry that fails getJSONObject is logged and skipped, so indices in spinnerContents
        // can shift relative to styleArrays.
        for (int i = 0; i < styleArrays.length(); i++) {
            try {
                JSONObject object = styleArrays.getJSONObject(i);
                ErpPatternSpinnerBean erpPatternSpinnerBean = new ErpPatternSpinnerBean();
                erpPatternSpinnerBean.setID(object.optString("ID"));
                erpPatternSpinnerBean.setCategoryName(object.optString("CategoryName"));
                erpPatternSpinnerBean.setRemark(object.optString("remark"));
                erpPatternSpinnerBean.setPicadress(object.optString("picadress"));
                erpPatternSpinnerBean.setPicadress2(object.optString("picadress2"));
                erpPatternSpinnerBean.setPicadress3(object.optString("picadress3"));
                erpPatternSpinnerBean.setPicadress4(object.optString("picadress4"));
                spinnerContents.add(erpPatternSpinnerBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Snapshot of the full list. Lookups by name and the refill before each dialog use this
        // copy.
        spinnerALL.clear();
        spinnerALL.addAll(spinnerContents);

        // Each click closes any open picker and builds a fresh one over the full list.
        sp_girard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (erpStyleListDialog != null) {
                    erpStyleListDialog.dismiss();
                    erpStyleListDialog = null;
                }
                spinnerContents.clear();
                spinnerContents.addAll(spinnerALL);
                erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                    @Override
                    public void onCLickListener(int code, String name, boolean isUpColor) {
                        // Replaces colorTables with the stored list and calls reBuildTable once
                        // for each stored row whose ID matches a colour. For example, rows
                        // matching colours 3 and 5 cause two rebuilds, and colorSelectPosition
                        // ends at 5.
                        if (isUpColor) {
                            String upcolor = UserMsgSp.getUPCOLOR();
                            colorTables = GsonUtil.jsonToList(upcolor, ColorTable.class);
                            for (int i = 0; i < colorTables.size(); i++) {
                                for (int j = 0; j < colorIDs.size(); j++) {
                                    if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                                        colorSelectPosition = j;
                                        reBuildTable(false, true);
                                    }
                                }
                            }
                        }
                        // Any code other than -999 selects by name. The first entry in spinnerALL
                        // with that name wins, an unknown name leaves the selection unchanged, and
                        // the return skips the add flow.
                        if (code != -999) {
                            int iSearch = -1;
                            for (int i = 0; i < spinnerALL.size(); i++) {
                                if (spinnerALL.get(i).getCategoryName().equals(name)) {
                                    iSearch = i;
                                    break;
                                }
                            }
                            if (iSearch != -1) {
                                sp_girard.setTag(iSearch);
                                styleSelectPosition = iSearch;
                                sp_girard.setText(spinnerALL.get(iSearch).getCategoryName());
                            }

                            return;
                        }
                        // Rewrites the tag with the current selection before the add dialog opens.
                        sp_girard.setTag(styleSelectPosition);
                        //添加一栏款式
                        addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
                            @Override
                            public void onResult(int code, String oldName, String remark) {
                                if (code == 1) {//添加
                                    if (!TextUtils.isEmpty(addErpModel.getText())) {
                                        HttpRequestUtil.addStyle(addErpModel.getText(), remark, oldName, new HttpResponseHandler(mContext) {
                                            @Override
                                            public void Start() {

                                            }

                                            @Override
                                            public void Success() {
                                                getData(1);
                                            }

                                            @Override
                                            public void Failure() {

                                            }
                                        });
                                    }
                                }
                            }
                        });
                        addErpModel.show();
                    }

                    @Override
                    public void onLongClickListener(String tag, String oldName, String oldRemark) {
                        addErpModel = new AddErp2Model(mContext, 1, oldName, oldRemark, new AddErp2Model.IListener() {
                            @Override
                            public void onResult(int code, String oldName, String remark) {
                                if (code == 1) {//修改
                                    if (!TextUtils.isEmpty(addErpModel.getText())) {
                                        // An exception thrown while building the request is only
                                        // printed, and the edit is dropped.
                                        try {
                                            HttpRequestUtil.modifystylecategoryno(tag, remark, addErpModel.getText(), oldName, new HttpResponseHandler(mContext) {
                                                @Override
                                                public void Start() {

                                                }

                                                @Override
                                                public void Success() {
                                                    ErpMainActivity.shouldReflash = true;

                                                    getData(1);
                                                }

                                                @Override
                                                public void Failure() {

                                                }
                                            });
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else if (code == 2) {//删除
                                    try {
                                        HttpRequestUtil.delstylecategorygcid(tag, new HttpResponseHandler(mContext) {
                                            @Override
                                            public void Start() {

                                            }

                                            @Override
                                            public void Success() {
                                                ErpMainActivity.shouldReflash = true;
                                                getData(1);
                                            }

                                            @Override
                                            public void Failure() {

                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                        addErpModel.show();
                    }
                });
                erpStyleListDialog.show();
            }
        });

        // Shows the first entry by default. With more than one entry the selection becomes the
        // saved tag if it lies in 1..size-1, otherwise index 1. For example, tag 3 with 5 entries
        // selects 3, while tag 0 or 7 selects 1. With a single entry, styleSelectPosition and the
        // tag are left as they were.
        sp_girard.setText(spinnerContents.get(0).getCategoryName());
        if (spinnerContents.size() > 1) {
            if (chang > 0 && chang < spinnerContents.size()) {
                styleSelectPosition = chang;
                sp_girard.setTag(chang);
            } else {
                styleSelectPosition = 1;
                sp_girard.setTag(1);
            }
            sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
        }

        // Closes any picker left from an earlier call before a new one may be opened.
        if (erpStyleListDialog != null) {
            erpStyleListDialog.dismiss();
            erpStyleListDialog = null;
        }

        spinnerContents.clear();
        spinnerContents.addAll(spinnerALL);

        // The intent extra is read only while the flag is false, so once it becomes true it stays
        // true.
        if (!isNoShow) {
            isNoShow = getIntent().getBooleanExtra("isNoShow", false);
        }
        if (isNoShow) {
            return;
        }
        if (!isFrist) {
            return;
        }
        isFrist = false;
        // Same listener logic as the click handler above. A change to one must be copied to the
        // other, or auto-open and manual open will behave differently.
        erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
            @Override
            public void onCLickListener(int code, String name, boolean isUpColor) {
                if (isUpColor) {
                    String upcolor = UserMsgSp.getUPCOLOR();
                    colorTables = GsonUtil.jsonToList(upcolor, ColorTable.class);
                    for (int i = 0; i < colorTables.size(); i++) {
                        for (int j = 0; j < colorIDs.size(); j++) {
                            if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                                colorSelectPosition = j;
                                reBuildTable(false, true);
                            }
                        }
                    }
                }
                if (code != -999) {
                    int iSearch = -1;
                    for (int i = 0; i < spinnerALL.size(); i++) {
                        if (spinnerALL.get(i).getCategoryName().equals(name)) {
                            iSearch = i;
                            break;
                        }
                    }
                    if (iSearch != -1) {
                        sp_girard.setTag(iSearch);
                        styleSelectPosition = iSearch;
                        sp_girard.setText(spinnerALL.get(iSearch).getCategoryName());
                    }

                    return;
                }
                // Keeps the tag in step with styleSelectPosition before the add form opens, just
                // as the click handler does.
                sp_girard.setTag(styleSelectPosition);
                //添加一栏款式
                addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
                    @Override
                    public void onResult(int code, String oldName, String remark) {
                        if (code == 1) {// 添加
                            if (!TextUtils.isEmpty(addErpModel.getText())) {
                                HttpRequestUtil.addStyle(addErpModel.getText(), remark, oldName, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        getData(1);
                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                            }
                        }
                    }
                });
                addErpModel.show();
            }

            @Override
            public void onLongClickListener(String tag, String oldName, String oldRemark) {


                addErpModel = new AddErp2Model(mContext, 1, oldName, oldRemark, new AddErp2Model.IListener() {
                    @Override
                    public void onResult(int code, String oldName, String remark) {
                        if (code == 1) {//修改
                            if (!TextUtils.isEmpty(addErpModel.getText())) {
                                try {
                                    HttpRequestUtil.modifystylecategoryno(tag, remark, addErpModel.getText(), oldName, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            ErpMainActivity.shouldReflash = true;

                                            getData(1);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else if (code == 2) {//删除
                            try {
                                HttpRequestUtil.delstylecategorygcid(tag, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        ErpMainActivity.shouldReflash = true;
                                        getData(1);
                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                addErpModel.show();
            }
        });
        erpStyleListDialog.show();

    }

    /**
     * Selects the entry whose name equals the text last typed in addErpModel. The loop does not
     * break, so with duplicate names the last match wins, and nothing happens when addErpModel is
     * null or its text is empty.
     */
    private void setSelectLastAdd() {
        for (int i = 0; i < spinnerContents.size(); i++) {
            if (null != addErpModel && !TextUtils.isEmpty(addErpModel.getText())) {

                if (spinnerContents.get(i).getCategoryName().equals(addErpModel.getText())) {
                    Log.e(Tag, Tag + " setSelectLastAddx=" + i);
                    sp_girard.setTag(i);
                    styleSelectPosition = i;
                    sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
                }
            }
        }

    }

    /**
     * Builds new name and ID lists on every call, so lists obtained earlier are not changed. A bad
     * entry is skipped in both lists together, which keeps their indices aligned.
     */
    private void setColorBar() {

        colorContents = new ArrayList<>();
        colorIDs = new ArrayList<>();
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject object = colorArrays.getJSONObject(i);
                colorContents.add(object.optString("Name"));
                String objecyID = object.optString("ID");
                colorIDs.add(objecyID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops a selection that no longer fits. For example, selection 5 after the list shrinks
        // to 4 colours becomes -1.
        if (colorSelectPosition >= colorContents.size()) {
            colorSelectPosition = -1;
        }
        // The adapter must exist before dealLastAddColor, which notifies it.
        patternColorAdapter = new PatternColorAdapter();
        // If colorAddLast names a colour now present in colorContents, that colour is selected and
        // appended to the table here; otherwise colorAddLast is cleared.
        dealLastAddColor();
        lv_color.setAdapter(patternColorAdapter);
        btn_color_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorContents3.clear();
                colorContents3.addAll(colorContents);
                // This local dialog hides the erpStyleListDialog field, so the style picker's
                // field is never touched here.
                ErpStyleList3Dialog erpStyleListDialog = new ErpStyleList3Dialog(mContext, colorContents3, new ErpStyleList3Dialog.IListener() {
                    @Override
                    public void onCLickListener(int code, String name) {
                        // Both branches act the same. A name that is already listed is selected
                        // and added locally with no request; otherwise the name is posted, and
                        // getData(0) follows on success.
                        if (code == -999) {//添加一栏颜色
                            colorAddLast = name;
                            if (dealLastAddColor()) {
                                return;
                            }
                            // Needed because a failed dealLastAddColor sets colorAddLast to null.
                            // Without this line the new name would be lost for the lookup that
                            // setColorBar runs after the reload.
                            colorAddLast = name;
                            HttpRequestUtil.erpAddcolor(name, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        } else {
                            colorAddLast = name;
                            if (dealLastAddColor()) {
                                return;
                            }
                            colorAddLast = name;
                            HttpRequestUtil.erpAddcolor(colorAddLast, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onLongClickListener(int pos) {

                    }
                });
                erpStyleListDialog.show();

            }
        });
    }

    /**
     * Returns true after selecting the matching colour and appending a table row for it. Otherwise
     * it clears colorAddLast and returns false. For example, "Red" with colorContents [Blue, Red]
     * gives colorSelectPosition 1 and returns true.
     */
    public boolean dealLastAddColor() {
        if (colorAddLast != null) {
            for (int i = 0; i < colorContents.size(); i++) {
                if (colorAddLast.equals(colorContents.get(i))) {
                    colorSelectPosition = i;
                    patternColorAdapter.notifyDataSetChanged();
                    dealWithColorPosition(1);
                    return true;
                }
            }
        }
        colorAddLast = null;
        return false;
    }

    /**
     * func 1 appends a row for the selected colour. Any other value removes the last row of
     * colorTables, whatever colour that row has. With no selection it returns before updating the
     * title.
     */
    private void dealWithColorPosition(int func) {
        if (colorSelectPosition < 0) {
            return;
        }
        // Highest k among rows whose LocationIndex prefix equals the selected colour name, or -1
        // when there are none. For example, rows "Red:0", "Red:1" and "Blue:0" with Red selected
        // give 1, so the new row is "Red:2".
        int maxPosition = -1;
        for (int i = 0; i < colorTables.size(); i++) {
            String[] split = colorTables.get(i).getLocationIndex().split(":");
            if (split[0].equals(colorContents.get(colorSelectPosition))) {
                if (Integer.parseInt(split[1]) > maxPosition) {
                    maxPosition = Integer.parseInt(split[1]);
                }
            }
        }
        // Index of the last row, or -1 when the table is empty, in which case the removal branch
        // does nothing.
        int remPosition;
        if (colorTables.size() == 0) {
            remPosition = -1;
        } else {
            remPosition = colorTables.size() - 1;
        }
        if (func == 1) {//添加
            ColorTable colorTable = new ColorTable();
            colorTable.setColorName(colorContents.get(colorSelectPosition));
            colorTable.setLocationIndex(colorContents.get(colorSelectPosition) + ":" + (maxPosition + 1));
            // The ID is taken from the parallel colorIDs list, which is what the isUpColor
            // matching later compares against.
            colorTable.ID = colorIDs.get(colorSelectPosition);
            colorTables.add(colorTable);
            reBuildTable(false, true);
        } else if (remPosition > -1) {//删除
            recordMap.remove(colorTables.remove(remPosition).locationIndex);
            reBuildTable(false, false);
        }
        // The title shows the number of sizes on its first line and the number of colour rows on
        // its second.
        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
    }

/*
 * Builds a color-by-size quantity grid: a horizontal bar of selectable sizes sits on top, and a
 * table below has one row per color and one column per added size. Size entries come from the
 * sizeArrays JSON. Tapping a size adds it to sizeTables, and the delete button drops the last
 * column. Each change goes through reBuildTable, which redraws the header with per-column totals,
 * sets a fresh adapter, and refreshes the grand total. Cell values live in recordMap, keyed first
 * by a color row's locationIndex and then by a size column's locationIndex. When leixing is "900",
 * every rebuild also asks for confirmation and sends a color/size change for the packing record.
 */
    //在sizeArrays中按名称(忽略大小写)查找尺码的位置 找到时同时记下chiMa和chiMaId
    private int findAddSizePositionInArray(String sizeName) {
        // Empty input returns -1 without touching chiMa or chiMaId. Otherwise the first
        // case-insensitive name match wins, so "xl" finds an entry named "XL".
        if (TextUtils.isEmpty(sizeName) || sizeArrays == null) {
            return -1;
        } else {
            for (int i = 0; i < sizeArrays.length(); i++) {
                try {
                    JSONObject object = sizeArrays.getJSONObject(i);
                    String name = object.optString("Name");
                    object.optString("ID");
                    Logger.e(Tag, "findAddSizePositionInArray  " + sizeName.toLowerCase() + "   " + name.toLowerCase());
                    // On a match, chiMa and chiMaId are both set to the array's own spelling of
                    // the name, not the typed text.
                    if (!TextUtils.isEmpty(sizeName) && sizeName.toLowerCase().equals(name.toLowerCase())) {
                        chiMaId = name;
                        chiMa = name;
                        return i;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return -1;
        }
    }

    //把addSizePosition对应的尺码加入sizeTables并刷新
    private void AddSizePositionInArray(int addPosition) {
        try {
            // Reads the sizeArrays entry at addSizePosition. A position outside the array throws
            // JSONException, which is only logged, so no column is added.
            JSONObject object = sizeArrays.getJSONObject(addSizePosition);
            String name = object.optString("Name");
            String id = object.optString("ID");
            Logger.e(Tag, "----name = " + name + "id == " + id);

            // Finds the highest occurrence number among existing columns with this name. With
            // "M:0" and "M:1" already present, index becomes 1 and the new column gets "M:2". With
            // none, index stays -1 and the key is "M:0".
            int index = -1;
            for (int i = 0; i < sizeTables.size(); i++) {
                SizeTable table = sizeTables.get(i);
                String[] splits = table.getLocationIndex().split(":");
                if (splits[0].equals(name)) {
                    if (Integer.parseInt(splits[1]) > index) {
                        index = Integer.parseInt(splits[1]);
                    }
                }
            }

            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(name);
            sizeTable.setLocationIndex(name + ":" + (index+1));
            sizeTable.setID(id);
            sizeTables.add(sizeTable);

            // Adding a column only changes the size axis, so the rebuild is flagged as a size
            // change without color addition.
            reBuildTable(true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据尺码类型设置上方的尺码栏
    private void setSizeBar() {
        sizeContents = new ArrayList<>();
        sizeIDs = new ArrayList<>();
        int type;
        // A stored type past the label array falls back to 0, so sizeType[type] below stays in
        // range for these values.
        if (UserMsgSp.getSizeType() >= sizeType.length) {
            type = 0;
        } else {
            type = UserMsgSp.getSizeType();
        }
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String name = object.optString("Name");
                String id = object.optString("ID");
                // Type 1 keeps names made only of digits, and type 0 keeps every other name. With
                // names "S" and "38", type 1 shows only "38" and type 0 shows only "S".
                boolean show = type == 1 ? name.matches("[0-9]+") : (type != 0 || !name.matches("[0-9]+"));
                if (show) {
                    try {
                        // Entries whose ID parses to a number above 135 are left out of the bar.
                        // An ID that does not parse throws, is caught, and the entry is kept.
                        if (Integer.parseInt(id) > 135) {
                            continue;
                        }
                    } catch (Exception e) {
                        //ID不是数字时不过滤
                    }
                    sizeContents.add(name);
                    sizeIDs.add(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Old size cells and the type toggle are cleared first, because this method is also re-run
        // whenever the checkbox flips.
        ly_size.removeAllViews();
        horScroll_size.scrollTo(0, 0);
        for (int i = 0; i < sizeContents.size(); i++) {
            TextView tv = new TextView(mContext);
            // Every size cell is 40dp square. The centering scroll below relies on that width.
            tv.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
            tv.setText(sizeContents.get(i));
            ((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity = Gravity.CENTER;
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the cell's index in sizeContents. The previous highlight is reset
                    // before the new size is appended as a column.
                    int position = (Integer) v.getTag();
                    if (sizeSelectPosition > -1 && ly_size.getChildAt(sizeSelectPosition) != null) {
                        ly_size.getChildAt(sizeSelectPosition).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    sizeSelectPosition = position;
                    dealWitSizePosition(1);
                    v.setBackgroundColor(getResources().getColor(R.color.color_divider));
                }
            });
            ly_size.addView(tv);
        }

        //尺码类型切换
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(80.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        CheckBox box = new CheckBox(mContext);
        box.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        // The checkbox reflects the clamped type. Toggling it stores 1 or 0, clears the selection
        // (because indexes into the new filtered list differ), and rebuilds the bar.
        box.setChecked(type != 0);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserMsgSp.setSizeType(1);
                } else {
                    UserMsgSp.setSizeType(0);
                }
                sizeSelectPosition = -1;
                setSizeBar();
            }
        });
        layout.addView(box);
        TextView typeView = new TextView(mContext);
        typeView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        typeView.setText(sizeType[type]);
        ((LinearLayout.LayoutParams) typeView.getLayoutParams()).gravity = Gravity.CENTER;
        typeView.setGravity(Gravity.CENTER);
        typeView.setBackgroundColor(getResources().getColor(R.color.white));
        layout.addView(typeView);
        ly_size.addView(layout);

        // Listeners are re-bound on each bar rebuild. The add dialog passes the typed name to
        // onSelectAddSize.
        btn_size_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditDialog(mContext, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String s) {
                        onSelectAddSize(s);
                    }
                }).show();
            }
        });
        // Delete always removes the last column, not the highlighted size, but it still needs some
        // size to be selected.
        btn_size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(2);
            }
        });

        //让尺码栏滚动到中间
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Half the content width minus half the viewport. For example, 10 cells × 40px =
                // 400px; halved gives 200px, minus 300/2 = 150, so the scroll is 50px.
                int scrollX = (int) (CommonUtils.dpToPixel(40.0F, mContext) * sizeContents.size() / 2.0F - horScroll_size.getWidth() / 2);
                Logger.e(Tag, Tag + "getRight = " + scrollX + " ----" + ly_size.getRight());
                horScroll_size.scrollTo(scrollX, 0);
            }
        });
        // When addSizePosition is set, that position becomes the selection and is immediately
        // appended as a column.
        if (addSizePosition > -1) {
            sizeSelectPosition = addSizePosition;
            dealWitSizePosition(1);
        }
    }

    //处理尺码ui 然后刷新下面的table体  flag为1时添加 否则删除最后一个尺码
    private void dealWitSizePosition(int flag) {
        System.out.println("dealWitSizePosition" + flag);
        // Returns before either branch, so with no selection neither adding nor deleting happens.
        if (sizeSelectPosition < 0) {
            return;
        }
        System.out.println("dealWitSizePosition" + flag);

        //当前尺码已有的最大位置下标
        int index = -1;
        // Same occurrence scan as AddSizePositionInArray, but it matches against the selected bar
        // name.
        for (int i = 0; i < sizeTables.size(); i++) {
            SizeTable table = sizeTables.get(i);
            String[] splits = table.getLocationIndex().split(":");
            if (splits[0].equals(sizeContents.get(sizeSelectPosition))) {
                if (Integer.parseInt(splits[1]) > index) {
                    index = Integer.parseInt(splits[1]);
                }
            }
        }

        //最后一个尺码的下标
        int sizeTablesindex = sizeTables.size() == 0 ? -1 : sizeTables.size() - 1;
        System.out.println("sizeTablesindex" + sizeTablesindex);
        // Flag 1 appends the selected size as column "name:(index+1)" with its ID from sizeIDs.
        // Any other flag removes the last column if one exists.
        if (flag == 1) {
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(sizeContents.get(sizeSelectPosition));
            sizeTable.setLocationIndex(sizeContents.get(sizeSelectPosition) + ":" + (index+1));
            sizeTable.setID(sizeIDs.get(sizeSelectPosition));
            System.out.println("sizeTablesindex" + sizeTable.getSizeName()+" == "+sizeTable.getLocationIndex()+" == "+sizeTable.getID());

            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } else {
            if (sizeTablesindex > -1) {
                sizeTables.remove(sizeTablesindex);
                reBuildTable(false, false);
            }
        }
        // The title shows the current column and row counts, for example "共3码\n2色".
        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
    }

    private void setTableHead() {
        // Header cells are rebuilt from scratch, so their count always equals sizeTables.size().
        horizontalScrollView_containter_head.removeAllViews();

        // Column sums must be recomputed before the loop, which reads allNumArraysSize.get(i) for
        // every column.
        calAllNumArraySize();

        for (int i = 0; i < sizeTables.size(); i++) {
            TextView headText = new TextView(mContext);
            // Each header shows the 1-based column number, the size name and the column total.
            headText.setText((i + 1) + "\n" + sizeTables.get(i).getSizeName() + "\n总" + String.valueOf(allNumArraysSize.get(i)));
            headText.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(60, mContext)));
            ((LinearLayout.LayoutParams) headText.getLayoutParams()).gravity = Gravity.CENTER;
            headText.setGravity(Gravity.CENTER);

            horizontalScrollView_containter_head.addView(headText);
        }
    }

    //重要的刷新函数  当size或color发生变化后 需要刷新列表 主要是这个函数
    private void reBuildTable(boolean sizeChange, boolean isAddColor) {
        //清除当前选中的格子
        mCurrentTouchedColorIndex = -1;
        mCurrentTouchedSizeIndex = -1;
        //1.刷新表头
        setTableHead();
        //2.刷新表体body
        lv_table.setAdapter(null);
        patternTableAdapter = new PatternTableAdapter();
        lv_table.setAdapter(patternTableAdapter);

        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // calAllNum returns -1 when any cell fails to parse. In that case the previous total text
        // is left as is. Each calAllNum call also re-runs setTableHead.
        if (calAllNum() > -1) {
            tv_all_num.setText("" + calAllNum());
        }
        // After a color is added, the list jumps to the last row, which is the new color. The post
        // lets the new adapter lay out first.
        if (colorTables.size() > 0 && isAddColor) {
            lv_table.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(Tag,"进来这里了吗？");
                    lv_table.setSelection(colorTables.size() - 1);
                }
            }, 0);

        }
        Log.e(Tag, Tag + " sizeTables size = " + sizeTables.size());
        Log.e(Tag, Tag + " colorTables size = " + yanSe);

        // leixing must be non-null here. In the "900" mode, the new color or size is taken from
        // the current selection, and the dialog compares the original zaHao/yanSe/chiMa with the
        // chosen yanSeId/chiMaId.
        if (leixing.equals("900")) {
            if (isAddColor) {
                // Adding a color keeps the original size. A size change keeps the original color.
                // Out-of-range selections leave both IDs unchanged.
                if (colorSelectPosition >= 0 && colorSelectPosition < colorContents.size()) {
                    yanSeId = colorContents.get(colorSelectPosition);
                    chiMaId = chiMa;
                }
            } else if (sizeChange) {
                if (sizeSelectPosition >= 0 && sizeSelectPosition < sizeContents.size()) {
                    chiMaId = sizeContents.get(sizeSelectPosition);
                    yanSeId = yanSe;
                }
            }

            new AlertDialog.Builder(mContext)
                    .setTitle("第" + zaHao + "扎," + yanSe + "," + chiMa + "码修改为")
                    .setMessage("第" + zaHao + "扎," + yanSeId + "," + chiMaId + "码")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends packingID with getSizeId() and getColorId().
                            // Cancelling does nothing, and the table keeps its rebuilt state.
                            HttpRequestUtil.erpModifyPackingColorSize(packingID, getSizeId(), getColorId(), new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    // On success, an ErpOrderUpdataEvent is posted before the
                                    // screen closes, so subscribers can reload. Failure only shows
                                    // a toast.
                                    EventBus.getDefault().post(new ErpOrderUpdataEvent());
                                    finish();
                                }

                                @Override
                                public void Failure() {
                                    SingleToask.showMsg("修改失败", mContext);
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }

    }

    //先关闭文本监听 300ms后再打开
    private void startWatch() {
        // Handling is turned off at once and pending re-enables are dropped. Calls in quick
        // succession therefore keep it off until 300ms after the last call.
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTextChangeWatch = true;

            }
        }, 300);
    }

    //取某颜色行、某尺码列的记录
    private String getRecordText(int tableColorIndex, int tableSizeIndex) {
        String result = "";
        HashMap<String, String> map;
        // Returns "" when the color row has no map or the column has no entry. An index outside
        // colorTables or sizeTables throws instead.
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);

            if (map.containsKey(sizeTables.get(tableSizeIndex).locationIndex)) {
                result = map.get(sizeTables.get(tableSizeIndex).locationIndex);
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRecordText colorTables.get(tableColorIndex).locationIndex" + colorTables.get(tableColorIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText sizeTables.get(tableSizeIndex).locationIndex" + sizeTables.get(tableSizeIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText record" + result);
        return result;
    }

    //取某颜色行的备注
    private String getRamarkText(int tableColorIndex) {
        // Reads the "beizhu" key from the row's inner map, which shares the map with cell values.
        // A missing row or key yields "".
        String result = "";
        HashMap<String, String> map;
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (map.containsKey("beizhu")) {
                result = map.get("beizhu");
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRamarkText record" + result);
        return result;
    }

    //取某颜色行的备注2
    private String getRamarkText2(int tableColorIndex) {
        // Same lookup as getRamarkText, but for the "beizhu2" key.
        String result = "";
        HashMap<String, String> map;
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (map.containsKey("beizhu2")) {
                result = map.get("beizhu2");
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRamarkText record" + result);
        return result;
    }

    //计算所有格子数字相加的总数 用来显示 出错时返回-1
    private long calAllNum() {
        // Triggers a full header rebuild, including column sums, as a side effect of every total
        // calculation.
        setTableHead();
        long result = 0;
        String record = "";
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    // A color row with no map contributes nothing. The inner break skips only that
                    // row's columns.
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                        // Empty values and the literal text "null" count as zero. Any other
                        // non-numeric text throws, and the catch returns -1.
                        if (!TextUtils.isEmpty(record) && !"null".equals(record)) {
                            Log.e(Tag, Tag + " calAllNum normal " + record);
                            result += Long.parseLong(record);
                        }
                    } else {
                        break;
                    }

                }
            }
        } catch (Exception e) {
            // A single bad cell discards the whole sum, so the caller can tell failure (-1) apart
            // from a real total of 0.
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }

        return result;
    }

    //计算每个尺码列的总数 用来显示在表头 出错时全部为0
    private void calAllNumArraySize() {
        // The list is cleared first, so it never keeps sums from an earlier column layout.
        allNumArraysSize.clear();
        long result = 0;
        String record = "";
        try {
            for (int j = 0; j < sizeTables.size(); j++) {
                // Each column restarts from 0, so column j's sum covers only cells keyed by that
                // column's locationIndex.
                result = 0;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                        if (!TextUtils.isEmpty(record) && !"null".equals(record)) {
                            Log.e(Tag, Tag + " calAllNum normal " + record);
                            result += Long.parseLong(record);
                        }
                    } else {
                        break;
                    }
                }

                allNumArraysSize.add(result);
            }

        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            // On a parse failure, partial sums are replaced by one 0 per column. This keeps the
            // list as long as sizeTables, which setTableHead indexes.
            allNumArraysSize.clear();
            for (int j = 0; j < sizeTables.size(); j++) {
                allNumArraysSize.add(0L);
            }
        }
    }

/*
 * Runs an editable grid of quantities where each ListView row is a color (colorTables) and each
 * row holds a horizontal container of EditTexts, one per size column (sizeTables). Every value
 * typed or bulk-filled is also written into recordMap, keyed by the row's and column's
 * locationIndex, so rows without a view on screen still keep their data. The fill helpers copy the
 * first cell along a row or column, or number the "beizhu"/"beizhu2" fields upward from row 0,
 * always updating visible EditTexts and the map together. A color bar adapter lists colorContents;
 * a tap reorders the bar and a long press deletes a color through the server and rebuilds the bar.
 * Small helpers map chosen color and size names to IDs and build a default one-item JSON payload.
 */
  /**
   * ListView only has children for visible rows, so the touched row is found by offset: first
   * visible 5 and touched row 7 gives child 2; an off-screen row leaves the method without doing
   * anything.
   */
  private void setSelection() {
    View tableChild = null;
    if (mCurrentTouchedColorIndex <= lv_table.getLastVisiblePosition() &&
        mCurrentTouchedColorIndex >= lv_table.getFirstVisiblePosition()) {
      //判断需要的数据在哪一行  list的第一个可视的item对应为0
      tableChild = lv_table.getChildAt(mCurrentTouchedColorIndex - lv_table.getFirstVisiblePosition());
    }
    if (tableChild == null) {
      //该行当前不可见 不需处理焦点
      return;
    }
    final LinearLayout containter = tableChild.findViewById(R.id.horizontalScrollView_containter);
    // Container children are EditTexts in size-column order, so the size index picks the cell
    // directly.
    final EditText et = (EditText) containter.getChildAt(mCurrentTouchedSizeIndex);

    // The cursor is moved to the end only when getRecordText returns non-empty text for the cell.
    if (!TextUtils.isEmpty(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex))) {
      //光标移到文本末尾
      et.setSelection(et.getText().length());
    }
  }

  //向下批量填充行
  private void setRowSingleText() {

    // Acts only when the touched cell is in size column 0: its value is copied across that row, or
    // across every row when the touched cell is the top-left one.
    if (mCurrentTouchedSizeIndex != 0) {
      return;
    }

    //从第0行开始则填充所有行 否则只填充当前行
    int startRow = mCurrentTouchedColorIndex;
    // Touched (0,0) gives rows 0 to size-1; touched (3,0) gives row 3 only.
    int endRow = mCurrentTouchedColorIndex == 0 ? colorTables.size() : startRow + 1;
    //记录源首个数据 然后挨个填上
    String str = "";
    // The source row must already have an entry in recordMap; the value is taken from column 0.
    str += recordMap.get(colorTables.get(startRow).locationIndex).get(sizeTables.get(0).locationIndex);
    for (int row = startRow; row < endRow; row++) {
      View curRow = null;
      if (row <= lv_table.getLastVisiblePosition() &&
          row >= lv_table.getFirstVisiblePosition()) {
        //判断需要的数据在哪一行  list的第一个可视的item对应为0
        curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
      }
      // With no view for the row, only the map is written, for every size column.
      if (curRow == null) {
        //若该行在当前还不可见 只需更新数据即可
        for (int col = 0; col < sizeTables.size(); col++) {
          //第row行 第col列的数据
          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put(sizeTables.get(col).locationIndex, str);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }

      } else {
        LinearLayout containter = curRow.findViewById(R.id.horizontalScrollView_containter);

        // Each EditText is set and mirrored into the map under the column with the same index, so
        // the container's child count has to match sizeTables.
        for (int i = 0; i < containter.getChildCount(); i++) {
          EditText et = (EditText) containter.getChildAt(i);
          et.setText(str);
          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put(sizeTables.get(i).locationIndex, str);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      }
    }
  }

  //向右批量填充列
  private void setRankSingleText() {

    // Mirror of setRowSingleText: acts only when the touched cell is in row 0 and copies its value
    // down that column in every row, or into every column of every row when the touched cell is
    // (0,0).
    if (mCurrentTouchedColorIndex != 0) {
      return;
    }

    int startCol = mCurrentTouchedSizeIndex;
    // Touched (0,2) gives column 2 only; touched (0,0) gives all columns.
    int endCol = mCurrentTouchedSizeIndex == 0 ? sizeTables.size() : startCol + 1;
    //记录源首个数据 然后挨个填上
    String str = "";
    str += recordMap.get(colorTables.get(0).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex);
    for (int row = 0; row < colorTables.size(); row++) {
      View curRow = lv_table.getChildAt(row);
      for (int col = startCol; col < endCol; col++) {
        // A null child leaves only the map update below for this row.
        if (curRow != null) {
          LinearLayout containter = (LinearLayout) curRow.findViewById(R.id.horizontalScrollView_containter);
          EditText et = (EditText) containter.getChildAt(col);
          et.setText(str);
        }
        HashMap<String, String> curRecordMap;
        if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
          curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
        } else {
          curRecordMap = new HashMap<>();
        }
        curRecordMap.put(sizeTables.get(col).locationIndex, str);
        recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
      }
    }
  }

  //以第0行的beizhu2为起点 向下逐行加一填充
  private void setRemarkRankSingleText2() {
    Logger.e(Tag, Tag + "   setRemarkRankSingleText");
    // Numbers the "beizhu2" field down the list from row 0: a start value of "7" makes row 1 "8"
    // and row 2 "9"; row 0 itself is not rewritten. Returns early when there are no rows, no
    // "beizhu2" key or an empty value.
    if (recordMap != null && colorTables.size() >= 1) {
      //以第0行为基准 根据locationIndex得到对应的map
      HashMap<String, String> remarkMap;
      if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
        remarkMap = recordMap.get(colorTables.get(0).locationIndex);
      } else {
        remarkMap = new HashMap<>();
      }
      if (!remarkMap.containsKey("beizhu2")) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
        return;
      }
      String firstRemarkValue = "";
      // String concatenation turns a stored null into the text "null", which then fails to parse
      // below.
      firstRemarkValue += remarkMap.get("beizhu2");
      if (TextUtils.isEmpty(firstRemarkValue)) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
        return;
      }
      try {

        // A non-numeric or out-of-range start value throws here before any row is changed, and the
        // catch only prints the trace.
        int firstRemarkValueInt = Integer.parseInt(firstRemarkValue);
        //可见行填充到界面 所有行填充到map里面
        for (int row = 1; row < colorTables.size(); row++) {
          String curValue = "";
          curValue += (firstRemarkValueInt + row);
          //然后判断当前界面是否可见
          if (lv_table.getFirstVisiblePosition() <= row &&
              lv_table.getLastVisiblePosition() >= row
              ) {
            // Same first-visible offset as in setSelection, since only visible rows have child
            // views.
            View curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
            if (curRow != null) {
              EditText editText= (EditText) curRow.findViewById(R.id.edt_beizhu2);
              editText.setText(curValue);
            }else{
              Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
            }
          }else{
            Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
          }

          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          // The map is written for every row, whether or not it has a view on screen.
          curRecordMap.put("beizhu2", curValue);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }

    Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
  }

  //以第0行的beizhu为起点 向下逐行加一填充
  private void setRemarkRankSingleText() {
    Logger.e(Tag, Tag + "   setRemarkRankSingleText");
    // Same numbering as setRemarkRankSingleText2 but for the "beizhu" key and the edt_beizhu view:
    // row r gets the row 0 value plus r.
    if (recordMap != null && colorTables.size() >= 1) {
      //以第0行为基准 根据locationIndex得到对应的map
      HashMap<String, String> remarkMap;
      if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
        remarkMap = recordMap.get(colorTables.get(0).locationIndex);
      } else {
        remarkMap = new HashMap<>();
      }
      if (!remarkMap.containsKey("beizhu")) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
        return;
      }
      String firstRemarkValue = "";
      firstRemarkValue += remarkMap.get("beizhu");
      if (TextUtils.isEmpty(firstRemarkValue)) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
        return;
      }
      try {

        int firstRemarkValueInt = Integer.parseInt(firstRemarkValue);
        //可见行填充到界面 所有行填充到map里面
        for (int row = 1; row < colorTables.size(); row++) {
          String curValue = "";
          curValue += (firstRemarkValueInt + row);
          //然后判断当前界面是否可见
          if (lv_table.getFirstVisiblePosition() <= row &&
              lv_table.getLastVisiblePosition() >= row
              ) {
            View curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
            if (curRow != null) {
              EditText editText= (EditText) curRow.findViewById(R.id.edt_beizhu);
              editText.setText(curValue);
            }else{
              Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
            }
          }else{
            Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
          }

          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put("beizhu", curValue);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }

    Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
  }

  /**
   * Takes screen coordinates; the rect starts at the view's on-screen position and is widened by
   * the drawing rect's right and bottom, so a view at (100,200) sized 50x30 with no scroll gives
   * 100,200,150,230. Rect.contains excludes the right and bottom edges, and a null view gives
   * false.
   */
  private boolean isInViewZone(View v, int x, int y) {
    if(v==null){
      Log.e(Tag,Tag+" isInViewZone view null");
      return false;
    }
    if (mRect == null) {
      mRect = new Rect();
    }
    v.getDrawingRect(mRect);
    final int[] location = new int[2];
    v.getLocationOnScreen(location);
    mRect.left = location[0];
    mRect.top = location[1];
    mRect.right += location[0];
    mRect.bottom += location[1];
    Log.e(Tag,Tag+" isInViewZone x="+x+"--y="+y+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
    return mRect.contains(x, y);
  }

  //尺码
  private String getSizeId() {
    // Looks for chiMaId in sizeContents and takes the sizeIDs entry at the same index; the loop
    // does not break, so the last match wins. If nothing matches, it falls back to the "Name"
    // fields of sizeArrays, and it returns "" when neither matches.
    String sizeid = "";
    for (int i = 0; i < sizeContents.size(); i++) {
      if (chiMaId.equals(sizeContents.get(i))) {
        sizeid = sizeIDs.get(i);
      }
    }
    if (TextUtils.isEmpty(sizeid)) {
      for (int i = 0; i < sizeArrays.length(); i++) {
        JSONObject object = null;
        try {
          object = sizeArrays.getJSONObject(i);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String Name = object.optString("Name");
        String ID = object.optString("ID");
        if (chiMaId.equals(Name)) {
          sizeid = ID;
        }
      }
    }
    return sizeid;
  }

  //颜色
  private String getColorId() {
    // Same lookup over colorContents/colorIDs but without a fallback; returns "" when no entry
    // matches.
    String colorid = "";
    for (int i = 0; i < colorContents.size(); i++) {
      if (yanSeId.equals(colorContents.get(i))) {
        colorid = colorIDs.get(i);
      }
    }
    return colorid;
  }

  /**
   * PackingNo 总是1  remark 总是"" SizeID 取尺码列表第一个
   * ColorID 取颜色列表第一个  Quantity 总是0
   */
  private JSONArray getGuDingData() {
    // If reading element 0 of either array throws, the object is never added and an empty array is
    // returned.
    JSONArray array = new JSONArray();
    JSONObject object = new JSONObject();
    try {
      object.put("PackingNo", "1");
      object.put("remark", "");
      object.put("SizeID", sizeArrays.getJSONObject(0).optString("ID"));
      object.put("ColorID", colorArrays.getJSONObject(0).optString("ID"));
      object.put("Quantity", "0");
      array.put(object);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return array;
  }

  /**
   * Removes every full-width bracket group including nested ones by counting open brackets until
   * the count returns to zero; "A（B（C）D）E" scans to index 8, cuts "（B（C）D）" and returns "AE".
   * Every opening bracket needs a matching closing one for the scan to stay inside the string.
   */
  private String ClearBracket(String str) { //清除括号
    int leftBuShow = str.indexOf('（');
    if (leftBuShow == -1) {//str没有左括号则不用处理直接返回
      return str;
    }
    //leftBuShowCount 为当前未闭合的左括号数 归零时删除整段括号内容
    int i = leftBuShow + 1;
    int leftBuShowCount = 1;
    do {
      if (str.charAt(i) == '（') {
        leftBuShowCount++;
      } else if (str.charAt(i) == '）') {
        leftBuShowCount--;
      }
      i++;
      if (leftBuShowCount == 0) {
        //此处string中已包含‘（’和‘）’
        String removeStr = str.substring(leftBuShow, i);
        // replace removes every identical copy at once, so "x（a）y（a）" becomes "xy" in one pass.
        str = str.replace(removeStr, "");
        // The search restarts from the front of the shortened string; -1 ends the loop.
        leftBuShow = str.indexOf('（');
        i = leftBuShow + 1;
        leftBuShowCount = 1;
      }
    } while (leftBuShow != -1);
    return str;
  }

  /**
   * One row per colorContents entry, with the entry at colorSelectPosition highlighted.
   */
  public class PatternColorAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return colorContents.size();
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
      final ViewHolder holder;
      if (convertView == null) {

        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_color, null);
        holder = new ViewHolder();
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.tv_title.setText(colorContents.get(position));

      // Every bind sets the background explicitly, because recycled views would otherwise keep the
      // highlight of another position.
      if (colorSelectPosition == position) {
        holder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
      } else {
        holder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
      }
      // 短按选中
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          //短按设置选中 重排数据
          colorSelectPosition = position;
          colorContents2.clear();
          colorIDs2.clear();
          // Positions below 10 keep the order; a higher position is moved to the front, so tapping
          // index 12 of 15 gives 12, 0 to 11, 13, 14 with the selection reset to 0.
          if (position < 10) {
            colorIDs2.addAll(colorIDs);
            colorContents2.addAll(colorContents);
          } else {
            //选中项移到第一项
            colorContents2.add(colorContents.get(colorSelectPosition));
            for (int i = 0; i < colorContents.size(); i++) {
              if (i != colorSelectPosition) {
                colorContents2.add(colorContents.get(i));
              }
            }
            colorIDs2.add(colorIDs.get(colorSelectPosition));
            for (int i = 0; i < colorIDs.size(); i++) {
              if (i != colorSelectPosition) {
                colorIDs2.add(colorIDs.get(i));
              }
            }
            colorSelectPosition = 0;
          }
          // Copied back into the main lists only after both buffers are built, so the parallel
          // index pairing holds; then the list is refreshed and dealWithColorPosition(1) is
          // called.
          colorIDs.clear();
          colorIDs.addAll(colorIDs2);
          colorContents.clear();
          colorContents.addAll(colorContents2);
          notifyDataSetChanged();
          dealWithColorPosition(1);
        }
      });
      //长按删除
      convertView.setOnLongClickListener(
          new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              // Asks for confirmation, then deletes by the color's ID on the server; only on
              // success is colorArrays pruned and the bar rebuilt through setColorBar.
              DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除" + colorContents.get(position) + "颜色", new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void onCommit() {
                  // The ID is read at commit time from the position this view was bound to.
                  final String colorId = colorIDs.get(position);
                  HttpRequestUtil.erpDelcolor(colorId, isMore, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {
                      SingleToask.showMsg("删除颜色成功", mContext);
                      for (int i = 0; i < colorArrays.length(); i++) {
                        JSONObject object = null;
                        try {
                          object = colorArrays.getJSONObject(i);
                          String ID = object.optString("ID");
                          if (colorId.equals(ID)) {
                            //删除该位置并更新colorarray
                            colorArrays = CommonUtils.remove(i, colorArrays);
                          }
                        } catch (JSONException e) {
                          e.printStackTrace();
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                      setColorBar();
                    }

                    @Override
                    public void Failure() {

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
              // Returning true consumes the long press, so the click listener does not also fire.
              return true;
            }
          }
      );
      return convertView;
    }

    /**
     * Caches the title view so recycled rows skip findViewById.
     */
    class ViewHolder {
      TextView tv_title;
    }
  }

/*
 * Keeps a grid of entered quantities, one row per color and one column per size, stored in
 * recordMap under the color's and the size's locationIndex strings. One touch listener, shared by
 * the table list and the size header, sorts each gesture: a tap on a header cell opens a size
 * dialog whose callbacks scale, delete or copy size columns; a short tap on a table cell records
 * which cell was hit, blanks its stored value and refreshes the adapter; a mostly sideways drag is
 * passed to the header scroll view. The text watcher writes edits back into recordMap for the
 * touched cell, and only while enableTextChangeWatch is true. After each change the total in
 * tv_all_num is recomputed through calAllNum.
 */
    /**
     * 表格与表头的触摸处理
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The same listener serves lv_table and the header, so the UP branch checks which view
            // it came from.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTimeMill = System.currentTimeMillis();
                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();

                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_DOWN x="+ x);
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_DOWN y="+ y);
                    //判断尺码列
                    for (int i = horizontalScrollView_containter_head.getChildCount() - 1; i >= 0; i--)
                    {
                        // Header children are hit-tested with the raw screen point, and the first
                        // match opens the dialog for that size column.
                        if (isInViewZone(horizontalScrollView_containter_head.getChildAt(i), (int) x, (int) y)) {
                            Log.e(Tag,Tag + " touch head i="+ i );
                            // A header tap leaves no table cell selected.
                            mCurrentTouchedColorIndex = -1;
                            mCurrentTouchedSizeIndex = -1;

                            //显示尺码选项菜单
                            new ErpChoiceBeishu3Dialog(mContext, i, sizeTables.size(), sizeTables.get(i).getSizeName(), sizeTables, new ErpChoiceBeishu3Dialog.IListener() {
                                // Copies the right column into the left one, scaled by rate, for
                                // every color that has a value in the right column. With a stored
                                // "4" and rate 1.5 the result is 6.0, which is whole, so "6" is
                                // stored; a stored "3" with rate 0.5 gives 1.5 and that row is
                                // skipped. The watcher is disabled during the loop, so the setText
                                // calls below do not write back through it.
                                @Override
                                public void onResult(int leftSizeIndex, int rightSizeIndex, float rate) {
                                    enableTextChangeWatch = false;//先禁用textchange
                                    int visPosition = 0;
                                    HashMap<String, String> tempHashmap;

                                    for (int j = 0; j < colorTables.size(); j++)//遍历每一重颜色
                                    {
                                        // A color with no map gets a new empty one; it has no size
                                        // key, so the check below skips it and the new map is
                                        // never stored.
                                        if (recordMap.containsKey(colorTables.get(j).locationIndex)) {
                                            tempHashmap = recordMap.get(colorTables.get(j).locationIndex);
                                        } else {
                                            tempHashmap = new HashMap<>();
                                        }
                                        if (tempHashmap.containsKey(sizeTables.get(rightSizeIndex).locationIndex) == false)
                                            continue;

                                        String tempSizeNum = tempHashmap.get(sizeTables.get(rightSizeIndex).locationIndex);
                                        String realResult = "";
                                        try {
                                            // A value that is empty or not an integer throws here
                                            // and the catch skips that row.
                                            float temp = Integer.parseInt(tempSizeNum) * rate;
                                            // Only whole results are written, so a rate that would
                                            // give a fraction leaves that row's left column as it
                                            // was.
                                            if (temp == (int) temp)//必须是整数
                                            {
                                                tempHashmap.put(sizeTables.get(leftSizeIndex).locationIndex, "" + (int) temp);
                                                recordMap.put(colorTables.get(j).locationIndex, tempHashmap);
                                                realResult = "" + (int) temp;
                                            } else//不是整数则跳过
                                            {
                                                continue;
                                            }

                                            // Only rows now on screen get their EditText updated;
                                            // rows scrolled out are changed only in recordMap.
                                            if (j <= lv_table.getLastVisiblePosition() && j >= lv_table.getFirstVisiblePosition()) {
                                                // ListView children are counted from the first
                                                // visible row, so with row 5 first on screen, color
                                                // j = 7 is child 2.
                                                visPosition = j - lv_table.getFirstVisiblePosition();
                                                //对应的view
                                                View tempTableView = lv_table.getChildAt(visPosition);
                                                if (tempTableView != null) {
                                                    LinearLayout layout = (LinearLayout) tempTableView.findViewById(R.id.horizontalScrollView_containter);
                                                    // Assumes each child of the row container is an
                                                    // EditText laid out in sizeTables order.
                                                    EditText editText = (EditText) layout.getChildAt(leftSizeIndex);
                                                    editText.setText(realResult);
                                                }
                                            }
                                        } catch (Exception e) {
                                            continue;
                                        }
                                    }
                                    //最后恢复可改变
                                    enableTextChangeWatch = true;
                                    //更新总数
                                    if (calAllNum() > -1)
                                        tv_all_num.setText(calAllNum() + "");
                                }

                                // Removes one size column and rebuilds the table; the title shows
                                // the size and color counts. recordMap entries under that size key
                                // are kept.
                                @Override
                                public void onDelect(int delectSizeIndex) {
                                    sizeTables.remove(delectSizeIndex);
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }

                                // Clears every size column; recordMap is left unchanged.
                                @Override
                                public void onDelectALL() {
                                    sizeTables.clear();
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }

                                // Inserts num copies of the size at sizeIndex, all before it and
                                // all the same object sharing its ID and locationIndex. With sizes
                                // [S, M], sizeIndex 1 and num 2, the list becomes [S, M, M, M],
                                // and all three M columns read and write the same recordMap entry.
                                @Override
                                public void onAdd(int sizeIndex, int num) {
                                    SizeTable sizeTable = new SizeTable();
                                    sizeTable.ID = sizeTables.get(sizeIndex).ID;
                                    sizeTable.locationIndex = sizeTables.get(sizeIndex).locationIndex;
                                    sizeTable.sizeName = sizeTables.get(sizeIndex).sizeName;
                                    for (int j = 0; j < num; j++) {
                                        sizeTables.add(sizeIndex, sizeTable);
                                    }
                                    reBuildTable(true, false);
                                    tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                                    tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                                }
                            }).show();
                            // Consuming the down stops the touch going any further once the dialog
                            // is open.
                            return true;
                        }
                    }
                    // A down outside any header cell is passed to the header scroll view so it can
                    // track a following drag.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;


                case MotionEvent.ACTION_MOVE:
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE times == 0");
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+ Math.abs(x - event.getRawX()));
                    Log.e(Tag,Tag + " touch Math.abs(y - event.getRawY()) = "+ Math.abs(y - event.getRawY()));

                    // Direction is judged on total movement since the down point; a tie such as dx
                    // = 30, dy = 30 counts as horizontal.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        Log.e(Tag,Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
                        // Sideways drags scroll the header, and returning true keeps the list from
                        // handling them.
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                    break;

                // A tap on a table cell needs all three tests: the event comes from lv_table, it
                // lasts under 1000 ms, and it drifts less than 50 pixels on each axis.
                case MotionEvent.ACTION_UP:
                    Log.e(Tag,Tag + " touch MotionEvent.ACTION_UP");
                    if (v == lv_table) {
                        Log.e(Tag,Tag + " touch view == lv_table");
                        long upTimeMill = System.currentTimeMillis();
                        if (upTimeMill - downTimeMill < 1 * 1000) {

                            Log.e(Tag,Tag + " touch upTimeMill - downTimeMill < 1* 1000");
                            if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50)//主要判断位置不能差距太大
                            {
                                Log.e(Tag,Tag + " touch dif < 50");
                                int firstVisPosition = lv_table.getFirstVisiblePosition();
                                int lastVisPosition = lv_table.getLastVisiblePosition();

                                Log.e(Tag,Tag + " touch firstVisPosition = "+ firstVisPosition);
                                Log.e(Tag,Tag + " touch lastVisPosition = "+ lastVisPosition);

                                // Rows are searched only when the list reports at least one
                                // visible position.
                                if (lastVisPosition >= 0)//大于为有可见视图
                                {
                                    Log.e(Tag,Tag + " touch lastVisPosition >= 0");
                                    View lvChildView;
                                    LinearLayout layout;
                                    // i runs over child indices 0 to the visible count minus one,
                                    // not over adapter positions.
                                    for (int i = 0; i <= lastVisPosition - firstVisPosition; i++)//可见的index
                                    {
                                        Log.e(Tag,Tag + " lv_table vis postion touch = " + i);
                                        lvChildView = lv_table.getChildAt(i);//这里只能是从0-n
                                        if (lvChildView != null)//可能这个view还未被显示
                                        {
                                            if (isInViewZone(lvChildView, (int) x, (int) y)) {
                                                layout = (LinearLayout) lvChildView.findViewById(R.id.horizontalScrollView_containter);
                                                if (layout == null)
                                                    continue;
                                                for (int j = 0; j < layout.getChildCount(); j++)//尺码
                                                {
                                                    if (isInViewZone(layout.getChildAt(j), (int) x, (int) y)) {

                                                        Log.e(Tag,Tag + " touch find target--" + i + ":" + j);

                                                        // Child index plus first visible position gives the
                                                        // color's position in colorTables.
                                                        mCurrentTouchedColorIndex = i + firstVisPosition;
                                                        mCurrentTouchedSizeIndex = j;
                                                        beizhuY = -1;

                                                        // Tapping a cell that already has a value blanks it
                                                        // to "" and updates the total; a cell with no entry
                                                        // is left without one.
                                                        if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex)) {
                                                            HashMap<String,String> tempHashmap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);

                                                            if (tempHashmap.containsKey(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex)) {
                                                                tempHashmap.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex,"");
                                                                //跟新
                                                                recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex,tempHashmap);
                                                                if (calAllNum() > -1)
                                                                    tv_all_num.setText(calAllNum() + "");
                                                            }
                                                        }
                                                        // The adapter is refreshed for every hit cell,
                                                        // whether or not a value was cleared.
                                                        patternTableAdapter.notifyDataSetChanged();
                                                        // Consuming the up stops the list from also treating
                                                        // it as an item click.
                                                        return true;
                                                    }
                                                }
                                            }

                                        }
                                    }


                                }
                            }
                        }
                    }

                    break;
            }

            // Any gesture not handled above is passed on to the view's own handling.
            return false;
        }
    }

	/**
	 * Mirrors the header scroller's position onto one row's scroller, so all rows stay aligned
	 * with the header.
	 */
    /**
     * Mirrors a scroll position onto the scroll view given at construction, so two horizontal
     * scrollers move together; smoothScrollTo animates the move instead of jumping.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Saves typed text into recordMap for the cell picked by the last tap.
     */
    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * An edit equal to the value already stored only calls setSelection and is not written
         * again. Otherwise the raw text replaces the stored value, empty or not numeric included,
         * and the total is refreshed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!enableTextChangeWatch)
                return;
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex=" + mCurrentTouchedColorIndex);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex=" + mCurrentTouchedSizeIndex);
            Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());
            // get returns null when this color has no map yet, and then the comparison is skipped.
            if (recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex) != null) {

                if (s.toString().equals(recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex))) {
                    setSelection();
                    return;
                }
            }
            HashMap<String, String> tempHashmap;
            // A color seen for the first time gets a new map, which the put below stores in
            // recordMap.
            if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex))
                tempHashmap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
            else
                tempHashmap = new HashMap<>();

            tempHashmap.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, s.toString());//直接替换
            recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, tempHashmap);

            // The saved pattern setting picks which unshown update runs: setRankSingleText for 1,
            // setRowSingleText for anything else.
            if (UserMsgSp.getPatternHeng() == 1)
                setRankSingleText();
            else
                setRowSingleText();
            if (calAllNum() > -1)
                tv_all_num.setText(calAllNum() + "");

        }
    }

/*
 * Shows an editable grid with one row per colour entry and one numeric cell per size, plus two
 * remark fields per row, all backed by the nested `recordMap`. The `PatternTableAdapter` builds
 * each row's cells once when a view is inflated, then refills them from `recordMap` on every bind.
 * It restores focus to the last touched cell or remark field using `mCurrentTouchedColorIndex`,
 * `mCurrentTouchedSizeIndex` and `beizhuY`. Tapping a row title opens a copy dialog whose result
 * appends new colour rows and their records before the table is rebuilt. Every row's horizontal
 * scroller follows the header scroller.
 */
	/**
	 * One shared watcher that is attached only to the remark field that currently has focus. It
	 * stores into the record of `colorTables.get(beizhuY / 2)`, under key "beizhu" when `beizhuY`
	 * is even and "beizhu2" when it is odd.
	 */
	private class TextChangeWatchBeiZhu implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			if(beizhuY>-1) {
				if(beizhuY%2==0) {
					HashMap<String, String> map = recordMap.get(colorTables.get(beizhuY/2).locationIndex);
					// A row with no record yet gets a fresh map, which is put back below so that
					// later reads find it.
					if (map == null)
						map = new HashMap<String, String>();
					map.put("beizhu", s.toString());
					recordMap.put(colorTables.get(beizhuY/2).locationIndex, map);
					if (beizhuY == 0)
						setRemarkRankSingleText();
				}else{
					HashMap<String, String> map = recordMap.get(colorTables.get(beizhuY/2).locationIndex);
					if (map == null)
						map = new HashMap<String, String>();
					map.put("beizhu2", s.toString());
					recordMap.put(colorTables.get(beizhuY/2).locationIndex, map);
					if (beizhuY == 1)
						setRemarkRankSingleText2();
				}
				System.out.println("afterTextChanged" + beizhuY);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Adapter for the grid; it also serves as the touch and focus listener for every row's remark
	 * fields.
	 */
	public class PatternTableAdapter extends BaseAdapter implements View.OnTouchListener,View.OnFocusChangeListener{
		@Override
		public int getCount() {
			return colorTables.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_table2, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.edt_beizhu = (EditText) convertView.findViewById(R.id.edt_beizhu);
				viewHolder.edt_beizhu2 = (EditText) convertView.findViewById(R.id.edt_beizhu2);
				
				// Registered only on inflation, so a recycled row keeps its existing link to the
				// header scroller instead of adding another.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				viewHolder.mTextWatcher = new TextChangeWatch();
				// Creates one cell per size, only once per inflated view; binding later reads the
				// cells back with getChildAt, so `sizeTables` must keep the same length while
				// views are recycled.
				for (int i = 0; i < sizeTables.size(); i++) {
					EditText et = new EditText(mContext);
					et.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));
					if(!isInit){
						et.setInputType(InputType.TYPE_CLASS_NUMBER);
					}else{
						et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					}
					et.setRawInputType(InputType.TYPE_CLASS_NUMBER);
					et.setImeOptions(EditorInfo.IME_ACTION_DONE);
					((LinearLayout.LayoutParams)et.getLayoutParams()).gravity=Gravity.CENTER;
					et.addTextChangedListener(viewHolder.mTextWatcher);
					
					if(i==0){
						et.setHint("数量");
					}
						
					
					viewHolder.horizontalScrollView_containter.addView(et);
				}
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			startWatch();
			String str = (position + 1) + colorTables.get(position).getColorName();
			SpannableString spanText = new SpannableString(str);
			int color = Color.parseColor("#FF0000");
			// the leading row number is shown in red
			spanText.setSpan(new ForegroundColorSpan(color),0,(position+1 + "").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tv_title.setText(spanText);

			viewHolder.edt_beizhu.setVisibility(View.VISIBLE);
			viewHolder.edt_beizhu.setOnTouchListener(this);
			viewHolder.edt_beizhu.setOnFocusChangeListener(this);
			// Tags are parsed by onTouch into `beizhuY`: the first remark field carries
			// `2 * position`, the second `2 * position + 1`, so row 0 yields 0 and 1.
			viewHolder.edt_beizhu.setTag(2*position);
			viewHolder.edt_beizhu.clearFocus();
			
			viewHolder.edt_beizhu2.setVisibility(View.VISIBLE);
			viewHolder.edt_beizhu2.setOnTouchListener(this);
			viewHolder.edt_beizhu2.setOnFocusChangeListener(this);
			viewHolder.edt_beizhu2.setTag(2*position+1);
			viewHolder.edt_beizhu2.clearFocus();
			
			// Returning to a remark field cancels any cell focus, so the cell branch below cannot
			// also claim focus.
			if(beizhuY!=-1&&position==beizhuY/2){
				mCurrentTouchedColorIndex=-1;
				mCurrentTouchedSizeIndex=-1;
				if(beizhuY%2==0)
					viewHolder.edt_beizhu.requestFocus();
				else
					viewHolder.edt_beizhu2.requestFocus();
			}
			viewHolder.edt_beizhu.setText(getRamarkText(position));
			viewHolder.edt_beizhu2.setText(getRamarkText2(position));

			viewHolder.horizontalScrollView_containter.setFocusable(true);
			viewHolder.horizontalScrollView_containter.setFocusableInTouchMode(true);
			for (int i = 0; i < sizeTables.size(); i++) {
				final EditText editText=(EditText)viewHolder.horizontalScrollView_containter.getChildAt(i);
				// Every cell is refilled and unfocused on each bind because recycled views still
				// hold the previous row's text.
				editText.setText(getRecordText(position, i));
				editText.clearFocus();
				// Restores focus to the cell recorded as touched and resets `beizhuY`, so the
				// remark watcher stops writing.
				if(position==mCurrentTouchedColorIndex&&i==mCurrentTouchedSizeIndex){
					beizhuY=-1;
					editText.setFocusable(true); 
					editText.setFocusableInTouchMode(true);
			        editText.requestFocus();
			        if(!isInit){
			        	editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			        }else{
			        	editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			        }
			        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			        // Puts the cursor after the stored text.
			        editText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());
			        // The keyboard is requested after 300 ms and only if the cell still has focus,
			        // since later binds may have moved focus elsewhere.
			        editText.postDelayed(new Runnable() {
						public void run() {
							 if(editText.hasFocus()){
								 InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
								  imm.showSoftInput(editText, 0);
							 } 
						}
					}, 300);
				}
			}
			
			viewHolder.tv_title.setTextColor(getResources().getColor(R.color.black));
			viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog receives the sizes, the value of calAllNum() and this row's
					// record (possibly null).
					ErpCopyPattern3Dialog dialog = new ErpCopyPattern3Dialog(mContext, sizeTables, calAllNum(),recordMap.get(colorTables.get(position).locationIndex),new ErpCopyPattern3Dialog.IListener() {
						@Override
						public void onResult(List<Integer> results) {
							mCurrentTouchedColorIndex=-1;
							mCurrentTouchedSizeIndex=-1;
							// Rows added from here on occupy indexes oldSize and above; the loops
							// below use this to find them.
							int oldSize=colorTables.size();
							// highest row index already used for this colour
							int maxNum=-1;
							for (int i = 0; i < colorTables.size(); i++) {
								// `locationIndex` must have the form prefix:number, or parseInt
								// fails; the numbers of rows sharing this prefix decide where new
								// numbering starts.
								String[] strs=colorTables.get(i).getLocationIndex().split(":");
								if(strs[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])){
									int num=Integer.parseInt(strs[1]);
									if(num>maxNum){
										maxNum=num;
									}
								}
							}
							int allNum=0;
							// Even entries of `results` hold one copy count per size; the largest
							// count decides how many rows are appended. For example, with two
							// sizes and results [2,5,1,0], allNum is 2, and if the highest number
							// is 0 the rows Red:1 and Red:2 are added.
							for (int i = 0; i < results.size(); i=i+2) {
								if(results.get(i)>allNum){
									allNum=results.get(i);
								}
							}
							for (int i = 0; i < allNum; i++) {
								ColorTable colorTable = new ColorTable();
								colorTable.setColorName(colorTables.get(position).getColorName());
								// Pre-increments `maxNum`, so after the loop it holds the last
								// number used.
								colorTable.setLocationIndex(colorTables.get(position).getColorName()+":"+ ++maxNum);
								colorTable.ID=colorTables.get(position).ID;
								colorTables.add(colorTable);
							}
							for (int i = oldSize; i < colorTables.size(); i++) {
								HashMap<String, String> map= recordMap.containsKey(colorTables.get(position).locationIndex)?recordMap.get(colorTables.get(position).locationIndex):new HashMap<String, String>();
								// Each new row needs its own map, otherwise zeroing cells in one
								// copy would change the source row and the other copies.
								map=(HashMap<String, String>)map.clone();
								for (int j = 0; j < sizeTables.size(); j++) {
									// Size j keeps the copied value in the first results[2j] new
									// rows and is set to "0" after that. With [2,5,1,0], the
									// second new row (offset 1) keeps size 0 because 2 > 1, but
									// size 1 becomes "0" because 1 <= 1.
									if(results.get(2*j)<=(i-oldSize)){
										map.put(sizeTables.get(j).locationIndex, "0");
									}
								}
								recordMap.put(colorTables.get(i).locationIndex, map);
							}
							boolean isChange = false;
							// Odd entries hold values for one extra row, which is added only if at
							// least one of them is positive. With [2,5,1,0] it becomes Red:3 with
							// the values "5" and "0".
							for (int i = 1; i < results.size(); i=i+2) {
								if(results.get(i)>0){
									isChange=true;
									break;
								}
							}
							if(isChange){
								ColorTable colorTable = new ColorTable();
								colorTable.setColorName(colorTables.get(position).getColorName());
								colorTable.setLocationIndex(colorTables.get(position).getColorName()+":"+ (maxNum+1));
								colorTable.ID=colorTables.get(position).ID;
								colorTables.add(colorTable);
								HashMap<String, String> map=new HashMap<String, String>();
								for (int j = 0; j < sizeTables.size(); j++) {
									map.put(sizeTables.get(j).locationIndex, ""+String.valueOf(results.get(2*j+1)));
								}
								recordMap.put(colorTables.get(colorTables.size()-1).locationIndex, map);
							}
							reBuildTable(false,true);
						}
					});
					dialog.show();
				}
			});
			return convertView;
		}
		class ViewHolder{
			MyHScrollView horizontalScrollView;
			LinearLayout horizontalScrollView_containter;
			TextView tv_title;
			EditText edt_beizhu, edt_beizhu2;
			TextChangeWatch mTextWatcher;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a finger lift records the remark field; returning false leaves focus and cursor
			// handling to the EditText itself.
			if(event.getAction()==MotionEvent.ACTION_UP){
				EditText editText=(EditText)v;
				String tag=editText.getTag().toString();
				beizhuY=Integer.parseInt(tag);
				mCurrentTouchedColorIndex=-1;
				mCurrentTouchedSizeIndex=-1;
			}
			return false;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Attaching the watcher only while focused means setText on unfocused remark fields
			// during binding never writes to `recordMap`.
			EditText editText=(EditText)v;
			if(hasFocus){
				editText.addTextChangedListener(textChangeWatchBeizhu);
			}else{
				editText.removeTextChangedListener(textChangeWatchBeizhu);
			}
		}
	}
}
