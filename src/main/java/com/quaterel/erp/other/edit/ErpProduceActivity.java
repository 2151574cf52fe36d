/*
 * Edits the procedure table of one style in two sections: procedures with a number, five wages,
 * ratios and a remark, then extra rows with a name, a price and a remark. getData loads the
 * procedures into proceduresAll and a copy into procedures, and getSyleData then loads
 * orderNotFresInfos and, in mode "0", orderInfo. ProduceAdapter lays out header, procedures,
 * second header and extra rows, and cell edits reach the beans through onTouch, which records
 * selectX and selectY, and the shared TextChangeWatch. Saving runs saveStyleData, then
 * saveProduceData, then possibly saveDefaultProcedure and addgongxunotfreshDefault. Most buttons
 * first copy proceduresAll back into procedures so they act on every row, not one page.
 */
package com.quaterel.erp.other.edit;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.dialog.YuangongSelectDialog;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.ErpOrderDialog2;
import com.quaterel.wieght.ErpStyleList2Dialog;
import com.quaterel.wieght.GongJiaDialog;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import com.quaterel.bean.event.HuanKuanEvent;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpFastGongxu2Activity;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.EditDialog19;
import com.quaterel.wieght.ErpChangeKuanDialog2;
import com.quaterel.wieght.ErpFuGaiDialog;
import com.quaterel.wieght.ErpOrderDetailDialog;
import com.quaterel.wieght.ErpSimpleMainDialog;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;
import com.quaterel.wieght.CunMoHintDialog;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.quaterel.utils.NumberUtil;
import java.text.DecimalFormat;
import com.quaterel.config.Config;
import com.quaterel.wieght.EditDialog;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.event.CloseDialogEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.text.InputType;
import com.quaterel.erp.other.AnMaGongJiaActivity;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import com.quaterel.utils.Logger;

public class ErpProduceActivity extends BaseActivity {

    /**
     * Filled in findViewById with tv1 to tv11 in that order. The list position of each button is
     * its page number, and the last button shows every row instead of a page.
     */
    private List<TextView> listNum = new ArrayList<>();//分页选择按钮

    /**
     * Read from the "oid" extra, or set from the chosen style's ID in the style pickers. It is
     * sent as StyleID by getSaveData(1) when not empty, and passed to erpGetProcedure and
     * getSyleData.
     */
    private String oid = "";// 款获取表格的唯一标识ID
    /**
     * Comes from the "StyleCategoryID" extra. It is prefixed with "2-" for the documentation
     * dialog and passed to ErpOrderDialog2 and ERPModifyprocedure2.
     */
    private String StyleCategoryID2 = "";// 单号ID
    private String StyleID = "";
    /**
     * Read from the "packingid" extra. In mode "4", getData falls back to it when oid is empty,
     * and erpGetProcedure and erpGetOrderNotFreshByOid also receive it.
     */
    private String packingid = "";
    /**
     * Shown in tv_dan. ProduceAdapter reads it on every data row to decide whether the name cell
     * is the editable v1 or the tappable v11.
     */
    private String orderno = "";

    /**
     * Passed to ErpOrderDialog2 from the tv_dan click, which opens only when this, oid and orderno
     * are all non-null.
     */
    private String zongshus = "";
    /**
     * Holds "0" without the extra, otherwise the extra's value. "4" selects the default-procedure
     * endpoints in getData and enables the tv_kuan style picker. "0" makes deletes go to the
     * server and lets getSyleData keep orderInfo. getSyleData parses it with Integer.parseInt, so
     * it must be a number.
     */
    private String isMainCome = "";//是否是主页进来的

    /**
     * Position in spinnerALL of the style last tapped in KuanAdapter, whose row is painted blue.
     * -999 matches no row, so nothing is highlighted before the first tap.
     */
    private int selectIndex = -999;

    /**
     * titleNames[0] is the caption above the procedures. "[0],[1]" is the caption above the extra
     * rows, used by setHeadText and by the second in-list header.
     */
    private String[] titleNames = new String[]{
            "计算半成品=第一个工序名+b",
            "自动入库=工序名+入库"
    };

    /**
     * Column order matches the header cells v1 to v10. The wage columns v3, v5, v6, v8 and v9 hold
     * Wages1 to Wages5, which the header click handlers below scale.
     */
    private String[] titles1 = new String[]{
            "工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"
    };

    /**
     * Captions for the extra-row section. Only the first four are filled because extra rows show
     * only name, number, price and remark, and ProduceAdapter disables their other cells.
     */
    private String[] titles2 = new String[]{
            "工序名+", "号", "单价", "备注", "", "", "", "", "", ""
    };

    /**
     * Scratch list shared by saveProduceData and saveDefaultProcedure for their duplicate-name
     * check. Each clears it before use.
     */
    private List<String> gxNameArray = new ArrayList<>();

    private int rootViewHeight = 0;

    private boolean isPrintingGongjia = false;

    /**
     * The list KuanAdapter draws and the style dialogs receive. initEditSearch refills it from
     * spinnerALL filtered by the search text, so it can be shorter than spinnerALL.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();
    /**
     * Full style list from the last style load. It is filled after each load loop, so the search
     * filter can always start again from every style.
     */
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    /**
     * Style IDs filled in the same loop as spinnerContents, so index i of spinnerALL and spinnerID
     * name the same style. Name lookups in spinnerALL use the found index to read the ID here.
     */
    List<String> spinnerID = new ArrayList<>();

    //生产数据
    private List<Procedure> procedures = new ArrayList<>();//当前显示的工序
    /**
     * Scratch list of ProcedureNo values. It is rebuilt before save and before a default save so
     * empty or repeated numbers can be found.
     */
    private List<String> proceduresSting = new ArrayList<>();//所有的工序名
    //所有工序
    private List<Procedure> proceduresAll = new ArrayList<>();//所有的工序
    /**
     * Raw styleList array from the last getStyleSizeColor reply handled by getKuangList, the
     * tv_kuan picker or addStyleRefreshList.
     */
    private JSONArray styleArrays;
    /**
     * Entries of the quick-add list lv_gongxu, rebuilt by setGongxuBar: six configured names, then
     * a blank entry and an edit entry. GongxuAdapter treats the last two by position.
     */
    private List<GongXu> gongxus = new ArrayList<>();
    /**
     * Rows of the second table section, filled by getSyleData or added locally. Their JiaGe is
     * added to the wage-1 total in setHeadBar and to getGongjiaBotoom.
     */
    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();
    /**
     * Quick-add entry last tapped; GongxuAdapter paints that entry with the divider color.
     */
    private int gongxuSelectPosition = -1;
    /**
     * Set only by getSyleData in mode "0", from the first OrderInfo entry, and null until then.
     * The paste dialog, copy, change-style and extra-row save all read its StyleID.
     */
    private OrderInfo orderInfo;
    /**
     * Kept so that a CloseDialogEvent can dismiss the order dialog opened from tv_dan.
     */
    private ErpOrderDialog2 erpOrderDialo;
    private ProduceAdapter produceAdapter;
    /**
     * Both stay -1 until a cell is touched and are reset to -1 when a procedure is added.
     */
    //坐标
    private int selectX = -1;//选中的行
    private int selectY = -1;//选中的项
    /**
     * A single watcher shared by all cells. onFocusChange attaches it to the focused cell and
     * removes it on blur, so only the cell being edited writes into the data.
     */
    private TextChangeWatch textChangeWatch = new TextChangeWatch();
    private YuangongSelectDialog yuangongSelectDialog;
    private KuanAdapter kuanAdapter;//款号adapter
    private AddErp2Model addErpModel;

    private View v_table_head;
    //列表
    private ListView lv_table;
    private View tv_kuang;
    private ListView lv_kuang;
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolderHead viewHolderHead;
    //款列表管理
    private Button btn_print_gongjia;
    private Button btn_copy_execl;
    private Button btn_clip;
    private Button btn_copy;
    private Button btn_copy2;
    private Button btn_add;
    private Button btn_gongxu_del2;
    private Button btn_change_kuan;
    private Button btn_documentation;
    private Button btn_fugai;
    private Button btn_order;
    private Button btn_gongxu_add, btn_gongxu_del;
    private LinearLayout ly_gongxu;
    private ListView lv_gongxu;
    private Button btn_save;
    private TextView tv_dan;
    private TextView tv_kuan;
    private EditText edit_local_search;
    private View ll_kuang;
    private Button btn_shipin1;
    private Button btn_shipin2;
    /**
     * Last employee delivered by YuangongSelectEvent; onEvent writes its number and name into a
     * row.
     */
    private EmployeeInfo employeeInfo;
    /**
     * Style ID for default-procedure work. It is sent as StyleCateID by getSaveData(2), passed to
     * getSyleData, and used by addgongxunotfreshDefault outside mode "0".
     */
    private String defaultStyleID;
    /**
     * Kept so that a second tap on btn_change_kuan dismisses the earlier dialog before building a
     * new one.
     */
    private ErpStyleList2Dialog erpStyleListDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_produce);
    }

    @Override
    protected void findViewById() {
        // Both extras are read before the views; later code reads StyleCategoryID2 and StyleID
        // only from these fields.
        StyleCategoryID2 = getIntent().getStringExtra("StyleCategoryID");
        StyleID = getIntent().getStringExtra("StyleID");

        v_table_head = findViewById(R.id.v_table_head1);
        lv_table = (ListView) findViewById(R.id.lv_table);
        lv_kuang = (ListView) findViewById(R.id.lv_kuang);
        tv_kuang = findViewById(R.id.tv_kuang);

        viewHolderHead = new ViewHolderHead();
        viewHolderHead.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHead.tv_table_name = (TextView) findViewById(R.id.tv_table_name);
        viewHolderHead.v1 = (TextView) findViewById(R.id.v1);
        viewHolderHead.v2 = (TextView) findViewById(R.id.v2);
        viewHolderHead.v3 = (TextView) findViewById(R.id.v3);
        viewHolderHead.v4 = (TextView) findViewById(R.id.v4);
        viewHolderHead.v5 = (TextView) findViewById(R.id.v5);
        viewHolderHead.v6 = (TextView) findViewById(R.id.v6);
        viewHolderHead.v7 = (TextView) findViewById(R.id.v7);
        viewHolderHead.v8 = (TextView) findViewById(R.id.v8);
        viewHolderHead.v9 = (TextView) findViewById(R.id.v9);
        viewHolderHead.v10 = (TextView) findViewById(R.id.v10);

        // Tapping a wage caption opens GongJiaDialog with two actions: multiply or divide that
        // wage by 12 on every row in procedures. The rows are the same Procedure objects as in
        // proceduresAll, so the change reaches the full list, but only for the rows of the page
        // shown.
        viewHolderHead.v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Multiplies by 12 and rounds to 4 places, so "1.5" becomes "18.0000".
                            // An empty wage counts as "0" through wageOrZero, giving "0.0000".
                            procedures.get(i).Wages1 = new BigDecimal(wageOrZero(procedures.get(i).Wages1)).multiply(new BigDecimal(12)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Divides by 12 at 10 digits first, then rounds to 4 places, so ×12
                            // followed by ÷12 gets back the original value at 4 places, e.g.
                            // "18.0000" → "1.5000". An empty Wages1 counts as 0; one that is not
                            // numeric makes the BigDecimal constructor throw and stops the loop
                            // partway, leaving earlier rows already changed.
                            procedures.get(i).Wages1 = new BigDecimal(wageOrZero(procedures.get(i).Wages1)).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // Same ×12 and ÷12 pair as the Wages1 caption, applied to Wages2. new BigDecimal(12.0) is
        // exactly 12, so the result matches the Wages1 handler.
        viewHolderHead.v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Every row is rewritten even when its wage was "0", so all shown rows
                            // end up with four decimal places.
                            procedures.get(i).Wages2 = new BigDecimal(wageOrZero(procedures.get(i).Wages2)).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            procedures.get(i).Wages2 = new BigDecimal(wageOrZero(procedures.get(i).Wages2)).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // Same pair of actions for Wages3, the column of header cell v6.
        viewHolderHead.v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Results are stored as strings, because getSaveData sends the wage
                            // fields as they are.
                            procedures.get(i).Wages3 = new BigDecimal(wageOrZero(procedures.get(i).Wages3)).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            procedures.get(i).Wages3 = new BigDecimal(wageOrZero(procedures.get(i).Wages3)).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // v4 (the ratio) and v7 (the remark) get no handler here, so the scaling dialogs are wired
        // only to the wage columns v3, v5, v6, v8 and v9 of titles1.
        viewHolderHead.v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            procedures.get(i).Wages4 = new BigDecimal(wageOrZero(procedures.get(i).Wages4)).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            procedures.get(i).Wages4 = new BigDecimal(wageOrZero(procedures.get(i).Wages4)).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // Same pair of actions for Wages5, the column of header cell v9.
        viewHolderHead.v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // The adapter is told after the loop, so the whole page is redrawn
                            // once with the new values.
                            procedures.get(i).Wages5 = new BigDecimal(wageOrZero(procedures.get(i).Wages5)).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            procedures.get(i).Wages5 = new BigDecimal(wageOrZero(procedures.get(i).Wages5)).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });


        // Eleven buttons: indexes 0 to 9 are pages of ten rows and index 10 shows all rows,
        // because the click handler tests for the last list position.
        listNum.add((TextView) findViewById(R.id.tv1));
        listNum.add((TextView) findViewById(R.id.tv2));
        listNum.add((TextView) findViewById(R.id.tv3));
        listNum.add((TextView) findViewById(R.id.tv4));
        listNum.add((TextView) findViewById(R.id.tv5));
        listNum.add((TextView) findViewById(R.id.tv6));
        listNum.add((TextView) findViewById(R.id.tv7));
        listNum.add((TextView) findViewById(R.id.tv8));
        listNum.add((TextView) findViewById(R.id.tv9));
        listNum.add((TextView) findViewById(R.id.tv10));
        listNum.add((TextView) findViewById(R.id.tv11));

        ly_gongxu = (LinearLayout) findViewById(R.id.ly_gongxu);
        lv_gongxu = (ListView) findViewById(R.id.lv_gongxu);

        btn_gongxu_add = (Button) findViewById(R.id.btn_gongxu_add);
        btn_gongxu_del = (Button) findViewById(R.id.btn_gongxu_del);
        btn_gongxu_del2 = (Button) findViewById(R.id.btn_gongxu_del2);

        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);

        btn_print_gongjia = (Button) findViewById(R.id.btn_print_gongjia);
        btn_copy_execl = (Button) findViewById(R.id.btn_copy_execl);
        btn_clip = (Button) findViewById(R.id.btn_clip);
        btn_copy = (Button) findViewById(R.id.btn_copy);
        btn_copy2 = (Button) findViewById(R.id.btn_copy2);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_change_kuan = (Button) findViewById(R.id.btn_change_kuan);
        btn_documentation = (Button) findViewById(R.id.btn_documentation);
        tv_dan = (TextView) findViewById(R.id.tv_dan);
        tv_kuan = (TextView) findViewById(R.id.tv_kuan);
        btn_fugai = (Button) findViewById(R.id.btn_fugai);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_shipin1 = (Button) findViewById(R.id.btn_shipin1);
        btn_shipin2 = (Button) findViewById(R.id.btn_shipin2);

        edit_local_search = (EditText) findViewById(R.id.edit_local_search);
        ll_kuang = findViewById(R.id.ll_kuang);


        // 每个按钮显示10个工序，最后一个按钮显示全部工序
        for (int i = 0; i < listNum.size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own page number.
            final int index = i;
            listNum.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Page k shows proceduresAll indexes 10k to 10k+9, cut at the end of the list.
                    // With 23 rows, page 2 shows rows 20 to 22, and pages 3 to 9 show nothing. The
                    // shown rows are shared objects, so edits on a page reach proceduresAll.
                    procedures.clear();
                    if (index != listNum.size() - 1) {
                        for (int i = index * 10; i <= index * 10 + 9; i++) {
                            if (i < proceduresAll.size()) {
                                procedures.add(proceduresAll.get(i));
                            }
                        }
                        produceAdapter.notifyDataSetChanged();
                    } else {
                        procedures.addAll(proceduresAll);
                        produceAdapter.notifyDataSetChanged();
                    }
                }
            });

        }


    }

    /**
     * One quick-add entry. Only its Name is read, both as the list text and as the name of the new
     * procedure.
     */
    public class GongXu {
        public String Name;
    }

    /**
     * Order header from getSyleData. StyleID is used for saving extra rows and for copying or
     * changing the style; ID is the fallback StyleID in getSaveData(1).
     */
    public class OrderInfo {
        public String ID;
        public String CategoryName;
        public String OrderNo;
        public String StyleID;
        public String ZJS;
    }

    /**
     * Used for the floating header viewHolderHead and for the in-list header rows ProduceAdapter
     * builds, which share the v1 to v10 layout.
     */
    public class ViewHolderHead {
        LinearLayout ly_item_parent;
        TextView tv_table_name;
        TextView v1, v2, v3, v4, v5, v6, v7, v8, v9, v10;
    }

    /** A wage left empty (the quick process list's rows, a cleared cell) counts as 0 for ×12/÷12. */
    private static String wageOrZero(String wage) {
        return TextUtils.isEmpty(wage) ? "0" : wage;
    }

    /**
     * One procedure row. Gson fills it from ProcedureList using the field names as JSON keys,
     * getSaveData sends the same keys back, and TextChangeWatch writes cell edits into it by
     * column.
     */
    public static class Procedure {
        public String index;//序号
        public String ID;
        public String StyleID;//款号ID
        public String Name;//工序名
        public String Remark;//备注
        public String ProcedureNo;//工序号
        public String Type;//类型
        public String FloatRatio;//浮动比例
        public String ReworkRatio;//工序不良比例
        /**
         * Wages start at "0" so the ×12 and ÷12 handlers can parse a row that was never given a
         * wage; as a static class, Procedure keeps them when Gson builds it from a reply that
         * leaves a wage out.
         */
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
    }

    /**
     * One extra row. Gson builds it from OrderNotFresInfo. The fields ending in 1 to 5 are five
     * slots of employee, count and IDs, and getStyleSaveData sends slots 2 to 5 when their YGGH is
     * filled.
     */
    public class OrderNotFresInfo {
        public String ID;
        public String GXID;
        public String GXName;
        public String JiaGe;
        public String BeiZhu; //备注

        /**
         * YGIDn, ShuLiangn, YGGHn, ShiJiann, Workidn and IDn with the same n belong to slot n.
         */
        public String YGID1;
        public String YGID2;
        public String YGID3;
        public String YGID4;
        public String YGID5;

        public String ShuLiang1;
        public String ShuLiang2;
        public String ShuLiang3;
        public String ShuLiang4;
        public String ShuLiang5;

        public String YGGH1;
        public String YGGH2;
        public String YGGH3;
        public String YGGH4;
        public String YGGH5;

        public String ShiJian1;
        public String ShiJian2;
        public String ShiJian3;
        public String ShiJian4;
        public String ShiJian5;

        public String Workid1;
        public String Workid2;
        public String Workid3;
        public String Workid4;
        public String Workid5;

        public String ID1;
        public String ID2;
        public String ID3;
        public String ID4;
        public String ID5;
    }


    AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {
        int lastItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastItem = firstVisibleItem + visibleItemCount;
        }
    };


    @Override
    protected void initOther() {
        // Both buttons get the activity itself as listener here; setListener gives each its own
        // listener.
        btn_order.setOnClickListener(this);
        btn_fugai.setOnClickListener(this);

        String kuan = "";
        // The oid and packingid branches both set orderno, the style name and zongshus. When both
        // extras are present, the packingid branch runs second and its values stay.
        if (getIntent() != null && getIntent().hasExtra("oid")) {
            oid = getIntent().getStringExtra("oid");
            orderno = getIntent().getStringExtra("orderno");
            kuan = getIntent().getStringExtra("name");
            zongshus = getIntent().getStringExtra("zongshus");
        }
        if (getIntent() != null && getIntent().hasExtra("packingid")) {
            packingid = getIntent().getStringExtra("packingid");

            orderno = getIntent().getStringExtra("orderno");
            kuan = getIntent().getStringExtra("name");
            zongshus = getIntent().getStringExtra("zongshus");
        }
        // A missing extra leaves null, and + "" shows it as the text "null".
        tv_dan.setText(orderno + "");
        tv_kuan.setText(kuan + "");


        // Alpha 0 hides the order-only controls but keeps their space in the layout, while
        // btn_fugai is removed from layout with GONE. tv_kuan then shows the placeholder text that
        // getData, btn_fugai and btn_order test for.
        if (getIntent() != null && getIntent().hasExtra("isMainCome")) {
            isMainCome = getIntent().getStringExtra("isMainCome");
            tv_dan.setAlpha(0f);
            btn_save.setAlpha(0f);
            btn_copy.setAlpha(0f);
            btn_copy_execl.setAlpha(0f);
            btn_change_kuan.setAlpha(0f);
            tv_kuan.setText("选择款号");
            btn_fugai.setVisibility(View.GONE);
        } else {
            // Without the extra the screen works on an order: both style-level buttons are removed
            // and mode "0" is set.
            btn_order.setVisibility(View.GONE);
            btn_fugai.setVisibility(View.GONE);
            isMainCome = "0";
        }

        // The side panel of styles with its search box appears only when the caller asks for it.
        if (getIntent().getBooleanExtra("isNeedKuang", false)) {
            ll_kuang.setVisibility(View.VISIBLE);
        }

        // A blank footer half the screen high lets the last rows scroll up from the bottom edge.
        View footerView = new View(mContext);
        int footerHeight = CommonUtils.getScreenHeight(mContext) / 2;//footer height is half of the screen height
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        lv_table.addFooterView(footerView);

        // The adapter must exist before dealConfigChange and getData below, which both call
        // notifyDataSetChanged on it.
        produceAdapter = new ProduceAdapter();
        lv_table.setAdapter(produceAdapter);
        // The floating header starts with the procedure caption; setHeadText changes it on scroll.
        viewHolderHead.tv_table_name.setText(titleNames[0]);


        //选择框初始化
        kuanAdapter = new KuanAdapter();
        lv_kuang.setAdapter(kuanAdapter);

        // Tapping the panel title reloads the style list from the server.
        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getKuangList();
            }
        });


        // Saves the whole table as the default procedures of the style named in tv_kuan. It first
        // checks that every number is non-empty and unique and that no name contains another, then
        // finds the style's ID in the style list and calls saveDefaultProcedure.
        btn_gongxu_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks must see every row, not one page, so the full list is copied back
                // first.
                procedures.clear();
                procedures.addAll(proceduresAll);


                // isSame here means an empty number was found; the duplicate check follows
                // separately through the HashSet.
                boolean isSame = false;
                proceduresSting.clear();
                for (int i = 0; i < procedures.size(); i++) {
                    if (TextUtils.isEmpty(procedures.get(i).ProcedureNo)) {
                        isSame = true;
                        break;
                    }
                    proceduresSting.add(procedures.get(i).ProcedureNo);
                }
                if (isSame) {
                    SingleToask.showMsg("工序号空或者重复,请先修改", mContext);
                    return;
                }

                // Numbers ["1","2","2"] give a set of size 2 against a list of 3, so the repeat is
                // refused.
                HashSet set = new HashSet<>(proceduresSting);
                if (proceduresSting.size() != set.size()) {
                    SingleToask.showMsg("工序号空或者重复,请先修改", mContext);
                    return;
                }

                // list holds names and listA numbers of every row.
                List list = new ArrayList();
                for (int i = 0; i < proceduresAll.size(); i++) {
                    list.add(proceduresAll.get(i).Name);
                }

                List listA = new ArrayList();
                for (int i = 0; i < proceduresAll.size(); i++) {
                    listA.add(proceduresAll.get(i).ProcedureNo);
                }


                // Refuses any pair of names where one contains the other: "cut" and "cut2" fail,
                // and two equal names fail too. Empty names are skipped. break ends only the inner
                // loop, so the pair shown is the last one found.
                isSame = false;
                String isSameA = "", isSameB = "";
                for (int i = 0; i < list.size(); i++) {
                    String title1 = (String) list.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        String title2 = (String) list.get(j);

                        if (TextUtils.isEmpty(title1)
                                || TextUtils.isEmpty(title2))
                            continue;

                        if (title1.contains(title2)
                                && i != j) {
                            isSame = true;
                            isSameA = title1;
                            isSameB = title2;
                            break;
                        }
                    }
                }

                if (isSame) {
                    SingleToask.showMsg(isSameA + "和" + isSameB + "是包含重复工序", mContext);
                    return;
                }

                produceAdapter.notifyDataSetChanged();

                // The matching style ID is looked up from the server list, since only the style
                // name is held in tv_kuan.
                HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
                    @Override
                    public void Start() {
                    }

                    @Override
                    public void Success() {
                        try {
                            JSONObject json = new JSONObject(httpParse.returnData);
                            JSONArray styleArrays = json.getJSONArray("styleList");

                            for (int i = 0; i < styleArrays.length(); i++) {

                                try {
                                    JSONObject style = styleArrays.getJSONObject(i);
                                    // The name is compared up to the first "(", so "A100(3)"
                                    // matches the style "A100". When no style matches, nothing is
                                    // saved and nothing is shown.
                                    if (style.optString("CategoryName").equals(tv_kuan.getText().toString().split("\\(")[0])) {
                                        defaultStyleID = style.optString("ID");

                                        saveDefaultProcedure();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure() {
                    }
                });
            }
        });

        //删除
        btn_gongxu_del.setOnClickListener(new View.OnClickListener() {
            // Deletes the last row of the full list. A row without ID is removed locally; one with
            // an ID goes through deleteProcedure.
            @Override
            public void onClick(View view) {
                System.out.println("truePositiontruePosition" + "1 ");
                // With no rows shown, the button does nothing, even if proceduresAll holds rows.
                if (procedures.size() > 0) {
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();//显示修改之前的工序内容

                    selectY = -1;
                    selectX = -1;
                    int truePosition = procedures.size() - 1;
                    if (selectY > 0 && selectY < procedures.size() + 1)
                        truePosition = selectY - 1;
                    System.out.println("truePositiontruePosition " + truePosition);

                    // procedures was just rebuilt as a copy of proceduresAll, so one index names
                    // the same row in both lists.
                    if (TextUtils.isEmpty(procedures.get(truePosition).ID)) {
                        procedures.remove(truePosition);
                        proceduresAll.remove(truePosition);
                        produceAdapter.notifyDataSetChanged();
                        return;
                    }

                    // deleteProcedure removes the row from the server in mode "0" and only locally
                    // otherwise.
                    deleteProcedure(procedures.get(truePosition).ID, truePosition);
                }
            }
        });

        // Works on the StyleID of the last row. If it is empty, both lists are cleared on the
        // screen only. Otherwise deleteProcedure2 asks the server and reloads.
        btn_gongxu_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (procedures.size() > 0) {
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();//显示修改之前的工序内容

                    selectY = -1;
                    selectX = -1;
                    int truePosition = procedures.size() - 1;
                    if (selectY > 0 && selectY < procedures.size() + 1)
                        truePosition = selectY - 1;

                    if (TextUtils.isEmpty(procedures.get(truePosition).StyleID)) {
                        procedures.clear();
                        proceduresAll.clear();
                        produceAdapter.notifyDataSetChanged();
                        return;
                    }

                    // The StyleID is passed where deleteProcedure2 expects its procedureID
                    // parameter.
                    deleteProcedure2(procedures.get(truePosition).StyleID);
                }
            }
        });

        // Text sizes are adjusted once on the whole layout; adapter rows get the same call when
        // they are built.
        CommonUtils.reSetTextSize(rootView);

        initEditSearch();


        // Header cells are sized before the first load, so the floating header matches the rows
        // the adapter creates.
        dealConfigChange();
        getData();
    }

    /**
     * Filters the style panel as the search text changes.
     */
    void initEditSearch() {
        edit_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the styles whose CategoryName contains the text, e.g. "10" keeps "A100"
                // and "B10". spinnerContents is refilled from spinnerALL each time, so deleting
                // characters widens the result again.
                if (s.toString().length() > 0) {
                    spinnerSelect.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    for (int j = 0; j < spinnerContents.size(); j++) {
                        if (spinnerContents.get(j).getCategoryName().contains(s.toString()))
                            spinnerSelect.add(spinnerContents.get(j));
                    }

                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerSelect);
                    kuanAdapter.notifyDataSetChanged();
                } else {
                    // An empty search shows the full list again.
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    kuanAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the style list into spinnerContents and spinnerID and copies it into spinnerALL for
     * the panel and the search.
     */
    void getKuangList() {
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                System.out.println("000000000000000000c");
                try {
                    JSONObject json = new JSONObject(httpParse.returnData);
                    styleArrays = json.getJSONArray("styleList");

                    System.out.println("000000000000000000a styleArrays    " + styleArrays);

                    // Both lists are cleared together and filled in the same loop, so they stay
                    // index-aligned. An entry that fails to parse is skipped in both.
                    spinnerContents.clear();
                    spinnerID.clear();

                    for (int i = 0; i < styleArrays.length(); i++) {

                        try {
                            JSONObject style = styleArrays.getJSONObject(i);

                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(style));

                            // Beyond ID and name, the picture fields are copied; KuanAdapter shows
                            // picadress3 and picadress4 as extra lines.
                            ErpPatternSpinnerBean spinner = new ErpPatternSpinnerBean();
                            spinner.setID(style.optString("ID"));
                            spinner.setCategoryName(style.optString("CategoryName"));
                            spinner.setRemark(style.optString("remark"));
                            spinner.setPicadress(style.optString("picadress"));
                            spinner.setPicadress2(style.optString("picadress2"));
                            spinner.setPicadress3(style.optString("picadress3"));
                            spinner.setPicadress4(style.optString("picadress4"));
                            spinnerContents.add(spinner);
                            spinnerID.add(style.optString("ID"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // spinnerALL is replaced only after the loop, so a search typed during the
                    // load still filters the previous full list.
                    spinnerALL.clear();
                    spinnerALL.addAll(spinnerContents);
                    kuanAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Wires the listeners and starts the first style load.
     */
    @Override
    protected void setListener() {

        /**
         * 初始化
         */
        getKuangList();
        // Acts only in mode "4": reloads the styles, then shows ErpStyleList2Dialog, where a tap
        // selects a style, index -999 creates one, and a long press renames or deletes one.
        tv_kuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("000000000000000000x,isMainCome" + isMainCome);
                //进入款数据的弹出页
                if (isMainCome.equals("4")) {

                    //款号弹出窗口
                    HttpRequestUtil.getStyleSizeColor(null, null, false,
                            new HttpResponseHandler(mContext) {
                                @Override
                                public void Success() {
                                    System.out.println("000000000000000000c");
                                    JSONObject data = null;
                                    try {
                                        data = new JSONObject(httpParse.returnData);
                                        styleArrays = data.getJSONArray("styleList");
                                        System.out.println("000000000000000000a styleArrays    " + styleArrays);

                                        // Unlike getKuangList, these entries carry no picture
                                        // fields, so KuanAdapter hides both extra lines for them.
                                        spinnerContents.clear();
                                        spinnerID.clear();
                                        for (int i = 0; i < styleArrays.length(); i++) {
                                            try {
                                                JSONObject item = styleArrays.getJSONObject(i);
                                                System.out.println("styleArraysstyleArrays" + new Gson().toJson(item));
                                                ErpPatternSpinnerBean bean = new ErpPatternSpinnerBean();
                                                bean.setID(item.optString("ID"));
                                                bean.setCategoryName(item.optString("CategoryName"));
                                                bean.setRemark(item.optString("remark"));
                                                spinnerContents.add(bean);
                                                spinnerID.add(item.optString("ID"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        spinnerALL.clear();
                                        spinnerALL.addAll(spinnerContents);
                                        kuanAdapter.notifyDataSetChanged();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The dialog is built even if parsing failed, with whatever
                                    // spinnerContents holds at that moment.
                                    ErpStyleList2Dialog dialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                                        @Override
                                        public void onCLickListener(int index, String categoryName, boolean isAdd) {
                                            // -999 is the dialog's "new" entry. The other indexes
                                            // are ignored here; the style is found again by name.
                                            if (index == -999) {//新建
                                                addErpModel = new AddErp2Model(mContext, 0, categoryName, "",
                                                        new AddErp2Model.IListener() {
                                                            @Override
                                                            public void onResult(int index, String bianhao, String categoryId) {
                                                                // Only result index 1 with non-empty text creates
                                                                // the style. On success, addStyleRefreshList reloads
                                                                // the list and selects the new style by its name.
                                                                if (index == 1) {
                                                                    if (!TextUtils.isEmpty(addErpModel.getText())) {
                                                                        HttpRequestUtil.addStyle(addErpModel.getText(), categoryId, bianhao,
                                                                                new HttpResponseHandler(mContext) {
                                                                                    @Override
                                                                                    public void Start() {


                                                                                    }

                                                                                    @Override
                                                                                    public void Success() {
                                                                                        addStyleRefreshList(addErpModel.getText());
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
                                            } else {
                                                // Looks up the first style in spinnerALL with the
                                                // chosen name; with duplicate names the first one
                                                // wins. Its index also reads the ID from spinnerID.
                                                int position = -1;
                                                for (int i = 0; i < spinnerALL.size(); i++) {
                                                    if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                                                        position = i;
                                                        break;
                                                    }
                                                }
                                                // oid and defaultStyleID both take the style's ID
                                                // before getData, so the procedures and the extra
                                                // rows of the new style load.
                                                if (position != -1) {
                                                    tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                                                    oid = spinnerID.get(position);
                                                    //刷新
                                                    defaultStyleID = oid;
                                                    getData();
                                                }
                                            }
                                        }

                                        // A long press edits the style: result 1 renames it,
                                        // result 2 deletes it and then reloads the table.
                                        @Override
                                        public void onLongClickListener(String id, String categoryName, String bianhao) {
                                            //款号修改
                                            addErpModel = new AddErp2Model(mContext, 1, categoryName, bianhao,
                                                    new AddErp2Model.IListener() {
                                                        @Override
                                                        public void onResult(int index, String bianhao, String addGuigedanText) {
                                                            if (index == 1) {
                                                                if (!TextUtils.isEmpty(addErpModel.getText())) {
                                                                    HttpRequestUtil.modifystylecategoryno(id, addGuigedanText, addErpModel.getText(), bianhao,
                                                                            new HttpResponseHandler(mContext) {
                                                                                @Override
                                                                                public void Success() {
                                                                                    //本地修改一下就行了 刷新一下效果
                                                                                    addStyleRefreshList(addErpModel.getText());
                                                                                }

                                                                                @Override
                                                                                public void Failure() {
                                                                                }

                                                                                @Override
                                                                                public void Start() {

                                                                                }
                                                                            });
                                                                }
                                                            } else if (index == 2) {
                                                                // The delete call is wrapped in a try, so an
                                                                // exception thrown while building the request only
                                                                // prints a stack trace.
                                                                try {
                                                                    HttpRequestUtil.delstylecategorygcid(id, new HttpResponseHandler(mContext) {
                                                                        @Override
                                                                        public void Success() {
                                                                            getData();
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
                                    dialog.show();
                                }

                                @Override
                                public void Failure() {

                                }

                                @Override
                                public void Start() {

                                }
                            });
                }
                System.out.println("111111111111111111");
            }

        });
        /**
         * 初始化结束
         */


        viewHolderHead.v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the caption is titles1[0], i.e. while the procedure section is
                // at the top. It opens the quick procedure editor, whose results onActivityResult
                // handles under request code 1.
                if ((((TextView) view).getText().toString().equals(titles1[0]))) {
                    //添加 进去工序表
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();
                    //从订单快捷创建工序

                    Intent intent = new Intent(mContext, ErpFastGongxu2Activity.class);
                    // oid is passed so the editor can work on the current style; the GongxuAdapter
                    // path opens it without oid.
                    intent.putExtra("oid", oid);
                    startActivityForResult(intent,1);

                }
            }
        });
        // Save goes through the activity's onClick, which runs the checks before saveStyleData.
        btn_save.setOnClickListener(this);
        // With the extra-row caption, the tap adds an extra row. With the procedure caption, it
        // asks for a range of rows to delete on the server.
        viewHolderHead.v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                // titles1 and titles2 share the caption "号", so the table shown is told by the
                // same first visible row that setHeadText uses.
                if (lv_table.getFirstVisiblePosition() >= procedures.size() + 1 && (tv.getText().toString().equals(titles2[1]))) {
                    //添加款
                    showAddStyleDialog();
                } else if ((tv.getText().toString().equals(titles1[1]))) {
                    //删除行
                    new EditDialog19(ErpProduceActivity.this
                            , "删除行", "开始行", "结束行", new EditDialog19.IListener() {
                        @Override
                        public void onResult(String edit1, String edit2) {
                            // Both inputs go through Integer.valueOf, so an empty or non-numeric
                            // entry throws NumberFormatException here. Valid input is 1 to
                            // procedures.size() for both, with start not above end.
                            if (Integer.valueOf(edit1) == 0 || Integer.valueOf(edit2) == 0) {
                                ToastUtils.show(ErpProduceActivity.this, "开始工号或结束工号不能为0");
                                return;
                            }
                            if (Integer.valueOf(edit1) > procedures.size()) {
                                ToastUtils.show(ErpProduceActivity.this, "开始工号不能大于" + procedures.size());
                                return;
                            }
                            if (Integer.valueOf(edit2) > procedures.size()) {
                                ToastUtils.show(ErpProduceActivity.this, "结束工号不能大于" + procedures.size());
                                return;
                            }
                            if (Integer.valueOf(edit1) > Integer.valueOf(edit2)) {
                                ToastUtils.show(ErpProduceActivity.this, "开始工号不能大于结束工号");
                                return;
                            }
                            //删除
                            String ids = "";
                            // The IDs are kept so the rows can be removed locally once the server
                            // reports success.
                            List<String> procedureIDs = new ArrayList<>();
                            // Rows are 1-based in the dialog. Start 2 and end 4 take indexes 1 to
                            // 3, joined as "id1.id2.id3" for the request.
                            for (int i = Integer.valueOf(edit1) - 1; i < Integer.valueOf(edit2); i++) {
                                if (i == Integer.valueOf(edit1) - 1) {
                                    ids = procedures.get(i).ID;

                                } else {
                                    ids += "." + procedures.get(i).ID;
                                }
                                procedureIDs.add(procedures.get(i).ID);
                            }

                            // Local rows are removed only after the server confirms, so a failed
                            // request leaves the table as it was.
                            HttpRequestUtil.erpDeleteAllByprocedureID(ids, new HttpResponseHandler(mContext) {
                                @Override
                                public void Success() {
                                    //删除 成功后 刷新
                                    int size = procedures.size();
                                    // Rows without an ID give null in procedureIDs, and equals on
                                    // null would throw, so such a range is not safe to match here.
                                    if (size > 0) {
                                        // Rows are walked from the end so that removing index i
                                        // never shifts a row that has not been checked yet. The
                                        // same row is removed from proceduresAll, which holds more
                                        // rows than procedures while a page is shown.
                                        for (int i = size - 1; i >= 0; i--) {
                                            for (int j = 0; j < procedureIDs.size(); j++) {
                                                if (procedureIDs.get(j).equals(procedures.get(i).ID)) {
                                                    proceduresAll.remove(procedures.remove(i));
                                                    produceAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                        produceAdapter.notifyDataSetChanged();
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
                    }).show();
                }
            }
        });

        // Pastes clipboard lines into one column of the table. The dialog's wages code picks the
        // field: 0 Wages1, 1 FloatRatio, 2 Wages2, 3 Wages3, 4 Remark, 5 Wages4, 6 Wages5, 7
        // ReworkRatio, 8 ProcedureNo.
        btn_print_gongjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pasting goes into the full list from the first row, so any page view is dropped
                // first.
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                //粘贴到工价
                String clipTxt = CommonUtils.getClipboardText(mContext).toString();
                System.out.println("clipTxt======" + clipTxt);
                // "1.2\n0.8 \n" becomes "1.2&0.8&" and, after the whitespace and no-break spaces
                // are stripped, splits into ["1.2","0.8"], because split drops trailing empty
                // strings.
                clipTxt = clipTxt.replaceAll("\n", "&");
                clipTxt = clipTxt.replaceAll("[\\s\\u00A0]", "");
                String prices[] = clipTxt.split("&");
                // The two branches differ only in passing orderInfo.StyleID to the dialog and in
                // one button caption.
                if (orderInfo == null) {
                    ErpChangeKuanDialog2 dialog = new ErpChangeKuanDialog2(mContext, new ErpChangeKuanDialog2.IListener() {
                        @Override
                        public void onResult(boolean commit, String kuan, int wages) {
                            if (commit) {
                                boolean isChange = false;
                                // Pastes into the first min(values, rows) rows: five values on
                                // three rows fill three rows, and the rest are ignored.
                                for (int i = 0; i < (prices.length < procedures.size() ? prices.length : procedures.size()); i++) {
                                    // Values go in as text without checks, so a non-numeric wage
                                    // stays in the row until it is edited or saved.
                                    if (wages == 0) {
                                        procedures.get(i).Wages1 = prices[i] + "";
                                    } else if (wages == 2) {
                                        procedures.get(i).Wages2 = prices[i] + "";
                                    } else if (wages == 3) {
                                        procedures.get(i).Wages3 = prices[i] + "";
                                    } else if (wages == 4) {
                                        procedures.get(i).Remark = prices[i] + "";
                                    } else if (wages == 5) {
                                        procedures.get(i).Wages4 = prices[i] + "";
                                    } else if (wages == 6) {
                                        procedures.get(i).Wages5 = prices[i] + "";
                                    } else if (wages == 1) {
                                        procedures.get(i).FloatRatio = prices[i] + "";
                                    } else if (wages == 7) {
                                        procedures.get(i).ReworkRatio = prices[i] + "";
                                    } else if (wages == 8) {
                                        procedures.get(i).ProcedureNo = prices[i] + "";
                                    }
                                    isChange = true;
                                }
                                if (isChange) {
                                    produceAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    // The dialog title shows how many values were read from the clipboard.
                    dialog.title.setText("内存里有" + prices.length + "个工价");
                    dialog.sp_girard.setAlpha(0);
                    dialog.btn_canle.setText("粘贴工到序号");
                    dialog.btn_commit.setText("粘贴到工价1");
                    dialog.show();
                } else {
                    // Same paste loop, with the order's style passed to the dialog.
                    ErpChangeKuanDialog2 dialog = new ErpChangeKuanDialog2(mContext, orderInfo.StyleID, new ErpChangeKuanDialog2.IListener() {
                        @Override
                        public void onResult(boolean commit, String kuan, int wages) {
                            if (commit) {
                                boolean isChange = false;
                                for (int i = 0; i < (prices.length < procedures.size() ? prices.length : procedures.size()); i++) {
                                    if (wages == 0) {
                                        procedures.get(i).Wages1 = prices[i] + "";
                                    } else if (wages == 2) {
                                        procedures.get(i).Wages2 = prices[i] + "";
                                    } else if (wages == 3) {
                                        procedures.get(i).Wages3 = prices[i] + "";
                                    } else if (wages == 4) {
                                        procedures.get(i).Remark = prices[i] + "";
                                    } else if (wages == 5) {
                                        procedures.get(i).Wages4 = prices[i] + "";
                                    } else if (wages == 6) {
                                        procedures.get(i).Wages5 = prices[i] + "";
                                    } else if (wages == 1) {
                                        procedures.get(i).FloatRatio = prices[i] + "";
                                    } else if (wages == 7) {
                                        procedures.get(i).ReworkRatio = prices[i] + "";
                                    } else if (wages == 8) {
                                        procedures.get(i).ProcedureNo = prices[i] + "";
                                    }
                                    isChange = true;
                                }
                                if (isChange) {
                                    produceAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    dialog.title.setText("内存里有" + prices.length + "个工价");
                    dialog.sp_girard.setAlpha(0);
                    dialog.btn_canle.setText("粘贴到工序号");
                    dialog.btn_commit.setText("粘贴到工价1");
                    dialog.show();
                }
            }
        });

        // Opens the order dialog only when the order fields are present and a style name is shown.
        tv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //单号 按钮
                // getText().toString() never returns null, so that test always passes; trim() then
                // rejects blank names.
                if (oid != null && orderno != null && tv_kuan.getText().toString() != null && !TextUtils.isEmpty(tv_kuan.getText().toString().trim()) && zongshus != null) {
                    erpOrderDialo = new ErpOrderDialog2(mContext, StyleCategoryID2, oid, orderno, tv_kuan.getText().toString().trim(), zongshus, "1");
                    erpOrderDialo.show();
                }
            }
        });
        // Copies the table as tab-separated text: order and style, then the captions, then one
        // line per row. Empty fields come out as "null".
        btn_copy_execl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//复制
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                //复制款 工序 工价  备注信息 到表格
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The captions are ordered v1, v2, v3, v5, v6, v8, v9, v4, v10, v7 to match the
                // row order Name, number, Wages1 to Wages5, FloatRatio, ReworkRatio, Remark. The
                // wage captions carry the totals setHeadBar put into them.
                String textHead = tv_dan.getText() + "\t" + tv_kuan.getText() + "\n" +
                        viewHolderHead.v1.getText() + "\t" + viewHolderHead.v2.getText() + "\t" +
                        viewHolderHead.v3.getText() + "\t" + viewHolderHead.v5.getText() + "\t" +
                        viewHolderHead.v6.getText() + "\t" + viewHolderHead.v8.getText() + "\t"
                        + viewHolderHead.v9.getText() + "\t" + viewHolderHead.v4.getText() + "\t"
                        + viewHolderHead.v10.getText() + "\t" + viewHolderHead.v7.getText() + "\n";


                String textName = "";
                int count = procedures.size();
                // count is taken after the full list was restored, so every row is copied, not
                // only a page.
                for (int i = 0; i < count; i++) {
                    textName += procedures.get(i).Name + "\t"
                            + procedures.get(i).ProcedureNo + "\t"
                            + procedures.get(i).Wages1 + "\t"
                            + procedures.get(i).Wages2 + "\t"
                            + procedures.get(i).Wages3 + "\t"
                            + procedures.get(i).Wages4 + "\t"
                            + procedures.get(i).Wages5 + "\t"
                            + procedures.get(i).FloatRatio + "\t"
                            + procedures.get(i).ReworkRatio + "\t"
                            + procedures.get(i).Remark + "\n";
                }
                // The copy replaces the system clipboard's primary clip.
                cmb.setPrimaryClip(ClipData.newPlainText("text", textHead + textName));
            }
        });

        // Moves the order to another style. Needs orderInfo; a tap calls ERPModifyStyle with the
        // chosen style ID and the order's StyleID, then posts HuanKuanEvent and closes the screen.
        btn_change_kuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //更换款式
                if (orderInfo != null) {
                    if (erpStyleListDialog != null) {
                        erpStyleListDialog.dismiss();
                        erpStyleListDialog = null;
                    }
                    // The dialog starts from the full list, whatever the panel search left in
                    // spinnerContents.
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                        @Override
                        public void onCLickListener(int index, String categoryName, boolean isAdd) {
                            // The "new" entry does nothing on this path.
                            if (index == -999) {//新建
                            } else {
                                // When no name matches, defaultStyleID keeps its earlier value and
                                // the request is still sent with it.
                                int position = -1;
                                for (int i = 0; i < spinnerALL.size(); i++) {
                                    if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                                        position = i;
                                        break;
                                    }
                                }
                                if (position != -1) {
                                    tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                                    defaultStyleID = spinnerID.get(position);
                                }
                                //更换款
                                HttpRequestUtil.ERPModifyStyle(defaultStyleID, orderInfo.StyleID, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        // Other screens listening for HuanKuanEvent get the
                                        // change, and this screen closes because its data belongs
                                        // to the old style.
                                        EventBus.getDefault().post(new HuanKuanEvent());
                                        finish();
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

                        // Same rename flow as the tv_kuan picker; this path offers no delete.
                        @Override
                        public void onLongClickListener(String id, String categoryName, String bianhao) {
                            //款号修改
                            addErpModel = new AddErp2Model(mContext, 1, categoryName, bianhao,
                                    new AddErp2Model.IListener() {
                                        @Override
                                        public void onResult(int index, String bianhao, String addGuigedanText) {
                                            if (index == 1) {
                                                if (!TextUtils.isEmpty(addErpModel.getText())) {
                                                    HttpRequestUtil.modifystylecategoryno(id, addGuigedanText, addErpModel.getText(), bianhao,
                                                            new HttpResponseHandler(mContext) {
                                                                @Override
                                                                public void Success() {
                                                                    //本地修改一下就行了 刷新一下效果
                                                                    addStyleRefreshList(addErpModel.getText());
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
                    });
                    erpStyleListDialog.show();
                }
            }
        });
        // Shows the style's detail dialog for any shown name other than the placeholder.
        btn_documentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_kuan.getText().equals("选择款号")) {
                    //进入样式
                    String customID = UserMsgSp.getErpPhone().split(";")[0];
                    // The customer ID is the first ";"-separated part of the saved ERP phone
                    // value.
                    String styleid = "2-" + StyleCategoryID2;
                    ErpOrderDetailDialog mErpSelectPatternDialog = new ErpOrderDetailDialog(mContext, styleid, "", tv_kuan.getText().toString(), customID);
                    mErpSelectPatternDialog.show();
                }

            }
        });
        // Needs orderInfo. The copy dialog works on the order's style, and a successful copy
        // reloads the table.
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //复制款
                if (orderInfo != null) {
                    new ErpSimpleMainDialog(mContext, orderInfo.StyleID, "0", new ErpSimpleMainDialog.IListener() {
                        @Override
                        public void onCopyResult(boolean success, String bianhao) {
                            if (success) {
                                //复制了订单
                                //刷新界面
                                getData();
                            }
                        }
                    }).show();

                }

            }
        });


        // Asks the server to copy procedures using StyleID and StyleCategoryID2. The server
        // message is shown whether it succeeds or fails, and only success reloads.
        btn_copy2.setOnClickListener(new View.OnClickListener() {//复制款
            @Override
            public void onClick(View v) {
                HttpRequestUtil.ERPModifyprocedure2(StyleID, "", StyleCategoryID2, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {

                        SingleToask.showMsg("" + httpParse.Msg, mContext);
                        getData();
                    }

                    @Override
                    public void Failure() {
                        SingleToask.showMsg("" + httpParse.Msg, mContext);
                    }

                    @Override
                    public void Start() {

                    }
                });


            }
        });
        // Appends a blank row numbered from the shown list size: with 4 rows shown it gets "5". On
        // a page of 10 it gets "11" even if the full list is longer.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //最后一行 进行 添加 工序

                // Wages start at "0" from the Procedure defaults; only the number and an empty
                // name are set.
                Procedure mProcedure = new Procedure();
                mProcedure.ProcedureNo = procedures.size() + 1 + "";
                mProcedure.Name = "";
                procedures.add(mProcedure);
                proceduresAll.add(mProcedure);
                produceAdapter.notifyDataSetChanged();
                // Scrolls so the new row sits near the bottom of the visible rows.
                lv_table.setSelection(procedures.size() - 3);
            }
        });
        // Adds one procedure per clipboard line, named by the line.
        btn_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //粘贴 生产中的 工序行
                // New rows are numbered after the last row of the full list, so the page view is
                // dropped first.
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                String clipTxt = CommonUtils.getClipboardText(mContext).toString();
                if (!TextUtils.isEmpty(clipTxt)) {


                    // 粘贴 生产中的 工序行
                    clipTxt = clipTxt.replaceAll("\n", "&");
                    // Whitespace is removed and "." becomes "·", because saveProduceData and
                    // saveDefaultProcedure refuse names with spaces or ".". So "a.b\nc d" gives
                    // the names "a·b" and "cd".
                    clipTxt = clipTxt.replaceAll("[\\s\\u00A0]", "");
                    clipTxt = clipTxt.replaceAll("\\.", "·");


                    // Blank clipboard lines give empty names, and getSaveData later refuses to
                    // save them.
                    String prices[] = clipTxt.split("&");

                    boolean isChange = false;
                    for (int i = 0; i < prices.length; i++) {
                        Procedure mProcedure = new Procedure();
                        // A new row continues numbering from the last row's ProcedureNo, so last
                        // "7" gives "8". If the list is empty, or the last number is blank or
                        // not all digits, it falls back to the list size plus one.
                        if (procedures.size() > 0 && !TextUtils.isEmpty(procedures.get(procedures.size() - 1).ProcedureNo) && TextUtils.isDigitsOnly(procedures.get(procedures.size() - 1).ProcedureNo)) {
                            mProcedure.ProcedureNo = (Integer.valueOf(procedures.get(procedures.size() - 1).ProcedureNo) + 1) + "";
                        } else {
                            mProcedure.ProcedureNo = procedures.size() + 1 + "";
                        }
                        // + "" turns a null line into "null"; split never yields null, so the name
                        // is the line as it is.
                        mProcedure.Name = prices[i] + "";
                        procedures.add(mProcedure);
                        proceduresAll.add(mProcedure);
                        isChange = true;
                    }
                    // Redraw and scroll only when a row was added; an empty clipboard does
                    // nothing.
                    if (isChange) {
                        produceAdapter.notifyDataSetChanged();
                        lv_table.setSelection(procedures.size() - 3);
                    }

                }
            }
        });

        // Moves the floating header and updates its captions as the table scrolls.
        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating header slides up as the next in-list header reaches it. With a
                // header height of 60 and that row's top at 40, topMargin becomes -20.
                int viewType = -1;

                // Children of the list are counted from the first visible row, so child i is
                // adapter position firstPosition+i.
                int firstPosition = lv_table.getFirstVisiblePosition();

                int position = -1;

                // only the first type-0 row among the next two decides the head offset
                for (int i = 1; i < 3; i++) {

                    // Looks only one and two rows below the top, which is enough to catch a header
                    // row reaching the floating header.
                    viewType = produceAdapter.getItemViewType(firstPosition + i);

                    if (viewType == 0) {
                        // getChildAt can be null when fewer rows are visible; then no shift is
                        // applied.
                        if (lv_table.getChildAt(i) != null && lv_table.getChildAt(i).getTop() <= v_table_head.getHeight()) {
                            position = i;
                        }

                        break;
                    }
                }

                if (position > -1) {
                    View view = lv_table.getChildAt(position);
                    if (view != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_table_head.getLayoutParams();

                        // A negative margin moves the floating header up by the overlap, so it
                        // looks pushed off by the incoming header.
                        params.topMargin = view.getTop() - v_table_head.getHeight();

                        v_table_head.setLayoutParams(params);

                    }

                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_table_head.getLayoutParams();

                    // With no header row near the top, the floating header sits at its normal
                    // place.
                    params.topMargin = 0;

                    v_table_head.setLayoutParams(params);
                }

                // The captions follow the first visible row after every scroll step.
                setHeadText();
            }
        });


        // Needs a real style name: the placeholder or an empty name only shows a toast.
        btn_fugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //覆盖
                // The placeholder text is the one initOther writes in mode "4".
                if (TextUtils.isEmpty(tv_kuan.getText().toString().trim()) || tv_kuan.getText().toString().trim().equals("选择款号")) {
                    SingleToask.showMsg("请选择款号", mContext);
                } else {
                    ErpFuGaiDialog mErpFuGaiDialog = new ErpFuGaiDialog(ErpProduceActivity.this, oid, tv_kuan.getText().toString().trim());
                    mErpFuGaiDialog.show();
                }

            }
        });
        // Opens the order list filtered to the shown style, with "0" as leixing.
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //订单
                if (!TextUtils.isEmpty(tv_kuan.getText().toString().trim()) && !tv_kuan.getText().toString().trim().equals("选择款号")) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(ErpProduceActivity.this, ErpMainActivity.class);
                    mIntent.putExtra("leixing", "0");
                    mIntent.putExtra("isKuan", tv_kuan.getText().toString().trim());
                    startActivity(mIntent);
                } else {
                    SingleToask.showMsg("请选择款号", mContext);
                }

            }
        });
        // Both video buttons open ErpWebActivity2 with a fixed address in the "url" extra.
        btn_shipin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //视频
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://download.example/shipin1.mp4");
                mContext.startActivity(intent);
            }
        });
        btn_shipin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //视频
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://download.example/shipin2.mp4");
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Reloads the style list after a create or rename, then selects the style with the given name
     * and empties the table for it.
     */
    void addStyleRefreshList(final String addStyleName) {
        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays = jsonObject.getJSONArray("styleList");
                    // spinnerContents and spinnerID are rebuilt together, as in getKuangList, so
                    // their indexes stay aligned.
                    spinnerContents.clear();
                    spinnerID.clear();
                    for (int i = 0; i < styleArrays.length(); i++) {
                        try {
                            JSONObject optObject = styleArrays.getJSONObject(i);
                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(optObject));
                            ErpPatternSpinnerBean spinner = new ErpPatternSpinnerBean();
                            spinner.setID(optObject.optString("ID"));
                            spinner.setCategoryName(optObject.optString("CategoryName"));
                            spinner.setRemark(optObject.optString("remark"));
                            spinner.setPicadress(jsonObject.optString("picadress"));
                            spinner.setPicadress2(jsonObject.optString("picadress2"));
                            spinner.setPicadress3(jsonObject.optString("picadress3"));
                            spinner.setPicadress4(jsonObject.optString("picadress4"));
                            spinnerContents.add(spinner);
                            spinnerID.add(optObject.optString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // spinnerALL is replaced before the name lookup below, which searches it.
                    spinnerALL.clear();
                    spinnerALL.addAll(spinnerContents);
                    kuanAdapter.notifyDataSetChanged();
                    // The new name is shown even if the lookup below finds no style.
                    tv_kuan.setText(addStyleName);

                    // The first style with that exact name is selected.
                    int position=-1;
                    for (int j = 0; j < spinnerALL.size(); j++) {
                        if(spinnerALL.get(j).getCategoryName().equals(addStyleName)){
                            position=j;
                            break;
                        }
                    }
                    // Only on a match are oid and defaultStyleID changed and the lists cleared.
                    // Without a match, the previous rows stay under the new name.
                    if(position!=-1){
                        tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                        oid=spinnerID.get(position);
                        defaultStyleID=oid;
                        SingleToask.showMsg("新增款成功", ErpProduceActivity.this);
                        // The table is emptied instead of reloaded, so the style starts with no
                        // rows on screen.
                        procedures.clear();
                        proceduresAll.clear();
                        orderNotFresInfos.clear();
                        produceAdapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Runs the save checks on the full list, then saves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The checks and the save must cover every row, not one page, so the full list is
                // restored first.
                procedures.clear();
                procedures.addAll(proceduresAll);
                boolean isNullorAgain=false;
                // An empty number stops the save at the first blank row.
                proceduresSting.clear();
                for (int i = 0; i < procedures.size(); i++) {
                    if(TextUtils.isEmpty(procedures.get(i).ProcedureNo)){
                        isNullorAgain=true;
                        break;
                    }else{
                        proceduresSting.add(procedures.get(i).ProcedureNo);
                    }
                }



                if(isNullorAgain){
                    SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                    return;
                }


                // A name containing "请" only shows a hint; the save continues.
                boolean isHaveQin=false;
                for (int i = 0; i < procedures.size(); i++) {
                    if(procedures.get(i).Name.contains("请")){
                        isHaveQin=true;
                        break;
                    }
                }
                if (isHaveQin) {
                    SingleToask.showMsg("按住三秒，删除包含\"请\"的工序",mContext);
                }
                // Names and numbers are gathered from proceduresAll, which matches procedures
                // after the restore above.
                List<String> gongxuName = new ArrayList<>();

                for (int i = 0; i < proceduresAll.size(); i++) {
                    gongxuName.add(proceduresAll.get(i).Name);
                }
                List<String> gongxuNO = new ArrayList<>();

                for (int i = 0; i < proceduresAll.size(); i++) {
                    gongxuNO.add(proceduresAll.get(i).ProcedureNo);
                }
                String error_name="",error_name2="";
                boolean isChongfuName = false;
                // Same containment rule as btn_gongxu_add: "cut" and "cut2" block the save, and so
                // do two equal names.
                for (int i = 0; i < gongxuName.size(); i++) {
                    String label = gongxuName.get(i);
                    for (int j = 0; j < gongxuName.size(); j++) {
                        String label2 = gongxuName.get(j);

                        if(!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label2)){
                            if(label.contains(label2)
                                    && i!=j){
                                isChongfuName=true;
                                error_name=label;
                                error_name2=label2;
                                break;
                            }
                        }
                    }
                }
                if (isChongfuName) {
                    SingleToask.showMsg(error_name+"和"+error_name2+"是包含重复工序",mContext);
                    return;
                }

                // Every pair of numbers is compared: "1","2","2" reports "2". break ends only the
                // inner loop, so the last repeat found is the one shown.
                boolean isChongfuNO = false;
                String error_No = "";
                for (int i = 0; i < gongxuNO.size(); i++) {
                    String codeNo = gongxuNO.get(i);
                    for (int j = 0; j < gongxuNO.size(); j++) {
                        // codeNo is never null here, since the empty check above stops a null
                        // number first.
                        if (codeNo.equals(gongxuNO.get(j)) && i!=j) {
                            isChongfuNO = true;
                            error_No=codeNo;
                            break;
                        }
                    }
                }
                if (isChongfuNO) {
                    SingleToask.showMsg("工序号"+error_No+"重复,请先修改",mContext);
                    return;
                }
                produceAdapter.notifyDataSetChanged();
                // The selection is cleared so the next redraw does not focus the last edited cell
                // again.
                selectX=-1;
                selectY=-1;

                // The keyboard is closed before the requests start.
                hideKeyboard();
                // saveStyleData saves the extra rows first and then calls saveProduceData for the
                // procedures.
                saveStyleData();
                break;
        }
    }

    /**
     * Sizes the floating header for the current orientation and redraws the rows to match.
     */
    private void dealConfigChange() {
        setViewHolderHead(viewHolderHead);
        produceAdapter.notifyDataSetChanged();
    }

    private boolean isTruePrice(String clipTxt) {
        if (!TextUtils.isEmpty(clipTxt)) {
            //判断价格格式是否正确

            String replaceAll = clipTxt.replaceAll("\n", "&");
            System.out.println("clipTxt============="+replaceAll);
            String[] prices = replaceAll.split("&");
            System.out.println("prices========"+prices);
            for (int i = 0; i < prices.length; i++) {
                prices[i] = prices[i].replaceAll("\\s*","");
                if (!CommonUtils.isNumeric(prices[i])) {
                    return false;
                }
                System.out.println("prices[i]zzzzzzzz========"+prices[i]);
            }



        } else {

            return false;
        }

        return true;
    }

    /**
     * Matches the whole string against digits only: "12" and "" pass, "1.5" and "-3" fail.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * Removes every character listed in the class, including the space inside it: "a-b c!" becomes
     * "abc".
     */
    public static String format(String str) {
        return str.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]", "");
    }

    /**
     * Loads the procedures of the current style or order into both lists. After a successful
     * parse, it refreshes the totals and the quick-add list and loads the extra rows.
     */
    private void getData() {
        if(isMainCome.equals("4")) {
            // In mode "4", nothing loads until a style has been picked.
            if (tv_kuan.getText().equals("选择款号")) {
                return;
            }
            // The table is emptied before the request, so old rows do not show while the new style
            // loads.
            procedures.clear();
            proceduresAll.clear();
            orderNotFresInfos.clear();
            produceAdapter.notifyDataSetChanged();
            // Uses oid, or packingid when oid is empty, to fetch the style's default procedures.
            HttpRequestUtil.erpGetProceduredefaultBYStylecateid(TextUtils.isEmpty(oid)?packingid:oid,new HttpResponseHandler(mContext,false) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    try {
                        System.out.println("httpParse.returnData1111" + httpParse.returnData);
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        List<Procedure> procedureList = new ArrayList<>();

                        Gson gson = new Gson();
                        // Without ProcedureList the table stays empty; Gson returns null for a
                        // JSON null, which the null check below handles.
                        if (jsonObject.has("ProcedureList")) {
                            procedureList = gson.fromJson(jsonObject.getString("ProcedureList"), new TypeToken<List<Procedure>>() {
                            }.getType());
                        }

                        procedures.clear();
                        if (procedureList != null) {
                            procedures.addAll(procedureList);

                        }


                        // Only mode "4" sorts. The other mode keeps the server's order.
                        Collections.sort(procedures, new Comparator<Procedure>() {
                            @Override
                            public int compare(Procedure o1, Procedure o2) {
                                // Shorter numbers first, then equal lengths as text, as the
                                // quick process list orders them: "9" before "10", equal numbers
                                // compare as 0, and an empty or non-numeric number sorts too.
                                return o1.ProcedureNo.length() != o2.ProcedureNo.length() ?
                                        o1.ProcedureNo.length() - o2.ProcedureNo.length() :
                                        o1.ProcedureNo.compareTo(o2.ProcedureNo);
                            }
                        });
                        // proceduresAll is filled after sorting, so page slices follow the sorted
                        // order.
                        proceduresAll.clear();

                        proceduresAll.addAll(procedures);

                        produceAdapter.notifyDataSetChanged();


                        // setHeadBar returns early when the extra rows are at the top, leaving
                        // their captions alone.
                        setHeadBar(viewHolderHead);
                        setGongxuBar();
                        // The extra rows are loaded only after the procedures, because
                        // ProduceAdapter places them after the procedure rows.
                        getSyleData(oid,defaultStyleID);


                    } catch (JSONException e) {
                        System.out.println("JSONException " + e.toString());
                        e.printStackTrace();
                    }

                }

                @Override
                public void Failure() {
                    SingleToask.showMsg("请按上面的+勾选工序，再点保存即可显示",ErpProduceActivity.this);

                    // Only a failure with Status "0" clears the table; other failures keep the
                    // rows on screen.
                    if("0".equals(httpParse.Status)){
                        procedures.clear();
                        proceduresAll.clear();
                        orderNotFresInfos.clear();
                        produceAdapter.notifyDataSetChanged();
                    }

                }
            });
        }else{
            System.out.println("httpParse.returnData111 ");
            // Outside mode "4", the procedures come by oid and packingid.
            HttpRequestUtil.erpGetProcedure(oid,packingid,new HttpResponseHandler(mContext,false) {
                @Override
                public void Start() {

                }

                @Override
                public void Success() {
                    try {
                        System.out.println("httpParse.returnData111 " + httpParse.returnData);
                        JSONObject jsonObject = new JSONObject(httpParse.returnData);
                        List<Procedure> procedureList = new ArrayList<>();

                        Gson gson = new Gson();
                        // Same parse as mode "4", but the server order is kept.
                        if (jsonObject.has("ProcedureList")) {
                            procedureList = gson.fromJson(jsonObject.getString("ProcedureList"), new TypeToken<List<Procedure>>() {
                            }.getType());
                        }

                        procedures.clear();
                        if (procedureList != null) {
                            procedures.addAll(procedureList);

                        }
                        System.out.println("proceduresAllproceduresAll2333 " + procedures.size());
                        // proceduresAll gets the same objects as procedures, so later edits on
                        // either list reach one row.
                        proceduresAll.clear();

                        proceduresAll.addAll(procedures);

                        produceAdapter.notifyDataSetChanged();


                        setHeadBar(viewHolderHead);
                        setGongxuBar();
                        getSyleData(oid,defaultStyleID);


                    } catch (JSONException e) {
                        System.out.println("proceduresAllproceduresAll2333 " + e.toString());

                        e.printStackTrace();
                    }

                }

                // Mode "0" failures leave orderNotFresInfos as it was.
                @Override
                public void Failure() {
                    SingleToask.showMsg("请按上面的+勾选工序，再点保存即可显示", ErpProduceActivity.this);

                    if("0".equals(httpParse.Status)){
                        procedures.clear();
                        proceduresAll.clear();
                        produceAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Saves the procedures with the style or order ID. On success it reloads and offers, through
     * CunMoHintDialog, to save the same rows as the style's defaults.
     */
    private void saveProduceData() {
        boolean isDiyigongxu=false;

        // getSaveData shows its own toast and returns null when a name is empty.
        JSONArray saveData = getSaveData(1);

        if(saveData==null){
            return;
        }
        if(saveData.length()<1){
            SingleToask.showMsg("没有数据可保存",mContext);
            return;
        }

        // The list is cleared so names from an earlier save do not count as repeats.
        gxNameArray.clear();


        // Names were already stripped of spaces in getSaveData, so the space test only catches
        // other cases. A "." in a name, or a name seen before, stops the save.
        for (int i = 0; i < saveData.length(); i++) {
            try {
                JSONObject optJSONObject = saveData.getJSONObject(i);
                String gxName = optJSONObject.getString("Name");
                if (gxName.contains(" ") || gxName.contains(".")) {
                    SingleToask.showMsg("工序名不能包含空格或者.,请检查再保存或者退出再编辑",mContext);
                    return;
                }else if(gxNameArray.contains(gxName)){
                    SingleToask.showMsg("有重复工序名:按住工序名三秒，删除",mContext);
                    return;
                }
                // The trimmed name is stored while the untrimmed one was compared; with spaces
                // already removed, the two are the same.
                gxNameArray.add(gxName.trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The flag is true when any name contains one of the three markers, and it is sent with
        // the save.
        for (int i = 0; i < procedures.size(); i++) {
            if( procedures.get(i).Name.contains("领货")
                    ||procedures.get(i).Name.contains("g")
                    ||procedures.get(i).Name.contains("b")){
                isDiyigongxu=true;
                break;
            }
        }

        // btn_save is handed to the response handler along with the context.
        HttpRequestUtil.erpAddProcedure(saveData, isDiyigongxu,new HttpResponseHandler(mContext, btn_save) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                // The reload starts before the dialog; the dialog's action later reads
                // proceduresAll as the reload has left it.
                getData();

                // The dialog's action repeats the number checks of btn_gongxu_add and then saves
                // the rows as the style's defaults.
                new CunMoHintDialog(mContext, new CunMoHintDialog.IListener() {
                    @Override
                    public void onResult() {
                        procedures.clear();
                        procedures.addAll(proceduresAll);
                        proceduresSting.clear();
                        boolean isNullorAgain=false;
                        for (int i = 0; i < procedures.size(); i++) {
                            if(TextUtils.isEmpty(procedures.get(i).ProcedureNo)){
                                isNullorAgain=true;
                                break;
                            }else{
                                proceduresSting.add(procedures.get(i).ProcedureNo);
                            }
                        }



                        if(isNullorAgain){
                            SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                            return;
                        }

                        // Repeated numbers make the set smaller than the list, e.g. 3 numbers with
                        // one repeat give a set of 2.
                        HashSet<String> hash = new HashSet<>(proceduresSting);
                        if(proceduresSting.size()!=hash.size()){
                            SingleToask.showMsg("工序号空或者重复,请先修改",mContext);
                            return;
                        }
                        produceAdapter.notifyDataSetChanged();
                        // As in btn_gongxu_add, the style is found by the shown name up to the
                        // first "(".
                        HttpRequestUtil.getStyleSizeColor(null, null, false, new HttpResponseHandler(mContext) {
                            @Override
                            public void Start() {

                            }

                            @Override
                            public void Success() {
                                try {
                                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                                    JSONArray styleList = jsonObject.getJSONArray("styleList");
                                    for (int i = 0; i < styleList.length(); i++) {
                                        try {
                                            JSONObject optObject = styleList.getJSONObject(i);

                                            System.out.println("CategoryName============" + optObject.optString("CategoryName")+"name====="+tv_kuan.getText().toString().split("\\(")[0]);
                                            System.out.println("styleArraysstyleArrays" + new Gson().toJson(optObject));
                                            if(optObject.optString("CategoryName").equals(tv_kuan.getText().toString().split("\\(")[0])){
                                                defaultStyleID=optObject.optString("ID");
                                                saveDefaultProcedure();
                                                return;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Failure() {

                            }
                        });
                    }
                }).show();
            }

            @Override
            public void Failure() {

            }
        });
    }

    /**
     * Builds one JSON object per row of procedures. Flag 1 adds StyleID for the order save and
     * flag 2 adds StyleCateID for the default save. Returns null when a name is empty, which stops
     * both callers.
     */
    private JSONArray getSaveData(int flag) {
        JSONArray array = new JSONArray();
        try {
            // Reads procedures, not proceduresAll; both callers restore the full list first.
            for (int i = 0; i < procedures.size(); i++) {
                Procedure data = procedures.get(i);
                JSONObject item = new JSONObject();
                // Rows without a real ID are sent without the ID key.
                if (!TextUtils.isEmpty(data.ID) && !"null".equals(data.ID)) {
                    item.put("ID", data.ID);
                }
                if (flag == 1) {
                    String id = oid;
                    // oid comes first; orderInfo.ID is used only when oid is empty.
                    if (TextUtils.isEmpty(id)) {
                        id = orderInfo.ID;
                    }
                    item.put("StyleID", id);
                } else if (flag == 2) {
                    // Default saves are keyed by the style ID from the name lookup.
                    item.put("StyleCateID", defaultStyleID);

                }
                // The first empty name shows a toast and drops everything built so far.
                if (TextUtils.isEmpty(data.Name)) {
                    SingleToask.showMsg("请输入工序名", mContext);
                    return null;
                }
                item.put("ProcedureNo", data.ProcedureNo);
                // Spaces are removed from the row itself, not only from the JSON, so the table
                // shows the name without them.
                data.Name = data.Name.replaceAll(" ", "");  //去除所有空格
                item.put("Name", data.Name.trim());

                // Wages are sent as the stored strings, e.g. "18.0000" after a ×12.
                item.put("Wages1", data.Wages1);
                item.put("Wages2", data.Wages2);
                item.put("Wages3", data.Wages3);
                item.put("Wages4", data.Wages4);
                item.put("Wages5", data.Wages5);

                if (data.Name.trim().contains("比例"))  //如果工序名有比例且其后为1到14，则工价比例取比例后数字；否则取编辑处的工价比例；
                {

                    // For "x比例3", the split gives ["x","3"] and FloatRatio is sent as "3". "比例3"
                    // gives ["","3"], also "3". "x比例15" or "x比例" keep the edited FloatRatio.
                    String[] nameArray = data.Name.trim().split("比例");
                    if (nameArray.length >= 2) {
                        // Only the exact texts "1" to "14" are taken from the name; anything else
                        // after the split falls back to the row's FloatRatio.
                        if (nameArray[1].equals("1") ||
                                nameArray[1].equals("2") ||
                                nameArray[1].equals("3") ||
                                nameArray[1].equals("4") ||
                                nameArray[1].equals("5") ||
                                nameArray[1].equals("6") ||
                                nameArray[1].equals("7") ||
                                nameArray[1].equals("8") ||
                                nameArray[1].equals("9") ||
                                nameArray[1].equals("10") ||
                                nameArray[1].equals("11") ||
                                nameArray[1].equals("12") ||
                                nameArray[1].equals("13") ||
                                nameArray[1].equals("14")
                                ) {
                            item.put("FloatRatio", nameArray[1]);
                        } else {
                            item.put("FloatRatio", data.FloatRatio);
                        }
                    } else {
                        item.put("FloatRatio", data.FloatRatio);
                    }
                } else {
                    item.put("FloatRatio", data.FloatRatio);
                }


                // ReworkRatio and Remark go as stored, which may be null for rows added on this
                // screen.
                item.put("ReworkRatio", data.ReworkRatio);
                item.put("Remark", data.Remark);
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown while building, the rows built so far are returned.
        return array;
    }

    /**
     * Writes the wage captions of the given header with each column's total. Values that do not
     * parse as a double, e.g. "" or null, are skipped.
     */
    private void setHeadBar(ViewHolderHead holder) {
        int position = lv_table.getFirstVisiblePosition();
        System.out.println("position" + position);
        // Returns early while the extra rows are at the top, so their captions stay as setHeadText
        // set them.
        if (position >= procedures.size() + 1) return;
        double t1 = 0d;
        double t2 = 0d;
        double t3 = 0d;
        double t4 = 0d;
        double t5 = 0d;
        // Five separate try blocks let one bad wage skip only that wage, not the rest of the row.
        for (int i = 0; i < procedures.size(); i++) {
            try {
                t1 += Double.parseDouble(procedures.get(i).Wages1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t2 += Double.parseDouble(procedures.get(i).Wages2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t3 += Double.parseDouble(procedures.get(i).Wages3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t4 += Double.parseDouble(procedures.get(i).Wages4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                t5 += Double.parseDouble(procedures.get(i).Wages5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 不刷新工序的价格也计入工价1合计
        for (int i = 0; i < orderNotFresInfos.size(); i++) {
            try {
                t1 += Double.parseDouble(orderNotFresInfos.get(i).JiaGe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Totals are rounded to 3 places and shown as double: 12.5 + 0.25 gives "(12.75)", and 3
        // gives "(3.0)".
        BigDecimal b1 = new BigDecimal(t1);
        BigDecimal b2 = new BigDecimal(t2);
        BigDecimal b3 = new BigDecimal(t3);
        BigDecimal b4 = new BigDecimal(t4);
        BigDecimal b5 = new BigDecimal(t5);
        holder.v3.setText(titles1[2] + "(" + b1.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        // The ratio, remark and rework captions get no totals.
        holder.v4.setText(titles1[3]);
        holder.v5.setText(titles1[4] + "(" + b2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v6.setText(titles1[5] + "(" + b3.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v7.setText(titles1[6]);
        holder.v8.setText(titles1[7] + "(" + b4.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v9.setText(titles1[8] + "(" + b5.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() + ")");
        holder.v10.setText(titles1[9]);
    }

    /**
     * A row with an empty ID exists only on this screen, so it is removed locally at the given
     * position. The same row is removed from proceduresAll, which holds more rows than procedures
     * while a page is shown.
     */
    private void deleteProcedure(final String procedureID, final int position) {
        // An empty ID never goes to the server; the row is removed from the shown list and from
        // proceduresAll.
        if (TextUtils.isEmpty(procedureID)) {
            if (procedures.size() > 0) {
                proceduresAll.remove(procedures.remove(position));
                produceAdapter.notifyDataSetChanged();
            }
            return;
        }
        // In mode "0", the row is deleted on the server first. On success it is removed locally
        // from both lists and from the extra rows with the same ID, and the data is reloaded.
        if (isMainCome.equals("0")) {
            HttpRequestUtil.erpDeleteAllByprocedureID(procedureID, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    int size = procedures.size();
                    if (size > 0) {
                        // Scans from the end and removes only the first match, then stops.
                        for (int i = size - 1; i >= 0; i--) {
                            if (procedureID.equals(procedures.get(i).ID)) {
                                proceduresAll.remove(procedures.remove(i));
                                produceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }


                    // An extra row with the same ID is removed as well.
                    int size2 = orderNotFresInfos.size();
                    if (size2 > 0) {
                        for (int i = size2 - 1; i >= 0; i--) {
                            if (procedureID.equals(orderNotFresInfos.get(i).ID)) {
                                orderNotFresInfos.remove(i);
                                produceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // The reload replaces the local lists with the server's state after the
                    // delete.
                    getData();
                }

                @Override
                public void Failure() {
                }

                @Override
                public void Start() {

                }
            });
        } else {
            // Outside mode "0", the delete stays local; the row disappears from the server only
            // when the list is saved again.
            int size = procedures.size();
            if (size > 0) {
                for (int i = size - 1; i >= 0; i--) {
                    if (procedureID.equals(procedures.get(i).ID)) {
                        proceduresAll.remove(procedures.remove(i));
                        produceAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes on the server by the given ID, sent in both request fields, then reloads whether it
     * succeeded or failed.
     */
    private void deleteProcedure2(String procedureID) {
        // An empty ID makes no request and no reload.
        if (TextUtils.isEmpty(procedureID)) return;
        HttpRequestUtil.erpDeleteAllByprocedureID2(procedureID, procedureID, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                getData();
            }

            @Override
            public void Failure() {
                getData();
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Rebuilds the quick-add list: six configured names, then a blank entry and an edit entry.
     */
    private void setGongxuBar() {
        gongxus.clear();
        for (int i = 0; i < 6; i++) {
            // Slot i reads the saved key "default2Gongxus"+i and falls back to the built-in list
            // when empty.
            String defaultGongxu = UserMsgSp.getStringDataByKey("default2Gongxus" + i, "");
            if (TextUtils.isEmpty(defaultGongxu) && i < ErpFastGongxu2Activity.defaultGongxus.length) {
                defaultGongxu = ErpFastGongxu2Activity.defaultGongxus[i];
            }
            GongXu gongXu = new GongXu();
            String[] s = defaultGongxu.split(",");
            // Keeps the part before the first comma: "cut,0.5" shows "cut". A value of only commas
            // splits to an empty array and shows the whole value.
            gongXu.Name = s.length > 0 ? s[0] : "" + defaultGongxu;
            gongxus.add(gongXu);
        }
        // The last two entries are fixed; GongxuAdapter handles them by position as blank and
        // edit.
        GongXu kongbai = new GongXu();
        kongbai.Name = "空白";
        gongxus.add(kongbai);
        GongXu bianji = new GongXu();
        bianji.Name = "编辑";
        gongxus.add(bianji);

        // A new adapter is set each time, so the list reads the new gongxus.
        lv_gongxu.setAdapter(null);
        lv_gongxu.setAdapter(new GongxuAdapter());
    }

    /**
     * Sends the extra rows as the style's default extra procedures, then reloads and opens
     * ErpFuGaiDialog.
     */
    private void addgongxunotfreshDefault() {
        // In mode "0", it needs orderInfo for the style ID.
        if (orderInfo == null && isMainCome.equals("0")) {
            return;
        }


        // Builds "name:price" pairs joined by a full-width comma, e.g. "a:1，b:2"; the trailing
        // comma is then removed.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < orderNotFresInfos.size(); i++) {
            sb.append(orderNotFresInfos.get(i).GXName + ":" + orderNotFresInfos.get(i).JiaGe + "，");
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            sb.deleteCharAt(sb.length() - 1);

        }

        // Mode "0" uses the order's style; other modes use the style from the name lookup.
        String ID;
        if (isMainCome.equals("0")) {
            ID = orderInfo.StyleID;
        } else {
            ID = defaultStyleID;

        }

        // With no extra rows, a fixed two-entry default text is sent instead of an empty one.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append("裁床:0，外发:0");
        }

        HttpRequestUtil.erpAddgongxunotfreshDefault(isMainCome, ID, sb.toString(), new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                SingleToask.showMsg("保存默认工序工价成功", ErpProduceActivity.this.mContext);
                getData();

                // ErpFuGaiDialog opens on the style just saved, with its shown name.
                new ErpFuGaiDialog(ErpProduceActivity.this, defaultStyleID, tv_kuan.getText().toString().trim()).show();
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
     * Saves procedures as the style's defaults, with a summary of totals and counts, then saves
     * the extra rows as defaults.
     */
    private void saveDefaultProcedure() {
        // Flag 2 keys the rows by defaultStyleID; null means an empty name was reported.
        final JSONArray data = getSaveData(2);
        if (data == null) return;
        if (data.length() < 1) {
            SingleToask.showMsg("没有数据可操作", mContext);
            return;
        }

        // Same name checks as saveProduceData, with their own toasts.
        gxNameArray.clear();


        for (int i = 0; i < data.length(); i++) {
            try {
                String gxName = data.getJSONObject(i).getString("Name");
                System.out.println("gxName==========" + gxName);
                if (gxName.contains(" ") || gxName.contains(".")) {
                    SingleToask.showMsg("工序名不能包含空格或者.,请检查再保存或者退出再编辑", mContext);
                    return;
                }

                if (gxNameArray.contains(gxName)) {
                    SingleToask.showMsg("有相同工序名,请检查再保存或者退出再编辑", mContext);
                    return;
                }
                gxNameArray.add(gxName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String gongJiaAll = "";
        // The summary is sent only when the totals are not zero. Procedures 12.5 and extras 3 give
        // "12.50+3.00" before NumberUtil.subZeroAndDot is applied to each part.
        if (getGongjiaTop() + getGongjiaBotoom() != 0) {
            DecimalFormat df = new DecimalFormat("#.00");
            gongJiaAll = NumberUtil.subZeroAndDot(String.format("%.2f", getGongjiaTop())) + "+" + NumberUtil.subZeroAndDot(String.format("%.2f", getGongjiaBotoom()));

        }


        String userCount = "";
        // The count is set only when procedures is non-empty: 8 procedures and 2 extra rows give
        // "(8+2)".
        if (procedures.size() + procedures.size() != 0) {
            userCount = "(" + procedures.size() + "+" + orderNotFresInfos.size() + ")";
        }


        HttpRequestUtil.erpAddProceduredefault(data, "", userCount, gongJiaAll, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                // The extra-row defaults are sent only after the procedure defaults succeed.
                addgongxunotfreshDefault();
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
     * Adds all five wages of every row in procedures, skipping values that do not parse: wages
     * "1", "0.5", "", "0", "0" give 1.5.
     */
    private double getGongjiaTop() {
        double temp = 0;
        for (int i = 0; i < procedures.size(); i++) {
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                temp = temp + Double.parseDouble(procedures.get(i).Wages5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * Adds JiaGe of every extra row, skipping values that do not parse.
     */
    private double getGongjiaBotoom() {
        double temp = 0;
        for (OrderNotFresInfo item : orderNotFresInfos) {
            try {
                temp = temp + Double.parseDouble(item.JiaGe);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return temp;
    }

    /**
     * Handles the quick procedure editor (request 1) and the extra-row editor (request 3). Result
     * 1 adds a name; results 2 and 21 add rows from a packed text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1)
        {
            // Result 1 carries one name, added as a row numbered from the shown list size.
            String gongxu = data.getStringExtra("gongxu");
            Procedure procedure = new Procedure();
            procedure.ProcedureNo = "" + (procedures.size() + 1);
            procedure.Name = "" + gongxu;
            procedures.add(procedure);
            proceduresAll.add(procedure);
            produceAdapter.notifyDataSetChanged();
            setGongxuBar();
            lv_table.setSelection(procedures.size() - 3);

        } else if (requestCode == 1 && resultCode == 2)
        {
            System.out.println("12345678910");
            // Result 2 packs rows as "name,wages1,wages2,number", separated by ";". Missing parts
            // give "" for the wages and the next number.
            String gongxuDatas = data.getStringExtra("gongxuDatas");
            if (!TextUtils.isEmpty(gongxuDatas))
            {
                String[] gongxuArr = gongxuDatas.split(";");
                if (gongxuArr != null)
                {
                    for (int i = 0; i < gongxuArr.length; i++)
                    {
                        String gongxuInfo = gongxuArr[i];
                        // "cut,1" gives Name "cut", Wages1 "1", Wages2 "" and the next number.
                        String[] infoStr = gongxuInfo.split(",");
                        if (infoStr != null && infoStr.length > 0)
                        {
                            Procedure procedure = new Procedure();

                            procedure.Name = (infoStr.length > 0) ? infoStr[0] : gongxuInfo;
                            procedure.Wages1 = (infoStr.length > 1) ? infoStr[1] : "";
                            procedure.Wages2 = (infoStr.length > 2) ? infoStr[2] : "";
                            // procedures.size() grows with each row added in this loop, so rows
                            // without a number get consecutive numbers.
                            procedure.ProcedureNo = (infoStr.length > 3) ? infoStr[3] : (procedures.size() + 1) + "";

                            System.out.println("12345678910" + "procedureNO======" + procedure.ProcedureNo);

                            // Replace any existing procedure with the same number, keeping its ID
                            List<Procedure> procedureList = new ArrayList<>();
                            List<Procedure> procedureListDis = new ArrayList<>();
                            // Rows with the same number are taken out and their ID goes to the new
                            // row, so saving updates that row instead of adding one: "cut,1,2,5"
                            // over a row numbered "5" keeps that row's ID.
                            for (int j = 0; j < proceduresAll.size(); j++)
                            {
                                if (!proceduresAll.get(j).ProcedureNo.equals(procedure.ProcedureNo))
                                    procedureList.add(proceduresAll.get(j));
                                else
                                    procedure.ID = proceduresAll.get(j).ID;
                            }
                            for (int j = 0; j < procedures.size(); j++)
                            {
                                if (!procedures.get(j).ProcedureNo.equals(procedure.ProcedureNo))
                                    procedureListDis.add(procedures.get(j));
                                else
                                    procedure.ID = procedures.get(j).ID;
                            }


                            // Both lists are rebuilt without the old row and the new row goes to
                            // the end, so a replaced row moves to the bottom.
                            procedures.clear();
                            proceduresAll.clear();
                            procedures.addAll(procedureListDis);
                            proceduresAll.addAll(procedureList);
                            procedures.add(procedure);
                            proceduresAll.add(procedure);
                        }
                    }
                    // One redraw after all rows; the quick-add list is rebuilt and the table
                    // scrolls to the end.
                    produceAdapter.notifyDataSetChanged();
                    setGongxuBar();
                    lv_table.setSelection(procedures.size() - 3);
                }
            }
        } else if (requestCode == 3 && resultCode == 2)
        {
            // Request 3 packs extra rows as "name,price", separated by ";".
            String gongxuDatas = data.getStringExtra("gongxuDatas");
            if (!TextUtils.isEmpty(gongxuDatas))
            {
                String[] gongxuArr = gongxuDatas.split(";");
                if (gongxuArr != null)
                {
                    // gxNames joins "name:price" with ASCII commas, e.g. "a:1,b:2", for
                    // erpAddProcedureNotFresh.
                    String gxNames = "";
                    for (int i = 0; i < gongxuArr.length; i++)
                    {
                        String gongxuInfo = gongxuArr[i];
                        String[] infoStr = gongxuInfo.split(",");
                        if (infoStr != null && infoStr.length > 0)
                        {
                            OrderNotFresInfo orderNotFresInfo = new OrderNotFresInfo();
                            // New extra rows get GXID "0" and BeiZhu "0", as in
                            // showAddStyleDialog.
                            orderNotFresInfo.GXID = "0";
                            orderNotFresInfo.GXName = (infoStr.length > 0) ? infoStr[0] : gongxuInfo;
                            orderNotFresInfo.JiaGe = (infoStr.length > 1) ? infoStr[1] : "";
                            orderNotFresInfo.BeiZhu = "0";
                            orderNotFresInfos.add(orderNotFresInfo);
                            if (TextUtils.isEmpty(gxNames))
                                gxNames = orderNotFresInfo.GXName + ":" + orderNotFresInfo.JiaGe;
                            else
                                gxNames += "," + orderNotFresInfo.GXName + ":" + orderNotFresInfo.JiaGe;
                        }
                    }

                    if (!TextUtils.isEmpty(gxNames))
                    {
                        // The rows are sent right away with the order's style. On success the
                        // extra rows are reloaded from the server, which replaces the local ones
                        // added above.
                        HttpRequestUtil.erpAddProcedureNotFresh(orderInfo.StyleID, gxNames, new HttpResponseHandler(mContext)
                        {
                            @Override
                            public void Success()
                            {
                                SingleToask.showMsg("添加工序成功", ErpProduceActivity.this.mContext);
                                getSyleData(oid, defaultStyleID);
                            }

                            @Override
                            public void Failure()
                            {
                            }

                            @Override
                            public void Start()
                            {

                            }
                        });
                    }
                    produceAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1 && resultCode == 21)
        {
            // Result 21 adds the rows like result 2 but never replaces one, so a repeated number
            // stays twice.
            System.out.println("12345678910");
            String gongxuDatas = data.getStringExtra("gongxuDatas");
            if (!TextUtils.isEmpty(gongxuDatas))
            {
                String[] gongxuArr = gongxuDatas.split(";");
                if (gongxuArr != null)
                {
                    for (int i = 0; i < gongxuArr.length; i++)
                    {
                        String gongxuInfo = gongxuArr[i];
                        String[] infoStr = gongxuInfo.split(",");
                        if (infoStr != null && infoStr.length > 0)
                        {
                            Procedure procedure = new Procedure();

                            procedure.Name = (infoStr.length > 0) ? infoStr[0] : gongxuInfo;
                            procedure.Wages1 = (infoStr.length > 1) ? infoStr[1] : "";
                            procedure.Wages2 = (infoStr.length > 2) ? infoStr[2] : "";
                            procedure.ProcedureNo = (infoStr.length > 3) ? infoStr[3] : (procedures.size() + 1) + "";

                            System.out.println("12345678910" + "procedureNO======" + procedure.ProcedureNo);

                            // The lists are copied and rebuilt whole; the new row is appended to
                            // both.
                            List<Procedure> procedureList = new ArrayList<>();
                            List<Procedure> procedureListDis = new ArrayList<>();
                            for (int j = 0; j < proceduresAll.size(); j++)
                            {
                                procedureList.add(proceduresAll.get(j));
                            }
                            for (int j = 0; j < procedures.size(); j++)
                            {
                                procedureListDis.add(procedures.get(j));
                            }

                            procedures.clear();
                            proceduresAll.clear();
                            procedures.addAll(procedureListDis);
                            proceduresAll.addAll(procedureList);
                            procedures.add(procedure);
                            proceduresAll.add(procedure);
                        }
                    }
                    produceAdapter.notifyDataSetChanged();
                    setGongxuBar();
                    lv_table.setSelection(procedures.size() - 3);
                }
            }

        }
    }

    /**
     * Cells of one data row: v1 to v10 are the editable columns and v11 is a name cell that shows
     * instead of v1.
     */
    public class ViewHolder
    {
        LinearLayout ly_item_parent;
        EditText v1;
        EditText v2;
        EditText v3;
        EditText v4;
        EditText v5;
        EditText v6;
        EditText v7;
        EditText v8;
        EditText v9;
        EditText v10;

        TextView v11;
        /**
         * Holds v1 to v10 in order, so a cell tag's column number picks the cell to focus.
         */
        List<EditText> views;

        public void setViews()
        {
            views = new ArrayList();
            views.add(v1);
            views.add(v2);
            views.add(v3);
            views.add(v4);
            views.add(v5);
            views.add(v6);
            views.add(v7);
            views.add(v8);
            views.add(v9);
            views.add(v10);
        }
    }

    /**
     * Sizes a data row like the header so the columns line up.
     */
    private void setViewHolder(ViewHolder viewHolder)
    {
        if (CommonUtils.isLandscape(mContext))
        {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);

        } else
        {
            // Portrait data rows are 20dp taller than the header row.
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP + 20, mContext);
        }
        // Widths are fractions of the screen width: landscape on 1080px gives v1 270px and v2
        // 54px. v11 gets v1's width, since the two take turns.
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext))
        {
            viewHolder.v1.setWidth((int) (screenWidth * 0.25));
            viewHolder.v11.setWidth((int) (screenWidth * 0.25));
            viewHolder.v2.setWidth((int) (screenWidth * 0.05));
            viewHolder.v3.setWidth((int) (screenWidth * 0.15));
            viewHolder.v4.setWidth((int) (screenWidth * 0.15));
            viewHolder.v5.setWidth((int) (screenWidth * 0.15));
            viewHolder.v6.setWidth((int) (screenWidth * 0.15));
            viewHolder.v7.setWidth((int) (screenWidth * 0.15));
            viewHolder.v8.setWidth((int) (screenWidth * 0.15));
            viewHolder.v9.setWidth((int) (screenWidth * 0.1));
            viewHolder.v10.setWidth((int) (screenWidth * 0.15));
        } else
        {
            viewHolder.v1.setWidth((int) (screenWidth * 0.4));
            viewHolder.v11.setWidth((int) (screenWidth * 0.4));
            viewHolder.v2.setWidth((int) (screenWidth * 0.1));
            viewHolder.v3.setWidth((int) (screenWidth * 0.2));
            viewHolder.v4.setWidth((int) (screenWidth * 0.2));
            viewHolder.v5.setWidth((int) (screenWidth * 0.2));
            viewHolder.v6.setWidth((int) (screenWidth * 0.2));
            viewHolder.v7.setWidth((int) (screenWidth * 0.2));
            viewHolder.v8.setWidth((int) (screenWidth * 0.2));
            viewHolder.v9.setWidth((int) (screenWidth * 0.2));
            viewHolder.v10.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * Same column widths as setViewHolder, applied to a header.
     */
    private void setViewHolderHead(ViewHolderHead viewHolderHead)
    {
        if (CommonUtils.isLandscape(mContext))
        {
            viewHolderHead.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);

        } else
        {
            viewHolderHead.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext))
        {
            viewHolderHead.v1.setWidth((int) (screenWidth * 0.25));
            viewHolderHead.v2.setWidth((int) (screenWidth * 0.05));
            viewHolderHead.v3.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v4.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v5.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v6.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v7.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v8.setWidth((int) (screenWidth * 0.15));
            viewHolderHead.v9.setWidth((int) (screenWidth * 0.1));
            viewHolderHead.v10.setWidth((int) (screenWidth * 0.15));
        } else
        {
            viewHolderHead.v1.setWidth((int) (screenWidth * 0.4));
            viewHolderHead.v2.setWidth((int) (screenWidth * 0.1));
            viewHolderHead.v3.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v4.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v5.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v6.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v7.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v8.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v9.setWidth((int) (screenWidth * 0.2));
            viewHolderHead.v10.setWidth((int) (screenWidth * 0.2));
        }
    }

    /**
     * Switches the floating header between the two sections by the first visible row. With 5
     * procedures, positions 0 to 5 use titles1 and position 6 on uses titles2.
     */
    public void setHeadText()
    {
        String tableName = "";

        String[] headV;
        // Rows up to the procedure count use the procedure headers
        if (lv_table.getFirstVisiblePosition() < procedures.size() + 1)
        {
            tableName = titleNames[0];
            headV = titles1;
            viewHolderHead.tv_table_name.setVisibility(View.GONE);

        } else
        {
            tableName = titleNames[0] + "," + titleNames[1];
            headV = titles2;
            viewHolderHead.tv_table_name.setVisibility(View.VISIBLE);
        }
        viewHolderHead.tv_table_name.setText(tableName);

        // Only v1 to v4 change; v5 to v10 keep the text they had.
        viewHolderHead.v1.setText(headV[0]);
        viewHolderHead.v2.setText(headV[1]);
        viewHolderHead.v3.setText(headV[2]);
        viewHolderHead.v4.setText(headV[3]);
        // Totals are written last; they leave the captions alone while the extra rows are at the
        // top.
        setHeadBar(viewHolderHead);
    }

    /**
     * Loads the order header and the extra rows, and redraws the table.
     */
    private void getSyleData(String id, String styleId)
    {
        // isMainCome must be numeric here, since it is parsed with Integer.parseInt.
        HttpRequestUtil.erpGetOrderNotFreshByOid(id, packingid, styleId, Integer.parseInt(isMainCome), new HttpResponseHandler(mContext)
        {
            @Override
            public void Success()
            {
                Gson gson = new Gson();
                try
                {
                    System.out.println("httpParse == " + httpParse.returnData);

                    JSONObject jsonObject = new JSONObject(httpParse.returnData);

                    if (jsonObject.has("OrderInfo"))
                    {
                        // orderInfo is taken only in mode "0"; other modes leave it as it was.
                        if (isMainCome.equals("0"))
                        {
                            String orderInfoStr = jsonObject.getString("OrderInfo");
                            List<OrderInfo> orderInfos = gson.fromJson(orderInfoStr, new TypeToken<List<OrderInfo>>()
                            {
                            }.getType());
                            if (orderInfos != null && orderInfos.size() > 0)
                            {
                                orderInfo = orderInfos.get(0);
                            }
                        }
                    }

                    // Without OrderNotFresInfo, the extra rows become empty, since the clear below
                    // always runs.
                    List<OrderNotFresInfo> orderNotFresInfoList = new ArrayList<>();
                    if (jsonObject.has("OrderNotFresInfo"))
                    {
                        String orderNotFresInfoListStr = jsonObject.getString("OrderNotFresInfo");
                        orderNotFresInfoList = gson.fromJson(orderNotFresInfoListStr, new TypeToken<List<OrderNotFresInfo>>()
                        {
                        }.getType());
                    }
                    orderNotFresInfos.clear();
                    if (orderNotFresInfoList != null)
                    {
                        orderNotFresInfos.addAll(orderNotFresInfoList);
                    }
                    produceAdapter.notifyDataSetChanged();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure()
            {

            }

            @Override
            public void Start()
            {

            }
        });
    }

    /**
     * Adds an extra row by name. Mode "0" sends it to the server at once with price "0"; other
     * modes keep it locally until save.
     */
    private void showAddStyleDialog()
    {
        if (isMainCome.equals("0"))
        {
            if (orderInfo == null)
                return;
            if (TextUtils.isEmpty(orderInfo.StyleID))
                return;
            new EditDialog(mContext, "添加工序", "输入工序名", new EditDialog.IListener()
            {
                @Override
                public void onResult(String s)
                {
                    // The row goes as "name:0", the same format addgongxunotfreshDefault uses.
                    HttpRequestUtil.erpAddProcedureNotFresh(orderInfo.StyleID, s + ":0", new HttpResponseHandler(ErpProduceActivity.this.mContext)
                    {
                        @Override
                        public void Success()
                        {
                            SingleToask.showMsg("添加工序成功", ErpProduceActivity.this.mContext);
                            getSyleData(oid, defaultStyleID);
                        }

                        @Override
                        public void Failure()
                        {
                        }

                        @Override
                        public void Start()
                        {

                        }
                    });
                }
            }).show();
        } else
        {
            new EditDialog(mContext, "添加工序", "输入工序名", new EditDialog.IListener()
            {
                @Override
                public void onResult(String s)
                {
                    // The local row has no ID; getStyleSaveData sends it with the other rows on
                    // save.
                    OrderNotFresInfo orderNotFresInfo = new OrderNotFresInfo();
                    orderNotFresInfo.GXID = "0";
                    orderNotFresInfo.GXName = s;
                    orderNotFresInfo.JiaGe = "0";
                    orderNotFresInfo.BeiZhu = "0";
                    orderNotFresInfos.add(orderNotFresInfo);
                    produceAdapter.notifyDataSetChanged();
                }
            }).show();
        }
    }

    /**
     * Saves the extra rows first and the procedures only after they succeed. With no extra rows,
     * it goes straight to the procedures.
     */
    private void saveStyleData()
    {
        JSONArray saveJsons = getStyleSaveData();
        if (saveJsons.length() < 1)
        {
            saveProduceData();
            return;
        }
        // If this request fails, the procedures are not saved.
        HttpRequestUtil.erpAddOrderNotFresh(saveJsons, new HttpResponseHandler(mContext)
        {
            @Override
            public void Success()
            {
                saveProduceData();
            }

            @Override
            public void Failure()
            {

            }

            @Override
            public void Start()
            {

            }
        });
    }

    /**
     * Builds one JSON object per extra row, with the slot fields 2 to 5 whose YGGH is filled.
     */
    private JSONArray getStyleSaveData() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < orderNotFresInfos.size(); i++) {
                JSONObject object = new JSONObject();
                // j picks one slot per pass: 1 to 4 give slots 2 to 5.
                for (int j = 0; j<5; j++) {
                    if (j == 0) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH1) && !"null".equals(orderNotFresInfos.get(i).YGGH1)) {
                        }
                    }
                    if (j == 1) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH2) && !"null".equals(orderNotFresInfos.get(i).YGGH2)) {
                            if (orderNotFresInfos.get(i).ID2 != null) {
                                object.put("ID2", orderNotFresInfos.get(i).ID2);
                            } else
                                object.put("ID2", "");
                            object.put("YGID2", orderNotFresInfos.get(i).YGID2);
                            object.put("YGGH2", orderNotFresInfos.get(i).YGGH2);
                            object.put("ShuLiang2", orderNotFresInfos.get(i).ShuLiang2);
                            // Workid is sent as the slot number, e.g. 3 for slot 3, not the stored
                            // Workid value.
                            object.put("Workid2", j+1);
                        }
                    }
                    if (j == 2) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH3) && !"null".equals(orderNotFresInfos.get(i).YGGH3)) {
                            if (orderNotFresInfos.get(i).ID3 != null)
                                object.put("ID3", orderNotFresInfos.get(i).ID3);
                            else
                                object.put("ID3", "");
                            object.put("YGID3", orderNotFresInfos.get(i).YGID3);
                            object.put("YGGH3", orderNotFresInfos.get(i).YGGH3);
                            object.put("ShuLiang3", orderNotFresInfos.get(i).ShuLiang3);
                            object.put("Workid3", j+1);
                        }
                    }
                    if (j == 3) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH4) && !"null".equals(orderNotFresInfos.get(i).YGGH4)) {
                            if (orderNotFresInfos.get(i).ID4 != null)
                                object.put("ID4", orderNotFresInfos.get(i).ID4);
                            else
                                object.put("ID4", "");
                            object.put("YGID4", orderNotFresInfos.get(i).YGID4);
                            object.put("YGGH4", orderNotFresInfos.get(i).YGGH4);
                            object.put("ShuLiang4", orderNotFresInfos.get(i).ShuLiang4);
                            object.put("Workid4", j+1);
                        }
                    }
                    if (j == 4) {
                        if (!TextUtils.isEmpty(orderNotFresInfos.get(i).YGGH5) && !"null".equals(orderNotFresInfos.get(i).YGGH5)) {
                            if (orderNotFresInfos.get(i).ID5 != null)
                                object.put("ID5", orderNotFresInfos.get(i).ID5);
                            else
                                object.put("ID5", "");
                            object.put("YGID5", orderNotFresInfos.get(i).YGID5);
                            object.put("YGGH5", orderNotFresInfos.get(i).YGGH5);
                            object.put("ShuLiang5", orderNotFresInfos.get(i).ShuLiang5);
                            object.put("Workid5", j+1);
                        }
                    }
                }
                // The row's own ID, StyleID from the order, and name, price and remark follow.
                object.put("ID", orderNotFresInfos.get(i).ID);
                object.put("StyleID", orderInfo.StyleID);
                object.put("GXID", orderNotFresInfos.get(i).GXID);
                object.put("GXName", orderNotFresInfos.get(i).GXName);
                object.put("JiaGe", orderNotFresInfos.get(i).JiaGe);
                object.put("BeiZhu", orderNotFresInfos.get(i).BeiZhu);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Draws the style panel from spinnerContents. A tap selects the style and reloads the table.
     */
    public class KuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return spinnerContents.size();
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
            ViewHolder holder;
            // Rows are reused through the holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview4, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.pacAdress3 = (TextView) convertView.findViewById(R.id.tv_apcAdress3);
                holder.pacAdress4 = (TextView) convertView.findViewById(R.id.tv_apcAdress4);
                holder.llRoot = (LinearLayout) convertView.findViewById(R.id.llRoot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // selectIndex is a position in spinnerALL, so the highlight follows the unfiltered
            // order.
            if (selectIndex == position) {
                holder.llRoot.setBackgroundColor(getResources().getColor(R.color.color_blue));
            } else {
                holder.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_title.setText(spinnerContents.get(position).getCategoryName());

            String pacadress3 = spinnerContents.get(position).getPicadress3();
            String pacadress4 = spinnerContents.get(position).getPicadress4();
            // Empty or "null" picture lines are hidden.
            if (TextUtils.isEmpty(pacadress3) || "null".equals(pacadress3)) {
                holder.pacAdress3.setVisibility(View.GONE);
            } else {
                holder.pacAdress3.setVisibility(View.VISIBLE);
                holder.pacAdress3.setText(pacadress3);
            }
            if (TextUtils.isEmpty(pacadress4) || "null".equals(pacadress4)) {
                holder.pacAdress4.setVisibility(View.GONE);
            } else {
                holder.pacAdress4.setVisibility(View.VISIBLE);
                holder.pacAdress4.setText(pacadress4);
            }

            // Selects by name in spinnerALL, because the tapped position belongs to the filtered
            // list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String categoryName = spinnerContents.get(position).getCategoryName();
                    int matchIndex = -1;
                    for (int i = 0; i < spinnerALL.size(); i++) {
                        if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                            matchIndex = i;
                            break;
                        }
                    }
                    // oid and defaultStyleID both take the style ID, then getData reloads
                    // procedures and extra rows.
                    if (matchIndex != -1) {
                        tv_kuan.setText(spinnerALL.get(matchIndex).getCategoryName());
                        oid = spinnerID.get(matchIndex);
                        defaultStyleID = oid;
                        selectIndex = matchIndex;
                        notifyDataSetChanged();
                        getData();
                    }
                    // Clearing the search triggers initEditSearch, which shows the full list
                    // again.
                    edit_local_search.setText("");
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView pacAdress3;
            TextView pacAdress4;
            LinearLayout llRoot;
        }

    }

    /**
     * Row layout: 0 header, 1 to n procedures, n+1 second header, then the extra rows.
     */
    public class ProduceAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {

        @Override
        public int getCount() {
            // 3 procedures and 2 extra rows give 7 rows: 0, 1-3, 4, 5-6.
            return procedures.size() + orderNotFresInfos.size() + 2;
        }

        /**
         * Type 0 is a header row, type 1 a data row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else if (position == (procedures.size() + 1)) {
                return 0;
            } else {
                return 1;
            }
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every bind, so no row keeps listeners or tags from
            // another row.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.head_erp_produce, null);
                ViewHolderHead holder = new ViewHolderHead();

                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.tv_table_name = (TextView) convertView.findViewById(R.id.tv_table_name);
                holder.v1 = (TextView) convertView.findViewById(R.id.v1);
                holder.v2 = (TextView) convertView.findViewById(R.id.v2);
                holder.v3 = (TextView) convertView.findViewById(R.id.v3);
                holder.v4 = (TextView) convertView.findViewById(R.id.v4);
                holder.v5 = (TextView) convertView.findViewById(R.id.v5);
                holder.v6 = (TextView) convertView.findViewById(R.id.v6);
                holder.v7 = (TextView) convertView.findViewById(R.id.v7);
                holder.v8 = (TextView) convertView.findViewById(R.id.v8);
                holder.v9 = (TextView) convertView.findViewById(R.id.v9);
                holder.v10 = (TextView) convertView.findViewById(R.id.v10);

                setViewHolderHead(holder);
                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);

                String name;
                String[] titles;
                // The first header uses the procedure captions; the second uses the extra-row
                // captions, and its v1 adds an extra row.
                if (position == 0) {
                    name = titleNames[0];
                    titles = titles1;
                    holder.tv_table_name.setVisibility(View.GONE);
                } else {
                    holder.v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAddStyleDialog();
                        }
                    });
                    name = titleNames[0] + "," + titleNames[1];
                    holder.tv_table_name.setVisibility(View.VISIBLE);
                    titles = titles2;
                }

                holder.tv_table_name.setText(name);
                holder.v1.setText(titles[0]);
                holder.v2.setText(titles[1]);
                holder.v3.setText(titles[2]);
                holder.v4.setText(titles[3]);
                holder.v5.setText(titles[4]);
                holder.v6.setText(titles[5]);
                holder.v7.setText(titles[6]);
                holder.v8.setText(titles[7]);
                holder.v9.setText(titles[8]);
                holder.v10.setText(titles[9]);

            } else {
                // Fresh inflation means v5 to v10 start enabled, so only the extra-row branch
                // needs to set enabled state.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_produce_table, null);
                final ViewHolder holder = new ViewHolder();

                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.v1 = (EditText) convertView.findViewById(R.id.v1);
                holder.v11 = (TextView) convertView.findViewById(R.id.v11);
                holder.v2 = (EditText) convertView.findViewById(R.id.v2);
                holder.v3 = (EditText) convertView.findViewById(R.id.v3);
                holder.v4 = (EditText) convertView.findViewById(R.id.v4);
                holder.v5 = (EditText) convertView.findViewById(R.id.v5);
                holder.v6 = (EditText) convertView.findViewById(R.id.v6);
                holder.v7 = (EditText) convertView.findViewById(R.id.v7);
                holder.v8 = (EditText) convertView.findViewById(R.id.v8);
                holder.v9 = (EditText) convertView.findViewById(R.id.v9);
                holder.v10 = (EditText) convertView.findViewById(R.id.v10);

                setViewHolder(holder);
                holder.setViews();
                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);

                // Each cell is tagged "column:row", which onTouch reads into selectX and selectY.
                holder.v1.setOnTouchListener(this);
                holder.v1.setOnFocusChangeListener(this);
                holder.v1.setTag("0:" + position);
                holder.v2.setOnTouchListener(this);
                holder.v2.setOnFocusChangeListener(this);
                holder.v2.setTag("1:" + position);
                holder.v3.setOnTouchListener(this);
                holder.v3.setOnFocusChangeListener(this);
                holder.v3.setTag("2:" + position);
                holder.v4.setOnTouchListener(this);
                holder.v4.setOnFocusChangeListener(this);
                holder.v4.setTag("3:" + position);
                holder.v5.setOnTouchListener(this);
                holder.v5.setOnFocusChangeListener(this);
                holder.v5.setTag("4:" + position);
                holder.v6.setOnTouchListener(this);
                holder.v6.setOnFocusChangeListener(this);
                holder.v6.setTag("5:" + position);
                holder.v7.setOnTouchListener(this);
                holder.v7.setOnFocusChangeListener(this);
                holder.v7.setTag("6:" + position);
                holder.v8.setOnTouchListener(this);
                holder.v8.setOnFocusChangeListener(this);
                holder.v8.setTag("7:" + position);
                holder.v9.setOnTouchListener(this);
                holder.v9.setOnFocusChangeListener(this);
                holder.v9.setTag("8:" + position);
                holder.v10.setOnTouchListener(this);
                holder.v10.setOnFocusChangeListener(this);
                holder.v10.setTag("9:" + position);

                // Focus is cleared on every cell, then given back only to the cell at selectX and
                // selectY, so the edited cell keeps focus after a redraw.
                holder.v1.clearFocus();
                holder.v2.clearFocus();
                holder.v3.clearFocus();
                holder.v4.clearFocus();
                holder.v5.clearFocus();
                holder.v6.clearFocus();
                holder.v7.clearFocus();
                holder.v8.clearFocus();
                holder.v9.clearFocus();
                holder.v10.clearFocus();

                if (selectY != -1 && position == selectY) {
                    holder.views.get(selectX).setFocusable(true);
                    holder.views.get(selectX).setFocusableInTouchMode(true);
                    holder.views.get(selectX).requestFocus();
                }

                holder.v1.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v11.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v2.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v3.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v4.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v5.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v6.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v7.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v8.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v9.setBackgroundColor(getResources().getColor(R.color.color_divider));
                holder.v10.setBackgroundColor(getResources().getColor(R.color.color_divider));
                // For extra rows, px = position - procedures.size() - 2: with 3 procedures,
                // position 5 is extra row 0.
                if (position >= procedures.size() + 1) {
                    final int px = position - procedures.size() - 2;
                    // Extra rows edit only name, price and remark; the number cell shows the
                    // 1-based index and cannot be edited.
                    holder.v5.setEnabled(false);
                    holder.v6.setEnabled(false);
                    holder.v7.setEnabled(false);
                    holder.v8.setEnabled(false);
                    holder.v9.setEnabled(false);
                    holder.v10.setEnabled(false);
                    holder.v2.setCursorVisible(false);
                    holder.v2.setFocusable(false);
                    holder.v2.setFocusableInTouchMode(false);
                    // Tapping an extra row's name opens the add dialog.
                    holder.v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("onClickonClick == " + position);
                            showAddStyleDialog();
                        }
                    });
                    // v11 opens the employee picker with yIndex 0, which onEvent reads as an extra
                    // row.
                    holder.v11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            yuangongSelectDialog = new YuangongSelectDialog(ErpProduceActivity.this, px, 0);
                            yuangongSelectDialog.show();
                        }
                    });
                    holder.v2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting an extra row needs an EmployeeNo that starts with the fixed
                            // prefix; extra row 0 can never be deleted.
                            if (TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) || !HttpRequestUtil.EmployeeNo.startsWith("8888")) {
                                SingleToask.showMsg("无权限删除工序", mContext);
                                return;
                            }
                            if (px == 0) {
                                SingleToask.showMsg("序号1不能删除", mContext);
                                return;
                            }
                            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除工序" + orderNotFresInfos.get(px).GXName + "?", new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {
                                    // Outside mode "0", the row is removed only from the screen.
                                    if (!isMainCome.equals("0")) {
                                        orderNotFresInfos.remove(px);
                                        produceAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    // In mode "0", the row is deleted on the server and the extra
                                    // rows are reloaded.
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(px).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                        }
                    });

                    // Extra rows use white for the name and number cells; the other cells stay the
                    // divider color.
                    holder.v1.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v11.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v2.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v1.setText(orderNotFresInfos.get(px).GXName);
                    holder.v11.setText(orderNotFresInfos.get(px).GXName);
                    // The shown number is px + 1, not a stored field.
                    holder.v2.setText("" + (px + 1));
                    holder.v3.setText("" + orderNotFresInfos.get(px).JiaGe);
                    // An empty or "null" remark shows blank.
                    if (!TextUtils.isEmpty(orderNotFresInfos.get(px).BeiZhu) && !"null".equals(orderNotFresInfos.get(px).BeiZhu)) {
                        holder.v4.setText("" + orderNotFresInfos.get(px).BeiZhu);
                    } else {
                        holder.v4.setText("");
                    }
                } else {
                    //procedures
                    holder.v1.setEnabled(true);
                    // The number cell is made editable again, which procedure rows need.
                    holder.v2.setCursorVisible(true);
                    holder.v2.setFocusable(true);
                    holder.v2.setFocusableInTouchMode(true);
                    // position0 = position - 1 skips the header row.
                    final int position0 = position - 1;
                    holder.v1.setText(procedures.get(position0).Name);
                    holder.v11.setText(procedures.get(position0).Name);
                    holder.v2.setText(procedures.get(position0).ProcedureNo);

                    // Cells follow the column order v3 Wages1, v4 FloatRatio, v5 Wages2, v6
                    // Wages3, v7 Remark, v8 Wages4, v9 Wages5, v10 ReworkRatio, as TextChangeWatch
                    // maps them back.
                    holder.v3.setText(procedures.get(position0).Wages1);
                    holder.v5.setText(procedures.get(position0).Wages2);
                    holder.v6.setText(procedures.get(position0).Wages3);
                    holder.v7.setText(procedures.get(position0).Remark);
                    holder.v8.setText(procedures.get(position0).Wages4);
                    holder.v9.setText(procedures.get(position0).Wages5);
                    holder.v4.setText(procedures.get(position0).FloatRatio);
                    holder.v10.setText(procedures.get(position0).ReworkRatio);

                    // v11 opens the employee picker with yIndex 1, which onEvent reads as a
                    // procedure row.
                    holder.v11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            yuangongSelectDialog = new YuangongSelectDialog(ErpProduceActivity.this, position0, 1);
                            yuangongSelectDialog.show();
                        }
                    });
                }

                // When orderno contains "班", the name shows in the tappable v11 instead of the
                // editable v1.
                if (orderno.contains("班")) {
                    holder.v1.setVisibility(View.GONE);
                    holder.v11.setVisibility(View.VISIBLE);
                } else {
                    holder.v1.setVisibility(View.VISIBLE);
                    holder.v11.setVisibility(View.GONE);
                }

                //以下内容各项设置相同
                holder.v2.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The cursor goes to the end of each cell's text.
                holder.v1.setSelection(holder.v1.getText().toString().length());
                holder.v2.setSelection(holder.v2.getText().toString().length());
                holder.v3.setSelection(holder.v3.getText().toString().length());
                holder.v4.setSelection(holder.v4.getText().toString().length());
                holder.v5.setSelection(holder.v5.getText().toString().trim().length());
                holder.v6.setSelection(holder.v6.getText().toString().trim().length());
                holder.v7.setSelection(holder.v7.getText().toString().trim().length());
                holder.v8.setSelection(holder.v8.getText().toString().trim().length());
                holder.v9.setSelection(holder.v9.getText().toString().trim().length());
                holder.v10.setSelection(holder.v10.getText().toString().trim().length());

                // The price is read at bind time; a later edit is not passed until the row is
                // redrawn.
                final String price = holder.v3.getText().toString();
                // A long press on the ratio cell opens AnMaGongJiaActivity with that price.
                holder.v4.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Intent intent = new Intent(ErpProduceActivity.this, AnMaGongJiaActivity.class);
                        intent.putExtra("price", price);
                        startActivity(intent);
                        return true;
                    }
                });
                // A long press on the name asks to confirm, then deletes the row.
                holder.v1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                // index < procedures.size() marks a procedure row; larger indexes
                                // are extra rows.
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    // The ID is read first, since deleteProcedure may remove the
                                    // row at once (no ID yet, or a mode other than "0").
                                    String procedureID = procedures.get(index).ID;
                                    // The procedure is deleted through deleteProcedure and also
                                    // through erpDeletegongxunotfresh with the same ID.
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    // index - procedures.size() - 1 is px: with 3 procedures,
                                    // position 5 gives index 4 and extra row 0.
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });

                        // Returning false leaves the long press unconsumed, so the cell's normal
                        // click handling still runs on release.
                        return false;
                    }
                });
                // Same confirm-and-delete as the name cell, on the number cell.
                holder.v2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });

                        return false;
                    }
                });
                // Same confirm-and-delete on the Wages1 cell.
                holder.v3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });

                        return false;
                    }
                });
                // Same confirm-and-delete on the Wages2 cell.
                holder.v5.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        return false;
                    }
                });
                // Same confirm-and-delete on the Wages3 cell.
                holder.v6.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        return false;
                    }
                });
                // Same confirm-and-delete on the remark cell.
                holder.v7.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        return false;
                    }
                });
                // Same confirm-and-delete on the Wages4 cell; v9 and v10 have none.
                holder.v8.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    String procedureID = procedures.get(index).ID;
                                    deleteProcedure(procedureID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedureID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    int i = index - procedures.size() - 1;
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(i).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        return false;
                    }
                });

            }

            return convertView;
        }

        // The cell tag holds "column:row" of the touched field
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // The position is recorded on finger up: tag "2:4" gives column 2 (Wages1) and row 4,
            // i.e. procedures[3].
            if(action == MotionEvent.ACTION_UP){
                EditText editText = (EditText) v;
                String tag = editText.getTag().toString();
                String[] split = tag.split(":");
                selectX = Integer.parseInt(split[0]);
                selectY = Integer.parseInt(split[1]);
                Logger.e(Tag,"--onTouch--"+selectX+"--"+selectY);
            }
            // Returning false lets the cell handle the touch too, so it still gets focus and the
            // cursor.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the focused cell carries the watcher, so text set during binding on other cells
            // does not reach the data.
            EditText editText = (EditText) v;
            if(hasFocus){
                editText.addTextChangedListener(textChangeWatch);
            }else{
                editText.removeTextChangedListener(textChangeWatch);
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Two view types, matching getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CloseDialogEvent message) {
        if (erpOrderDialo != null) {
            erpOrderDialo.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the picked employee's number and name into the row the picker was opened for; yIndex
     * 0 means an extra row, otherwise a procedure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YuangongSelectEvent event) {
        employeeInfo = event.getInfo();
        if (employeeInfo != null) {
            if (event.getyIndex() == 0) {
                orderNotFresInfos.get(event.getxIndex()).GXName = employeeInfo.getEmployeeNo() + employeeInfo.getName();
                produceAdapter.notifyDataSetChanged();
            } else {
                procedures.get(event.getxIndex()).Name = employeeInfo.getEmployeeNo() + employeeInfo.getName();
                produceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the focused cell's text into the row at selectY and the column at selectX.
     */
    private class TextChangeWatch implements TextWatcher {

        private int index;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            index = selectY;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A touched row below procedures.size()+1 is a procedure; larger rows are extra rows.
            if (selectY > -1) {
                if (selectY < procedures.size() + 1) {
                    // Row 1 is the first procedure because row 0 is the header. A selectY of 0
                    // reaches here and gives procedureIndex = -1, which makes the get calls below
                    // throw.
                    int procedureIndex = selectY - 1;
                    if (selectX == 0) {
                        procedures.get(procedureIndex).Name = editable.toString();
                        // A name containing one of the markers sends a store flag for that row
                        // when it has an ID; rows without an ID are skipped.
                        if (editable.toString().contains("b") || editable.toString().contains("a2") || editable.toString().contains("A2") || editable.toString().contains("B")
                                || editable.toString().contains("a3") || editable.toString().contains("A3")
                                || editable.toString().contains("a4") || editable.toString().contains("A4")
                                || editable.toString().contains("入库")) {
                            if (procedures.get(procedureIndex) == null || TextUtils.isEmpty(procedures.get(procedureIndex).ID)) {
                                return;
                            }
                            // a2 is checked before a3, a4 and 入库, so "a2入库" gives "IsStorea2". A
                            // name with only "b" or "B" keeps "IsStore1b".
                            String storesrt = "IsStore1b";
                            if (editable.toString().contains("a2") || editable.toString().contains("A2")) {
                                storesrt = "IsStorea2";
                            } else if (editable.toString().contains("a3") || editable.toString().contains("A3")) {
                                storesrt = "IsStorea3";
                            } else if (editable.toString().contains("a4") || editable.toString().contains("A4")) {
                                storesrt = "IsStorea4";
                            } else if (editable.toString().contains("入库") || editable.toString().contains("A2")) {
                                storesrt = "IsStore";
                            }
                            // The request is sent on every edit that still contains a marker.
                            HttpRequestUtil.erpAddpackinga(oid, storesrt, procedures.get(procedureIndex).ID, new HttpResponseHandler(ErpProduceActivity.this) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {

                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    } else if (selectX == 1) {
                        // Column numbers follow the cell tags: 1 number, 2 Wages1, 3 FloatRatio, 4
                        // Wages2, 5 Wages3, 6 Remark, 7 Wages4, 8 Wages5, 9 ReworkRatio.
                        procedures.get(procedureIndex).ProcedureNo = editable.toString();
                    } else if (selectX == 2) {
                        procedures.get(procedureIndex).Wages1 = editable.toString();
                    } else if (selectX == 4) {
                        procedures.get(procedureIndex).Wages2 = editable.toString();
                    } else if (selectX == 5) {
                        procedures.get(procedureIndex).Wages3 = editable.toString();
                    } else if (selectX == 6) {
                        procedures.get(procedureIndex).Remark = editable.toString();
                    } else if (selectX == 7) {
                        procedures.get(procedureIndex).Wages4 = editable.toString();
                    } else if (selectX == 8) {
                        procedures.get(procedureIndex).Wages5 = editable.toString();
                    } else if (selectX == 3) {
                        procedures.get(procedureIndex).FloatRatio = editable.toString();
                    } else if (selectX == 9) {
                        procedures.get(procedureIndex).ReworkRatio = editable.toString();
                    }

                    // The totals are refreshed after each edit.
                    setHeadBar(viewHolderHead);

                } else {
                    // Extra row index = selectY - procedures.size() - 2, as in ProduceAdapter.
                    // Only name, price and remark are stored.
                    int infoIndex = selectY - procedures.size() - 2;

                    if (selectX == 0) {
                        orderNotFresInfos.get(infoIndex).GXName = editable.toString();
                    } else if (selectX == 2) {
                        orderNotFresInfos.get(infoIndex).JiaGe = editable.toString();
                    } else if (selectX == 3) {
                        orderNotFresInfos.get(infoIndex).BeiZhu = editable.toString();
                    }
                }
            }
        }
    }

    /**
     * Draws the quick-add list from gongxus. A tap adds a procedure row or opens the editor.
     */
    public class GongxuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gongxus.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {

            TextView textView = new TextView(mContext);
            final GongXu gongXu = gongxus.get(position);
            textView.setText("" + gongXu.Name);
            // Entries take the floating header row's height, so they line up with the table rows.
            textView.setHeight(viewHolderHead.ly_item_parent.getHeight());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(position);
            textView.setTextColor(getResources().getColor(R.color.black));
            if(gongxuSelectPosition == position){
                textView.setBackgroundColor(getResources().getColor(R.color.color_divider));
            }else{
                textView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list is restored so the new row is numbered after every row.
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();
                    // The last entry opens the quick procedure editor
                    if(position == getCount()-1){
                        // Opened without oid, unlike the v1 header path.
                        Intent intent = new Intent(mContext, ErpFastGongxu2Activity.class);
                        startActivityForResult(intent,1);
                    }else{
                        // The selection is cleared so the redraw does not focus an old cell.
                        selectY = -1;
                        selectX = -1;
                        gongxuSelectPosition = position;
                        Procedure procedure = new Procedure();
                        // The new row's number is the full list size plus one.
                        procedure.ProcedureNo = (procedures.size()+1)+"";
                        // The second to last entry adds a blank procedure
                        if(position == getCount()-2){
                            // The blank entry adds a row with an empty name, which getSaveData
                            // refuses until it is filled.
                            procedure.Name = "";
                        }else{
                            procedure.Name = ""+gongxus.get(position).Name;
                        }
                        procedures.add(procedure);
                        proceduresAll.add(procedure);
                        produceAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                        // Scrolls so the new row is in view.
                        lv_table.setSelection(procedures.size()-3);
                    }

                }
            });
            CommonUtils.reSetTextSize(textView);
            return textView;
        }
    }
}
