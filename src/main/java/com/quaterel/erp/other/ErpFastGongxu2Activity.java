/*
 * Presents 150 editable rows, each with four text fields (gongxuName, gongjia1, gongjia2, xuhao)
 * plus a check flag and a red flag, and returns the checked rows to the caller as one string. On
 * start it requests procedure numbers for the given oid. Whether that request succeeds, hits bad
 * JSON or fails, initData builds the rows from UserMsgSp storage, falling back to defaultGongxus,
 * and only then is the adapter created and attached. A row is red when its 1-based slot number
 * matches a returned procedure number. Text typed into a focused field is written into the shared
 * datas list and stored at once under KEY_FAST_GONGXU2 plus the row index. The title click returns
 * checked rows with result code 21; the right button returns them with code 2, but only when none
 * of them is red.
 */
package com.quaterel.erp.other;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ProcedureInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.wieght.ErpDelectDialog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpFastGongxu2Activity extends BaseActivity {

    /**
     * Fallback names for slots 0-5 only. A later slot with nothing stored gets an empty gongxuName
     * and xuhao i+1.
     */
    public static String[] defaultGongxus = {"上领", "砍脚", "锦脚", "梭边", "包装", "四线"};
    /**
     * Key prefix: slot i is stored under this plus i, so the keys run from "default2Gongxus0" to
     * "default2Gongxus149", each holding "gongxuName,gongjia1,gongjia2,xuhao".
     */
    public String KEY_FAST_GONGXU2 = "default2Gongxus";
    private ListView lv_list;
    private Button btn_re_sort;
    private Button btn_reset;
    private FastGongxuAdapter adapter;
    /**
     * Row models shared by the adapter, the text watcher and the result loops; list index equals
     * row position and storage slot.
     */
    private List<FastGongxuData> datas = new ArrayList<>();
    /**
     * Checked positions stored as strings (e.g. "5"), so remove(Object) drops the value rather
     * than an element index. getView reads this list to set checkbox state, while the result loops
     * read FastGongxuData.check; the checkbox listener updates both.
     */
    private List checkBoxStatuesList = new ArrayList();
    private String oid;
    /**
     * Stays empty when the request fails or the reply has no "List" key, and then every row is
     * non-red.
     */
    List<ProcedureInfo> returnDatas = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_fast_gongxu2);
    }

    @Override
    protected void findViewById() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        btn_re_sort = (Button) findViewById(R.id.btn_re_sort);
        btn_reset = (Button) findViewById(R.id.btn_reset);
    }

    @Override
    protected void initOther() {
        oid = getIntent().getStringExtra("oid");
        setTitle("新增");
        findViewById(R.id.tv_title).setOnClickListener(this);
        setRight("同工序号替换");
        getRightView().setVisibility(View.VISIBLE);
        // The adapter is created in each callback path only after returnDatas has been set, so
        // initData colours the rows with the server's numbers.
        HttpRequestUtil.GetProcedureIDbyPPFB(oid, new HttpResponseHandler(mContext, false) {
            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Without a "List" key, returnDatas keeps its earlier value, which starts as
                    // an empty list.
                    if (jsonObject.has("List")) {
                        String list = jsonObject.getString("List");
                        returnDatas = gson.fromJson(list, new TypeToken<List<ProcedureInfo>>() {
                        }.getType());
                    }

                    initData();

                    adapter = new FastGongxuAdapter();
                    lv_list.setAdapter(adapter);
                } catch (JSONException e) {
                    // Malformed JSON is handled like a failure: rows are still built from storage
                    // and defaults.
                    e.printStackTrace();
                    initData();
                    adapter = new FastGongxuAdapter();
                    lv_list.setAdapter(adapter);
                }
            }

            @Override
            public void Failure() {
                initData();
                adapter = new FastGongxuAdapter();
                lv_list.setAdapter(adapter);
            }

            @Override
            public void Start() {

            }
        });

    }

    // 初始化恢复上一次存储的数据
    private void initData() {
        datas.clear();
        // The stored value is split on commas, e.g. "A,1,2,7" gives name A, gongjia1 1, gongjia2
        // 2, xuhao 7. split drops trailing empty parts, so "A,1,2," gives three parts and xuhao
        // falls back to i+1.
        for (int i = 0; i < 150; i++) {
            String gongxu = UserMsgSp.getStringDataByKey(KEY_FAST_GONGXU2 + i, "");
            if (TextUtils.isEmpty(gongxu)) {
                if (defaultGongxus.length > i) {
                    gongxu = defaultGongxus[i];
                }
            }

            String[] gongxuData = gongxu.split(",");

            FastGongxuData gongxuData2 = new FastGongxuData();
            int isA = 0;
            // Linear scan per slot. isA is 1 if any procedure number equals the 1-based slot, e.g.
            // slot i=4 is red when some ProcedureInfo has number 5.
            for (int j = 0; j < returnDatas.size(); j++) {
                if (i + 1 == returnDatas.get(j).getProcedureNo()) {
                    isA = 1;
                }
            }
            gongxuData2.setIsRed(isA);
            // Rows start unchecked, so every reload drops the selection.
            gongxuData2.setCheck(0);
            gongxuData2.setGongxuName(gongxuData.length > 0 ? gongxuData[0] : "");
            gongxuData2.setGongjia1(gongxuData.length > 1 ? gongxuData[1] : "");
            gongxuData2.setGongjia2(gongxuData.length > 2 ? gongxuData[2] : "");
            gongxuData2.setXuhao(gongxuData.length > 3 ? gongxuData[3] : (i + 1) + "");
            datas.add(gongxuData2);
        }
    }

    //    恢复初始值
    private void resetData() {
        // Deletes every stored slot and rebuilds from defaultGongxus alone. The defaults contain
        // no commas, so xuhao is always i+1 and both gongjia fields are empty.
        datas.clear();
        for (int i = 0; i < 150; i++) {
            UserMsgSp.deleteStringDataToSharePreference(KEY_FAST_GONGXU2 + i);

            String gongxu = defaultGongxus.length > i ? defaultGongxus[i] : "";
            String[] gongxuData = gongxu.split(",");
            FastGongxuData gongxuData2 = new FastGongxuData();

            // isRed follows the same slot-number rule as initData, so red rows stay red after a reset.
            int isA = 0;
            for (int j = 0; j < returnDatas.size(); j++) {
                if (i + 1 == returnDatas.get(j).getProcedureNo()) {
                    isA = 1;
                }
            }
            gongxuData2.setIsRed(isA);
            gongxuData2.setCheck(0);
            gongxuData2.setGongxuName(gongxuData.length > 0 ? gongxuData[0] : "");
            gongxuData2.setGongjia1(gongxuData.length > 1 ? gongxuData[1] : "");
            gongxuData2.setGongjia2(gongxuData.length > 2 ? gongxuData[2] : "");
            gongxuData2.setXuhao(gongxuData.length > 3 ? gongxuData[3] : (i + 1) + "");
            datas.add(gongxuData2);
        }
    }

    /**
     * 根据序号进行排序
     */
    private void orderByXuhao() {
        // Shorter xuhao strings sort first, and equal lengths compare lexicographically, so "9"
        // precedes "10" (length 1 < 2) and "12" precedes "13".
        Collections.sort(datas, new Comparator<FastGongxuData>() {
            @Override
            public int compare(FastGongxuData lhs, FastGongxuData rhs) {
                return lhs.getXuhao().length() > rhs.getXuhao().length() ? 1 :
                        lhs.getXuhao().length() < rhs.getXuhao().length() ? -1 :
                                lhs.getXuhao().compareTo(rhs.getXuhao());
            }
        });
    }

    @Override
    protected void setListener() {
//        重新排序
        btn_re_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the remembered focus cell so getView does not refocus a field from before
                // the reload.
                adapter.reSetAdapter();
                checkBoxStatuesList.clear();
                // Reloads from storage. The checked positions in checkBoxStatuesList are
                // cleared to match the reloaded rows, which have check 0.
                initData();
                adapter.notifyDataSetChanged();
            }
        });

//        恢复原始
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is wiped only inside the dialog's onResult callback.
                ErpDelectDialog2 delectDialog = new ErpDelectDialog2(ErpFastGongxu2Activity.this, new ErpDelectDialog2.IListener() {
                    @Override
                    public void onResult() {
                        adapter.reSetAdapter();
                        checkBoxStatuesList.clear();
                        resetData();
                        adapter.notifyDataSetChanged();
                    }
                });
                delectDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title:
//新增：返回选中的工序
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getCheck() == 1) {
                        String result = datas.get(i).getGongxuName() + "," + datas.get(i).getGongjia1() + "," + datas.get(i).getGongjia2() + "," + datas.get(i).getXuhao();
                        if (!TextUtils.isEmpty(result) && !result.equals(",,,")) {
                            stringBuilder.append(result + ";");
                        }
                    }
                }
                if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                System.out.println("stringBuilder -- " + stringBuilder.toString());
                Intent intent1 = new Intent();
                intent1.putExtra("gongxuDatas", stringBuilder.toString());
                // Code 21 tells the caller this is the add path; the replacement path below uses
                // 2.
                setResult(21, intent1);
                finish();
                break;
            case R.id.tv_right_done:
//                同工序替换
                StringBuilder stringBuilderA = new StringBuilder();
                // Becomes false if any checked row is red. In that case no result is set and the
                // activity stays open.
                boolean isChenggong = true;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getCheck() == 1) {
                        String result = datas.get(i).getGongxuName() + "," + datas.get(i).getGongjia1() + "," + datas.get(i).getGongjia2() + "," + datas.get(i).getXuhao();
                        if (!TextUtils.isEmpty(result) && !result.equals(",,,")) {
                            stringBuilderA.append(result + ";");
                        }
                        if (datas.get(i).isRed == 1) {
                            isChenggong = false;
                        }
                    }
                }
                if (stringBuilderA.length() > 0)
                    stringBuilderA.deleteCharAt(stringBuilderA.length() - 1);
                if (isChenggong) {
                    System.out.println("stringBuilder -- " + stringBuilderA.toString());
                    Intent intent2 = new Intent();
                    intent2.putExtra("gongxuDatas", stringBuilderA.toString());
                    setResult(2, intent2);
                    finish();
                }
                break;
        }
    }

    public class FastGongxuAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {
        /**
         * Column (0 gongxu, 1 gongjia1, 2 gongjia2, 3 xuhao) and row of the last touched field, or
         * -1 when there is none. They decide where afterTextChanged writes and which field getView
         * refocuses.
         */
        private int selectX = -1;
        private int selectY = -1;
        /**
         * One watcher is shared by every field. onFocusChange attaches it only to the focused
         * field, so only that field's edits reach datas.
         */
        private TextChangeWatch textChangeWatch = new TextChangeWatch();

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from datas, so getItem and getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row view gets its holder and text sizing once; recycled views reuse the
                // holder from the tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_fast_gongxu2, null);
                holder = new ViewHolder();
                holder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                holder.edt_xuhao = (EditText) convertView.findViewById(R.id.tv_xuhao);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.edt_gongjia1 = (EditText) convertView.findViewById(R.id.edt_gongjia1);
                holder.edt_gongjia2 = (EditText) convertView.findViewById(R.id.edt_gongjia2);
                holder.edt_gongxu = (EditText) convertView.findViewById(R.id.edt_gongxu);
                holder.setViews();

                CommonUtils.reSetTextSize(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 行颜色需在每次绑定时设置，避免复用的行沿用旧颜色
            if (datas.get(position).isRed == 1) {
                holder.checkbox.setEnabled(true);
                holder.edt_xuhao.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.edt_gongjia1.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.edt_gongjia2.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.edt_gongxu.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.checkbox.setEnabled(true);
                holder.edt_xuhao.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.edt_gongjia1.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.edt_gongjia2.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.edt_gongxu.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            holder.edt_xuhao.setOnTouchListener(this);
            holder.edt_xuhao.setOnFocusChangeListener(this);
            // Tags are "column:row" and are reset on every bind because a recycled view may now
            // show another position. The column numbers match the order of ViewHolder.views.
            holder.edt_xuhao.setTag("3:" + position);

            holder.edt_gongxu.setOnTouchListener(this);
            holder.edt_gongxu.setOnFocusChangeListener(this);
            holder.edt_gongxu.setTag("0:" + position);

            holder.edt_gongjia1.setOnTouchListener(this);
            holder.edt_gongjia1.setOnFocusChangeListener(this);
            holder.edt_gongjia1.setTag("1:" + position);

            holder.edt_gongjia2.setOnTouchListener(this);
            holder.edt_gongjia2.setOnFocusChangeListener(this);
            holder.edt_gongjia2.setTag("2:" + position);

            // Clearing focus detaches the shared watcher, so the setText calls below do not write
            // into datas. The one field matching selectX/selectY regains focus first, so its
            // setText re-saves that row with its unchanged value.
            holder.edt_xuhao.clearFocus();
            holder.edt_gongxu.clearFocus();
            holder.edt_gongjia1.clearFocus();
            holder.edt_gongjia2.clearFocus();

            if (selectY != -1 && position == selectY) {
                holder.views.get(selectX).requestFocus();
            }

            holder.edt_gongxu.setText(datas.get(position).getGongxuName());
            holder.edt_gongjia1.setText(datas.get(position).getGongjia1());
            holder.edt_gongjia2.setText(datas.get(position).getGongjia2());
            holder.edt_xuhao.setText(datas.get(position).getXuhao());

            // xuhao is shown but not editable by the user.
            holder.edt_xuhao.setEnabled(false);
            // A listener is created on every bind so that it captures this binding's position and
            // a recycled checkbox updates the right row.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (((CheckBox) v).isChecked()) {
                        checkBoxStatuesList.add(position + "");
                        datas.get(position).setCheck(1);
                    } else {
                        checkBoxStatuesList.remove(position + "");
                        datas.get(position).setCheck(0);
                    }
                }

            });

            // Recycled checkboxes keep their old state, so it is set explicitly from
            // checkBoxStatuesList.
            if (checkBoxStatuesList.contains(position + ""))
                holder.checkbox.setChecked(true);
            else holder.checkbox.setChecked(false);

            return convertView;
        }

        public class ViewHolder {
            LinearLayout ly_item_parent;
            EditText edt_xuhao;
            CheckBox checkbox;
            EditText edt_gongjia1;
            EditText edt_gongjia2;
            EditText edt_gongxu;
            List<EditText> views;

            /**
             * List index equals the column number used in the field tags, so views.get(selectX)
             * finds the touched field.
             */
            public void setViews() {
                views = new ArrayList<>();
                views.add(edt_gongxu);
                views.add(edt_gongjia1);
                views.add(edt_gongjia2);
                views.add(edt_xuhao);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN records the cell. Returning false lets the EditText handle the
            // touch and take focus as usual.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String[] tag = ((EditText) v).getTag().toString().split(":");
                selectX = Integer.parseInt(tag[0]);
                selectY = Integer.parseInt(tag[1]);
                Logger.e(Tag, "--onTouch--" + selectX + "--" + selectY);
            }

            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = ((EditText) v);
            Logger.e(Tag, "--onFocusChange--" + selectX + "--" + selectY);
            // Removing first keeps the watcher from being attached twice when a field gains focus
            // again.
            editText.removeTextChangedListener(textChangeWatch);
            if (hasFocus) editText.addTextChangedListener(textChangeWatch);
        }

        //        reset
        private void reSetAdapter() {
            selectY = -1;
            selectX = -1;

        }

        private class TextChangeWatch implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the text into the column of datas[selectY] chosen by selectX, then saves
                // the whole row. E.g. typing "5" into gongjia1 of row 2 stores
                // "name,5,gongjia2,xuhao" under "default2Gongxus2".
                if (selectY > -1) {
                    if (selectX == 0) {
                        datas.get(selectY).setGongxuName(s.toString());
                    } else if (selectX == 1) {
                        datas.get(selectY).setGongjia1(s.toString());
                    } else if (selectX == 2) {
                        datas.get(selectY).setGongjia2(s.toString());
                    } else if (selectX == 3) {
                        datas.get(selectY).setXuhao(s.toString());
                    }
                    System.out.println("afterTextChanged == " + selectY);
                    UserMsgSp.saveStringDataToSharePreference(KEY_FAST_GONGXU2 + selectY, datas.get(selectY).getGongxuName() + "," + datas.get(selectY).getGongjia1() + "," + datas.get(selectY).getGongjia2() + "," + datas.get(selectY).getXuhao());
                }
            }
        }
    }

    /**
     * check and isRed hold 0 or 1. check picks the rows for the result strings; isRed colours a
     * row red and blocks the replacement result.
     */
    public class FastGongxuData {
        private String gongxuName;
        private String gongjia1;
        private String gongjia2;
        private String xuhao;
        private int check;
        private int isRed;

        public int getIsRed() {
            return isRed;
        }

        public void setIsRed(int isRed) {
            this.isRed = isRed;
        }

        public String getXuhao() {
            return xuhao;
        }

        public void setXuhao(String xuhao) {
            this.xuhao = xuhao;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public String getGongxuName() {
            return gongxuName;
        }

        public void setGongxuName(String gongxuName) {
            this.gongxuName = gongxuName;
        }

        public String getGongjia1() {
            return gongjia1;
        }

        public void setGongjia1(String gongjia1) {
            this.gongjia1 = gongjia1;
        }

        public String getGongjia2() {
            return gongjia2;
        }

        public void setGongjia2(String gongjia2) {
            this.gongjia2 = gongjia2;
        }
    }
}
