package com.quaterel.erp.other.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpProduceActivity extends BaseActivity
{
    private String defaultStyleID;

    private ListView lv_table;
    private ViewHolderHead viewHolderHead;


    private ProduceAdapter produceAdapter;

    private String oid = "";
    private String StyleID = "";
    private String packingid = "";
    private String isMainCome = "";
    private OrderInfo orderInfo;

    private List<Procedure> procedures = new ArrayList<>();
    private List<Procedure> proceduresAll = new ArrayList<>();
    private List<OrderNotFresInfo> orderNotFresInfos = new ArrayList<>();

    /**
     * A Procedure is one process row in the table. The wage fields default to "0" but can be
     * overwritten with "" when parsed from a picker result.
     */
    public class Procedure
    {
        public String ProcedureNo;
        public String ID;
        public String StyleID;
        public String Name;
        public String Remark;
        public String index;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String FloatRatio;
        public String ReworkRatio;
        public String Type;
    }

    /**
     * Fields are filled by Gson from the OrderInfo array, so names must match the JSON keys.
     */
    public class OrderInfo
    {
        public String ID;
        public String StyleID;
        public String OrderNo;
        public String CategoryName;
        public String ZJS;
    }

    /**
     * This holds one row of the second table. Its fields are filled by Gson from the
     * OrderNotFresInfo array, so field names must match the JSON keys.
     */
    public class OrderNotFresInfo
    {
        public String ID;
        public String GXID;
        public String GXName;
        public String JiaGe;
        public String BeiZhu; //备注
        public String ShiJian1;
        public String ShuLiang1;
        public String ID1;
        public String Workid1;
        public String ShiJian2;
        public String ShuLiang2;
        public String ID2;
        public String Workid2;
        public String ShiJian3;
        public String ShuLiang3;
        public String ID3;
        public String Workid3;
        public String ShiJian4;
        public String ShuLiang4;
        public String ID4;
        public String Workid4;
        public String ShiJian5;
        public String ShuLiang5;
        public String ID5;
        public String Workid5;

        public String YGID1;
        public String YGGH1;
        public String YGID2;
        public String YGGH2;
        public String YGID3;
        public String YGGH3;
        public String YGID4;
        public String YGGH4;
        public String YGID5;
        public String YGGH5;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 carries picker results. Result 1 is a single name, result 2 is a batch that
        // replaces by number, and result 21 is a batch that only appends. Request 3 with result 2
        // adds rows for the second table.
        if (requestCode == 1 && resultCode == 1)
        {
            // The single-name path numbers the new procedure by position. It does no replacement,
            // so an equal number already in the list is kept twice.
            String gongxu = data.getStringExtra("gongxu");
            Procedure procedure = new Procedure();
            procedure.ProcedureNo = "" + (procedures.size() + 1);
            procedure.Name = "" + gongxu;
            procedures.add(procedure);
            proceduresAll.add(procedure);
            produceAdapter.notifyDataSetChanged();
            setGongxuBar();
            // Scrolls so the newly appended rows near the end of the table are in view.
            lv_table.setSelection(procedures.size() - 3);

        } else if (requestCode == 1 && resultCode == 2)
        {
            System.out.println("12345678910");
            String gongxuDatas = data.getStringExtra("gongxuDatas");
            if (!TextUtils.isEmpty(gongxuDatas))
            {
                // The batch format is "name,wage1,wage2,number" segments joined by ";". Trailing
                // fields may be left out.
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

                            // split always returns at least one element, so infoStr[0] is always
                            // set, even for an empty segment.
                            procedure.Name = (infoStr.length > 0) ? infoStr[0] : gongxuInfo;
                            // A missing wage field becomes "", not the field default "0".
                            procedure.Wages1 = (infoStr.length > 1) ? infoStr[1] : "";
                            procedure.Wages2 = (infoStr.length > 2) ? infoStr[2] : "";
                            // If no number is given, it is the current count plus one. With 4
                            // procedures this gives "5". The count grows inside the loop, so later
                            // items in the same batch get 6, 7 and so on.
                            procedure.ProcedureNo = (infoStr.length > 3) ? infoStr[3] : (procedures.size() + 1) + "";

                            System.out.println("12345678910" + "procedureNO======" + procedure.ProcedureNo);

                            // Replace any existing procedure with the same number, keeping its ID
                            List<Procedure> procedureList = new ArrayList<>();
                            List<Procedure> procedureListDis = new ArrayList<>();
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
        } else if (requestCode == 3 && resultCode == 2)
        {
            String gongxuDatas = data.getStringExtra("gongxuDatas");
            if (!TextUtils.isEmpty(gongxuDatas))
            {
                String[] gongxuArr = gongxuDatas.split(";");
                if (gongxuArr != null)
                {
                    // The names are joined as "name:price" pairs separated by commas. For segments
                    // "A,3;B,5" this gives "A:3,B:5". A segment without a price yields "A:".
                    String gxNames = "";
                    for (int i = 0; i < gongxuArr.length; i++)
                    {
                        String gongxuInfo = gongxuArr[i];
                        String[] infoStr = gongxuInfo.split(",");
                        if (infoStr != null && infoStr.length > 0)
                        {
                            OrderNotFresInfo orderNotFresInfo = new OrderNotFresInfo();
                            orderNotFresInfo.GXID = "0";
                            orderNotFresInfo.GXName = (infoStr.length > 0) ? infoStr[0] : gongxuInfo;
                            orderNotFresInfo.JiaGe = (infoStr.length > 1) ? infoStr[1] : "";
                            orderNotFresInfo.BeiZhu = "0";
                            // These rows are added locally first. After a successful server call,
                            // getSyleData clears orderNotFresInfos and reloads it, so this local
                            // copy only shows until the reload.
                            orderNotFresInfos.add(orderNotFresInfo);
                            if (TextUtils.isEmpty(gxNames))
                                gxNames = orderNotFresInfo.GXName + ":" + orderNotFresInfo.JiaGe;
                            else
                                gxNames += "," + orderNotFresInfo.GXName + ":" + orderNotFresInfo.JiaGe;
                        }
                    }

                    if (!TextUtils.isEmpty(gxNames))
                    {
                        // This needs orderInfo to be set. Only the isMainCome "0" path of
                        // getSyleData fills it.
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

                            // For result 21 both lists are copied unchanged and the new procedure
                            // is appended, so duplicate numbers are kept rather than merged.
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
        List<EditText> views;

        /**
         * The list order fixes the index of each column: index 0 is v1 and index 9 is v10.
         */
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
     * Row cell widths must match setViewHolderHead so the body columns line up under the header.
     * v11 takes v1's width.
     */
    private void setViewHolder(ViewHolder viewHolder)
    {
        if (CommonUtils.isLandscape(mContext))
        {
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);

        } else
        {
            // Portrait body rows are 20 dp taller than the portrait header row.
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP + 20, mContext);
        }
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext))
        {
            // Widths are fractions of the screen width. On a 1000 px landscape screen v1 is 250 px
            // and v2 is 50 px. The fractions add up to 1.45 of the screen in landscape and 2.1 in
            // portrait.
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

    public class ViewHolderHead
    {
        LinearLayout ly_item_parent;
        TextView v1;
        TextView v2;
        TextView v3;
        TextView v4;
        TextView v5;
        TextView v6;
        TextView v7;
        TextView v8;
        TextView v9;
        TextView v10;

        TextView tv_table_name;
    }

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
     * These are the table captions. The second is appended only once the view has scrolled past
     * the procedure rows.
     */
    private String[] titleNames = {"计算半成品=第一个工序名+b", "自动入库=工序名+入库"};
    private String[] titles1 = {"工序名+", "号", "工价1", "比例类", "工价2", "工价3", "备注", "工价4", "工价5", "RR"};
    private String[] titles2 = {"工序名+", "号", "单价", "备注", "", "", "", "", "", ""};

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

        // Only the first four header cells are rewritten. v5 to v10 keep whatever text they
        // already had, so the blank tail of titles2 is never applied here.
        viewHolderHead.v1.setText(headV[0]);
        viewHolderHead.v2.setText(headV[1]);
        viewHolderHead.v3.setText(headV[2]);
        viewHolderHead.v4.setText(headV[3]);
        setHeadBar(viewHolderHead);
    }

    private void getSyleData(String id, String styleId)
    {
        // isMainCome must hold an integer string here, because parseInt throws
        // NumberFormatException on "" or on non-digits.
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
                        // OrderInfo is parsed only when isMainCome is "0". In other modes
                        // orderInfo keeps its earlier value, which may be null.
                        if (isMainCome.equals("0"))
                        {
                            String orderInfoStr = jsonObject.getString("OrderInfo");
                            List<OrderInfo> orderInfos = gson.fromJson(orderInfoStr, new TypeToken<List<OrderInfo>>()
                            {
                            }.getType());
                            if (orderInfos != null && orderInfoStr.length() > 0)
                            {
                                // Only the first order in the returned list is used.
                                orderInfo = orderInfos.get(0);
                            }
                        }
                    }

                    List<OrderNotFresInfo> orderNotFresInfoList = new ArrayList<>();
                    if (jsonObject.has("OrderNotFresInfo"))
                    {
                        String orderNotFresInfoListStr = jsonObject.getString("OrderNotFresInfo");
                        orderNotFresInfoList = gson.fromJson(orderNotFresInfoListStr, new TypeToken<List<OrderNotFresInfo>>()
                        {
                        }.getType());
                    }
                    // The list is cleared even when the response has no OrderNotFresInfo key, so a
                    // reply without it empties the table.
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

    private void showAddStyleDialog()
    {
        // In mode "0" a new procedure goes straight to the server under the order's StyleID and
        // the list is reloaded. In other modes it is only added locally. Nothing happens without
        // an orderInfo that has a StyleID.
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
                    // A procedure added from the dialog is sent with a price of 0, as "name:0".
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
                    // Local rows use GXID "0", the same value as rows added from the picker
                    // result.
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
     * Style data is saved before produce data. With nothing to send it goes straight to
     * saveProduceData. A failed style save leaves the produce data unsaved.
     */
    private void saveStyleData()
    {
        JSONArray saveJsons = getStyleSaveData();
        if (saveJsons.length() < 1)
        {
            saveProduceData();
            return;
        }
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
}
