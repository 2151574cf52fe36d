/*
 * Lists materials from the server in a zoomable table whose rows can be checked, filtered by typed
 * text or by generated keyword buttons, and then leads into an order flow. getData fills
 * sourceDatas, the full list; searchWord builds keyword buttons from it, and filtterData copies
 * matching rows into datas, the list the table shows, before setData redraws and recounts. Rows
 * are the same bean objects in both lists, so a row's selected flag stays on its bean across
 * refiltering. The right-hand title action opens a picker for request 101, and a picked entry is
 * shown in a KaidanDialog.
 */
package com.quaterel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.MaterialEntity2;
import com.quaterel.dialog.KaidanDialog;
import com.quaterel.erp.other.ErpGongChangZiLiaoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

public class KaidanActivity extends BaseActivity {

    private LinearLayout ly_size;
    private LinearLayout ly_size2;

    /**
     * Distinct keyword strings built by searchWord; button i in the first row shows entry i.
     */
    private List searchwordList = new ArrayList();
    private EditText edt_search;
    private SmartTable<MaterialEntity2.GWLListBean> table;
    private HorizontalScrollView horScroll_size;
    private HorizontalScrollView horScroll_size2;
    private TableData<MaterialEntity2.GWLListBean> tableData;
    /**
     * Rows currently shown, rebuilt in place by filtterData; the table's data is set to this same
     * list in initTable and setData.
     */
    private List<MaterialEntity2.GWLListBean> datas = new ArrayList<>();
    /**
     * Full list from the last successful fetch; filtering always starts from here and never
     * changes it.
     */
    private List<MaterialEntity2.GWLListBean> sourceDatas =new ArrayList<>();
    private boolean isLoading;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kaidan);
    }

    @Override
    protected void findViewById() {
        ly_size = (LinearLayout) findViewById(R.id.ly_size);
        ly_size2 = (LinearLayout) findViewById(R.id.ly_size2);
        edt_search = (EditText) findViewById(R.id.edt_search);
        table = (SmartTable) findViewById(R.id.table);
        horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
        horScroll_size2 = (HorizontalScrollView) findViewById(R.id.horScroll_size2);
        // The layout's commit button stays hidden; the right-hand title action is used to move on
        // instead.
        findViewById(R.id.btn_commit_order).setVisibility(View.GONE);
    }

    @Override
    protected void initOther() {
        // Shows the plain label until setCommitText adds a count.
        setRight("开单");
        initTable();
        getData();
    }

    @Override
    protected void setListener() {
        //搜索框监听
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters in contains mode across ID, name, danwei and mujiaNO; an
                // emptied box restores the full list.
                filtterData(s.toString(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {//setOnClickListener(this)类内OnClickListener实现
        int i = v.getId();//分组点击事件
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.tv_right_done) {
            //点击提交到下一步
            Intent intent = new Intent(this,ErpGongChangZiLiaoActivity.class);//公厂资料
            // The flag tells the picker it was opened from here; its result comes back to
            // onActivityResult under request code 101.
            intent.putExtra("isFromKaidan",true);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * The key is the GWLListBean field name the table reads for that column's cells.
     */
    void addColumn(List<Column> columnInfoList,String col,String key){
        Column column = new Column(col,key);
        columnInfoList.add(column);
    }

    void setSelectColumn(List<Column> columnInfoList,String col,String key){
        // Check icons are drawn 18dp square, converted to pixels for this screen.
        int h = DensityUtils.dp2px(this, 18);
        Column<Boolean>  column = new Column<Boolean>(col, key, new ImageResDrawFormat<Boolean>(h,h) {

            @Override
            /*
             * t 当前选中状态
             * v 当前属性值
             * position 位置
             */
            protected int getResourceID(Boolean t,String v, int position) {
                // true draws the checked icon, false the unchecked one.
                if(t){
                    return R.mipmap.icon_check_select;
                }
                return R.mipmap.icon_check_unselect;
            }
            @Override
            protected Context getContext() {
                return KaidanActivity.this;
            }

        });
        // Fixing the column keeps the checkboxes in view while the table scrolls sideways.
        column.setFixed(true);
        // A click flips the row at that position in the shown list: the column's cell value drives
        // the drawn icon, and the bean's flag is what setCommitText counts and what stays with the
        // row across filters; the table is then redrawn and the title count refreshed.
        column.setOnColumnItemClickListener(new OnColumnItemClickListener<Boolean>() {
            @Override
            public void onClick(Column<Boolean> column, String value, Boolean itemValue, int position) {
                //position代表点击的行，切换选中状态
                column.getDatas().set(position,!itemValue);
                table.getTableData().getT().get(position).setSelected(!itemValue);
                table.invalidate();
                setCommitText();

            }
        });
        columnInfoList.add(column);
    }

    void initTable(){
        List<Column> columnInfoList = new ArrayList<>();
        setSelectColumn(columnInfoList,"选择","isSelected");
        addColumn(columnInfoList,"名称","Name");
        addColumn(columnInfoList,"单位","danwei");
        addColumn(columnInfoList,"木架号","mujiaNO");
        addColumn(columnInfoList,"库存","Quantity");
        addColumn(columnInfoList,"库存2","Quantity2");
        addColumn(columnInfoList,"价格","Wages1");
        addColumn(columnInfoList,"最高数量","zuigaoQuantity");
        addColumn(columnInfoList,"最低数量","zuidiQuantity");
        addColumn(columnInfoList,"成本价格","jinhuojiage");
        // The table is bound to datas itself, so later in-place changes to datas are picked up
        // when setData notifies it.
        tableData = new TableData<>("开单", datas, columnInfoList);
        // Pinch zoom is allowed between 0.2x and 4x.
        table.setZoom(true,4,0.2f);
        tableData.setShowCount(false);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setCountBackground(new BaseBackgroundFormat(getResources().getColor(R.color.white)));
        BaseCellBackgroundFormat contentBackgroundFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Even row indexes get the content background and odd ones return 0, no color,
                // giving stripes: row 0 is shaded, row 1 is not.
                if(cellInfo.row%2 == 0){
                    return getResources().getColor(R.color.content_bg);
                }
                return 0;
            }
        };
        BaseCellBackgroundFormat sequenceBackgroundFormat = new BaseCellBackgroundFormat<Integer>() {
            @Override
            public int getBackGroundColor(Integer integer) {
                // The row-number column is striped the same way, by its sequence number.
                if(integer%2 == 0){
                    return getResources().getColor(R.color.content_bg);
                }
                return 0;
            }
        };

        table.getConfig().setContentCellBackgroundFormat(contentBackgroundFormat)
                            .setYSequenceCellBgFormat(sequenceBackgroundFormat);
        table.getConfig().setFixedYSequence(true);
        table.getConfig().setShowYSequence(true);

        tableData.setYSequenceFormat(new NumberSequenceFormat() {
            @Override
            public String format(Integer integer) {
                // Row labels are shifted down by one: sequence 1 shows blank and sequence 5 shows
                // 4.
                if(integer==1){
                    return "";
                }else{
                    return String.valueOf(integer - 1);
                }
            }
        });

        table.getConfig().setShowXSequence(false);
        table.getConfig().setFixedTitle(true);

        table.setTableData(tableData);
        // The table starts flung to its right and top edges.
        table.getMatrixHelper().flingRight(200);
        table.getMatrixHelper().flingTop(200);
    }

    void setData(){
        // Rebinding datas and notifying makes the table rebuild its rows after filtterData changed
        // the list in place.
        table.getTableData().setT(datas);
        table.notifyDataChanged();
        setCommitText();
    }

    void  setCommitText(){
        // Counts checked rows among those shown, not among sourceDatas, so a filter that hides
        // checked rows lowers the count; three checked shown rows give the label 开单（3).
        int selectedCount = 0;
        for(int i =0;i<datas.size();i++){
            if(datas.get(i).isSelected()){
                selectedCount ++;
            }
        }
        if(selectedCount > 0){
            setRight("开单（"+selectedCount+")");
        }else{
            setRight("开单");
        }
    }

    //生成搜索关键词按钮
    private void searchWord() {
        // All keyword state and both button rows are rebuilt from sourceDatas on every call, and
        // both rows scroll back to their start.
        searchwordList.clear();
        ly_size.removeAllViews();//清空之前生成的按钮
        ly_size2.removeAllViews();
        horScroll_size.scrollTo(0,0);
        horScroll_size2.scrollTo(0,0);
        for(int i=0;i<sourceDatas.size();i++){
            MaterialEntity2.GWLListBean gwlListBean =  sourceDatas.get(i);
            // A name with a dash contributes its part before the first dash; like the other
            // branches this one adds each word only once. A name starting with "-" adds an empty word.
            if(gwlListBean.getName().contains("-")){
                if(!searchwordList.contains(gwlListBean.getName().split("-")[0])) {
                    searchwordList.add(gwlListBean.getName().split("-")[0]);
                }
            }else {
                // Names without a dash use their first two characters when longer than two, so
                // ABCD gives AB, while a name of two or fewer characters is used whole.
                if(gwlListBean.getName().length() >2){
                    if(!searchwordList.contains(gwlListBean.getName().substring(0, 2))) {
                        searchwordList.add(gwlListBean.getName().substring(0, 2));//截取前两位
                    }
                }else{
                    if(!searchwordList.contains(gwlListBean.getName())) {
                        searchwordList.add(gwlListBean.getName());
                    }
                }
            }

        }
        for(int i = 0;i<searchwordList.size();i++){
            Button addButton = new Button(mContext);
            // Each button is 66 by 48 dp with a 10 dp start margin, centered in its row.
            addButton.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(66, mContext), (int) CommonUtils.dpToPixel(48, mContext)));
            addButton.setText(searchwordList.get(i).toString());
            addButton.setTextSize(14);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.setMarginStart((int) CommonUtils.dpToPixel(10,mContext));
            addButton.setGravity(Gravity.CENTER);
            addButton.setTag(i);//给Button加一个序号标记
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A keyword click filters in prefix mode against names only; the search box
                    // text is left unchanged, so the next edit replaces this filter.
                    filtterData(addButton.getText().toString(), true);
                }
            });
            ly_size.addView(addButton);
        }
        // This second pass starts at index 1 and stops before 10, so it adds up to nine more
        // buttons for words 1 to 9. It adds them to ly_size2, the second row.
        for(int j =1;j<10 && j<searchwordList.size();j++){
            Button addButton = new Button(mContext);
            addButton.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(66, mContext), (int) CommonUtils.dpToPixel(48, mContext)));
            addButton.setText(searchwordList.get(j).toString());
            addButton.setTextSize(14);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.setMarginStart((int) CommonUtils.dpToPixel(10,mContext));
            addButton.setGravity(Gravity.CENTER);
            addButton.setTag(j);//给Button加一个序号标记
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filtterData(addButton.getText().toString(), true);
                }
            });

            ly_size2.addView(addButton);
        }

    }
    /**
     过滤搜索
     */
    private void filtterData(String filtter,boolean isSearchState) {//true时只匹配名称开头
        isLoading = true;
        // datas is cleared and refilled in place because the table holds this same list; an empty
        // or null filter shows every row.
        datas.clear();
        if (TextUtils.isEmpty(filtter)) {
            datas.addAll(sourceDatas);
        } else {
            for (int i = 0; i < sourceDatas.size(); i++) {
                // Prefix mode keeps rows whose name starts with the word; rows with an empty name
                // never match.
                if(isSearchState){
                    if (!TextUtils.isEmpty(sourceDatas.get(i).getName()) &&
                            sourceDatas.get(i).getName().startsWith(filtter)) {
                        datas.add(sourceDatas.get(i));
                    }
                }else{
                    // Otherwise a row matches if its positive ID written in decimal starts with
                    // the text, or its name, danwei or mujiaNO contains it; with 12, ID 123 and
                    // name A12 both match, while rows with ID 0 or below match only through the
                    // text fields.
                    if ((sourceDatas.get(i).getID() > 0 && String.valueOf(sourceDatas.get(i).getID()).startsWith(filtter))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).getName()) && sourceDatas.get(i).getName().contains(filtter))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).getDanwei()) && sourceDatas.get(i).getDanwei().contains(filtter))
                            || (!TextUtils.isEmpty(sourceDatas.get(i).getMujiaNO()) && sourceDatas.get(i).getMujiaNO().contains(filtter))) {
                        datas.add(sourceDatas.get(i));
                    }
                }

            }
        }
        isLoading = false;
        setData();
    }

    /**
     * 获取公厂自料数据列表
     */
    private void getData() {
        // The request runs asynchronously; Success or Failure arrives through the handler after
        // getData has returned.
        HttpRequestUtil.erpGetMaterialsNew(new HttpResponseHandler(mContext) {

            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                isLoading = false;
                Gson gson = new Gson();
                System.out.println("httpParse.returnData == "+ httpParse.returnData);
                // The raw reply is printed and parsed as a MaterialEntity2; status 1 means the
                // list is used, and any other status shows the server's message and keeps the old
                // data.
                MaterialEntity2 bean = gson.fromJson(httpParse.returnData,
                        MaterialEntity2.class);
                if (bean.getStatus() == 1) {
                    sourceDatas = bean.getGWLList();
                    searchWord();
                    // Reapplying the current search text means anything typed before the reply
                    // arrived still filters the fresh list.
                    filtterData(edt_search.getText().toString(), false);
                } else {
                    SingleToask.showMsg(bean.getMsg(), KaidanActivity.this);
                }
            }

            @Override
            public void Failure() {
                // A failed request leaves sourceDatas and the table as they were.
                isLoading = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 is handled; the picked entry comes back as the
        // Parcelable "data" extra, and when it is absent nothing is shown.
        if(requestCode==101 && resultCode==RESULT_OK){//返回选中的公厂资料
            ErpGongChangZiLiaoBean2 bean = data.getParcelableExtra("data");
            if(bean != null){
                KaidanDialog dialog = new KaidanDialog(this,bean);
                dialog.show();
            }
        }
    }
}
