/*
 * Shows a one-day table of records, fetched for the chosen date and search text, in eleven columns
 * wider than the screen that scroll sideways together. The day buttons move a shared Calendar,
 * redraw the date label and call initData, which uses isLoading to block overlapping requests. The
 * header and every list row use the same cell layout, sized by setViewHolder. Each inflated row's
 * MyHScrollView follows the header's scroll position. One touch listener on both header and list
 * sends horizontal drags to the header scroll view and turns short taps on some row cells into a
 * new screen or a dialog.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.Config;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpOrderDialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, the row list shared with the adapter, and the touch state kept across
 * events by the gesture listener.
 */
public class ErpBaoxiuActivity extends BaseActivity {

	private TextView tv_date;
	private Button btn_pre_day;
	private Button btn_next_day;
	private Button btn_search;
	private Button btn_baoxiu;
	private EditText edt_search;
	private View v_table_head;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;

	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	/**
	 * Passed to ErpMainAdapter by reference, so the adapter and the tap handler's
	 * datas.get(position) calls read the same list.
	 */
	private List<Goods> datas = new ArrayList<Goods>();
	private ErpMainAdapter adapter;
	/**
	 * Selected day; starts at the current date and moves one day per button press.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Column titles, one per header cell, tv1 to tv11 in this order.
	 */
	private String[] headStrings = new String[] { "记床", "类别", "品牌", "故障", "备注",
			"时间", "接单工人", "接单时间", "到场时间", "完工时间", "评价" };

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_baoxiu);
	}

	@Override
	protected void findViewById() {

		// The header cells use the same ids as the row layout, so one ViewHolder type and
		// setViewHolder serve both the header and the rows.
		tv_date			= (TextView) findViewById(R.id.tv_date);
		btn_pre_day		= (Button) findViewById(R.id.btn_pre_day);
		btn_next_day	= (Button) findViewById(R.id.btn_next_day);
		btn_search		= (Button) findViewById(R.id.btn_search);
		btn_baoxiu		= (Button) findViewById(R.id.btn_baoxiu);
		edt_search		= (EditText) findViewById(R.id.edt_search);
		v_table_head	= findViewById(R.id.v_table_head);
		horizontalScrollVie_head = ((MyHScrollView) findViewById(R.id.horizontalScrollView));
		horizontalScrollView_containter_head	= ((LinearLayout) findViewById(R.id.horizontalScrollView_containter));
		lv_table		= (ListView) findViewById(R.id.lv_table);
		viewHolderHeader				= new ViewHolder();
		viewHolderHeader.tv1			= (TextView) findViewById(R.id.tv1);
		viewHolderHeader.tv2			= (TextView) findViewById(R.id.tv2);
		viewHolderHeader.tv3			= (TextView) findViewById(R.id.tv3);
		viewHolderHeader.tv4			= (TextView) findViewById(R.id.tv4);
		viewHolderHeader.tv5			= (TextView) findViewById(R.id.tv5);
		viewHolderHeader.tv6			= (TextView) findViewById(R.id.tv6);
		viewHolderHeader.tv7			= (TextView) findViewById(R.id.tv7);
		viewHolderHeader.tv8			= (TextView) findViewById(R.id.tv8);
		viewHolderHeader.tv9			= (TextView) findViewById(R.id.tv9);
		viewHolderHeader.tv10			= (TextView) findViewById(R.id.tv10);
		viewHolderHeader.tv11			= (TextView) findViewById(R.id.tv11);
		viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
	}

	@Override
	protected void initOther() {
		lv_table				= (ListView) findViewById(R.id.lv_table);
		adapter					= new ErpMainAdapter(ErpBaoxiuActivity.this, datas);
		lv_table.setAdapter(adapter);
		// Sizing the header by the same rule as the rows keeps its columns lined up with the row
		// cells below.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv1.setText(headStrings[0]);
		viewHolderHeader.tv2.setText(headStrings[1]);
		viewHolderHeader.tv3.setText(headStrings[2]);
		viewHolderHeader.tv4.setText(headStrings[3]);
		viewHolderHeader.tv5.setText(headStrings[4]);
		viewHolderHeader.tv6.setText(headStrings[5]);
		viewHolderHeader.tv7.setText(headStrings[6]);
		viewHolderHeader.tv8.setText(headStrings[7]);
		viewHolderHeader.tv9.setText(headStrings[8]);
		viewHolderHeader.tv10.setText(headStrings[9]);
		viewHolderHeader.tv11.setText(headStrings[10]);
		CommonUtils.reSetTextSize(rootView);

		// First load; it runs only after the adapter is attached, so the list can show whatever is
		// loaded.
		initData();
	}

	@Override
	protected void setListener() {

		// Header and list get the same listener, so a sideways drag on either one moves the header
		// scroll view, and through its followers every row.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		btn_pre_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Calendar is lenient by default, so on day 1 the value 0 rolls back to the last
				// day of the previous month, and year boundaries roll the same way.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-1);
				tv_date.setText(getStartDateStr(calendar));
				initData();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initData();
			}
		});
		btn_next_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
				tv_date.setText(getStartDateStr(calendar));
				initData();
			}
		});
	}

	private boolean isLoading = false;

	private void initData() {
		hideKeyboard();
		// While a request is in flight, later calls return at once. A day button still moves the
		// calendar and label, so the table can lag behind the shown date.
		if(isLoading)
			return;
		isLoading=true;
		// Sends the same formatted day as both the start and the end of the range, followed by the
		// search box text.
		HttpRequestUtil.getzhilibaoxiuxinxi( ""+getStartDateStr(calendar) ,  getStartDateStr(calendar) ,  ""+edt_search.getText().toString()  ,  new HttpResponseHandler(ErpBaoxiuActivity.this){

			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				// Both Success and Failure clear the flag, so the next search or day change can
				// send a request again.
				isLoading=false;
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {
				isLoading=false;
			}
		} );

	}

	/**
	 * Builds a yyyy-MM-dd string and zero-pads month and day. Calendar.MONTH is zero-based, so a
	 * month index of 2 gives "03", and day 7 gives "07".
	 */
	private String getStartDateStr(Calendar calendar){
		String dateString =   "";
		String monthString =  "";
		String theTimeString = ""+calendar.get(Calendar.YEAR);
		if((calendar.get(Calendar.MONTH)+1)>9){
			monthString = ""+(calendar.get(Calendar.MONTH)+1);
		}else{
			monthString = "0"+(calendar.get(Calendar.MONTH)+1);
		}
		if(calendar.get(Calendar.DAY_OF_MONTH)>9){
			dateString = ""+calendar.get(Calendar.DAY_OF_MONTH);
		}else{
			dateString = "0"+calendar.get(Calendar.DAY_OF_MONTH);
		}
		theTimeString += "-"+monthString+"-"+dateString;
		return theTimeString;
	}

	// 主界面ViewHolder
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		LinearLayout ly_item_parent;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		TextView tv9;
		TextView tv10;
		TextView tv11;
	}

	/**
	 * Gives the first column 10% of the screen width and the other ten 20% each, 210% in total,
	 * which is why the cells must scroll. On a 1080 px screen that is 108 px plus ten cells of 216
	 * px, 2268 px in all.
	 */
	private void setViewHolder(ViewHolder viewHolder){

		int screenWidth	= CommonUtils.getScreenWidth(mContext);
		int height		= 0;
		if (CommonUtils.isLandscape(mContext)) {
			height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
		} else {
			height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
		}
		// Row height comes from a dp constant chosen by orientation and converted to pixels, so
		// header and rows share one height.
		viewHolder.ly_item_parent.getLayoutParams().height = height;
		viewHolder.tv1.setWidth((int) (screenWidth*0.1));
		viewHolder.tv2.setWidth((int) (screenWidth*0.2));
		viewHolder.tv3.setWidth((int) (screenWidth*0.2));
		viewHolder.tv4.setWidth((int) (screenWidth*0.2));
		viewHolder.tv5.setWidth((int) (screenWidth*0.2));
		viewHolder.tv6.setWidth((int) (screenWidth*0.2));
		viewHolder.tv7.setWidth((int) (screenWidth*0.2));
		viewHolder.tv8.setWidth((int) (screenWidth*0.2));
		viewHolder.tv9.setWidth((int) (screenWidth*0.2));
		viewHolder.tv10.setWidth((int) (screenWidth*0.2));
		viewHolder.tv11.setWidth((int) (screenWidth*0.2));
	}

	/************************* 以下为横向滚动的关键 ************************************/
	// 主界面Adapter
	public class ErpMainAdapter extends BaseAdapter {

		private Context context;
		private List<Goods> datas;

		/**
		 * Keeps the caller's list reference, not a copy.
		 */
		public ErpMainAdapter(Context context, List<Goods> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty table instead of throwing.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Goods getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, because no separate key is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.head_erp_baoxiu, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.ly_item_parent			= (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
				holder.tv1			= (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2			= (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3			= (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4			= (TextView) convertView.findViewById(R.id.tv4);
				holder.tv5			= (TextView) convertView.findViewById(R.id.tv5);
				holder.tv6			= (TextView) convertView.findViewById(R.id.tv6);
				holder.tv7			= (TextView) convertView.findViewById(R.id.tv7);
				holder.tv8			= (TextView) convertView.findViewById(R.id.tv8);
				holder.tv9			= (TextView) convertView.findViewById(R.id.tv9);
				holder.tv10			= (TextView) convertView.findViewById(R.id.tv10);
				holder.tv11			= (TextView) convertView.findViewById(R.id.tv11);

				// The row's scroll view joins the header's listeners here. Recycled views keep
				// this registration, so each physical row is added only once.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				CommonUtils.reSetTextSize(convertView);
				convertView.setTag(holder);
			} else {
				// Reuses the holder stored by setTag when this view was first inflated.
				holder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}
	}

	// 滚动时候HeadViewSlide和MainViewSlide同时滚动
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		// 構造
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Moves the follower to the header's exact offset, so all rows stay at the same
			// column.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Touch state shared between DOWN, MOVE and UP. x and y are the raw screen coordinates of the
	 * last ACTION_DOWN, and msg 1 marks a gesture judged horizontal.
	 */
	private long downTimeMill;
	private float x = 0;
	private float y = 0;
	private int msg = 0;

	// ListView和Head的touch事件监听
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Records the start time and point used by the tap test on ACTION_UP. msg is
					// reset so each gesture is judged afresh.
					downTimeMill = System.currentTimeMillis();
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();

					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
					// The header scroll view also gets the DOWN event, so later forwarded MOVE
					// events form a drag it can follow.
					horizontalScrollVie_head.onTouchEvent(event);
					break;

				case MotionEvent.ACTION_MOVE:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+Math.abs(x - event.getRawX()));
						Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = "+Math.abs(y - event.getRawY()));
						// Judged anew on each MOVE from the total travel since DOWN. For example,
						// 30 px across and 10 px down counts as horizontal.
						if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
							msg = 1;
						} else {
							msg = 0;
						}
					if (msg == 1) {
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(event);
						// Consuming the event keeps the ListView from scrolling vertically while
						// the columns slide.
						return true;
					}
					break;

				case MotionEvent.ACTION_UP:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
					// Only taps on the list can trigger an action. Taps on the header only fall
					// through and return false.
					if (v == lv_table) {
						Log.e(Tag, Tag + " touch view == lv_table");
						if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
							// A tap means under one second and under 50 px of travel on each axis
							// between the DOWN and UP points.
							if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
								Log.e(Tag, Tag + " touch dif < 50");
								int firstVisPosition = lv_table.getFirstVisiblePosition();
								int lastVisPosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
								if (lastVisPosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// getChildAt counts visible children from 0, so ii runs from 0
									// to last minus first, and the data index is ii plus
									// firstVisPosition.
									for (int ii = 0; ii <= lastVisPosition - firstVisPosition; ii++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + ii);
										View view = lv_table.getChildAt(ii);
										// The hit test uses the DOWN point, not the UP point.
										if (isInViewZone(view, (int) x, (int) y)) {
											// 找到了对应的那个item
											LinearLayout horizontalScrollView_containter = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);
											for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
												View cellView = horizontalScrollView_containter.getChildAt(j);
												if (isInViewZone(cellView, (int) x, (int) y)) {
													Log.e(Tag, Tag + " touch find target--" + ii + ":" + j);

													int position = ii + firstVisPosition;
													// j is the cell's child index within the row
													// container. Cells 1, 3, 5, 7 and 9 have actions,
													// and a tap on any other cell still ends here and
													// returns true.
													if (j == 1) {
														Intent intent = new Intent();
														intent.putExtra("oid", datas.get(position).getID());
														intent.putExtra("orderno", datas.get(position).getOrderNo());
														intent.putExtra("name", datas.get(position).getCategoryName());
														intent.setClass(mContext, ErpProduceActivity.class);
														startActivity(intent);
													}else if (j == 3) {
														Intent intent = new Intent();
														intent.putExtra("categoryName", datas.get(position).getCategoryName());
														intent.setClass(mContext, ErpStoreActivity.class);
														startActivity(intent);
													}else if (j == 5) {
														Intent intent = new Intent();
														intent.setClass(mContext,ErpOrderActivity.class);
														intent.putExtra("billId", datas.get(position).getID());
														startActivity(intent);
													}else if (j == 7) {
														// Opens an ErpOrderDialog built from this row's
														// values instead of starting an activity.
														ErpOrderDialog dialog = new ErpOrderDialog(ErpBaoxiuActivity.this.mContext,
																datas.get(position).getStyleCategoryID(),
																datas.get(position).getID(),
																datas.get(position).getOrderNo(),
																datas.get(position).getCategoryName(),
																"","2");
														dialog.show();
													} else if (j == 9) {
														Intent intent = new Intent();
														intent.putExtra("oid", datas.get(position).getID());
														intent.putExtra("orderno", datas.get(position).getOrderNo());
														intent.putExtra("name", datas.get(position).getCategoryName());
														// Expects the value to contain a double space
														// followed by "a/b". For example, "X  3/10" sends
														// zhaShu "3" and zongShu "10". Without that shape
														// the array indexing throws.
														String[] zashu = datas.get(position).getZaShu().split("  ");
														String zashuStr = zashu[1];
														String[] arr = zashuStr.split("/");
														intent.putExtra("zhaShu", arr[0]);
														intent.putExtra("zongShu", arr[1]);
														intent.setClass(mContext, ErpProgressActivity.class);
														startActivity(intent);
													}
													// Consumes the UP once a cell is hit, so the
													// ListView does not also treat it as a click.
													return true;
												}
											}
										}
									}
								}
							}
						}
					}
					break;

				default:
					break;
			}
			return false;
		}

	}

	/**
	 * One Rect reused for every hit test to avoid allocating during touch handling. Each call
	 * overwrites all four edges.
	 */
	private Rect mRect = null;

	/**
	 * 比较点是否在view中
	 *
	 * @param view view 对象
	 * @param x    x坐标
	 * @param y    y坐标
	 */
	private boolean isInViewZone(View view, int x, int y) {
		// A missing child counts as outside every point.
		if (null == view) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (null == mRect)
			mRect = new Rect();
		// The drawing rect gives the view's size in its own coordinates. The next steps move it to
		// screen coordinates so it matches getRawX and getRawY.
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// 从屏幕的左上角计算
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right = mRect.right + location[0];
		mRect.bottom = mRect.bottom + location[1];

		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);

		// Rect.contains includes the left and top edges but not the right and bottom, so a point
		// on a shared border matches only one cell.
		return mRect.contains(x, y);
	}

}
