/*
 * Shows a scrollable table loaded from the server for the `oid` passed in the launching intent,
 * with a fixed header row above a `ListView` of rows. `getData` requests the rows, parses the
 * `pihaoList` array into `HuiKuan` objects with Gson and refills `datas`, the same list the
 * adapter reads. Each row has its own horizontal scroll view, and the header's scroll view
 * forwards every scroll change to all rows so their columns stay aligned. One touch listener
 * instance is set on the header, the list and the header's scroll view, and the instances share
 * the activity's touch fields. It sends horizontal drags to the header scroll view and opens
 * `ErpStyleList6Dialog` for a short tap on a row cell; when the dialog succeeds, the data is
 * reloaded.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpStyleList6Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpPayActivity2 extends BaseActivity {

	/**
	 * The adapter and the dialog hold this exact list, so `getData` clears and refills it in place
	 * and never assigns a new list.
	 */
	private List<HuiKuan> datas = new ArrayList<>();
	private ErpSalaryAdapter adapter;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	/**
	 * `initOther` replaces this with the intent extra, which is null if the launching intent did
	 * not set `oid`.
	 */
	private String oid="";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_pay2);
	}

	@Override
	protected void findViewById() {

		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);

		// The header uses the same holder type as the rows so that `setViewHolder` can give both
		// the same column widths; its `horizontalScrollView` field stays null.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.tv_name = (TextView) findViewById(R.id.tv_name);
		viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
		viewHolderHeader.tv_telephoneNo = (TextView) findViewById(R.id.tv_telephoneNo);
		viewHolderHeader.tv_salary = (TextView) findViewById(R.id.tv_salary);
		viewHolderHeader.tv_quantity = (TextView) findViewById(R.id.tv_quantity);
		viewHolderHeader.tv_remark = (TextView) findViewById(R.id.tv_remark);
		viewHolderHeader.tv_koukuan = (TextView) findViewById(R.id.tv_koukuan);
		viewHolderHeader.tv_jiangli = (TextView) findViewById(R.id.tv_jiangli);
		viewHolderHeader.tv_jiekuan = (TextView) findViewById(R.id.tv_jiekuan);
		viewHolderHeader.tv_huoshi = (TextView) findViewById(R.id.tv_huoshi);
	}

	@Override
	protected void initOther() {
		setTitle("更新数据");
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		setViewHolder(viewHolderHeader);
		// Index `i` of `headStrings` labels the `i`th text view in `ViewHolder` declaration order,
		// from `tv_xuhao` through `tv_huoshi`.
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_name.setText(headStrings[1]);
		viewHolderHeader.tv_gonghao.setText(headStrings[2]);
		viewHolderHeader.tv_telephoneNo.setText(headStrings[3]);
		viewHolderHeader.tv_salary.setText(headStrings[4]);
		viewHolderHeader.tv_quantity.setText(headStrings[5]);
		viewHolderHeader.tv_remark.setText(headStrings[6]);
		viewHolderHeader.tv_koukuan.setText(headStrings[7]);
		viewHolderHeader.tv_jiangli.setText(headStrings[8]);
		viewHolderHeader.tv_jiekuan.setText(headStrings[9]);
		viewHolderHeader.tv_huoshi.setText(headStrings[10]);
		// Read before `getData` because the request sends this value.
		oid=getIntent().getStringExtra("oid");
		getData();

	}

	@Override
	protected void setListener() {
		// Three separate listener instances, all reading and writing the same activity fields
		// `downTimeMill`, `msg`, `x` and `y`.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastVisibleItem = firstVisibleItem + visibleItemCount;
			}

		});
	}

	private void getData() {
		// Empties the table at once, so old rows disappear while the request is in flight.
		datas.clear();
		adapter.notifyDataSetChanged();
		HttpRequestUtil.getPackings2(1,oid, "", "", new HttpResponseHandler(mContext) {

			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				Gson gson = new Gson();
				try {
					System.out.println("httpParse.returnDa" + httpParse.returnData);
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					List<HuiKuan> huikuans =new ArrayList<>();
					// If the key is absent, `huikuans` stays an empty list and the table ends up
					// empty.
					if (jsonObject.has("pihaoList")) {

						String basecalogydata = jsonObject.getString("pihaoList");
						huikuans= gson.fromJson(basecalogydata, new TypeToken<List<HuiKuan>>() {
						}.getType());

					}

					// Cleared again right before filling, so only this response's rows remain,
					// even if the list changed while the request ran.
					datas.clear();
					// Gson can yield null, for example when `pihaoList` is a JSON null, so the
					// list is only used when non-null.
					if (huikuans != null) {
						sourcesDatas.addAll(huikuans);
						datas.addAll(huikuans);
					}
					// Only records the flag; the rows keep the server's order.
					sortByDanMing(false);
					adapter.notifyDataSetChanged();
						setNum();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {
			}
		});
	}



	@Override
	public void onClick(View v) {
		// Back closes the screen and `tv_right_done` opens the scan screen; any other view id is
		// ignored.
		switch (v.getId()) {

			case R.id.back:
				finish();
				break;

			case R.id.tv_right_done:
				startActivity(new Intent(mContext, ErpScanSalaryActivity.class));
				break;
		}
	}

	private void getNoFinishData() {

	}
	private void setNum() {

	}

	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		TextView tv_name;
		TextView tv_gonghao;
		TextView tv_telephoneNo;
		TextView tv_salary;
		TextView tv_quantity;
		TextView tv_remark;
		TextView tv_koukuan;
		TextView tv_jiangli;
		TextView tv_jiekuan;
		TextView tv_huoshi;
	}

	/**
	 * Reads the list reference handed in, so changes made through the activity's `datas` show up
	 * after `notifyDataSetChanged`.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private List<HuiKuan> datas;
		private Context context;

		public ErpSalaryAdapter(Context context, List<HuiKuan> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public HuiKuan getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids follow list order and are not stable across
			// reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_pay, null);
				viewHolder = new ViewHolder();

				viewHolder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
				viewHolder.tv_telephoneNo = (TextView) convertView.findViewById(R.id.tv_telephoneNo);
				viewHolder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
				viewHolder.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
				viewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
				viewHolder.tv_koukuan = (TextView) convertView.findViewById(R.id.tv_koukuan);
				viewHolder.tv_jiangli = (TextView) convertView.findViewById(R.id.tv_jiangli);
				viewHolder.tv_jiekuan = (TextView) convertView.findViewById(R.id.tv_jiekuan);
				viewHolder.tv_huoshi = (TextView) convertView.findViewById(R.id.tv_huoshi);


				// Registered only when a row view is first inflated; a recycled view keeps its
				// listener, so there is one listener per inflated row view.
				horizontalScrollVie_head.AddOnScrollChangedListener(
						new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// One-based numbering: position 0 shows "1". Adding `""` to the doubles prints them in
			// Java form, so 2 shows as "2.0".
			viewHolder.tv_xuhao.setText(position + 1 + "");
			viewHolder.tv_name.setText(datas.get(position).pihao);
			viewHolder.tv_gonghao.setText(datas.get(position).yongliang + "");
			// View names do not describe content; the header label at the same index does, so this
			// column sits under "a" and shows field `a`.
			viewHolder.tv_telephoneNo.setText(datas.get(position).a + "");
			viewHolder.tv_salary.setText(datas.get(position).b + "");
			viewHolder.tv_quantity.setText(datas.get(position).c + "");
			viewHolder.tv_remark.setText(datas.get(position).yanSe);
			viewHolder.tv_koukuan.setText(datas.get(position).cengshu + "");
			viewHolder.tv_jiangli.setText(datas.get(position).danwei);
			viewHolder.tv_jiekuan.setText(datas.get(position).buliaoremark);
			viewHolder.tv_huoshi.setText(datas.get(position).remark2);
			return convertView;
		}
	}

	/**
	 * 表格数据对象（字段名即 JSON 键名）
	 */
	public class HuiKuan {

		public String pihao ;//批号

		public double yongliang ;//用量

		public double a;

		public double b;

		public double c;

		public String yanSe ;//颜色

		public double cengshu ;//层数

		public String danwei ;//单位

		public String buliaoremark ;//备注

		public String remark2 ;//备注2

		public String shuLiang ;//数量

		public String chiMa ;//尺码

		public String zaHao ;


	}


	/**
	 * Eleven labels, one per text view in `ViewHolder`.
	 */
	private String[] headStrings = {"序号", "匹号", "用量", "a", "b", "c",
			"颜色", "层数", "单位", "备注1","备注2"};

	/**
	 * Receives every parsed batch alongside `datas`.
	 */
	private List<HuiKuan> sourcesDatas = new ArrayList<>();

	private boolean isSortByDanMing = false;//是否按单名排序

	/**
	 * Set on `ACTION_DOWN` and read by later `MOVE` and `UP` events: down time, gesture direction
	 * (1 horizontal, 0 vertical) and the raw down coordinates.
	 */
	private long downTimeMill;
	private int msg = 0;
	private float x = 0.00f;
	private float y = 0.00f;
	/**
	 * 移动、点击判断
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				// Forwarding the down event lets the header scroll view begin tracking before any
				// move arrives.
				case MotionEvent.ACTION_DOWN:
					downTimeMill = System.currentTimeMillis();
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();

					horizontalScrollVie_head.onTouchEvent(event);
					break;
				case MotionEvent.ACTION_MOVE:
					float x1 = event.getRawX();
					float y1 = event.getRawY();

					float x2 = Math.abs(x - x1);
					float y2 = Math.abs(y - y1);
					// Direction comes from total travel since the down event. For example, 30 px
					// across and 10 px down gives 30 ≥ 10, so the gesture counts as horizontal;
					// ties also count as horizontal.
					if (x2 >= y2) {
						msg = 1;//横移
					} else {
						msg = 0;//竖移
					}
					if (msg == 1) {
						horizontalScrollVie_head.onTouchEvent(event);
						// Consuming the event keeps the `ListView` from scrolling vertically
						// during a sideways drag.
						return true;
					}
					break;

				case MotionEvent.ACTION_UP:
					long time = System.currentTimeMillis() - downTimeMill;
					float x_up = event.getRawX();
					float y_up = event.getRawY();
					// A tap is a touch on the list that is released within 1000 ms and moves under
					// 50 px on each axis. For example, down at (100,200) and up 300 ms later at
					// (130,240) qualifies.
					if (v == lv_table && time < 1000 && Math.abs(x - x_up)<50 && Math.abs(y - y_up)<50) {//点击事件
						int firstPosition = lv_table.getFirstVisiblePosition();
						int lastPosition = lv_table.getLastVisiblePosition();
						// With no rows the last visible position is negative, so there is nothing
						// to hit.
						if(lastPosition<0)return false;
						// Child index `i` corresponds to adapter position `firstPosition + i`.
						for (int i = 0; i <= (lastPosition-firstPosition); i++) {
							View view = lv_table.getChildAt(i);
							// Hit tests use the down coordinates, not the up ones.
							if (isInViewZone(view, (int) x, (int) y)) {
								//点中ListView某个Item view
								LinearLayout horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
								for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
									View viewItem = horizontalScrollView_containter.getChildAt(j);//ListView中Item里面某项
									if (isInViewZone(viewItem, (int) x, (int) y)) {
										//点中ListView中的某个Item的某一项
										new ErpStyleList6Dialog(mContext, datas,oid, firstPosition + i, new ErpStyleList6Dialog.IListener() {
											@Override
											public void onSucces() {
												getData();
											}
										}).show();
										return true;
									}
								}

							}
						}
					}
					break;
			}
			return false;
		}
	}

	private Rect mRect = null;

	/**
	 * Returns whether a raw screen point falls inside the view, with `Rect.contains` including the
	 * left and top edges but excluding the right and bottom.
	 */
	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		// A single `Rect` is reused across calls and overwritten on each one.
		if (mRect == null) {
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Moves the view's own rectangle to screen coordinates. For example, a drawing rect of
		// (0,0,200,50) at location (40,300) becomes (40,300,240,350), which contains (100,320).
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		return mRect.contains(x, y);
	}

	/**
	 * Copies each header scroll offset to one row's scroll view, using `smoothScrollTo` so the row
	 * slides to the same position.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}

	/**
	 * 头部及适配器条目设置相同宽度
	 *
	 * @param viewHolder ViewHolder
	 */
	private void setViewHolder(ViewHolder viewHolder) {

		// Landscape unit is the screen width divided by 15.4. For example, 1540 px gives 100, so
		// ten columns get 200 and `tv_telephoneNo` gets 170, 2170 px in total, which is wider than
		// the screen.
		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			viewHolder.tv_xuhao.setWidth(2 * width);
			viewHolder.tv_name.setWidth(2 * width);
			viewHolder.tv_gonghao.setWidth(2 * width);
			viewHolder.tv_telephoneNo.setWidth((int) (1.7 * width));
			viewHolder.tv_salary.setWidth(2 * width);
			viewHolder.tv_quantity.setWidth( 2 * width);
			viewHolder.tv_remark.setWidth(2 * width);
			viewHolder.tv_koukuan.setWidth(2 * width);
			viewHolder.tv_jiangli.setWidth(2 * width);
			viewHolder.tv_jiekuan.setWidth(2 * width);
			viewHolder.tv_huoshi.setWidth(2 * width);
		} else {
			// Portrait gives ten columns 20% of the screen width and `tv_telephoneNo` 17%. For
			// example, 1080 px gives 216 and 183, 2.17 screen widths in total, so the table
			// scrolls sideways.
			int width = CommonUtils.getScreenWidth(mContext);
			viewHolder.tv_xuhao.setWidth((int) (width * 0.2));
			viewHolder.tv_name.setWidth((int) (width * 0.2));
			viewHolder.tv_gonghao.setWidth((int) (width * 0.2));
			viewHolder.tv_telephoneNo.setWidth((int) (width * 0.17));
			viewHolder.tv_salary.setWidth((int) (width * 0.2));
			viewHolder.tv_quantity.setWidth((int) (width * 0.2));
			viewHolder.tv_remark.setWidth((int) (width * 0.2));
			viewHolder.tv_koukuan.setWidth((int) (width * 0.2));
			viewHolder.tv_jiangli.setWidth((int) (width * 0.2));
			viewHolder.tv_huoshi.setWidth((int) (width * 0.2));
			viewHolder.tv_jiekuan.setWidth((int) (width * 0.2));
		}

	}



	/**
	 * 设置是否按单名排序
	 */
	private void sortByDanMing(boolean isSort) {
		// Only stores the flag; nothing in this class reorders rows from it.
		isSortByDanMing = isSort;
	}


	private void deleteItem(final int position) {
	}
}
