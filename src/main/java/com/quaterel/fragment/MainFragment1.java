/*
 * Builds a screen of buttons and hands every button press to the hosting activity. onCreateView
 * inflates fragment_main1, then findViewById copies each button from the inflated tree into a
 * field, then setListener registers this fragment as the click listener on each of those fields.
 * The fragment keeps no click logic of its own: onClick receives the pressed View and passes that
 * same View on to MainActivity.onClick. The lookup has to run before registration, because the
 * fields are null until findViewById fills them.
 */
package com.quaterel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaterel.MainActivity;
import com.quaterel.R;

/**
 * Serves as the one View.OnClickListener for all of its buttons, so a single listener object backs
 * every registration in setListener rather than one listener per button.
 */
public class MainFragment1 extends Fragment implements View.OnClickListener {

    /**
     * The fragment framework calls this each time the view hierarchy is created, which can happen
     * more than once for the same instance, for example after its view is destroyed while the
     * fragment sits on the back stack; each call rebuilds the tree and rebinds every button field.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing container supplies the parent's layout parameters for the root, while false
        // keeps inflate from attaching it; the framework adds the returned view to the container
        // itself, and that add would fail if the view already had a parent.
        View view = inflater.inflate(R.layout.fragment_main1, container, false);

        // Order matters: setListener dereferences the button fields, which stay null until
        // findViewById has run on this freshly inflated tree, so swapping the two calls would
        // throw NullPointerException.
        findViewById(view);
        setListener();
        // The framework attaches this root; every button looked up above belongs to this tree.
        return view;
    }

    /**
     * Searches only inside the given view, so each id must exist in fragment_main1; an id missing
     * from that layout yields null here, and the failure then surfaces as a NullPointerException
     * in setListener. Each result is cast to Button, so a view of an unrelated class under one of
     * these ids throws ClassCastException right away.
     */
    private void findViewById(View view) {
        btn_saofei = (Button) view.findViewById(R.id.btn_saofei);
        btn_lookerp = (Button) view.findViewById(R.id.btn_lookerp);
        btn_xia_dan = (Button) view.findViewById(R.id.btn_xia_dan);
        btn_xia_dan_jian = (Button) view.findViewById(R.id.btn_xia_dan_jian);
        btn_lookerp2 = (Button) view.findViewById(R.id.btn_lookerp2);
        btn_kehuguanli = (Button) view.findViewById(R.id.btn_kehuguanli);
        btn_gongzi = (Button) view.findViewById(R.id.btn_gongzi);
        btn_yuangongxinxi = (Button) view.findViewById(R.id.btn_yuangongxinxi);
        btn_dingcan = (Button) view.findViewById(R.id.btn_dingcan);
        btn_changephone = (Button) view.findViewById(R.id.btn_changephone);
        btn_baobiao = (Button) view.findViewById(R.id.btn_baobiao);
        bt_kaidan = (Button) view.findViewById(R.id.bt_kaidan);
        btn_kucun = (Button) view.findViewById(R.id.btn_kucun);
        btn_kucun2 = (Button) view.findViewById(R.id.btn_kucun2);
        btn_setip = (Button) view.findViewById(R.id.btn_setip);
        btn_tuichu = (Button) view.findViewById(R.id.btn_tuichu);
        btn_lizhi = (Button) view.findViewById(R.id.btn_lizhi);
        btn_shipingp = (Button) view.findViewById(R.id.btn_shiping);
        btn_shaomaochuku = (Button) view.findViewById(R.id.btn_shaomaochuku);
        btn_kaoqing = (Button) view.findViewById(R.id.btn_kaoqing);
        btn_gongyingshan = (Button) view.findViewById(R.id.btn_gongyingshan);
        btn_baohuodan = (Button) view.findViewById(R.id.btn_baohuodan);
        btn_ribaobiao = (Button) view.findViewById(R.id.btn_ribaobiao);
        btn_code = (Button) view.findViewById(R.id.btn_code);
        btn_download_app = (Button) view.findViewById(R.id.btn_download_app);
        btn_download_app2 = (Button) view.findViewById(R.id.btn_download_app2);
        btn_weixiumsg = (Button) view.findViewById(R.id.btn_weixiumsg);
        btn_user_setting = (Button) view.findViewById(R.id.btn_user_setting);
        btn_fangong = (Button) view.findViewById(R.id.btn_fangong);
        btn_zuoban = (Button) view.findViewById(R.id.btn_zuoban);
        btn_ruku = (Button) view.findViewById(R.id.btn_ruku);
        btn_jihua = (Button) view.findViewById(R.id.btn_jihua);
        btn_wancheng = (Button) view.findViewById(R.id.btn_wancheng);
        btn_sheji = (Button) view.findViewById(R.id.btn_sheji);
        btn_kuanguangli = (Button) view.findViewById(R.id.btn_kuanguangli);
        btn_branchguangli = (Button) view.findViewById(R.id.btn_branchguangli);
        btn_chagongzi = (Button) view.findViewById(R.id.btn_chagongzi);
        btn_mangsao2 = (Button) view.findViewById(R.id.btn_mangsao2);
        btn_material_store = (Button) view.findViewById(R.id.btn_material_store);
        btn_chuhuochaxu = (Button) view.findViewById(R.id.btn_chuhuochaxu);
        btn_chuhuodan = (Button) view.findViewById(R.id.btn_chuhuodan);
        btn_bluetoothPrint = (Button) view.findViewById(R.id.btn_bluetoothPrint);
        btn_loommanagement = (Button) view.findViewById(R.id.btn_loommanagement);
        btn_shoudong = (Button) view.findViewById(R.id.btn_shoudong);
        btn_gongxu_baobiao = (Button) view.findViewById(R.id.btn_gongxu_baobiao);
        btn_video_list = (Button) view.findViewById(R.id.btn_video_list);
        btn_ccDetail = (Button) view.findViewById(R.id.btn_ccDetail);
        btnCCBaoBiao = (Button) view.findViewById(R.id.btnCCBaoBiao);
        btn_songhuodan = (Button) view.findViewById(R.id.btn_songhuodan);
        btn_rukudan = (Button) view.findViewById(R.id.btn_rukudan);
        btn_gongchangziliao = (Button) view.findViewById(R.id.btn_gongchangziliao);
        btn_gongchangziliao2 = (Button) view.findViewById(R.id.btn_gongchangziliao2);
        bt_dianpuziliao = (Button) view.findViewById(R.id.bt_dianpuziliao);
        btn_my_shou_kuan = (Button) view.findViewById(R.id.btn_my_shou_kuan);
        btnStoreReport = (Button) view.findViewById(R.id.btnStoreReport);
        btn_tongz = (Button) view.findViewById(R.id.btn_tongz);
        btn_mangsao = (Button) view.findViewById(R.id.btn_mangsao);
        btn_ri_baobiao = (Button) view.findViewById(R.id.btn_ri_baobiao);
        btn_ri_baobiao2 = (Button) view.findViewById(R.id.btn_ri_baobiao2);
        btn_ri_baobiao3 = (Button) view.findViewById(R.id.btn_ri_baobiao3);
        // Treated as a Button like every other field, so the layout view with this id must be a
        // Button or a subclass of it for the cast to succeed.
        tv_mei_ri_detail = (Button) view.findViewById(R.id.tv_mei_ri_detail);
        btn_ri_baobiao4 = (Button) view.findViewById(R.id.btn_ri_baobiao4);
        btn_ri_baobiao5 = (Button) view.findViewById(R.id.btn_ri_baobiao5);
        btn_kun_cun_cha_xun = (Button) view.findViewById(R.id.btn_kun_cun_cha_xun);
        btn_dafei = (Button) view.findViewById(R.id.btn_dafei);
        btn_kai_dan_wu_liao = (Button) view.findViewById(R.id.btn_kai_dan_wu_liao);
        btn_kai_dan_wu_liao2 = (Button) view.findViewById(R.id.btn_kai_dan_wu_liao2);
        btn_kai_dan_wu_liao3 = (Button) view.findViewById(R.id.btn_kai_dan_wu_liao3);
        btn_shou_kuan_zong = (Button) view.findViewById(R.id.btn_shou_kuan_zong);
        btn_ru_ku_tong_ji = (Button) view.findViewById(R.id.btn_ru_ku_tong_ji);
        btn_chi_ma_ru_ku = (Button) view.findViewById(R.id.btn_chi_ma_ru_ku);
        btn_an_gong_ying_shang = (Button) view.findViewById(R.id.btn_an_gong_ying_shang);
        btn_gong_ying_chi_ma_ru_ku = (Button) view.findViewById(R.id.btn_gong_ying_chi_ma_ru_ku);
        btn_lingcan = (Button) view.findViewById(R.id.btn_lingcan);
        btn_wei_tui_song = (Button) view.findViewById(R.id.btn_wei_tui_song);
        btn_wei_tui_song2 = (Button) view.findViewById(R.id.btn_wei_tui_song2);
        btn_xian_jie_song_huo = (Button) view.findViewById(R.id.btn_xian_jie_song_huo);
        btn_ke_hu_yao_huo = (Button) view.findViewById(R.id.btn_ke_hu_yao_huo);
        btn_chu_huo_wu_liao = (Button) view.findViewById(R.id.btn_chu_huo_wu_liao);
        btn_an_ke_fu = (Button) view.findViewById(R.id.btn_an_ke_fu);
        btn_chi_ma_chu_huo_wu_liao = (Button) view.findViewById(R.id.btn_chi_ma_chu_huo_wu_liao);
        btn_chu_huo_wu_liao_li_run = (Button) view.findViewById(R.id.btn_chu_huo_wu_liao_li_run);
        btn_an_ke_fu_li_run = (Button) view.findViewById(R.id.btn_an_ke_fu_li_run);
        btn_chi_ma_ke_hu_ru_ku = (Button) view.findViewById(R.id.btn_chi_ma_ke_hu_ru_ku);
        btn_yi_cang_chu_ku = (Button) view.findViewById(R.id.btn_yi_cang_chu_ku);
        btn_chi_ma_ke_hu = (Button) view.findViewById(R.id.btn_chi_ma_ke_hu);
        btn_kai_dan_wu_liao4 = (Button) view.findViewById(R.id.btn_kai_dan_wu_liao4);
        btn_dai_shou_huo = (Button) view.findViewById(R.id.btn_dai_shou_huo);
        btn_yiqiangzong = (Button) view.findViewById(R.id.btn_yiqiangzong);
        btn_laqu = (Button) view.findViewById(R.id.btn_laqu);
        btn_shuaxin = (Button) view.findViewById(R.id.btn_shuaxin);
        btn_order_ri_baobiao5 = (Button) view.findViewById(R.id.btn_order_ri_baobiao5);
        // A button added to the layout needs a lookup here, a field declaration below and a
        // registration in setListener, or its presses are not forwarded to the activity by this
        // fragment.
        playVideo17 = (Button) view.findViewById(R.id.playVideo17);
    }

    /**
     * Registers this fragment on each button that findViewById looked up; a button left out here
     * keeps no listener from this class, so its presses never reach onClick below.
     */
    private void setListener() {
        // setOnClickListener also marks the view clickable, so each registered button reacts to
        // taps even if the layout declared it not clickable.
        btn_saofei.setOnClickListener(this);
        btn_lookerp.setOnClickListener(this);
        btn_xia_dan.setOnClickListener(this);
        btn_lookerp2.setOnClickListener(this);
        btn_kehuguanli.setOnClickListener(this);
        btn_gongzi.setOnClickListener(this);
        btn_yuangongxinxi.setOnClickListener(this);
        btn_dingcan.setOnClickListener(this);
        btn_chuhuodan.setOnClickListener(this);
        btn_baobiao.setOnClickListener(this);
        bt_kaidan.setOnClickListener(this);
        btn_kucun.setOnClickListener(this);
        btn_kucun2.setOnClickListener(this);
        btn_setip.setOnClickListener(this);
        btn_tuichu.setOnClickListener(this);
        btn_lizhi.setOnClickListener(this);
        btn_gongyingshan.setOnClickListener(this);
        btn_baohuodan.setOnClickListener(this);
        btn_shipingp.setOnClickListener(this);
        btn_shaomaochuku.setOnClickListener(this);
        btn_kaoqing.setOnClickListener(this);
        btn_ribaobiao.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_download_app.setOnClickListener(this);
        btn_download_app2.setOnClickListener(this);
        btn_weixiumsg.setOnClickListener(this);
        btn_fangong.setOnClickListener(this);
        btn_material_store.setOnClickListener(this);
        btn_user_setting.setOnClickListener(this);
        btn_zuoban.setOnClickListener(this);
        btn_ruku.setOnClickListener(this);
        btn_jihua.setOnClickListener(this);
        btn_sheji.setOnClickListener(this);
        btn_wancheng.setOnClickListener(this);
        btn_kuanguangli.setOnClickListener(this);
        btn_branchguangli.setOnClickListener(this);
        btn_chagongzi.setOnClickListener(this);
        btn_mangsao2.setOnClickListener(this);
        btn_changephone.setOnClickListener(this);
        btn_bluetoothPrint.setOnClickListener(this);
        btn_loommanagement.setOnClickListener(this);
        btn_shoudong.setOnClickListener(this);
        btn_gongxu_baobiao.setOnClickListener(this);
        btn_video_list.setOnClickListener(this);
        btn_ccDetail.setOnClickListener(this);
        btn_xia_dan_jian.setOnClickListener(this);
        btnCCBaoBiao.setOnClickListener(this);
        btn_songhuodan.setOnClickListener(this);
        btn_rukudan.setOnClickListener(this);
        btn_gongchangziliao.setOnClickListener(this);
        btn_gongchangziliao2.setOnClickListener(this);
        bt_dianpuziliao.setOnClickListener(this);
        btn_my_shou_kuan.setOnClickListener(this);
        btnStoreReport.setOnClickListener(this);
        btn_tongz.setOnClickListener(this);
        btn_mangsao.setOnClickListener(this);
        btn_ri_baobiao.setOnClickListener(this);
        btn_ri_baobiao2.setOnClickListener(this);
        btn_ri_baobiao3.setOnClickListener(this);
        tv_mei_ri_detail.setOnClickListener(this);
        btn_kun_cun_cha_xun.setOnClickListener(this);
        btn_ri_baobiao4.setOnClickListener(this);
        btn_ri_baobiao5.setOnClickListener(this);
        btn_dafei.setOnClickListener(this);
        btn_laqu.setOnClickListener(this);
        btn_kai_dan_wu_liao.setOnClickListener(this);
        btn_kai_dan_wu_liao2.setOnClickListener(this);
        btn_kai_dan_wu_liao3.setOnClickListener(this);
        // 收款总表
        btn_shou_kuan_zong.setOnClickListener(this);
        // 入库统计
        btn_ru_ku_tong_ji.setOnClickListener(this);
        // 持码入库
        btn_chi_ma_ru_ku.setOnClickListener(this);
        // 按供应商入库
        btn_an_gong_ying_shang.setOnClickListener(this);
        // 按供应商持码入库
        btn_gong_ying_chi_ma_ru_ku.setOnClickListener(this);
        // 领餐
        btn_lingcan.setOnClickListener(this);
        // 微推送
        btn_wei_tui_song.setOnClickListener(this);
        // Shares the label comment above with btn_wei_tui_song, but the two are separate views
        // with different ids, so the activity can still tell them apart.
        btn_wei_tui_song2.setOnClickListener(this);
        // 现结送货
        btn_xian_jie_song_huo.setOnClickListener(this);
        // 客户要货
        btn_ke_hu_yao_huo.setOnClickListener(this);
        // 出库物料
        btn_chu_huo_wu_liao.setOnClickListener(this);
        // 按客服出库物料
        btn_an_ke_fu.setOnClickListener(this);
        // 持码出货物料
        btn_chi_ma_chu_huo_wu_liao.setOnClickListener(this);
        // 出库物料利润
        btn_chu_huo_wu_liao_li_run.setOnClickListener(this);
        // 按客服出库物利润
        btn_an_ke_fu_li_run.setOnClickListener(this);
        // 持码客户入库
        btn_chi_ma_ke_hu_ru_ku.setOnClickListener(this);
        btn_yi_cang_chu_ku.setOnClickListener(this);
        // 持码出货客户
        btn_chi_ma_ke_hu.setOnClickListener(this);
        // 开单物料
        btn_kai_dan_wu_liao4.setOnClickListener(this);
        // 待收货
        btn_dai_shou_huo.setOnClickListener(this);
        // 应欠总
        btn_yiqiangzong.setOnClickListener(this);
        // 刷新
        btn_shuaxin.setOnClickListener(this);
        // 出货查询
        btn_chuhuochaxu.setOnClickListener(this);

        // Position within this method has no effect on behavior, since every button receives the
        // same listener and the same forwarding.
        btn_order_ri_baobiao5.setOnClickListener(this);
        playVideo17.setOnClickListener(this);


    }

    /**
     * Delegates with the original View so the activity can read which button fired. The host must
     * be a MainActivity: any other activity makes the cast throw ClassCastException, and if
     * getActivity() returns null because the fragment is not attached, the call throws
     * NullPointerException. Nothing is done here besides the handoff.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity)getActivity()).onClick(v);
    }

    /**
     * Hold references into the most recently inflated tree; each is assigned only in findViewById
     * and read only in setListener, so once onCreateView returns this class does not touch them
     * again.
     */
    private Button btn_saofei, btn_lookerp, btn_xia_dan, btn_lookerp2, btn_kehuguanli, btn_gongzi, btn_yuangongxinxi,
            btn_dingcan, btn_changephone, btn_baobiao, bt_kaidan, btn_kucun, btn_kucun2, btn_setip, btn_tuichu, btn_lizhi,
            btn_gongyingshan, btn_baohuodan, btn_shipingp, btn_shaomaochuku, btn_kaoqing, btn_ribaobiao, btn_code, btn_fangong,
            btn_material_store, btn_zuoban, btn_ruku, btn_jihua, btn_wancheng, btn_sheji, btn_kuanguangli, btn_branchguangli,
            btn_chuhuodan, btn_download_app, btn_download_app2, btn_weixiumsg, btn_user_setting, btn_chagongzi,
            btn_mangsao2, btn_bluetoothPrint, btn_loommanagement, btn_shoudong, btn_gongxu_baobiao, btn_video_list, btn_ccDetail,
            btn_xia_dan_jian, btnCCBaoBiao, btn_songhuodan, btn_rukudan, btn_gongchangziliao, btn_gongchangziliao2,
            btn_my_shou_kuan, btnStoreReport, btn_tongz, btn_dafei, btn_kai_dan_wu_liao, btn_kai_dan_wu_liao2, btn_kai_dan_wu_liao3, btn_laqu;
    /**
     * Same pattern as the group above: each name here gets exactly one lookup and one listener
     * registration.
     */
    private Button btn_ri_baobiao, btn_ri_baobiao2, btn_ri_baobiao3, tv_mei_ri_detail, btn_ri_baobiao4,
            btn_ri_baobiao5, btn_kun_cun_cha_xun, btn_order_ri_baobiao5, playVideo17;
    /**
     * Every field in this group likewise has one lookup and one registration, all forwarding
     * through onClick.
     */
    private Button btn_ru_ku_tong_ji, btn_chi_ma_ru_ku, btn_an_gong_ying_shang, btn_gong_ying_chi_ma_ru_ku, btn_lingcan,
            btn_wei_tui_song, btn_wei_tui_song2, btn_xian_jie_song_huo, btn_ke_hu_yao_huo, btn_chu_huo_wu_liao,
            btn_an_ke_fu, btn_chi_ma_chu_huo_wu_liao, btn_chu_huo_wu_liao_li_run, btn_an_ke_fu_li_run, btn_chi_ma_ke_hu_ru_ku,
            btn_yi_cang_chu_ku, btn_chi_ma_ke_hu, btn_kai_dan_wu_liao4, btn_dai_shou_huo;
    /**
     * Last group; declaring fields after the methods is legal in Java because methods may
     * reference fields regardless of declaration order.
     */
    private Button  bt_dianpuziliao, btn_shou_kuan_zong, btn_mangsao, btn_yiqiangzong, btn_shuaxin, btn_chuhuochaxu;

}
