/*
 * Android screen that lists outbound material rows per customer and size in a table whose columns
 * scroll sideways together with a fixed header. initOther sets both date buttons to today and
 * calls getData. getData sends the two button dates to HttpRequestUtil, parses the "List" array
 * into changeDatas (all rows) and datas (rows on screen), and fills the three total labels. Each
 * search edit calls filtterData, which rebuilds datas from changeDatas. Each inflated row's scroll
 * view follows the header's scroll position, and a touch listener sends mostly-horizontal drags to
 * the header scroll view.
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

public class ErpChiMaAnKeHuActivity extends BaseActivity
{
	private ListView lv_table;
	private LinearLayout horizontalScrollView_containter_head;
	private MyHScrollView horizontalScrollVie_head;
	private View v_table_head;
	private Button btn_choose_date, btn_choose_date1, btn_select;
	/**
	 * Rows the adapter shows; the adapter holds this same list object, so it is only ever cleared
	 * and refilled, never reassigned.
	 */
	private List<ErpChuKuWuLiaoBean> datas = new ArrayList<ErpChuKuWuLiaoBean>();
	/**
	 * Every row from the last successful response, kept so that each search filters from the full
	 * set rather than from an earlier filtered result.
	 */
	private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<ErpChuKuWuLiaoBean>();
	/**
	 * Receives the rows that were on screen at the start of each getData call.
	 */
	private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<ErpChuKuWuLiaoBean>();
	
	/**
	 * Index 0 is the blank header for the row-number column; indexes 1 to 6 fill tv1 to tv6 in the
	 * same order.
	 */
	private String[] headStrings = new String[] { "","材料名称", "尺寸", "客户名称", "电话","条数", "数量" };
	private ErpSalaryAdapter adapter;
	private EditText et_search;
	private DatePickerDialog datePickerDialog;// 时间控件
	/**
	 * Shared by both date buttons: it holds whichever date was picked last, and the dialog always
	 * opens on that date.
	 */
	private Calendar c;// 用来存储系统时间
	/**
	 * Set by the button that opened the dialog, so onDateSet knows which button gets the picked
	 * date.
	 */
	private boolean isStart = false;// 判断选择时间的类型
	
	private TextView tvZ1,tvZ2,tvZ3;
	
	private int lastType = 2;
	private boolean isLoading = false;
	/**
	 * Header row built from the activity's own views, so setViewHolder can give it the same column
	 * widths as the list rows.
	 */
	private ViewHolder viewHolderHeader;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_chi_ma_na_ke_fu);
	}
	private boolean isFromKaidan = false;
	@Override
	protected void findViewById() {
		
		// When the extra is true, setListener installs no touch listeners that forward gestures to
		// the header.
		isFromKaidan  = getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_select = (Button) findViewById(R.id.btn_select);
		et_search = (EditText) findViewById(R.id.et_search);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		// ............表头布局.............
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);

		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);

		v_table_head = findViewById(R.id.v_table_head);

		lv_table = (ListView) findViewById(R.id.lv_table);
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
	}

	@Override
	protected void initOther() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		setTitle("按客户尺码统计出库物料");
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		// Column widths are applied to the header before its texts are set.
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
		c = Calendar.getInstance();// 获取日历实例
		// The initial day of 1 never shows, because each date button calls updateDate with c's
		// date before show.
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker picker, int year, int month,
							int dayOfMonth) {
						c.set(Calendar.YEAR, year);
						c.set(Calendar.MONTH, month);
						c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						if (isStart) {
							btn_choose_date.setText(getStartDateStr());
						} else {
							btn_choose_date1.setText(getStartDateStr());
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		// getData reads its date range from these button texts, so they must hold today's date
		// before it runs.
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
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Runs after every edit, including the one that empties the field; an empty filter
				// is passed on as is.
				filtterData(editable.toString());
			}
		});
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getData();
			}
		});

		// The header strip, the list body and the header scroll view all get their own listener
		// instance, but all three share the downTimeMill, x, y and msg fields.
		if (!isFromKaidan) {
			// 若要监听表头的滑动事件，则直接用下面的代码
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			// 若要监听表体的滑动事件，则直接用下面的代码
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

				
			}
		});

		btn_choose_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Marks the start-date button as the target of the next picked date.
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Marks the second date button as the target of the next picked date.
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

	}

	/**
	 * Hands changeDatas, the filter text and datas to ErpChuKuWuLiaoBean.filterByMaterialName,
	 * then redraws the list.
	 */
	private void filtterData(String filter) {
		ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds yyyy-MM-dd from c and zero-pads month and day. Example: month index 8 and day 7 give
	 * "09" and "07", and month index 9 gives "10" with no padding.
	 */
	private String getStartDateStr() {
		String dateStr = "";

		dateStr = c.get(Calendar.YEAR) + "";
		dateStr += "-"
				+ (c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1)
						+ "" : "0" + (c.get(Calendar.MONTH) + 1));
		dateStr += "-"
				+ (c.get(Calendar.DAY_OF_MONTH) > 9 ? c
						.get(Calendar.DAY_OF_MONTH) + "" : "0"
						+ c.get(Calendar.DAY_OF_MONTH));

		return dateStr;
	}

	/**
	 * Row adapter that reads from the same list object as the activity's datas field, so changes
	 * made there show after notifyDataSetChanged.
	 */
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_chimaankehu, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao = (TextView) convertView
						.findViewById(R.id.tv_xuhao);
				holder.cbSelect = (CheckBox) convertView
						.findViewById(R.id.cbSelect);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
				holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
				
				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								holder.horizontalScrollView));

				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row number shown is 1-based.
			holder.tv_xuhao.setText(""+(position+1));
			// Bean values go into the cells as strings, unchanged.
			holder.tv1.setText(datas.get(position)
					.getGMaterialNAME());
			holder.tv2.setText(datas.get(position)
					.getSizename());
			holder.tv3.setText(datas.get(position)
					.getGCustomername());
			holder.tv4.setText(datas.get(position)
					.getGCustomerphone());
			holder.tv5.setText(datas.get(position)
					.getRsCount());
			holder.tv6.setText(datas.get(position)
					.getQuantity());
			holder.cbSelect.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);

			return convertView;
		}
	}

	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao, tvTitle, tv1, tv2, tv3, tv4,tv5,tv6;
		CheckBox cbSelect;
	}

	/**
	 * Copies each header scroll position (l, t) onto one row's scroll view with smoothScrollTo,
	 * which keeps that row's columns lined up with the header.
	 */
	private class OnScrollChangedListenerImp implements
			MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};
	/**
	 * Time and screen position of the last ACTION_DOWN, used in later MOVE and UP events to
	 * measure how far and how long the finger moved.
	 */
	private long downTimeMill;
	private float x = 0, y = 0;
	// 记录是否滑动的变量，用于判断 标题和左边 的滑动跳转
	private int msg = 0;

	private class ListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// DOWN records the start point and forwards the event to the header scroll view. MOVE
			// compares horizontal and vertical distance from that point. If horizontal is at least
			// vertical, the header gets the event and it is consumed. Example: dx 30 and dy 10
			// send it to the header, and a tie also counts as horizontal. Otherwise the method
			// returns false and the list scrolls vertically.
			int action = event.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event
						.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == " + 1);
					horizontalScrollVie_head.onTouchEvent(event);

					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				// A tap counts only on the list: under 1000 ms and less than 50 px of movement on
				// each axis.
				if (view == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");
					long upTimeMill = System.currentTimeMillis();
					if ((upTimeMill - downTimeMill) < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
						if (Math.abs(x - event.getRawX()) < 50
								&& Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch dif < 50");
							int firstVisPosition = lv_table
									.getFirstVisiblePosition();
							int lastVisPosition = lv_table
									.getLastVisiblePosition();

							Log.e(Tag, Tag + " touch firstVisPosition = "
									+ firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = "
									+ lastVisPosition);

							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");

								// getChildAt indexes visible children from 0, so the loop runs
								// over lastVisPosition minus firstVisPosition plus one children.
								for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
									Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
									View lvViewItem = lv_table.getChildAt(i);

									// Hit tests use the ACTION_DOWN point, not the point where the
									// finger lifted.
									if (isInViewZone(lvViewItem, (int) x, (int) y)) {
										LinearLayout parentHost = (LinearLayout) lvViewItem
												.findViewById(R.id.horizontalScrollView_containter);
										for (int k = 0; k < parentHost.getChildCount(); k++) {
											View viewItem = parentHost
													.getChildAt(k);
											if (isInViewZone(viewItem, (int) x,
													(int) y)) {
												Log.e(Tag, Tag+" touch find target--"+i+":"+k);
												// Consumes the tap once a cell under the finger is
												// found; any other tap returns false.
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

			}

			return false;
		}
	}

	// 是否在一个区域内
	private Rect mRect = null;

	/**
	 * Puts the view's bounds into screen coordinates: getDrawingRect gives the local size, left
	 * and top become the on-screen position, and right and bottom are moved by the same amount.
	 * Example: a 200x80 view at screen point (100,300) gives 100,300,300,380, and (150,320) is
	 * inside. Rect.contains excludes the right and bottom edges.
	 */
	private boolean isInViewZone(View v, int x, int y) {
		if (v == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		v.getDrawingRect(mRect);
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--"
				+ mRect.left + ":" + mRect.top + ":" + mRect.right + ":"
				+ mRect.bottom);
		return mRect.contains(x, y);
	}

	/**
	 * Clears the table and redraws it before the request, so old rows vanish while the request
	 * runs. The two button dates go in as the range, together with the fixed arguments "2" and "".
	 */
	private void getData() {
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		HttpRequestUtil.GetYhDetailCountLis(
				btn_choose_date.getText().toString(), btn_choose_date1
						.getText().toString(), "2","", new HttpResponseHandler(this) {
					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- "
								+ httpParse.returnData);
						Gson gson = new Gson();
						JSONObject resultObj = null;
						try {
							resultObj = new JSONObject(httpParse.returnData);
							// This local list hides the datas field, so the field is written
							// through ErpChiMaAnKeHuActivity.this.
							List<ErpChuKuWuLiaoBean> datas = new ArrayList<ErpChuKuWuLiaoBean>();

							

								// With no "List" key the local list stays empty, so the table is
								// cleared and all three totals show zero.
								if (resultObj.has("List"))
									datas = gson.fromJson(
											resultObj.getString("List"),
											new TypeToken<List<ErpChuKuWuLiaoBean>>() {
											}.getType());

							ErpChiMaAnKeHuActivity.this.datas.clear();
							changeDatas.clear();
							if (datas != null) {
								ErpChiMaAnKeHuActivity.this.datas.addAll(datas);
								changeDatas.addAll(datas);
							}
							// Totals are taken over every parsed row, not only the filtered ones.
							// Row counts are summed as int, and quantity and amount as BigDecimal
							// parsed through Double; blank fields are skipped. Example: RsCount
							// "3", "" and "2" give 5, and Quantity "1.5" and "2" give 3.5. Only
							// JSONException is caught here.
							BigDecimal 	tongZJE = BigDecimal.ZERO;
							BigDecimal tongZNum=BigDecimal.ZERO;
							int tongZiRoom = 0;
							for (int i = 0; i < ErpChiMaAnKeHuActivity.this.datas
									.size(); i++) {
								if (!TextUtils.isEmpty(ErpChiMaAnKeHuActivity.this.datas.get(i).getRsCount())) {
									tongZiRoom += Integer.valueOf(ErpChiMaAnKeHuActivity.this.datas.get(i).getRsCount());
								}
								if (!TextUtils.isEmpty(ErpChiMaAnKeHuActivity.this.datas.get(i).getQuantity())) {
									tongZNum = tongZNum.add(BigDecimal.valueOf(Double.valueOf(ErpChiMaAnKeHuActivity.this.datas.get(i).getQuantity())));
								}
								if (!TextUtils.isEmpty(ErpChiMaAnKeHuActivity.this.datas.get(i).getJinE())) {
									tongZJE = tongZJE.add(BigDecimal.valueOf(Double.valueOf(ErpChiMaAnKeHuActivity.this.datas.get(i).getJinE())));
								}
							}
							// The amount total comes from getJinE, which has no column in the
							// table.
							tvZ1.setText("总条数:"+tongZiRoom);
							tvZ2.setText("总数量:"+tongZNum.toPlainString());
							tvZ3.setText("总金额:"+tongZJE.toPlainString());
							// Reapplies the current search text, so a filter typed before the
							// reload still holds afterward.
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

	// 设置明细列表显示大小的方法
	private void setViewHolder(ViewHolder holder) {
		if (CommonUtils.isLandscape(mContext)) {
			int landWidth = (int) (CommonUtils.getScreenWidth(mContext) /15.4);
			holder.tv_xuhao.setWidth(landWidth);
			holder.cbSelect.setWidth(landWidth * 1);
			holder.tvTitle.setWidth(landWidth * 1);
			holder.tv1.setWidth(landWidth * 2);
			holder.tv2.setWidth(landWidth * 2);
			holder.tv3.setWidth(landWidth * 2);
			holder.tv4.setWidth(landWidth * 2);
			holder.tv5.setWidth(landWidth * 2);
			holder.tv6.setWidth(landWidth * 2);
		} else {
			int portWidth = CommonUtils.getScreenWidth(mContext);
			holder.tv_xuhao.setWidth((int) (portWidth * 0.1));
			holder.cbSelect.setWidth((int) (portWidth * 0.1));
			holder.tvTitle.setWidth((int) (portWidth * 0.1));
			holder.tv1.setWidth((int) (portWidth * 0.2));
			holder.tv2.setWidth((int) (portWidth * 0.2));
			holder.tv3.setWidth((int) (portWidth * 0.2));
			holder.tv4.setWidth((int) (portWidth * 0.2));
			holder.tv5.setWidth((int) (portWidth * 0.2));
			holder.tv6.setWidth((int) (portWidth * 0.2));
		}
	}

	/**
	 * Takes a 1-based month, moves to day 1, then rolls DATE back by one. roll wraps within the
	 * same month, which lands on its last day. Example: February of a leap year gives 29.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * A 10-character string is treated as seconds and padded with "000" to milliseconds; any other
	 * length is used as milliseconds directly. Example: "1000000000" becomes "1000000000000". The
	 * result is formatted as yyyy-MM-dd in the default time zone, and a string that is not a
	 * number makes new Long throw NumberFormatException.
	 */
	public static String stampToDate(String s) {
		if (s.length() == 10) {
			s = s + "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}

	
}
