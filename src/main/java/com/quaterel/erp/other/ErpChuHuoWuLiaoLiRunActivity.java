/*
 * Shows a table of outbound-material profit figures for a date range chosen with two date buttons,
 * with a live name filter and column totals. On start and on each query press, getData sends both
 * button texts to HttpRequestUtil, parses the "List" array with Gson into changeDatas (the full
 * result) and datas (what the adapter shows), and sums four totals. filtterData then rebuilds
 * datas from changeDatas using the search text. Header and rows share one column-width routine,
 * and the header's horizontal scroll view drives every row's scroll view through registered
 * listeners. A touch listener sends mostly-horizontal drags to the header.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quaterel.bean.other.ErpChuKuWuLiaoBean;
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
 * 出货物料利润
 *
 */
public class ErpChuHuoWuLiaoLiRunActivity extends BaseActivity {
	/**
	 * Refreshed through the adapter; the same ListView is looked up again in initOther.
	 */
	private ListView lv_table;
	private ErpSalaryAdapter adapter;
	private Button btn_choose_date,btn_choose_date1, btn_select;
	private EditText et_search;
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * datas is the list the adapter holds and shows; changeDatas keeps the full server result so
	 * filtering can refill datas; sureDatas gets a copy of the shown rows each time getData
	 * starts.
	 */
	private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>(), changeDatas = new ArrayList<>(),sureDatas = new ArrayList<>();
	private ViewHolder viewHolderHeader;
	/**
	 * Index 0 labels the row-number column and indexes 1 to 7 label tv1 to tv7 in the header.
	 */
	private String[] headStrings = { "", "材料名称", "单位", "条数", "数量", "金额","利润", "操作" };
	private LinearLayout horizontalScrollView_containter_head;
	private MyHScrollView horizontalScrollVie_head;
	private View v_table_head;
	/**
	 * Read from the launching intent; when true, setListener attaches none of the drag listeners.
	 */
	private boolean  isFromKaidan = false;
	/**
	 * Set by whichever date button opened the shared dialog, so onDateSet knows which button to
	 * update.
	 */
	private boolean isStart = false;
	private int lastType = 2;

	private TextView tvZ1,tvZ2,tvZ3,tvZ4;

	private boolean isLoading = false;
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
		setContentView(R.layout.activity_erp_chu_huo_wu_liao_li_run);
	}

	@Override
	protected void findViewById() {
		// Must be read before setListener runs, since that method branches on it.
		isFromKaidan =  getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_select = (Button) findViewById(R.id.btn_select);

		et_search = (EditText) findViewById(R.id.et_search);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		tvZ4 = (TextView) findViewById(R.id.tvZ4);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);

		// The header row reuses the row ViewHolder so setViewHolder can size header and rows alike
		// and their columns line up.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.cbSelect = (CheckBox) findViewById(R.id.cbSelect);
		viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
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

		lv_table = (ListView) findViewById(R.id.lv_table);
		setTitle("出库物料利润统计");
		// The adapter keeps a reference to datas, so later changes to that list show up after
		// notifyDataSetChanged.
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
		viewHolderHeader.tv7.setText(headStrings[7]);
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);
		c = Calendar.getInstance();

		// One dialog serves both buttons. It writes the picked date into the shared Calendar c and
		// shows it on the button chosen by isStart, so both ranges begin from the last picked
		// date.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				if (isStart) {
					btn_choose_date.setText(getStartDateStr());
				} else {
					btn_choose_date1.setText(getStartDateStr());
				}

			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

		// Both buttons must hold text before getData, because the request reads the range from
		// them.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());

	}

	@Override
	protected void setListener() {
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Filtering runs on every edit, using the rows kept from the last load.
			@Override
			public void afterTextChanged(Editable s) {
				filtterData(s.toString());
			}
		});
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});

		// The listeners act only when isFromKaidan is false; otherwise the header and list get no
		// drag sync.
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
				// Tells the shared dialog callback to write into the start-date button.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// False sends the picked date to the end-date button.
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

	}


	public class ErpSalaryAdapter extends BaseAdapter {
		private Context context;
		private List<ErpChuKuWuLiaoBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpChuKuWuLiaoBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard view recycling: a view and holder are built only when convertView is null, and
		 * reused ones keep their holder in the tag. Each newly built row adds a listener to the
		 * header scroll view, so the header's scroll position spreads to every row made so far.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_chuhuowiliaolirunlirun, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
				holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
				holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
				holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// The row number is 1-based from the adapter position, so it follows the filtered
			// order, not the server order.
			holder.tv_xuhao.setText((position + 1) + "");
			holder.tv1.setText(datas.get(position).getGMaterialNAME());
			holder.tv2.setText(datas.get(position).getDanwei());
			holder.tv3.setText(datas.get(position).getRsCount());
			holder.tv4.setText(datas.get(position).getQuantity());
			holder.tv5.setText(datas.get(position).getJine());
			holder.tv6.setText(datas.get(position).getProfit());
			holder.tv7.setText("查看详情");
			holder.cbSelect.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);

			return convertView;
		}
	}

	/**
	 * Formats c as year-month-day with the month and day padded to two digits. For example,
	 * Calendar month index 2 and day 5 give "-03-05" after the year.
	 */
	private String getStartDateStr() {
		String dateStr = c.get(Calendar.YEAR) + "";

		if ((c.get(Calendar.MONTH) + 1) > 9) {
			dateStr += "-" + (c.get(Calendar.MONTH) + 1);
		} else {
			dateStr += "-0" + (c.get(Calendar.MONTH) + 1);
		}

		if (c.get(Calendar.DAY_OF_MONTH) > 9) {
			dateStr += "-" + c.get(Calendar.DAY_OF_MONTH);
		} else {
			dateStr += "-0" + c.get(Calendar.DAY_OF_MONTH);
		}

		return dateStr;
	}

	/**
	 * month is 1-based, so month - 1 is passed to Calendar. Rolling DATE back one from day 1 wraps
	 * to the last day of that same month without changing the month. Month 2 in a non-leap year
	 * gives 28.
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
	 * Copies the rows on screen into sureDatas, then clears the table before the request, so it
	 * stays empty if the call fails. The start and end come from the date buttons' text.
	 */
	private void getData() {
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		HttpRequestUtil.GetYhCountList(btn_choose_date.getText().toString(), btn_choose_date1.getText().toString(), "3", "", "", "", new HttpResponseHandler(ErpChuHuoWuLiaoLiRunActivity.this) {

			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				BigDecimal jinE = BigDecimal.ZERO;
				BigDecimal lirun = BigDecimal.ZERO;
				BigDecimal quantity = BigDecimal.ZERO;
				int shuliang = 0;
				try {
					JSONObject json = new JSONObject(httpParse.returnData);
					List<ErpChuKuWuLiaoBean> bean = new ArrayList<>();
					// A reply without "List" leaves an empty list, so the table and totals show
					// zero.
					if (json.has("List")) {
						bean = gson.fromJson((json.getString("List")), new TypeToken<List<ErpChuKuWuLiaoBean>>() {
						}.getType());
					}
					datas.clear();
					changeDatas.clear();
					if (bean != null) {
						datas.addAll(bean);
						changeDatas.addAll(bean);
					}
					// Totals use every loaded row, not the filtered ones, so typing in the search
					// box does not change them. Row counts go through Integer.valueOf and the rest
					// through Double into BigDecimal. A non-numeric value throws
					// NumberFormatException, which the JSONException catch does not handle. Empty
					// strings are skipped.
					for(int i = 0 ; i < datas.size() ; i++){
						if(!TextUtils.isEmpty(datas.get(i).getRsCount())){
							shuliang +=Integer.valueOf(datas.get(i).getRsCount());
						}
						if(!TextUtils.isEmpty(datas.get(i).getQuantity())){
							quantity = quantity.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
						}
						if(!TextUtils.isEmpty(datas.get(i).getJine())){
							jinE = jinE.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJine())));
						}
						if(!TextUtils.isEmpty(datas.get(i).getProfit())){
							lirun = lirun.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getProfit())));
						}
					}
					tvZ1.setText("总条数:" + shuliang);
					tvZ2.setText("总数量:" + quantity.toPlainString());
					tvZ3.setText("总金额:" + jinE.toPlainString());
					tvZ4.setText("总利润:" + lirun.toPlainString());
					// Re-applies the current search text so a reload keeps the user's filter.
					filtterData(et_search.getText().toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void Start() {

			}

			@Override
			public void Failure() {

			}
		});

	}

	/**
	 * Hands the full list changeDatas, the filter text and the shown list datas to the bean's
	 * helper, then redraws.
	 */
	private void filtterData(String filter) {
		ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
		adapter.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
		MyHScrollView horizontalScrollView;
	}


	 /**
	  * Landscape: the row-number and checkbox columns get screenWidth/15.4 and data columns twice
	  * that; 1540 px gives 100 and 200. Portrait: 10% and 20% of the width; 1080 px gives 108 and
	  * 216. tv7 is not sized here.
	  */
	 private void setViewHolder(ViewHolder holder) {

			if (CommonUtils.isLandscape(mContext)) {
				double screenWidth;
				screenWidth = CommonUtils.getScreenWidth(mContext);
				int xuhaoWidth, checkboxWidth, itemWidth;
				xuhaoWidth = (int) (screenWidth / 15.4);
				checkboxWidth = xuhaoWidth * 1;
				itemWidth = xuhaoWidth * 2;

				holder.tv_xuhao.setWidth(xuhaoWidth);
				holder.cbSelect.setWidth(checkboxWidth);
				holder.tvTitle.setWidth(checkboxWidth);
				holder.tv1.setWidth(itemWidth);
				holder.tv2.setWidth(itemWidth);
				holder.tv3.setWidth(itemWidth);
				holder.tv4.setWidth(itemWidth);
				holder.tv5.setWidth(itemWidth);
				holder.tv6.setWidth(itemWidth);

			} else {
				double screenWidth;
				screenWidth = CommonUtils.getScreenWidth(mContext);
				int xuhaoWidth, checkboxWidth, itemWidth;
				xuhaoWidth = (int) (screenWidth * 0.1);
				checkboxWidth = xuhaoWidth;
				itemWidth = (int) (screenWidth * 0.2);

				holder.tv_xuhao.setWidth(xuhaoWidth);
				holder.cbSelect.setWidth(checkboxWidth);
				holder.tvTitle.setWidth(checkboxWidth);
				holder.tv1.setWidth(itemWidth);
				holder.tv2.setWidth(itemWidth);
				holder.tv3.setWidth(itemWidth);
				holder.tv4.setWidth(itemWidth);
				holder.tv5.setWidth(itemWidth);
				holder.tv6.setWidth(itemWidth);

			}

		}

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, shared by all listener instances and
	 * compared on later MOVE and UP events.
	 */
	private float x = 0;
	private float y = 0;
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View touchedView, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

				horizontalScrollVie_head.onTouchEvent(event);

			}
				break;
			case MotionEvent.ACTION_MOVE: {
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
			}
				break;

			// On UP over the list, a press under one second that moved under 50 px each way counts
			// as a tap. Its DOWN point is checked against the cells of the visible rows, and the
			// event is consumed when a cell contains it.
			case MotionEvent.ACTION_UP: {
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				if (touchedView == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");
					if ((System.currentTimeMillis() - downTimeMill) < (1 * 1000)) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
						float dif = Math.abs(x - event.getRawX());
						if (dif < 50 && Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();

							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);

							Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");

								// Child indexes run from 0 to last minus first visible position,
								// because getChildAt counts only attached rows.
								for (int index = 0; index <= lastVisPosition - firstVisPosition; ++index) {
									Log.e(Tag, Tag + " lv_table vis postion touch = " + index);

									View view = lv_table.getChildAt(index);

									if (isInViewZone(view, (int) x, (int) y)) {
										LinearLayout layout = (LinearLayout) view.findViewById(R.id.horizontalScrollView_containter);

										for (int i = 0; i < layout.getChildCount(); ++i) {
											if (isInViewZone(layout.getChildAt(i), (int) x, (int) y)) {
												Log.e(Tag, Tag + " touch find target--" + index + ":" + i);
												return true;
											}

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

	private Rect mRect = null;

	/**
	 * Builds the view's on-screen bounds: getDrawingRect gives its size, then the screen location
	 * is applied. A view drawn at (0,0,200,40) whose screen location is (10,300) yields
	 * (10,300,210,340), and the raw touch point is tested against that. mRect is reused across
	 * calls.
	 */
	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		} else {
			if (mRect == null) {
				mRect = new Rect();
			}
			view.getDrawingRect(mRect);

			int[] l = new int[2];
			view.getLocationOnScreen(l);
			mRect.left = l[0];
			mRect.top = l[1];
			mRect.right += l[0];
			mRect.bottom += l[1];
			Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
			return mRect.contains(x, y);
		}
	}

	/**
	 * 1 when the current gesture is treated as a horizontal drag, 0 otherwise; reset on each DOWN.
	 */
	private int msg = 0;

	private long downTimeMill;

	/**
	 * 同步横向 滑动
	 *
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		/**
		 * Holds one row's scroll view; the header calls this listener and it moves that row to the
		 * same offset.
		 */
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	// 将时间戳转换为时间
	public static String stampToDate(String s) {
		// A 10-character value is read as seconds and gets "000" appended to become milliseconds;
		// other lengths are read as milliseconds. The result uses the default time zone in
		// yyyy-MM-dd form.
		if (s.length() == 10) {
			s += "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}

}
