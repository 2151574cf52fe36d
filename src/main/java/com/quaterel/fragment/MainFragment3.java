/*
 * Shows a grouped menu whose children each carry a numeric code, and turns taps on them into
 * screen launches or local actions. A tap first checks that a non-empty ERP IP list is stored; if
 * not, it prompts for one instead. getData fetches the supplier list, totals the star-separated
 * getDaiqiandan entries into the label of child 23, and caches the first supplier's
 * getSouquanphone in qiandanPhone. showInputPhoneDialog pre-fills that phone, sends the edited
 * value through addGongChang, and a successful send re-runs getData, so the label and cached phone
 * refresh together.
 */
package com.quaterel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.adapter.MenuAdapter;
import com.quaterel.bean.main.MenuChildInfo;
import com.quaterel.bean.main.MenuInfo;
import com.quaterel.bean.qiandan.GongYingShangInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.erp.qiandan.GongYingKDDqrActivity;
import com.quaterel.erp.qiandan.GongYingShangKDActivity;
import com.quaterel.erp.qiandan.GongyingshangActivity;
import com.quaterel.erp.qiandan.KuanListActivity;
import com.quaterel.erp.qiandan.WeiQianDanActivity;
import com.quaterel.erp.qiandan.WeiTsShdActivity;
import com.quaterel.erp.qiandan.YiCaiGouACMTjActivity;
import com.quaterel.erp.qiandan.YiCaiGouWLActivity;
import com.quaterel.erp.qiandan.YiQiandanActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddErpIp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment3 extends Fragment {

    private ListView listView;
    /**
     * Adapter that renders menuInfos; getData mutates the same MenuChildInfo objects and then
     * calls notifyDataSetChanged on it.
     */
    private MenuAdapter adapter;
    /**
     * Source of truth for click lookup. gotoWork indexes this list by the adapter's group and
     * child positions, so its order must match what was passed to adapter.addAll.
     */
    private List<MenuInfo> menuInfos;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main3, container, false);
        findViewById(view);
        return view;
    }

    /**
     * Despite its name, this builds the whole menu, not just the view lookup. It must run before
     * getData can update any label, because getData searches menuInfos.
     */
    private void findViewById(View view) {
        listView = view.findViewById(R.id.listView);
        // The adapter starts with no data; the groups are added in one addAll call after all four
        // are built.
        adapter = new MenuAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        menuInfos = new ArrayList<>();
        //-------------------------------------
        MenuInfo menuInfo = new MenuInfo("签单及设置", 1);
        List<MenuChildInfo> dataList = new ArrayList<>();
        dataList.add(new MenuChildInfo("查看供应商且开单", R.mipmap.main_icon10, 11));
        dataList.add(new MenuChildInfo("刷新", R.mipmap.main_icon18, 13));
        dataList.add(new MenuChildInfo("授权签单手机号", R.mipmap.main_icon17, 14));
        menuInfo.setDataList(dataList);
        menuInfos.add(menuInfo);

        //-------------------------------------
        menuInfo = new MenuInfo("我的已签单", 2);
        dataList = new ArrayList<>();
        dataList.add(new MenuChildInfo("我开单要货供应商未确认", R.mipmap.main_icon11, 21));
        dataList.add(new MenuChildInfo("未推送送货单", R.mipmap.main_icon11, 22));
        // Code 23 is the row whose text getData rewrites with the live count, so the "(0)" here is
        // only the initial label.
        dataList.add(new MenuChildInfo("未签单号(0)", R.mipmap.main_icon4, 23));
        dataList.add(new MenuChildInfo("我的已签单", R.mipmap.main_icon11, 24));
        dataList.add(new MenuChildInfo("教学视频", R.mipmap.main_icon33, 20));
        menuInfo.setDataList(dataList);
        menuInfos.add(menuInfo);
        //-------------------------------------
        menuInfo = new MenuInfo("我的已付款", 5);
        dataList = new ArrayList<>();
        dataList.add(new MenuChildInfo("我的供应商", R.mipmap.main_icon8, 51));
        dataList.add(new MenuChildInfo("已付款未确认", R.mipmap.main_icon5, 52));
        dataList.add(new MenuChildInfo("我的已还款", R.mipmap.main_icon11, 53));
        menuInfo.setDataList(dataList);
        menuInfos.add(menuInfo);
        //-------------------------------------
        menuInfo = new MenuInfo("我的已采购", 6);
        dataList = new ArrayList<>();
        dataList.add(new MenuChildInfo("我的已采购物料", R.mipmap.main_icon11, 61));
        dataList.add(new MenuChildInfo("我的已采购按尺码统计", R.mipmap.main_icon11, 62));
        menuInfo.setDataList(dataList);
        menuInfos.add(menuInfo);
        //-------------------------------------
        adapter.addAll(menuInfos);
        adapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int groupPosition, int childPosition) {
                gotoWork(groupPosition, childPosition);
            }
        });
    }

    /**
     * Resolves the tapped child's code from menuInfos and dispatches on it. Codes 13 and 14 stay
     * in this fragment; the rest start activities. No action runs until an ERP IP list is stored.
     */
    private void gotoWork(int groupPosition, int childPosition) {
        if (!hasSetErpIp()) {
            doNoSetErpIp(getActivity(), null);
            return;
        }
        // Example: tapping group 2, child 1 reads the "我的已付款" group's second child and gets code
        // 52.
        int code = menuInfos.get(groupPosition).getDataList().get(childPosition).getCode();
        switch (code) {
            case 11://查看供应商且开单
                startActivity(new Intent(getActivity(), GongYingShangKDActivity.class));
                break;
            case 13://刷新
                // Passing true makes getData toast the refresh result; automatic refreshes pass
                // false and stay silent.
                getData(true);
                break;
            case 14://授权签单手机号
                showInputPhoneDialog();
                break;
            case 21://待确认
                startActivity(new Intent(getActivity(), GongYingKDDqrActivity.class));
                break;
            case 22://未推送送货单
                startActivity(new Intent(getActivity(), WeiTsShdActivity.class));
                break;
            case 23://未签单
                startActivity(new Intent(getActivity(), WeiQianDanActivity.class));
                break;
            case 24://已签单
                startActivity(new Intent(getActivity(), YiQiandanActivity.class));
                break;
            case 20:
                Intent intent = new Intent(getActivity(), ErpWebActivity2.class);
                intent.putExtra("url", "http://download.vendor.example/xuexi20.mp4");
                startActivity(intent);
                break;
            case 51:
                //我的供应商
                startActivity(new Intent(getActivity(), GongyingshangActivity.class));
                break;
            case 52:
                //已付款未确认
                Intent intent1 = new Intent(getActivity(), KuanListActivity.class);
                // Codes 52 and 53 open the same KuanListActivity; only the "type" extra (1 or 2)
                // tells the two lists apart.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case 53:
                //已还款
                Intent intent2 = new Intent(getActivity(), KuanListActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case 61://我的已采购物料
                startActivity(new Intent(getActivity(), YiCaiGouWLActivity.class));
                break;
            case 62://我的已采购按尺码统计
                startActivity(new Intent(getActivity(), YiCaiGouACMTjActivity.class));
                break;
        }
    }

    public static boolean hasSetErpIp() {
        String erpIps = UserMsgSp.getErpIp();
        if (TextUtils.isEmpty(erpIps)) {
            return false;
        }
        try {
            JSONArray jsonArray = new JSONArray(erpIps);
            if (jsonArray.length() > 0) {
                return true;
            }
        } catch (JSONException e) {
            // stored value is not a valid list, treat as not set
        }
        return false;
    }

    /**
     * Shows a toast and the AddErpIp dialog. When that dialog reports it was shown, the callback
     * relaunches the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
     * above the existing launch activity.
     */
    public void doNoSetErpIp(Context context, DialogInterface.OnDismissListener onDismissListener) {
        SingleToask.showMsg("请先设置ip", context);
        AddErpIp addErpIp = new AddErpIp(getActivity(), "确定", null);
        addErpIp.show();
        addErpIp.setShowCallBack(new AddErpIp.ShowCallBack() {
            @Override
            public void onShown() {
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Cached from the first supplier of the last non-empty getData result. An empty result leaves
     * the previous value, and it stays null until the first such result.
     */
    private String qiandanPhone;

    /**
     * Callers are tap code 13 (toast on), becoming visible, and a successful phone update (toasts
     * off). Both the count and qiandanPhone are overwritten on every successful parse.
     */
    private void getData(boolean isShwoToast) {
        //查询供货商列表
        HttpRequestUtil.GetGgongchang("0", "0", null, new HttpResponseHandler(getContext()) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<GongYingShangInfo> list = new ArrayList<>();
                    // When the response has no "List" key, list stays empty, so the count is 0 and
                    // the label is reset to "(0)".
                    if (jsonObject.has("List")) {
                        list = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<GongYingShangInfo>>() {
                        }.getType());
                    }
                    int qiandanCount = 0;
                    // Gson can return null here, for example when "List" holds JSON null, so the
                    // null check guards both the phone read and the loop.
                    if (null != list && list.size() > 0) {
                        qiandanPhone = list.get(0).getSouquanphone();
                        for (GongYingShangInfo info : list) {
                            if (!TextUtils.isEmpty(info.getDaiqiandan())) {
                                // split takes a regex, so the star is escaped to match it
                                // literally. Example: entries "a*b*c" and "d" give 3 + 1 = 4, so
                                // the label becomes "未签单号(4)". Trailing empty pieces are dropped,
                                // so "a*b*" counts 2.
                                String[] split = info.getDaiqiandan().split("\\*");
                                if (null != split) {
                                    qiandanCount += split.length;
                                }
                            }
                        }
                    }
                    if (null != menuInfos) {
                        for (MenuInfo info : menuInfos) {
                            // Only the first group numbered 2 is searched, and only its first
                            // child with code 23 is renamed; both loops break after the match.
                            if (info.getNo() == 2) {
                                for (MenuChildInfo childInfo : info.getDataList()) {
                                    if (childInfo.getCode() == 23) {
                                        childInfo.setName("未签单号(" + qiandanCount + ")");
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error, the label and phone keep their old values, and the early
                    // return below skips the success toast.
                    if (isShwoToast) {
                        ToastUtils.show("刷新失败");
                    }
                    return;
                }
                // The success toast is shown only when JSON parsing succeeded; the catch block
                // returns early.
                if (isShwoToast) {
                    ToastUtils.show("刷新成功");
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

    /**
     * An AlertDialog button dismisses the dialog after its listener runs, so an empty input shows
     * the hint toast but closes the dialog; the user must tap code 14 again.
     */
    private void showInputPhoneDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_phone_layout, null);
        EditText inputPhone = view.findViewById(R.id.inputPhone);
        inputPhone.setText(qiandanPhone);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                addGongChang(inputPhone.getText().toString());
            }
        });
        builder.show();

    }

    /**
     * Sends the phone through AddGgongchang. The callbacks post their UI work with runOnUiThread,
     * and they return early when the fragment is no longer attached to an activity.
     */
    private void addGongChang(String phone) {


        HttpRequestUtil.AddGgongchang(phone, new OkHttpResponseHandler(getContext()) {
            @Override
            public void Failure(String data) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("修改失败");
                    }
                });

            }

            @Override
            public void Success(String data) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-fetching after a successful update refreshes qiandanPhone, so the
                        // next dialog pre-fills the stored number.
                        getData(false);
                        ToastUtils.show("修改成功");
                    }
                });

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData(false);
        }

    }
}
