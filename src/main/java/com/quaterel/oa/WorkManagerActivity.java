/*
 * Shows the current day's records and lets the user add to them. The bt_shangban button posts a
 * type "1" request, and a child click on a row posts a type "2" request carrying that row's id.
 * Both go through upDataShangban, whose success reloads the day with getDataJiShi. The loader
 * refills workInfoList, the list the adapter was built with, and then notifies the adapter. The
 * first load runs at the end of initOther, after the adapter is attached.
 */
package com.quaterel.oa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.oa.bean.WorkInfo;
import com.quaterel.oa.bean.WorkModelBean;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkManagerActivity extends BaseActivity {

    private RecyclerView rv_workList;

    private WorkManagerAdapter workManagerAdapter;
    private List<WorkInfo> workInfoList = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_work_manager);
    }

    @Override
    protected void findViewById() {
        // Besides looking up views, this hook wires the back, title and bt_shangban handling, so
        // setListener and onClick stay empty.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("考勤");
        rv_workList = findViewById(R.id.rv_workList);

        findViewById(R.id.bt_shangban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDataShangban(true,null);
            }
        });
    }

    @Override
    protected void initOther() {
        // The adapter holds workInfoList itself, so clearing and refilling that list, followed by
        // notifyDataSetChanged, is what changes the rows.
        workManagerAdapter = new WorkManagerAdapter(workInfoList);

        View headerView = LayoutInflater.from(this).inflate(R.layout.head_work, null);
        workManagerAdapter.addHeaderView(headerView);

        rv_workList.setLayoutManager(new LinearLayoutManager(this));
        rv_workList.setAdapter(workManagerAdapter);

        workManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into workInfoList.
                WorkInfo workInfo = workInfoList.get(position);
                upDataShangban(false,workInfo.getId());
            }
        });

        ViewGroup.LayoutParams layoutParams = rv_workList.getLayoutParams();
        // Forces the list to 440 dp wide, converted to pixels, whatever its layout width.
        layoutParams.width = (int) CommonUtils.dpToPixel(440, mContext);
        rv_workList.setLayoutParams(layoutParams);
        initData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
    void initData(){
        getDataJiShi();
    }

    void getDataJiShi(){
        // Queries by today's date in yyyy-MM-dd form, taken from the device clock.
        HttpRequestUtil.getJishiByDay(DateTimeUtil.DateTotime(System.currentTimeMillis(),"yyyy-MM-dd")
        , new HttpResponseHandler(this){
                    @Override
                    public void Success() {
                        Gson gson = new Gson();
                        // A null parse result leaves the current rows untouched.
                        WorkModelBean workModelBean = gson.fromJson(this.httpParse.returnData, new TypeToken<WorkModelBean>() {}.getType());
                        if(workModelBean != null){
                            List<WorkInfo> list = workModelBean.getList();

                            // A model with a null list empties the screen instead of keeping the
                            // old rows.
                            workInfoList.clear();
                            if(list != null){
                                workInfoList.addAll(workModelBean.getList());
                            }
                            workManagerAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void Failure() {
                    }

                    @Override
                    public void Start() {
                    }
                }
            );
    }

    void upDataShangban(boolean shangBan,Integer id){
        String type = null;
        String erpNo = null;
        String time = null;
        String shangbanTypeCode = null;
        if(shangBan){
            // Type "1" sends the ERP_NO value from UserMsgSp (empty if absent), the current time
            // as yyyy-MM-dd HH:mm:ss, code "1" and a null id.
            type = "1";
            erpNo = UserMsgSp.getStringDataByKey("ERP_NO","");
            time = DateTimeUtil.DateTotime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
            shangbanTypeCode = "1";
        }else{
            // Type "2" sends only the row id. erpNo, time and the type code stay null.
            type = "2";
        }
        HttpRequestUtil.AddJiShi(type, id,erpNo, time , shangbanTypeCode, new HttpResponseHandler(this){
            @Override
            public void Success() {
                // Reloads today's list after each accepted request. Failures are ignored.
                getDataJiShi();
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
