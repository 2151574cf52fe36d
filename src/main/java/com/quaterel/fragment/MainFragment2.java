/*
 * Builds a grouped menu of ERP features and turns taps on it into screen launches. onCreateView
 * inflates the layout and calls findViewById, which builds a fixed list of groups, each holding
 * child entries with a label, icon and integer code. It hands that list to MenuAdapter and
 * registers a click listener that forwards group and child positions to gotoWork. gotoWork first
 * requires hasSetErpIp to find a non-empty stored JSON array; otherwise doNoSetErpIp shows a
 * prompt and the AddErpIp dialog instead of navigating. With a stored value, the tapped child's
 * code picks the activity to start, often with a "type" extra that selects a mode of a shared
 * screen.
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

import com.quaterel.R;
import com.quaterel.adapter.MenuAdapter;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.kaidan.BanchengpActivity;
import com.quaterel.erp.kaidan.ChuKuWuLiaoTongJIActivity;
import com.quaterel.erp.kaidan.DaiQueRenActivity;
import com.quaterel.erp.kaidan.KaidanSaomaActivity;
import com.quaterel.erp.kaidan.LiRunTongJIActivity;
import com.quaterel.erp.kaidan.RuKuWuLiaoTongJIActivity;
import com.quaterel.erp.kaidan.RuKunDanActivity;
import com.quaterel.erp.kaidan.ShouLiaoYfkActivity;
import com.quaterel.erp.kaidan.ShoukuanActivity;
import com.quaterel.erp.kaidan.YingShoukuanActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity22;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity3;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity4;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity5;
import com.quaterel.erp.other.ErpKeHuYaoHuoActivity;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.other.ErpWeiTuiSongActivity;
import com.quaterel.erp.other.ErpXianJieDanActivity;
import com.quaterel.erp.other.ErpXianJieLiuShuiActivity;
import com.quaterel.erp.other.ErpYiCangChuKuActivity;
import com.quaterel.erp.other.ErpYiChangChuKuLiuShuiActivity;
import com.quaterel.erp.other.ErpYiQianLiuShuiActivity;
import com.quaterel.erp.other.ErpYiQianZongActivity;
import com.quaterel.erp.other.ErpYiTuiSongActivity;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddErpIp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainFragment2 extends Fragment {

    private ListView listView;
    private MenuAdapter adapter;
    /**
     * The same group list handed to the adapter; gotoWork indexes it with the positions the
     * adapter reports, so both must keep the same groups and children in the same order.
     */
    private List<MenuInfo> menuInfos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment attaches the returned view itself;
        // attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        // Runs before the view is returned, so the list, adapter and menu data all exist before
        // the fragment is shown.
        findViewById(view);
        return view;
    }

    private void findViewById(View view) {
        listView = view.findViewById(R.id.listView);

        // Created with no data and filled by addAll once every group has been built below.
        adapter = new MenuAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        menuInfos = new ArrayList<>();
        // Group numbers run 1, 2, 3, 5, 6, 7, 8, 9, 11 and are not list positions; child codes
        // mostly begin with their group's number, for example 21 to 25 in group 2 and 1101 in
        // group 11.
        MenuInfo menuInfo = new MenuInfo("开单", 1);
        List<MenuChildInfo> childInfos = new ArrayList<>();
        // These five entries share one label and icon and differ only in code, 11 to 15, and each
        // code starts a different activity in gotoWork, so the code is the only thing that tells
        // them apart.
        childInfos.add(new MenuChildInfo("物料开单", R.mipmap.main_icon23, 11));
        childInfos.add(new MenuChildInfo("物料开单", R.mipmap.main_icon23, 12));
        childInfos.add(new MenuChildInfo("物料开单", R.mipmap.main_icon23, 13));
        childInfos.add(new MenuChildInfo("物料开单", R.mipmap.main_icon23, 14));
        childInfos.add(new MenuChildInfo("物料开单", R.mipmap.main_icon23, 15));
        childInfos.add(new MenuChildInfo("开单扫码", R.mipmap.main_icon30, 18));
        // Code 19 opens a web activity that is given a video address instead of a native screen.
        childInfos.add(new MenuChildInfo("教学视频", R.mipmap.main_icon33, 19));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        // Both variables are pointed at new objects for each group; adding to the previous
        // childInfos instead would put this group's entries into the earlier group as well.
        menuInfo = new MenuInfo("需要推送签收的单", 2);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("客户要货未确认统计", R.mipmap.main_icon10, 21));
        childInfos.add(new MenuChildInfo("开单未推送", R.mipmap.main_icon20, 22));
        childInfos.add(new MenuChildInfo("开单已推送", R.mipmap.main_icon20, 23));
        childInfos.add(new MenuChildInfo("已签收总个数总金额", R.mipmap.main_icon10, 24));
        childInfos.add(new MenuChildInfo("已签流水", R.mipmap.main_icon21, 25));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        menuInfo = new MenuInfo("现结跟移仓", 3);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo( "出库现结", R.mipmap.main_icon21, 31));
        childInfos.add(new MenuChildInfo( "现结流水单", R.mipmap.main_icon21, 32));
        childInfos.add(new MenuChildInfo( "移仓出库统计", R.mipmap.main_icon21, 33));
        childInfos.add(new MenuChildInfo( "移仓出库单流水", R.mipmap.main_icon21, 34));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        // The payment group pairs receivable and payable entries, 51 with 54, 52 with 55 and 53
        // with 56, each pair opening one activity with type 1 or type 2.
        menuInfo = new MenuInfo("收付款", 5);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("erp系统收料应付款", R.mipmap.main_icon5, 50));
        childInfos.add(new MenuChildInfo("应收款", R.mipmap.main_icon15, 51));
        childInfos.add(new MenuChildInfo("待确认收款", R.mipmap.main_icon15, 52));
        childInfos.add(new MenuChildInfo("已收款", R.mipmap.main_icon15, 53));
        childInfos.add(new MenuChildInfo("我的应付款", R.mipmap.main_icon5, 54));
        childInfos.add(new MenuChildInfo("待确认付款", R.mipmap.main_icon5, 55));
        childInfos.add(new MenuChildInfo("我的付款记录", R.mipmap.main_icon5, 56));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        menuInfo = new MenuInfo("出库物料统计", 6);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("出库物料统计", R.mipmap.main_icon10, 61));
        childInfos.add(new MenuChildInfo("按客户出库物料统计", R.mipmap.main_icon10, 62));
        childInfos.add(new MenuChildInfo("按尺码统计出库物料", R.mipmap.main_icon10, 63));
        childInfos.add(new MenuChildInfo("按客户尺码统计出库物料", R.mipmap.main_icon10, 64));
        childInfos.add(new MenuChildInfo("出货记录", R.mipmap.main_icon10, 65));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        menuInfo = new MenuInfo("利润统计", 7);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("出库物料利润统计", R.mipmap.main_icon11, 71));
        childInfos.add(new MenuChildInfo("按客户出库物料利润统计", R.mipmap.main_icon11, 72));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        menuInfo = new MenuInfo("入库物料统计", 8);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("入库物料统计", R.mipmap.main_icon10, 81));
        childInfos.add(new MenuChildInfo("按供应商入库物料统计", R.mipmap.main_icon10, 82));
        childInfos.add(new MenuChildInfo("按尺码统计入库物料", R.mipmap.main_icon10, 83));
        childInfos.add(new MenuChildInfo("按供应商尺码统计入库物料", R.mipmap.main_icon10, 84));
        childInfos.add(new MenuChildInfo("入库记录", R.mipmap.main_icon10, 85));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        menuInfo = new MenuInfo("入库单查询和签收", 9);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("入库单现结", R.mipmap.main_icon12, 91));
        childInfos.add(new MenuChildInfo("入库单待签收", R.mipmap.main_icon12, 92));
        childInfos.add(new MenuChildInfo("入库单已签收", R.mipmap.main_icon12, 93));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        // A single-entry group whose code, 1101, has four digits, unlike the two-digit codes
        // above; gotoWork matches it exactly.
        menuInfo = new MenuInfo("半成品", 11);
        childInfos = new ArrayList<>();
        childInfos.add(new MenuChildInfo("半成品报表", R.mipmap.main_icon10, 1101));
        menuInfo.setDataList(childInfos);
        menuInfos.add(menuInfo);

        // The list is filled before the listener is set, so any reported position already refers
        // to an entry in menuInfos.
        adapter.addAll(menuInfos);
        adapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int groupPosition, int childPosition) {
                gotoWork(groupPosition, childPosition);
            }
        });
    }

    /**
     * Runs on every child tap. The stored-address check comes before the menu lookup, so without a
     * stored value no screen opens, whatever entry was tapped.
     */
    private void gotoWork(int groupPosition, int childPosition) {
        if (!hasSetErpIp()) {
            doNoSetErpIp(getActivity(), null);
            return;
        }
        // Example: groupPosition 3 and childPosition 1 select the fourth group, number 5, and its
        // second child, code 51, which opens YingShoukuanActivity with type 1.
        MenuChildInfo childInfo = menuInfos.get(groupPosition).getDataList().get(childPosition);
        // The switch works on codes, not positions, so entries can be reordered within or between
        // groups without changing behavior. A code with no matching case does nothing.
        switch (childInfo.getCode()) {
            case 11:
                //开单
                startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity.class));
                break;
            case 12:
                //开单
                startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity22.class));
                break;
            case 13:
                //开单
                startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity3.class));
                break;
            case 14:
                //开单
                startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity4.class));
                break;
            case 15:
                //开单
                startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity5.class));
                break;
            case 18:
                //开单扫码
                startActivity(new Intent(getActivity(), KaidanSaomaActivity.class));
                break;
            case 19:
                // The only case that passes a "url" extra; it is built from a fixed base plus a
                // file name.
                Intent intent19 = new Intent(getActivity(), ErpWebActivity2.class);
                intent19.putExtra("url", "http://media.example/" + "xuexi19.mp4");
                startActivity(intent19);
                break;
            case 21:
                //客户要货未确认统计
                startActivity(new Intent(getActivity(), ErpKeHuYaoHuoActivity.class));
                break;
            case 22:
                //开单未推送
                startActivity(new Intent(getActivity(), ErpWeiTuiSongActivity.class));
                break;
            case 23:
                //开单已推送
                startActivity(new Intent(getActivity(), ErpYiTuiSongActivity.class));
                break;
            case 24:
                //已签收总个数总金额
                startActivity(new Intent(getActivity(), ErpYiQianZongActivity.class));
                break;
            case 25:
                //已签流水
                startActivity(new Intent(getActivity(), ErpYiQianLiuShuiActivity.class));
                break;
            case 31:
                //出库现结
                startActivity(new Intent(getActivity(), ErpXianJieDanActivity.class));
                break;
            case 32:
                //现结流水单
                startActivity(new Intent(getActivity(), ErpXianJieLiuShuiActivity.class));
                break;
            case 33:
                //移仓出库统计
                startActivity(new Intent(getActivity(), ErpYiCangChuKuActivity.class));
                break;
            case 34:
                //移仓出库单流水
                startActivity(new Intent(getActivity(), ErpYiChangChuKuLiuShuiActivity.class));
                break;
            case 50:
                //收料应付款
                startActivity(new Intent(getActivity(), ShouLiaoYfkActivity.class));
                break;
            case 51:
                //应收款
                Intent intent = new Intent(getActivity(), YingShoukuanActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 52:
                //待确认收款
                Intent intent62 = new Intent(getActivity(), DaiQueRenActivity.class);
                intent62.putExtra("type", 1);
                startActivity(intent62);
                break;
            case 53:
                //已收款
                Intent intent63 = new Intent(getActivity(), ShoukuanActivity.class);
                intent63.putExtra("type", 1);
                startActivity(intent63);
                break;
            case 54:
                //我的应付款
                Intent intent64 = new Intent(getActivity(), YingShoukuanActivity.class);
                intent64.putExtra("type", 2);
                startActivity(intent64);
                break;
            case 55:
                //待确认付款
                Intent intent65 = new Intent(getActivity(), DaiQueRenActivity.class);
                intent65.putExtra("type", 2);
                startActivity(intent65);
                break;
            case 56:
                //我的付款记录
                Intent intent66 = new Intent(getActivity(), ShoukuanActivity.class);
                intent66.putExtra("type", 2);
                startActivity(intent66);
                break;

            case 61:
                //出库物料统计
                Intent intent71 = new Intent(getActivity(), ChuKuWuLiaoTongJIActivity.class);
                intent71.putExtra("type", 1);
                startActivity(intent71);
                break;
            case 62:
                //按客户出库物料统计
                Intent intent72 = new Intent(getActivity(), ChuKuWuLiaoTongJIActivity.class);
                intent72.putExtra("type", 2);
                startActivity(intent72);
                break;
            case 63:
                // 按尺码统计出库物料
                Intent intent73 = new Intent(getActivity(), ChuKuWuLiaoTongJIActivity.class);
                intent73.putExtra("type", 3);
                startActivity(intent73);
                break;
            case 64:
                //按客户尺码统计出库物料
                Intent intent74 = new Intent(getActivity(), ChuKuWuLiaoTongJIActivity.class);
                intent74.putExtra("type", 4);
                startActivity(intent74);
                break;
            case 65:
                //出货记录
                Intent intent75 = new Intent(getActivity(), ChuKuWuLiaoTongJIActivity.class);
                intent75.putExtra("type", 5);
                startActivity(intent75);
                break;
            case 71:
                //出库物料利润统计
                Intent intent81 = new Intent(getActivity(), LiRunTongJIActivity.class);
                intent81.putExtra("type", 3);
                startActivity(intent81);
                break;
            case 72:
                //按客户出库物料利润统计
                Intent intent82 = new Intent(getActivity(), LiRunTongJIActivity.class);
                intent82.putExtra("type", 4);
                startActivity(intent82);
                break;
            case 81:
                //入库物料统计
                Intent intent91 = new Intent(getActivity(), RuKuWuLiaoTongJIActivity.class);
                intent91.putExtra("type", 1);
                startActivity(intent91);
                break;
            case 82:
                //按供应商入库物料统计
                Intent intent92 = new Intent(getActivity(), RuKuWuLiaoTongJIActivity.class);
                intent92.putExtra("type", 2);
                startActivity(intent92);
                break;
            case 83:
                //按尺码统计入库物料
                Intent intent93 = new Intent(getActivity(), RuKuWuLiaoTongJIActivity.class);
                intent93.putExtra("type", 3);
                startActivity(intent93);
                break;
            case 84:
                //按供应商尺码统计入库物料
                Intent intent94 = new Intent(getActivity(), RuKuWuLiaoTongJIActivity.class);
                intent94.putExtra("type", 4);
                startActivity(intent94);
                break;
            case 85:
                //入库记录
                Intent intent95 = new Intent(getActivity(), RuKuWuLiaoTongJIActivity.class);
                intent95.putExtra("type", 5);
                startActivity(intent95);
                break;

            case 91:
                //入库单现结
                Intent intent85 = new Intent(getActivity(), RuKunDanActivity.class);
                intent85.putExtra("type", 1);
                startActivity(intent85);
                break;
            case 92:
                //入库单待签收
                Intent intent86 = new Intent(getActivity(), RuKunDanActivity.class);
                intent86.putExtra("type", 2);
                startActivity(intent86);
                break;
            case 93:
                //入库单已签收
                Intent intent87 = new Intent(getActivity(), RuKunDanActivity.class);
                intent87.putExtra("type", 3);
                startActivity(intent87);
                break;
            case 1101:
                // No extra is passed, so BanchengpActivity receives only the component to start.
                Intent intent88 = new Intent(getActivity(), BanchengpActivity.class);
                startActivity(intent88);
                break;
        }
    }

    /**
     * Static, so callers outside this fragment can use the same check. It returns true only when
     * the stored string parses as a JSON array with at least one element. A null or zero-length
     * value returns false before parsing; "[]" parses but has length 0 and returns false; text
     * that is not a JSON array throws JSONException and falls through to false.
     */
    public static boolean hasSetErpIp() {
        String ips = UserMsgSp.getErpIp();
        if (TextUtils.isEmpty(ips)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(ips);
            // Only the element count is checked; the elements themselves are neither read nor
            // validated here.
            if (array != null && array.length() > 0) {
                return true;
            }
        } catch (JSONException e) {
            // stored value is not a valid list, treat it as not set
        }
        return false;
    }

    /**
     * Shows a short message, then opens the AddErpIp dialog so the user can enter an address. The
     * context argument is used only for the message; the dialog and the relaunch both use
     * getActivity().
     */
    public void doNoSetErpIp(Context context, DialogInterface.OnDismissListener listener) {
        SingleToask.showMsg("请先设置ip", context);
        AddErpIp addErpIp = new AddErpIp(getActivity(), "确定", null);
        addErpIp.show();
        // The callback is attached after show(); the relaunch runs whenever AddErpIp invokes
        // onShown.
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {
                // relaunch the app's entry activity so the new ip takes effect
                Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // With FLAG_ACTIVITY_CLEAR_TOP, if the launch activity is already in the task, the
                // activities above it are finished and it is brought to the front instead of
                // stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }
}
