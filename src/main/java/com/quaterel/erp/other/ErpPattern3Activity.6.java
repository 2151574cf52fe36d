/*
 * Builds a color-by-size quantity grid: a horizontal bar of selectable sizes sits on top, and a
 * table below has one row per color and one column per added size. Size entries come from the
 * sizeArrays JSON. Tapping a size adds it to sizeTables, and the delete button drops the last
 * column. Each change goes through reBuildTable, which redraws the header with per-column totals,
 * sets a fresh adapter, and refreshes the grand total. Cell values live in recordMap, keyed first
 * by a color row's locationIndex and then by a size column's locationIndex. When leixing is "900",
 * every rebuild also asks for confirmation and sends a color/size change for the packing record.
 */
package com.quaterel.erp.other;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.ErpOrderUpdataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPattern3Activity extends BaseActivity {
    /**
     * Label shown beside the size-type checkbox, indexed by the current size type, which
     * setSizeBar clamps to 0 or 1.
     */
    private String[] sizeType = new String[]{"数字", "数字"};
    private String zaHao;
    private String yanSe;
    private String chiMa;
    private String leixing;
    private String yanSeId;
    private String chiMaId;
    private String packingID;
    private List<String> colorContents;
    private List<String> sizeContents;
    private List<String> sizeIDs;
    /**
     * JSON objects carrying "Name" and "ID". setSizeBar filters them into sizeContents and
     * sizeIDs, which stay index-aligned with the bar's TextViews.
     */
    private JSONArray sizeArrays;
    ///////////////////////////上方的table///////////////////////////
    private TextView tv_title, tv_all_num;
    private HorizontalScrollView horScroll_size;
    private LinearLayout ly_size;
    private Button btn_size_add, btn_size_del;
    ////////////////////////////下方的table///////////////////////////
    //是table的head 不是listview的head
    private LinearLayout horizontalScrollView_containter_head;
    private ListView lv_table;
    ////////////////////////////////////////////////////////////////
    private List<ColorTable> colorTables = new ArrayList<>();
    /**
     * Ordered columns of the lower table. Column i matches header cell i and
     * allNumArraysSize.get(i).
     */
    private List<SizeTable> sizeTables = new ArrayList<>();
    //////////////////////////////////////////////////////////////
    private PatternTableAdapter patternTableAdapter;
    /**
     * Gate for text-change handling. startWatch turns it off, and a delayed task turns it back on.
     */
    private boolean enableTextChangeWatch = false;

    private Handler watchHandle = new Handler();
    private int textWidth;
    /**
     * Index into sizeContents and into the ly_size children of the highlighted size; -1 means
     * nothing is selected. Both add and delete do nothing while it is -1.
     */
    private int sizeSelectPosition = -1;

    /**
     * Currently touched table cell. reBuildTable resets both indexes to -1 because the old cell
     * positions may no longer exist.
     */
    private int mCurrentTouchedColorIndex = -1, mCurrentTouchedSizeIndex = -1;

    /**
     * Cell store: color locationIndex → (size locationIndex → quantity text). The same inner map
     * also holds the "beizhu" and "beizhu2" remarks for that row.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();
    /**
     * Per-column sums, rebuilt by calAllNumArraySize on every header refresh. They are read in the
     * same order as sizeTables.
     */
    private List<Long> allNumArraysSize = new ArrayList<>();

    /**
     * One column of the lower table. The same size name may appear in several columns;
     * locationIndex tells them apart.
     */
    public class SizeTable {
        String sizeName;
        /**
         * Key of the form "name:n", where n counts earlier columns with the same name. Adding S
         * three times gives "S:0", "S:1" and "S:2", so recordMap keeps a separate cell for each.
         */
        public String locationIndex;

        String ID;

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getLocationIndex() {
            return locationIndex;
        }

        public void setLocationIndex(String locationIndex) {
            this.locationIndex = locationIndex;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    //记录在sizeArrays中的位置  大于-1时在刷新尺码栏后自动选中该位置
    private int addSizePosition = -1;

    //颜色选中位置
    private int colorSelectPosition = -1;

    //在sizeArrays中按名称(忽略大小写)查找尺码的位置 找到时同时记下chiMa和chiMaId
    private int findAddSizePositionInArray(String sizeName) {
        // Empty input returns -1 without touching chiMa or chiMaId. Otherwise the first
        // case-insensitive name match wins, so "xl" finds an entry named "XL".
        if (TextUtils.isEmpty(sizeName)) {
            return -1;
        } else {
            for (int i = 0; i < sizeArrays.length(); i++) {
                try {
                    JSONObject object = sizeArrays.getJSONObject(i);
                    String name = object.optString("Name");
                    object.optString("ID");
                    Logger.e(Tag, "findAddSizePositionInArray  " + sizeName.toLowerCase() + "   " + name.toLowerCase());
                    // On a match, chiMa and chiMaId are both set to the array's own spelling of
                    // the name, not the typed text.
                    if (!TextUtils.isEmpty(sizeName) && sizeName.toLowerCase().equals(name.toLowerCase())) {
                        chiMaId = name;
                        chiMa = name;
                        return i;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return -1;
        }
    }

    //把addSizePosition对应的尺码加入sizeTables并刷新
    private void AddSizePositionInArray(int addPosition) {
        try {
            // Reads the sizeArrays entry at addSizePosition. A position outside the array throws
            // JSONException, which is only logged, so no column is added.
            JSONObject object = sizeArrays.getJSONObject(addSizePosition);
            String name = object.optString("Name");
            String id = object.optString("ID");
            Logger.e(Tag, "----name = " + name + "id == " + id);

            // Finds the highest occurrence number among existing columns with this name. With
            // "M:0" and "M:1" already present, index becomes 1 and the new column gets "M:2". With
            // none, index stays -1 and the key is "M:0".
            int index = -1;
            for (int i = 0; i < sizeTables.size(); i++) {
                SizeTable table = sizeTables.get(i);
                String[] splits = table.getLocationIndex().split(":");
                if (splits[0].equals(name)) {
                    if (Integer.parseInt(splits[1]) > index) {
                        index = Integer.parseInt(splits[1]);
                    }
                }
            }

            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(name);
            sizeTable.setLocationIndex(name + ":" + (index+1));
            sizeTable.setID(id);
            sizeTables.add(sizeTable);

            // Adding a column only changes the size axis, so the rebuild is flagged as a size
            // change without color addition.
            reBuildTable(true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据尺码类型设置上方的尺码栏
    private void setSizeBar() {
        sizeContents = new ArrayList<>();
        sizeIDs = new ArrayList<>();
        int type;
        // A stored type past the label array falls back to 0, so sizeType[type] below stays in
        // range for these values.
        if (UserMsgSp.getSizeType() >= sizeType.length) {
            type = 0;
        } else {
            type = UserMsgSp.getSizeType();
        }
        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject object = sizeArrays.getJSONObject(i);
                String name = object.optString("Name");
                String id = object.optString("ID");
                // Type 1 keeps names made only of digits, and type 0 keeps every other name. With
                // names "S" and "38", type 1 shows only "38" and type 0 shows only "S".
                boolean show = type == 1 ? name.matches("[0-9]+") : (type != 0 || !name.matches("[0-9]+"));
                if (show) {
                    try {
                        // Entries whose ID parses to a number above 135 are left out of the bar.
                        // An ID that does not parse throws, is caught, and the entry is kept.
                        if (Integer.parseInt(id) > 135) {
                            continue;
                        }
                    } catch (Exception e) {
                        //ID不是数字时不过滤
                    }
                    sizeContents.add(name);
                    sizeIDs.add(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Old size cells and the type toggle are cleared first, because this method is also re-run
        // whenever the checkbox flips.
        ly_size.removeAllViews();
        horScroll_size.scrollTo(0, 0);
        for (int i = 0; i < sizeContents.size(); i++) {
            TextView tv = new TextView(mContext);
            // Every size cell is 40dp square. The centering scroll below relies on that width.
            tv.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
            tv.setText(sizeContents.get(i));
            ((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity = Gravity.CENTER;
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the cell's index in sizeContents. The previous highlight is reset
                    // before the new size is appended as a column.
                    int position = (Integer) v.getTag();
                    if (sizeSelectPosition > -1) {
                        ly_size.getChildAt(sizeSelectPosition).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    sizeSelectPosition = position;
                    dealWitSizePosition(1);
                    v.setBackgroundColor(getResources().getColor(R.color.color_divider));
                }
            });
            ly_size.addView(tv);
        }

        //尺码类型切换
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(80.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        CheckBox box = new CheckBox(mContext);
        box.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        // The checkbox reflects the clamped type. Toggling it stores 1 or 0, clears the selection
        // (because indexes into the new filtered list differ), and rebuilds the bar.
        box.setChecked(type != 0);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UserMsgSp.setSizeType(1);
                } else {
                    UserMsgSp.setSizeType(0);
                }
                sizeSelectPosition = -1;
                setSizeBar();
            }
        });
        layout.addView(box);
        TextView typeView = new TextView(mContext);
        typeView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40.0F, mContext), (int) CommonUtils.dpToPixel(40.0F, mContext)));
        typeView.setText(sizeType[type]);
        ((LinearLayout.LayoutParams) typeView.getLayoutParams()).gravity = Gravity.CENTER;
        typeView.setGravity(Gravity.CENTER);
        typeView.setBackgroundColor(getResources().getColor(R.color.white));
        layout.addView(typeView);
        ly_size.addView(layout);

        // Listeners are re-bound on each bar rebuild. The add dialog passes the typed name to
        // onSelectAddSize.
        btn_size_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditDialog(mContext, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String s) {
                        onSelectAddSize(s);
                    }
                }).show();
            }
        });
        // Delete always removes the last column, not the highlighted size, but it still needs some
        // size to be selected.
        btn_size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(2);
            }
        });

        //让尺码栏滚动到中间
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Half the content width minus half the viewport. For example, 10 cells × 40px =
                // 400px; halved gives 200px, minus 300/2 = 150, so the scroll is 50px.
                int scrollX = (int) (CommonUtils.dpToPixel(40.0F, mContext) * sizeContents.size() / 2.0F - horScroll_size.getWidth() / 2);
                Logger.e(Tag, Tag + "getRight = " + scrollX + " ----" + ly_size.getRight());
                horScroll_size.scrollTo(scrollX, 0);
            }
        });
        // When addSizePosition is set, that position becomes the selection and is immediately
        // appended as a column.
        if (addSizePosition > -1) {
            sizeSelectPosition = addSizePosition;
            dealWitSizePosition(1);
        }
    }

    //处理尺码ui 然后刷新下面的table体  flag为1时添加 否则删除最后一个尺码
    private void dealWitSizePosition(int flag) {
        System.out.println("dealWitSizePosition" + flag);
        // Returns before either branch, so with no selection neither adding nor deleting happens.
        if (sizeSelectPosition < 0) {
            return;
        }
        System.out.println("dealWitSizePosition" + flag);

        //当前尺码已有的最大位置下标
        int index = -1;
        // Same occurrence scan as AddSizePositionInArray, but it matches against the selected bar
        // name.
        for (int i = 0; i < sizeTables.size(); i++) {
            SizeTable table = sizeTables.get(i);
            String[] splits = table.getLocationIndex().split(":");
            if (splits[0].equals(sizeContents.get(sizeSelectPosition))) {
                if (Integer.parseInt(splits[1]) > index) {
                    index = Integer.parseInt(splits[1]);
                }
            }
        }

        //最后一个尺码的下标
        int sizeTablesindex = sizeTables.size() == 0 ? -1 : sizeTables.size() - 1;
        System.out.println("sizeTablesindex" + sizeTablesindex);
        // Flag 1 appends the selected size as column "name:(index+1)" with its ID from sizeIDs.
        // Any other flag removes the last column if one exists.
        if (flag == 1) {
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(sizeContents.get(sizeSelectPosition));
            sizeTable.setLocationIndex(sizeContents.get(sizeSelectPosition) + ":" + (index+1));
            sizeTable.setID(sizeIDs.get(sizeSelectPosition));
            System.out.println("sizeTablesindex" + sizeTable.getSizeName()+" == "+sizeTable.getLocationIndex()+" == "+sizeTable.getID());

            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } else {
            if (sizeTablesindex > -1) {
                sizeTables.remove(sizeTablesindex);
                reBuildTable(false, false);
            }
        }
        // The title shows the current column and row counts, for example "共3码\n2色".
        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
    }


    private void setTableHead() {
        // Header cells are rebuilt from scratch, so their count always equals sizeTables.size().
        horizontalScrollView_containter_head.removeAllViews();

        // Column sums must be recomputed before the loop, which reads allNumArraysSize.get(i) for
        // every column.
        calAllNumArraySize();

        for (int i = 0; i < sizeTables.size(); i++) {
            TextView cb = new TextView(mContext);
            // Each header shows the 1-based column number, the size name and the column total.
            cb.setText((i + 1) + "\n" + sizeTables.get(i).getSizeName() + "\n总" + String.valueOf(allNumArraysSize.get(i)));
            cb.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(60, mContext)));
            ((LinearLayout.LayoutParams) cb.getLayoutParams()).gravity = Gravity.CENTER;
            cb.setGravity(Gravity.CENTER);

            horizontalScrollView_containter_head.addView(cb);
        }
    }

    //重要的刷新函数  当size或color发生变化后 需要刷新列表 主要是这个函数
    private void reBuildTable(boolean sizeChange, boolean isAddColor) {
        //清除当前选中的格子
        mCurrentTouchedColorIndex = -1;
        mCurrentTouchedSizeIndex = -1;
        //1.刷新表头
        setTableHead();
        //2.刷新表体body
        lv_table.setAdapter(null);
        patternTableAdapter = new PatternTableAdapter();
        lv_table.setAdapter(patternTableAdapter);

        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // calAllNum returns -1 when any cell fails to parse. In that case the previous total text
        // is left as is. Each calAllNum call also re-runs setTableHead.
        if (calAllNum() > -1) {
            tv_all_num.setText("" + calAllNum());
        }
        // After a color is added, the list jumps to the last row, which is the new color. The post
        // lets the new adapter lay out first.
        if (colorTables.size() > 0 && isAddColor) {
            lv_table.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(Tag,"进来这里了吗？");
                    lv_table.setSelection(colorTables.size() - 1);
                }
            }, 0);

        }
        Log.e(Tag, Tag + " sizeTables size = " + sizeTables.size());
        Log.e(Tag, Tag + " colorTables size = " + yanSe);

        // leixing must be non-null here. In the "900" mode, the new color or size is taken from
        // the current selection, and the dialog compares the original zaHao/yanSe/chiMa with the
        // chosen yanSeId/chiMaId.
        if (leixing.equals("900")) {
            if (isAddColor) {
                // Adding a color keeps the original size. A size change keeps the original color.
                // Out-of-range selections leave both IDs unchanged.
                if (colorSelectPosition >= 0 && colorSelectPosition < colorContents.size()) {
                    yanSeId = colorContents.get(colorSelectPosition);
                    chiMaId = chiMa;
                }
            } else if (sizeChange) {
                if (sizeSelectPosition >= 0 && sizeSelectPosition < sizeContents.size()) {
                    chiMaId = sizeContents.get(sizeSelectPosition);
                    yanSeId = yanSe;
                }
            }

            new AlertDialog.Builder(mContext)
                    .setTitle("第" + zaHao + "扎," + yanSe + "," + chiMa + "码修改为")
                    .setMessage("第" + zaHao + "扎," + yanSeId + "," + chiMaId + "码")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends packingID with getSizeId() and getColorId().
                            // Cancelling does nothing, and the table keeps its rebuilt state.
                            HttpRequestUtil.erpModifyPackingColorSize(packingID, getSizeId(), getColorId(), new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    // On success, an ErpOrderUpdataEvent is posted before the
                                    // screen closes, so subscribers can reload. Failure only shows
                                    // a toast.
                                    EventBus.getDefault().post(new ErpOrderUpdataEvent());
                                    finish();
                                }

                                @Override
                                public void Failure() {
                                    SingleToask.showMsg("修改失败", mContext);
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }

    }

    //先关闭文本监听 300ms后再打开
    private void startWatch() {
        // Handling is turned off at once and pending re-enables are dropped. Calls in quick
        // succession therefore keep it off until 300ms after the last call.
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTextChangeWatch = true;

            }
        }, 300);
    }

    //取某颜色行、某尺码列的记录
    private String getRecordText(int tableColorIndex, int tableSizeIndex) {
        String result = "";
        HashMap<String, String> map;
        // Returns "" when the color row has no map or the column has no entry. An index outside
        // colorTables or sizeTables throws instead.
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);

            if (map.containsKey(sizeTables.get(tableSizeIndex).locationIndex)) {
                result = map.get(sizeTables.get(tableSizeIndex).locationIndex);
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRecordText colorTables.get(tableColorIndex).locationIndex" + colorTables.get(tableColorIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText sizeTables.get(tableSizeIndex).locationIndex" + sizeTables.get(tableSizeIndex).locationIndex);
        Log.e(Tag, Tag + " getRecordText record" + result);
        return result;
    }

    //取某颜色行的备注
    private String getRamarkText(int tableColorIndex) {
        // Reads the "beizhu" key from the row's inner map, which shares the map with cell values.
        // A missing row or key yields "".
        String result = "";
        HashMap<String, String> map;
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (map.containsKey("beizhu")) {
                result = map.get("beizhu");
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRamarkText record" + result);
        return result;
    }

    //取某颜色行的备注2
    private String getRamarkText2(int tableColorIndex) {
        // Same lookup as getRamarkText, but for the "beizhu2" key.
        String result = "";
        HashMap<String, String> map;
        if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
            map = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
            if (map.containsKey("beizhu2")) {
                result = map.get("beizhu2");
            } else {
                result = "";
            }
        } else {
            result = "";
        }
        Log.e(Tag, Tag + " getRamarkText record" + result);
        return result;
    }


    //计算所有格子数字相加的总数 用来显示 出错时返回-1
    private long calAllNum() {
        // Triggers a full header rebuild, including column sums, as a side effect of every total
        // calculation.
        setTableHead();
        long result = 0;
        String record = "";
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < sizeTables.size(); j++) {
                    // A color row with no map contributes nothing. The inner break skips only that
                    // row's columns.
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                        // Empty values and the literal text "null" count as zero. Any other
                        // non-numeric text throws, and the catch returns -1.
                        if (!TextUtils.isEmpty(record) && !"null".equals(record)) {
                            Log.e(Tag, Tag + " calAllNum normal " + record);
                            result += Long.parseLong(record);
                        }
                    } else {
                        break;
                    }

                }
            }
        } catch (Exception e) {
            // A single bad cell discards the whole sum, so the caller can tell failure (-1) apart
            // from a real total of 0.
            Log.e(Tag, Tag + " calAllNum exception" + record);
            return -1;
        }

        return result;
    }

    //计算每个尺码列的总数 用来显示在表头 出错时全部为0
    private void calAllNumArraySize() {
        // The list is cleared first, so it never keeps sums from an earlier column layout.
        allNumArraysSize.clear();
        long result = 0;
        String record = "";
        try {
            for (int j = 0; j < sizeTables.size(); j++) {
                // Each column restarts from 0, so column j's sum covers only cells keyed by that
                // column's locationIndex.
                result = 0;
                for (int i = 0; i < colorTables.size(); i++) {
                    if (recordMap.get(colorTables.get(i).locationIndex) != null) {
                        record = recordMap.get(colorTables.get(i).locationIndex).get(sizeTables.get(j).locationIndex);
                        if (!TextUtils.isEmpty(record) && !"null".equals(record)) {
                            Log.e(Tag, Tag + " calAllNum normal " + record);
                            result += Long.parseLong(record);
                        }
                    } else {
                        break;
                    }
                }

                allNumArraysSize.add(result);
            }

        } catch (Exception e) {
            Log.e(Tag, Tag + " calAllNum exception" + record);
            // On a parse failure, partial sums are replaced by one 0 per column. This keeps the
            // list as long as sizeTables, which setTableHead indexes.
            allNumArraysSize.clear();
            for (int j = 0; j < sizeTables.size(); j++) {
                allNumArraysSize.add(0L);
            }
        }
    }
}
