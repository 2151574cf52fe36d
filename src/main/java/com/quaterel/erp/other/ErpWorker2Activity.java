/*
 * Shows the detail rows for one store record as an editable, horizontally scrolling table and
 * posts the edited values back to the server. initData fetches the rows for the intent's sid into
 * datas, which ErpWorkernAdapter renders, and each row's scroller follows the header scroller
 * through OnScrollChangedListenerImp. A tap on the list is hit-tested in
 * ListViewAndHeadViewTouchLinstener, which stores the tapped row and column in mCurrentTouchedX
 * and mCurrentTouchedCanScrollY and rebinds the list so getView can focus that cell.
 * TextChangeWatch then writes typed text into the matching Worker field. saveData copies datas
 * into Worker2 objects, posts them, and reloads the table when the save succeeds.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Utils;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpWorker2Activity extends BaseActivity {

    /**
     * Header scroller that every row scroller follows; its l and t values are also the scroll
     * target for rebound rows.
     */
    private MyHScrollView horizontalScrollVie_head;
    private View v_table_head;        //头部
    private LinearLayout horizontalScrollView_containter_head;

    /**
     * Sent to erpStoreDetail to choose which rows load; tv_no is prefixed to each row's second
     * column.
     */
    private String sid;
    private String tv_no;

    private ListView lv_table;
    private ErpWorkernAdapter adapter;
    /**
     * Rows as loaded and then edited in place; the adapter holds this same list object, so
     * initData refills it with clear and addAll rather than replacing it.
     */
    private List<Worker> datas = new ArrayList<>();

    private TextView qrcodeButton;

    private ViewHeaderHolder viewHolderHeader;
    /**
     * Rebuilt from datas on every save and used only as the upload payload.
     */
    private List<Worker2> sourceDatas = new ArrayList<>();
    private int YS = 1;
    /**
     * findViewById overwrites this default with the "storeName" extra, which is null when that
     * extra is absent; the value is copied into every Worker2.dianming.
     */
    private String storeName = "-1";

    /**
     * True while an erpStoreDetail request is in flight; initData returns at once while it is set,
     * so a reload asked for during a pending load is dropped.
     */
    private boolean isLoading = false;


    private Handler rePlaceHandle = new Handler();

    /**
     * -1 means no cell is selected; it is cleared on every down and up and set only when a tap
     * lands on a list cell.
     */
    private int mCurrentTouchedX = -1;             // key to the datas's index

    /**
     * Computed as the tapped container child index divided by 2; values 1 to 5 pick the Worker
     * field that TextChangeWatch writes.
     */
    private int mCurrentTouchedCanScrollY = -1;    //表示在可滑动中的第几个

    /**
     * Kept false while rows are rebound, so the setText calls in getView are not copied back into
     * datas as edits.
     */
    private boolean enableTextChangeWatch = false;

    private Handler watchHandle = new Handler();

    private int lastEditPosition = -1;

    private boolean saveSuccess = false;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        }else if (i == R.id.tv_right_done) {
            saveData();
        }
    }

    /**
     * Maps each loaded row to an upload record, sending null or empty fields as "" and tagging
     * every record with storeName.
     */
    private void saveData() {
        sourceDatas.clear();
        for (int i = 0; i < datas.size(); i++) {
            Worker2 worker = new Worker2();
            worker.ID = datas.get(i).inventoryid;
            worker.huojianhao = TextUtils.isEmpty(datas.get(i).huojianhao) ? "" : datas.get(i).huojianhao;
            worker.UnitPrice = TextUtils.isEmpty(datas.get(i).UnitPrice) ? "" : datas.get(i).UnitPrice;
            worker.remark1 = TextUtils.isEmpty(datas.get(i).remark1) ? "" : datas.get(i).remark1;
            worker.remark2 = TextUtils.isEmpty(datas.get(i).remark2) ? "" : datas.get(i).remark2;
            worker.remark3 = TextUtils.isEmpty(datas.get(i).remark3) ? "" : datas.get(i).remark3;
            worker.dianming = storeName;
            sourceDatas.add(worker);
        }

        // On a saved status the table is reloaded through initData(1), so the server's values
        // replace local edits.
        HttpRequestUtil.addInventory(GsonUtil.BeanToJson(sourceDatas), new HttpResponseHandler(this) {
            @Override
            public void Success() {
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    String status = jsonObject.getString("Status");
                    // Only a Status of "1" counts as saved; the table is then reloaded from the
                    // server. A missing Status throws JSONException and is reported as a failure.
                    if (status.equals("1")) {
                        //提交成功
                        initData(1);
                        Utils.toast(ErpWorker2Activity.this, "保存成功");
                    } else {
                        Utils.toast(ErpWorker2Activity.this, "保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toast(ErpWorker2Activity.this, "保存失败");
                }
            }

            @Override
            public void Failure() {
                Utils.toast(ErpWorker2Activity.this, "保存失败");
            }

            @Override
            public void Start() {

            }
        });
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_worker2);
    }

    @Override
    protected void findViewById() {
        // Intent extras read here are null when the caller did not supply them.
        sid = getIntent().getStringExtra("sid");
        tv_no = getIntent().getStringExtra("tv_no");
        storeName = getIntent().getStringExtra("storeName");

        v_table_head = (View) findViewById(R.id.v_table_head);
        horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

        lv_table = (ListView) findViewById(R.id.lv_table);

        qrcodeButton = (TextView)findViewById(R.id.btn_qrcode);
        qrcodeButton.setText("二维码");
        qrcodeButton.setVisibility(View.GONE);

        // Header cells are sized by setViewHeaderHolder with the same rules as the row cells, so
        // the columns line up.
        viewHolderHeader = new ViewHeaderHolder();
        viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
        viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
        viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
        viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
        viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
        viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
        viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
        viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);

    }

    @Override
    protected void initOther() {
        // Relies on findViewById having run first, since it uses viewHolderHeader and lv_table.
        setTitle("款信息");
        setRight("保存");
        setViewHeaderHolder(viewHolderHeader);
        adapter = new ErpWorkernAdapter(ErpWorker2Activity.this, datas);
        lv_table.setAdapter(adapter);

        initData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // The same listener type serves both views, but tap selection in ACTION_UP applies only
        // when the touched view is lv_table.
        v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //滑动状态改变

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        // The button is hidden in findViewById, so this listener fires only if something makes it
        // visible.
        qrcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext , ErpQRCodeActivity.class));
            }
        });
    }

    /**
     * Loads the rows for sid and replaces datas with them; the ys argument is only recorded in YS.
     */
    private void initData(final int ys) {

        if (isLoading) {
            return;
        }
        YS = ys;
        isLoading = true;
        HttpRequestUtil.erpStoreDetail(sid, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                // The flag is cleared before parsing, so a malformed response still lets the next
                // load run.
                isLoading = false;
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(httpParse.returnData);
                    List<Worker> data = new ArrayList<ErpWorker2Activity.Worker>();
                    // A response without "ChengPin" leaves data empty, so the table is cleared.
                    if (jsonObject.has("ChengPin")) {
                        data = gson.fromJson(jsonObject.getString("ChengPin"), new TypeToken<List<Worker>>() {
                        }.getType());
                    }

                    datas.clear();
                    datas.addAll(data);

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {
                isLoading = false;
            }

            @Override
            public void Start() {

            }
        });
    }


    /**
     * Upload shape for one row, built in saveData; ID carries the row's inventoryid.
     */
    public class Worker2{
        String dianming;
        String ID;
        String huojianhao;
        String UnitPrice;
        String remark1;
        String remark2;
        String remark3;
    }

    /**
     * One row filled by Gson from the "ChengPin" array, so field names must match the JSON keys;
     * yanse and chima are shown only in the second column.
     */
    public class Worker {
        String inventoryid;
        String huojianhao;
        String UnitPrice;
        String remark1;
        String remark2;
        String remark3;
        String yanse;
        String chima;
        String yanseid;
        String chimaid;
    }


    /**
     * Called at the end of every getView; because pending callbacks are removed first, a burst of
     * binds during one layout produces a single notifyLast 55 ms after the last bind.
     */
    private void startRePlace() {
        rePlaceHandle.removeCallbacksAndMessages(null);
        rePlaceHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollVie_head.notifyLast();
            }
        }, 55);
    }

    /**
     * 1 while the current move is more horizontal than vertical; x and y hold the raw screen
     * position of the last down.
     */
    private int msg = 0;
    private float x = 0;
    private float y = 0;
    /**
     * Time of the last down, used to tell a tap from a long press.
     */
    private long downTimeMill;
    /**
     * Routes horizontal drags on the header or the list to the header scroller, and turns a short
     * tap on the list into a cell selection.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;

                    downTimeMill = System.currentTimeMillis();

                    msg = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                    // The header gets the down event so that its own drag begins at this point.
                    horizontalScrollVie_head.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mCurrentTouchedX = -1;
                    mCurrentTouchedCanScrollY = -1;

                    // A tap is under 1000 ms with less than 50 px of travel on each axis; down at
                    // (400, 900) and up at (430, 930) after 300 ms selects, while 60 px of travel
                    // does not.
                    if (view == lv_table &&
                            (System.currentTimeMillis() - downTimeMill < 1000)
                            && (Math.abs(x - event.getRawX()) < 50)
                            && (Math.abs(y - event.getRawY()) < 50)) {
                        //这里是单击事件
                        int firstVisPosition = lv_table.getFirstVisiblePosition();
                        int lastVisPosition = lv_table.getLastVisiblePosition();

                        Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
                        Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

                        if (lastVisPosition >= 0) {
                            Log.e(Tag, Tag + " touch lastVisPosition >= 0");
                            // Child i of the list is adapter position i + firstVisPosition; with
                            // first visible 12, child 3 is row 15.
                            for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
                                Log.e(Tag, Tag + " lv_table vis postion touch = " + i);

                                View v = lv_table.getChildAt(i);
                                if (isInViewZone(v, (int)x,(int)y)) {
                                    LinearLayout touchHorizontalScrollView_containter = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
                                    // Hit-testing uses the down coordinates and scans children
                                    // from last to first; the first hit wins.
                                    for (int temp = touchHorizontalScrollView_containter.getChildCount() - 1; temp >= 0; temp--) {
                                        if (isInViewZone(touchHorizontalScrollView_containter.getChildAt(temp), (int)x, (int)y)) {
                                            Log.e(Tag, Tag + " touch find target--" + i + ":" + temp);
                                            mCurrentTouchedX = i + firstVisPosition;
                                            // Child index 3 (or 2) gives column 1, and getView
                                            // later focuses child 1 * 2 + 1 = 3 in that row.
                                            mCurrentTouchedCanScrollY = temp/2;

                                            Log.e(Tag, Tag + " touch find target1--" + mCurrentTouchedX + ":" + mCurrentTouchedCanScrollY);
                                            // The rebind lets getView focus the chosen cell and
                                            // show the keyboard; returning true consumes the up.
                                            adapter.notifyDataSetChanged();
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Ties count as horizontal; such moves go to the header and are consumed so
                    // the list does not also scroll, while vertical moves reach the switch end and
                    // return false so the ListView scrolls.
                    if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
                        msg = 1;
                    } else {
                        msg = 0;
                    }
                    if (msg == 1) {
                        horizontalScrollVie_head.onTouchEvent(event);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * getView calls this before its setText calls, so watching is off during the bind; each call
     * restarts the 300 ms timer, and when it fires the selected row, if visible, is
     * smooth-scrolled to the header offset and watching is turned back on.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                //滑动到之前的位置
                if (mCurrentTouchedX >= lv_table.getFirstVisiblePosition()
                        && mCurrentTouchedX <= lv_table.getLastVisiblePosition()) {
                    // Child index is the adapter position minus the first visible position.
                    View view = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
                    if (view != null) {
                        ViewHolder holder = (ViewHolder) view.getTag();
                        holder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
                    }
                }

                enableTextChangeWatch = true;
            }
        }, 300);

    }

    private class TextChangeWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // No selected cell or an active rebind means the change did not come from user input,
            // so nothing is written.
            if (mCurrentTouchedX < 0) {
                return;
            }

            if (!enableTextChangeWatch) {
                return;
            }

            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedX=" + mCurrentTouchedX);
            Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedCanScrollY=" + mCurrentTouchedCanScrollY);
            Log.e(Tag, Tag + " afterTextChanged text=" + editable.toString());

            // The watcher is shared by the row's five EditTexts and does not know which one
            // changed; the target field comes only from the selected row and column, and columns
            // outside 1 to 5 are ignored.
            if (mCurrentTouchedCanScrollY == 1) {
                datas.get(mCurrentTouchedX).huojianhao = editable.toString().trim();
            }else if (mCurrentTouchedCanScrollY == 2) {
                datas.get(mCurrentTouchedX).UnitPrice = editable.toString().trim();
            }else if (mCurrentTouchedCanScrollY == 3) {
                datas.get(mCurrentTouchedX).remark1 = editable.toString().trim();
            }else if (mCurrentTouchedCanScrollY == 4) {
                datas.get(mCurrentTouchedX).remark2 = editable.toString().trim();
            }else if (mCurrentTouchedCanScrollY == 5) {
                datas.get(mCurrentTouchedX).remark3 = editable.toString().trim();
            }

        }
    }

    /**
     * 对应每个item在缓存中的Tag下面
     */
    private class ViewHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        LinearLayout horizontalScrollView_containter;
        TextView tv1, tv2;  //固定滚动部分，不用改变
        EditText tv3, tv4, tv5, tv6, tv7;   //可以改变的
        TextChangeWatch mTextWatcher;
    }

    private class ViewHeaderHolder {
        LinearLayout ly_item_parent;
        MyHScrollView horizontalScrollView;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    }

    /**
     * Mirrors each header scroll onto one row's scroller by smooth-scrolling it to the same
     * offsets.
     */
    private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollView) {
            mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            Log.e(Tag, Tag + " onScrollChanged ");
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Works on the activity's datas list object, so in-place changes show after
     * notifyDataSetChanged.
     */
    public class ErpWorkernAdapter extends BaseAdapter {
        private Context context;
        private List<Worker> datas;

        public ErpWorkernAdapter(Context ctx, List<Worker> data) {
            context = ctx;
            datas = data;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Worker getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row: fills cells from datas, aligns the row scroller with the header, and
         * focuses only the selected editable cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                Log.e(Tag, Tag + " getView null--" + position);
                convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_worker_tail2, null);

                viewHolder = new ViewHolder();
                viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
                viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
                viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = (EditText) convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = (EditText) convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = (EditText) convertView.findViewById(R.id.tv5);
                viewHolder.tv6 = (EditText) convertView.findViewById(R.id.tv6);
                viewHolder.tv7 = (EditText) convertView.findViewById(R.id.tv7);

                // Registration happens only when a view is inflated, so a recycled view keeps its
                // single listener and the header has one listener per inflated row view.
                horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

                viewHolder.mTextWatcher = new TextChangeWatch();
                viewHolder.tv3.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.tv4.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.tv5.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.tv6.addTextChangedListener(viewHolder.mTextWatcher);
                viewHolder.tv7.addTextChangedListener(viewHolder.mTextWatcher);

                setViewHolder(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                Log.e(Tag, Tag + " getView --" + position);
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Turns off text watching before setText below, so rebinding does not overwrite datas.
            startWatch();

            // Row number is 1-based, so position 0 shows "1"; null yanse or chima appears as
            // "null" through string concatenation.
            viewHolder.tv1.setText("" + (position + 1));
            viewHolder.tv2.setText(tv_no + "," + datas.get(position).yanse + "," + datas.get(position).chima);
            viewHolder.tv3.setText(datas.get(position).huojianhao);
            viewHolder.tv4.setText(datas.get(position).UnitPrice);
            viewHolder.tv5.setText(datas.get(position).remark1);
            viewHolder.tv6.setText(datas.get(position).remark2);
            viewHolder.tv7.setText(datas.get(position).remark3);
            // An immediate scrollTo aligns a recycled row with the header before any later smooth
            // scroll.
            viewHolder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);

            for (int i = 0; i < viewHolder.horizontalScrollView_containter.getChildCount(); i++) {
                if (viewHolder.horizontalScrollView_containter.getChildAt(i) instanceof  EditText) {
                    EditText editText = (EditText) viewHolder.horizontalScrollView_containter.getChildAt(i);
                    Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + i + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                    // Only the EditText at child index column * 2 + 1 in the selected row becomes
                    // focusable and opens the keyboard; every other EditText is made unfocusable,
                    // so editing starts only through the tap path.
                    if (position == mCurrentTouchedX && i == ((mCurrentTouchedCanScrollY * 2) + 1)) {
                        Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        editText.setSelection(editText.getText().toString().length());

                        InputMethodManager inputManager = (InputMethodManager)ErpWorker2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        editText.clearFocus();
                    }
                }
            }

            // Schedules the debounced notifyLast on the header after each bind.
            startRePlace();

            return convertView;
        }
    }

    /**
     * Tests a screen point against the view's on-screen bounds; a 200 x 60 view at screen (100,
     * 300) spans (100, 300) to (300, 360), so (150, 320) is inside, and a null view is never a
     * hit.
     */
    private boolean isInViewZone(View view, int xInScreen, int yInScreen) {
        if (view == null) {
            Log.e(Tag, Tag + " isInViewZone view null");
            return false;
        }

        if (mRect == null) {
            mRect = new Rect();
        }
        // The drawing rect is offset by the view's scroll position, so only its width and height
        // are used and the screen location supplies the origin.
        view.getDrawingRect(mRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mRect.right = location[0] + (mRect.right - mRect.left);         //重新赋值，rect的left top right bottom 都是相对于view本身来的，需要screen坐标系里面的
        mRect.bottom = location[1] + (mRect.bottom - mRect.top);        //重新赋值，rect的left top right bottom 都是相对于view本身来的，需要screen坐标系里面的
        mRect.left = location[0];
        mRect.top = location[1];
        return mRect.contains(xInScreen, yInScreen);
    }

    /**
     * Reused across isInViewZone calls instead of allocating a Rect per test.
     */
    private Rect mRect = null;

    /**
     * Sets row height by orientation and column widths as fractions of a base width; the fractions
     * add up to 1.45, so on a 1080 px portrait screen the cells are 162, 324 and 5 x 216 = 1566
     * px, wider than the screen, which is why the row scrolls.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        int needHeight = 30;
        if (CommonUtils.isLandscape(mContext)) {
            //横屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            //竖屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        int screenWidth = CommonUtils.getScreenWidth(mContext);

        if (CommonUtils.isLandscape(mContext)) {
            // In landscape the base width is 30 dp converted to pixels and then multiplied by 10,
            // about 900 px at a density of 3, giving cells of 135, 270 and 180 px.
            screenWidth = (int) CommonUtils.dpToPixel(needHeight, mContext) * 10;
        }

        viewHolder.tv1.setWidth((int) (screenWidth * 0.15));
        viewHolder.tv2.setWidth((int) (screenWidth * 0.3));
        viewHolder.tv3.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv4.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv5.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv6.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv7.setWidth((int) (screenWidth * 0.2));
    }

    /**
     * Applies the same height and width rules as setViewHolder to the header, so header cells stay
     * as wide as row cells.
     */
    private void setViewHeaderHolder(ViewHeaderHolder viewHolder) {
        int needHeight = 30;
        if (CommonUtils.isLandscape(mContext)) {
            //横屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        } else {
            //竖屏
            viewHolder.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }

        int screenWidth = CommonUtils.getScreenWidth(mContext);

        if (CommonUtils.isLandscape(mContext)) {
            screenWidth = (int) CommonUtils.dpToPixel(needHeight, mContext) * 10;
        }

        viewHolder.tv1.setWidth((int) (screenWidth * 0.15));
        viewHolder.tv2.setWidth((int) (screenWidth * 0.3));
        viewHolder.tv3.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv4.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv5.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv6.setWidth((int) (screenWidth * 0.2));
        viewHolder.tv7.setWidth((int) (screenWidth * 0.2));
    }

}
