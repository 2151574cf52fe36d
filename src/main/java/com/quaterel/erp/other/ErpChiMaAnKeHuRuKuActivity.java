/*
 * Shows outbound material rows grouped by customer and size for a chosen date range, in a table
 * whose columns scroll sideways together. initOther builds the adapter over datas, labels the
 * header and calls getData. getData sends the two date-button labels to HttpRequestUtil and parses
 * the "List" array into both datas and changeDatas. It then totals the rows and reapplies the
 * search text, which filters changeDatas into datas. Touch listeners pass mostly horizontal drags
 * to the header scroll view, whose scroll events each row's scroll view follows.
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

public class ErpChiMaAnKeHuRuKuActivity extends BaseActivity
{
	/**
	 * Rows the adapter displays; the same list object is refilled on each load or filter, so
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<ErpChuKuWuLiaoBean> datas = new ArrayList<>();
	/**
	 * Full, unfiltered result of the last request, used as the source whenever the search text
	 * changes.
	 */
	private List<ErpChuKuWuLiaoBean> changeDatas = new ArrayList<>();
	/**
	 * Receives a copy of the displayed rows at the start of each getData call.
	 */
	private List<ErpChuKuWuLiaoBean> sureDatas = new ArrayList<>();
	private Button btn_choose_date,btn_choose_date1,btn_select;
	private EditText et_search;
	/**
	 * Index 0 labels the sequence column; indexes 1 to 6 label tv1 to tv6 in the same order
	 * getView fills them.
	 */
	private String[] headStrings = { "", "材料名称", "尺寸","客户名称","电话", "条数", "数量" };
	/**
	 * One Calendar serves both date buttons, so the dialog for either button opens at whichever
	 * date was picked last.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/** 开单跳转过来的 */
	private boolean isFromKaidan = false;

	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	private TextView tvZ1,tvZ2,tvZ3;
	/**
	 * Set by the button that opened the dialog, so onDateSet knows which label receives the picked
	 * date.
	 */
	private boolean isStart = false;
	private int lastType = 2;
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
		setContentView(R.layout.activity_erp_chi_ma_na_ke_fu);
	}

	@Override
	protected void findViewById() {
		// When true, the touch listeners that link vertical list touches to horizontal header
		// scrolling are not installed (see setListener).
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		tvZ1 = (TextView) findViewById(R.id.tvZ1);
		tvZ2 = (TextView) findViewById(R.id.tvZ2);
		tvZ3 = (TextView) findViewById(R.id.tvZ3);
		btn_select = (Button) findViewById(R.id.btn_select);
		et_search = (EditText) findViewById(R.id.et_search);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = (View) findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The header reuses the row ViewHolder so setViewHolder gives header and rows identical
		// column widths; its horizontalScrollView stays null.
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
		// The adapter keeps a reference to datas itself, not a copy, which is why later
		// clear/addAll calls show up after a notify.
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
		// Rows hide these two columns in getView too, so header and row cells stay aligned.
		viewHolderHeader.tvTitle.setVisibility(View.GONE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);

		// Both buttons start at the current date, so the first request covers a single day.
		c = Calendar.getInstance();
		// Built once with day 1 as its initial date; each button calls updateDate before show, so
		// that initial value is never what the user sees.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DATE, dayOfMonth);
				if (isStart)
					btn_choose_date.setText(getStartDateStr());
				else
					btn_choose_date1.setText(getStartDateStr());
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

		// The labels must be set before getData, because the request reads its date range from the
		// button texts.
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Refilters on every edit, including when the box is cleared.
				filtterData(s.toString());
			}
		});
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		if (!isFromKaidan) {
			// Each view gets its own listener instance, but all of them share the activity's x, y,
			// downTimeMill and msg fields.
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		});

		btn_choose_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStart = true;
				// Moves the dialog to the last picked date before showing it.
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
				datePickerDialog.show();
			}
		});

		btn_choose_date1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
				datePickerDialog.show();
			}
		});
	}



	private void filtterData(String filter) {
		// Hands the full list, the search text and the displayed list to
		// ErpChuKuWuLiaoBean.filterByMaterialName, then redraws from datas.
		ErpChuKuWuLiaoBean.filterByMaterialName(changeDatas, filter, datas);
		adapter.notifyDataSetChanged();
	}

	private String getStartDateStr(){
		// Calendar.MONTH is zero-based, hence the +1; months and days under 10 get a leading zero,
		// e.g. month index 2 and day 7 become "-03-07".
		String startStr = c.get(Calendar.YEAR) + "-" +
				((c.get(Calendar.MONTH) + 1) > 9 ? ("" + (c.get(Calendar.MONTH) + 1)) : ("0" + (c.get(Calendar.MONTH) + 1)))
				+ "-" + (c.get(Calendar.DATE) > 9 ? (c.get(Calendar.DATE) + "") : "0" + c.get(Calendar.DATE));
		return startStr;
	}

	/**根据年 月 获取对应的月份 天数
	 */
	public int getDaysByYearMonth(int year, int month) {

		// Takes a 1-based month. Setting the day to 1 first keeps a month that is too short for
		// today's day from spilling into the next month. Rolling the day back by one then wraps
		// inside that month to its last day, e.g. month 2 of a non-leap year gives 28.
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	private ErpSalaryAdapter adapter;

	/**
	 * The displayed rows are copied and then cleared at once, so the table is empty until the
	 * response arrives or if it fails.
	 */
	private void getData() {
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		HttpRequestUtil.GetYhDetailCountLis(btn_choose_date.getText().toString(),btn_choose_date1.getText().toString() , "2","1",
				new HttpResponseHandler(this) {
					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- "
								+ httpParse.returnData);
						// If the response has no "List" key this stays empty, leaving the table
						// empty and all totals at zero.
						List<ErpChuKuWuLiaoBean> list = new ArrayList<ErpChuKuWuLiaoBean>();
						Gson gson = new Gson();
						try {
							JSONObject obj = new JSONObject(
									httpParse.returnData);
							if (obj.has("List"))
								list = gson
										.fromJson(obj.getString("List"),
												new TypeToken<List<ErpChuKuWuLiaoBean>>() {}
														.getType());
							datas.clear();
							changeDatas.clear();
							// Gson yields null when the "List" value is a JSON null, so the lists
							// are then left empty.
							if (list != null) {
								datas.addAll(list);
								changeDatas.addAll(list);
							}
							// Totals run over the full result, before the search filter is
							// reapplied, so they don't change when the user types.
							int totalSize = 0;
							BigDecimal quantitySum = BigDecimal.ZERO,jiner = BigDecimal.ZERO;
							for (int i = 0; i < datas.size(); i++) {
								if (!TextUtils.isEmpty(datas.get(i).getRsCount()))
									totalSize += Integer.valueOf(datas.get(i).getRsCount());
								if (!TextUtils.isEmpty(datas.get(i).getQuantity()))
									quantitySum = quantitySum.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getQuantity())));
								if (!TextUtils.isEmpty(datas.get(i).getJinE()))
									jiner = jiner.add(BigDecimal.valueOf(Double.valueOf(datas.get(i).getJinE())));
							}
							tvZ1.setText("总条数:" + totalSize);
							tvZ2.setText("总数量:" + quantitySum.toPlainString());
							tvZ3.setText("总金额:" + jiner.toPlainString());

							// Keeps the current search text in effect after a reload; datas ends
							// up filtered while changeDatas keeps every row.
							filtterData(et_search.getText().toString());
						} catch (JSONException e) {
							// If the body is not valid JSON, datas and changeDatas are not
							// refilled, so the table stays empty and the totals keep their old
							// text.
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
	 * Reads straight from the list it was given, so the activity's changes to datas show up after
	 * notifyDataSetChanged.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private List<ErpChuKuWuLiaoBean> datas;
		private Context context;

		public ErpSalaryAdapter(Context context, List<ErpChuKuWuLiaoBean> datas) {
			super();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// A null parent means layout params from the row XML root are not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_chimaankehu, null);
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
				// Runs only when a new row view is inflated; recycled views keep their listener,
				// so each row registers with the header's scroll view once.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The sequence number is the position plus one, so after filtering it counts the
			// visible rows, not the server rows.
			holder.tv_xuhao.setText("" + (position + 1));
			holder.tv1.setText(datas.get(position).getGMaterialNAME());
			holder.tv2.setText(datas.get(position).getSizename());
			holder.tv3.setText(datas.get(position).getGCustomername());
			holder.tv4.setText(datas.get(position).getGCustomerphone());
			holder.tv5.setText(datas.get(position).getRsCount());
			holder.tv6.setText(datas.get(position).getQuantity());
			holder.cbSelect.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Shared by the header and the rows so setViewHolder can size both the same way.
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv5;
		TextView tv4;
		TextView tv6;
	}

	private void setViewHolder(ViewHolder holder) {
		// Landscape: one width unit is a 15.4th of the screen. The sequence column gets 1 unit and
		// each of six data columns gets 2, so visible cells take 13 units; for a 1540 px screen
		// that is 100 + 6×200 = 1300 px.
		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);

			holder.tv_xuhao.setWidth(width);
			holder.cbSelect.setWidth(1 * width);
			holder.tvTitle.setWidth(1 * width);
			holder.tv1.setWidth(2 * width);
			holder.tv2.setWidth(2 * width);
			holder.tv3.setWidth(2 * width);
			holder.tv4.setWidth(2 * width);
			holder.tv5.setWidth(2 * width);
			holder.tv6.setWidth(2 * width);
		} else {
			// Portrait: visible cells take 0.1 + 6×0.2 = 1.3 screen widths, which is wider than
			// the screen, so rows rely on horizontal scrolling.
			int width = CommonUtils.getScreenWidth(mContext);

			holder.tv_xuhao.setWidth((int) (width * 0.1));
			holder.cbSelect.setWidth((int) (width * 0.1));
			holder.tvTitle.setWidth((int) (width * 0.1));
			holder.tv1.setWidth((int) (width * 0.2));
			holder.tv2.setWidth((int) (width * 0.2));
			holder.tv3.setWidth((int) (width * 0.2));
			holder.tv4.setWidth((int) (width * 0.2));
			holder.tv5.setWidth((int) (width * 0.2));
			holder.tv6.setWidth((int) (width * 0.2));
		}
	}


	/**
	 * Copies each header scroll offset onto one row's scroll view, keeping that row's columns
	 * under the header.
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
	}

	/**
	 * Reused by every isInViewZone call instead of allocating a Rect per check.
	 */
	private Rect mRect = null;

	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		} else {
			if (mRect == null) {
				mRect = new Rect();
			}
			// Only the drawing rect's size is used. Left and top are replaced by the view's screen
			// position and right and bottom are shifted by it, so the rect can be compared with
			// raw screen coordinates.
			view.getDrawingRect(mRect);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			mRect.left = location[0];
			mRect.top = location[1];
			mRect.right += location[0];
			mRect.bottom += location[1];
			Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
			return mRect.contains(x, y);
		}
	}
	/**
	 * Touch state from the last ACTION_DOWN, shared by all listener instances and read on the MOVE
	 * and UP that follow.
	 */
	private float x = 0, y = 0;
	private long downTimeMill;
	private int msg = 0;
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// DOWN records time and raw position and forwards to the header. MOVE is consumed and
			// forwarded when horizontal travel is at least the vertical travel. UP on the list
			// looks for a tap on a visible cell.
			switch (event.getAction()) {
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
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
					Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
					// Compares total travel since DOWN, e.g. down at (100,200) and now at
					// (130,210) gives 30 ≥ 10, so the move counts as horizontal.
					if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
						// 不在XY方向漂移过大时才算横向移动
						msg = 1;
					} else {
						msg = 0;
					}

					if (msg == 1) {
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(event);
						// Returning true stops the touched view from handling this move itself,
						// e.g. the list doesn't scroll vertically during a sideways drag.
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
					if (v == lv_table) {
						Log.e(Tag, Tag + " touch view == lv_table");
						// Only a press shorter than one second that moved under 50 px on each axis
						// counts as a tap.
						if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
							//单击事件 , 判断偏移不过大才算单品
							if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
								Log.e(Tag, Tag + " touch dif < 50");
								int firstVisPosition = lv_table.getFirstVisiblePosition();
								int lastVisPosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
								if (lastVisPosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// getChildAt takes indexes relative to the first visible row,
									// so the loop runs from 0 through the count of visible rows
									// minus one.
									for (int i = 0; i <= (lastVisPosition - firstVisPosition); i++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
										View itemView = lv_table.getChildAt(i);
										if (isInViewZone(itemView, (int) x, (int) y)) {
											//如果在item的可见区域
											//查找itemView中存在滚动区域(HorizontalScrollView)的view
											LinearLayout horizontalLinear = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
											//遍历
											for (int j = 0; j < horizontalLinear.getChildCount(); j++) {
												if (isInViewZone(horizontalLinear.getChildAt(j), (int) x, (int) y)) {
													Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
													// Returning true consumes the UP once the tap lands
													// inside a cell of the row's scroll container.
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
			}
			return false;
		}
	}


	public static String stampToDate(String time) {

		String newTime = time;
		// A 10-character value is treated as seconds and becomes milliseconds by appending three
		// zeros (×1000); other lengths are used as milliseconds.
		if (time.length() == 10) {
			newTime = time + "000";
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Throws NumberFormatException for non-numeric text; the date is then formatted in the
		// device's default time zone.
		long lt = new Long(newTime);
		Date date = new Date(lt);

		return simpleDateFormat.format(date);

	}
}
