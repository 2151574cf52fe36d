package com.quaterel.erp.other.edit;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.dialog.YuangongSelectDialog;
import com.quaterel.erp.other.AnMaGongJiaActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the procedure table of one order. The list is a single adapter with four bands: a header
 * at position 0, then one row per entry in procedures, then a second header, then one row per
 * entry in orderNotFresInfos.
 */
public class ErpProduceActivity extends BaseActivity {
    private String oid = "";
    private String orderno = "";
    private String isMainCome = "";
    /**
     * Header captions. The first table uses only entry 0. The second table joins both entries with
     * a comma.
     */
    private String[] titleNames = {"计算半成品=第一个工序名+b", "自动入库=工序名+入库"};

    /**
     * Column captions for the procedures table. There are exactly ten, one per column v1..v10 in
     * the header layout.
     */
    private String[] titles1 = {"工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"};
    /**
     * Captions for the second table. Only the first four columns are used, so the rest are empty
     * strings that keep the array at ten entries for the fixed v1..v10 assignment.
     */
    private String[] titles2 = {"工序名+", "号", "单价", "备注", "", "", "", "", "", ""};
    private List<Procedure> procedures = new ArrayList<>();
    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();

    private ProduceAdapter produceAdapter;
    /**
     * Column (0..9) and row position of the cell that should hold focus after the list is rebuilt.
     * Both are -1 when no cell is selected.
     */
    private int selectX = -1;
    private int selectY = -1;
    private YuangongSelectDialog yuangongSelectDialog;
    private String defaultStyleID;

    /**
     * One row of the first table. The wage fields default to "0" so an unfilled wage shows 0
     * rather than an empty cell.
     */
    public class Procedure {
        public String Type;
        public String StyleID;
        public String Name;
        public String ProcedureNo;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String FloatRatio;
        public String Remark;
        public String ReworkRatio;
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String ID;
        public String index;
    }

    /**
     * One row of the second table. Each row carries five parallel slots (ShiJian, ID, YGGH, YGID,
     * Workid, ShuLiang) with suffixes 1..5.
     */
    public class OrderNotFresInfo {
        public String GXName;
        public String JiaGe;
        public String BeiZhu;
        public String ShiJian1;
        public String ShiJian2;
        public String ShiJian3;
        public String ShiJian4;
        public String ShiJian5;
        public String ID1;
        public String ID2;
        public String ID3;
        public String ID4;
        public String ID5;
        public String YGGH1;
        public String YGGH2;
        public String YGGH3;
        public String YGGH4;
        public String YGGH5;
        public String YGID1;
        public String YGID2;
        public String YGID3;
        public String YGID4;
        public String YGID5;
        public String Workid1;
        public String Workid2;
        public String Workid3;
        public String Workid4;
        public String Workid5;
        public String ShuLiang1;
        public String ShuLiang2;
        public String ShuLiang3;
        public String ShuLiang4;
        public String ShuLiang5;
        public String ID;
        public String GXID;
    }

    /**
     * Builds every row from scratch on each call, inflating a new layout instead of reusing
     * convertView. Because of this, focus and listeners must be reapplied on every bind.
     */
    public class ProduceAdapter extends BaseAdapter implements View.OnTouchListener,
            View.OnFocusChangeListener {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Header rows use their own layout and a ViewHolderHead. All other rows use the
            // editable table layout.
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
                // The header at position 0 belongs to the procedures table. Any other header row
                // is the one placed after the last procedure.
                if (position == 0) {
                    name = titleNames[0];
                    titles = titles1;
                    holder.tv_table_name.setVisibility(View.GONE);
                } else {
                    // Only the second header's first caption is clickable, and it opens the add
                    // dialog.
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
                // Data row: ten EditText cells plus v11, a TextView that takes v1's place when the
                // order number selects the alternate name display.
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
                // setViews must run after all ten fields are assigned, because views keeps the
                // references in column order for the selectX lookup.
                holder.setViews();
                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);

                // Each cell's tag is "column:position", with a column index from 0 to 9. The
                // shared touch and focus handlers receive it through the view.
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

                // Clear any focus taken during inflation so that only the remembered cell below
                // regains it.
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

                // After a rebuild, give focus back to the cell at (selectX, selectY). selectX
                // indexes views, so it must be between 0 and 9 whenever selectY is set.
                if (selectY != -1 && position == selectY) {
                    holder.views.get(selectX).setFocusable(true);
                    holder.views.get(selectX).setFocusableInTouchMode(true);
                    holder.views.get(selectX).requestFocus();
                }

                // Every cell starts with the divider colour. Rows of the second table then turn
                // v1, v11 and v2 white.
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
                // Rows past the procedures band belong to the second table. Example: with 3
                // procedures, position 4 is the second header and position 5 gives px 0, the first
                // entry of orderNotFresInfos.
                if (position >= procedures.size() + 1) {
                    // px is used inside click callbacks, so it is captured as final for this row.
                    final int px = position - procedures.size() - 2;
                    // The second table only fills four columns, so the remaining columns are
                    // disabled.
                    holder.v5.setEnabled(false);
                    holder.v6.setEnabled(false);
                    holder.v7.setEnabled(false);
                    holder.v8.setEnabled(false);
                    holder.v9.setEnabled(false);
                    holder.v10.setEnabled(false);
                    // v2 shows the row number (px + 1) and is made non-editable. A click on it
                    // starts deletion instead.
                    holder.v2.setCursorVisible(false);
                    holder.v2.setFocusable(false);
                    holder.v2.setFocusableInTouchMode(false);
                    holder.v1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("onClickonClick == " + position);
                            showAddStyleDialog();
                        }
                    });
                    holder.v11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The last argument selects the table: 0 for this one and 1 for the
                            // procedures table. px is the index into the matching list.
                            yuangongSelectDialog = new YuangongSelectDialog(ErpProduceActivity.this, px, 0);
                            yuangongSelectDialog.show();
                        }
                    });
                    holder.v2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only users whose employee number starts with this prefix may delete.
                            // An empty number is refused as well.
                            if (TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) || !HttpRequestUtil.EmployeeNo.startsWith("8888")) {
                                SingleToask.showMsg("无权限删除工序", mContext);
                                return;
                            }
                            // The first row (displayed number 1) cannot be deleted.
                            if (px == 0) {
                                SingleToask.showMsg("序号1不能删除", mContext);
                                return;
                            }
                            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除工序" + orderNotFresInfos.get(px).GXName + "?", new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void onCommit() {
                                    // Any value of isMainCome other than "0" removes the row only
                                    // from the local list. With "0", the row is deleted on the
                                    // server and the whole list is reloaded.
                                    if (!isMainCome.equals("0")) {
                                        orderNotFresInfos.remove(px);
                                        produceAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    HttpRequestUtil.erpDeletegongxunotfresh(orderNotFresInfos.get(px).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            // On success the page reloads from the server, so the
                                            // local list is not edited here.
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

                    holder.v1.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v11.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v2.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.v1.setText(orderNotFresInfos.get(px).GXName);
                    holder.v11.setText(orderNotFresInfos.get(px).GXName);
                    // The displayed number is 1-based and follows list order, so it renumbers
                    // after any removal.
                    holder.v2.setText("" + (px + 1));
                    holder.v3.setText("" + orderNotFresInfos.get(px).JiaGe);
                    // The literal text "null" is treated as no remark, the same as empty.
                    if (!TextUtils.isEmpty(orderNotFresInfos.get(px).BeiZhu) && !"null".equals(orderNotFresInfos.get(px).BeiZhu)) {
                        holder.v4.setText("" + orderNotFresInfos.get(px).BeiZhu);
                    } else {
                        holder.v4.setText("");
                    }
                } else {
                    //procedures
                    holder.v1.setEnabled(true);
                    holder.v2.setCursorVisible(true);
                    holder.v2.setFocusable(true);
                    holder.v2.setFocusableInTouchMode(true);
                    // Position 0 is the header, so procedure rows sit one position ahead of their
                    // list index.
                    final int position0 = position - 1;
                    holder.v1.setText(procedures.get(position0).Name);
                    holder.v11.setText(procedures.get(position0).Name);
                    holder.v2.setText(procedures.get(position0).ProcedureNo);

                    // Columns follow titles1: v3 wage 1, v4 ratio, v5 wage 2, v6 wage 3, v7
                    // remark, v8 wage 4, v9 wage 5, v10 rework ratio.
                    holder.v3.setText(procedures.get(position0).Wages1);
                    holder.v5.setText(procedures.get(position0).Wages2);
                    holder.v6.setText(procedures.get(position0).Wages3);
                    holder.v7.setText(procedures.get(position0).Remark);
                    holder.v8.setText(procedures.get(position0).Wages4);
                    holder.v9.setText(procedures.get(position0).Wages5);
                    holder.v4.setText(procedures.get(position0).FloatRatio);
                    holder.v10.setText(procedures.get(position0).ReworkRatio);

                    holder.v11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            yuangongSelectDialog = new YuangongSelectDialog(ErpProduceActivity.this, position0, 1);
                            yuangongSelectDialog.show();
                        }
                    });
                }

                // An order number containing this character switches the name column to the
                // clickable v11, which opens the employee dialog, and hides the editable v1.
                if (orderno.contains("班")) {
                    holder.v1.setVisibility(View.GONE);
                    holder.v11.setVisibility(View.VISIBLE);
                } else {
                    holder.v1.setVisibility(View.VISIBLE);
                    holder.v11.setVisibility(View.GONE);
                }

                //以下内容各项设置相同
                holder.v2.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Place the cursor at the end of each cell's text. The text was set just above, so
                // this must run after it.
                holder.v1.setSelection(holder.v1.getText().toString().length());
                holder.v2.setSelection(holder.v2.getText().toString().length());
                holder.v3.setSelection(holder.v3.getText().toString().length());
                holder.v4.setSelection(holder.v4.getText().toString().length());
                // These lengths are taken after trim. If the text ends in spaces, the cursor lands
                // before them.
                holder.v5.setSelection(holder.v5.getText().toString().trim().length());
                holder.v6.setSelection(holder.v6.getText().toString().trim().length());
                holder.v7.setSelection(holder.v7.getText().toString().trim().length());
                holder.v8.setSelection(holder.v8.getText().toString().trim().length());
                holder.v9.setSelection(holder.v9.getText().toString().trim().length());
                holder.v10.setSelection(holder.v10.getText().toString().trim().length());

                // The price is read once when the row is bound. Edits made afterwards in v3 are
                // not passed on by the long-click.
                final String price = holder.v3.getText().toString();
                // Long-pressing the fourth column opens AnMaGongJiaActivity with this row's price.
                holder.v4.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Intent intent = new Intent(ErpProduceActivity.this, AnMaGongJiaActivity.class);
                        intent.putExtra("price", price);
                        startActivity(intent);
                        return true;
                    }
                });
                // Long-pressing v1, v2, v3, v5, v6, v7 or v8 asks for confirmation and then
                // deletes the row on the server. v4 has its own long-click, and v9 and v10 have
                // none.
                holder.v1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                // index is the procedures index when it is below
                                // procedures.size(). Otherwise the row belongs to the second
                                // table.
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    // deleteProcedure is called before the server request, so it
                                    // acts while the list still holds this entry at index.
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            SingleToask.showMsg("删除工序成功", mContext);
                                            // A successful delete reloads the full list for the
                                            // order and style.
                                            getSyleData(oid, defaultStyleID);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } else {
                                    // This equals px: position - procedures.size() - 2. Example: 3
                                    // procedures and position 5 give 5 - 1 - 3 - 1 = 0.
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

                        // Returning false leaves the long-press unconsumed, so the EditText's
                        // default long-press handling still runs.
                        return false;
                    }
                });
                holder.v2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
                holder.v3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
                holder.v5.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
                holder.v6.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
                holder.v7.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
                holder.v8.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                int index = position - 1;
                                if (procedures.size() > 0 && index < procedures.size()) {
                                    deleteProcedure(procedures.get(index).ID, index);
                                    HttpRequestUtil.erpDeletegongxunotfresh(procedures.get(index).ID, new HttpResponseHandler(mContext) {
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
    }

    /**
     * Cell references for one data row. views lists v1..v10 in column order so that a column index
     * from a tag or selectX maps straight to its field.
     */
    public class ViewHolder {
        LinearLayout ly_item_parent;
        EditText v1, v2, v3, v4, v5, v6, v7, v8, v9, v10;
        List<EditText> views;

        TextView v11;

        public void setViews() {
            views = new ArrayList<>();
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
     * Caption cells for a header row. It has no v11, because headers never use the alternate name
     * column.
     */
    public class ViewHolderHead {
        LinearLayout ly_item_parent;
        TextView tv_table_name, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10;

    }

}
