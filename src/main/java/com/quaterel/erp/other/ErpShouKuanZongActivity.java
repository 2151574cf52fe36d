/*
 * Shows one row per customer with a count, a quantity and an amount for a date range, plus totals
 * for the range. getData sends the two date-button texts to HttpRequestUtil.GetHkCount and parses
 * the reply's "List" array into the datas list, which the adapter renders. Header and rows sit in
 * MyHScrollView strips: every inflated row registers with the header strip, so a horizontal scroll
 * of the header is copied to each row. Touch listeners send horizontal drags to the header strip
 * and let vertical drags scroll the list. One Calendar feeds the date dialog and both buttons.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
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

public class ErpShouKuanZongActivity extends BaseActivity {
	private View v_table_head;
	private ListView lv_table;
	private ErpSalaryAdapter adapter;
	/**
	 * The adapter holds this same list object, so getData must clear and refill it in place rather
	 * than reassign it, or the table stops seeing new rows.
	 */
	private List<ErpWeiTuiSongBean> datas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Gains every fetched row on each successful request and is never cleared here.
	 */
	private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Copy of the rows shown before the last request, put back only when the reply cannot be
	 * parsed as JSON.
	 */
	private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<ErpWeiTuiSongBean>();

	private Button btn_choose_date,btn_choose_date1;
	/**
	 * Single calendar behind both date buttons: picking a start date moves it, so the end-date
	 * dialog then opens on that start date.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog ;

	private TextView tvZ1,tvZ2,tvZ3;
	private EditText et_search;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private TextView tvName;
	private Button btn_select;

	/**
	 * Index 0 goes to the numbering column and indexes 1 to 6 go to tv1 to tv6, in the order
	 * getView fills the row cells.
	 */
	private String[] headStrings = {"","客户选择","客户手机号","总条数","数量","金额","操作"} ;
	/**
	 * When the starting intent sets this extra to true, setListener skips the touch listeners, so
	 * horizontal drags on the list body are not passed to the header strip.
	 */
	private boolean isFromKaidan = false;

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

	@Override
	protected void findViewById() {
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);

		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		et_search = (EditText) findViewById(R.id.et_search);
		btn_select = (Button) findViewById(R.id.btn_select);

		tvName = (TextView) findViewById(R.id.tvName);
		horizontalScrollVie_head = (MyHScrollView)findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout)findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);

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

		// The second total and the name and search fields stay hidden; getData still writes the
		// hidden total.
		tvZ2.setVisibility(View.GONE);
		tvName.setVisibility(View.GONE);
		et_search.setVisibility(View.GONE);
	}

	@Override
	protected void initOther() {
		setTitle("已签总个数总金额");
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv1.setText(headStrings[1]);
		viewHolderHeader.tv2.setText(headStrings[2]);
		viewHolderHeader.tv3.setText(headStrings[3]);
		viewHolderHeader.tv4.setText(headStrings[4]);
		viewHolderHeader.tv5.setText(headStrings[5]);
		viewHolderHeader.tv6.setText(headStrings[6]);
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);

		c = Calendar.getInstance();
		// The dialog starts on the first day of the current month
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The picked date is written into the shared calendar first, so
						// getStartDateStr formats the new value for whichever button opened the
						// dialog.
						c.set(Calendar.YEAR, year);
						c.set(Calendar.MONTH, monthOfYear);
						c.set(Calendar.DATE, dayOfMonth);
						if(isStart){
							btn_choose_date.setText(getStartDateStr());
						}else{
							btn_choose_date1.setText(getStartDateStr());
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				1);

		// Both buttons must hold a date before getData runs, because the request reads its range
		// from the button texts.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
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

		// All three views share the same fields for the down position and time, so a gesture
		// started on one view is measured against them.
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
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {


			}
		});

		btn_choose_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tells the shared dialog's callback which button receives the picked date; the
				// dialog opens on the calendar's current date rather than on the button's own
				// text.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DATE));				
				datePickerDialog.show();
			}
		});

		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DATE));				
				datePickerDialog.show();
			}
		});

	}

	/**
	 * Formats the shared calendar as yyyy-MM-dd with zero-padded month and day; Calendar months
	 * are 0-based, so month index 2 and day 5 give "-03-05".
	 */
	private String getStartDateStr() {
		String d_add = "" + c.get(Calendar.YEAR) + "-";
		d_add += (c.get(Calendar.MONTH) + 1) > 9 ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1);
		d_add += "-";
		d_add += (c.get(Calendar.DATE)) > 9 ? "" + (c.get(Calendar.DATE)) : "0" + (c.get(Calendar.DATE));
		return d_add;
	}

	/**
	 * Set by a button click before the dialog is shown and read in onDateSet.
	 */
	private boolean isStart = false;
	private int lastType = 2;

	/**
	 * 根据年 月 获取对应的月份 天数
	 * */
	public int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	//初始化数据
	private boolean isLoading = false;
	private void getData(){
		// The current rows are backed up and the table emptied before the request, so the list is
		// blank while loading and can be restored if parsing fails.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();

		hideKeyboard();
		// The date range is sent exactly as shown on the buttons, start then end, in the
		// yyyy-MM-dd form getStartDateStr writes.
		HttpRequestUtil.GetHkCount("1", btn_choose_date.getText()
				.toString(),btn_choose_date1.getText()
				.toString(), new HttpResponseHandler(this) {

					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- "+httpParse.returnData);
						Gson gson = new Gson();
						try {
							JSONObject json = new JSONObject(httpParse.returnData);
							List<ErpWeiTuiSongBean> jiekuans = new ArrayList<ErpWeiTuiSongBean>();
							// With no "List" key the empty list stays, so the table is empty and
							// all totals become zero.
							if(json.has("List")){
								jiekuans = gson.fromJson(
										json.getString("List"),
										new TypeToken<List<ErpWeiTuiSongBean>>() {
										}.getType());
							}

							datas.clear();
							// Gson can return null, for example when "List" holds JSON null, so
							// the list is only filled when parsing produced one.
							if(jiekuans!=null){
								datas.addAll(jiekuans);
								changeDatas.addAll(jiekuans);
							}
							// Empty fields are skipped. Every non-empty count must be a whole
							// number, since Integer.valueOf accepts no decimals; quantities and
							// amounts may hold decimals. Only JSONException is caught here.
							int totalNum=0;
							BigDecimal totalQuantity=BigDecimal.ZERO,totalAmount=BigDecimal.ZERO;
							for(int i=0;i<datas.size();i++){
								if(!TextUtils.isEmpty(datas.get(i).getRsCount())){
									totalNum += Integer.valueOf(datas.get(i).getRsCount());
								}
								if(!TextUtils.isEmpty(datas.get(i).getBCquantity())){
									totalQuantity = totalQuantity.add(new BigDecimal(datas.get(i).getBCquantity()));
								}
								if(!TextUtils.isEmpty(datas.get(i).getBCjinE())){
									totalAmount = totalAmount.add(new BigDecimal(datas.get(i).getBCjinE()));
								}
							}
							// Counts "3" and "5" give 8. Quantities "1.50" and "2.50" add to 4.00;
							// stripTrailingZeros turns that into "4", while the amount keeps its
							// scale, so amounts "1.50" and "2.50" show as "4.00".
							tvZ1.setText("总条数:"+totalNum);
							tvZ2.setText("总数量:"+totalQuantity.stripTrailingZeros().toPlainString());
							tvZ3.setText("总金额:"+totalAmount.toPlainString());
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							datas.clear();
							datas.addAll(sureDatas);
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void Failure() {
						// A failure (also the server's no-data reply for an empty range) leaves the
						// table empty, so the totals go to zero with it.
						tvZ1.setText("总条数:0");
						tvZ2.setText("总数量:0");
						tvZ3.setText("总金额:0");
					}

					@Override
					public void Start() {
					}
				});
	}

	/**
	 * Reads the list passed in, which is the activity's datas object, so getData's in-place
	 * changes appear after notifyDataSetChanged.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private Context context;
		private List<ErpWeiTuiSongBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder vh = null;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_erp_yiqainzong, null);
				vh = new ViewHolder();
				vh.horizontalScrollView = (MyHScrollView)view.findViewById(R.id.horizontalScrollView);

				vh.tv_xuhao = (TextView)view.findViewById(R.id.tv_xuhao);
				vh.cbSelect = (CheckBox)view.findViewById(R.id.cbSelect);
				vh.tvTitle = (TextView)view.findViewById(R.id.tvTitle);
				vh.tv1 = (TextView)view.findViewById(R.id.tv1);
				vh.tv2 = (TextView)view.findViewById(R.id.tv2);
				vh.tv3 = (TextView)view.findViewById(R.id.tv3);
				vh.tv4 = (TextView)view.findViewById(R.id.tv4);
				vh.tv5 = (TextView)view.findViewById(R.id.tv5);
				vh.tv6 = (TextView)view.findViewById(R.id.tv6);

				// Each newly inflated row adds its own strip as a listener on the header strip;
				// recycled rows keep the listener from their first inflation, so the header scroll
				// drives every row view once.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(vh.horizontalScrollView));
				setViewHolder(vh);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}

			// Row numbers are 1-based: position 0 shows "1".
			vh.tv_xuhao.setText(""+(position+1));

			vh.tv1.setText(datas.get(position).getGCustomername());
			vh.tv2.setText(datas.get(position).getGCustomerphone());
			vh.tv3.setText(datas.get(position).getRsCount());
			vh.tv4.setText(datas.get(position).getBCquantity());
			vh.tv5.setText(datas.get(position).getBCjinE());
			vh.tv6.setText("查看详情");

			vh.cbSelect.setVisibility(View.GONE);
			vh.tvTitle.setVisibility(View.GONE);

			return view;
		}
	}

	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao,tvTitle;
		CheckBox cbSelect;

		TextView tv1,tv2,tv3,tv4,tv5,tv6;
	}

	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;
		public OnScrollChangedListenerImp(MyHScrollView scrollView){
			mScrollViewArg = scrollView;
		}
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Moves the row strip to the header strip's new offset, so the columns stay lined up
			// with the header.
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}

	/**
	 * Landscape uses a unit of screen width divided by 15.4: on a 1540 px wide screen the unit is
	 * 100, the number column 100 px and each data column 200 px. The three narrow columns take 3
	 * units and the six data columns 12, so 15 units fit in 15.4. Portrait gives 10% to each
	 * narrow column and 20% to each data column, which sums to 150% of the screen width, so the
	 * row must scroll horizontally.
	 */
	private void setViewHolder(ViewHolder vh){
		int sWidth=0;
		if(CommonUtils.isLandscape(mContext)){
			sWidth = (int)(CommonUtils.getScreenWidth(mContext)/15.4);
			vh.tv_xuhao.setWidth(sWidth);
			vh.cbSelect.setWidth(sWidth*1);
			vh.tvTitle.setWidth(sWidth*1);
			vh.tv1.setWidth(sWidth*2);
			vh.tv2.setWidth(sWidth*2);
			vh.tv3.setWidth(sWidth*2);
			vh.tv4.setWidth(sWidth*2);
			vh.tv5.setWidth(sWidth*2);
			vh.tv6.setWidth(sWidth*2);

		}else{
			sWidth = CommonUtils.getScreenWidth(mContext);
			vh.tv_xuhao.setWidth((int)(sWidth * 0.1));
			vh.cbSelect.setWidth((int)(sWidth * 0.1));
			vh.tvTitle.setWidth((int)(sWidth * 0.1));
			vh.tv1.setWidth((int)(sWidth * 0.2));
			vh.tv2.setWidth((int)(sWidth * 0.2));
			vh.tv3.setWidth((int)(sWidth * 0.2));
			vh.tv4.setWidth((int)(sWidth * 0.2));
			vh.tv5.setWidth((int)(sWidth * 0.2));
			vh.tv6.setWidth((int)(sWidth * 0.2));
		}
	}

	/**
	 * Raw screen position and time of the last ACTION_DOWN, shared by every touch listener
	 * instance; msg is 1 while the current move is treated as horizontal.
	 */
	private float x=0,y=0;
	private long downTimeMill;
	private int msg=0;
	private ViewHolder viewHolderHeader;
	private Rect mRect=null;
	/**
	 * getDrawingRect gives the view's local size; its left and top are replaced by the on-screen
	 * position and its right and bottom are shifted by it. For an unscrolled view this yields its
	 * screen bounds, which match the raw coordinates stored on ACTION_DOWN. The same Rect is
	 * reused on every call.
	 */
	private boolean isInViewZone(View v,int x1,int y1){
		if(v==null){
			Log.e(Tag, Tag +" isInViewZone view null");
			return false;
		}
		if(mRect==null){
			mRect = new Rect();
		}
		v.getDrawingRect(mRect);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right = mRect.right +location[0];
		mRect.bottom = mRect.bottom +location[1];
		Log.e(Tag, Tag +" isInViewZone x="+x1+"--y="+y1+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
		return mRect.contains(x1, y1);
	}

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTimeMill = System.currentTimeMillis();
				msg=0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag,Tag +" touch MotionEvent.ACTION_DOWN x="+x);
				Log.e(Tag,Tag +" touch MotionEvent.ACTION_DOWN y="+y);
				// The header strip receives the down event too, so that a later horizontal move
				// forwarded to it continues one gesture.
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag,Tag +" touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag,Tag +" touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+Math.abs(x - event.getRawX()));
				Log.e(Tag,Tag +" touch Math.abs(y - event.getRawY()) = "+Math.abs(y - event.getRawY()));
				// A move counts as horizontal when its horizontal distance from the down point is
				// at least the vertical one; a diagonal at 45 degrees counts as horizontal.
				if(Math.abs(x - event.getRawX())>=Math.abs(y - event.getRawY())){
					msg = 1;
				}else{
					msg = 0;
				}

				if(msg==1){
					Log.e(Tag,Tag +" touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					// Consuming the move keeps the list from scrolling vertically while the header
					// strip, and through its listeners every row, scrolls sideways.
					return true;
				}

				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag,Tag +" touch MotionEvent.ACTION_UP");
				// A tap is a release on the list body within 1000 ms and under 50 px from the down
				// point on both axes. For example, down at (300,400) and up at (320,410) after 200
				// ms is a tap. Any other release returns false.
				if(v==lv_table){
					Log.e(Tag,Tag +" touch view == lv_table");
					long upTimeMill = System.currentTimeMillis();
					if((upTimeMill - downTimeMill)<1*1000){
						Log.e(Tag,Tag +" touch upTimeMill - downTimeMill < 1* 1000");
						if(Math.abs(x - event.getRawX())<50 && Math.abs(y - event.getRawY())<50){
							Log.e(Tag,Tag +" touch dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag,Tag +" touch firstVisPosition = "+firstVisPosition);
							Log.e(Tag,Tag +" touch lastVisPosition = "+lastVisPosition);
							// A negative last position means no row is visible; break leaves the
							// switch and the event is not consumed.
							if(lastVisPosition<0){
								break;
							}
							Log.e(Tag,Tag +" touch lastVisPosition >= 0");
							View view;
							// The loop runs once for each visible child, since getChildAt counts
							// from the first visible row.
							for(int i=0;i<=(lastVisPosition - firstVisPosition);i++){
								Log.e(Tag,Tag +" lv_table vis postion touch = "+i);
								view = lv_table.getChildAt(i);
								if(isInViewZone(view, (int)x, (int)y)){
									LinearLayout layoutchild = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);//找到contianer
									for(int j=0;j<layoutchild.getChildCount();j++){
										if(isInViewZone(layoutchild.getChildAt(j), (int)x, (int)y)){
											Log.e(Tag,Tag +" touch find target--"+i+":"+j);
											// A tap that lands on a cell inside a row's strip is
											// consumed here, so the list does not receive the
											// release.
											return true;
										}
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
	 * A 10-character string is taken as seconds and gets "000" appended to become milliseconds;
	 * other lengths are used as milliseconds as given. The result is formatted as yyyy-MM-dd in
	 * the default time zone. A null string throws on length(), and a non-numeric one throws
	 * NumberFormatException from the Long constructor.
	 */
	public static String stampToDate(String s){
		if(s.length()==10){
			s += "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}
}
