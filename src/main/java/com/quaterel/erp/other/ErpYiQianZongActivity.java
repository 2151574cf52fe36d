/*
 * Shows a per-customer table of signed totals between two dates picked on the screen, with a
 * footer of overall count, quantity and amount. getData reads the search text and the two date
 * buttons and requests the rows from the server. On success it parses the "ChuKuList" array into
 * datas, which the adapter renders from the same list object, and then sums the footer totals. A
 * header row and every list row each hold a horizontal scroll view. Scrolling the header drives
 * every row through OnScrollChangedListenerImp, and ListViewAndHeadViewTouchLinstener sends
 * sideways drags to the header. initOther depends on the views that findViewById stores.
 */
package com.quaterel.erp.other;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpWeiTuiSongBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已签总额
 */
public class ErpYiQianZongActivity extends BaseActivity {
	
	private ListView lv_table;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private EditText et_search;
	private Button btn_select;
	private Button btn_choose_date;
	private Button btn_choose_date1;
	/**
	 * One calendar serves both date buttons and the picker, so it always holds the last picked
	 * date, whichever button it was picked for.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	
	/**
	 * The adapter holds this same list object, so any change to it must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	private List<ErpWeiTuiSongBean> datas = new ArrayList<>();
	private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<>();
	/**
	 * Holds the rows shown before the current request, so they can be put back if the response
	 * cannot be parsed.
	 */
	private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<>();
	/**
	 * Indices 0 to 6 map to tv_xuhao and tv1 to tv6 of the header; the column for index 1 is
	 * hidden.
	 */
	private String[] headStrings = {"序号/名称","客户名称","客户手机号","总条数","数量","金额","操作"};
	
	private TextView tvZ1;//总条数
	private TextView tvZ2;//总数量
	private TextView tvZ3;//总金额
	
	/**
	 * When true, setListener attaches no touch listener, so sideways drags are not sent to the
	 * header scroll view.
	 */
	private boolean isFromKaidan = false;
	private ErpSalaryAdapter adapter;
	
	/**
	 * Reuses the row holder type for the header views in the activity layout; its
	 * horizontalScrollView field is never set.
	 */
	private ViewHolder viewHolderHeader;
	
	/**
	 * Tells the picker callback which button gets the chosen date: true for the start button,
	 * false for the end button.
	 */
	private boolean isStart = false;
	private boolean isLoading = false;
	
	/**
	 * Caches one row's views so a recycled row can be rebound without new findViewById calls.
	 */
	private class ViewHolder{
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_yi_qian_zong);
	}

	private int lastType = 2;

	@Override
	protected void findViewById() {
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		
		btn_choose_date = (Button)findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button)findViewById(R.id.btn_choose_date1);
		tvZ1 = (TextView)findViewById(R.id.tvZ1);
		tvZ2 = (TextView)findViewById(R.id.tvZ2);
		tvZ3 = (TextView)findViewById(R.id.tvZ3);
		
		et_search = (EditText)findViewById(R.id.et_search);
		btn_select = (Button)findViewById(R.id.btn_select);
		horizontalScrollVie_head = (MyHScrollView)findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout)findViewById(R.id.horizontalScrollView_containter);
		
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView)findViewById(R.id.lv_table);
		
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView)findViewById(R.id.tv_xuhao);
		viewHolderHeader.cbSelect = (CheckBox)findViewById(R.id.cbSelect);
		viewHolderHeader.tvTitle = (TextView)findViewById(R.id.tvTitle);
		viewHolderHeader.tv1 = (TextView)findViewById(R.id.tv1);
		viewHolderHeader.tv2 = (TextView)findViewById(R.id.tv2);
		viewHolderHeader.tv3 = (TextView)findViewById(R.id.tv3);
		viewHolderHeader.tv4 = (TextView)findViewById(R.id.tv4);
		viewHolderHeader.tv5 = (TextView)findViewById(R.id.tv5);
		viewHolderHeader.tv6 = (TextView)findViewById(R.id.tv6);
	}

	@Override
	protected void initOther() {
		setTitle("已签总个数总金额");
		lv_table = (ListView)findViewById(R.id.lv_table);
		// Passing datas here shares the list between the activity and the adapter.
		adapter = new ErpSalaryAdapter(ErpYiQianZongActivity.this, datas);
		lv_table.setAdapter(adapter);
		
		// Gives the header the same column widths as the rows so the columns line up.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv1.setText(headStrings[1]);
		viewHolderHeader.tv1.setVisibility(View.GONE);
		viewHolderHeader.tv2.setText(headStrings[2]);
		viewHolderHeader.tv3.setText(headStrings[3]);
		viewHolderHeader.tv4.setText(headStrings[4]);
		viewHolderHeader.tv5.setText(headStrings[5]);
		viewHolderHeader.tv6.setText(headStrings[6]);
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);
		
		c = Calendar.getInstance();
		// The dialog starts on day 1 of the current month, but both buttons call updateDate from c
		// before show, so the day passed here is not what the user sees.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				// Writing into c also moves the date the next dialog opens on, for either button.
				c.set(Calendar.YEAR, y);
				c.set(Calendar.MONTH, m);
				c.set(Calendar.DAY_OF_MONTH, d);
				if (isStart) {
					btn_choose_date.setText(getStartDateStr());
				}else{
					btn_choose_date1.setText(getStartDateStr());
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		
		// Both buttons must show a date before getData runs, because the request reads them. At
		// first both show today, so the first query covers a single day.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		//获取数据
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
	}
	
	@Override
	protected void setListener() {
		btn_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		// Each of the three views gets its own listener, but all of them share the activity's x,
		// y, downTimeMill and msg fields.
		if(!isFromKaidan){
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}
		
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
			}
		});
		
		btn_choose_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marks the start button as the target of the next onDateSet.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
	}
	
	/**
	 * 获取当前选中的日期
	 * 
	 * @return 返回时间类型 yyyy-MM-dd
	 */
	private String getStartDateStr() {
		// Calendar.MONTH is zero-based, so 1 is added, and values below 10 get a leading zero. For
		// example, month index 2 gives "03" and day 7 gives "07".
		String str = "";
		str += c.get(Calendar.YEAR);
		str += "-";
		str += c.get(Calendar.MONTH)+1>9?(c.get(Calendar.MONTH)+1):("0"+(c.get(Calendar.MONTH)+1));
		str += "-";
		str += c.get(Calendar.DAY_OF_MONTH)>9?c.get(Calendar.DAY_OF_MONTH):("0"+c.get(Calendar.DAY_OF_MONTH));
		return str;
	}
	
	/**
	 * month is 1-based. The calendar is set to day 1 of that month, and rolling DATE by -1 wraps
	 * to the month's last day without changing the month. For example, month 2 of a leap year
	 * gives 29.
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
	 * 获取数据
	 */
	private void getData() {
		// Keeps the current rows in sureDatas, then clears the table so it stays empty while the
		// request runs.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		
		hideKeyboard();
		
		// Sends the search text and the start and end button texts as dates; the other arguments
		// are fixed constants.
		HttpRequestUtil.GetGChuKuList2("",et_search.getText().toString(), "0", "0", "1", "", "1", btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), new HttpResponseHandler(ErpYiQianZongActivity.this) {
			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- "+httpParse.returnData);
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					List<ErpWeiTuiSongBean> erpSouSuoKuanBeans = new ArrayList<>();
					//ChuKuList
					if (jsonObject.has("ChuKuList")) {
						erpSouSuoKuanBeans = gson.fromJson(jsonObject.getString("ChuKuList"), new TypeToken<List<ErpWeiTuiSongBean>>(){}.getType());
					}
					datas.clear();
					changeDatas.clear();
					// Gson returns null when the array is JSON null, so this check keeps addAll
					// from failing.
					if (erpSouSuoKuanBeans != null) {
						datas.addAll(erpSouSuoKuanBeans);
						changeDatas.addAll(erpSouSuoKuanBeans);
					}

					int zongShu = 0;
					BigDecimal shuLiang = BigDecimal.ZERO;
					BigDecimal jinE = BigDecimal.ZERO;
					// Empty fields are skipped. The count is read as a whole integer and the
					// quantity and amount as decimals. Non-numeric text throws
					// NumberFormatException, which the JSONException catch does not handle.
					if (datas != null && datas.size()>0) {
						for (int i = 0; i < datas.size(); i++) {
							if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
								zongShu += Integer.valueOf(datas.get(i).getRsCount());
							}
							if(!TextUtils.isEmpty(datas.get(i).getBCquantity())){
								shuLiang = shuLiang.add(new BigDecimal(datas.get(i).getBCquantity()));
							}
							if (!TextUtils.isEmpty(datas.get(i).getBCjinE())) {
								// The amount goes through a double and BigDecimal.valueOf. For
								// example, "3" and "2" sum to 5.0 and show as "5.0", while "12.50"
								// becomes 12.5.
								jinE = jinE.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getBCjinE())));
							}
						}
					}
					tvZ1.setText("总条数:"+zongShu);
					// Quantities keep their string scale and have their trailing zeros stripped
					// for display: "2.50" plus "1.50" is 4.00, shown as "4".
					tvZ2.setText("总数量:"+shuLiang.stripTrailingZeros().toPlainString());
					tvZ3.setText("总金额:"+jinE.toPlainString());
					adapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					e.printStackTrace();
					datas.clear();
					datas.addAll(sureDatas);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void Start() {

			}

			@Override
			public void Failure() {
				// A failure (also the server's no-data reply for an empty range) leaves the table
				// empty, so the totals go to zero with it.
				tvZ1.setText("总条数:0");
				tvZ2.setText("总数量:0");
				tvZ3.setText("总金额:0");
			}
		});
	}
	
	@SuppressLint("NewApi") 
	private void setViewHolder(ViewHolder vh){
		// Landscape splits the screen into 15.4 units. The visible columns (tv_xuhao at 3 units
		// and tv2 to tv6 at 2 units each) take 13 units, so they fit. Portrait gives 0.3 plus 5 ×
		// 0.2, which is 1.3 screen widths, so the row must scroll sideways.
		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext)/15.4);
			vh.tv_xuhao.setWidth(3*width);
			vh.cbSelect.setWidth(1*width);
			vh.tvTitle.setWidth(1*width);
			vh.tv1.setWidth(2*width);
			vh.tv2.setWidth(2*width);
			vh.tv3.setWidth(2*width);
			vh.tv4.setWidth(2*width);
			vh.tv5.setWidth(2*width);
			vh.tv6.setWidth(2*width);
		}else{
			int width = CommonUtils.getScreenWidth(mContext);
			vh.tv_xuhao.setWidth((int) (0.3 * width));
			vh.cbSelect.setWidth((int) (0.1 * width));
			vh.tvTitle.setWidth((int) (0.1 * width));
			vh.tv1.setWidth((int) (0.2 * width));
			vh.tv2.setWidth((int) (0.2 * width));
			vh.tv3.setWidth((int) (0.2 * width));
			vh.tv4.setWidth((int) (0.2 * width));
			vh.tv5.setWidth((int) (0.2 * width));
			vh.tv6.setWidth((int) (0.2 * width));
		}
	}
	
	/**
	 * Touch state from the last ACTION_DOWN, shared by all three listener instances.
	 */
	private float x = 0;
	private float y = 0;
	private long downTimeMill;
	private int msg = 0;

	/**
	 * 用于判断listView 和头view的 滑动
	 * 
	 * 
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN records the position and time and passes the event to the header scroll view. A
			// MOVE whose horizontal distance is at least its vertical distance goes to the header
			// and is consumed; otherwise it returns false so the list scrolls vertically. UP is
			// never passed to the header.
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x="+x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y="+y);
				
				horizontalScrollVie_head.onTouchEvent(event);
				break;

			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+Math.abs(x - event.getRawX()));
				
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				
				// Ties go to horizontal, so a diagonal drag of equal x and y distance scrolls the
				// header.
				if(Math.abs(x-event.getRawX()) >= Math.abs(y - event.getRawY())){
					msg = 1;
				}else{
					msg = 0;
				}
				
				
				if(msg == 1){
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}else{
					return false;
				}

			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				
				// A tap means UP on the list less than 1 second after DOWN and less than 50 pixels
				// away from it on both axes.
				if (v == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");

					long upTimeMill = System.currentTimeMillis();

					if (upTimeMill - downTimeMill < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

						if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();

							Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);

							if (lastVisPosition >= 0) {

								Log.e(Tag, Tag + " touch lastVisPosition >= 0");
								
								for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
									Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
									// getChildAt takes an index counted from the first visible
									// row, so i runs from 0 to lastVisPosition - firstVisPosition.
									View itemView = lv_table.getChildAt(i);
									if (isInViewZone(itemView, (int)x, (int)y)) {
										LinearLayout horizontalScrollView_containter = (LinearLayout) itemView
												.findViewById(R.id.horizontalScrollView_containter);
										int horizontalScrollView_containter_childs = horizontalScrollView_containter.getChildCount();
										
										for(int j=0; j<horizontalScrollView_containter_childs; j++){
											View view = horizontalScrollView_containter.getChildAt(j);
											if (isInViewZone(view, (int)x, (int)y)) {
												Log.e(Tag, Tag + " touch find target--" + i+":"+j);
												// Returns true, consuming the UP, when the down
												// point falls inside one of the row's cells.
												// Otherwise the method falls through to return
												// false.
												return true;
											}else{
												continue;
											}
										}
									} else {
										continue;
									}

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
	
	/**
	 * One Rect is reused for every hit test instead of allocating a new one each time.
	 */
	private Rect mRect = null;

	@SuppressLint("NewApi") 
	private boolean isInViewZone(View view, int downX, int downY) {
		
		if(view == null){
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}

		if (mRect == null) {
			mRect = new Rect();
		}
		// The rectangle is moved to screen coordinates so it can be compared with the raw screen
		// coordinates taken from the MotionEvent.
		view.getDrawingRect(mRect);

		int[] vwLocation = new int[2];
		view.getLocationOnScreen(vwLocation);

		mRect.left = vwLocation[0];
		mRect.top = vwLocation[1];
		mRect.right = mRect.right + vwLocation[0];
		mRect.bottom = mRect.bottom + vwLocation[1];
		
		Log.e(Tag, Tag + " isInViewZone x=" + downX + "--y=" + downY+"--"+mRect.left + ":" + mRect.top + ":" + mRect.right + ":"+ mRect.bottom);
		return mRect.contains(downX, downY);
	}
	/**返回样式 xxxx-xx-xx*/
	public static String stampToDate(String time){
		
		// A 10-digit value is read as seconds and turned into milliseconds by appending "000".
		// Other lengths are used as milliseconds. Text that is not a number throws
		// NumberFormatException, and the result is formatted in the default time zone.
		if(time.length() == 10){
			time+="000";
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(time);
		Date d = new Date(lt);
		return sdf.format(d);
	}

	/**列表数据适配器*/
	public class ErpSalaryAdapter extends BaseAdapter{
		private Context context;
		private List<ErpWeiTuiSongBean> datas;
		
		public ErpSalaryAdapter(Context context,List<ErpWeiTuiSongBean> datas){
			this.context = context;
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			return datas==null?0:datas.size();
		}

		@Override
		public ErpWeiTuiSongBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Only a freshly inflated row registers with the header and gets its widths set; a
			// recycled row keeps what it got when it was first made.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_yiqainzong, null);
				vh = new ViewHolder();
				vh.horizontalScrollView = (MyHScrollView)convertView.findViewById(R.id.horizontalScrollView);
				vh.tv_xuhao = (TextView)convertView.findViewById(R.id.tv_xuhao);
				vh.cbSelect = (CheckBox)convertView.findViewById(R.id.cbSelect);
				vh.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
				vh.tv1 = (TextView)convertView.findViewById(R.id.tv1);
				vh.tv2 = (TextView)convertView.findViewById(R.id.tv2);
				vh.tv3 = (TextView)convertView.findViewById(R.id.tv3);
				vh.tv4 = (TextView)convertView.findViewById(R.id.tv4);
				vh.tv5 = (TextView)convertView.findViewById(R.id.tv5);
				vh.tv6 = (TextView)convertView.findViewById(R.id.tv6);
				
				//与标题相连动
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(vh.horizontalScrollView));
				//设置宽度
				setViewHolder(vh);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			// Shows the 1-based position and the customer name; position 0 shows as "1、" followed
			// by the name.
			vh.tv_xuhao.setText(position+1+"、"+datas.get(position).getGCustomername());
			vh.tv1.setText(datas.get(position).getGCustomername());
			vh.tv1.setVisibility(View.GONE);
			vh.tv2.setText(datas.get(position).getGCustomerphone());
			vh.tv3.setText(datas.get(position).getRsCount());
			vh.tv4.setText(datas.get(position).getBCquantity());
			vh.tv5.setText(datas.get(position).getBCjinE());
			vh.tv6.setText("查看详情");
			
			vh.cbSelect.setVisibility(View.GONE);
			vh.tvTitle.setVisibility(View.GONE);
			// Listeners are set again on every bind because they capture position. Both the first
			// cell and the last cell open the detail screen with the customer's phone.
			vh.tv_xuhao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ErpYiQianZongActivity.this, ErpYiQianLiuShuiActivity.class);
					intent.putExtra("customerPhone", datas.get(position).getGCustomerphone());
					startActivity(intent);
				}
			});
			vh.tv6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ErpYiQianZongActivity.this, ErpYiQianLiuShuiActivity.class);
					intent.putExtra("customerPhone", datas.get(position).getGCustomerphone());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	
	
	
	/**连动移动*/
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};
}
