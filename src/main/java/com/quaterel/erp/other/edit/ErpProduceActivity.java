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

public class ErpProduceActivity extends BaseActivity {

    private List<TextView> listNum = new ArrayList<>();//分页选择按钮

    private String oid = "";
    private String StyleCategoryID2 = "";
    private String StyleID = "";
    private String packingid = "";
    private String orderno = "";

    private String zongshus = "";
    private String isMainCome = "";

    /**
     * -999 stands for no selection until one is made.
     */
    private int selectIndex = -999;

    private String[] titleNames = new String[]{
            "计算半成品=第一个工序名+b",
            "自动入库=工序名+入库"
    };

    /**
     * Column order matches the header cells v1 to v10. The wage columns v3, v4, v5, v7 and v8 hold
     * Wages1 to Wages5, which the header click handlers below scale.
     */
    private String[] titles1 = new String[]{
            "工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"
    };

    /**
     * Kept the same length as titles1, with blanks, so both header sets fill the same ten columns
     * v1 to v10.
     */
    private String[] titles2 = new String[]{
            "工序名+", "号", "单价", "备注", "", "", "", "", "", ""
    };

    private List<String> gxNameArray = new ArrayList<>();

    private int rootViewHeight = 0;

    private boolean isPrintingGongjia = false;

    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    List<String> spinnerID = new ArrayList<>();

    /**
     * This is a view of the current page, filled from proceduresAll by the page buttons. Edits to
     * its elements reach proceduresAll because both lists share the same objects.
     */
    private List<Procedure> procedures = new ArrayList<>();//当前显示的工序
    private List<String> proceduresSting = new ArrayList<>();//所有的工序名
    private List<Procedure> proceduresAll = new ArrayList<>();//所有的工序
    private JSONArray styleArrays;
    private List<GongXu> gongxus = new ArrayList<>();
    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();
    /**
     * -1 means no process row is selected. selectX and selectY use the same rule.
     */
    private int gongxuSelectPosition = -1;
    private OrderInfo orderInfo;
    private ErpOrderDialog2 erpOrderDialo;
    private ProduceAdapter produceAdapter;
    private int selectX = -1;//选中的行
    private int selectY = -1;//选中的项
    private TextChangeWatch textChangeWatch = new TextChangeWatch();
    private YuangongSelectDialog yuangongSelectDialog;
    private KuanAdapter kuanAdapter;//款号adapter
    private AddErp2Model addErpModel;

    private View v_table_head;
    private ListView lv_table;
    private View tv_kuang;
    private ListView lv_kuang;
    private MyHScrollView horizontalScrollVie_head;
    private ViewHolderHead viewHolderHead;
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
    private EmployeeInfo employeeInfo;
    private String defaultStyleID;
    private ErpStyleList2Dialog erpStyleListDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_produce);
    }

    @Override
    protected void findViewById() {
        // These extras can be null if the intent lacks them, which overwrites the "" defaults the
        // fields were declared with.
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

        viewHolderHead.v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Multiplies every Wages1 on the current page by 12 and keeps 4
                            // decimal places with half-up rounding, e.g. "1.5" becomes "18.0000".
                            // Only rows in procedures change, not the rest of proceduresAll,
                            // unless the last page button was used.
                            procedures.get(i).Wages1 = new BigDecimal(procedures.get(i).Wages1).multiply(new BigDecimal(12)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        // produceAdapter is not assigned in this method, so it must be set before
                        // the user confirms the dialog, or this throws a NullPointerException.
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Divides by 12 at 10 digits first, then rounds to 4 places, so ×12
                            // followed by ÷12 gets back the original value at 4 places, e.g.
                            // "18.0000" → "1.5000". A Wages1 that is null or not numeric makes the
                            // BigDecimal constructor throw and stops the loop partway, leaving
                            // earlier rows already changed.
                            procedures.get(i).Wages1 = new BigDecimal(procedures.get(i).Wages1).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        viewHolderHead.v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ×12 rule as the Wages1 header, applied to Wages2. new
                            // BigDecimal(12.0) comes from a double, but 12.0 is exact, so the
                            // result is the same as new BigDecimal(12).
                            procedures.get(i).Wages2 = new BigDecimal(procedures.get(i).Wages2).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ÷12 rule as Wages1: divide at 10 places half-down, then set 4
                            // places half-up.
                            procedures.get(i).Wages2 = new BigDecimal(procedures.get(i).Wages2).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        viewHolderHead.v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ×12 rule, applied to Wages3 for the rows currently shown.
                            procedures.get(i).Wages3 = new BigDecimal(procedures.get(i).Wages3).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ÷12 rule, applied to Wages3.
                            procedures.get(i).Wages3 = new BigDecimal(procedures.get(i).Wages3).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // v6 gets no handler here, since that column holds the remark in titles1, so the scaling
        // dialogs are wired only to the wage columns v3, v4, v5, v7 and v8.
        viewHolderHead.v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ×12 rule, applied to Wages4.
                            procedures.get(i).Wages4 = new BigDecimal(procedures.get(i).Wages4).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ÷12 rule, applied to Wages4.
                            procedures.get(i).Wages4 = new BigDecimal(procedures.get(i).Wages4).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });
        viewHolderHead.v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GongJiaDialog(mContext, new GongJiaDialog.onDaFeiClick() {
                    @Override
                    public void onDaFeiClick1() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ×12 rule, applied to Wages5.
                            procedures.get(i).Wages5 = new BigDecimal(procedures.get(i).Wages5).multiply(new BigDecimal(12.0)).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDaFeiClick2() {
                        for (int i = 0; i < procedures.size(); i++) {
                            // Same ÷12 rule, applied to Wages5.
                            procedures.get(i).Wages5 = new BigDecimal(procedures.get(i).Wages5).divide(new BigDecimal(12), 10, BigDecimal.ROUND_HALF_DOWN).setScale(4, BigDecimal.ROUND_HALF_UP) + "";
                        }
                        produceAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });


        // The order of the buttons added here sets the page number. Index i shows procedures i*10
        // to i*10+9, and the last one added (tv11) is the show-all button.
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
            // Copied into a final local so the listener keeps the page number for its own button
            // rather than the loop counter.
            final int index = i;
            listNum.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // procedures is refilled in place rather than replaced, because the adapter
                    // holds this same list.
                    procedures.clear();
                    // The show-all check depends on listNum.size() when clicked. Adding buttons
                    // after this loop would move the show-all role to the new last button.
                    if (index != listNum.size() - 1) {
                        // For example, index 2 covers proceduresAll positions 20–29. Positions
                        // past the end are skipped, so a short or empty final page just shows
                        // fewer rows or none.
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

    public class GongXu {
        public String Name;
    }

    public class OrderInfo {
        public String ID;
        public String CategoryName;
        public String OrderNo;
        public String StyleID;
        public String ZJS;
    }

    public class ViewHolderHead {
        LinearLayout ly_item_parent;
        TextView tv_table_name;
        TextView v1, v2, v3, v4, v5, v6, v7, v8, v9, v10;
    }

    /**
     * Every field is a String, so numeric wage values are parsed with BigDecimal only when they
     * are scaled.
     */
    public class Procedure {
        public String index;
        public String ID;
        public String StyleID;
        public String Name;
        public String Remark;
        public String ProcedureNo;
        public String Type;
        public String FloatRatio;
        public String ReworkRatio;
        /**
         * Wages start at "0" so the ×12 and ÷12 handlers can parse a row that was never given a
         * wage.
         */
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
    }

    /**
     * The five numbered groups (YGID, ShuLiang, YGGH, ShiJian, Workid, ID) line up by suffix:
     * suffix 1 across all groups describes one slot.
     */
    public class OrderNotFresInfo {
        public String ID;
        public String GXID;
        public String GXName;
        public String JiaGe;
        public String BeiZhu;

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


    /**
     * lastItem records one past the last visible row on each scroll. Nothing in this class reads
     * it.
     */
    AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {
        int lastItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, first visible 5 and 8 visible gives 13.
            lastItem = firstVisibleItem + visibleItemCount;
        }
    };

}
