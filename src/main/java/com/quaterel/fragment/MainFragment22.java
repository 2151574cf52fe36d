/*
 * Shows a two-level menu of inventory functions, opens a screen for each tapped entry, and labels
 * one entry per group with a count fetched from a server. onCreateView inflates the layout and
 * calls findViewById, which fills menuInfos with eight groups, hands that same list to MenuAdapter
 * and routes taps to gotoWork. gotoWork first asks hasSetErpIp whether an ERP address list is
 * stored and, when none is, opens the address dialog through doNoSetErpIp instead of navigating.
 * Each time the page becomes visible, getData fetches box counts and rewrites the fifth child of
 * groups 1 to 7 in place.
 */
package com.quaterel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.adapter.MenuAdapter;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.bean.xiang.XiangTongji;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpXiangActivity;
import com.quaterel.erp.xiang.BoxListActivity;
import com.quaterel.erp.xiang.XiangTotalActivity;
import com.quaterel.erp.xiang.YuanCailiaoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddErpIp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * menuInfos, adapter and listView are all assigned in findViewById during onCreateView, so they
 * stay null until the view has been created at least once.
 */
public class MainFragment22 extends Fragment {
    /**
     * Groups in display order. Its indexes match the adapter's group positions only because this
     * same list is passed to the adapter in one addAll call. gotoWork reads entries from it by
     * position, and getData renames entries inside it.
     */
    private List<MenuInfo> menuInfos;
    /**
     * Receives menuInfos through addAll and reports taps back through its OnClickListener. getData
     * calls notifyDataSetChanged on it after renaming children, so the adapter must show the same
     * MenuInfo objects that live in menuInfos.
     */
    private MenuAdapter adapter;
    private ListView listView;

    /**
     * Inflates without attaching to container because the fragment framework adds the returned
     * view itself. findViewById has to run on this view before it is returned, so the adapter and
     * the menu data exist when the list is first laid out.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);// 关联布局文件
        // Runs on every onCreateView, so a recreated view gets a new adapter and a new menuInfos
        // list, and any counts from an earlier getData are gone until getData runs again.
        findViewById(view);
        return view;
    }

    /**
     * Wires the ListView to a new MenuAdapter, builds the eight menu groups with their child
     * codes, loads them into the adapter and installs the tap handler that leads to gotoWork.
     */
    private void findViewById(View view) {
        this.listView = view.findViewById(R.id.listView);

        // Created with a null list, so the ListView shows no rows until the addAll call at the end
        // of this method.
        adapter = new MenuAdapter(getActivity(), null,3);
        this.listView.setAdapter(adapter);

        // A fresh list on each call. The labels built below carry no count suffix, so a rebuilt
        // view shows plain names until the next getData succeeds.
        this.menuInfos = new ArrayList<>();

        // Group 0 has only two children, with the values 1 and 2. getData's switch has no case 0,
        // so this group never shows a count.
        MenuInfo menuInfo_Changyong = new MenuInfo("箱常用",0);
        List<MenuChildInfo> menuinfo_children_changyong = new ArrayList<>();
        // Each MenuChildInfo gets a name, an icon resource and a number. gotoWork switches on
        // getCode using exactly the numbers given here, so a child's target screen depends on this
        // number and not on its position in the list.
        menuinfo_children_changyong.add(new MenuChildInfo("箱扫菲",R.mipmap.main_icon30,1));
        menuinfo_children_changyong.add(new MenuChildInfo("原材料列表",R.mipmap.main_icon1,2));
        menuInfo_Changyong.setDataList(menuinfo_children_changyong);
        menuInfos.add(menuInfo_Changyong);

        // Groups 1 to 7 share one layout. Their children carry the values group times ten plus 1
        // to 9, written as 0+11 through 0+19 here. In gotoWork, the children ending in 1 to 6 open
        // BoxListActivity and those ending in 7 to 9 open XiangTotalActivity.
        MenuInfo menuInfo_Chengpin = new MenuInfo("成品",0+1);
        List<MenuChildInfo> menuinfo_children_chengpin = new ArrayList<>();
        menuinfo_children_chengpin.add(new MenuChildInfo("成品全部",R.mipmap.main_icon32,0+11));
        menuinfo_children_chengpin.add(new MenuChildInfo("成品未入库",R.mipmap.main_icon32,0+12));
        menuinfo_children_chengpin.add(new MenuChildInfo("成品已入库",R.mipmap.main_icon32,0+13));
        menuinfo_children_chengpin.add(new MenuChildInfo("成品已入店",R.mipmap.main_icon32,0+14));
        // The fifth child of each group from 1 to 7, at index 4, is the one getData suffixes with
        // a count. Reordering these children changes which entry gets labelled.
        menuinfo_children_chengpin.add(new MenuChildInfo("成品出库",R.mipmap.main_icon32,0+15));
        menuinfo_children_chengpin.add(new MenuChildInfo("成品出入库",R.mipmap.main_icon32,0+16));
        // Values ending in 7, 8 and 9 go to XiangTotalActivity with type 1, 2 and 3 in turn. For
        // example, 17 sends type 1 with boxType 1.
        menuinfo_children_chengpin.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+17));
        menuinfo_children_chengpin.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+18));
        menuinfo_children_chengpin.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+19));
        menuInfo_Chengpin.setDataList(menuinfo_children_chengpin);
        menuInfos.add(menuInfo_Chengpin);

        // Group value 2. Its children 21 to 29 reach the same screens as group 1, but gotoWork
        // passes boxType 2.
        MenuInfo menuInfo_Bu = new MenuInfo("布料",0+2);
        List<MenuChildInfo> menuinfo_children_bu = new ArrayList<>();
        menuinfo_children_bu.add(new MenuChildInfo("布料全部",R.mipmap.main_icon32,0+21));
        menuinfo_children_bu.add(new MenuChildInfo("布料未入库",R.mipmap.main_icon32,0+22));
        menuinfo_children_bu.add(new MenuChildInfo("布料已入库",R.mipmap.main_icon32,0+23));
        menuinfo_children_bu.add(new MenuChildInfo("布料已入店",R.mipmap.main_icon32,0+24));
        menuinfo_children_bu.add(new MenuChildInfo("布料出库",R.mipmap.main_icon32,0+25));
        menuinfo_children_bu.add(new MenuChildInfo("布料出入库",R.mipmap.main_icon32,0+26));
        menuinfo_children_bu.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+27));
        menuinfo_children_bu.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+28));
        menuinfo_children_bu.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+29));
        menuInfo_Bu.setDataList(menuinfo_children_bu);
        menuInfos.add(menuInfo_Bu);

        // Group value 3, children 31 to 39, passed to the screens with boxType 3.
        MenuInfo menuInfo_Yuan = new MenuInfo("原料",0+3);
        List<MenuChildInfo> menuinfo_children_yuan = new ArrayList<>();
        menuinfo_children_yuan.add(new MenuChildInfo("原料全部",R.mipmap.main_icon32,0+31));
        menuinfo_children_yuan.add(new MenuChildInfo("原料未入库",R.mipmap.main_icon32,0+32));
        menuinfo_children_yuan.add(new MenuChildInfo("原料已入库",R.mipmap.main_icon32,0+33));
        menuinfo_children_yuan.add(new MenuChildInfo("原料已入店",R.mipmap.main_icon32,0+34));
        menuinfo_children_yuan.add(new MenuChildInfo("原料出库",R.mipmap.main_icon32,0+35));
        menuinfo_children_yuan.add(new MenuChildInfo("原料出入库",R.mipmap.main_icon32,0+36));
        menuinfo_children_yuan.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+37));
        menuinfo_children_yuan.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+38));
        menuinfo_children_yuan.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+39));
        menuInfo_Yuan.setDataList(menuinfo_children_yuan);
        menuInfos.add(menuInfo_Yuan);

        // Group value 4, children 41 to 49, passed to the screens with boxType 4.
        MenuInfo menuInfo_Xu = new MenuInfo("虚拟",0+4);
        List<MenuChildInfo> menuinfo_children_xu = new ArrayList<>();
        menuinfo_children_xu.add(new MenuChildInfo("虚拟全部",R.mipmap.main_icon32,0+41));
        menuinfo_children_xu.add(new MenuChildInfo("虚拟未入库",R.mipmap.main_icon32,0+42));
        menuinfo_children_xu.add(new MenuChildInfo("虚拟已入库",R.mipmap.main_icon32,0+43));
        menuinfo_children_xu.add(new MenuChildInfo("虚拟已入店",R.mipmap.main_icon32,0+44));
        menuinfo_children_xu.add(new MenuChildInfo("虚拟出库",R.mipmap.main_icon32,0+45));
        menuinfo_children_xu.add(new MenuChildInfo("虚拟出入库",R.mipmap.main_icon32,0+46));
        menuinfo_children_xu.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+47));
        menuinfo_children_xu.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+48));
        menuinfo_children_xu.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+49));
        menuInfo_Xu.setDataList(menuinfo_children_xu);
        menuInfos.add(menuInfo_Xu);

        // Group value 5, children 51 to 59, passed to the screens with boxType 5.
        MenuInfo menuInfo_Yang = new MenuInfo("样衣",0+5);
        List<MenuChildInfo> menuinfo_children_yang = new ArrayList<>();
        menuinfo_children_yang.add(new MenuChildInfo("样衣全部",R.mipmap.main_icon32,0+51));
        menuinfo_children_yang.add(new MenuChildInfo("样衣未入库",R.mipmap.main_icon32,0+52));
        menuinfo_children_yang.add(new MenuChildInfo("样衣已入库",R.mipmap.main_icon32,0+53));
        menuinfo_children_yang.add(new MenuChildInfo("样衣已入店",R.mipmap.main_icon32,0+54));
        menuinfo_children_yang.add(new MenuChildInfo("样衣出库",R.mipmap.main_icon32,0+55));
        menuinfo_children_yang.add(new MenuChildInfo("样衣出入库",R.mipmap.main_icon32,0+56));
        menuinfo_children_yang.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+57));
        menuinfo_children_yang.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+58));
        menuinfo_children_yang.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+59));
        menuInfo_Yang.setDataList(menuinfo_children_yang);
        menuInfos.add(menuInfo_Yang);

        // Group value 6, children 61 to 69, passed to the screens with boxType 6. getData reads
        // this group's count from a differently named getter than the other groups use.
        MenuInfo menuInfo_GuDing = new MenuInfo("固定资产",0+6);
        List<MenuChildInfo> menuinfo_children_guding = new ArrayList<>();
        menuinfo_children_guding.add(new MenuChildInfo("固定资产全部",R.mipmap.main_icon32,0+61));
        menuinfo_children_guding.add(new MenuChildInfo("固定资产未入库",R.mipmap.main_icon32,0+62));
        menuinfo_children_guding.add(new MenuChildInfo("固定资产已入库",R.mipmap.main_icon32,0+63));
        menuinfo_children_guding.add(new MenuChildInfo("固定资产已入店",R.mipmap.main_icon32,0+64));
        menuinfo_children_guding.add(new MenuChildInfo("固定资产出库",R.mipmap.main_icon32,0+65));
        menuinfo_children_guding.add(new MenuChildInfo("固定资产出入库",R.mipmap.main_icon32,0+66));
        menuinfo_children_guding.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+67));
        menuinfo_children_guding.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+68));
        menuinfo_children_guding.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+69));
        menuInfo_GuDing.setDataList(menuinfo_children_guding);
        menuInfos.add(menuInfo_GuDing);

        // Last group, value 7, children 71 to 79. getData's switch on getNo uses the values 1 to
        // 7, so a new group needs a matching case there as well as its own block of cases in
        // gotoWork.
        MenuInfo menuInfo_Beiyong = new MenuInfo("备用",0+7);
        List<MenuChildInfo> menuinfo_children_beiyong = new ArrayList<>();
        menuinfo_children_beiyong.add(new MenuChildInfo("备用全部",R.mipmap.main_icon32,0+71));
        menuinfo_children_beiyong.add(new MenuChildInfo("备用未入库",R.mipmap.main_icon32,0+72));
        menuinfo_children_beiyong.add(new MenuChildInfo("备用已入库",R.mipmap.main_icon32,0+73));
        menuinfo_children_beiyong.add(new MenuChildInfo("备用已入店",R.mipmap.main_icon32,0+74));
        menuinfo_children_beiyong.add(new MenuChildInfo("备用出库",R.mipmap.main_icon32,0+75));
        menuinfo_children_beiyong.add(new MenuChildInfo("备用出入库",R.mipmap.main_icon32,0+76));
        menuinfo_children_beiyong.add(new MenuChildInfo("库存",R.mipmap.main_icon1,0+77));
        menuinfo_children_beiyong.add(new MenuChildInfo("出合计",R.mipmap.main_icon1,0+78));
        menuinfo_children_beiyong.add(new MenuChildInfo("入合计",R.mipmap.main_icon1,0+79));
        menuInfo_Beiyong.setDataList(menuinfo_children_beiyong);
        menuInfos.add(menuInfo_Beiyong);

        //加载到页面
        adapter.addAll(menuInfos);

        // The listener reports a group position and a child position. gotoWork turns these back
        // into a MenuChildInfo through menuInfos, which gives the right entry only while the
        // adapter's rows come from that list in the same order.
        this.adapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int groupPositon, int childPos) {
                // Every tap goes through gotoWork, so the ERP address check applies to every
                // entry, including those of group 0.
                gotoWork(groupPositon,childPos);
            }
        });
    }

    /**
     * 转向工作页面
     *
     * @param groupPositon
     * @param childPos
     */
    private void gotoWork(int groupPositon, int childPos) {


        //先设置erpIp
        if (!hasSetErpIp()) {
            // The tap is not remembered. Once an address has been stored, the user has to tap the
            // entry again to navigate.
            doNoSetErpIp(this.getActivity(), null);
            return;
        }

        //再跳转其他页面
        MenuChildInfo info = this.menuInfos.get(groupPositon).getDataList().get(childPos);
        // For groups 1 to 7 the value is 10*g + k. A k from 1 to 6 opens BoxListActivity with type
        // k, and a k from 7 to 9 opens XiangTotalActivity with type k - 6. Both screens get
        // boxType g. For example, 35 gives BoxListActivity with type 5 and boxType 3, and 48 gives
        // XiangTotalActivity with type 2 and boxType 4. A value with no case falls through the
        // switch and nothing opens.
        switch (info.getCode()) {
            // Values 1 and 2 belong to group 0 and start their screens with no extras.
            case 1:
                startActivity(new Intent(getActivity(), ErpXiangActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), YuanCailiaoActivity.class));
                break;
            // Each case builds its Intent inside its own braces, so the local name intent can be
            // declared again in every case without a duplicate-variable error.
            case 11:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 12:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 13:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 14:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 15:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 16:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            // First summary entry of group 1, the child labelled 库存. It sends type 1, and 18 and
            // 19 send types 2 and 3.
            case 17:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 18:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            case 19:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",1);
                startActivity(intent);
            }
            break;
            // Group 2 begins here. From this point, each block of nine cases repeats the group 1
            // pattern with boxType raised by one.
            case 21:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 22:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 23:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 24:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 25:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 26:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 27:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 28:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            case 29:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",2);
                startActivity(intent);
            }
            break;
            // Group 3 block. It follows the same type sequence of 1 to 6 for BoxListActivity and
            // then 1 to 3 for XiangTotalActivity.
            case 31:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 32:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 33:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 34:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 35:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 36:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 37:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 38:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            case 39:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",3);
                startActivity(intent);
            }
            break;
            // Group 4 block, boxType 4. For example, 43 opens BoxListActivity with type 3.
            case 41:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 42:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 43:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 44:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 45:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 46:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 47:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 48:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            case 49:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",4);
                startActivity(intent);
            }
            break;
            // Group 5 block, boxType 5. For example, 57 opens XiangTotalActivity with type 1.
            case 51:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 52:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 53:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 54:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 55:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 56:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 57:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 58:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            case 59:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",5);
                startActivity(intent);
            }
            break;
            // Group 6 block, boxType 6, laid out the same way as the blocks above.
            case 61:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 62:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 63:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 64:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 65:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 66:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 67:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 68:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            case 69:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",6);
                startActivity(intent);
            }
            break;
            // Group 7 block, the last one. Its values 71 to 79 map to types exactly as in group 1,
            // with boxType 7.
            case 71:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 72:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 73:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 74:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 75:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 76:
            {
                Intent intent = new Intent(getActivity(), BoxListActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 77:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 78:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
            case 79:
            {
                Intent intent = new Intent(getActivity(), XiangTotalActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("boxType",7);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * A static check that gotoWork runs before any navigation. The stored value counts as set only
     * when it is non-empty text that parses as a JSON array with at least one element. For
     * example, "[]" yields false, and text that is not a JSON array also yields false because the
     * JSONException is caught.
     */
    public static boolean hasSetErpIp(){
        String erpIp=UserMsgSp.getErpIp();
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing value
        // is handled before parsing.
        if(TextUtils.isEmpty(erpIp)){
            return false;
        }else{
            try {
                // Only the array's length is checked. Its elements are not looked at, so any
                // non-empty array passes.
                JSONArray array=new JSONArray(erpIp);
                if(array.length()>0)
                {
                    return true;
                }
            } catch (JSONException e) {
            }


            // Reached both when parsing fails and when the parsed array has no elements.
            return false;
        }

    }

    /**
     * Shows a toast, then an AddErpIp dialog built from the host activity with the button text
     * "确定". When AddErpIp calls onShown, the app's own launch activity is started again.
     */
    public void doNoSetErpIp(Context context, DialogInterface.OnDismissListener onDismissListener) {
        // The context argument is used only for this toast. The dialog and the relaunch intent
        // come from getActivity().
        SingleToask.showMsg("请先设置ip", context);
        AddErpIp addErpIp = new AddErpIp(this.getActivity(), "确定", null);
        addErpIp.show();
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {
                //已显示
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // FLAG_ACTIVITY_CLEAR_TOP means that if the launch activity is already in the
                // task, the activities above it are finished and that instance is brought forward,
                // instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Whenever the host marks this page visible, the counts are fetched again. This is why getData
     * strips an earlier suffix before adding a new one. If this runs before onCreateView,
     * menuInfos is still null and getData leaves the menu alone.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前页面可见
            getData();
        }
    }

    /**
     * Returns the name without a "(count)" suffix added by an earlier refresh.
     */
    private static String stripCount(String name) {
        // Cuts at the first '(' in the name and returns the name unchanged when there is none.
        // name must be non-null, since indexOf is called on it. Example: "布料出库(12)" gives "布料出库",
        // which getData then turns into "布料出库(7)" for a new count of 7. Without this step,
        // repeated refreshes would stack suffixes such as "(12)(7)".
        int i = name.indexOf('(');
        return i >= 0 ? name.substring(0, i) : name;
    }

    /**
     * Requests the box counts and, on success, writes them into the fifth child and the quantity
     * of groups 1 to 7. The Start and Failure callbacks are empty, so nothing changes in the menu
     * until a successful response arrives.
     */
    private void getData() {
        // The handler is built with getActivity(). The response body is read inside Success from
        // httpParse.returnData, which HttpResponseHandler supplies.
        HttpRequestUtil.GetBoxCount(new HttpResponseHandler(getActivity()) {
            @Override
            public void Start() {
            }
            @Override
            public void Failure() {
            }
            @Override
            public void Success() {
                Gson gson=new Gson();

                try {
                    // The body must be a JSON object. Its "List" value is taken as text and parsed
                    // by Gson into XiangTongji records.
                    JSONObject jsonObject=new JSONObject(httpParse.returnData);
                    List<XiangTongji> mDatas = new ArrayList<XiangTongji>();
                    // Without a "List" key the menu is left as it is and the adapter is not
                    // notified.
                    if(jsonObject.has("List")) {
                        String goodsStr = jsonObject.getString("List");
                        System.out.println("goodsStrgoodsStr == " + goodsStr);
                        // The anonymous TypeToken subclass carries the generic List<XiangTongji>
                        // type, so Gson builds XiangTongji objects instead of generic maps.
                        mDatas = gson.fromJson(goodsStr, new TypeToken<List<XiangTongji>>() {
                        }.getType());//拿到限制数据格式的容器
                        // Only the first record is used. A null or empty list leaves the menu
                        // unchanged, and so does a null menuInfos, which means findViewById has
                        // not run yet.
                        if (mDatas != null && mDatas.size() >= 1 && menuInfos!=null) {
                            XiangTongji mData = mDatas.get(0);
                            // Groups are matched by the value from getNo, not by their position in
                            // the list. Group 0 has no case and keeps its labels.
                            for (MenuInfo menu : menuInfos) {
                                switch (menu.getNo()) {
                                    case 1:
                                        // Appends "(count)" to the base name of the fifth
                                        // child. For example, a name "成品出库" with count 3 becomes
                                        // "成品出库(3)". Any earlier "(count)" suffix is dropped
                                        // first.
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox1Count() + ")");
                                        // The group also stores the same count through
                                        // setQuantity, next to the child's label suffix.
                                        menu.setQuantity(mData.getBox1Count());
                                        break;
                                    case 2:
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox2Count() + ")");
                                        menu.setQuantity(mData.getBox2Count());
                                        break;
                                    case 3:
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox3Count() + ")");
                                        menu.setQuantity(mData.getBox3Count());
                                        break;
                                    case 4:
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox4Count() + ")");
                                        menu.setQuantity(mData.getBox4Count());
                                        break;
                                    case 5:
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox5Count() + ")");
                                        menu.setQuantity(mData.getBox5Count());
                                        break;
                                    case 6:
                                        // Group 6 takes its count from getBoxCk6Count, while
                                        // groups 1 to 5 and 7 use getBox1Count through
                                        // getBox7Count.
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBoxCk6Count() + ")");
                                        menu.setQuantity(mData.getBoxCk6Count());
                                        break;
                                    case 7:
                                        menu.getDataList().get(4).setName(stripCount(menu.getDataList().get(4).getName()) + "(" + mData.getBox7Count() + ")");
                                        menu.setQuantity(mData.getBox7Count());
                                        break;
                                }
                            }
                            // One redraw after every group has been updated, so the list shows all
                            // new labels and quantities together.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body only prints the stack trace. The menu keeps its previous
                    // labels and quantities.
                    e.printStackTrace();
                }
            }
        });
    }
}
