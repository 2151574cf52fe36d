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
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.bean.stock.Record;
import com.quaterel.erp.other.ErpMain3Activity;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.event.ShowListEvent;
import com.quaterel.event.UpStroreEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog20;
import com.quaterel.wieght.ErpCopyPatternLie;
import org.json.JSONException;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.wieght.EditDaYinCiShuDialog;
import com.quaterel.wieght.EditDialog3;
import java.util.Calendar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import com.hjq.toast.ToastUtils;
import com.quaterel.erp.other.ErpFastSizeActivity;
import com.quaterel.utils.Logger;
import org.json.JSONObject;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import com.quaterel.erp.other.ErpFastSizeActivity2;
import com.quaterel.event.ErpOrderUpdataEvent;
import com.quaterel.wieght.ErpStyleList3Dialog;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quaterel.wieght.ErpChoiceBeishuDialog;
import android.text.InputType;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import com.quaterel.bean.dingcan.AddWeiInfo;
import com.quaterel.wieght.ErpCopyPatternDialog;
import com.quaterel.wieght.ErpCopyPatternWeiDialog;

/**
 * Most fields start as empty lists, -1 indexes or false flags, and initOther fills them from the
 * launching Intent.
 */
public class ErpPatternActivity extends BaseActivity {

    private static int TIME2 = 4000;
    /**
     * Static, so the 4000 ms click throttle in add mode holds across every instance of this
     * activity, not just this one.
     */
    private static long time;
    private TextView tv_all_num;
    private MyHScrollView horizontalScrollVie_head;
	/**
	 * After a size is deleted it is turned blue and shows the size count and the color count.
	 */
    private TextView tv_title;
    private EditText edt_pihao;
    private EditText edt_yongliang, edt_cengshu, edt_remark;

    private ListView lv_table, lv_color;
    private Button btn_color_add, btn_color_del;
    private LinearLayout ly_size;
    /**
     * edt_StyleNo's text is the bed code on the direct path. btn_table_summit is given to every
     * HttpResponseHandler created here.
     */
    private Button btn_size_add, btn_size_del, btn_size_del2, btn_size, edt_StyleNo;
    private Button btn_table_summit;
    private PatternColorAdapter patternColorAdapter;
    private PatternTableAdapter patternTableAdapter;
    /**
     * checkbox1 is ticked whenever the entered code contains a '.'. It is never unticked here.
     */
    /**
     * btn_select stores the size-display preference and posts ShowListEvent; checkbox1 stores the
     * horizontal-pattern flag (PatternHeng), which decides whether the bed code is strictly
     * checked on submit.
     */
    private CheckBox checkbox1;
    /**
     * yanSeId and chiMaId hold a color name and a size name; getColorId and getSizeId compare them
     * by value against the name lists to find the matching ID, and id is only printed when
     * getGuDingData cannot read the arrays.
     */
    /**
     * Filled in initOther only when the launching Intent carries a "zaHao" extra; otherwise they
     * stay null.
     */
    private String zaHao, yanSe, chiMa, yanSeId, chiMaId, yueZongName;
    private String packingID;
	/**
	 * Gesture state captured on ACTION_DOWN and read on MOVE and UP; msg 1 marks a drag that is
	 * mostly horizontal.
	 */
    private long downTimeMill;
    /**
     * Running sum of the per-column counts, reset to 0 and rebuilt on every setTableHead call.
     */
    /**
     * Handed to ErpCopyPatternLie when copying columns.
     */
    private Long totalNub;
    /**
     * pihao is rewritten by each bed-code parse. dayinzhashu above zero selects createMode "2"
     * when neither isMore nor isChange is set. startPackingNo is reset to 1 at the start of every
     * dialog callback and only changes when the code has a number after a '%'.
     */
    /**
     * The digit run right before the last '.' in the bed code; it must not exceed 999.
     */
  private int pihao;/*PH批号*/
    /**
     * Size waiting to be applied. It stays set while an unknown size is added on the server so
     * that the next getData can select it, and it is cleared to null at the end of every
     * successful getData.
     */
    private String lastAddSize;
    /**
     * Set to true when the response's BossMonth passes isNumber and to false otherwise, on every
     * successful getData.
     */
    /**
     * Only forwarded unchanged to addCuttingPackings on submit.
     */
    private Boolean isDuanKou = false;
    private ErpStyleList2Dialog erpStyleListDialog;
    /**
     * Index into sizeArrays (not into the filtered sizeContents) of a size to add automatically;
     * -1 means none, and setSizeBar only acts on it when it is above -1.
     */
    /**
     * -1 means no match; it is set from findAddSizePositionInArray and put back to -1 once
     * AddSizePositionInArray has run.
     */
    private int addSizePosition = -1;
  /**
   * First package number; getSaveData starts every PackingNo sequence here and adds dayinzhashu as
   * a fixed offset.
   */
    /**
     * Reset to 1 on every change to the code text and then taken from a "%" digit run if there is
     * one.
     */
  private int startPackingNo = 1;/*开始包号*/
    /**
     * total is parsed as an int and added to the computed count on every normal save, so it must
     * hold a numeric string. orderno, name and id go to the request unchanged, and id is also
     * handed to the print-count dialog.
     */
    private String orderno, id, name;
    private int isremarkcome;
    /**
     * Together with remarkKey, identifies the record that commitRemark posts to through
     * erpAddOrderRemark2.
     */
    private String remark, remarkID, remarkKey;
    /**
     * Touches on the table header go to ListViewAndHeadViewTouchLinstener.
     */
    private View v_table_head;
    private AddErp2Model addErpModel;
    /**
     * Arrays of JSON objects read through their "ID" field, and for sizes also "Name"; a color
     * deletion replaces colorArrays with a copy that no longer has the deleted entry.
     */
    /**
     * Each entry is read as an object with "Name" and "ID" fields; setColorBar copies them into
     * colorContents and colorIDs.
     */
    /**
     * Indexed by the integer stored in sp_girard's tag to fetch a style "ID" for getData.
     */
    /**
     * Filled by getData from the response's styleList, colorList and sizeList; the color and size
     * arrays are only replaced when getData runs with a type other than 1.
     */
    /**
     * styleArrays is indexed by the integer in sp_girard's tag, and the "ID" of that entry becomes
     * styleID.
     */
    // 客户主的款号数据
    private JSONArray sizeArrays, colorArrays, styleArrays;
    /**
     * 颜色、尺码
     */
    /**
     * Parallel to colorIDs and rebuilt by setColorBar; colorSelectPosition indexes both lists.
     */
    private List<String> colorContents;
    private List<String> colorIDs;
    private List<String> sizeContents;
    private List<String> sizeIDs;
    private String leixing;
    private String total;
    private boolean isMove;
    /**
     * These identifiers go to the save request unchanged; total is parsed as an int on submit, so
     * it must hold digits by then.
     */
    /**
     * Defaults to "" rather than null, so it is non-null when the Intent has no "orderNo" extra.
     */
    private String orderid = "";
    /**
     * orderNo2 is only tested for a '.'; together with isJIaZa, that turns on the check that every
     * recorded colour row has a remark.
     */
    /**
     * In add mode, a '.' here means every color with data needs a remark before saving.
     */
    private String orderNo2 = "";
    /**
     * yueZong and yueZongName are only passed into EditDialog3 as its starting values.
     */
    private int yueZong;
    /**
     * Passed unchanged to the server call that deletes a color.
     */
    /**
     * Passed unchanged to getStyleSizeColor on every reload.
     */
    /**
     * The flags are checked in the order isMore, then isChange, then isJIaZa/dayinzhashu, so an
     * earlier flag that is set hides all the later ones when createMode is chosen.
     */
    /**
     * Method precedence on submit: isMore gives "100", then isChange "200", then isJIaZa "2";
     * isStore sends the code button into the price/store flow, and isremarkcome == 1 commits a
     * remark instead of showing the confirm dialog.
     */
    private boolean isMore = false;
    private boolean isChange = false;
    /**
     * inventory and leixing are passed straight to the save request; a dayinzhashu above zero
     * alone is enough to pick method "2".
     */
    private boolean inventory;
    private boolean isJIaZa = false;
    /**
     * Chooses how quantity cells accept input: false allows integers only, true adds the decimal
     * flag. It is read when cells are created and again in showInput.
     */
    private boolean isInit = false;
    private boolean isNoShow = false;
  /**
   * Lets setSpinner open the style dialog by itself only on its first call, not on the rebuilds
   * that follow each getData refresh.
   */
    private boolean isFrist = true;
    private boolean isAll = false;
    private boolean isStore = false;
    /**
     * Drive visibility: showing material reveals the layer and usage fields, and the remark field
     * unless isNotShowMaterialRemark is set.
     */
    private boolean isShowMaterial = false;
    /**
     * Only read together with isShowMaterial: the remark field shows when isShowMaterial is true
     * and this flag is false.
     */
    private boolean isNotShowMaterialRemark = false;
    private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();
    /**
     * -1 means no style is selected.
     */
    private int styleSelectPosition = -1;
  /**
   * Working list handed to the dialog; it is refilled from spinnerALL before each dialog is built,
   * so the dialog always sees the full list.
   */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    private List<ColorTable> colorTablesSave = new ArrayList<>();
    /**
     * Row order of the list. getCount returns its size and getView indexes it directly by
     * position, and dialog results append new rows to its end.
     */
	/**
	 * Position i matches list row i; TextChangeWatch and the touch handlers index it with row
	 * positions.
	 */
    /**
     * Grid rows in ListView order, so the index of a row is its ListView position, and its
     * locationIndex is the outer key of recordMap.
     */
    /**
     * Both lists are serialized in commitRemark. sizeTables is cleared at the start of
     * onSelectAddSize2 and onSelectAddSize4, and getData fills in its empty IDs.
     */
    /**
     * colorTables is walked by position during the remark check and written as JSON to UserMsgSp
     * after each successful save.
     */
    /**
     * Grid model: colorTables are the rows, sizeTables the columns, and recordMap holds row
     * locationIndex → (column locationIndex → quantity text); a color with no map entry counts as
     * having no data.
     */
  private List<ColorTable> colorTables = new ArrayList<>();/*每一行颜色  */
    /**
     * Scratch lists used to build the new color order before it is copied back into colorContents
     * and colorIDs.
     */
    private List<String> colorContents2 = new ArrayList<>();
    private List<String> colorContents3 = new ArrayList<>();
    private List<String> colorIDs2 = new ArrayList<>();
    /**
     * Position highlighted in the color list; -1 means no color has been picked yet.
     */
    /**
     * -1 means no color row is selected.
     */
    private int colorSelectPosition = -1;
    private String colorAddLast = null;
	/**
	 * Position j matches child j of each row container and of the header container.
	 */
    //记录所有的尺码名称，尺码ID、尺码位置
    // 尺码
    /**
     * sizeTables is handed to EditDialog3 and is not read anywhere else in this code.
     */
    private List<SizeTable> sizeTables = new ArrayList<>();
    /**
     * Starts at -1; when isInit is false, initOther sets it to the number of quick sizes, one past
     * the last seeded column (3 quick sizes give 3).
     */
    private int sizeSelectPosition = -1;
    private String[] sizeType = {"数字", "数字"};
    /**
     * Row index of the side field last released by touch, or -1 for none. While it is set,
     * setEditTextInfo requests focus on that row's side fields during binding. It returns to -1
     * when a quantity cell is refocused in getView.
     */
	/**
	 * Row whose extra field is being edited, or -1 for none; a tap on a grid cell resets it to -1.
	 */
    private int beizhuY = -1;
    /**
     * One watcher per side-field kind, shared by all rows. onFocusChange attaches it only to the
     * field currently holding focus. The pihao watcher is named "beizhu", the same name its field
     * is tagged with in getView.
     */
    /**
     * Each watcher is created with its own tag string; the one kept in textChangeWatchPihao uses
     * the tag "beizhu", which matches the edt_beizhu view bound into edt_pihao.
     */
    private TextChangeWatchBeiZhu textChangeWatchPihao = new TextChangeWatchBeiZhu("beizhu");
    private TextChangeWatchBeiZhu textChangeWatchYongliang = new TextChangeWatchBeiZhu("yongliang");
    private TextChangeWatchBeiZhu textChangeWatchCengshu = new TextChangeWatchBeiZhu("cengshu");
    private TextChangeWatchBeiZhu textChangeWatchRemark = new TextChangeWatchBeiZhu("remark");
	/**
	 * Starts false, so no edit is saved until it is switched on; the scaling handler turns it off
	 * around its own setText calls and back on afterwards.
	 */
    /**
     * Stays false until 300 ms have passed since the last startWatch call.
     */
    /**
     * Starts false, so text changes are not handled until this is turned on.
     */
    private boolean enableTextChangeWatch = false;
    /**
     * Created while the activity is being constructed, so it posts to that thread's Looper, which
     * is normally the main thread.
     */
    private Handler watchHandle = new Handler();
    /**
     * Row and column of the quantity cell to refocus on the next bind, -1 when there is none.
     * Touching a side field, binding the side fields of the beizhuY row, or applying a dialog
     * result clears both values.
     */
	/**
	 * 每次点击的位置
	 */
    /**
     * 当前触摸的颜色行、尺码列
     */
    /**
     * -1 means nothing is touched; reBuildTable resets both to -1.
     */
    private int mCurrentTouchedColorIndex = -1;
	/**
	 * Both indices are set together by a tap on a grid cell and reset to -1 by a tap on the
	 * header.
	 */
    /**
     * Both stay -1 until a cell is touched; the row fill acts only when the size index is 0, and
     * the column fill only when the color index is 0.
     */
    private int mCurrentTouchedSizeIndex = -1;
    /**
     * Cell text store: the outer key is a ColorTable locationIndex, the inner key a SizeTable
     * locationIndex, and the value the entered quantity as a string, where an empty string means
     * no quantity.
     */
	/**
	 * The inner map mixes size keys with parameter names such as "beizhu" written by
	 * TextChangeWatchBeiZhu; values are kept as raw text.
	 */
    /**
     * Values are the raw cell text, and a fill can store the text "null" when its source cell was
     * missing, which is why the counting methods skip "null" as well as empty text.
     */
  /**
   * Outer key is a color's locationIndex, inner key a size's locationIndex, and the value is the
   * entered quantity as text; empty or "null" values mean no entry.
   */
    /**
     * Keyed by a color's locationIndex; getOrderbuliaoyonglparamsData only looks at colors that
     * have an entry here.
     */
    /**
     * recordMap is keyed by a colour row's locationIndex. Only whether a key is present matters
     * here, because a row with an entry must also have a non-empty "beizhu" remark.
     */
    /**
     * Nested map of string keys to string values; it starts empty.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();
    //每个样码的数量
    /**
     * One count per size column, read by index in setTableHead after calAllNumArraySize runs.
     */
    private List<Long> allNumArraysSize = new ArrayList<>();
    private int msg = 0;
    private float x = 0.0F;
    private float y = 0.0F;
    /**
     * Reused by isInViewZone so that each hit test does not allocate a new Rect.
     */
    private Rect mRect = null;

    /**
     * Row descriptor whose locationIndex is the row's key into recordMap. Rows added from a title
     * tap take the form colorName:n, with n above every number already used under the source row's
     * prefix, and they copy the source row's ID.
     */
	/**
	 * Describes one grid row; locationIndex is its outer key into recordMap.
	 */
    /**
     * One table row. locationIndex is "name:ordinal", which tells apart rows that repeat the same
     * color, and ID is copied from colorIDs.
     */
  /**
   * Color row shape read from the UserMsgSp JSON by GsonUtil.jsonToList; ID is matched against
   * colorIDs and sent as ColorID, and locationIndex is the row key into recordMap.
   */
    /**
     * One chosen color. Its ID field has no accessor, but commitRemark still reads it and Gson
     * writes it out with the other fields.
     */
    /**
     * Colour row whose list is saved by GsonUtil after a successful save. ID has no accessor, and
     * locationIndex is also read directly as the recordMap key.
     */
    /**
     * A color row; the whole list is turned into JSON and saved with UserMsgSp after a successful
     * submit.
     */
    /**
     * One color row: its display name, its position kept as a string, and its ID.
     */
    public class ColorTable implements Serializable {
        /**
         * 颜色名
         */
        String colorName;       //名称
        /**
         * 表格行索引，唯一
         */
        String locationIndex;   //序号索引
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
     * Column descriptor whose locationIndex is the inner key of every recordMap row, so two
     * columns with the same locationIndex would read and write one shared value.
     */
	/**
	 * Describes one grid column; locationIndex is its inner key into recordMap, so columns that
	 * share a locationIndex share one stored value.
	 */
    /**
     * 记录尺码的名称和尺码的id
     */
    /**
     * One table column; locationIndex follows the same "name:ordinal" scheme, and ID comes from
     * sizeIDs or sizeArrays.
     */
    /**
     * One chosen size with its slot and server ID; Gson writes these fields under their own names
     * when commitRemark serializes sizes.
     */
    /**
     * A size column; locationIndex takes the form "name:n", and the copy callback parses the part
     * after ':' to number new columns.
     */
    /**
     * One size column: its display name, its position kept as a string, and its ID; initOther
     * fills the ID from the quick-size bean's getColorId.
     */
    public class SizeTable {
        String sizeName;    //名称
        public String locationIndex;    //序号索引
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

  /**
   * Its tag holds the index of the chosen entry in spinnerALL, and its text shows that entry's
   * name.
   */
    /**
     * The tag of sp_girard holds the selected row index into styleArrays as a string. A null tag
     * or a negative value means no style is chosen and blocks a normal save.
     */
    private TextView sp_girard;
    private CheckBox btn_select, showPihaoFlag;
  private int dayinzhashu;/*打印箱数*/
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
     * Width in pixels given to every size cell. It is applied only when a row's cells are first
     * created, so a later change affects newly inflated rows only.
     */
    /**
     * Pixel width given to each header column in setTableHead.
     */
    /**
     * Set in initOther to 45 dp converted by CommonUtils.dpToPixel.
     */
    private int textWidth;

/*
 * Edits a cutting-pattern grid whose rows are colors (colorTables) and whose columns are sizes
 * (sizeTables), with cell quantities kept in recordMap keyed first by the color row's
 * locationIndex and then by the size column's locationIndex. setListener wires the controls:
 * typing a code can switch on horizontal mode and set a starting packing number, the title copies
 * the last size column into new columns, and the batch field manages material fields and added
 * sizes. onClick has two flows. In store mode the grid becomes Record objects posted as an
 * UpStroreEvent. On submit the bed code is validated, a method code is picked from the mode flags,
 * and the rows from getSaveData are sent with HttpRequestUtil.addCuttingPackings.
 */
    @Override
    protected void setListener() {
        // Saves "1" or an empty string as the size-display setting, then posts ShowListEvent so
        // list screens redraw.
        btn_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserMsgSp.setXianShiChiMa("1");
                } else {
                    UserMsgSp.setXianShiChiMa("");
                }
                EventBus.getDefault().post(new ShowListEvent());
            }
        });
        edt_StyleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = edt_StyleNo.getText().toString();
                // Reset first so that deleting the "%" part falls back to 1.
                startPackingNo = 1;
                if (!TextUtils.isEmpty(str)) {
                    // Checking the box fires checkbox1's listener, which also saves PatternHeng 1.
                    if (str.indexOf(".") > -1) {
                        checkbox1.setChecked(true);
                    }
                    // Example: "A%012B" gives index1 = 1; the loop counts the three digits "012",
                    // so index2 = 3 and startPackingNo = 12. A "%" followed by a non-digit leaves
                    // index2 at 0 and the value at 1.
                    int index1 = str.indexOf("%");
                    System.out.println("index1==========" + index1);
                    if (index1 > -1) {
                        int index2 = 0;
                        for (int i = index1 + 1; i < str.length(); i++) {
                            if ('0' <= str.charAt(i) && str.charAt(i) <= '9') {
                                index2++;
                            } else {
                                break;
                            }

                        }
                        System.out.println("index2==========" + index2);
                        if (index2 > 0) {
                            // A digit run too long for an int throws NumberFormatException here;
                            // it is caught and startPackingNo stays 1.
                            try {
                                startPackingNo = Integer.parseInt(str.substring(index1 + 1, index1 + 1 + index2));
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
                // With no colors or no sizes there is nothing to copy.
                if (colorTables.size() <= 0 || sizeTables.size() <= 0) {
                    return;
                }
                List<Integer> lists = new ArrayList<>();
                for (int i = 0; i < colorTables.size(); i++) {
                    // Reads each color's quantity in the last size column; an empty cell counts as
                    // 0, and any other value must parse as an int.
                    String recordText = getRecordText(i, sizeTables.size() - 1);
                    if (TextUtils.isEmpty(recordText)) {
                        lists.add(0);
                    } else {
                        lists.add(Integer.parseInt(recordText));
                    }
                }
                // The dialog returns one LieData per color plus num, the number of columns to add.
                new ErpCopyPatternLie(ErpPatternActivity.this, totalNub, colorTables, lists, new ErpCopyPatternLie.OnCallBack() {
                    @Override
                    public void onCallBack(List<ErpCopyPatternLie.LieData> lieDatas, int num) {
                        // len is taken before anything is added, so len - 1 is still the original
                        // last column and len is the first new one.
                        int len = sizeTables.size();
                        SizeTable lastSize = sizeTables.get(len - 1);

                        String lastIndex = lastSize.getLocationIndex();
                        int index = Integer.parseInt(lastIndex.split(":")[1]);
                        // New columns copy the last column's name and ID and go on with its
                        // number. Example: last "XL:3" with num = 2 adds "XL:4" and "XL:5".
                        for (int i = 0; i < num; i++) {

                            SizeTable addSizeTables = new SizeTable();
                            addSizeTables.setSizeName(lastSize.sizeName);
                            addSizeTables.setLocationIndex(lastSize.sizeName + ":" + (index + i + 1));
                            addSizeTables.ID = lastSize.getID();
                            sizeTables.add(addSizeTables);
                        }
                        // Matches the returned list to colorTables by position; colors with no
                        // recordMap entry get no cells filled.
                        for (int i = 0; i < lieDatas.size(); i++) {
                            if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                                HashMap<String, String> sizeRecord = recordMap.get(colorTables.get(i).locationIndex);
                                String colorToColnum = sizeRecord.get(sizeTables.get(len - 1).locationIndex);

                                ErpCopyPatternLie.LieData lieData = lieDatas.get(i);
                                int jiazashu = CommonUtils.parseInt(lieData.jiazashu);
                                // Copies the last column's value into the first jiazashu new
                                // columns and writes weishu into the next one. Example: len = 5,
                                // num = 3, jiazashu = 2 fills columns 5 and 6 with the old value
                                // and column 7 with weishu; the bounds checks skip any write past
                                // the added columns.
                                for (int j = 0; j < jiazashu; j++) {
                                    if (len + j < sizeTables.size()) {
                                        sizeRecord.put(sizeTables.get(len + j).locationIndex, colorToColnum);
                                    }
                                }
                                if (len + jiazashu < sizeTables.size()) {

                                    sizeRecord.put(sizeTables.get(len + jiazashu).locationIndex, lieData.weishu);
                                }
                            }
                        }
                        // Redraws the grid from the new model, then shows the column and color
                        // counts in blue in the title.
                        reBuildTable(false, false);
                        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
                        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
                    }
                }).show();
            }
        });


        edt_pihao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog both adds a size column through onSelectAddSize and reports the two
                // material-display checkboxes.
                new EditDialog(mContext, isShowMaterial, isNotShowMaterialRemark, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String value) {
                        onSelectAddSize(value);
                    }
                }, new EditDialog.OnShowMaterialListener() {
                    @Override
                    public void onCheck(boolean isShow, boolean isNotShowRemark) {
                        // Acts only when a flag really changed; the adapter is refreshed so rows
                        // pick up the new field visibility.
                        if (isShowMaterial != isShow || isNotShowMaterialRemark != isNotShowRemark) {
                            isShowMaterial = isShow;
                            isNotShowMaterialRemark = isNotShowRemark;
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
                            if (patternTableAdapter != null) {
                                patternTableAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }).show();
            }
        });

        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        btn_table_summit.setOnClickListener(this);
        edt_StyleNo.setOnClickListener(this);
        // Saves 1 or 0 for horizontal mode; submit reads this value back to decide whether the bed
        // code must contain a '.'.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserMsgSp.setPatternHeng(1);
                } else {
                    UserMsgSp.setPatternHeng(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_StyleNo:

                // Add-mode throttle: a click less than 4000 ms after the last accepted one is
                // rejected without moving time forward. Since time starts at 0, the first click
                // always passes.
                if (isJIaZa) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - time < TIME2) {
                        SingleToask.showMsg("请等4秒后再点击", mContext);
                        return;
                    } else {
                        time = nowTime;
                    }
                }
                // Store mode asks for a unit price, then builds one Record per color that has
                // quantities.
                if (isStore) {
                    EditDialog20 editDialog = new EditDialog20(mContext, "单价", "请输入单价", new EditDialog20.IListener() {

                        @Override
                        public void onResult(String value) {
                            UpStroreEvent upstroreEvent = new UpStroreEvent();
                            List<Record> records = new ArrayList<Record>();

                            for (int i = 0; i < colorTables.size(); i++) {
                                if (recordMap.get(colorTables.get(i).locationIndex) != null) {//  颜色选了,并且数量有对应的数据
                                    Record record = new Record();
                                    try {
                                        // sp_girard's tag holds the selected style's index into
                                        // styleArrays; a JSONException leaves StyleCateID unset.
                                        record.StyleCateID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    record.Price = value;
                                    record.styleName = sp_girard.getText().toString();

                                    record.colorName = colorTables.get(i).colorName;
                                    record.colorId = colorTables.get(i).ID;
                                    List<String> sizeIds = new ArrayList<String>();
                                    List<String> sizeNames = new ArrayList<String>();
                                    List<String> sizeNums = new ArrayList<String>();
                                    // 加起来的总码数
                                    int allNum = 0;
                                    // Collects every non-empty cell for this color in column order
                                    // and keeps a running total. Example: cells "3", empty, "5"
                                    // give sizeNums [3, 5] and allNum "8".
                                    for (int j = 0; j < sizeTables.size(); j++) {
                                        if (recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex) != null && !"".equals(recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex))) {
                                            String number = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                                            sizeIds.add(sizeTables.get(j).ID);
                                            sizeNames.add(sizeTables.get(j).sizeName);
                                            sizeNums.add(number);
                                            record.sizeIds = sizeIds;
                                            record.sizeNames = sizeNames;
                                            record.sizeNums = sizeNums;
                                            if (number != null)
                                                allNum += Integer.valueOf(number);
                                            record.allNum = allNum + "";
                                        }
                                    }
                                    // sizeIds is set only when at least one cell held a value, so
                                    // colors with an entry but no quantities are dropped.
                                    if (record.sizeIds != null)
                                        records.add(record);
                                }
                            }

                            if (records.size() == 0) {
                                SingleToask.showMsg("请选择颜色", mContext);
                                return;
                            }
                            // Each record is checked again for at least one quantity before the
                            // event is sent.
                            boolean hasEmpty = false;
                            if (records.size() != 0) {
                                for (int i = 0; i < records.size(); i++) {
                                    // 如果要取的数字为空,要提示
                                    if (records.get(i).sizeNums == null || records.get(i).sizeNums.size() == 0) {
                                        hasEmpty = true;
                                        break;
                                    }
                                }
                            }
                            if (hasEmpty) {
                                SingleToask.showMsg("请填写数量", mContext);
                                return;
                            }
                            // Hands the records to whichever screen subscribes to UpStroreEvent,
                            // then closes this screen.
                            upstroreEvent.setRecords(records);
                            EventBus.getDefault().post(upstroreEvent);
                            ErpPatternActivity.this.finish();
                        }
                    });
                    // Shows the dialog first, then asks for the keyboard 300 ms later so the
                    // dialog's edit field is laid out before input is requested.
                    editDialog.show();
                    final EditText edt = editDialog.getEdt();
                    edt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) ErpPatternActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(edt, 0);
                        }
                    }, 300);
                } else {
                    // Unchecking the box also saves PatternHeng 0 through its listener before the
                    // dialog-close event is posted.
                    checkbox1.setChecked(false);
                    EventBus.getDefault().post(new CloseDialogEvent());

                    if (isremarkcome != 1) {
                        showConfrimDialog();
                    } else {
                        commitRemark();
                    }
                }
                break;
            case R.id.btn_table_summit:
                String styleStyle = edt_StyleNo.getText().toString();

                // An empty bed code is rejected before any other check.
                if (TextUtils.isEmpty(styleStyle)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }

                // A '.' anywhere turns on horizontal mode, which makes the strict format check
                // below apply.
                if (styleStyle.indexOf(".") != -1){
                    checkbox1.setChecked(true);
                }
                // Horizontal mode needs a last '.' that is neither the first nor the last
                // character.
                if (UserMsgSp.getPatternHeng() == 1) {
                    if (styleStyle.lastIndexOf(".") == -1 || styleStyle.lastIndexOf(".") == 0 || styleStyle.lastIndexOf(".") == styleStyle.length() - 1) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }

                    // The character before the '.' must be a digit. The loop then walks back to
                    // the start of that digit run. Example: "1711张-035床-85.87" stops at the '-'
                    // before "85", so pihao = 85. A run that reaches the start of the string
                    // leaves index at 0.
                    try {
                        Integer.parseInt(styleStyle.charAt(styleStyle.lastIndexOf(".") - 1) + "");

                        int num = styleStyle.lastIndexOf(".");

                        // 从小数点往前找连续数字的起点
                        int index = 0;

                        for (int i = num - 1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleStyle.charAt(i) + "");
                            } catch (Exception e) {
                                index = i + 1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleStyle.substring(index, num));

                        // Example: "1234.5" parses pihao = 1234 and is rejected.
                        if (pihao > 999) {
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    } catch (Exception e) {
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                String method = isMore ? "100" : (isChange ? "200" : ((isJIaZa || dayinzhashu > 0) ? "2" : "1"));

                // With no rows, getJSONObject(-1) throws; the exception is caught, lastpackingno
                // stays null, and the length check below then returns.
                JSONArray allData = getSaveData(0, "1");

                String lastpackingno = null;
                try {
                    lastpackingno = allData.getJSONObject(allData.length() - 1).getString("PackingNo");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                if (allData.length() < 1) {
                    SingleToask.showMsg("没有数据可保存", mContext);
                    return;
                }
                // A tag that is missing or negative means no style has been picked.
                if (sp_girard.getTag() == null || Integer.parseInt(sp_girard.getTag().toString()) < 0) {
                    SingleToask.showMsg("请选择款", mContext);
                    return;
                }
                String clickstyleId = null;

                try {
                    clickstyleId = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }


                // A non-zero total is added to the grid total, so the request carries the combined
                // count.
                String clickTotalNum = calAllNum(0) + "";

                if (Integer.parseInt(total) != 0) {
                    clickTotalNum = Integer.parseInt(clickTotalNum) + Integer.parseInt(total) + "";
                }

                System.out.println("orderNo2" + isJIaZa + " == " + orderNo2.contains(".") + allData.toString());
                // In add mode with a dotted orderNo2, every color that has data must have its
                // "beizhu" remark filled.
                if (isJIaZa && orderNo2.contains(".")) {
                    boolean hasBiandong = false;
                    for (int i = 0; i < colorTables.size(); i++) {
                        // 有颜色记录并且追加且备注没写就提示
                        if (recordMap.get(colorTables.get(i).locationIndex) != null && TextUtils.isEmpty(getRamarkText(i, "beizhu"))) {
                            hasBiandong = true;
                            break;
                        }
                    }
                    if (hasBiandong) {
                        Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // For methods "100" and "200", every pair of rows is compared, and any two with
                // the same size ID and color ID block saving; the inner break plus the isRepeat
                // check leave both loops at the first match.
                if (method.equals("200") || method.equals("100")) {
                    List<ErpPatternBean> list = new ArrayList<>();
                    list = GsonUtil.jsonToList(allData.toString(), ErpPatternBean.class);
                    boolean isRepeat = false;
                    for (int i = 0; i < list.size(); i++) {
                        String sizeID = list.get(i).getSizeID();
                        String colorID = list.get(i).getColorID();
                        for (int j = 0; j < list.size(); j++) {
                            if (i != j) {
                                if (sizeID.equals(list.get(j).getSizeID()) && colorID.equals(list.get(j).getColorID())) {
                                    isRepeat = true;
                                    break;
                                }
                            }
                        }
                        if (isRepeat) {
                            break;
                        }
                    }
                    if (isRepeat) {
                        Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // On success, the colors are saved as JSON and both main screens are flagged to
                // refresh before this screen closes; Failure and Start do nothing here.
                HttpRequestUtil.addCuttingPackings(inventory, isChange, allData, getOrderbuliaoyonglparamsData(), UserMsgSp.getPatternHeng(), styleStyle, clickstyleId, clickTotalNum, method, leixing, lastpackingno, orderid, isAll, orderno, name, this.id, isDuanKou, new HttpResponseHandler(mContext, btn_table_summit) {
                    @Override
                    public void Success() {
                        if (colorTables != null) {
                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                        }
                        SingleToask.showMsg("保存成功", mContext);
                        ErpMainActivity.shouldReflash = true;
                        ErpMain3Activity.shouldReflash=true;
                        finish();
                    }

                    @Override
                    public void Failure() {
                    }

                    @Override
                    public void Start() {
                    }
                });

                break;

            default:
                break;
        }
    }

/*
 * Records a cutting-packing save for a pattern entry, in one of two ways. If the intent carries an
 * "orderNo" extra, the bed code is read from edt_StyleNo and saved at once. Otherwise EditDialog3
 * collects the code and its callbacks run the same checks with the chosen yue and ri values. Both
 * paths check the bed-code format when UserMsgSp.getPatternHeng() is 1, build the packing array
 * with getSaveData, pick a createMode from the activity flags and send everything through
 * HttpRequestUtil.addCuttingPackings. The flags, tables and style array read here are shared state
 * that must be filled before a save starts.
 */
/**
 * Activity for ERP pattern entry. The save flow validates the bed number and style,
 * builds the save payload and sends it through the HTTP helper.
 */
    /**
     * Runs the save directly when the intent has an "orderNo" extra and returns at the end of that
     * branch. Otherwise it opens EditDialog3, whose callbacks do the saving, so nothing is sent
     * until the user confirms the dialog.
     */
    private void showConfrimDialog() {
        if (getIntent().getStringExtra("orderNo")!=null){
            String styleNo = edt_StyleNo.getText().toString();
            if (TextUtils.isEmpty(styleNo)) {
                SingleToask.showMsg("请填写床代号", mContext);
                return;
            }
            if (styleNo.indexOf(".")!=-1) {
                checkbox1.setChecked(true);
            }
            if (UserMsgSp.getPatternHeng()==1){
                // The last '.' must exist and sit neither at position 0 nor at the end.
                // "1711张-035床-85.87" passes, while ".87" and "85." are rejected before parsing.
                if (!(styleNo.lastIndexOf(".")!=-1&&styleNo.lastIndexOf(".")!=0&&styleNo.lastIndexOf(".")!=styleNo.length()-1)){
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
                try {
                    int index = styleNo.lastIndexOf(".");
                    // The character just before the dot must be a digit; if it is not, parseInt
                    // throws and the catch below shows the format message.
                    Integer.parseInt(styleNo.charAt(index - 1)+"");
                    int index2 = 0;
                    // Walks left from the dot until it meets a non-digit. For "1711张-035床-85.87"
                    // the walk stops at '-', index2 points at '8' and pihao becomes 85. If digits
                    // run to the start, as in "123.4", no exception occurs, index2 stays 0 and
                    // pihao is 123.
                    for (int i = index-1; i > -1; i--) {
                        try {
                            Integer.parseInt(styleNo.charAt(i)+"");
                        }catch (Exception e){
                            index2 = i+1;
                            break;
                        }
                    }
                    pihao = Integer.parseInt(styleNo.substring(index2, index));
                    // Four or more digits before the dot, such as "1234.5" giving 1234, are
                    // refused.
                    if (pihao>999){
                        SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                        return;
                    }
                }catch (Exception e){
                    SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                    return;
                }
            }


            // The starting "2" is always overwritten. isMore gives "100", then isChange gives
            // "200", then isJIaZa or a positive dayinzhashu gives "2", and otherwise the mode is
            // "1".
            String createMode = "2";
            if (isMore){
                createMode = "100";
            }else if (isChange){
                createMode = "200";
            }else if (isJIaZa||dayinzhashu>0){
                createMode = "2";
            } else {
                createMode = "1";
            }




            // The direct path always builds the payload with yue 0 and ri "1".
            JSONArray cuttingPackingInfoArray = getSaveData(0,"1");
            String packingNo = null;
            try {
                // Takes PackingNo from the last element. On an empty array the lookup throws
                // JSONException, which is caught and leaves packingNo null, and the length check
                // just below then stops the save.
                packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cuttingPackingInfoArray.length()<1){
                SingleToask.showMsg("没有数据可保存", mContext);
                return;
            }
            // A missing tag or a negative index means no style was picked, so the save stops
            // before styleArrays is indexed.
            if (sp_girard.getTag()==null||Integer.parseInt(sp_girard.getTag().toString())<0){
                SingleToask.showMsg("请选择款", mContext);
                return;
            }
            String styleID = null;
            try {
                styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // createTotal is the computed count plus total when total is not zero. For example,
            // calAllNum gives 120 and total is "30", so the result is "150"; with total "0" it
            // stays "120".
            String createTotal = calAllNum(0)+"";
            if (Integer.parseInt(total)!=0){
                createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
            }


            System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
            // When both conditions hold, any colour row that has a recordMap entry but an empty
            // "beizhu" remark blocks the save until that remark is filled in.
            if (isJIaZa&&orderNo2.contains(".")){
                boolean isHave = false;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                        isHave = true;
                        break;
                    }
                }
                if (isHave){
                    Toast.makeText(this, "请先输入匹号", Toast.LENGTH_LONG).show();
                    return;
                }

            }



            // In isMore mode the request is sent with an empty style code, style ID and total, so
            // these values are blanked only after they were used for the checks above.
            if (isMore){
                styleNo = "";
                styleID = "";
                createTotal = "";
            }

            System.out.println("orderNo3");
            // Only modes "100" and "200" refuse a payload in which two entries share both sizeID
            // and colorID. Every pair is compared, so a size with a single entry always passes.
            if (createMode.equals("200")||createMode.equals("100")){
                List<ErpPatternBean> data = new ArrayList<>();
                data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                for (int i = 0;i<data.size();i++){
                    String sizeId1 = data.get(i).getSizeID();
                    String colorId1 = data.get(i).getColorID();
                    for (int j = 0; j < data.size();j++){
                        if (i!=j){
                            if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                isReap = true;
                            }
                        }
                    }
                }
                if (isReap){
                    Toast.makeText(this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            System.out.println("orderNo4");

            // The direct path removes every "打印" from the code before sending it; the dialog paths
            // send the code as typed.
            HttpRequestUtil.addCuttingPackings(
                    inventory,
                    isChange,
                    cuttingPackingInfoArray,
                    getOrderbuliaoyonglparamsData(),
                    UserMsgSp.getPatternHeng(),
                    styleNo.replace("打印",""),
                    styleID,
                    createTotal,
                    createMode,
                    leixing,
                    packingNo,
                    orderid,
                    isAll,
                    orderno,
                    name,
                    id,
                    isDuanKou,
                    new HttpResponseHandler(mContext,btn_table_summit){

                        @Override
                        public void  Start(){

                        }

                        // A successful save stores the current colour rows, sets shouldReflash on
                        // both main screens so they reload, and closes this screen. Failure leaves
                        // the screen open with its data.
                        @Override
                        public void  Success(){
                            if (colorTables!=null) {
                                UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                            }


                            SingleToask.showMsg("保存成功", mContext);
                            ErpMainActivity.shouldReflash = true;
                            ErpMain3Activity.shouldReflash = true;
                            finish();
                        }

                        @Override
                        public void Failure(){

                        }

                    }
            );
            return;
        }
        // The dialog gets the size rows, an example of the code format, yueZong, yueZongName and
        // leixing. Its three callbacks are normal save, DaFei save and opening the print-count
        // dialog.
        EditDialog3 editDialog = new EditDialog3(mContext,sizeTables,
                "床号单名格式例子:    牛仔裤分匹列：\n1901-001床黑-杨           1901-10.13匹",
                "请输入床次",
                yueZong,yueZongName,leixing,new EditDialog3.IListener() {
            // Same checks as the direct path, but the save uses the yue and ri the user picked,
            // and a leading '%' number can shift the packing number sent.
            @Override
            public void onResult(String styleNo, int yue, String ri) {
                if (TextUtils.isEmpty(styleNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                // Reset on every confirm so that a value parsed earlier cannot carry over to a
                // code that has no '%'.
                startPackingNo = 1;
                if (!TextUtils.isEmpty(styleNo)){
                    int index = styleNo.indexOf("%");
                    System.out.println("index1=========="+index);
                    if (index>-1){
                        int index2 = 0;
                        // Counts the digits right after '%'. For "A%12B", '%' is at 1 and two
                        // digits follow, so index2 becomes 1+2+1 = 4, index becomes 2,
                        // substring(2,4) is "12" and startPackingNo is 12. A '%' with no digit
                        // after it keeps the value 1.
                        for (int i = index+1; i < styleNo.length(); i++) {
                            if ('0'<=styleNo.charAt(i)&&styleNo.charAt(i)<='9'){
                                index2++;
                            }else {
                                break;
                            }
                        }
                        System.out.println("index2=========="+index2);
                        if (index2>0){
                            index2 = index+index2+1;
                            index++;
                            try {
                                startPackingNo = Integer.parseInt(styleNo.substring(index, index2));
                                System.out.println("indexstartPackingNo=========="+startPackingNo);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This path has no up-front dot check. A code without '.' makes lastIndexOf return
                // -1 and charAt(-2) throw, which the catch turns into the same format message.
                if (UserMsgSp.getPatternHeng()==1){
                    try {
                        int index = styleNo.lastIndexOf(".");
                        Integer.parseInt(styleNo.charAt(index - 1)+"");
                        int index2 = 0;
                        for (int i = index-1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleNo.charAt(i)+"");
                            }catch (Exception e){
                                index2 = i+1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleNo.substring(index2, index));
                        if (pihao>999){
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    }catch (Exception e){
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                JSONArray cuttingPackingInfoArray = getSaveData(yue,ri);
                String packingNo = null;
                try {
                    packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With nothing to save, a code containing "计划" still sends a request built from
                // getGuDingData(). Any other code only shows the "nothing to save" message.
                if (cuttingPackingInfoArray.length()<1){
                    if (styleNo.contains("计划")){
                        String styleID = "";
                        try {
                            styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compared with the normal call, this one passes fixed "0", "1", "0" and
                        // "1" where the normal call passes createTotal, createMode, leixing and
                        // packingNo, and an empty string where it passes orderid. The style ID is
                        // read from sp_girard's tag without the selection check used below.
                        HttpRequestUtil.addCuttingPackings(inventory,
                                isChange,
                                getGuDingData(),
                                getOrderbuliaoyonglparamsData(),
                                UserMsgSp.getPatternHeng(),
                                styleNo,
                                styleID,
                                "0",
                                "1",
                                "0",
                                1+"",
                                "",
                                isAll,
                                orderno,
                                name,
                                id,
                                isDuanKou,
                                new HttpResponseHandler(mContext,btn_table_summit){

                                    @Override
                                    public void  Start(){

                                    }

                                    @Override
                                    public void  Success(){
                                        if (colorTables!=null) {
                                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                        }


                                        SingleToask.showMsg("保存成功", mContext);
                                        ErpMainActivity.shouldReflash = true;
                                        ErpMain3Activity.shouldReflash = true;
                                        finish();
                                    }

                                    @Override
                                    public void Failure(){

                                    }

                                }
                        );
                    }else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }




                // Here the style-selection check wraps the whole save instead of returning early;
                // when no style is chosen, the else branch shows the message.
                if (sp_girard.getTag()!=null&&Integer.parseInt(sp_girard.getTag().toString())>=0){
                    String styleID = null;
                    try {
                        styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String createTotal = calAllNum(yue)+"";
                    if (Integer.parseInt(total)!=0){
                        createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
                    }
                    System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
                    if (isJIaZa&&orderNo2.contains(".")){
                        boolean isHave = false;
                        for (int i = 0; i < colorTables.size(); i++) {
                            if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave){
                            Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Shifts the last packing number back by the '%' start. For example, a last
                    // PackingNo of "15" with startPackingNo 12 gives 15 - 12 + 1 = 4; with the
                    // default 1 the value is left unchanged.
                    if (startPackingNo!=1){
                        packingNo = (Integer.parseInt(packingNo)- startPackingNo+1)+"";
                    }


                    // Unlike the direct path, isJIaZa plays no part in the mode here: only isMore,
                    // isChange and dayinzhashu decide it.
                    String createMode = "2";
                    if (isMore){
                        createMode = "100";
                    }else if (isChange){
                        createMode = "200";
                    }else if (dayinzhashu>0){
                        createMode = "2";
                    } else {
                        createMode = "1";
                    }


                    if (createMode.equals("200")||createMode.equals("100")){
                        List<ErpPatternBean> data = new ArrayList<>();
                        data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                        boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                        for (int i = 0;i<data.size();i++){
                            String sizeId1 = data.get(i).getSizeID();
                            String colorId1 = data.get(i).getColorID();
                            for (int j = 0; j < data.size();j++){
                                if (i!=j){
                                    if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                        isReap = true;
                                    }
                                }
                            }
                        }
                        if (isReap){
                            Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }





                    // The code is sent as typed, and isMore does not blank the style code, style
                    // ID or total on this path.
                    HttpRequestUtil.addCuttingPackings(
                            inventory,
                            isChange,
                            cuttingPackingInfoArray,
                            getOrderbuliaoyonglparamsData(),
                            UserMsgSp.getPatternHeng(),
                            styleNo,
                            styleID,
                            createTotal,
                            createMode,
                            leixing,
                            packingNo,
                            orderid,
                            isAll,
                            orderno,
                            name,
                            id,
                            isDuanKou,
                            new HttpResponseHandler(mContext,btn_table_summit){

                                @Override
                                public void  Start(){

                                }

                                // Same success handling as the direct path: store the colour rows,
                                // flag both main screens to reload, show the success message and
                                // close.
                                @Override
                                public void  Success(){
                                    if (colorTables!=null) {
                                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                    }


                                    SingleToask.showMsg("保存成功", mContext);
                                    ErpMainActivity.shouldReflash = true;
                                    ErpMain3Activity.shouldReflash = true;
                                    finish();
                                }

                                @Override
                                public void Failure(){

                                }

                            }
                    );
                }else {
                    SingleToask.showMsg("请选择款", mContext);
                }
                return;
            }

            @Override
            public void onResultDaFei(String styleNo, int yue, String ri) {
                if (TextUtils.isEmpty(styleNo)) {
                    SingleToask.showMsg("请填写床代号", mContext);
                    return;
                }
                startPackingNo = 1;
                if (!TextUtils.isEmpty(styleNo)){
                    // The tick is set here and again below; both checks look at the same unchanged
                    // string.
                    if (styleNo.indexOf(".")>-1){
                        checkbox1.setChecked(true);
                    }
                    int index = styleNo.indexOf("%");
                    System.out.println("index1=========="+index);
                    if (index>-1){
                        int index2 = 0;
                        for (int i = index+1; i < styleNo.length(); i++) {
                            if ('0'<=styleNo.charAt(i)&&styleNo.charAt(i)<='9'){
                                index2++;
                            }else {
                                break;
                            }
                        }
                        System.out.println("index2=========="+index2);
                        if (index2>0){
                            index2 = index+index2+1;
                            index++;
                            try {
                                startPackingNo = Integer.parseInt(styleNo.substring(index, index2));
                                System.out.println("indexstartPackingNo=========="+startPackingNo);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (styleNo.indexOf(".")!=-1) {
                    checkbox1.setChecked(true);
                }
                if (UserMsgSp.getPatternHeng()==1){
                    try {
                        int index = styleNo.lastIndexOf(".");
                        Integer.parseInt(styleNo.charAt(index - 1)+"");
                        int index2 = 0;
                        for (int i = index-1; i > -1; i--) {
                            try {
                                Integer.parseInt(styleNo.charAt(i)+"");
                            }catch (Exception e){
                                index2 = i+1;
                                break;
                            }
                        }
                        pihao = Integer.parseInt(styleNo.substring(index2, index));
                        if (pihao>999){
                            SingleToask.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
                            return;
                        }
                    }catch (Exception e){
                        SingleToask.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
                        return;
                    }
                }

                // From this point on the checks match onResult, so a change to one callback's
                // validation usually has to be made in the other as well.
                JSONArray cuttingPackingInfoArray = getSaveData(yue,ri);
                String packingNo = null;
                try {
                    packingNo = cuttingPackingInfoArray.getJSONObject(cuttingPackingInfoArray.length()-1).getString("PackingNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (cuttingPackingInfoArray.length()<1){
                    if (styleNo.contains("计划")){
                        String styleID = "";
                        try {
                            styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same fixed-argument request as the "计划" branch in onResult, built from
                        // getGuDingData().
                        HttpRequestUtil.addCuttingPackings(inventory,
                                isChange,
                                getGuDingData(),
                                getOrderbuliaoyonglparamsData(),
                                UserMsgSp.getPatternHeng(),
                                styleNo,
                                styleID,
                                "0",
                                "1",
                                "0",
                                1+"",
                                "",
                                isAll,
                                orderno,
                                name,
                                id,
                                isDuanKou,
                                new HttpResponseHandler(mContext,btn_table_summit){

                                    @Override
                                    public void  Start(){

                                    }

                                    @Override
                                    public void  Success(){
                                        if (colorTables!=null) {
                                            UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                        }


                                        SingleToask.showMsg("保存成功", mContext);
                                        ErpMainActivity.shouldReflash = true;
                                        ErpMain3Activity.shouldReflash = true;
                                        finish();
                                    }

                                    @Override
                                    public void Failure(){

                                    }

                                }
                        );
                    }else {
                        SingleToask.showMsg("没有数据可保存", mContext);
                    }
                    return;
                }




                if (sp_girard.getTag()!=null&&Integer.parseInt(sp_girard.getTag().toString())>=0){
                    String styleID = null;
                    try {
                        styleID = styleArrays.getJSONObject(Integer.parseInt(sp_girard.getTag().toString())).getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String createTotal = calAllNum(yue)+"";
                    if (Integer.parseInt(total)!=0){
                        createTotal = (Integer.parseInt(createTotal)+Integer.parseInt(total))+"";
                    }
                    System.out.println("orderNo2"+isJIaZa+" == "+orderNo2.contains(".")+cuttingPackingInfoArray.toString());
                    if (isJIaZa&&orderNo2.contains(".")){
                        boolean isHave = false;
                        for (int i = 0; i < colorTables.size(); i++) {
                            if (recordMap.get(colorTables.get(i).locationIndex)!=null&&TextUtils.isEmpty(getRamarkText(i,"beizhu"))){
                                isHave = true;
                                break;
                            }
                        }
                        if (isHave){
                            Toast.makeText(ErpPatternActivity.this, "请先输入匹号", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Same packing-number shift as in onResult, driven by the '%' number parsed
                    // above.
                    if (startPackingNo!=1){
                        packingNo = (Integer.parseInt(packingNo)- startPackingNo+1)+"";
                    }


                    String createMode = "2";
                    if (isMore){
                        createMode = "100";
                    }else if (isChange){
                        createMode = "200";
                    }else if (dayinzhashu>0){
                        createMode = "2";
                    } else {
                        createMode = "1";
                    }


                    if (createMode.equals("200")||createMode.equals("100")){
                        List<ErpPatternBean> data = new ArrayList<>();
                        data = GsonUtil.jsonToList(cuttingPackingInfoArray.toString(),ErpPatternBean.class);
                        boolean isReap = false;//判定数组中是否有sizeID和colorID都相同的两条数据
                        for (int i = 0;i<data.size();i++){
                            String sizeId1 = data.get(i).getSizeID();
                            String colorId1 = data.get(i).getColorID();
                            for (int j = 0; j < data.size();j++){
                                if (i!=j){
                                    if (sizeId1.equals(data.get(j).getSizeID())&&colorId1.equals(data.get(j).getColorID())){
                                        isReap = true;
                                    }
                                }
                            }
                        }
                        if (isReap){
                            Toast.makeText(ErpPatternActivity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }





                    HttpRequestUtil.addCuttingPackings(
                            inventory,
                            isChange,
                            cuttingPackingInfoArray,
                            getOrderbuliaoyonglparamsData(),
                            UserMsgSp.getPatternHeng(),
                            styleNo,
                            styleID,
                            createTotal,
                            createMode,
                            leixing,
                            packingNo,
                            orderid,
                            isAll,
                            orderno,
                            name,
                            id,
                            isDuanKou,
                            new HttpResponseHandler(mContext,btn_table_summit){

                                @Override
                                public void  Start(){

                                }

                                @Override
                                public void  Success(){
                                    // After the colour rows are stored, a DaFeiDataEvent is posted
                                    // on the default EventBus so that subscribers can react to the
                                    // save before this screen closes. No success message is shown
                                    // on this path.
                                    if (colorTables!=null) {
                                        UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
                                    }


                                    EventBus.getDefault().post(new DaFeiDataEvent());

                                    ErpMainActivity.shouldReflash = true;
                                    ErpMain3Activity.shouldReflash = true;
                                    finish();
                                }

                                @Override
                                public void Failure(){

                                }

                            }
                    );
                }else {
                    SingleToask.showMsg("请选择款", mContext);
                }
                return;
            }

            @Override
            public void onResultXiShuiMai() {
                System.out.println("onResultXiShuiMai == "+id);
                EditDaYinCiShuDialog editDaYinciShuDialog = new EditDaYinCiShuDialog(
                        mContext,
                        "1",
                        "",
                        id,
                        new EditDaYinCiShuDialog.IListener() {
                            @Override
                            public void onResult(String styleNo) {
                            }
                        });
                editDaYinciShuDialog.show();
            }
        });
        Calendar calendar = Calendar.getInstance();
        String year = DateTimeUtil.clanderTodatetime(calendar, "yy");
        String month = DateTimeUtil.clanderTodatetime(calendar, "MM");
        String day = DateTimeUtil.clanderTodatetime(calendar, "dd");
        // The dialog is shown only after its listener is fully built, and all saving then happens
        // inside the callbacks above.
        editDialog.show(true);
    }

/*
 * Lets the user pick garment sizes from a grid of quick buttons, adds sizes the server does not
 * know yet, and reloads the style, color and size lists. A picked size goes through
 * onSelectAddSize or onSelectAddSize2, which look it up with findAddSizePositionInArray. Known
 * sizes are applied at once. Unknown ones are sent through HttpRequestUtil.erpAddsize, and getData
 * then reloads the lists and applies the size still held in lastAddSize. Button names are kept in
 * UserMsgSp under "defaultSizes" plus a slot number, with ErpFastSizeActivity.defaultSizes as the
 * fallback, and commitRemark posts the chosen colors and sizes as JSON text with remarkID and
 * remarkKey.
 */
    private void commitRemark() {
        Gson gson = new Gson();
        String recodeStr = null;
        String recodeStr12 = null;
        String recodeStr22 = null;
        String sizeStr = null;

        // Joins the Gson text of each color by hand: index 0 opens with "[", the last index adds
        // "]" and the others are appended after a comma, so colors A, B and C give "[A,B,C]" and
        // color A alone gives "[A]".
        for (int i = 0; i < colorTables.size(); i++) {
            ColorTable colorTable = colorTables.get(i);
            System.out.println("colorTable.colorName=======" + colorTable.colorName);
            System.out.println("colorTable.locationIndex=======" + colorTable.locationIndex);
            System.out.println("colorTable.ID=======" + colorTable.ID);
            recodeStr12 = gson.toJson(colorTable);
            System.out.println("colorTable把对象转为JSON格式的字符串///  " + recodeStr12);
            if (0 == i) {
                recodeStr22 = "[" + recodeStr12 + (colorTables.size() == 1 ? "]" : "");
            } else if (i == colorTables.size() - 1) {
                recodeStr22 = recodeStr22 + "," + recodeStr12 + "]";

            } else {
                recodeStr22 = recodeStr22 + "," + recodeStr12;

            }
            System.out.println("colorTable把对象转为JSON格式的字符串///  " + recodeStr22);
            recodeStr = recodeStr22;
        }
        for (int i = 0; i < sizeTables.size(); i++) {
            SizeTable sizeTable = sizeTables.get(i);
            System.out.println("sizeTable.sizeName=======" + sizeTable.sizeName);
            System.out.println("sizeTable.locationIndex=======" + sizeTable.locationIndex);
            System.out.println("sizeTable.ID=======" + sizeTable.ID);
            recodeStr12 = gson.toJson(sizeTable);
            System.out.println("sizeTable把对象转为JSON格式的字符串///  " + recodeStr12);
            if (0 == i) {
                sizeStr = "[" + recodeStr12 + (sizeTables.size() == 1 ? "]" : "");
            } else if (i == sizeTables.size() - 1) {
                sizeStr = sizeStr + "," + recodeStr12 + "]";
            } else {
                sizeStr = sizeStr + "," + recodeStr12;
            }

            System.out.println("sizeTable把对象转为JSON格式的字符串///  " + sizeStr);
        }
        // Colors and sizes travel as one string split by "&". When a list is empty its half is the
        // text "null", because string concatenation turns a null reference into that word.
        String recordSring = recodeStr + "&" + sizeStr;
        if (recordSring != null) {
            // Only a successful response closes the screen; on failure the user stays on it with
            // both lists unchanged.
            HttpRequestUtil.erpAddOrderRemark2(remarkID, remarkKey, recordSring, new HttpResponseHandler(mContext) {

                @Override
                public void Success() {
                    ErpPatternActivity.this.finish();
                }

                @Override
                public void Failure() {
                }

                @Override
                public void Start() {
                }
            });
        }
    }

    /**
     * Creates the buttons of row 0 once, then on every call re-binds the text and listeners of all
     * buttons, so renamed slots show their new names.
     */
    private void rebuildDefaultSize() {
        LinearLayout tableView = (LinearLayout) findViewById(R.id.ly_defaultSize);
        LinearLayout childAt1 = (LinearLayout) tableView.getChildAt(0);
        // Buttons are only created while the first row is empty, so later calls reuse them. Their
        // number is the screen width divided by 10 dp, times five: a 1080 px screen at 3 px per dp
        // gives 1080 / 30 = 36, and 36 * 5 = 180 buttons.
        if (childAt1.getChildCount() == 0) {
            float width = CommonUtils.getScreenWidth(mContext);
            float width1 = CommonUtils.dpToPixel(10.0F, mContext);
            int count = (int) (width / width1);
            for (int a = 0; a < count * 5; a++) {
                Button btn = new Button(mContext);
                btn.setTextSize(17);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                btn.setPadding(0, 0, 0, 0);
                if (a == 0) {
                    btn.setText("编辑");
                }
                childAt1.addView(btn);
            }

        }
        for (int index = 0; index < tableView.getChildCount(); index++) {
            LinearLayout childAt = (LinearLayout) tableView.getChildAt(index);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                Button childAt2 = (Button) childAt.getChildAt(j);
                // Slot 0 of row 0 is the edit button. It opens ErpFastSizeActivity with request
                // code 1, and the answer is handled in onActivityResult.
                if (j == 0 && index == 0) {
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ErpFastSizeActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    // Slots are numbered row by row: with 180 buttons per row, row 1 column 2 is 1
                    // * 180 + 2 = 182. A name saved under "defaultSizes" plus that number wins;
                    // otherwise the built-in list is used while the number is within its length,
                    // and past that the button stays blank.
                    int position = index * childAt.getChildCount() + j;
                    String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes" + position, "");
                    System.out.println("recodeStrrecodeStr " + recodeStr + " == " + position);
                    if (TextUtils.isEmpty(recodeStr) && position < ErpFastSizeActivity.defaultSizes.length) {
                        recodeStr = ErpFastSizeActivity.defaultSizes[position];
                    }

                    childAt2.setText(recodeStr);
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Button button = (Button) view;
                            String chiMa_name = button.getText().toString();
                            // The button's current text is the size, so a blank button passes an
                            // empty string, which onSelectAddSize ignores.
                            onSelectAddSize(chiMa_name);
                        }
                    });
                    childAt2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            // Long press renames this slot; position is captured per loop pass, so
                            // each listener keeps its own slot number.
                            showInputDialog(position);
                            return true;
                        }
                    });

                }
            }
        }
    }

    /**
     * 快捷码数编号2
     */
    private void rebuildDefaultSize2() {
        // Builds the same grid as rebuildDefaultSize, but reads the saved names from keys
        // "defaultSizes2" plus the slot number.
        LinearLayout tableView = (LinearLayout) findViewById(R.id.ly_defaultSize);
        LinearLayout childAt1 = (LinearLayout) tableView.getChildAt(0);
        if (childAt1.getChildCount() == 0) {
            float width = CommonUtils.getScreenWidth(mContext);
            float width1 = CommonUtils.dpToPixel(10.0F, mContext);
            int count = (int) (width / width1);
            for (int a = 0; a < count * 5; a++) {
                Button btn = new Button(mContext);
                btn.setTextSize(17);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                btn.setPadding(0, 0, 0, 0);
                if (a == 0) {
                    btn.setText("编辑");
                }
                childAt1.addView(btn);
            }

        }
        for (int index = 0; index < tableView.getChildCount(); index++) {
            LinearLayout childAt = (LinearLayout) tableView.getChildAt(index);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                Button childAt2 = (Button) childAt.getChildAt(j);
                if (j == 0 && index == 0) {
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ErpFastSizeActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    int position = index * childAt.getChildCount() + j;
                    String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes2" + position, "");
                    if (TextUtils.isEmpty(recodeStr) && position < ErpFastSizeActivity.defaultSizes.length) {
                        recodeStr = ErpFastSizeActivity.defaultSizes[position];
                    }

                    childAt2.setText(recodeStr);
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Button button = (Button) view;
                            String chiMa_name = button.getText().toString();
                            onSelectAddSize(chiMa_name);
                        }
                    });
                    childAt2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            // The dialog reads and writes the "defaultSizes" keys and redraws the
                            // grid with rebuildDefaultSize.
                            showInputDialog(position);
                            return true;
                        }
                    });

                }
            }
        }
    }

    /**
     * Prefills the field with the slot's saved name. An empty entry only shows a toast and keeps
     * the old name; a non-empty one is saved and the grid is rebuilt so the button shows it.
     */
    private void showInputDialog(final int selectPosition) {
        /*@setView 装入一个EditView
         */

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_input_name_layout, null);
        final EditText inputName = (EditText) inflate.findViewById(R.id.inputName);
        inputName.setText(UserMsgSp.getStringDataByKey("defaultSizes" + selectPosition, ""));

        AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
        editDialog.setView(inflate)
                .setNegativeButton("取消", null);
        editDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(inputName.getText().toString())) {
                            ToastUtils.show("请输入尺码");
                        } else {
                            UserMsgSp.saveStringDataToSharePreference("defaultSizes" + selectPosition, inputName.getText().toString());
                            rebuildDefaultSize();
                        }
                    }
                });
        editDialog.show();
        // The keyboard is asked for 300 ms after show(), so the dialog's field is already on
        // screen and can take focus.
        inputName.postDelayed(new Runnable() {
            public void run() {
                showKeyboard(ErpPatternActivity.this, inputName);
            }
        }, 300L);

    }

    /**
     * Focus has to be allowed and requested before showSoftInput, since the input method serves
     * the focused view; a null field is ignored.
     */
    public void showKeyboard(Context context, EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
            Log.d("sun", "ee");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(Tag, "onActivityResult  " + requestCode + " --" + resultCode);
        // Both branches need result code 1, so any other result, such as leaving the picker
        // without a choice, changes nothing. Request 1 returns a single size in the "size" extra.
        if (requestCode == 1 && resultCode == 1) {
            // The grid is rebuilt first so that names edited in the picker appear on the buttons.
            rebuildDefaultSize();
            onSelectAddSize(data.getStringExtra("size"));
        }
        // Request 3 returns several sizes joined by "-": for example "S-M-L" becomes S, M and L.
        if (requestCode == 3 && resultCode == 1) {
            rebuildDefaultSize();
            onSelectAddSize2(data.getStringExtra("size").split("-"));
        }

    }

    /**
     * Adds the listed sizes one at a time, and each request starts only after the previous one has
     * answered; a failure moves on just like a success. For [M, L] the calls are erpAddsize(M),
     * erpAddsize(L), then getData(null, null, 0) once the list is empty. The caller's list is
     * emptied along the way.
     */
    public void onSelectAddSize3(final ArrayList<String> inputs) {
        if (inputs.size() <= 0) {
            getData(null, null, 0);
            return;
        }

        System.out.println("onSelectAddSize3 == " + inputs.get(0));


        HttpRequestUtil.erpAddsize(inputs.get(0), new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                inputs.remove(0);
                onSelectAddSize3(inputs);
            }

            @Override
            public void Failure() {
                inputs.remove(0);
                onSelectAddSize3(inputs);
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Runs the same per-size matching as onSelectAddSize2 but stops after the loop, so only sizes
     * already in the loaded list are applied.
     */
    public void onSelectAddSize4(String[] sizes) {
        sizeTables.clear();
        ArrayList<String> sizestmp = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            String e = sizes[i];
            if (TextUtils.isEmpty(e))
                continue;
            lastAddSize = e;
            Logger.e(Tag, "----lastAddSize = " + lastAddSize);
            addSizePosition = findAddSizePositionInArray(lastAddSize);
            Logger.e(Tag, "----addSizePosition = " + addSizePosition);
            if (addSizePosition > -1) {
                AddSizePositionInArray(addSizePosition);
                lastAddSize = null;
                addSizePosition = -1;
            } else {
                sizestmp.add(e);
            }
        }
    }

    /**
     * Applies known sizes at once and hands the rest to onSelectAddSize3. lastAddSize ends up
     * holding the last non-empty size only if that one was unknown. For [S, XXL] with only S
     * known, S is applied, XXL is added and the reload selects it; for [XXL, S], lastAddSize is
     * null when the reload runs.
     */
    public void onSelectAddSize2(String[] sizes) {
        sizeTables.clear();
        ArrayList<String> sizestmp = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            String e = sizes[i];
            if (TextUtils.isEmpty(e))
                continue;
            lastAddSize = e;
            Logger.e(Tag, "----lastAddSize = " + lastAddSize);
            addSizePosition = findAddSizePositionInArray(lastAddSize);
            Logger.e(Tag, "----addSizePosition = " + addSizePosition);
            if (addSizePosition > -1) {
                AddSizePositionInArray(addSizePosition);
                lastAddSize = null;
                addSizePosition = -1;
            } else {
                sizestmp.add(e);
            }
        }
        onSelectAddSize3(sizestmp);

    }

    /**
     * A size found in the loaded list is applied and the pending state cleared. Otherwise
     * lastAddSize stays set while the size is added, so that getData can find it in the reloaded
     * list and apply it.
     */
    public void onSelectAddSize(String s) {
        if (TextUtils.isEmpty(s))
            return;
        lastAddSize = s;
        Logger.e(Tag, "----lastAddSize = " + lastAddSize);
        addSizePosition = findAddSizePositionInArray(lastAddSize);
        Logger.e(Tag, "----addSizePosition = " + addSizePosition);
        if (addSizePosition > -1) {
            AddSizePositionInArray(addSizePosition);
            lastAddSize = null;
            addSizePosition = -1;
        } else {
            HttpRequestUtil.erpAddsize(s, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    getData(null, null, 0);
                }

                @Override
                public void Failure() {
                }

                @Override
                public void Start() {
                }
            });
        }


    }

    /**
     * type为1时只刷新款式并选中最后添加的尺码，
     * 其他值时同时刷新颜色和尺码数据
     */
    private void getData(final String clientSelectItemName, final String sizeSelectItemName, final int type) {
        HttpRequestUtil.getStyleSizeColor(clientSelectItemName, sizeSelectItemName, isMore, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    // returnData is parsed as one object. A missing styleList, colorList or
                    // sizeList throws JSONException, which is only printed, so every step after
                    // the failing one is skipped.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays = jsonObject.getJSONArray("styleList");
                    String bossMonth = jsonObject.optString("BossMonth");
                    if (isNumber(bossMonth)) {
                        isDuanKou = true;
                    } else {
                        isDuanKou = false;
                    }
                    setSpinner();
                    System.out.println("getStyleSizeColor" + type);
                    if (type != 1) {
                        colorArrays = jsonObject.getJSONArray("colorList");
                        sizeArrays = jsonObject.getJSONArray("sizeList");

                        // Gives each chosen size the ID of the first sizeList entry with the same
                        // Name. A size that already has an ID keeps it, and the inner scan then
                        // goes on without any change.
                        for (int i = 0; i < sizeTables.size(); i++) {
                            for (int j = 0; j < sizeArrays.length(); j++) {
                                JSONObject o = sizeArrays.getJSONObject(j);
                                String name = o.optString("Name");
                                String id = o.optString("ID");
                                System.out.println("namenamename " + name + " == " + sizeTables.get(i).sizeName);
                                if (name.equals(sizeTables.get(i).sizeName)) {
                                    if (TextUtils.isEmpty(sizeTables.get(i).ID)) {
                                        sizeTables.get(i).ID = id;
                                        break;
                                    }
                                }
                            }
                        }
                        setColorBar();
                        setSizeBar();

                        // Runs after the bars are rebuilt, so the pending size is looked up in the
                        // fresh size list.
                        addSizePosition = findAddSizePositionInArray(lastAddSize);
                        if (addSizePosition > -1) {
                            AddSizePositionInArray(addSizePosition);
                            addSizePosition = -1;
                        }
                    } else {
                        setSelectLastAdd();
                    }

                } catch (JSONException e) {
                    System.out.println("JSONExceptionJSONException " + e.toString());
                    e.printStackTrace();
                }
                // Reached on every successful response, even after a JSONException, so a pending
                // size is tried by only one reload; a Failure leaves it set.
                lastAddSize = null;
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
     * Builds one object per color that has a recordMap entry and a non-empty "beizhu" text,
     * storing that text as pihao along with the yongliang, remark and cengshu texts of the same
     * index. Returns null, not an empty array, when no color qualifies. Any exception is printed,
     * and the objects built up to that point are returned.
     */
    private JSONArray getOrderbuliaoyonglparamsData() {
        JSONArray sizeArry = null;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                if (hashMap != null) {
                    String pihao = getRamarkText(i, "beizhu");
                    if (!TextUtils.isEmpty(pihao)) {

                        JSONObject sizeObjct = new JSONObject();
                        sizeObjct.put("pihao", pihao);
                        sizeObjct.put("yongliang", getRamarkText(i, "yongliang"));
                        sizeObjct.put("remark", getRamarkText(i, "remark"));
                        sizeObjct.put("cengshu", getRamarkText(i, "cengshu"));
                        if (sizeArry == null)
                            sizeArry = new JSONArray();
                        sizeArry.put(sizeObjct);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeArry;
    }

/*
 * Drives a style picker and builds packing rows for an order. setSpinner turns the styleArrays
 * JSON into ErpPatternSpinnerBean entries and opens an ErpStyleList2Dialog to pick, add, rename or
 * delete a style. Each add, rename or delete goes through HttpRequestUtil, and its Success reloads
 * data through getData(null, null, 1). getSaveData walks every color row × size column of
 * recordMap and emits one JSON object per entered quantity, using a numbering order chosen by
 * UserMsgSp flags. The selected style index is held both in sp_girard's tag and in
 * styleSelectPosition, and styleArrays must be set before setSpinner runs.
 */
  /**
   * Rebuilds both style lists from styleArrays, wires sp_girard to open the picker on click,
   * restores or picks a default selection, and on the first call opens the picker unless isNoShow
   * is set.
   */
  private void setSpinner() {
    // The previous selection is read before the lists are rebuilt so it can be restored below; a
    // missing tag gives -1.
    int stylePosition = sp_girard.getTag() != null ? Integer.parseInt(sp_girard.getTag().toString()) : -1;
    // erp款列表
    spinnerContents.clear();
    // An element that getJSONObject rejects is skipped, so list indices can fall out of step with
    // the array's indices.
    for (int i = 0; i < styleArrays.length(); i++) {
      JSONObject object = null;
      try {
        object = styleArrays.getJSONObject(i);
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

    // spinnerALL is the fixed snapshot that name lookups and the tag index refer to.
    spinnerALL.clear();
    spinnerALL.addAll(spinnerContents);
    System.out.println("spinnerALLspinnerALLspinnerALL " + new Gson().toJson(spinnerALL));
    sp_girard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Any open picker is dismissed first so two dialogs never stack on repeated taps.
        if (erpStyleListDialog != null) {
          erpStyleListDialog.dismiss();
          erpStyleListDialog = null;
        }
        spinnerContents.clear();
        spinnerContents.addAll(spinnerALL);
        erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
          @Override
          public void onCLickListener(int position, String name, boolean isCLick) {
            // On a click flagged isCLick, colorTables is reloaded from the JSON in UserMsgSp, and
            // reBuildTable(false, true) runs once for every color whose ID also appears in
            // colorIDs, so the last match leaves colorSelectPosition. colorIDs must be non-null
            // here.
            if (isCLick) {
              String tempjsonColor = UserMsgSp.getUPCOLOR();
              colorTables = GsonUtil.jsonToList(tempjsonColor, ErpPatternActivity.ColorTable.class);
              for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < colorIDs.size(); j++) {
                  if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                    colorSelectPosition = j;
                    reBuildTable(false, true);
                  }
                }
              }
            }
            // A position of -999 marks the add-new-style entry; any other position is resolved by
            // name, taking the first spinnerALL entry with that CategoryName. For example, a name
            // found at index 3 sets tag 3, styleSelectPosition 3 and that entry's text.
            int tempIndex = position;
            if (tempIndex != -999) {
              tempIndex = -1;
              for (int i = 0; i < spinnerALL.size(); i++) {
                if (spinnerALL.get(i).getCategoryName().equals(name)) {
                  tempIndex = i;
                  break;
                }
              }
              if (tempIndex != -1) {
                sp_girard.setTag(tempIndex);
                styleSelectPosition = tempIndex;
                sp_girard.setText(spinnerALL.get(tempIndex).getCategoryName());
              }
              // A normal pick ends here; the add dialog below is reached only through the -999
              // case.
              return;
            }
            // The tag is set back to the current selection, so the add entry itself never becomes
            // the selection.
            sp_girard.setTag(styleSelectPosition);
            // Mode 0 opens the add dialog with an empty picture address; result 1 with non-empty
            // text posts the new style. Failure and Start do nothing, so a failed add leaves the
            // list unchanged with no message.
            addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
              @Override
              public void onResult(int position, String name, String picadress) {
                if (position == 1) {
                  if (!TextUtils.isEmpty(addErpModel.getText())) {
                    HttpRequestUtil.addStyle(addErpModel.getText(), picadress, name, new HttpResponseHandler(mContext) {
                      @Override
                      public void Success() {
                        getData(null, null, 1);
                      }

                      @Override
                      public void Failure() {

                      }

                      @Override
                      public void Start() {

                      }
                    });
                  }
                }
              }
            });
            addErpModel.show();
          }

          @Override
          public void onLongClickListener(String styleCategoryId, String categoryName,String picadress) {
            //进行款信息修改
            System.out.println("onLongClickListeneronLongClickListener");


            // Mode 1 opens the edit dialog for the long-pressed style: result 1 sends the edited
            // text and name with the picture URL, and result 2 deletes the style by its ID.
            addErpModel = new AddErp2Model(mContext, 1, categoryName, picadress, new AddErp2Model.IListener
                () {
              @Override
              public void onResult(int position, String categoryNameNew, String picUrl) {
                if (position == 1) {
                  if (!TextUtils.isEmpty(addErpModel.getText()))
                    try {
                      HttpRequestUtil.modifystylecategoryno(styleCategoryId, picUrl,
                          addErpModel.getText(), categoryNameNew, new HttpResponseHandler(mContext) {
                            @Override
                            public void Success() {


                              // Both main screens are flagged to reload before this list is
                              // fetched again, because the style was changed on the server.
                              ErpMainActivity.shouldReflash = true;
                              ErpMain3Activity.shouldReflash = true;
                              ErpPatternActivity.this.getData(null, null, 1);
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
                } else if (position == 2) {
                  try {
                    HttpRequestUtil.delstylecategorygcid(styleCategoryId, new HttpResponseHandler
                        (mContext) {
                      @Override
                      public void Success() {
                        ErpMainActivity.shouldReflash = true;
                        ErpMain3Activity.shouldReflash = true;
                        ErpPatternActivity.this.getData(null, null, 1);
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

              }
            });
            addErpModel.show();
          }
        });


        erpStyleListDialog.show();
      }
    });


    sp_girard.setTag(0);
    // Index 0 is the default, so styleArrays must yield at least one entry or get(0) throws.
    styleSelectPosition = 0;
    sp_girard.setText(spinnerContents.get(0).getCategoryName());
    // With more than one entry, a previous index in 1..size-1 is kept and anything else falls to
    // index 1, so index 0 is chosen only when it is the sole entry. For example, size 5 and
    // previous tag 3 keeps 3, while a previous tag of -1 or 0 gives 1.
    if (spinnerContents.size() > 1) {
      if (stylePosition > 0 && stylePosition < spinnerContents.size()) {
        styleSelectPosition = stylePosition;
        sp_girard.setTag(stylePosition);
      } else {
        styleSelectPosition = 1;
        sp_girard.setTag(1);
      }
      sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
    }

    // 如果指定款号StyleCategoryID，那么将款号选择器选到指定款号位置
    if (isJIaZa) {
      // When isJIaZa is set and StyleCategoryID matches an entry's ID, the tag moves to that index
      // and the label shows fixed text, while styleSelectPosition is left as it was.
      if (!TextUtils.isEmpty(StyleCategoryID)) {
        for (int i = 0; i < spinnerALL.size(); i++) {
          if (StyleCategoryID.equals(spinnerALL.get(i).getID())) {
            sp_girard.setTag(i);
            sp_girard.setText("不要匹号");
            break;
          }
        }
      }

    }
    // Any dialog from an earlier call is closed, and the working list is refilled for the dialog
    // built below.
    if (erpStyleListDialog != null) {
      erpStyleListDialog.dismiss();
      erpStyleListDialog = null;
    }
    spinnerContents.clear();
    spinnerContents.addAll(spinnerALL);
    // Once the intent extra has turned isNoShow on, the extra is not read again.
    if (!isNoShow)
      isNoShow = getIntent().getBooleanExtra("isNoShow", false);
    if (isNoShow)
      return;
    if (!isFrist)
      return;
    isFrist = false;

    // Same handlers as the click-built dialog above, created once for the automatic first show.
    erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
      @Override
      public void onCLickListener(int position, String name, boolean isCLick) {
        if (isCLick) {
          String tempjsonColor = UserMsgSp.getUPCOLOR();
          colorTables = GsonUtil.jsonToList(tempjsonColor, ErpPatternActivity.ColorTable.class);
          for (int i = 0; i < colorTables.size(); i++) {
            for (int j = 0; j < colorIDs.size(); j++) {
              if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                colorSelectPosition = j;
                reBuildTable(false, true);
              }
            }
          }
        }
        int tempIndex = position;
        if (tempIndex != -999) {
          tempIndex = -1;
          for (int i = 0; i < spinnerALL.size(); i++) {
            if (spinnerALL.get(i).getCategoryName().equals(name)) {
              tempIndex = i;
              break;
            }
          }
          if (tempIndex != -1) {
            sp_girard.setTag(tempIndex);
            styleSelectPosition = tempIndex;
            sp_girard.setText(spinnerALL.get(tempIndex).getCategoryName());
          }
          return;
        }
        sp_girard.setTag(styleSelectPosition);
        addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
          @Override
          public void onResult(int position, String name, String picadress) {
            if (position == 1) {
              if (!TextUtils.isEmpty(addErpModel.getText())) {
                HttpRequestUtil.addStyle(addErpModel.getText(), picadress, name, new HttpResponseHandler(mContext) {
                  @Override
                  public void Success() {
                    getData(null, null, 1);
                  }

                  @Override
                  public void Failure() {
                  }

                  @Override
                  public void Start() {
                  }
                });
              }
            }
            return;
          }
        });
        addErpModel.show();

      }

      @Override
      public void onLongClickListener(String styleCategoryId, String categoryName,String picadress) {
        //进行款信息修改
        addErpModel = new AddErp2Model(mContext, 1, categoryName, picadress, new AddErp2Model.IListener() {
          @Override
          public void onResult(int resultCode, String categoryNameNew, String picUrl) {
            if (resultCode == 1) {
              if (!TextUtils.isEmpty(addErpModel.getText()))
                try {
                  HttpRequestUtil.modifystylecategoryno(styleCategoryId, picUrl,
                      addErpModel.getText(), categoryNameNew, new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                          ErpMainActivity.shouldReflash = true;
                          ErpMain3Activity.shouldReflash = true;
                          ErpPatternActivity.this.getData(null, null, 1);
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
            } else if (resultCode == 2) {
              try {
                HttpRequestUtil.delstylecategorygcid(styleCategoryId, new HttpResponseHandler
                    (mContext) {
                  @Override
                  public void Success() {
                    ErpMainActivity.shouldReflash = true;
                    ErpMain3Activity.shouldReflash = true;
                    ErpPatternActivity.this.getData(null, null, 1);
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
          }
        });
        addErpModel.show();
      }
    });
    erpStyleListDialog.show();
  }

  /**
   * Selects the entry whose name equals the text last typed in the add dialog; every match is
   * visited, so the last matching index wins. Nothing changes when addErpModel is null or its text
   * is empty.
   */
  private void setSelectLastAdd() {
    for (int i = 0; i < spinnerContents.size(); i++) {

      if (addErpModel != null && !TextUtils.isEmpty(addErpModel.getText()) && spinnerContents.get(i).getCategoryName().equals(addErpModel.getText())) {
        Log.e(Tag, Tag + " setSelectLastAddx=" + i);
        sp_girard.setTag(i);
        styleSelectPosition = i;
        sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
      }
    }
  }

  /**
   * Builds the rows to save, one per non-empty cell. i is subtracted from any quantity above 10,
   * and startNumber is the first size number used for remark2. Any exception, such as a
   * non-numeric startNumber or quantity, is caught and an empty array is returned.
   */
  private JSONArray getSaveData(int i, String startNumber) {
    System.out.println("SizeIDSizeIDSizeID1111 ");
    JSONArray priceJson = new JSONArray();
    // PatternHeng walks colors outside and sizes inside, with one continuous package number and a
    // three-digit batch remark.
    if (UserMsgSp.getPatternHeng() == 1) {
      int orderNo = startPackingNo;
      try {
        JSONObject object;
        // isRemark becomes true if any color row that has entries has a non-empty remark; then
        // every row uses its own remark, or its 0-based index when that remark is empty.
        boolean isRemark = false;
        for (int m = 0; m < colorTables.size(); m++) {
          if (recordMap.get(colorTables.get(m).locationIndex) != null) {
            if (!TextUtils.isEmpty(getRamarkText(m, "beizhu"))) {
              isRemark = true;
              break;
            }
          }
        }

        for (int m = 0; m < colorTables.size(); m++) {
          for (int l = 0; l < sizeTables.size(); l++) {
            if (recordMap.get(colorTables.get(m).locationIndex) != null) {
              String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
              if (TextUtils.isEmpty(num)) {
                continue;
              }
              if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                object = new JSONObject();
                // Batch text is pihao plus the color index, left-padded to three digits. For
                // example, pihao 5 and m 2 give "7", which becomes "007"; 45 becomes "045"; three
                // or more digits stay unchanged.
                String tempIndex = pihao + m + "";
                if (tempIndex.length() == 1) {
                  tempIndex = "00" + tempIndex;
                }
                if (tempIndex.length() == 2) {
                  tempIndex = "0" + tempIndex;
                }
                // Numbers run without gaps over emitted rows only. For example, startPackingNo 1,
                // dayinzhashu 0 and a full 2×2 grid give 1,2,3,4 for
                // (c0,s0),(c0,s1),(c1,s0),(c1,s1).
                object.put("PackingNo", orderNo + dayinzhashu);
                if (isRemark) {
                  if (TextUtils.isEmpty(getRamarkText(m, "beizhu"))) {
                    object.put("remark", m + "");
                  } else {
                    object.put("remark", getRamarkText(m, "beizhu"));
                  }
                } else {
                  if (TextUtils.isEmpty(tempIndex)) {
                    object.put("remark", m + "");
                  } else {
                    object.put("remark", tempIndex);
                  }
                }
                object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                object.put("ColorID", colorTables.get(m).ID);// 颜色id
                // remark2 is startNumber - 1 + the size column. For example, "3" gives 2, 3, 4 for
                // columns 0, 1, 2.
                object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                // Only counts above 10 are reduced. For example, "12" with i 2 sends 10, while
                // "10" is sent as 10. This branch sends Quantity as a number, and the other
                // branches send it as text.
                int count = Integer.valueOf(num);// 数量
                if (count > 10) {
                  count = Integer.valueOf(num) - i;// 数量
                }
                object.put("Quantity", count);// 数量
                priceJson.put(object);
                orderNo++;
              }
            }
          }
        }


      } catch (Exception e) {
        // An exception from a put, parse or lookup ends the loops early, and an empty array is
        // returned.
        e.printStackTrace();
        priceJson = new JSONArray();
      }

    } else {
      int orderNo = startPackingNo;
      try {
        // PatternHeng3 also walks colors before sizes with continuous numbering, but the remark is
        // the row's own remark or its 1-based index.
        if (UserMsgSp.getPatternHeng3() == 1) {
          for (int m = 0; m < colorTables.size(); m++) {
            for (int l = 0; l < sizeTables.size(); l++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNo + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    // This default is 1-based, unlike the 0-based index used in the PatternHeng
                    // branch.
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  System.out.println("sizeTablessizeTables2222 " + sizeTables);
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNo++;
                }
              }

            }

          }
        } else if (UserMsgSp.getPatternShu() == 1) {

          // PatternShu walks sizes outside and colors inside.
          for (int l = 0; l < sizeTables.size(); l++) {
            // 每个尺码从开始包号重新计数
            int orderNoInner = orderNo;
            for (int m = 0; m < colorTables.size(); m++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNoInner + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  System.out.println("sizeTablessizeTables1111 " + sizeTables);
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNoInner++;
                }
              }
            }

          }
        } else {
          // The default layout is also size-major, but numbering runs on across all sizes. For
          // example, a full 2×2 grid gives 1,2 for size 0 and 3,4 for size 1.
          for (int l = 0; l < sizeTables.size(); l++) {
            for (int m = 0; m < colorTables.size(); m++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNo + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  System.out.println("sizeTablessizeTables4444 " + GsonUtil.BeanToJson(sizeTables));
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNo++;
                }
              }

            }

          }
        }


      } catch (Exception e) {
        // As in the other branch, a caught exception returns an empty array.
        e.printStackTrace();
        priceJson = new JSONArray();
      }
    }
    return priceJson;
  }

/*
 * Lets the user build a size-by-color grid for a packing record. Server JSON arrays of colors,
 * sizes and styles feed a color list and a scrollable size bar, and each pick appends a ColorTable
 * row or SizeTable column that reBuildTable turns into a header and a fresh table adapter.
 * setColorBar and setSizeBar index colorArrays, sizeArrays and the views directly, so those must
 * be assigned before either runs. All picks pass through dealWithColorPosition or
 * dealWitSizePosition, which change the shared colorTables and sizeTables lists before rebuilding.
 * When leixing is "900", every rebuild asks the user to confirm the new color and size and, on
 * success, posts ErpOrderUpdataEvent and closes the screen.
 */
    /**
     * colorContents and colorIDs are filled in step, so index i in one always matches index i in
     * the other; an entry that fails to parse is skipped in both, which keeps them aligned.
     */
    private void setColorBar() {
        colorContents = new ArrayList<>();
        colorIDs = new ArrayList<>();
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject jsonObject = colorArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                colorContents.add(name);
                String id = jsonObject.optString("ID");
                colorIDs.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A selection left over from a longer list is dropped rather than kept, so later
        // get(colorSelectPosition) calls stay in range.
        if (colorSelectPosition >= colorContents.size()) {
            colorSelectPosition = -1;
        }

        // The adapter must exist before dealLastAddColor runs, because a match there calls
        // notifyDataSetChanged on it.
        patternColorAdapter = new PatternColorAdapter();

        dealLastAddColor();

        lv_color.setAdapter(patternColorAdapter);

        // The dialog gets a copy in colorContents3, so anything it does to its list leaves
        // colorContents untouched.
        btn_color_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorContents3.clear();
                colorContents3.addAll(colorContents);
                ErpStyleList3Dialog erpStyleList3Dialog = new ErpStyleList3Dialog(mContext, colorContents3, new ErpStyleList3Dialog.IListener() {
                    @Override
                    public void onLongClickListener(int currentPosition) {

                    }

                    @Override
                    public void onCLickListener(int currentPosition, String str) {
                        // Negative positions are sentinel actions from the dialog; any other
                        // position is a normal pick handled like a typed name.
                        if (currentPosition == -999) {
                            colorAddLast = str;
                            // An existing name is selected and added as a row at once, with no
                            // server call.
                            if (dealLastAddColor()) {
                                return;
                            }
                            // dealLastAddColor clears colorAddLast on a miss, so it is set again
                            // to keep the name pending; the dealLastAddColor call inside
                            // setColorBar can then select it once the list contains it.
                            colorAddLast = str;
                            HttpRequestUtil.erpAddcolor(str, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(null, null, 0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        } else if (currentPosition == -1002) {
                            String styleNoId = null;
                            // Nothing is requested when sp_girard has no tag; if the tag is not a
                            // valid index, the exception is logged and getData still runs with a
                            // null style ID.
                            if (sp_girard.getTag() != null) {
                                try {
                                    int datagetposition = Integer.parseInt(sp_girard.getTag().toString());
                                    styleNoId = styleArrays.getJSONObject(datagetposition).getString("ID");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getData(null, styleNoId, 0);
                            }
                        } else if (currentPosition == -1001) {
                            getData(id, null, 0);
                        } else if (currentPosition == -1003) {
                            getData(null, null, 0);
                        } else {
                            // Same flow as the -999 branch, but the request is sent with the field
                            // colorAddLast, which holds str again at that point.
                            colorAddLast = str;
                            if (dealLastAddColor()) {
                                return;
                            }
                            colorAddLast = str;
                            HttpRequestUtil.erpAddcolor(colorAddLast, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(null, null, 0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }

                    }
                });
                erpStyleList3Dialog.show();
            }
        });

    }

    /**
     * Matching is exact and case-sensitive and the first equal name wins, so with duplicate names
     * the lowest index is selected. For example, colorAddLast "Red" with colorContents
     * ["Blue","Red"] selects index 1, adds a row and returns true.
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
        // A null or unmatched name is cleared, so a later call returns false until colorAddLast is
        // set again.
        colorAddLast = null;
        return false;
    }

    /**
     * action 1 appends the selected color as a new row; any other action removes the last row.
     * With no selection it returns before touching colorTables or the title.
     */
    private void dealWithColorPosition(int action) {
        if (colorSelectPosition < 0) return;

        // The highest ordinal already used for this color name. With rows "Red:0" and "Red:1", max
        // becomes 1 and a new Red row is tagged "Red:2", so repeated colors stay distinct.
        int max = -1;
        {
            for (int i = 0; i < colorTables.size(); i++) {
                String[] split = colorTables.get(i).getLocationIndex().split(":");
                if (split[0].equals(colorContents.get(colorSelectPosition)) && Integer.parseInt(split[1]) > max) {
                    max = Integer.parseInt(split[1]);
                }
            }
        }

        // Removal always targets the most recently added row; -1 stands for an empty list so
        // nothing is removed.
        int index = colorTables.size() == 0 ? -1 : (colorTables.size() - 1);
        if (action == 1) {
            ColorTable colorTable = new ColorTable();
            colorTable.setColorName(colorContents.get(colorSelectPosition));
            colorTable.setLocationIndex(colorContents.get(colorSelectPosition) + ":" + (max + 1));
            colorTable.ID = colorIDs.get(colorSelectPosition);
            colorTables.add(colorTable);
            reBuildTable(false, true);
        } else {
            if (index > -1) {
                recordMap.remove(colorTables.remove(index).locationIndex);
                reBuildTable(false, false);
            }
        }

        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        // The title shows the current column and row counts, for example three sizes and two
        // colors read as 共3码 then 2色 on a second line.
        tv_title.setText("共" + sizeTables.size() + "码" + "\n" + colorTables.size() + "色");
    }

    /**
     * Returns an index into sizeArrays, not into sizeContents. Names are compared in lower case,
     * so "xl" matches "XL"; on a hit chiMa and chiMaId both take the array's spelling.
     */
    private int findAddSizePositionInArray(String lastAddSize) {
        if (TextUtils.isEmpty(lastAddSize) || sizeArrays == null) {
            return -1;
        }

        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject jsonObject = sizeArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                String id = jsonObject.optString("ID");
                Logger.e(Tag, "findAddSizePositionInArray  " + lastAddSize.toLowerCase() + "   " + name.toLowerCase());
                if (!TextUtils.isEmpty(lastAddSize) && lastAddSize.toLowerCase().equals(name.toLowerCase())) {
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

    // 把 sizeArrays 中 addSizePosition 处的尺码追加到尺码表
    private void AddSizePositionInArray(int position) {
        try {
            // The row is read at the field addSizePosition, so that field must hold a valid
            // sizeArrays index; otherwise the JSONException is logged and nothing is added.
            JSONObject jsonObject = sizeArrays.getJSONObject(addSizePosition);
            String name = jsonObject.optString("Name");
            String id = jsonObject.optString("ID");
            Logger.e(Tag, "----name = " + name + "id == " + id);
            // Same ordinal scheme as the color rows: the new column gets the next free number
            // after the highest existing one for this name.
            int max = -1;
            {
                for (int i = 0; i < sizeTables.size(); i++) {
                    String[] split = sizeTables.get(i).getLocationIndex().split(":");
                    if (split[0].equals(name) && Integer.parseInt(split[1]) > max) {
                        max = Integer.parseInt(split[1]);
                    }
                }
            }
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(name);
            sizeTable.setLocationIndex(name + ":" + (max + 1));
            sizeTable.ID = id;
            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // sizeType 0-非数字尺码 1-数字尺码
    private void setSizeBar() {
        sizeContents = new ArrayList<>();
        sizeIDs = new ArrayList<>();
        int type = 0;
        // A stored type past the end of sizeType falls back to 0, so sizeType[type] below stays in
        // range.
        if (UserMsgSp.getSizeType() >= sizeType.length) {
            type = 0;
        } else {
            type = UserMsgSp.getSizeType();
        }

        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject jsonObject = sizeArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                String id = jsonObject.optString("ID");

                // Type 1 keeps only all-digit names such as "110"; type 0 keeps only the rest,
                // such as "XL".
                if (type == 1) {
                    if (!name.matches("[0-9]+")) {
                        continue;
                    }
                } else if (type == 0) {
                    if (!name.matches("[0-9]+")) {
                    } else {
                        continue;
                    }
                }
                // Entries whose ID parses above 135 are skipped; an ID that is not a number
                // throws, the exception is swallowed, and the entry is kept.
                try {
                    if (Integer.parseInt(id) <= 135) {
                    } else {
                        continue;
                    }
                } catch (Exception e) {

                }

                sizeContents.add(name);
                sizeIDs.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        {
            // The bar is rebuilt from scratch and scrolled to the start before new cells are
            // added.
            ly_size.removeAllViews();

            horScroll_size.scrollTo(0, 0);

            // Size cells are added first and the toggle container last, so child index i in
            // ly_size matches sizeContents index i; the click handler relies on this to reset the
            // previous cell.
            for (int i = 0; i < sizeContents.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
                textView.setText(sizeContents.get(i));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setTag(Integer.valueOf(i));
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        // Only one cell is highlighted at a time: the old one, when it is a cell of
                        // the bar, goes back to white before the new one is marked and added as a column.
                        if (sizeSelectPosition > -1 && sizeSelectPosition < sizeContents.size()) {
                            ly_size.getChildAt(sizeSelectPosition).setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        sizeSelectPosition = tag;
                        dealWitSizePosition(1);

                        v.setBackgroundColor(getResources().getColor(R.color.color_divider));
                    }
                });
                ly_size.addView(textView);
            }

            // Holds the checkbox that switches between digit and non-digit sizes, with the label
            // sizeType[type] beside it.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(80, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            if (type != 0) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        UserMsgSp.setSizeType(1);
                    } else {
                        UserMsgSp.setSizeType(0);
                    }

                    // The old selection is cleared because its index refers to the list before
                    // filtering changed; setSizeBar then refilters with the new type.
                    sizeSelectPosition = -1;
                    setSizeBar();
                }
            });
            linearLayout.addView(checkBox);

            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            textView.setText(sizeType[type]);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            linearLayout.addView(textView);

            ly_size.addView(linearLayout);
        }

        // These listeners are set again on every setSizeBar call, each time replacing the previous
        // one.
        btn_size_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDialog editDialog = new EditDialog(mContext, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String str) {
                        onSelectAddSize(str);
                    }
                });
                editDialog.show();
            }
        });
        // action 2 removes the last size column, while btn_size_del2 below uses action 3 to remove
        // the first.
        btn_size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(2);
            }
        });


        // Request code 3 identifies the result returned by ErpFastSizeActivity2.
        btn_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpFastSizeActivity2.class);
                startActivityForResult(intent, 3);
            }
        });

        btn_size_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(3);
            }
        });

        {
            // Posting runs after layout, when horScroll_size has a width. The bar is centered: at
            // 1 px per dp, 10 sizes give 400/2 = 200 px, and a 300 px viewport leaves a scroll to
            // 200 - 150 = 50.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int i = (int) (CommonUtils.dpToPixel(40, mContext) * sizeContents.size() / 2f
                            - horScroll_size.getWidth() / 2);


                    Logger.e(Tag, Tag + "getRight = " + i + " ----" + ly_size.getRight());
                    horScroll_size.scrollTo(i, 0);
                }
            });
        }

        // An automatically added size is treated as a click on that position, appending its
        // column.
        if (addSizePosition > -1) {
            sizeSelectPosition = addSizePosition;
            dealWitSizePosition(1);
        }
    }

    /**
     * action 1 appends the selected size as a column, action 3 removes the first column, and any
     * other action removes the last. With no selection it returns before doing anything.
     */
    private void dealWitSizePosition(int action) {
        System.out.println("dealWitSizePosition" + action);
        if (sizeSelectPosition < 0) return;
        System.out.println("dealWitSizePosition" + action);

        int max = -1;
        {
            for (int i = 0; i < sizeTables.size(); i++) {
                String[] split = sizeTables.get(i).getLocationIndex().split(":");
                if (split[0].equals(sizeContents.get(sizeSelectPosition)) && Integer.parseInt(split[1]) > max) {
                    max = Integer.parseInt(split[1]);
                }
            }
        }

        // With columns ["S:0","M:0"], action 3 gives index 0 and action 2 gives 1; with no columns
        // the index is -1 and removal is skipped.
        int index = sizeTables.size() == 0 ? -1 : action == 3 ? 0 : sizeTables.size() - 1;
        System.out.println("sizeTablesindex" + index);
        if (action == 1) {
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(sizeContents.get(sizeSelectPosition));
            // Tagged with the next ordinal for this name, so picking S twice yields "S:0" and then
            // "S:1".
            sizeTable.setLocationIndex(sizeContents.get(sizeSelectPosition) + ":" + (max + 1));
            sizeTable.ID = sizeIDs.get(sizeSelectPosition);
            System.out.println("sizeTablesindex" + sizeTable.getSizeName() + " == " + sizeTable.getLocationIndex() + " == " + sizeTable.ID);
            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } else {
            if (index > -1) {
                sizeTables.remove(index);
                reBuildTable(false, false);
            }
        }

        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码" + "\n" + colorTables.size() + "色");
    }

    /**
     * Each header cell shows the column number, size name and count on three lines, and the counts
     * are summed into totalNub. allNumArraysSize must hold at least sizeTables.size() entries, or
     * get(i) throws.
     */
    private void setTableHead() {
        totalNub = 0l;

        horizontalScrollView_containter_head.removeAllViews();
        calAllNumArraySize();
        for (int i = 0; i < sizeTables.size(); i++) {
            TextView textView = new TextView(mContext);
            totalNub += allNumArraysSize.get(i);

            String str = (i + 1) + "\n" + sizeTables.get(i).getSizeName() + "\n" + String.valueOf(allNumArraysSize.get(i));

            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            // Only the column number is red: for i = 9 the text begins "10", so the span covers
            // the first 2 characters.
            spannableString.setSpan(span, 0, (i + 1 + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(60, mContext)));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            horizontalScrollView_containter_head.addView(textView);
        }
    }

    /**
     * Every change rebuilds the header and replaces the table adapter, and clears both touched
     * indexes so they never point into the old layout.
     */
    private void reBuildTable(boolean sizeControl, boolean colorControl) {
        mCurrentTouchedColorIndex = -1;
        mCurrentTouchedSizeIndex = -1;

        setTableHead();
        // The adapter is detached first so the new one replaces it outright.
        lv_table.setAdapter(null);
        patternTableAdapter = new PatternTableAdapter();
        lv_table.setAdapter(patternTableAdapter);
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // The button label shows package and piece totals, and is only updated when calAllNum(0)
        // is not negative.
        if (calAllNum(0) > -1) {
            edt_StyleNo.setText("打印" + calAllNum2(0) + "包" + "\n" + calAllNum(0) + "件");
        }

		// Posting defers the scroll until after the new adapter is laid out, so the newly added
		// last row comes into view.
		if (colorTables.size() > 0 && colorControl) {
			lv_table.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e(Tag, "进来这里了吗？");
					lv_table.setSelection(colorTables.size() - 1);
				}
			}, 0);
		}

        Log.e(Tag, Tag + " sizeTables size = " + sizeTables.size());
        Log.e(Tag, Tag + " colorTables size = " + yanSe);

        // leixing must be non-null here, because equals is called on it.
        if (leixing.equals("900")) {
            if (colorControl) {
                // A color change takes priority over a size change. The new color comes from the
                // selection while the size stays chiMa, or the new size comes from the selection
                // while the color stays yanSe.
                if (colorSelectPosition >= 0 && colorSelectPosition < colorContents.size()) {
                    yanSeId = colorContents.get(colorSelectPosition);
                    chiMaId = chiMa;
                }
            } else if (sizeControl) {
                if (sizeSelectPosition >= 0 && sizeSelectPosition < sizeContents.size()) {
                    chiMaId = sizeContents.get(sizeSelectPosition);
                    yanSeId = yanSe;
                }
            }

            // The title shows the bundle's current color and size, and the message shows the
            // values it would change to.
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle("第" + zaHao + "扎," + yanSe + "," + chiMa + "码修改为")
                    .setMessage("第" + zaHao + "扎," + yanSeId + "," + chiMaId + "码")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success, ErpOrderUpdataEvent lets other screens refresh and this
                            // screen closes; on failure only a toast appears and the screen stays
                            // open.
                            HttpRequestUtil.erpModifyPackingColorSize(packingID, getSizeId(), getColorId(), new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    EventBus.getDefault().post(new ErpOrderUpdataEvent());
                                    finish();
                                }

                                @Override
                                public void Failure() {
                                    SingleToask.showMsg("修改失败", mContext);
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();

            dialog.show();
        }
    }

    /**
     * Each call cancels any pending re-enable and starts the 300 ms delay again, so rapid calls
     * keep the flag false until calls stop.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTextChangeWatch = true;
            }
        }, 300);
    }

/*
 * Keeps an order-entry grid in which each ListView row is a color and each EditText inside a row
 * is a size, with the text of every cell held in recordMap. recordMap is keyed first by the
 * color's locationIndex and then by the size's locationIndex, plus a "beizhu" key for the row
 * remark. Helpers read cells, count filled cells and sum quantities overall and per size. The fill
 * methods copy a value from the first row or first column into other cells, writing the visible
 * EditTexts and also recordMap, so that rows scrolled off screen keep the value. A color list
 * adapter can move the chosen color to the front, or delete it on the server and then rebuild the
 * color bar, while EventBus handlers switch parts of the layout on or off.
 */
    /**
     * 获取相应位置输入框的数据
     *
     * @param tableColorIndex
     * @param tableSizeIndex
     * @return
     */
    private String getRecordText(int tableColorIndex, int tableSizeIndex) {
        String record = "";
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            HashMap<String, String> hashMap = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (hashMap.containsKey(sizeTables.get(tableSizeIndex).locationIndex)) {
                /**
                 * 记录一个颜色的尺码,location是尺码
                 */
                record = hashMap.get(sizeTables.get(tableSizeIndex).locationIndex);
            }
        }
        Log.e(Tag, Tag + " getRecordText colorTables.get(tableColorIndex).locationIndex" + colorTables.get(tableColorIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText sizeTables.get(tableSizeIndex).locationIndex" + sizeTables.get(tableSizeIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText record" + record);
        return record;
    }

    //颜色备注
    private String getRamarkText(int tableColorIndex, String key) {
        String record = "";
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            HashMap<String, String> hashMap = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (hashMap.containsKey(key)) {
                record = hashMap.get(key);
            }
        }
        Log.e(Tag, Tag + " getRamarkText record" + record);
        return record;
    }

    /**
     * 统计已填写的格子数
     *
     * @param dujian
     * @return
     */
    private int calAllNum2(int dujian) {
        String record = "";
        int allNum = 0;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        allNum += 1;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }
        return allNum;
    }

    /**
     * 统计总数量
     *
     * @param dujian
     * @return
     */
    private int calAllNum(int dujian) {
        setTableHead();
        String record = "";
        int allNum = 0;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        Log.e(Tag, Tag + " calAllNum normal " + record);
                        int recordInt = Integer.parseInt(record);
                        if (recordInt > 10) {
                            recordInt = recordInt - dujian;
                        }
                        allNum = allNum + recordInt;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }
        return allNum;
    }

    /**
     * 统计每个尺码数量
     */
    private void calAllNumArraySize() {
        allNumArraysSize.clear();
        String record = "";
        try {
            for (int j = 0; j < sizeTables.size(); j++) {
                long num = 0;
                for (int i = 0; i < colorTables.size(); i++) {
                    //历史数据表格某个颜色，某码行不存在
                    if (recordMap.get(colorTables.get(i).locationIndex) == null) {
                        continue;
                    }
                    record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                    if (TextUtils.isEmpty(record) || "null".equals(record)) {

                    } else {
                        Log.e(Tag, Tag + " calAllNum normal " + record);
                        long recordInt = Long.parseLong(record);
                        num += recordInt;
                    }
                }
                allNumArraysSize.add(num);
            }
        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            allNumArraysSize.clear();
            for (int i = 0; i < sizeTables.size(); i++) {
                allNumArraysSize.add(0l);
            }
        }
    }

    /**
     * 设置选择框
     */
    private void setSelection() {
        View tableChild = null;
        //获取某个View的方法：
        if (mCurrentTouchedColorIndex <= lv_table.getLastVisiblePosition()
                && mCurrentTouchedColorIndex >= lv_table.getFirstVisiblePosition()) {
            // ListView children exist only for visible rows, so the position is made relative to
            // the first visible one: row 7 with row 5 first on screen is child 2.
            tableChild = lv_table.getChildAt(mCurrentTouchedColorIndex -
                    lv_table.getFirstVisiblePosition());
        }
        if (tableChild == null) {
            return;
        }
        LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
        EditText editText = (EditText) lin.getChildAt(mCurrentTouchedSizeIndex);
        String record = getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex);
        if (!TextUtils.isEmpty(record)) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 填入全部同码的数据。
     */
    private void setRowSingleText() {
        if (mCurrentTouchedSizeIndex != 0) {
            return;
        }
        int startIndex = mCurrentTouchedColorIndex;
        int endIndex = 0;
        if (startIndex == 0) {
            endIndex = colorTables.size();
        } else {
            endIndex = startIndex + 1;
        }
        //本条数据
        HashMap<String, String> hashMap = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
        String textThisTime = "";
        String positionIndex = sizeTables.get(0).locationIndex;
        textThisTime += hashMap.get(positionIndex);

        for (int i = startIndex; i < endIndex; i++) {
            View tableChild = null;
            //获取某个View的方法：
            if (i <= lv_table.getLastVisiblePosition()
                    && i >= lv_table.getFirstVisiblePosition()) {
                tableChild = lv_table.getChildAt(i -
                        lv_table.getFirstVisiblePosition());
            }
            // An off-screen row has no view, so only recordMap is written, for every size in
            // sizeTables.
            if (tableChild == null) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    HashMap<String, String> innerRecordMap;
                    if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                        innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                    } else {
                        innerRecordMap = new HashMap<>();
                    }
                    innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                    recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
                }
                continue;
            }
            LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
            // Child j of the row container is taken to be the EditText for sizeTables.get(j), so
            // the child count must not exceed the number of sizes.
            for (int j = 0; j < lin.getChildCount(); j++) {
                EditText editText1 = (EditText) lin.getChildAt(j);
                editText1.setText(textThisTime);
                HashMap<String, String> innerRecordMap;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap = new HashMap<>();
                }
                innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
            }
        }
    }

    /**
     * 填入全部同色的数据
     *
     */
    private void setRankSingleText() {
        if (mCurrentTouchedColorIndex != 0) {
            return;
        }
        int sizeIndex = mCurrentTouchedSizeIndex;
        int endIndex = 0;
        if (sizeIndex == 0) {
            endIndex = sizeTables.size();
        } else {
            endIndex = sizeIndex + 1;
        }
        //本条数据
        String textThisTime = "";
        textThisTime += recordMap.get(colorTables.get(0).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex);
        //扩散，mCurrentTouchedSizeIndex
        for (int i = 0; i < colorTables.size(); i++) {
            View tableChild = lv_table.getChildAt(i);
            for (int j = sizeIndex; j < endIndex; j++) {
                // With no child view at this index, only recordMap is updated for the cell.
                if (tableChild == null) {
                } else {
                    LinearLayout lin = tableChild.findViewById(R.id.horizontalScrollView_containter);
                    EditText editText1 = (EditText) lin.getChildAt(j);
                    editText1.setText(textThisTime);
                }
                HashMap<String, String> innerRecordMap;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap = new HashMap<>();
                }
                innerRecordMap.put(sizeTables.get(j).locationIndex, textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap);
            }

        }
    }

    /**
     * 填入备注及其规则
     */
    private void setRemarkRankSingleText() {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText");
        if (recordMap == null || colorTables.size() < 1) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
            return;
        }
        HashMap<String, String> innerRecordMap;
        if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
            innerRecordMap = recordMap.get(colorTables.get(0).locationIndex);
        } else {
            innerRecordMap = new HashMap<>();
        }
        if (!innerRecordMap.containsKey("beizhu")) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
            return;
        }
        String record = "";
        record += innerRecordMap.get("beizhu");
        if (TextUtils.isEmpty(record)) {
            Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
            return;
        }
        //扩散，mCurrentTouchedSizeIndex
        try {
            //本条数据
            int start = Integer.parseInt(record);
            for (int i = 1; i < colorTables.size(); i++) {
                String textThisTime = "";
                textThisTime += (start + i);

                // Only on-screen rows have an EditText to update, and they are found by their
                // offset from the first visible position; every row is still written to recordMap
                // below.
                if (lv_table.getFirstVisiblePosition() <= i && i <= lv_table.getLastVisiblePosition()) {
                    View tableChild = lv_table.getChildAt(i - lv_table.getFirstVisiblePosition());
                    if (tableChild != null) {
                        EditText etRemark = tableChild.findViewById(R.id.edt_beizhu);
                        etRemark.setText(textThisTime);
                    } else {
                        Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
                    }
                } else {
                    //不在显示区域内不用展示
                    Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
                }

                HashMap<String, String> innerRecordMap1;
                if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
                    innerRecordMap1 = recordMap.get(colorTables.get(i).locationIndex);
                } else {
                    innerRecordMap1 = new HashMap<>();
                }
                innerRecordMap1.put("beizhu", textThisTime);
                recordMap.put(colorTables.get(i).locationIndex, innerRecordMap1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断位置是否在范围内
     *
     * @param view
     * @param x
     * @param y
     * @return
     */
    private boolean isInViewZone(View view, int x, int y) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }
        if (mRect == null) {
            mRect = new Rect();
        }
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right += location[0];
        mRect.bottom += location[1];
        //获得到控件的rect
        Log.e(Tag, Tag + " isInViewZone " + "x=" + x + "--y="
                + y + "--" + mRect.left + ":"
                + mRect.top + ":" + mRect.right
                + ":" + mRect.bottom);
        return (mRect.contains(x, y));
    }

    /**
     * 获取尺码id
     */
    private String getSizeId() {
        String sizeID = "";
        for (int i = 0; i < sizeContents.size(); i++) {
            if (chiMaId.equals(sizeContents.get(i))) {
                sizeID = sizeIDs.get(i);
            }
        }
        /**
         * 如果数据还是为空
         */
        if (TextUtils.isEmpty(sizeID)) {
            for (int i = 0; i < sizeArrays.length(); i++) {
                JSONObject json = null;
                try {
                    json = sizeArrays.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String Name = json.optString("Name");
                String ID = json.optString("ID");
                if (chiMaId.equals(Name)) {
                    sizeID = ID;
                }
            }
        }
        return sizeID;
    }

    /**
     * 获取颜色ID
     *
     * @return
     */
    private String getColorId() {
        String colorId = "";
        for (int i = 0; i < colorContents.size(); i++) {
            if (yanSeId.equals(colorContents.get(i))) {
                colorId = colorIDs.get(i);
            }
        }
        return colorId;
    }

    /**
     * Builds a one-item list holding PackingNo "1", an empty remark, Quantity "0" and the IDs of
     * the first size and the first color. If either array has no first object, the item is never
     * added and the returned list is empty.
     */
    private JSONArray getGuDingData() {
        JSONArray itemList = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("PackingNo", "1");
            json.put("remark", "");
            String sizeId = sizeArrays.getJSONObject(0).optString("ID");
            System.out.println("ididididididid " + sizeId);
            json.put("SizeID", sizeId);
            json.put("ColorID", colorArrays.getJSONObject(0).optString("ID"));
            json.put("Quantity", "0");
            itemList.put(json);
        } catch (JSONException e) {
            System.out.println("ididididididid222 " + id);
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * 去掉全角括号及其中的内容
     */
    private String ClearBracket(String str) {
        int start = str.indexOf('（');
        if (start == -1) {
            return str;
        }
        int index = start + 1;
        int count = 1;
        do {
            if (str.charAt(index) == '（') {
                count++;
            } else if (str.charAt(index) == '）') {
                count--;
            }
            index++;
            if (count == 0) {
                String remove = str.substring(start, index);
                // replace removes every copy of that bracketed text, and the scan then restarts
                // from the first bracket still left in the string.
                str = str.replace(remove, "");
                start = str.indexOf('（');
                index = start + 1;
                count = 1;
            }
        } while (start != -1);
        return str;
    }

    /**
     * The batch-number field is hidden only when the flag is set and the screen is in portrait.
     * The table adapter is then refreshed so that its rows redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StyleEvent event) {
        if (UserMsgSp.getShowPihaoFlag() && !CommonUtils.isLandscape(mContext)) {
            edt_pihao.setVisibility(View.GONE);
        } else {
            edt_pihao.setVisibility(View.VISIBLE);
        }
        if (patternTableAdapter != null) {
            patternTableAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowListEvent(ShowListEvent event) {
        if (UserMsgSp.getXianShiChiMa().equals("1")) {
            llChiMa1.setVisibility(View.VISIBLE);
            horScroll_sizexx.setVisibility(View.VISIBLE);
        } else {
            llChiMa1.setVisibility(View.GONE);
            horScroll_sizexx.setVisibility(View.GONE);
        }
    }

    /**
     * 是否为单个数字
     */
    public boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4") || str.equals("5")
                || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9");
    }

    /**
     * Returns true for every view and every touch event.
     */
    @Override
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return true;
    }

    /**
     * One row per entry of colorContents; getItem and getItemId return fixed placeholder values,
     * so rows are read from the lists directly.
     */
    public class PatternColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colorContents.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to reuse, and the holder stored in
            // its tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_color, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(colorContents.get(position));
            // Only the row at colorSelectPosition gets the divider-colored background, and every
            // other row is reset to white because views are reused.
            if (colorSelectPosition == position) {
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
            } else {
                holder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions under 10 keep the list order. From position 10 on, the chosen
                    // color moves to the front of both lists in the same way, so names and IDs
                    // stay paired, and the selection becomes 0. Example: picking 12 puts that item
                    // at 0 and shifts items 0 to 11 down to 1 to 12.
                    colorSelectPosition = position;
                    colorContents2.clear();
                    colorIDs2.clear();
                    if (position < 10) {
                        colorIDs2.addAll(colorIDs);
                        colorContents2.addAll(colorContents);
                    } else {
                        //选中的颜色移到最前面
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
                    // The same list objects are cleared and refilled rather than replaced, and
                    // dealWithColorPosition(1) runs only after the new order is in place.
                    colorIDs.clear();
                    colorIDs.addAll(colorIDs2);
                    colorContents.clear();
                    colorContents.addAll(colorContents2);
                    notifyDataSetChanged();
                    dealWithColorPosition(1);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Asks for confirmation before deleting. The ID is read from colorIDs at the
                    // moment of commit, and after a successful call every entry of colorArrays
                    // with that "ID" is removed before setColorBar rebuilds the bar.
                    DialogWithYesOrNoUtils.getInstance().showDialog(mContext,
                            "是否删除" + colorContents.get(position) + "颜色",
                            new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {
                                    final String colorId = colorIDs.get(position);
                                    HttpRequestUtil.erpDelcolor(colorId, isMore, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除颜色成功", mContext);
                                            for (int i = 0; i < colorArrays.length(); i++) {
                                                try {
                                                    JSONObject json = colorArrays.getJSONObject(i);
                                                    if (colorId.equals(json.optString("ID"))) {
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
                    // Returning true marks the long press as consumed, so releasing the finger
                    // does not also run the click handler.
                    return true;
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView tv_title;
        }
    }

/*
 * Holds a grid of color rows by size columns. The cell text lives in recordMap, keyed first by a
 * color's locationIndex and then by a size's locationIndex or by a row parameter name. One touch
 * listener tells apart three gestures: a horizontal drag scrolls the header, a tap on a header
 * size opens ErpChoiceBeishuDialog to scale, delete or duplicate that size, and a tap on a grid
 * cell records its indices and clears it. TextChangeWatch then saves typed text for those indices,
 * gated by enableTextChangeWatch. Each change refreshes the button label from calAllNum and
 * calAllNum2.
 */
	private class TextChangeWatch implements TextWatcher {


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			/*
			 * 监听关闭时不处理
			 * */
			if (!enableTextChangeWatch)
				return;

			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex=" + mCurrentTouchedColorIndex);
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex=" + mCurrentTouchedSizeIndex);
			Log.e(Tag, Tag + " afterTextChanged text=" + editable.toString());

			/*
			 * 如果没有变化，则不再调动逻辑
			 * */
			if (recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex) != null)
				if (editable.toString().equals(recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex))) {
					setSelection();
					return;
				}

			HashMap<String, String> map;
			// Reuses the existing inner map so the other sizes of the same color keep their
			// values.
			if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex))
				map = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
			else
				map = new HashMap<>();
			map.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, editable.toString());
			recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, map);

			// A user setting picks which method carries the change on: setRankSingleText when it
			// is 1, setRowSingleText otherwise.
			if (UserMsgSp.getPatternHeng() == 1) {
				setRankSingleText();
			} else {
				setRowSingleText();
			}

			// The label is refreshed only when calAllNum(0) is not negative.
			if (calAllNum(0) > -1) {
				edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
			}
		}
	}

	/**
	 * Each instance is bound to one parameter name and stores text under that name in row
	 * beizhuY's inner map, next to that row's size values.
	 */
	private class TextChangeWatchBeiZhu implements TextWatcher {
		private String paramName;

		public TextChangeWatchBeiZhu(String paramName) {
			this.paramName = paramName;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (beizhuY > -1) {
				HashMap<String, String> map;
				map = recordMap.get(colorTables.get(beizhuY).locationIndex);
				if (map == null)
					map = new HashMap<>();
				map.put(paramName, editable.toString());

				recordMap.put(colorTables.get(beizhuY).locationIndex, map);

				// Only edits to row 0's "beizhu" field call setRemarkRankSingleText.
				if (beizhuY == 0 && "beizhu".equals(paramName)) {
					setRemarkRankSingleText();
				}

			}
		}
	}

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downTimeMill = System.currentTimeMillis();
					isMove = false;
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
					// DOWN is passed to the header so it can start a scroll if the gesture turns
					// horizontal.
					horizontalScrollVie_head.onTouchEvent(event);
					break;

				case MotionEvent.ACTION_MOVE:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
					Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
					// A gesture counts as horizontal when |dx| >= |dy|; for example dx 40 and dy
					// 10 give msg 1, so the event goes to the header and is consumed and the list
					// does not scroll vertically.
					if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
						msg = 1;
					} else {
						msg = 0;
					}

					System.out.println("MotionEvent222" + " === " + " " + (Math.abs(x - event.getRawX())));
					// Only a horizontal distance of at least 300 px marks a move; a shorter drag
					// still counts as a tap on UP.
					if (Math.abs(x - event.getRawX()) >= 300) {
						isMove = true;
					} else {
						isMove = false;
					}

					if (msg == 1) {
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(event);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A header tap is an UP within 3000 ms with no move. Header children are
					// hit-tested against the DOWN coordinates, and the matched child index is used
					// directly as the size index.
					if (System.currentTimeMillis() - downTimeMill <= 3000 && !isMove) {
						for (int i = horizontalScrollView_containter_head.getChildCount() - 1; i >= 0; i--) {
							if (isInViewZone(horizontalScrollView_containter_head.getChildAt(i), (int) x, (int) y)) {
								Log.e(Tag, Tag + " touch head i=" + i);
								mCurrentTouchedColorIndex = -1;
								mCurrentTouchedSizeIndex = -1;
								new ErpChoiceBeishuDialog(mContext, i,sizeTables.size(), sizeTables.get(i).getSizeName(), sizeTables, new ErpChoiceBeishuDialog.IListener() {
									@Override
									public void onResult(int p, int colorIndex, float d) {
										/*
										 * 尺码乘系数后取整，颜色选择点选尺码颜色，再作乘法
										 * */
										enableTextChangeWatch = false;
										// For every color it reads column colorIndex, multiplies
										// by d and writes into column p only when the product is
										// whole. For example "4"*1.5=6 stores "6", while
										// "3"*1.5=4.5 is skipped; text that does not parse throws,
										// is caught and skips that row.
										for (int i = 0; i < colorTables.size(); i++) {
											HashMap<String, String> map;
											if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
												map = recordMap.get(colorTables.get(i).locationIndex);
											} else
												map = new HashMap<>();
											if (map.containsKey(sizeTables.get(colorIndex).locationIndex)) {
												String s = map.get(sizeTables.get(colorIndex).locationIndex);
												try {
													float f = Integer.parseInt(s) * d;
													if (f == ((int) f)) {
														map.put(sizeTables.get(p).locationIndex, "" + (int) f);
														recordMap.put(colorTables.get(i).locationIndex, map);

														// Only rows on screen have views to set; the child
														// index is the row position minus the first visible
														// position, and rows off screen get only the map
														// update.
														if (i <= lv_table.getLastVisiblePosition() && i >= lv_table.getFirstVisiblePosition()) {
															View v = lv_table.getChildAt(i - lv_table.getFirstVisiblePosition());
															if (v != null) {
																LinearLayout horizontalScrollView_containter = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
																EditText editText = (EditText) horizontalScrollView_containter.getChildAt(p);
																editText.setText("" + (int) f);
															}
														}
													}
												} catch (Exception e) {
												}
											}
										}
										enableTextChangeWatch = true;


										if (calAllNum(0) > -1) {
											edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
										}
									}

									@Override
									public void onDelect(int p) {
										// Removes column p from sizeTables only; values stored
										// under its locationIndex stay in recordMap.
										sizeTables.remove(p);
										reBuildTable(true, false);
										tv_title.setTextColor(getResources().getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
									}

									@Override
									public void onDelectALL() {
										sizeTables.clear();
										reBuildTable(true, false);
										tv_title.setTextColor(getResources().getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
									}

									@Override
									public void onAdd(int pos, int count) {
										/*
										 * 复制pos位置的尺码count次，插入到pos位置
										 * */
										for (int i = 0; i < count; i++) {
											// Each pass inserts a copy of the element now at pos,
											// so count copies end up before the original, all
											// sharing its locationIndex and so its stored value.
											ErpPatternActivity.SizeTable table = new ErpPatternActivity.SizeTable();
											table.ID = sizeTables.get(pos).ID;
											table.locationIndex = sizeTables.get(pos).locationIndex;
											table.sizeName = sizeTables.get(pos).sizeName;
											sizeTables.add(pos, table);
										}
										// After duplication, onSelectAddSize2 receives the size
										// names in their new order.
										rebuildDefaultSize();
										String []s = new String[sizeTables.size()];
										for (int i = 0; i < sizeTables.size(); i++) {
											s[i] = sizeTables.get(i).sizeName;
										}
										onSelectAddSize2(s);
									}
								}).show();
								// Consumes the UP once the dialog is open, so the grid-cell branch
								// below does not also run.
								return true;
							}
						}
					}
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

					/*
					 * 选中选框
					 * */
					if (v == lv_table) {
						Log.e(Tag, Tag + " touch view == lv_table");
						// A grid tap must end within 1 s and less than 50 px from the DOWN point
						// on each axis.
						if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

							if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
								Log.e(Tag, Tag + " touch dif < 50");

								int firstVisiblePosition = lv_table.getFirstVisiblePosition();
								int lastVisiblePosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisiblePosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisiblePosition);

								if (lastVisiblePosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// Here i is the child index among visible rows; the row
									// position is i + firstVisiblePosition.
									for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
										View v1 = lv_table.getChildAt(i);
										if (v1 != null && isInViewZone(v1, (int) x, (int) y)) {
											LinearLayout horizontalScrollView_containter = (LinearLayout) v1.findViewById(R.id.horizontalScrollView_containter);
											if (horizontalScrollView_containter != null) {
												for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {//遍历见到列
													if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
														Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
														mCurrentTouchedColorIndex = i + firstVisiblePosition;
														mCurrentTouchedSizeIndex = j;
														beizhuY = -1;

														// A stored value for the tapped cell is cleared to
														// "" and the label recomputed; a cell with no entry
														// is only selected.
														if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex)) {
															/*
															 * 点击部分置空,清除数据
															 * */
															HashMap<String, String> map = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
															if (map.containsKey(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex)) {
																map.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, "");
																recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, map);
																if (calAllNum(0) > -1) {
																	edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
																}
															}

														}
														// Rebinding the rows lets them show the new
														// selection and the cleared value; returning true
														// consumes the tap.
														patternTableAdapter.notifyDataSetChanged();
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
			// All other gestures return false, so the list still handles its own scrolling and
			// clicks.
			return false;
		}
	}

    /**
     * Makes one row's scroll view follow the header: every header scroll change smooth-scrolls the
     * stored row view to the same offsets.
     */
	/**
	 * Copies the observed scroll offset onto mScrollViewArg with smoothScrollTo, so the scroll
	 * view it was given follows the one it listens to.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

/*
 * Edits a quantity grid in which each row is a color entry and each column is a size, with extra
 * text fields on each row. PatternTableAdapter binds one row per ColorTable: a red row number
 * before the color name, four side EditTexts, and a horizontally scrolling strip holding one
 * numeric EditText per SizeTable, which follows the header scroll view. Cell text lives in
 * recordMap, keyed first by the color's locationIndex and then by the size's locationIndex, so
 * values are found by key rather than by list position. Touch and focus callbacks record which row
 * or cell was being edited, so that focus and the soft keyboard return there on the next bind.
 * Tapping a row title opens a copy dialog whose result appends color rows and their values before
 * reBuildTable(false, true) runs.
 */
/**
 * The adapter is an inner class and reads colorTables, sizeTables, recordMap and the focus fields
 * below directly on every bind, rather than holding its own copies.
 */
    /**
     * Binds rows and also acts as the touch and focus listener of every side field, so a single
     * instance tracks which row is being edited across all recycled views.
     */
    public class PatternTableAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {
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

        /**
         * The quantity cell that showInput works on. getView sets it when a bound cell matches the
         * stored touched row and column.
         */
        private EditText focusEditText;

        /**
         * Returns immediately when no cell has been chosen. Otherwise focus is requested now, then
         * again on the next message-loop pass, where the soft keyboard is also shown. Later timed
         * checks hide or re-show the keyboard depending on whether the cell still has focus.
         */
        void showInput() {
            if (focusEditText == null) {
                return;
            }
            focusEditText.setFocusable(true);
            focusEditText.setFocusableInTouchMode(true);
            focusEditText.requestFocus();

            if (!isInit) {
                // setInputType picks integer or decimal entry according to isInit. setRawInputType
                // then reports a plain number type to the keyboard without replacing the key
                // listener chosen here.
                focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                focusEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
            focusEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // Puts the cursor at the end of the cell's text. This relies on the cell already
            // showing getRecordText for the touched row and column, as getView sets it just before
            // calling here; a longer value would point past the end of the text.
            focusEditText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());

            focusEditText.post(new Runnable() {
                @Override
                public void run() {
                    focusEditText.setFocusable(true);
                    focusEditText.setFocusableInTouchMode(true);
                    focusEditText.requestFocus();

                    if (!isInit) {
                        focusEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        focusEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    }
                    focusEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    focusEditText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(focusEditText, 0);/*显示软键盘*/
                }
            });

            // After 200 ms, the keyboard is hidden if the cell has lost focus; if it still has
            // focus, nothing happens.
            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusEditText.hasFocus()) {

                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusEditText.getWindowToken(), 0);
                    }
                }
            }, 200);
            // After 700 ms, if focus is still lost, focus is requested again, and 50 ms later the
            // keyboard is shown only if that request held.
            focusEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (focusEditText.hasFocus()) {

                    } else {
                        focusEditText.setFocusable(true);
                        focusEditText.setFocusableInTouchMode(true);
                        focusEditText.requestFocus();
                        focusEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusEditText.hasFocus()) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(focusEditText, 0);/*显示软键盘*/
                                }
                            }
                        }, 50);
                    }
                }
            }, 700);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_table, null);
                holder = new ViewHolder();
                holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                holder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.edt_pihao = (EditText) convertView.findViewById(R.id.edt_beizhu);
                holder.edt_cengshu = (EditText) convertView.findViewById(R.id.edt_cengshu);
                holder.edt_yongliang = (EditText) convertView.findViewById(R.id.edt_yongliang);
                holder.edt_remark = (EditText) convertView.findViewById(R.id.edt_remark);

                // Each newly inflated row registers one more listener on the header, so its strip
                // scrolls with the header. Recycled rows keep the listener they registered when
                // they were created.
                ErpPatternActivity.this.horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
                holder.mTextWatcher = new TextChangeWatch();
                // Creates one cell per column, all sharing the row's TextChangeWatch. Only the
                // first cell shows the hint.
                for (int i = 0; i < sizeTables.size(); i++) {
                    EditText item_edt = new EditText(mContext);
                    item_edt.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));

                    if (!isInit) {
                        item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        item_edt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    }
                    item_edt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    item_edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((LinearLayout.LayoutParams) item_edt.getLayoutParams()).gravity = Gravity.CENTER;
                    item_edt.addTextChangedListener(holder.mTextWatcher);
                    if (i == 0) {
                        item_edt.setHint("数量");
                    }
                    holder.horizontalScrollView_containter.addView(item_edt);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            startWatch();

            // The 1-based row number is placed before the color name and colored red. The span
            // covers the number's digit count: for example, position 9 gives "10" followed by the
            // name, with the first two characters red.
            SpannableString spanString = new SpannableString((position + 1) + colorTables.get(position).getColorName());
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, (position + 1 + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(spanString);

            // setEditTextInfo runs before each setText, so the field's tag already holds this
            // row's position and field kind, which the touch and focus listeners read.
            setEditTextInfo(holder.edt_pihao, true, position, "beizhu");
            holder.edt_pihao.setText(getRamarkText(position, "beizhu"));
            setEditTextInfo(holder.edt_cengshu, isShowMaterial, position, "cengshu");
            setEditTextInfo(holder.edt_yongliang, isShowMaterial, position, "yongliang");
            // On booleans, & evaluates both sides but gives the same result as &&: the remark
            // field shows only when materials show and the remark flag is off.
            setEditTextInfo(holder.edt_remark, isShowMaterial & !isNotShowMaterialRemark, position, "remark");

            // Hidden material fields keep whatever text they last had, because only the visible
            // ones are refilled here.
            if (isShowMaterial) {
                holder.edt_cengshu.setText(getRamarkText(position, "cengshu"));
                holder.edt_yongliang.setText(getRamarkText(position, "yongliang"));
                if (!isNotShowMaterialRemark) {
                    holder.edt_remark.setText(getRamarkText(position, "remark"));
                }
            }

            // The pihao field is hidden only when the stored flag is set and the device is not in
            // landscape.
            if (UserMsgSp.getShowPihaoFlag() && !CommonUtils.isLandscape(mContext)) {
                holder.edt_pihao.setVisibility(View.GONE);
            } else {
                holder.edt_pihao.setVisibility(View.VISIBLE);
            }

            holder.horizontalScrollView_containter.setFocusable(true);
            holder.horizontalScrollView_containter.setFocusableInTouchMode(true);

            // Refills every cell of this row's strip. The cell whose row and column match the
            // stored touched cell becomes focusEditText and gets focus and the keyboard. beizhuY
            // is also reset, so side fields stop claiming focus on later binds.
            for (int i = 0; i < sizeTables.size(); i++) {
                final EditText et = (EditText) holder.horizontalScrollView_containter.getChildAt(i);
                et.setText(getRecordText(position, i));
                et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                et.clearFocus();
                if (position == mCurrentTouchedColorIndex && i == mCurrentTouchedSizeIndex) {
                    beizhuY = -1;
                    focusEditText = et;
                    showInput();


                }
            }

            holder.tv_title.setTextColor(getResources().getColor(R.color.black));
            // The listener is set on every bind and captures position, so a tap always acts on the
            // row this view currently shows.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without any entered quantity get new positions; rows with quantities are copied
                    HashMap<String, String> hashMap = recordMap.get(colorTables.get(position).locationIndex);
                    boolean isNoData = true;
                    if (null != hashMap) {
                        for (String s : hashMap.keySet()) {
                            String value = hashMap.get(s);
                            if (!TextUtils.isEmpty(value)) {
                                isNoData = false;
                                break;
                            }
                        }
                    }
                    // A row with no map, or with only empty values, goes to
                    // ErpCopyPatternWeiDialog. A row holding any non-empty quantity goes to
                    // ErpCopyPatternDialog.
                    if (hashMap == null || isNoData) {
                        new ErpCopyPatternWeiDialog(mContext, sizeTables, calAllNum(0), hashMap, new ErpCopyPatternWeiDialog.IListener() {
                            @Override
                            public void onResult(List<AddWeiInfo> weiInfo) {
                                // Both indices are cleared so the rebuild does not refocus a cell
                                // through a row index that no longer fits the grown list.
                                mCurrentTouchedColorIndex = -1;
                                mCurrentTouchedSizeIndex = -1;
                                int lastNumber = -1;
                                // Finds the largest number after the colon among rows that share
                                // the source row's prefix; the source row always matches itself.
                                // Every matching entry must have the form prefix:integer, or
                                // parsing throws. For example, with Red:0 and Red:2 present,
                                // lastNumber is 2 and new rows become Red:3, Red:4, and so on.
                                for (int i = 0; i < colorTables.size(); i++) {
                                    String[] split = colorTables.get(i).getLocationIndex().split(":");
                                    if (split[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])) {
                                        if (Integer.parseInt(split[1]) > lastNumber) {
                                            lastNumber = Integer.parseInt(split[1]);
                                        }
                                    }
                                }

                                // Each AddWeiInfo adds getMaxNumber rows. For the copy with
                                // zero-based index k, column i gets the item's quantity when that
                                // quantity is at least 0 and getNumber is greater than k;
                                // otherwise it gets an empty string. For example, number 1 fills
                                // only the first copy. The data list is read as one entry per
                                // column, in sizeTables order.
                                for (AddWeiInfo info : weiInfo) {
                                    int maxNumber = info.getMaxNumber();
                                    for (int index = 0; index < maxNumber; index++) {
                                        ColorTable table = new ColorTable();
                                        table.setColorName(colorTables.get(position).getColorName());
                                        //表格添加位:颜色添加后，规则是：颜色名+冒号+数字1（数字1增长）
                                        lastNumber++;
                                        table.setLocationIndex(colorTables.get(position).getColorName() + ":" + lastNumber);
                                        table.ID = colorTables.get(position).ID;
                                        colorTables.add(table);

                                        HashMap<String, String> valueMap = new HashMap<>();
                                        for (int i = 0; i < sizeTables.size(); i++) {
                                            AddWeiInfo item = info.getDataList().get(i);
                                            int quantity = item.getQuantity();
                                            if (quantity >= 0 && item.getNumber() - 1 >= index) {
                                                valueMap.put(sizeTables.get(i).locationIndex, quantity + "");
                                            } else {
                                                valueMap.put(sizeTables.get(i).locationIndex, "");
                                            }
                                        }
                                        recordMap.put(table.locationIndex, valueMap);
                                    }
                                }
                                reBuildTable(false, true);
                            }
                        }).show();
                    } else {
                        new ErpCopyPatternDialog(mContext, sizeTables, calAllNum(0), hashMap, new ErpCopyPatternDialog.IListener() {
                            @Override
                            public void onResult(List<Integer> result) {
                                mCurrentTouchedColorIndex = -1;
                                mCurrentTouchedSizeIndex = -1;

                                // colorIndex marks where the appended rows start, so the value
                                // loop below touches only new rows.
                                int colorIndex = colorTables.size();
                                int lastNumber = -1;
                                for (int i = 0; i < colorTables.size(); i++) {
                                    String[] split = colorTables.get(i).getLocationIndex().split(":");
                                    if (split[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])) {
                                        if (Integer.parseInt(split[1]) > lastNumber) {
                                            lastNumber = Integer.parseInt(split[1]);
                                        }
                                    }
                                }


                                // The result list holds two values per column: index 2m is how
                                // many copies keep column m's value, and index 2m+1 is a quantity
                                // for one extra row. The number of copies is the largest
                                // even-index entry; for example, [2,0,1,5] gives 2.
                                int copyColorNumber = 0;
                                for (int i = 0; i < result.size(); i += 2) {
                                    if (result.get(i) > copyColorNumber) {
                                        copyColorNumber = result.get(i);
                                    }
                                }
                                for (int i = 0; i < copyColorNumber; i++) {
                                    ColorTable table = new ColorTable();
                                    table.setColorName(colorTables.get(position).getColorName());
                                    //表格添加位:颜色添加后，规则是：颜色名+冒号+数字1（数字1增长）
                                    lastNumber++;
                                    table.setLocationIndex(colorTables.get(position).getColorName() + ":" + lastNumber);
                                    table.ID = colorTables.get(position).ID;
                                    colorTables.add(table);
                                }

                                // Each copy starts as a shallow clone of the source row's map, or
                                // of an empty map if the source has none. Column m is then blanked
                                // for copies at offset result[2m] and beyond. Continuing
                                // [2,0,1,5]: the first copy keeps both values, and the second
                                // blanks column 1 because 1 <= 1.
                                for (int i = colorIndex; i < colorTables.size(); i++) {
                                    HashMap<String, String> valueMap = recordMap.containsKey(colorTables.get(position).locationIndex) ? recordMap.get(colorTables.get(position).locationIndex) : new HashMap<String, String>();
                                    HashMap<String, String> hashMapNew = (HashMap<String, String>) valueMap.clone();
                                    for (int m = 0; m < sizeTables.size(); m++) {
                                        if (result.get(m * 2) <= (i - colorIndex)) {
                                            hashMapNew.put(sizeTables.get(m).locationIndex, "");
                                        }
                                    }
                                    recordMap.put(colorTables.get(i).locationIndex, hashMapNew);
                                }
                                //新增色
                                boolean isFlag = false;
                                int newColorIndex = 0;
                                for (int i = 1; i < result.size(); i += 2) {
                                    if (result.get(i) > 0) {
                                        isFlag = true;
                                        break;
                                    }
                                }

                                if (isFlag) {
                                    ColorTable table = new ColorTable();
                                    table.setColorName(colorTables.get(position).getColorName());
                                    table.setLocationIndex(colorTables.get(position).getColorName() + ":" + (lastNumber + 1 + newColorIndex));
                                    table.ID = colorTables.get(position).ID;
                                    colorTables.add(table);

                                    HashMap<String, String> valueMap = new HashMap<>();
                                    for (int m = 0; m < sizeTables.size(); m++) {
                                        int numColor = 0;
                                        numColor = result.get(m * 2 + 1);
                                        if (numColor > 0) {
                                            valueMap.put(sizeTables.get(m).locationIndex, numColor + "");
                                        } else {
                                            valueMap.put(sizeTables.get(m).locationIndex, "");
                                        }
                                    }
                                    // The last entry of colorTables is the row added just above,
                                    // so its key receives the new map.
                                    recordMap.put(colorTables.get(colorTables.size() - 1).locationIndex, valueMap);
                                }
                                reBuildTable(false, true);
                            }
                        }).show();
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EditViewPositionTag editViewPositionTag = (EditViewPositionTag) ((EditText) v).getTag();
                beizhuY = editViewPositionTag.position;
                mCurrentTouchedColorIndex = -1;
                mCurrentTouchedSizeIndex = -1;
                return false;
            }
            return false;
        }

        /**
         * Tag object reused across binds: position is the row currently bound to the field, and
         * name is the field kind that selects the shared watcher.
         */
        class EditViewPositionTag {
            int position;
            String name;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            EditViewPositionTag tag = (EditViewPositionTag) et.getTag();
            String name = tag.name;
            TextChangeWatchBeiZhu watch = null;
            switch (name) {
                case "beizhu":
                    watch = textChangeWatchPihao;
                    break;
                case "yongliang":
                    watch = textChangeWatchYongliang;
                    break;
                case "cengshu":
                    watch = textChangeWatchCengshu;
                    break;
                case "remark":
                    watch = textChangeWatchRemark;
                    break;
            }
            if (hasFocus) {
                et.addTextChangedListener(watch);
            } else {
                et.removeTextChangedListener(watch);
            }
        }

        /**
         * Shows or hides the field, rewrites its reused tag with the current row and kind, and
         * attaches this adapter as its listeners. Focus is cleared first, so a recycled field does
         * not carry focus over from its previous row. When beizhuY names this row, focus is
         * requested again and the touched-cell indices are cleared, so the strip loop in getView
         * does not take focus instead.
         */
        void setEditTextInfo(EditText et, boolean isShow, int position, String name) {
            et.setVisibility(isShow ? View.VISIBLE : View.GONE);
            Object tag = et.getTag();
            EditViewPositionTag editViewPositionTag;
            if (tag != null) {
                editViewPositionTag = (EditViewPositionTag) tag;
            } else {
                editViewPositionTag = new EditViewPositionTag();
            }
            editViewPositionTag.name = name;
            editViewPositionTag.position = position;
            et.setTag(editViewPositionTag);
            et.setOnTouchListener(this);
            et.setOnFocusChangeListener(this);
            et.clearFocus();
            if (beizhuY != -1) {
                if (position == beizhuY) {
                    mCurrentTouchedColorIndex = -1;
                    mCurrentTouchedSizeIndex = -1;
                    et.requestFocus();
                }
            }
        }

        /**
         * Views of one row, stored in the row view's tag. edt_pihao is looked up through the
         * edt_beizhu id.
         */
        class ViewHolder {
            MyHScrollView horizontalScrollView;
            LinearLayout horizontalScrollView_containter;
            TextView tv_title;
            EditText edt_pihao;
            EditText edt_yongliang;
            EditText edt_cengshu;
            EditText edt_remark;
            TextChangeWatch mTextWatcher;
        }
    }
}
