/*
 * Shows a store report table of per-customer quantity, amount and profit for a date range and the
 * gonghao from the starting intent, loading rows through HttpRequestUtil into a list that the
 * ErpSalaryAdapter shares. The header row and every list row get the same column widths, and each
 * row's horizontal scroll view follows the header's. A sideways drag on the header or the list is
 * forwarded to the header, so all columns pan together. Both date buttons share one
 * DatePickerDialog and one Calendar. The today and previous-day buttons set both dates and reload
 * at once, while picked dates load only when the query button is pressed. A short tap on a row
 * cell opens ErpKuCunActivity, and the copy button puts the table on the clipboard as
 * tab-separated text.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpStoreDetailBean;
import com.quaterel.erp.dingcan.ErpScanSalaryActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpStroeDetailsActivity extends BaseActivity {

	private Button btn_starttime;
	private Button btn_endtime;
	private Button btn_today;
	private Button btn_other;
	private Button btn_checksalary;
	private EditText et_search;
	private View v_table_head;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;

	private List<ErpStoreDetailBean> datas = new ArrayList<ErpStoreDetailBean>();
	/**
	 * Records which date button opened the shared picker: 1 sends the picked date to the start
	 * button, and any other value (the end button sets 7) sends it to the end button.
	 */
	private int clickbuttonindex = 1;

	/**
	 * Column titles for the header row and the clipboard text; index 0 is the one-based row number
	 * and indexes 1 to 4 follow the customer name, quantity, amount and profit getters, in the
	 * order the cells are filled.
	 */
	private String[] headStrings = new String[] {"序号", "客户名", "数量", "金额", "利润"};

	private int YS = -1;
	/**
	 * Number of days back for the next press of btn_other; it starts at 1 and grows by one per
	 * press, so the first press shows yesterday and the second shows the day before.
	 */
	private int day = 1;
	private int lastType = 2;
	private boolean isLoading = false;
	private List<ErpStoreDetailBean> sourcesDatas = new ArrayList<ErpStoreDetailBean>();	//从网络获取的原始数据
	private ErpSalaryAdapter adapter;
	private boolean isSortByDanMing = false; //是否是正序单名
	private ListView lv_table;
    private ViewHolder viewHolderHeader; //listview头部的holder;
	/**
	 * Time of the last ACTION_DOWN, used to treat a release within 1000 ms as a tap.
	 */
	private long downTimeMill;
	private Button btn_copy;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_right_done:
			startActivity(new Intent(mContext, ErpScanSalaryActivity.class));
			break;
		}

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_store_detail);
	}

	@Override
	protected void findViewById() {
		btn_starttime = findViewById(R.id.btn_starttime);
		btn_endtime = findViewById(R.id.btn_endtime);
		btn_today = (Button) findViewById(R.id.btn_today);
		btn_other = (Button) findViewById(R.id.btn_other);
		btn_checksalary = (Button) findViewById(R.id.btn_checksalary);
		et_search = (EditText) findViewById(R.id.et_search);
		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);

        //listview头部的holder
        viewHolderHeader = new ViewHolder();
        // The header holder reuses the row cell ids from the activity's own layout; its
        // horizontalScrollView stays null because only the adapter's rows need one.
        viewHolderHeader.tv_xuhao = findViewById(R.id.tv_xuhao);
        viewHolderHeader.tv_name = findViewById(R.id.tv_name);
        viewHolderHeader.tv_gonghao = findViewById(R.id.tv_gonghao);
        viewHolderHeader.tv_telephoneNo = findViewById(R.id.tv_telephoneNo);
        viewHolderHeader.tv_salary = findViewById(R.id.tv_salary);
        btn_copy = findViewById(R.id.btn_copy);
	}

	private String gonghao;
    private String stime;
    private String etime;

	@Override
	protected void initOther() {
		setTitle("店铺报表");
		// These extras give the initial range and the gonghao that is sent with every request and
		// passed on when a cell is tapped.
		gonghao = getIntent().getStringExtra("gonghao");
		stime = getIntent().getStringExtra("stime");
		etime = getIntent().getStringExtra("etime");
		lv_table = (ListView) findViewById(R.id.lv_table);

		// The adapter holds the same list object as datas, so getData only has to change datas and
		// call notifyDataSetChanged.
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		// The header cells get the same widths as every row through setViewHolder, which keeps the
		// columns lined up; this needs the header holder filled in findViewById first.
		setViewHolder(viewHolderHeader);
		
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_name.setText(headStrings[1]);
		viewHolderHeader.tv_gonghao.setText(headStrings[2]);
		viewHolderHeader.tv_telephoneNo.setText(headStrings[3]);
		viewHolderHeader.tv_salary.setText(headStrings[4]);

		// c is the one Calendar behind the picker: each opening starts at c's date and onDateSet
		// writes the chosen date back into it, so the picker reopens at the last choice.
		c = Calendar.getInstance();
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// A picked date only changes the button text; nothing loads until btn_checksalary
				// is pressed.
				if (clickbuttonindex == 1) {					
					btn_starttime.setText(getStartDateStr());
				} 
				else{
					btn_endtime.setText(getStartDateStr());
				}

			}
		}, c.get(Calendar.YEAR), // 传入年份
		   c.get(Calendar.MONTH), // 传入月份
		   1 // 传入天数
				);
		// 日历定位到本月1日，开始时间显示今天
		c.add(Calendar.MONTH, 0);
		// Moves c to the first of the current month; adding zero months leaves it unchanged.
		c.set(Calendar.DAY_OF_MONTH, 1);
		btn_starttime.setText(stampToDate(""+new Date().getTime()));

		// 日历定位到本月最后一天
		c.add(Calendar.MONTH, 1);
		// Calendar takes day 0 as the last day of the previous month, so from the first of a month
		// with 31 days, adding one month and setting day 0 lands on the 31st of the starting
		// month.
		c.set(Calendar.DAY_OF_MONTH, 0);
		btn_endtime.setText(getStartDateStr());

		// The intent's dates replace both defaults just set and drive the first load, while c
		// keeps the month's last day for the picker.
		btn_starttime.setText(stime);
		btn_endtime.setText(etime);
		getData(stime, etime);
	}

	@Override
	protected void setListener() {
		btn_today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btn_starttime.setText(stampToDate("" + new Date().getTime()));
				btn_endtime.setText(stampToDate("" + new Date().getTime()));

				getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
			}
		});
		btn_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The 1L keeps the product in long arithmetic; in int, 86,400,000 milliseconds per
				// day times 25 would exceed Integer.MAX_VALUE. With day 1 both buttons show
				// yesterday.
				btn_starttime.setText(stampToDate("" + (new Date().getTime() - 1L * 1000 * 60 * 60 * 24 * day)));
				btn_endtime.setText(stampToDate("" + (new Date().getTime() - 1L * 1000 * 60 * 60 * 24 * day)));
				getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
				// Raised only after the request is sent, so the next press goes one day further
				// back.
				day += 1;
			}
		});

		// Each view gets its own listener object, but all of them use the activity's x, y, msg and
		// downTimeMill, so a gesture's start point is kept whichever view reports it.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());


		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {


			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {

			}

		});

		btn_starttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clickbuttonindex = 1;
				// The picker opens at c's date, not at the date shown on the button.
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_endtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickbuttonindex = 7;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		btn_checksalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dateDiff result is only printed; the load uses the button texts as they
				// stand.
				System.out.println("dateDiff===========" + dateDiff(btn_starttime.getText().toString(), btn_endtime.getText().toString(), "yyyy-MM-dd"));
				getData(btn_starttime.getText().toString(), btn_endtime.getText().toString());
			}
		});


		//复制表格内容到剪贴板
		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				String data = "";
				// The first line holds the range, followed by a tab-separated title row and one
				// row per item, so the text pastes as columns into a spreadsheet.
				data += btn_starttime.getText().toString() + "至" + btn_endtime.getText().toString() + "\n";
				data += "序号";
				data += "\t" + headStrings[1];
				data += "\t" + headStrings[2];
				data += "\t" + headStrings[3];
				data += "\t" + headStrings[4];
				for (int i = 0; i < datas.size(); i++) {
					data += "\n";
					// Clipboard rows are numbered from 1, matching the one-based numbers shown in
					// the table.
					data += (i + 1);
					data += "\t" + datas.get(i).getCustomerName();
					data += "\t" + datas.get(i).getQuantity();
					// The amount column is copied as the raw value, as shown in the on-screen
					// cell.
					data += "\t" + datas.get(i).getJine();
					data += "\t" + datas.get(i).getLirun();
				}
				clipboard.setPrimaryClip(ClipData.newPlainText("text", data));
				SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);

			}
		});

	}

	private void setNum() {
		// Restores the header's last title to the profit label after each load.
		viewHolderHeader.tv_salary.setText(headStrings[4]);
	}

	/**
	 * Sorts each gesture into a sideways drag, which goes to the header scroll view, or a short
	 * tap on a list cell.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// ACTION_DOWN is forwarded every time so that the header scroll view has a
					// start point for any drag that follows.
					downTimeMill = System.currentTimeMillis();
					msg = 0;
					x = motionEvent.getRawX();
					y = motionEvent.getRawY();
					horizontalScrollVie_head.onTouchEvent(motionEvent);
					break;
				case MotionEvent.ACTION_MOVE:
					// Measured from the down point, a move at least as wide as it is tall counts
					// as horizontal. Returning true then keeps the list from scrolling vertically.
					// For example, a down at (100,400) and a move to (160,430) give 60 ≥ 30, so
					// the header scrolls.
					if (Math.abs(x - motionEvent.getRawX()) >= Math.abs(y - motionEvent.getRawY())) {
						msg = 1;
					} else {
						msg = 0;
					}
					if (msg == 1) {
						horizontalScrollVie_head.onTouchEvent(motionEvent);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// 短按列表中的格子时打开库存页面
					if (view == lv_table) {
						if (System.currentTimeMillis() - downTimeMill < 1000) {
							if ((Math.abs(x - motionEvent.getRawX()) < 50.000) && (Math.abs(y - motionEvent.getRawY()) < 50.000)) {
								int firstVisiblePosition = lv_table.getFirstVisiblePosition();
								int lastVisiblePosition = lv_table.getLastVisiblePosition();
								// getLastVisiblePosition is -1 when the list has no rows on
								// screen, which skips the search.
								if (lastVisiblePosition >= 0) {
									// Child i is the row at firstVisiblePosition + i, so this
									// walks every row on screen.
									for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
										View tempView = lv_table.getChildAt(i); //第i条显示的view
										if (isInViewZone(tempView, (int) x, (int) y)) {
											LinearLayout horizontalScrollView_containter = tempView.findViewById(R.id.horizontalScrollView_containter);

											// Only a hit on one of the row's cells opens the stock
											// screen; the first matching cell ends the gesture
											// with true.
											for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
												if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
													Intent intent = new Intent();
													intent.putExtra("gonghao", gonghao);
													intent.setClass(mContext,ErpKuCunActivity.class);
													mContext.startActivity(intent);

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

			// Returning false lets the view handle the event in its usual way, for example by
			// scrolling the list vertically.
			return false;

		}

	}

	private int msg = 0;
	private float x = 0;
	private float y = 0;

	private void deleteItem(int position) {

	}

	private void getNoFinishData() {

	}

	/**
	 * Reused by isInViewZone so no Rect is allocated per call; each call overwrites it.
	 */
	private Rect mRect = null;
	/**
	 * 获取View在screen的位置,判断当前位置(x,y)是否在view所在的区域
	     * @param view
	 * @param x:screen x, exclude status bar and come from getRawX()
	 * @param y:screen y, exclude status bar and come from getRawY()
	     * @return true means in the view zone, otherwise return false.
	     */
	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag+" isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		// getDrawingRect gives the size in the view's own coordinates; setting left/top to the
		// screen position and adding that position to right/bottom turns it into screen
		// coordinates. For example, an unscrolled 200×80 view at screen point (100,300) becomes
		// (100,300)-(300,380), and (150,320) falls inside.
		view.getDrawingRect(mRect);
		int xy[] = new int[2];
		view.getLocationOnScreen(xy);
		mRect.left = xy[0];
		mRect.top = xy[1];
		mRect.right += xy[0];
		mRect.bottom += xy[1];
		if (mRect.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Renders each entry of the shared list into an item_erp_pay row: a one-based number, then
	 * name, quantity, amount and profit.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private Context context;
		private List<ErpStoreDetailBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpStoreDetailBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return datas == null ? 0:datas.size();
		}

		@Override
		public ErpStoreDetailBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// A view is inflated only when none is recycled; a recycled row keeps the holder,
			// scroll listener and widths it got when it was created.
			if(convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_pay, null);
				viewHolder = new ViewHolder();

				// The row's own scroll view is kept so that the header can drive it through
				// OnScrollChangedListenerImp, which is registered once for each newly inflated
				// row.
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
                viewHolder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
				viewHolder.tv_telephoneNo = (TextView) convertView.findViewById(R.id.tv_telephoneNo);
				viewHolder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
				// 行的横向滚动跟随表头
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

				//设置各列宽度
				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

            // Displayed numbers start at 1: position 0 shows 1.
            viewHolder.tv_xuhao.setText((position + 1)+"");
            viewHolder.tv_name.setText(datas.get(position).getCustomerName());
			viewHolder.tv_gonghao.setText(datas.get(position).getQuantity());
			viewHolder.tv_telephoneNo.setText(datas.get(position).getJine());
            viewHolder.tv_salary.setText(datas.get(position).getLirun());

			return convertView;
		}
	}

	/**
	 * listview每个view的标签
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
        TextView tv_xuhao;
        TextView tv_name;
		TextView tv_gonghao;
		TextView tv_telephoneNo;
		TextView tv_salary;
	}

	/**
	 * 把表头的横向滚动同步到行
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Copies the header's scroll offset to this row, so each registered row shows the same
			// columns as the header.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	private DatePickerDialog datePickerDialog;
	private Calendar c;

	/**
	 * Formats c as yyyy-MM-dd with zero padding; Calendar months count from 0, so month index 2
	 * with day 5 yields "-03-05" after the year.
	 */
	private String getStartDateStr() {
		String startTime = c.get(Calendar.YEAR) + "";
		startTime += "-" + (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1) + "" : ("0" + (c.get(Calendar.MONTH) + 1)));
		startTime += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? (c.get(Calendar.DAY_OF_MONTH)) + "" : ("0" + c.get(Calendar.DAY_OF_MONTH)));
		return startTime;
	}

	/**
	 * Takes a one-based month; rolling DATE back from the 1st wraps within the same month to its
	 * last day, so month 2 gives 28 or 29 depending on the year.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * @param pattern 如果2以前于1，那么结果为0
	 */
	public long dateDiff(String date1, String date2, String pattern) {
		// The result is whole days from date1 to date2, since d1 is parsed from date2, truncated
		// by the division. Zero days gives 1, a negative count gives 0, and a parse failure
		// returns 0. For example, the 1st to the 5th gives 4, and an end one day before the start
		// gives -1 and so returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			Date d1 = sdf.parse(date2);
			Date d2 = sdf.parse(date1);
			long diff = d1.getTime() - d2.getTime();//毫秒差值
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
			long seconds = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
			System.out.println("时间相差：" + days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒。");
			if (days >= 1)
				return days;
			else if(days == 0)
				return 1;
			else
				return 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 时间戳转换成字符串
	 *
	 * @param s
	 * @return
	 */
	public static String stampToDate(String s) {
		// Ten digits are read as seconds and padded to milliseconds; any other length is used as
		// milliseconds as it is, and the date is formatted in the device's default time zone.
		if (s.length() == 10) {
			s += "000";// 输入为10位需转成13位
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}

	private void getData(String stardate, String enddate) {
		// The list is cleared before the request so stale rows are not kept, and the adapter is
		// notified at once.
		datas.clear();
		adapter.notifyDataSetChanged();
		// The request carries the range and gonghao; the handler's callbacks then fill or clear
		// datas.
		HttpRequestUtil.getGetdianmingquantity2(stardate, enddate, gonghao, new HttpResponseHandler(this) {
			
			@Override
			public void Success() {
				
				Gson gson = new Gson();
				try {
					System.out.println("httpParse.returnDa"+ httpParse.returnData);
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					List<ErpStoreDetailBean> dataListN = new ArrayList<ErpStoreDetailBean>();
					// A response without a List key keeps the empty list, so the table is left
					// empty.
					if(jsonObject.has("List")){
						dataListN = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpStoreDetailBean>>() {}.getType());
					}

					// Cleared again in case an earlier request's response filled datas after this
					// call cleared it, so that only this response's rows show.
					datas.clear();
					// Gson returns null when List holds JSON null; the check keeps addAll from
					// receiving it.
					if(dataListN != null) {
						sourcesDatas.addAll(dataListN);
						datas.addAll(dataListN);
					}

					// Only records the name sort direction; rows keep the order the server sent.
					sortByDanMing(false);
					adapter.notifyDataSetChanged();
					setNum();
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					SingleToask.showMsg("数据解析失败", mContext);
				}
			}
			
			@Override
			public void Start() {

			}
			
			@Override
			public void Failure() {
				// Status "0" or the no-matching-data message resets YS to -1; in every failure the
				// table is emptied and isLoading is cleared.
				if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)){
					YS = -1;
				}
				setNum();

				datas.clear();
				adapter.notifyDataSetChanged();
				isLoading = false;
			}
		});
		
	}


    /**
     * 记录单名排序方向
     *
     * @param isSort
     *            true为正序按单名，false为倒序按单名
     */
    private void sortByDanMing(boolean isSort) {
        isSortByDanMing = isSort;
    }

    /**
     * 设置各列宽度
     *
     * @param holder
     */
    private void setViewHolder(ViewHolder holder) {
        // Landscape splits the screen width into 15.4 units and gives the columns 2, 2, 2, 1.7 and
        // 2 of them, so 1540 px gives 200, 200, 200, 170 and 200. Portrait uses 20, 20, 20, 17 and
        // 20 percent, so 1000 px gives the same widths.
        if (CommonUtils.isLandscape(mContext)){
            int cellWidth = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
            holder.tv_xuhao.setWidth(cellWidth * 2);
            holder.tv_name.setWidth(cellWidth * 2);
            holder.tv_gonghao.setWidth(cellWidth * 2);
            holder.tv_telephoneNo.setWidth((int) (cellWidth * 1.7));
            holder.tv_salary.setWidth(cellWidth * 2);
        }else {
            holder.tv_xuhao.setWidth((int) (CommonUtils.getScreenWidth(mContext) * 0.2));
            holder.tv_name.setWidth((int) (CommonUtils.getScreenWidth(mContext) * 0.2));
            holder.tv_gonghao.setWidth((int) (CommonUtils.getScreenWidth(mContext) * 0.2));
            holder.tv_telephoneNo.setWidth((int) (CommonUtils.getScreenWidth(mContext) * 0.17));
            holder.tv_salary.setWidth((int) (CommonUtils.getScreenWidth(mContext) * 0.2));
        }
    }

}
