/*
 * Shows a horizontally scrollable table of materials whose S, M and L columns are filled by
 * joining two server lists. initOther builds the header and the date dialog, then calls getData2.
 * getData2 loads size quantities into datas2 and, only on success, calls getData to load the
 * material rows into datas, so every row is drawn with sizes already present. The header's
 * MyHScrollView drives all rows: each inflated row registers a listener that copies the header's
 * scroll offset. Touch listeners on the header and the list send horizontal drags to the header
 * scroll view and consume short taps on row cells.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Rect;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpKaiDanWuLiaoActivity2 extends BaseActivity {

	/**
	 * Two date buttons; the shared dialog writes the picked date to one of them, chosen by
	 * isStart.
	 */
	private Button btn_choose_date,btn_choose_date1;

	private DatePickerDialog datePickerDialog;
	/**
	 * One calendar is shared by both buttons, so a date picked for one also becomes the starting
	 * value when the other opens the dialog.
	 */
	private Calendar c;

	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	
	private ListView lv_table;
	/**
	 * Material rows. The adapter holds this same list object, so it is only cleared and refilled
	 * in place, never reassigned.
	 */
	private List<ErpKaiDanWuLiaoBean> datas=new ArrayList<ErpKaiDanWuLiaoBean>();
	/**
	 * Per-size quantity rows, matched to datas by GMaterialID in getView.
	 */
	private List<ErpKaiDanWuLiaoBean2> datas2=new ArrayList<ErpKaiDanWuLiaoBean2>();

	/**
	 * Copy of the last loaded material rows, refilled together with datas.
	 */
	private List<ErpKaiDanWuLiaoBean> changeDatas=new ArrayList<ErpKaiDanWuLiaoBean>();
	/**
	 * Snapshot of datas taken at the start of getData, before the list is emptied.
	 */
	private List<ErpKaiDanWuLiaoBean> sureDatas=new ArrayList<ErpKaiDanWuLiaoBean>();
	private ErpSalaryAdapter adapter;
	private ViewHolder viewHolderHeader;
	/**
	 * Header captions: index 0 is blank for the row-number column, and index 1 goes to tvTitle,
	 * which sits in the slot where rows show a checkbox.
	 */
	private String headStrings[] = {"", "选择", "名称", "单位", "木架号", "库存1", "库存2", "销售价格", "S", "M", "L"};
	private boolean isFromKaidan = false;
	private boolean isStart = false;
	private int lastType = 2;
	
	private boolean isLoading = false;

	/**
	 * Only the back view is handled; it closes the activity.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {

			finish();

		} 
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_kai_dan_wu_liao2);

	}

	@Override
	protected void findViewById() {
		// Defaults to false when the intent carries no such extra; when true, setListener installs
		// no touch listeners.
		isFromKaidan = this.getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = (View) findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The header row reuses ViewHolder with views from the activity layout; its
		// horizontalScrollView stays null.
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
		viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
		viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);

	}
	/**
	 * Touch state shared by every ListViewAndHeadViewTouchLinstener instance: msg is 1 while the
	 * current drag is mostly horizontal, and downTimeMill, x and y hold the time and raw screen
	 * point of the last ACTION_DOWN.
	 */
	private int msg = 0;
	private long downTimeMill;
	private float x = 0.0F, y = 0.0F;
	/**
	 * Reused by isInViewZone so that each hit test does not allocate a new Rect.
	 */
	private Rect mRect = null;
	@Override
	protected void initOther() {
		setTitle("开单物料");
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter is given datas itself, so in-place changes followed by notifyDataSetChanged
		// refresh the list.
		adapter = new ErpSalaryAdapter(ErpKaiDanWuLiaoActivity2.this, datas);
		lv_table.setAdapter(adapter);
		
		// Header cells get the same widths as row cells so the columns line up.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tvTitle.setText(headStrings[1]);
		viewHolderHeader.tv1.setText(headStrings[2]);
		viewHolderHeader.tv2.setText(headStrings[3]);
		viewHolderHeader.tv3.setText(headStrings[4]);
		viewHolderHeader.tv4.setText(headStrings[5]);
		viewHolderHeader.tv5.setText(headStrings[6]);
		viewHolderHeader.tv6.setText(headStrings[7]);
		viewHolderHeader.tv7.setText(headStrings[8]);
		viewHolderHeader.tv8.setText(headStrings[9]);
		viewHolderHeader.tv9.setText(headStrings[10]);

		// The header shows the tvTitle caption in the slot where rows show a checkbox.
		viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);
		// c starts at the current time. The dialog's initial day argument of 1 is replaced by
		// updateDate each time a button opens it.
		c = Calendar.getInstance();
			//时间选择器
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				//绑定监听器
				@Override
				public void onDateSet(DatePicker view, int year, int month,
						int dayOfMonth) {
					// The pick is stored in c, so the next opening of either button starts from
					// it.
					c.set(Calendar.YEAR, year);
					c.set(Calendar.MONTH, month);
					c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

					if (isStart) {
						btn_choose_date.setText(getStartDateStr());
					}
					else{
						btn_choose_date1.setText(getStartDateStr());
					}

				}
			}
			//设置初始日期
			, c.get(Calendar.YEAR), c.get(Calendar.MONTH)
			, 1);

		// Both buttons start with the current date.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		// Starts the two-step load: size data first, then material rows.
		getData2();

		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
	}

	@Override
	protected void setListener() {
		// Three separate listener instances are created, but all of them read and write the
		// activity's shared touch fields.
		if (!isFromKaidan) {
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
				// isStart tells onDateSet which button receives the picked date.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)
						, c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)
						, c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
	}
	

	/**
	 * 获取日期字符串
	 *
	 * @return
	 */
	private String getStartDateStr() {
		// Month and day are padded to two digits. Calendar months are zero-based, so a MONTH of 2
		// gives "03" and a day of 7 gives "07".
		String year = "" + c.get(Calendar.YEAR);
		String month = (c.get(Calendar.MONTH) + 1 > 9) ? "" + (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1);
		String day = (c.get(Calendar.DAY_OF_MONTH) > 9) ? "" + c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH);
		return year + "-" + month + "-" + day;

	}

	/**
	 * 获取某月的天数
	 *
	 * @return
	 */
	public int getDaysByYearMonth(int year, int month) {
		// month is 1-based. The calendar is set to day 1 of that month and the day is rolled back
		// by one; roll wraps inside the month without changing it, so it lands on the last day.
		// For a leap year with month 2, MONTH becomes 1 and rolling from day 1 yields 29.
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	private void getData2() {
		hideKeyboard();
		// Requests size data for all materials. Rows are loaded only from this success callback,
		// so a failed request leaves the table empty.
		HttpRequestUtil.GetGMaterialsize(null, "all", new HttpResponseHandler(ErpKaiDanWuLiaoActivity2.this) {
			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				try {
					JSONObject jb = new JSONObject(httpParse.returnData);
					List<ErpKaiDanWuLiaoBean2> tempDatas = new ArrayList<ErpKaiDanWuLiaoBean2>();
					// A reply without a List key yields an empty list. Gson can return null for a
					// null value, and the check below covers that case.
					if (jb.has("List")) {
						tempDatas = gson.fromJson(jb.getString("List"),
								new TypeToken<List<ErpKaiDanWuLiaoBean2>>() {
								}.getType());
					}
					// datas2 is cleared even when the reply is empty, so sizes from an earlier
					// load do not remain.
					datas2.clear();
					if (tempDatas != null) {
						datas2.addAll(tempDatas);
					}
					// Rows are loaded only after datas2 is filled, so getView can match sizes on
					// the first draw.
					getData();
				} catch (JSONException e) {
					// If parsing fails, getData is not called and the table stays as it was.
					e.printStackTrace();
				}

			}

			@Override
			public void Failure() {
			}

			@Override
			public void Start() {
			}
		});

	}
	
	private void getData() {
		// Before the request, the current rows are saved to sureDatas and the list is emptied and
		// redrawn, so the table is blank while loading.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		HttpRequestUtil.GetGWLList(null, "", "0", new HttpResponseHandler(ErpKaiDanWuLiaoActivity2.this) {
			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				try {
					JSONObject jb = new JSONObject(httpParse.returnData);
					List<ErpKaiDanWuLiaoBean> tempDatas = new ArrayList<ErpKaiDanWuLiaoBean>();
					if (jb.has("List")) {
						tempDatas = gson.fromJson(jb.getString("List"),
								new TypeToken<List<ErpKaiDanWuLiaoBean>>() {
								}.getType());
					}
					// datas and changeDatas receive the same items. A failed request leaves both
					// unchanged, with datas already emptied above.
					datas.clear();
					changeDatas.clear();
					if (tempDatas != null) {
						datas.addAll(tempDatas);
						changeDatas.addAll(tempDatas);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void Failure() {
			}

			@Override
			public void Start() {
			}
		});

	}


	/**
	 * Adapter over the given list. It keeps the reference rather than a copy, so it reflects
	 * in-place changes to the activity's datas.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private Context context;
		private List<ErpKaiDanWuLiaoBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpKaiDanWuLiaoBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpKaiDanWuLiaoBean getItem(int position) {
			return datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row has its views bound once and adds a listener to the header scroll view so
			// its own scroll view follows the header. Recycled rows reuse the holder from the tag
			// and keep their existing listener, so the number of listeners grows with inflated
			// views, not with list positions.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_erp_kaidanwuliao2, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) view.findViewById(R.id.horizontalScrollView);
				viewHolder.tv_xuhao = (TextView) view.findViewById(R.id.tv_xuhao);
				viewHolder.cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
				viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
				viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
				viewHolder.tv4 = (TextView) view.findViewById(R.id.tv4);
				viewHolder.tv5 = (TextView) view.findViewById(R.id.tv5);
				viewHolder.tv6 = (TextView) view.findViewById(R.id.tv6);
				viewHolder.tv7 = (TextView) view.findViewById(R.id.tv7);
				viewHolder.tv8 = (TextView) view.findViewById(R.id.tv8);
				viewHolder.tv9 = (TextView) view.findViewById(R.id.tv9);
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));

				setViewHolder(viewHolder);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// Row numbers are 1-based: position 0 shows 1.
			viewHolder.tv_xuhao.setText("" + (position + 1));
			viewHolder.tv1.setText(datas.get(position).getName());
			viewHolder.tv2.setText(datas.get(position).getDanwei());
			viewHolder.tv3.setText(datas.get(position).getMujiaNO());
			viewHolder.tv4.setText(datas.get(position).getQuantity());
			viewHolder.tv5.setText(datas.get(position).getQuantity2());
			viewHolder.tv6.setText(datas.get(position).getWages1());
			// Size quantities are matched by comparing this row's ID with the GMaterialID of every
			// entry in datas2. A row with no matching S, M or L entry shows an empty cell in that
			// column.
			viewHolder.tv7.setText("");
			viewHolder.tv8.setText("");
			viewHolder.tv9.setText("");
			for (int x = 0; x < datas2.size(); x++) {
				if (datas.get(position).getID().equals(datas2.get(x).getGMaterialID())) {
					if (datas2.get(x).getSizename().equals("S")) {
						viewHolder.tv7.setText(datas2.get(x).getQuantity());
					}
					if (datas2.get(x).getSizename().equals("L")) {
						viewHolder.tv9.setText(datas2.get(x).getQuantity());
					}
					if (datas2.get(x).getSizename().equals("M")) {
						viewHolder.tv8.setText(datas2.get(x).getQuantity());
					}
				}
				viewHolder.tv8.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
			}
			viewHolder.tv9.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
			viewHolder.tv7.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
			// Rows show the checkbox in the slot where the header shows tvTitle.
			viewHolder.cbSelect.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setVisibility(View.GONE);
			return view;
		}

	}

	/**
	 * Holds one row's cells so getView can skip findViewById on recycled views.
	 */
	private class ViewHolder {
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
		TextView tv7;
		TextView tv8;
		TextView tv9;

	}

    /**
     * Mirrors the header's scroll offset into one row's scroll view with smoothScrollTo.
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
	 * 设置各项列宽
	 *
	 * @param viewHolder
	 */
	private void setViewHolder(ViewHolder viewHolder) {
		// In landscape the unit is the screen width divided by 15.4. Narrow cells take one unit
		// and data cells take two, so with one of cbSelect and tvTitle hidden a row is 20 units.
		// On a 1540 px screen the unit is 100 px and a row is 2000 px, wider than the screen.
		if (CommonUtils.isLandscape(mContext)) {
			int screenWidth = CommonUtils.getScreenWidth(mContext);
			int narrowWidth = (int) (screenWidth / 15.4);
			viewHolder.tv_xuhao.setWidth(narrowWidth);
			viewHolder.cbSelect.setWidth(narrowWidth * 1);
			viewHolder.tvTitle.setWidth(narrowWidth * 1);
			viewHolder.tv1.setWidth(narrowWidth * 2);
			viewHolder.tv2.setWidth(narrowWidth * 2);
			viewHolder.tv3.setWidth(narrowWidth * 2);
			viewHolder.tv4.setWidth(narrowWidth * 2);
			viewHolder.tv5.setWidth(narrowWidth * 2);
			viewHolder.tv6.setWidth(narrowWidth * 2);
			viewHolder.tv7.setWidth(narrowWidth * 2);
			viewHolder.tv8.setWidth(narrowWidth * 2);
			viewHolder.tv9.setWidth(narrowWidth * 2);
		} else {
			// In portrait, narrow cells take 10% and data cells 20% of the width, so a visible row
			// is two screens wide: at 1080 px that is 108 + 108 + 9 * 216 = 2160 px.
			int screenWidth = CommonUtils.getScreenWidth(mContext);
			int narrowWidth = (int) (screenWidth * 0.1);
			viewHolder.tv_xuhao.setWidth(narrowWidth);
			viewHolder.cbSelect.setWidth(narrowWidth);
			viewHolder.tvTitle.setWidth(narrowWidth);
			int wideWidth = (int) (screenWidth * 0.2);
			viewHolder.tv1.setWidth(wideWidth);
			viewHolder.tv2.setWidth(wideWidth);
			viewHolder.tv3.setWidth(wideWidth);
			viewHolder.tv4.setWidth(wideWidth);
			viewHolder.tv5.setWidth(wideWidth);
			viewHolder.tv6.setWidth(wideWidth);
			viewHolder.tv7.setWidth(wideWidth);
			viewHolder.tv8.setWidth(wideWidth);
			viewHolder.tv9.setWidth(wideWidth);
		}

	}

	/**
	 * Drags that are at least as wide as they are tall move the header scroll view, whose
	 * listeners carry the rows along with it. Short taps that land on a row cell are consumed.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch(event.getAction()) {
				case  MotionEvent.ACTION_DOWN:
					// Records when and where the touch began, and forwards DOWN to the header
					// scroll view so it starts tracking.
					downTimeMill = System.currentTimeMillis();
					///没有按下移动
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
					horizontalScrollVie_head.onTouchEvent(event);
					break;
				case MotionEvent.ACTION_UP:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
					if (view == lv_table) {
						Log.e(Tag, Tag + " touch view == lv_table");
						// A tap counts when it lasts under 1000 ms and moves less than 50 px on
						// each axis from the DOWN point.
						if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
							float dif1 = Math.abs(x - event.getRawX());
							float dif2 = Math.abs(y - event.getRawY());
							if (dif1 < 50 && dif2 < 50) {
								Log.e(Tag, Tag + " touch dif < 50");
								int firstVisPosition = lv_table.getFirstVisiblePosition();
								int lastVisPosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
								if (lastVisPosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// getChildAt counts only visible rows, so i runs from 0 to
									// lastVisPosition - firstVisPosition; with rows 4 to 9
									// visible, i runs 0 to 5. Hits use the DOWN point, and
									// returning true keeps the UP from the ListView; taps
									// elsewhere fall through with false.
									for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
										View iview = lv_table.getChildAt(i);
										if (isInViewZone(iview, (int)x, (int)y)) {
											LinearLayout iHScrollView = (LinearLayout)(iview.findViewById(R.id.horizontalScrollView_containter));
											for (int k = 0; k < iHScrollView.getChildCount(); k++) {
												if (isInViewZone(iHScrollView.getChildAt(k), (int)x, (int)y)) {
													Log.e(Tag, Tag + " touch find target--" + i+":"+k);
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
				case MotionEvent.ACTION_MOVE:
					{
						// Compares the total displacement since DOWN, and a tie counts as
						// horizontal. msg is decided again on every MOVE.
						if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
							msg = 1;
						} else {
							msg = 0;
						}
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
						Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " +Math.abs(y - event.getRawY()));
						// Horizontal moves go to the header scroll view and are consumed so the
						// list does not also scroll; vertical moves return false and reach the
						// list.
						if (msg == 1) {
							Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
							horizontalScrollVie_head.onTouchEvent(event);
							return true;
						}

					}
					break;
			}
			return false;
		}

	}

	/**
	 * Tests whether a raw screen point lies in the view. Left and top come from the view's screen
	 * location, and right and bottom are the drawing rect's edges shifted by that location. A null
	 * view gives false.
	 */
	private boolean isInViewZone(View view, int rawX, int rawY) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag + " isInViewZone x=" + rawX + "--y=" + rawY + "--" + mRect.left +":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
		return mRect.contains(rawX, rawY);
	}

	/**
	 * Accepts milliseconds or ten-digit seconds, and seconds get "000" appended. Text that is not
	 * a number makes the Long constructor throw NumberFormatException, and formatting uses the
	 * default time zone.
	 */
	public static String stampToDate(String s){
		if (s.length() == 10) {
			s = s + "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}
}
