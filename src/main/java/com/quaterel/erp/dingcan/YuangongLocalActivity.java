/*
 * Shows the employees saved on the device as a grid that ends with an add cell, so the user can
 * pick one or remove one. The list is JSON in shared preferences under a key that
 * YuangongXinxActivity also writes. The add cell opens that activity, and because getData runs in
 * onResume the grid is rebuilt from storage when the user returns. Tapping a saved employee posts
 * a YuangongSelectEvent on the default EventBus and closes the screen. Long-pressing one deletes
 * it and writes the remaining list back.
 */
package com.quaterel.erp.dingcan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.adapter.YuangongLocalAdapter;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.config.UserMsgSp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YuangongLocalActivity extends BaseActivity{

    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Holds the saved employees with the add item at the last index; both click handlers depend on
     * that position.
     */
    private List<EmployeeInfo> dataList;
    private YuangongLocalAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_yuangonglocal_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData(){
        // When storage is empty the same list object is reused, so clearing it stops repeated
        // onResume calls from stacking old rows and extra add items.
        if(dataList != null){
            dataList.clear();
        }
        String xinxStr = UserMsgSp.getStringDataByKey("yuanggongSelectList","");
        if(!TextUtils.isEmpty(xinxStr)){
            dataList = new Gson().fromJson(xinxStr, new TypeToken<List<EmployeeInfo>>() {}.getType());
        }
        // This covers both an empty stored string and JSON that parses to null.
        if(dataList == null){
            dataList = new ArrayList<EmployeeInfo>();
        }
        // trailing placeholder item that opens the employee list
        EmployeeInfo employeeInfo = new EmployeeInfo();
        employeeInfo.setAddFlag(true);
        dataList.add(dataList.size(),employeeInfo);
        adapter =  new YuangongLocalAdapter(this,dataList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("员工本地记录");
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position always holds the add item, so a tap there opens the full
                // employee list instead of selecting.
                if(position == dataList.size() - 1){
                    Intent intent = new Intent(YuangongLocalActivity.this,YuangongXinxActivity.class);
                    startActivity(intent);
                }else{
                    EmployeeInfo employeeInfo = dataList.get(position);
                    YuangongSelectEvent event = new YuangongSelectEvent(employeeInfo);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(position != dataList.size() - 1){
                    // Removing shifts the later items down by one; notifying the adapter keeps the
                    // grid in step with the list.
                    dataList.remove(position);
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    if(dataList.size() > 0){
                        List<EmployeeInfo> needDataList = new ArrayList<EmployeeInfo>();
                        // Add items are filtered out before saving, so storage holds only real
                        // employees; for example [A, B, add] with A removed saves [B].
                        for(EmployeeInfo info:dataList){
                            if(!info.isAddFlag()){
                                needDataList.add(info);
                            }
                        }
                        String needSaveData = new Gson().toJson(needDataList);
                        UserMsgSp.saveStringDataToSharePreference("yuanggongSelectList", needSaveData);
                    }
                    // Returning true consumes the long click, so no normal item click follows on
                    // the shifted position.
                    return true;
                }
                // Returning false leaves the long click on the add item unconsumed, so a normal
                // item click may also fire.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
