package com.quaterel.erp.other.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.event.HuanKuanEvent;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpFastGongxu2Activity;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.EditDialog19;
import com.quaterel.wieght.ErpChangeKuanDialog2;
import com.quaterel.wieght.ErpFuGaiDialog;
import com.quaterel.wieght.ErpOrderDetailDialog;
import com.quaterel.wieght.ErpOrderDialog2;
import com.quaterel.wieght.ErpSimpleMainDialog;
import com.quaterel.wieght.ErpStyleList2Dialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity {

    //列表
    private ListView lv_table;
    private View v_table_head;
    private ViewHolderHead viewHolderHead;
    private ProduceAdapter produceAdapter;
    private KuanAdapter kuanAdapter;
    private TextView tv_dan;
    private TextView tv_kuan;

    private OrderInfo orderInfo;

    //款列表管理
    private Button btn_change_kuan, btn_copy, btn_copy2, btn_print_gongjia, btn_fugai, btn_order, btn_shipin1, btn_shipin2, btn_add, btn_save;
    private Button btn_clip,btn_copy_execl, btn_documentation;

    private ErpOrderDialog2 erpOrderDialo;
    private ErpStyleList2Dialog erpStyleListDialog;

    private String oid = "";// 款获取表格的唯一标识ID
    private String StyleCategoryID2 = "";// 单号ID
    private String StyleID = "";
    private String orderno = "";
    private String zongshus = "";
    private String isMainCome = "";

    private AddErp2Model addErpModel;

    //生产数据
    private List<Procedure> procedures = new ArrayList<>();
    private List<Procedure> proceduresAll = new ArrayList<>();

    private String[] titles1 = new String[]{"工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"};
    private String[] titles2 = new String[]{"工序名+", "号", "单价", "备注", "", "", "", "", "", ""};
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    List<String> spinnerID = new ArrayList<>();
    private JSONArray styleArrays;
    private String defaultStyleID;

    @Override
    protected void setListener() {

        /**
         * 初始化
         */
        getKuangList();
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
                                    String styless = httpParse.returnData;
                                    JSONObject data = null;
                                    try {
                                        data = new JSONObject(styless);
                                        styleArrays = data.getJSONArray("styleList");
                                        System.out.println("000000000000000000a styleArrays    " + styleArrays);

                                        // Both lists are cleared before refilling, so repeated
                                        // taps do not duplicate entries. spinnerContents and
                                        // spinnerID are always filled together.
                                        spinnerContents.clear();
                                        spinnerID.clear();
                                        for (int i = 0; i < styleArrays.length(); i++) {
                                            // A malformed entry is skipped on its own without
                                            // aborting the rest of the list.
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
                                        // spinnerALL keeps a full copy of the fetched styles,
                                        // while spinnerContents is the list handed to the dialog.
                                        // Lookups by position use the full copy.
                                        spinnerALL.clear();
                                        spinnerALL.addAll(spinnerContents);
                                        kuanAdapter.notifyDataSetChanged();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ErpStyleList2Dialog dialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                                        @Override
                                        public void onCLickListener(int index, String categoryName, boolean isAdd) {
                                            // -999 is the dialog's code for "create a new style"
                                            // rather than an index into the list.
                                            if (index == -999) {//新建
                                                addErpModel = new AddErp2Model(mContext, 0, categoryName, "",
                                                        new AddErp2Model.IListener() {
                                                            @Override
                                                            public void onResult(int index, String bianhao, String categoryId) {
                                                                // Result code 1 means confirm. Nothing is sent when
                                                                // the entered name is empty.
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
                                                int position = -1;
                                                // The pick is matched by category name against the
                                                // full list, first match. spinnerID runs parallel to
                                                // spinnerALL, so the same position yields its ID.
                                                for (int i = 0; i < spinnerALL.size(); i++) {
                                                    if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                                                        position = i;
                                                        break;
                                                    }
                                                }
                                                if (position != -1) {
                                                    tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                                                    oid = spinnerID.get(position);
                                                    //刷新
                                                    defaultStyleID = oid;
                                                    getData();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLongClickListener(String id, String categoryName, String bianhao) {
                                            //款号修改
                                            addErpModel = new AddErp2Model(mContext, 1, categoryName, bianhao,
                                                    new AddErp2Model.IListener() {
                                                        @Override
                                                        public void onResult(int index, String bianhao, String addGuigedanText) {
                                                            // In the long-press editor, code 1 renames the style
                                                            // and code 2 deletes it.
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
                                                                try {
                                                                    HttpRequestUtil.delstylecategorygcid(id, new HttpResponseHandler(mContext) {
                                                                        @Override
                                                                        public void Success() {
                                                                            // After a delete the table is reloaded from the
                                                                            // server rather than patched locally.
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
                                    ErpStyleList2Dialog mErpBaseListDialog = dialog;
                                    mErpBaseListDialog.show();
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
                // The header cell doubles as a button. It acts only while it shows the first title
                // of titles1.
                if ((((TextView) view).getText().toString().equals(titles1[0]))) {
                    //添加 进去工序表
                    procedures.clear();
                    // Shows every row again before leaving for the quick-create screen.
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();
                    //从订单快捷创建工序

                    Intent intent = new Intent(mContext, ErpFastGongxu2Activity.class);
                    intent.putExtra("oid", oid);
                    // Request code 1 identifies this screen's result when it returns.
                    startActivityForResult(intent,1);

                }
            }
        });
        btn_save.setOnClickListener(this);
        viewHolderHead.v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                if ((tv.getText().toString().equals(titles2[1]))) {
                    //添加款
                    showAddStyleDialog();
                } else if ((tv.getText().toString().equals(titles1[1]))) {
                    //删除行
                    new EditDialog19(ErpProduceActivity.this
                            , "删除行", "开始行", "结束行", new EditDialog19.IListener() {
                        @Override
                        public void onResult(String edit1, String edit2) {
                            if (Integer.valueOf(edit1) == 0 || Integer.valueOf(edit2) == 0) {
                                ToastUtils.show(ErpProduceActivity.this, "开始工号或结束工号不能为0");
                                return;
                            }
                            // Both bounds are checked against the visible list size, since the
                            // indices below read from procedures.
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
                            // Keeps the same IDs as a list so that, after the server confirms,
                            // only these rows are dropped locally.
                            List<String> procedureIDs = new ArrayList<>();
                            // The dialog takes 1-based, inclusive row numbers. Start 2 and end 4
                            // visit indices 1, 2 and 3, and their IDs are joined with "." into one
                            // string such as "a.b.c".
                            for (int i = Integer.valueOf(edit1) - 1; i < Integer.valueOf(edit2); i++) {
                                if (i == Integer.valueOf(edit1) - 1) {
                                    ids = procedures.get(i).ID;

                                } else {
                                    ids += "." + procedures.get(i).ID;
                                }
                                procedureIDs.add(procedures.get(i).ID);
                            }

                            // Local rows are removed only in Success, so a failed request leaves
                            // the table as it was.
                            HttpRequestUtil.erpDeleteAllByprocedureID(ids, new HttpResponseHandler(mContext) {
                                @Override
                                public void Success() {
                                    //删除 成功后 刷新
                                    int size = procedures.size();
                                    if (size > 0) {
                                        // Rows are walked from the end so that removing index i
                                        // never shifts a row that has not been checked yet. The
                                        // same index is removed from proceduresAll, so both lists
                                        // must hold the same rows in the same order.
                                        for (int i = size - 1; i >= 0; i--) {
                                            for (int j = 0; j < procedureIDs.size(); j++) {
                                                if (procedureIDs.get(j).equals(procedures.get(i).ID)) {
                                                    procedures.remove(i);
                                                    proceduresAll.remove(i);
                                                    produceAdapter.notifyDataSetChanged();
                                                    // Each row matches at most one ID, so the inner
                                                    // search stops at the first hit.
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

        btn_print_gongjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the visible rows to the full list before pasting, so clipboard lines line
                // up with every row from the top.
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                //粘贴到工价
                String clipTxt = CommonUtils.getClipboardText(mContext).toString();
                System.out.println("clipTxt======" + clipTxt);
                // Each clipboard line becomes one entry. Newlines become "&" first, because the
                // next step strips every whitespace character, newlines included.
                clipTxt = clipTxt.replaceAll("\n", "&");
                // Removes spaces, tabs, carriage returns and non-breaking spaces inside entries.
                // "12 \n3.5\n" becomes "12&3.5&".
                clipTxt = clipTxt.replaceAll("[\\s\\u00A0]", "");
                // String.split drops trailing empty strings, so a final newline adds no extra
                // entry. "12&3.5&" gives ["12", "3.5"].
                String prices[] = clipTxt.split("&");
                if (orderInfo == null) {
                    ErpChangeKuanDialog2 dialog = new ErpChangeKuanDialog2(mContext, new ErpChangeKuanDialog2.IListener() {
                        @Override
                        public void onResult(boolean commit, String kuan, int wages) {
                            if (commit) {
                                boolean isChange = false;
                                // Writes only as many rows as there are both prices and
                                // procedures. Surplus prices, or surplus rows, are left untouched.
                                for (int i = 0; i < (prices.length < procedures.size() ? prices.length : procedures.size()); i++) {
                                    // The dialog's wages code picks the target column: 0 Wages1, 1
                                    // FloatRatio, 2 Wages2, 3 Wages3, 4 Remark, 5 Wages4, 6
                                    // Wages5, 7 ReworkRatio, 8 ProcedureNo. Any other code changes
                                    // nothing, though isChange is still set.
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
                    dialog.btn_canle.setText("粘贴工到序号");
                    dialog.btn_commit.setText("粘贴到工价1");
                    dialog.show();
                } else {
                    // Same paste as above, but the dialog also receives the current order's
                    // StyleID.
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

        tv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //单号 按钮
                // The order dialog opens only when a style name is shown, with trimmed text that
                // is not blank.
                if (oid != null && orderno != null && tv_kuan.getText().toString() != null && !TextUtils.isEmpty(tv_kuan.getText().toString().trim()) && zongshus != null) {
                    erpOrderDialo = new ErpOrderDialog2(mContext, StyleCategoryID2, oid, orderno, tv_kuan.getText().toString().trim(), zongshus, "1");
                    erpOrderDialo.show();
                }
            }
        });
        btn_copy_execl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//复制
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                //复制款 工序 工价  备注信息 到表格
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Tab- and newline-separated text, so pasting into a spreadsheet fills one cell
                // per field. The first line holds order and style, the second the column titles.
                String textHead = tv_dan.getText() + "\t" + tv_kuan.getText() + "\n" +
                        viewHolderHead.v1.getText() + "\t" + viewHolderHead.v2.getText() + "\t" +
                        viewHolderHead.v3.getText() + "\t" + viewHolderHead.v4.getText() + "\t" +
                        viewHolderHead.v5.getText() + "\t" + viewHolderHead.v6.getText() + "\t"
                        + viewHolderHead.v7.getText() + "\t" + viewHolderHead.v8.getText() + "\t"
                        + viewHolderHead.v9.getText() + "\n";


                String textName = "";
                // Copies every row, since procedures was just refilled from proceduresAll.
                int count = procedures.size();
                for (int i = 0; i < count; i++) {
                    // Null fields such as Remark or FloatRatio are concatenated as the text
                    // "null". Wage fields default to "0".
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
                cmb.setPrimaryClip(ClipData.newPlainText("text", textHead + textName));
            }
        });

        btn_change_kuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //更换款式
                // Changing style needs an open order, because the request uses its StyleID.
                if (orderInfo != null) {
                    // Any earlier picker is closed first so only one is ever showing.
                    if (erpStyleListDialog != null) {
                        erpStyleListDialog.dismiss();
                        erpStyleListDialog = null;
                    }
                    // The picker is given the full style list again, in case an earlier filter
                    // shortened it.
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerALL);
                    erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                        @Override
                        public void onCLickListener(int index, String categoryName, boolean isAdd) {
                            // Creating a new style is not offered from this picker; -999 does
                            // nothing here.
                            if (index == -999) {//新建
                            } else {
                                int position = -1;
                                for (int i = 0; i < spinnerALL.size(); i++) {
                                    if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
                                        position = i;
                                        break;
                                    }
                                }
                                // If no name matches, defaultStyleID keeps its previous value and
                                // that value is still sent.
                                if (position != -1) {
                                    tv_kuan.setText(spinnerALL.get(position).getCategoryName());
                                    defaultStyleID = spinnerID.get(position);
                                }
                                //更换款
                                HttpRequestUtil.ERPModifyStyle(defaultStyleID, orderInfo.StyleID, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Success() {
                                        // Other screens are told the style changed, and then this
                                        // screen closes, since its table belongs to the old style.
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
        btn_documentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "选择款号" is the placeholder text, meaning no style has been chosen yet.
                if (!tv_kuan.getText().equals("选择款号")) {
                    //进入样式
                    String customID = UserMsgSp.getErpPhone().split(";")[0];
                    // The detail dialog takes the style key as "2-" followed by the category ID.
                    String styleid = "2-" + StyleCategoryID2;
                    ErpOrderDetailDialog mErpSelectPatternDialog = new ErpOrderDetailDialog(mContext, styleid, "", tv_kuan.getText().toString(), customID);
                    mErpSelectPatternDialog.show();
                }

            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //复制款
                // Copying needs an open order for its StyleID. On success the table is reloaded.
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


        btn_copy2.setOnClickListener(new View.OnClickListener() {//复制款
            @Override
            public void onClick(View v) {
                HttpRequestUtil.ERPModifyprocedure2(StyleID, "", StyleCategoryID2, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {

                        // The server message is shown both on success and on failure.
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
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //最后一行 进行 添加 工序

                Procedure mProcedure = new Procedure();
                // The new row is numbered one past the current count, so 5 rows give "6". This
                // ignores any gaps in the existing numbers.
                mProcedure.ProcedureNo = procedures.size() + 1 + "";
                mProcedure.Name = "";
                // Added to both lists so that later index-based removals stay aligned.
                procedures.add(mProcedure);
                proceduresAll.add(mProcedure);
                produceAdapter.notifyDataSetChanged();
                lv_table.setSelection(procedures.size() - 3);
            }
        });
        btn_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //粘贴 生产中的 工序行
                procedures.clear();
                procedures.addAll(proceduresAll);
                produceAdapter.notifyDataSetChanged();
                String clipTxt = CommonUtils.getClipboardText(mContext).toString();
                if (!TextUtils.isEmpty(clipTxt)) {


                    // 粘贴 生产中的 工序行
                    clipTxt = clipTxt.replaceAll("\n", "&");
                    clipTxt = clipTxt.replaceAll("[\\s\\u00A0]", "");
                    // Every "." in pasted names is replaced by "·", so no pasted name carries the
                    // "." that the row delete uses to join IDs.
                    clipTxt = clipTxt.replaceAll("\\.", "·");


                    String prices[] = clipTxt.split("&");

                    boolean isChange = false;
                    for (int i = 0; i < prices.length; i++) {
                        Procedure mProcedure = new Procedure();
                        // A new row continues numbering from the last row's ProcedureNo, so last
                        // "7" gives "8". If the list is empty, or the last number is blank, it
                        // falls back to the list size plus one.
                        if (procedures.size() > 0 && !TextUtils.isEmpty(procedures.get(procedures.size() - 1).ProcedureNo)) {
                            mProcedure.ProcedureNo = (Integer.valueOf(procedures.get(procedures.size() - 1).ProcedureNo) + 1) + "";
                        } else {
                            mProcedure.ProcedureNo = procedures.size() + 1 + "";
                        }
                        mProcedure.Name = prices[i] + "";
                        // Each new row is added to both lists, which keeps procedures and
                        // proceduresAll aligned index for index.
                        procedures.add(mProcedure);
                        proceduresAll.add(mProcedure);
                        isChange = true;
                    }
                    if (isChange) {
                        produceAdapter.notifyDataSetChanged();
                        // Scrolls so the last few rows, including the pasted ones, are in view.
                        lv_table.setSelection(procedures.size() - 3);
                    }

                }
            }
        });

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int viewType = -1;

                int firstPosition = lv_table.getFirstVisiblePosition();

                int position = -1;

                // only the first type-0 row among the next two decides the head offset
                for (int i = 1; i < 3; i++) {

                    viewType = produceAdapter.getItemViewType(firstPosition + i);

                    if (viewType == 0) {
                        // The header is pushed only once that row's top has moved up into the
                        // header's height.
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

                        // The margin goes negative as the next section rises. With a 40 px head
                        // and the row top at 25, topMargin is -15, so the head slides up by 15.
                        params.topMargin = view.getTop() - v_table_head.getHeight();

                        v_table_head.setLayoutParams(params);

                    }

                } else {
                    // With no section row pressing in, the header returns to its resting place.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_table_head.getLayoutParams();

                    params.topMargin = 0;

                    v_table_head.setLayoutParams(params);
                }

                // Runs on every scroll so the header labels follow the section now at the top.
                setHeadText();
            }
        });


        btn_fugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //覆盖
                // Covering requires a real style, not blank and not the placeholder.
                if (TextUtils.isEmpty(tv_kuan.getText().toString().trim()) || tv_kuan.getText().toString().trim().equals("选择款号")) {
                    SingleToask.showMsg("请选择款号", mContext);
                } else {
                    ErpFuGaiDialog mErpFuGaiDialog = new ErpFuGaiDialog(ErpProduceActivity.this, oid, tv_kuan.getText().toString().trim());
                    mErpFuGaiDialog.show();
                }

            }
        });
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //订单
                // Opens the order list filtered to the current style name.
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
     * One procedure row of the table. The five wage fields start as "0" and every other field
     * starts null until set.
     */
    public class Procedure {
        public String ID;
        public String ProcedureNo;
        public String Name;
        public String Type;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String StyleID;
        public String Remark;
        public String FloatRatio;
        public String ReworkRatio;
        /**
         * Kept as text, like the other fields.
         */
        public String index;

    }
}
