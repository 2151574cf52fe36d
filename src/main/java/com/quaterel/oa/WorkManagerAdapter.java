/*
 * Binds each WorkInfo to an item_work row, showing empty text for null strings and zero numbers.
 * Each row shows either the xiabantime02 text or a bt_xiaban button whose clicks reach the
 * activity's child click listener.
 */
package com.quaterel.oa;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaterel.R;
import com.quaterel.oa.bean.WorkInfo;

import java.util.List;

class WorkManagerAdapter extends BaseQuickAdapter<WorkInfo, BaseViewHolder> {
    public WorkManagerAdapter(@Nullable List<WorkInfo> data) {
        super(R.layout.item_work,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkInfo item) {
        helper.setText(R.id.tv_shangbanshijian,item.getShangbantime01() != null?item.getShangbantime01():"");
        helper.setText(R.id.tv_xiabanshijian,item.getXiabantime02() != null?item.getXiabantime02():"");
        // A value of 0 leaves the cell blank. Any other value is shown through string
        // concatenation.
        helper.setText(R.id.tv_jishi,item.getGongshi02() != 0?item.getGongshi02()+"":"");
        helper.setText(R.id.tv_qita2,item.getKoushi03() != 0?item.getKoushi03()+"":"");
        helper.setText(R.id.tv_qita3,item.getKoushiyuanyin03() != null?item.getKoushiyuanyin03():"");


        // setGone shows a view when its flag is true. A row with shangbantime01 set and
        // xiabantime02 empty or null hides the end-time text, shows bt_xiaban and registers it for
        // clicks. Any other row shows the text and hides the button.
        if(!TextUtils.isEmpty(item.getShangbantime01()) && TextUtils.isEmpty(item.getXiabantime02())){
            helper.setGone(R.id.tv_xiabanshijian,false);
            helper.setGone(R.id.bt_xiaban,true);
            helper.addOnClickListener(R.id.bt_xiaban);
        }else{
            helper.setGone(R.id.tv_xiabanshijian,true);
            helper.setGone(R.id.bt_xiaban,false);
        }

    }
}
