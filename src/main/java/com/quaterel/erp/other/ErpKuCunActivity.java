/*
 * Shows a paged table of outbound stock orders for one store, filtered by a date range and a
 * customer, and lets the user open, delete or mark rows for printing. Once the store number is
 * known, the customer list is loaded into the spinner, and only then does initData fetch page 1.
 * Later pages are fetched whenever the list is scrolled to the bottom. Rows live in the shared
 * datas list, which the adapter renders and setNum totals. One touch listener syncs horizontal
 * scrolling between the header and the rows, and turns short taps into per-column actions.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.KuCun;
import com.quaterel.config.Config;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpKuCunActivity extends BaseActivity {

	private Button btn_add;
	private Button btn_search;
	private Button btn_start_date;
	private Button btn_end_date;
	private Spinner sp_customer;
	private TextView tv_all_num;
	private ListView lv_table;
	private View v_table_head;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private ViewHolder viewHolderHeader;
	private ErpKucunAdapter adapter;

	/**
	 * The adapter holds this same list object, so clearing or appending here followed by
	 * notifyDataSetChanged is how the table updates.
	 */
	private List<KuCun> datas = new ArrayList<KuCun>();
	private DatePickerDialog datePickerDialogStart;
	private DatePickerDialog datePickerDialogEnd;
	/**
	 * Captured once when the activity is built; it seeds the start picker with day 1 of the
	 * current month and the end picker with today.
	 */
	final Calendar c = Calendar.getInstance();
	/**
	 * Page number of the last request; -1 means a page came back empty or the server reported no
	 * data, which stops scroll-triggered loading.
	 */
	private int YS = 1;
	/**
	 * Blocks a second print request while one is pending; every handler callback for the request
	 * resets it.
	 */
	private boolean isPrinting = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_kucun);
	}

	@Override
	protected void findViewById() {
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_search =(Button) findViewById(R.id.btn_search);
		btn_start_date = (Button) findViewById(R.id.btn_start_date);
		btn_end_date = (Button) findViewById(R.id.btn_end_date);
		sp_customer = (Spinner) findViewById(R.id.sp_customer);
		tv_all_num = (TextView) findViewById(R.id.tv_all_num);
		
		//custom table（head view: v_table_head）
		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout)findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
		viewHolderHeader.tv1 = (TextView) findViewById(R.id.tv1);
		viewHolderHeader.tv2 = (TextView) findViewById(R.id.tv2);
		viewHolderHeader.tv3 = (TextView) findViewById(R.id.tv3);
		viewHolderHeader.tv4 = (TextView) findViewById(R.id.tv4);
		viewHolderHeader.tv5 = (TextView) findViewById(R.id.tv5);
		viewHolderHeader.tv6 = (TextView) findViewById(R.id.tv6);
		viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
		
		// Both fields read the same "gonghao" extra, so the store-number dialog in initOther
		// appears only when that extra is missing or empty.
		gonghao = getIntent().getStringExtra("gonghao");
		storeName = getIntent().getStringExtra("gonghao");
	}

	@Override
	protected void initOther() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpKucunAdapter(this, datas);
		lv_table.setAdapter(adapter);
		setViewHolder(viewHolderHeader);
		// Both date listeners ignore their arguments and read the date back from the picker
		// through getStartDateStr/getEndDateStr, then reload from page 1.
		datePickerDialogStart = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				btn_start_date.setText(getStartDateStr());
				initData(1);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		datePickerDialogEnd = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				btn_end_date.setText(getEndDateStr());
				initData(1);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		btn_start_date.setText(getStartDateStr());
		btn_end_date.setText(getEndDateStr());
		// Relies on findViewById having set storeName; without a store number, no customer list or
		// table data can be requested.
		if (TextUtils.isEmpty(storeName)) {
			EditDialog dialog = new EditDialog(mContext, "出货单界面", "请输入分店数字", new EditDialog.IListener() {

				@Override
				public void onResult(String data) {
					// The pattern allows zero or more digits, so "12" and an empty entry both
					// proceed to getCustomerData, while "a1" closes the activity.
					boolean isnum = Pattern.compile("[0-9]*").matcher(data).matches();
					if(isnum){
						storeName = data;
						getCustomerData();
					}else {
						finish();
					}
				}
			});
			dialog.edt_input_ip1.setInputType(InputType.TYPE_CLASS_NUMBER);
			dialog.show();
		}else {
			getCustomerData();
		}
	}

	@Override
	protected void setListener() {
		// Both views share one listener class, so a horizontal drag that starts on either the
		// header or the list is forwarded to the header scroll view.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean isBottom = firstVisibleItem + visibleItemCount == totalItemCount;// 判断是否滚动到底部
				// Example: page 1 fills the list, reaching the bottom calls initData(2); if page 2
				// is empty YS becomes -1 and further bottom hits do nothing.
				if (isBottom && YS > 0) {
					initData(YS + 1);
				}
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData(1);
			}
		});

		btn_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				datePickerDialogStart.show();
			}
		});

		btn_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				datePickerDialogEnd.show();
			}
		});

		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps until the previous request's handler clears the flag.
				if (isPrinting) {
					return;
				}
				isPrinting = true;
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				String idString = "";
				try {
					// Collects order numbers of rows toggled for printing as "A,B," with a
					// trailing comma; with nothing selected the ID string stays empty.
					for (int i = 0;i < datas.size();i ++) {
						if (datas.get(i).getisPrint() == 1) {
							idString = idString + datas.get(i).getDanHao() + ",";
						}
					}
					jsonObject.put("ORDERID", idString);
					if (!TextUtils.isEmpty("1"))
						jsonObject.put("KAISHIZHAHAO", "1");
					if (!TextUtils.isEmpty("1"))
						jsonObject.put("JIESHUZHAHAO", "1");
					if (!TextUtils.isEmpty("666"))
						jsonObject.put("DAYINCISHU", "666");
					jsonObject.put("GCID", "13000000000");
					jsonObject.put("date", CommonUtils.getTime());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
				// Success, Failure and onFinish all clear isPrinting, so the button works again
				// whatever the outcome.
				HttpRequestUtil.erpAddprintERWEIMA(jsonArray, new HttpResponseHandler(mContext) {
					@Override
					public void Success() {
						isPrinting = false;
						SingleToask.showMsg("打印出库单成功", mContext);
					}

					@Override
					public void Failure() {
						isPrinting = false;
					}

					@Override
					public void Start() {

					}

					// Also runs when the handler skips Success and Failure (bad or empty reply).
					@Override
					public void onFinish() {
						isPrinting = false;
					}
				}, "", "");
			}
		});
	}

	private String storeName;
	private JSONArray customerArraySourse;

	/**
	 * Must finish before initData can run, because initData returns early while
	 * customerArraySourse is null or empty and uses it to map the spinner position to a customer
	 * ID.
	 */
	private void getCustomerData() {
		HttpRequestUtil.getCustomer(storeName, new HttpResponseHandler(mContext) {
			@Override
			public void Success() {
				try {
					JSONObject json = new JSONObject(httpParse.returnData);
					// optJSONArray yields null when the key is absent, which setSpinner and
					// initData both treat as no customers.
					customerArraySourse = json.optJSONArray("CustomerList");
					setSpinner();
					initData(1);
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

	private List<String> spinnerContents = new ArrayList<>();

	/**
	 * Spinner positions 0..n-1 match customerArraySourse indexes; the extra entry appended at the
	 * end has no matching JSON object.
	 */
	private void setSpinner() {
		sp_customer.setAdapter(null);
		spinnerContents.clear();
		if (customerArraySourse == null) {
			return;
		}
		for (int i = 0; i < customerArraySourse.length(); i++) {
			try {
				JSONObject object = customerArraySourse.getJSONObject(i);
				String customerName = object.optString("Name");
				spinnerContents.add(customerName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 添加一个默认项：全部
		spinnerContents.add("");
		TextAdapter adapter = new TextAdapter(mContext, spinnerContents);
		sp_customer.setAdapter(adapter);
	}

	/**
	 * DatePicker months are 0-based, so month index 2 becomes "03"; days below 10 are zero-padded
	 * the same way, e.g. 7 becomes "07".
	 */
	private String getStartDateStr() {
		// 设置起始时间
		String timeMonth = "" + datePickerDialogStart.getDatePicker().getYear();
		timeMonth += "-" + (datePickerDialogStart.getDatePicker().getMonth() + 1 > 9 ? "" + +(datePickerDialogStart.getDatePicker().getMonth() + 1) : "0" + +(datePickerDialogStart.getDatePicker().getMonth() + 1));
		timeMonth += "-" + (datePickerDialogStart.getDatePicker().getDayOfMonth() > 9 ? "" + datePickerDialogStart.getDatePicker().getDayOfMonth() : "0" + datePickerDialogStart.getDatePicker().getDayOfMonth());
		return timeMonth;
	}

	private String getEndDateStr() {
		// 设置结束时间
		String timeMonth = "" + datePickerDialogEnd.getDatePicker().getYear();
		timeMonth += "-" + (datePickerDialogEnd.getDatePicker().getMonth() + 1 > 9 ? "" + +(datePickerDialogEnd.getDatePicker().getMonth() + 1) : "0" + +(datePickerDialogEnd.getDatePicker().getMonth() + 1));
		timeMonth += "-" + (datePickerDialogEnd.getDatePicker().getDayOfMonth() > 9 ? "" + datePickerDialogEnd.getDatePicker().getDayOfMonth() : "0" + datePickerDialogEnd.getDatePicker().getDayOfMonth());
		return timeMonth;
	}

	private boolean loading = false;
	private String gonghao;

	/**
	 * Fetches one page of orders; yeshu 1 replaces the table, any higher page appends to it.
	 */
	private void initData(final int yeshu) {
		// Only one request at a time; a call made while loading is dropped and does not change YS.
		if (loading) {
			return;
		}
		// YS is updated before the customer check, so a call with no customers still records the
		// requested page.
		this.YS = yeshu;
		if (customerArraySourse == null || customerArraySourse.length() == 0) {
			return;
		}
		String customerID = "";
		try {
			// Choosing the trailing empty spinner entry makes getJSONObject throw; the exception
			// is swallowed and customerID stays "", so the request carries no customer filter.
			customerID = customerArraySourse.getJSONObject(sp_customer.getSelectedItemPosition()).getString("ID");
		} catch (JSONException e) {
		}
		loading = true;
		HttpRequestUtil.erpGetChuKuList(getStartDateStr(), getEndDateStr(), customerID, YS, storeName, new HttpResponseHandler(mContext) {
			@Override
			public void Success() {

				loading = false;
				Gson gson = new Gson();
				JSONObject json;
				try {
					json = new JSONObject(httpParse.returnData);
					List<KuCun> gzds = new ArrayList<>();
					if (json.has("ChuKuList")) {
						gzds = gson.fromJson(json.getString("ChuKuList"), new TypeToken<List<KuCun>>() {
						}.getType());
					}
					// A fresh search clears old rows only once a reply arrives, so the previous
					// rows stay visible until then.
					if (YS == 1) {
						datas.clear();
					}
					if (gzds.size() == 0) {// 没有更多数据，就不再查询了
						YS = -1;
					}
					List<KuCun> listNew = new ArrayList<>();
					for (int i = 0; i < gzds.size(); i++) {
						KuCun kc = gzds.get(i);
						// Every fetched row starts unselected for printing, including rows on
						// appended pages.
						kc.isPrint = 0;
						System.out.println("kuncun=======" + kc.KeHuID);
						listNew.add(kc);
					}
					if (gzds != null) {
						datas.addAll(listNew);
					}
					adapter.notifyDataSetChanged();
					setNum();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {
				// A status of "0" or the no-matching-data message is treated as the end of the
				// data; other failures leave YS unchanged so the same page can be retried.
				if ("0".equals(httpParse.Status) || "没有匹配条件的数据".equals(httpParse.Msg)) {
					YS = -1;
				}
				loading = false;
			}

			@Override
			public void Start() {
			}
		});
	}

	/**
	 * Sums ShuLiang over all loaded rows into a long; values that fail to parse are skipped, e.g.
	 * "3", "x", "5" gives 8.
	 */
	private void setNum() {
		if (datas == null) {
			tv_all_num.setText("0");
			return;
		}
		long total = 0;
		for (int j = 0; j < datas.size(); j++) {
			try {
				total += Integer.parseInt(datas.get(j).ShuLiang);
			} catch (Exception e) {
			}
		}
		tv_all_num.setText("" + total);
	}

	/**
	 * Serves both the header and each row, so their columns line up. The width fractions add up to
	 * 1.3 screen widths, e.g. 1404 px on a 1080 px screen, which is why the rows scroll
	 * horizontally.
	 */
	private void setViewHolder(ViewHolder vh) {
		if (CommonUtils.isLandscape(mContext)) {
			vh.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
		} else {
			vh.ly_item_parent.getLayoutParams().height = (int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
		}

		int screenWidth = CommonUtils.getScreenWidth(mContext);
		vh.tv1.setWidth((int) (screenWidth * 0.1));
		vh.tv2.setWidth((int) (screenWidth * 0.2));
		vh.tv3.setWidth((int) (screenWidth * 0.2));
		vh.tv4.setWidth((int) (screenWidth * 0.15));
		vh.tv5.setWidth((int) (screenWidth * 0.15));
		vh.tv6.setWidth((int) (screenWidth * 0.2));
		vh.tv7.setWidth((int) (screenWidth * 0.3));
	}

	/**
	 * Registered on the header scroll view for each inflated row, so scrolling the header moves
	 * that row's scroll view to the same offset.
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
	 * getItemId returns the position, and each row shows seven columns taken from the KuCun
	 * fields.
	 */
	public class ErpKucunAdapter extends BaseAdapter {
		private Context context;
		private List<KuCun> datas;

		public ErpKucunAdapter(Context c, List<KuCun> datas) {
			context = c;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public KuCun getItem(int position) {
			return datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_kucun, null);
				viewHolder = new ViewHolder();
				viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
				viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
				viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
				// A listener is registered only when a row view is inflated; recycled views keep
				// the one they already have.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			System.out.println("kucun=======" + datas.get(position).isPrint);
			// Blue marks rows toggled for printing, white marks the rest.
			viewHolder.tv1.setBackgroundColor(datas.get(position).getisPrint() == 0?Color.WHITE:Color.BLUE);
			viewHolder.tv1.setText("" + datas.get(position).xH);
			if (TextUtils.isEmpty(datas.get(position).DanHao)) {
				viewHolder.tv2.setText("");
			} else {
				viewHolder.tv2.setText("" + datas.get(position).DanHao);
			}
			viewHolder.tv3.setText("" + datas.get(position).KeHuMing);
			viewHolder.tv4.setText("" + datas.get(position).ShuLiang);

			viewHolder.tv5.setText("" + datas.get(position).JinE);
			// Splits the timestamp at its space so the date and the time sit on separate lines.
			viewHolder.tv6.setText("" + datas.get(position).ShiJian.replace(" ", "\n"));
			if (TextUtils.isEmpty(datas.get(position).BeiZhu)) {
				viewHolder.tv7.setText("");
			} else {
				viewHolder.tv7.setText("" + datas.get(position).BeiZhu);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * On ACTION_DOWN it stores the raw screen position and time. On ACTION_MOVE it forwards
	 * horizontal drags to the header. On ACTION_UP it treats a short, still touch on the list as a
	 * tap on a cell.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 当手指按下的时候
				downTimeMill = System.currentTimeMillis();
				// msg is 1 while the gesture moves more horizontally than vertically; horizontal
				// moves are consumed so the list does not also scroll.
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				// 执行了同步
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}

				if (msg == 1) {
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// A tap counts only if it is on the list, lasts under 1000 ms, and moves less than
				// 50 px on each axis; anything else falls through to normal handling.
				if (v != lv_table || System.currentTimeMillis() - downTimeMill >= 1000 || Math.abs(x - event.getRawX()) >= 50 || Math.abs(y - event.getRawY()) >= 50) {
					return false;
				}
				int first = lv_table.getFirstVisiblePosition();
				int last = lv_table.getLastVisiblePosition();
				if (last < 0) {
					return false;
				}

				// Child index i counts from the first visible row, so the data index is i + first;
				// the ACTION_DOWN coordinates are used for the hit test.
				for (int i = 0; i <= last - first; i++) {
					View item = lv_table.getChildAt(i);
					if (!isInViewZone(item, (int)x, (int)y)) {
						continue;
					}
					// j is the child index inside the row's scrolling container, and only indexes
					// 1, 3 and 9 have actions.
					LinearLayout llBase = (LinearLayout) item.findViewById(R.id.horizontalScrollView_containter);
					for (int j = 0; j < llBase.getChildCount(); j++) {
						if (isInViewZone(llBase.getChildAt(j), (int) x, (int)y)) {
							Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
							int targetPos = i + first;
							// Column 1 opens ErpScan2Activity with the order number in the
							// "bianhao" extra.
							if (j == 1) {
								Intent serachIntent = new Intent(mContext, ErpScan2Activity.class);
								serachIntent.putExtra("bianhao", datas.get(targetPos).DanHao);
								startActivity(serachIntent);
							} else if (j == 3) {
								// Column 3 asks for confirmation, using the header's second column
								// title in the message, then deletes that order.
								DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除" + viewHolderHeader.tv2.getText() + datas.get(targetPos).getDanHao() + "?", new DialogWithYesOrNoUtils.DialogCallBack() {

									@Override
									public void onCommit() {
										HttpRequestUtil.erpDelyaohuodan3(datas.get(targetPos).getDanHao(), new HttpResponseHandler(mContext) {
											@Override
											public void Success() {
												SingleToask.showMsg("删除" + viewHolderHeader.tv2.getText() + "成功", mContext);
												// Reloads from page 1 so the deleted order
												// disappears and the total is recomputed.
												initData(1);
											}
											@Override
											public void Failure() {
											}
											@Override
											public void Start() {
											}
										});
									}

									@Override
									public void onCancle() {
									}
								});
							} else if (j == 9) {// 切换打印选中状态
								// Column 9 toggles the print flag that btn_add reads and that
								// tv1's background colour shows.
								if(datas.get(targetPos).getisPrint() == 0) {
								datas.get(targetPos).setIsPrint(1);
								} else {
								datas.get(targetPos).setIsPrint(0);
								}
								adapter.notifyDataSetChanged();
							}
							// Any hit on a cell consumes the event, even in columns that have no
							// action.
							return true;
						}
					}
				}

				break;
			}
			}
			return false;
		}
	}

	private class ViewHolder {
		LinearLayout ly_item_parent;
		MyHScrollView horizontalScrollView;
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	}

	/**
	 * Gesture state shared across the events of one touch; mRect is reused by isInViewZone to
	 * avoid allocating on each test.
	 */
	private float x = 0, y = 0;
	private int msg = 0;
	private Rect mRect = null;
	private long downTimeMill;

	/**
	 * Turns a view's bounds into screen coordinates so they can be compared with getRawX/getRawY
	 * values.
	 */
	private boolean isInViewZone(View view, int inViewX, int inViewY) {
		if(view == null) {
			Log.e(Tag,Tag+" isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// getDrawingRect gives local bounds, which may include the view's scroll offset. Left and
		// top are replaced with the on-screen position, and right and bottom are shifted by it,
		// e.g. (0,0,200,50) at (30,400) becomes (30,400,230,450).
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag,Tag+" isInViewZone x="+ inViewX+"--y="+ inViewY+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
		return mRect.contains(inViewX,inViewY);
	}
}
