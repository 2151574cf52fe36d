/*
 * Shows a menu of buttons and opens a separate activity for each button tapped. onCreateView
 * inflates the layout, findViewById copies each button from it into a field, and setListener
 * registers this fragment as the click handler of every button. The two helpers must run in that
 * order because setListener dereferences the fields that findViewById fills. onClick then matches
 * the tapped view's id against the layout ids in one if-else chain and starts the matching
 * activity with an explicit Intent that carries no extras. The button fields are the only state,
 * and they are reassigned each time the view is created.
 */
package com.quaterel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaterel.R;
import com.quaterel.erp.other.ErpAnGongYingShangActivity;
import com.quaterel.erp.other.ErpAnGongYingShangRuActivity;
import com.quaterel.erp.other.ErpAnKeHuActivity;
import com.quaterel.erp.other.ErpChiMaRuHuoWuLiaoActivity;
import com.quaterel.erp.other.ErpDaiShouKuanActivity;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity2;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity2;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity3;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity4;
import com.quaterel.erp.other.ErpKaiDanWuLiaoActivity5;
import com.quaterel.erp.other.ErpKeHuYaoHuoActivity;
import com.quaterel.erp.other.ErpMyYingShouKuanActivity;
import com.quaterel.erp.other.ErpRuHuoDanActivity;
import com.quaterel.erp.other.ErpScanStore2Activity;
import com.quaterel.erp.other.ErpShouKuanZongActivity;
import com.quaterel.erp.other.ErpWeiTuiSongActivity;
import com.quaterel.erp.other.ErpXianJieDanActivity;
import com.quaterel.erp.other.ErpXianJieLiuShuiActivity;
import com.quaterel.erp.other.ErpXiangActivity;
import com.quaterel.erp.other.ErpYiCangChuKuActivity;
import com.quaterel.erp.other.ErpYiChangChuKuLiuShuiActivity;
import com.quaterel.erp.other.ErpYiQianLiuShuiActivity;
import com.quaterel.erp.other.ErpYiQianZongActivity;
import com.quaterel.erp.other.ErpYiTuiSongActivity;

/**
 * The fragment is its own View.OnClickListener, so a single instance serves all fifty buttons and
 * tells them apart only by view id inside onClick.
 */
public class MainFragment21 extends Fragment implements View.OnClickListener {
    /**
     * Builds the view and wires its buttons in one pass, so the buttons react to clicks as soon as
     * the fragment manager attaches the returned view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is passed only so the root's layout parameters are
        // resolved against it. Passing true would add the view twice and fail.
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        // Must come before setListener, which calls setOnClickListener on every field this call
        // assigns; reversed, the first field would still be null and throw a NullPointerException.
        findViewById(view);
        setListener();
        return view;
    }


    /**
     * Searches only the freshly inflated root passed in, so ids are resolved inside this
     * fragment's own layout. View.findViewById returns null for an id the layout lacks, and that
     * null would surface as a NullPointerException in setListener rather than here.
     */
    private void findViewById(View view) {
        // Each result is assigned to a Button field without a cast check beyond the generic return
        // type, so every id below must belong to a Button (or subclass) in fragment_main2.
        btn_xiang2 = view.findViewById(R.id.btn_xiang2);
        btn_item11 = view.findViewById(R.id.btn_item11);
        btn_item12 = view.findViewById(R.id.btn_item12);
        btn_item13 = view.findViewById(R.id.btn_item13);
        btn_item21 = view.findViewById(R.id.btn_item21);
        btn_item22 = view.findViewById(R.id.btn_item22);
        btn_item23 = view.findViewById(R.id.btn_item23);
        btn_item31 = view.findViewById(R.id.btn_item31);
        btn_item32 = view.findViewById(R.id.btn_item32);
        btn_item33 = view.findViewById(R.id.btn_item33);
        btn_item41 = view.findViewById(R.id.btn_item41);
        btn_item42 = view.findViewById(R.id.btn_item42);
        btn_item43 = view.findViewById(R.id.btn_item43);
        btn_item51 = view.findViewById(R.id.btn_item51);
        btn_item52 = view.findViewById(R.id.btn_item52);
        btn_item53 = view.findViewById(R.id.btn_item53);
        btn_item61 = view.findViewById(R.id.btn_item61);
        btn_item62 = view.findViewById(R.id.btn_item62);
        btn_item63 = view.findViewById(R.id.btn_item63);
        btn_item71 = view.findViewById(R.id.btn_item71);
        btn_item72 = view.findViewById(R.id.btn_item72);
        btn_item73 = view.findViewById(R.id.btn_item73);
        btn_item81 = view.findViewById(R.id.btn_item81);
        btn_item82 = view.findViewById(R.id.btn_item82);
        btn_item83 = view.findViewById(R.id.btn_item83);
        btn_item91 = view.findViewById(R.id.btn_item91);
        btn_item92 = view.findViewById(R.id.btn_item92);
        btn_item93 = view.findViewById(R.id.btn_item93);
        btn_item101 = view.findViewById(R.id.btn_item101);
        btn_item102 = view.findViewById(R.id.btn_item102);
        btn_item103 = view.findViewById(R.id.btn_item103);
        btn_item111 = view.findViewById(R.id.btn_item111);
        btn_item112 = view.findViewById(R.id.btn_item112);
        btn_item113 = view.findViewById(R.id.btn_item113);
        btn_item121 = view.findViewById(R.id.btn_item121);
        btn_item122 = view.findViewById(R.id.btn_item122);
        btn_item123 = view.findViewById(R.id.btn_item123);

        // From here the lookups continue in groups of three sharing a leading number (131 to 163),
        // ending with 171 on its own. Every field declared below is assigned by this method, and
        // each is registered again in setListener.
        btn_item131 = view.findViewById(R.id.btn_item131);
        btn_item132 = view.findViewById(R.id.btn_item132);
        btn_item133 = view.findViewById(R.id.btn_item133);

        btn_item141 = view.findViewById(R.id.btn_item141);
        btn_item142 = view.findViewById(R.id.btn_item142);
        btn_item143 = view.findViewById(R.id.btn_item143);

        btn_item151 = view.findViewById(R.id.btn_item151);
        btn_item152 = view.findViewById(R.id.btn_item152);
        btn_item153 = view.findViewById(R.id.btn_item153);

        btn_item161 = view.findViewById(R.id.btn_item161);
        btn_item162 = view.findViewById(R.id.btn_item162);
        btn_item163 = view.findViewById(R.id.btn_item163);
        btn_item171 = view.findViewById(R.id.btn_item171);


    }


    /**
     * Registers this fragment on every field, 50 in all, so all taps arrive at onClick. It relies
     * on findViewById having just run for the same inflation; calling it earlier, or after a field
     * was left unassigned, throws on the first null.
     */
    private void setListener() {
        btn_xiang2.setOnClickListener(this);


        // The registrations follow the same groups of three as the lookups, which keeps the two
        // methods easy to compare line by line when a button is added or removed.
        btn_item11.setOnClickListener(this);
        btn_item12.setOnClickListener(this);
        btn_item13.setOnClickListener(this);

        btn_item21.setOnClickListener(this);
        btn_item22.setOnClickListener(this);
        btn_item23.setOnClickListener(this);

        btn_item31.setOnClickListener(this);
        btn_item32.setOnClickListener(this);
        btn_item33.setOnClickListener(this);

        btn_item41.setOnClickListener(this);
        btn_item42.setOnClickListener(this);
        btn_item43.setOnClickListener(this);

        btn_item51.setOnClickListener(this);
        btn_item52.setOnClickListener(this);
        btn_item53.setOnClickListener(this);


        btn_item61.setOnClickListener(this);
        btn_item62.setOnClickListener(this);
        btn_item63.setOnClickListener(this);

        btn_item71.setOnClickListener(this);
        btn_item72.setOnClickListener(this);
        btn_item73.setOnClickListener(this);

        btn_item81.setOnClickListener(this);
        btn_item82.setOnClickListener(this);
        btn_item83.setOnClickListener(this);

        btn_item91.setOnClickListener(this);
        btn_item92.setOnClickListener(this);
        btn_item93.setOnClickListener(this);

        btn_item101.setOnClickListener(this);
        btn_item102.setOnClickListener(this);
        btn_item103.setOnClickListener(this);

        btn_item111.setOnClickListener(this);
        btn_item112.setOnClickListener(this);
        btn_item113.setOnClickListener(this);

        btn_item121.setOnClickListener(this);
        btn_item122.setOnClickListener(this);
        btn_item123.setOnClickListener(this);

        btn_item131.setOnClickListener(this);
        btn_item132.setOnClickListener(this);
        btn_item133.setOnClickListener(this);

        btn_item141.setOnClickListener(this);
        btn_item142.setOnClickListener(this);
        btn_item143.setOnClickListener(this);

        btn_item151.setOnClickListener(this);
        btn_item152.setOnClickListener(this);
        btn_item153.setOnClickListener(this);

        btn_item161.setOnClickListener(this);
        btn_item162.setOnClickListener(this);
        btn_item163.setOnClickListener(this);

        btn_item171.setOnClickListener(this);

    }

    /**
     * Looked up and registered like the numbered buttons, but kept as a separate declaration.
     */
    private Button btn_xiang2;
    /**
     * Forty-nine numbered buttons. With btn_xiang2 that makes fifty fields, all filled by
     * findViewById and all given this listener by setListener. A button added to the layout also
     * needs a field here, a lookup, a registration and an id branch in onClick.
     */
    private Button btn_item11, btn_item12, btn_item13, btn_item21, btn_item22, btn_item23, btn_item31, btn_item32, btn_item33, btn_item41, btn_item42, btn_item43, btn_item51, btn_item52, btn_item53, btn_item61, btn_item62, btn_item63, btn_item71, btn_item72, btn_item73, btn_item81, btn_item82, btn_item83, btn_item91, btn_item92, btn_item93, btn_item101, btn_item102, btn_item103, btn_item111, btn_item112, btn_item113, btn_item121, btn_item122, btn_item123, btn_item131, btn_item132, btn_item133, btn_item141, btn_item142, btn_item143, btn_item151, btn_item152, btn_item153, btn_item161, btn_item162, btn_item163, btn_item171;

    /**
     * Compares v.getId() against the ids one after another, and the first equal test wins, so at
     * most one activity starts per tap. For example, a tap on btn_item22 fails the tests for 11,
     * 12, 13 and 21, then starts ErpKaiDanWuLiaoActivity5. An id that matches no test runs nothing
     * and the method returns normally.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_item11) {
            // getActivity() supplies the Context for an explicit Intent that names the target
            // class directly. No extras are added, so every screen opened from this menu starts
            // without parameters from here.
            startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity.class));
        } else if (v.getId() == R.id.btn_item12) {
            startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity2.class));
        } else if (v.getId() == R.id.btn_item13) {
            startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity3.class));
        } else if (v.getId() == R.id.btn_item21) {
            // The five numbered KaiDanWuLiao screens span two groups: ids 11, 12 and 13 open
            // variants one to three, and ids 21 and 22 open variants four and five.
            startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity4.class));

        } else if (v.getId() == R.id.btn_item22) {
            startActivity(new Intent(getActivity(), ErpKaiDanWuLiaoActivity5.class));
        } else if (v.getId() == R.id.btn_item23) {
            // Item 23 closes the second group with a different screen from the five numbered
            // variants above.
            startActivity(new Intent(getActivity(), ErpKeHuYaoHuoActivity.class));
        } else if (v.getId() == R.id.btn_item31) {
            // Ids 31 and 32 open a pair of related list screens, WeiTuiSong and YiTuiSong, one per
            // button.
            startActivity(new Intent(getActivity(), ErpWeiTuiSongActivity.class));
        } else if (v.getId() == R.id.btn_item32) {
            startActivity(new Intent(getActivity(), ErpYiTuiSongActivity.class));
        } else if (v.getId() == R.id.btn_item33) {
            startActivity(new Intent(getActivity(), ErpYiQianZongActivity.class));
        } else if (v.getId() == R.id.btn_item41) {
            startActivity(new Intent(getActivity(), ErpYiQianLiuShuiActivity.class));
        } else if (v.getId() == R.id.btn_item42) {
            startActivity(new Intent(getActivity(), ErpXianJieDanActivity.class));
        } else if (v.getId() == R.id.btn_item43) {
            startActivity(new Intent(getActivity(), ErpXianJieLiuShuiActivity.class));
        } else if (v.getId() == R.id.btn_item51) {
            startActivity(new Intent(getActivity(), ErpYiCangChuKuActivity.class));
        } else if (v.getId() == R.id.btn_item52) {
            startActivity(new Intent(getActivity(), ErpYiChangChuKuLiuShuiActivity.class));
        } else if (v.getId() == R.id.btn_item53) {
            // Item 53 completes the fifth group and opens ErpScanStore2Activity, while ids 51 and
            // 52 open the YiCangChuKu screen and its LiuShui list.
            startActivity(new Intent(getActivity(), ErpScanStore2Activity.class));
        } else if (v.getId() == R.id.btn_item61) {
        } else if (v.getId() == R.id.btn_item62) {
        } else if (v.getId() == R.id.btn_item63) {
        } else if (v.getId() == R.id.btn_item71) {
            // Within the seventh group only ids 71 and 72 start an activity.
            startActivity(new Intent(getActivity(), ErpRuHuoDanActivity.class));
        } else if (v.getId() == R.id.btn_item72) {
            startActivity(new Intent(getActivity(), ErpXiangActivity.class));
        } else if (v.getId() == R.id.btn_item73) {
        } else if (v.getId() == R.id.btn_item81) {
        } else if (v.getId() == R.id.btn_item82) {
        } else if (v.getId() == R.id.btn_item83) {
        } else if (v.getId() == R.id.btn_item91) {
        } else if (v.getId() == R.id.btn_item92) {
            startActivity(new Intent(getActivity(), ErpGongChangZiLiaoActivity2.class));
        } else if (v.getId() == R.id.btn_item93) {

        } else if (v.getId() == R.id.btn_item101) {
        } else if (v.getId() == R.id.btn_item102) {
            // Ids 102, 103 and 111 open three screens in a row, even though 111 begins the next
            // group in the layout.
            startActivity(new Intent(getActivity(), ErpMyYingShouKuanActivity.class));
        } else if (v.getId() == R.id.btn_item103) {
            startActivity(new Intent(getActivity(), ErpDaiShouKuanActivity.class));
        } else if (v.getId() == R.id.btn_item111) {
            startActivity(new Intent(getActivity(), ErpShouKuanZongActivity.class));
        } else if (v.getId() == R.id.btn_item112) {
        } else if (v.getId() == R.id.btn_item113) {
        } else if (v.getId() == R.id.btn_item121) {
        } else if (v.getId() == R.id.btn_item122) {
            startActivity(new Intent(getActivity(), ErpAnKeHuActivity.class));
        } else if (v.getId() == R.id.btn_item123) {

        } else if (v.getId() == R.id.btn_item131) {

        } else if (v.getId() == R.id.btn_item132) {

        } else if (v.getId() == R.id.btn_item133) {

        } else if (v.getId() == R.id.btn_item141) {

        } else if (v.getId() == R.id.btn_item142) {

        } else if (v.getId() == R.id.btn_item143) {

        } else if (v.getId() == R.id.btn_item151) {
            // In the fifteenth group each of the three ids starts its own activity: 151 opens
            // ErpAnGongYingShangActivity, 152 the ChiMa screen and 153 the AnGongYingShangRu
            // screen.
            startActivity(new Intent(getActivity(), ErpAnGongYingShangActivity.class));
        } else if (v.getId() == R.id.btn_item152) {

            startActivity(new Intent(getActivity(), ErpChiMaRuHuoWuLiaoActivity.class));
        } else if (v.getId() == R.id.btn_item153) {
            // This is the last branch that starts an activity; every test after it is an id check
            // with an empty body.
            startActivity(new Intent(getActivity(), ErpAnGongYingShangRuActivity.class));
        } else if (v.getId() == R.id.btn_item161) {
        } else if (v.getId() == R.id.btn_item162) {

        } else if (v.getId() == R.id.btn_item163) {
        } else if (v.getId() == R.id.btn_item171) {
        }
    }
}
