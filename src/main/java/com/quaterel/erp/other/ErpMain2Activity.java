/*
 * Shows a paged, sideways-scrolling table of order rows fetched from the server for a date range
 * and search text, and turns taps on single cells into detail screens, dialogs and remark updates.
 * initData builds each query from the calendar field c and the two date buttons; its response
 * handler refills datas, mirrors it into dataOld and refreshes the adapter. onScroll asks for the
 * next page by raising YS until a page comes back empty. A touch listener on both the header and
 * the list sends sideways drags to the header scroll view, which moves every row's scroll view
 * through registered listeners, and resolves short taps to a row position and a cell index.
 * Tapping the header's first cell switches isChange between the flat list and a grouped view that
 * hebing1 builds from dataOld by summing the counts of rows with the same style category, and a
 * successful remark save reloads the first page.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.bean.other.Goods;
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.erp.other.edit.ErpProduceActivity;
import com.quaterel.event.DaFeiDataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.Encoding;
import com.quaterel.utils.Logger;
import com.quaterel.wieght.DialogErpPhone;
import com.quaterel.wieght.ErpOrderDetailDialog;
import com.quaterel.wieght.ErpOrderDialog;
import com.quaterel.wieght.ErpOrderDialog4;
import com.quaterel.wieght.ErpPrintDialog;
import com.quaterel.wieght.ErpStyleList4Dialog;
import com.quaterel.wieght.MyHScrollView;
import com.quaterel.wieght.RemarkDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields that initOther and setListener use, such as viewHolderHeader, the date buttons and
 * queryBtn, are assigned in findViewById, so that hook has to run before them.
 */
public class ErpMain2Activity extends BaseActivity {
	/**
	 * Bound to lv_table and built on the datas list object itself, so rows change on screen only
	 * after datas is changed in place and notifyDataSetChanged is called.
	 */
	private ErpMainAdapter adapter;
	private TextView tv_banchengping,tv_zongshu,choseYearBtn,choseMonthBtn;
	private Button tv_tips,btn_cur_month,btn_salary,tv_endTime,tv_startTime,erpInputsheet,lastMonthBtn,queryBtn, copyBtn;
	/**
	 * Type extra sent with every page query and forwarded to ErpPatternActivity; it is parsed as
	 * an integer, and the value 3 switches the header labels and adds a total lookup to one cell.
	 */
	private String leixing;
	private EditText et1;
	private ListView lv_table;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	/**
	 * One picker serves both the start and the end button; isEnd decides which button receives the
	 * picked date.
	 */
	private DatePickerDialog datePickerDialog2;
	private boolean isEnd;
	/**
	 * name and orderno are read from the extras only when isAll is set and are only forwarded to
	 * ErpPatternActivity.
	 */
	private String name;
	private String orderno;

	/**
	 * Tapping this view opens DialogErpPhone, and its OK reloads the first page.
	 */
	private View ly_erp_phone;

	@Override
	protected void loadViewLayout() {
		// Both layouts must contain every id looked up in findViewById; a missing one yields null
		// and the later setText or setOnClickListener call throws.
		if (CommonUtils.isLandscape(mContext)) {
			setContentView(R.layout.activity_erp_main_landspace);
		} else {
			setContentView(R.layout.activity_erp_main);
		}
	}
	
	/**
	 * Looks up the header row's cells in the activity layout under the same ids the list items
	 * use, so setViewHolder can give header and rows the same column widths; the year and month
	 * labels start from c, which holds the creation time.
	 */
	@Override
	protected void findViewById() {
		tv_banchengping = (TextView) findViewById(R.id.tv_banchengping);
		
		tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
		
		tv_tips = (Button) findViewById(R.id.tv_tips);
		btn_cur_month = (Button) findViewById(R.id.btn_cur_month);

		choseYearBtn = (TextView) findViewById(R.id.date);
		choseMonthBtn = (TextView) findViewById(R.id.month);
		choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c,"yyyy"));
		choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c,"MM"));

		erpInputsheet = (Button) findViewById(R.id.erpInputsheet);
		lastMonthBtn = (Button) findViewById(R.id.shangyue);
		et1 = (EditText) findViewById(R.id.EditText1);
		queryBtn = (Button) findViewById(R.id.query);
		copyBtn = (Button) findViewById(R.id.copy);
		btn_salary = (Button) findViewById(R.id.btn_salary);
		tv_startTime = (Button) findViewById(R.id.tv_startTime);
		tv_endTime = (Button) findViewById(R.id.tv_endTime);
		
		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		
		lv_table = (ListView) findViewById(R.id.lv_table);
		
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.horizontalScrollView= (MyHScrollView) findViewById(R.id.horizontalScrollView);
		viewHolderHeader.ly_item_parent = (LinearLayout) findViewById(R.id.ly_item_parent);
		viewHolderHeader.xh = (TextView)findViewById(R.id.xh);
		viewHolderHeader.orderNo = (TextView)findViewById(R.id.orderNo);
		viewHolderHeader.categoryName = (TextView)findViewById(R.id.categoryName);
		viewHolderHeader.zaShu= (TextView)findViewById(R.id.zaShu);
		viewHolderHeader.quantity= (TextView)findViewById(R.id.quantity);
		viewHolderHeader.cuttingTime= (TextView)findViewById(R.id.cuttingTime);
		viewHolderHeader.remark1= (TextView)findViewById(R.id.remark1);
		viewHolderHeader.remark2= (TextView)findViewById(R.id.remark2);
		viewHolderHeader.remark3 = (TextView)findViewById(R.id.remark3);
		viewHolderHeader.remark4= (TextView)findViewById(R.id.remark4);
		viewHolderHeader.remark5= (TextView)findViewById(R.id.remark5);
		viewHolderHeader.remark6= (TextView)findViewById(R.id.remark6);
		ly_erp_phone = (View) findViewById(R.id.ly_erp_phone);
		// getData fetches the style list, and a picked style becomes the search text of a new
		// query.
		btn_cur_month.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getData();
					}
				});
		// Switches between the flat list ("1") and the grouped view ("2"). When isChange is "3",
		// after a group was opened, neither branch matches and hebing1("3") takes its restore
		// path, showing the grouped rows again and setting "2".
		viewHolderHeader.xh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isChange.equals("1")) {
					isChange = "2";
				} else if (isChange.equals("2")) {
					isChange = "1";
				}
				hebing1(isChange);
			}
		});
	}

	/**
	 * Reads the launch extras, wires the adapter, sets the header labels and the first date range,
	 * then starts the first load. leixing must be a numeric string, because Integer.parseInt
	 * throws on null or other text.
	 */
	@Override
	protected void initOther() {
		// Cleared so that reSetAtentionGongxu rebuilds the stored procedure lists once, on this
		// screen's first successful load.
		Config.hasInitGongxu = false;
		tv_endTime.setOnClickListener(this);
		tv_startTime.setOnClickListener(this);
		isJIhua = getIntent().getBooleanExtra("isJihua", false);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter receives the datas list itself, not a copy; later loads have to change that
		// list with clear and addAll rather than assign a new one.
		adapter = new ErpMainAdapter(this, datas);
		lv_table.setAdapter(adapter);
		setViewHolder(viewHolderHeader);
		Intent intent = getIntent();
		leixing = intent.getStringExtra("leixing");
		isAll = intent.getBooleanExtra("isAll", false);
		// isDaFei puts the kuanming extra into the search box, so the first query already filters
		// by it.
		boolean isDaFei = getIntent().getBooleanExtra("isDaFei", false);
		if(isDaFei){
			String kuanming = getIntent().getStringExtra("kuanming");
			et1.setText(kuanming);
		}
		// The two label sets differ only in their sixth entry; isJIhua is checked second, so its
		// labels win when both apply.
		if(Integer.parseInt(leixing)==3){
			headStrings = new String[]{"记床", "订单名+颜色", "款", "记扎", "打印", "进度", "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6"};
		}
		if(isJIhua){
			headStrings = new String[]{"记床", "订单名+颜色", "款", "记扎", "打印", "裁床", "Remark1", "Remark2", "Remark3", "Remark4", "Remark5", "Remark6"};
		}
		if(isAll){
			orderno = getIntent().getStringExtra("orderno");
			name = getIntent().getStringExtra("name");
			StyleCategoryID = getIntent().getStringExtra("StyleCategoryID");
		}

		// The twelve labels go to the twelve header cells by index, so headStrings must keep at
		// least twelve entries.
		viewHolderHeader.xh.setText(headStrings[0]);
		viewHolderHeader.orderNo .setText(headStrings[1]);
		viewHolderHeader.categoryName.setText(headStrings[2]);
		viewHolderHeader.zaShu.setText(headStrings[3]);
		viewHolderHeader.quantity .setText(headStrings[4]);
		viewHolderHeader.cuttingTime .setText(headStrings[5]);
		viewHolderHeader.remark1 .setText(headStrings[6]);
		viewHolderHeader.remark2.setText(headStrings[7]);
		viewHolderHeader.remark3 .setText(headStrings[8]);
		viewHolderHeader.remark4 .setText(headStrings[9]);
		viewHolderHeader.remark5 .setText(headStrings[10]);
		viewHolderHeader.remark6 .setText(headStrings[11]);


		// The pick is written into c itself, so it also moves the year and the month that initData
		// later reads from c, not only the text of the chosen button.
		datePickerDialog2 = new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
									int dayOfMonth) {
				System.out.println("onDateSet");
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				if (isEnd) {
					tv_endTime.setText(getStartDateStr2());
				}else{
					tv_startTime.setText(getStartDateStr2());
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		
		// month is 1-based, one more than the Calendar.MONTH value.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH)+1;

		// The end date is the last day of the month in yyyy-MM-dd form; month 4 with 30 days gives
		// the year followed by "-04-30".
		int days = getDaysByYearMonth(year,month);
		String day1 ="";
		String month1 ="";
		if (days<=9) {
			day1 = "0"+days;
		}else{
			day1 = days+"";
		}
		if (month<=9) {
			month1 = "0"+month;
		}else{
			month1 = month+"";
		}
		tv_endTime.setText(year+"-"+month1+"-"+day1);

		// Both branches start the range on the first of the month.
		if (isJIhua) {
			tv_startTime.setText(year+"-"+month1+"-01");
		}else{
			tv_startTime.setText(year+"-"+month1+"-01");
		}
		// A non-empty isKuan extra widens the start to January 1 of the year and puts the extra
		// into the search box.
		if (!TextUtils.isEmpty(intent.getStringExtra("isKuan"))) {
			tv_startTime.setText(year+"-"+"01"+"-01");
			et1.setText(intent.getStringExtra("isKuan"));
		}
		CommonUtils.reSetTextSize(rootView);
		// YS is the page number sent with each query; 1 means the rows are replaced rather than
		// appended.
		YS = 1;
		// isAll reaches back one year, so a month of 06 gives a start of "-06-01" in the previous
		// year.
		if (isAll) {
			tv_startTime.setText(year-1+"-"+month1+"-01");
		}
		// Passing tv_tips takes the branch of initData that resets c to now and rewrites both date
		// buttons from it before sending, so the dates sent come from that branch.
		initData(tv_tips);
	}
	
	@Override
	protected void onResume() {
		// shouldReflash is a public static flag; when it is set, the first page is reloaded once
		// and reflash clears it.
		super.onResume();
		if (shouldReflash) {
			reflash();
		}

		// Dismisses and drops the order dialog opened from a table cell when the user comes back
		// to this screen.
		if(erpOrderDialo!=null){
			erpOrderDialo.dismiss();
			erpOrderDialo=null;
		}
	}
	
	
	/**
	 * Year and 1-based month of the range last computed from c.
	 */
	private int year,month;

	/**
	 * Returns the number of days in a 1-based month: it moves to day 1 and rolls the day back by
	 * one, which wraps within the same month to its last day, so February of a leap year gives 29
	 * and month 12 gives 31.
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
	 * Restarts paging at page 1 through the query path, which leaves c and the date buttons as
	 * they are, then clears the static flag.
	 */
	public void reflash() {
		YS=1;
		isNew1 = true;
		initData(queryBtn);
		shouldReflash= false;
	}
	
	/**
	 * Sends one page request. The view picks how the range changes first: query keeps c, shangyue
	 * moves c back one month and tv_tips resets c to now, the last two also rewriting the labels
	 * and both date buttons. The request carries YS, c's year, month1, the search text, both date
	 * texts and, with isAll, StyleCategoryID.
	 */
	private void initData(View view) {
		hideKeyboard();
		// While a request is pending, a later-page step is undone so the same page is asked for
		// again later. A page-1 load goes ahead and supersedes the pending request.
		if (isLoading && YS > 1) {
			if (YS > 1) {
				YS-=1;
			}
			return;
		}
		// month1 is the 1-based month of c; it stays 0 only for a view that none of the three
		// branches matches.
		int month1 = 0;
		if (view.getId() == R.id.query) {
			month1 = c.get(Calendar.MONTH)+1;
		}else if (view.getId() == R.id.shangyue) {
			// Calendar.add carries into the year, so January steps back to December of the
			// previous year, and the labels follow.
			c.add(Calendar.MONTH,-1);
			choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c,"yyyy"));
			choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c,"MM"));

			month1 = c.get(Calendar.MONTH)+1;
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH)+1;

			int days = getDaysByYearMonth(year,month);
			String day1 ="";
			String month2 ="";
			if (days<=9) {
				day1 = "0"+days;
			}else{
				day1 = days+"";
			}
			if (month<=9) {
				month2 = "0"+month;
			}else{
				month2 = month+"";
			}
			if (isJIhua) {
				tv_startTime.setText(year+"-"+month2+"-01");
			}else{
				tv_startTime.setText(year+"-"+month2+"-01");
			}
			// As in initOther, isAll moves the start back one year.
			if (isAll) {
				tv_startTime.setText(year-1+"-"+month2+"-01");
			}
			tv_endTime.setText(year+"-"+month2+"-"+day1);
		}else if (view.getId() == R.id.tv_tips) {
			// A fresh Calendar replaces c, dropping any month reached through shangyue or the date
			// picker.
			c = Calendar.getInstance();
			choseYearBtn.setText(DateTimeUtil.clanderTodatetime(c,"yyyy"));
			choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(c,"MM"));

			month1 = c.get(Calendar.MONTH)+1;
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH)+1;

			int days = getDaysByYearMonth(year,month);
			String day1 ="";
			String month2 ="";
			if (days<=9) {
				day1 = "0"+days;
			}else{
				day1 = days+"";
			}
			if (month<=9) {
				month2 = "0"+month;
			}else{
				month2 = month+"";
			}
			if (isJIhua) {
				tv_startTime.setText(year+"-"+month2+"-01");
			}else{
				tv_startTime.setText(year+"-"+month2+"-01");
			}
			if (isAll) {
				tv_startTime.setText(year-1+"-"+month2+"-01");
			}
			tv_endTime.setText(year+"-"+month2+"-"+day1);
		}
		// Set before the request and cleared in Success and Failure of the latest request, so
		// onScroll cannot fire overlapping page loads. Superseded responses are ignored.
		final int seq = ++loadSeq;
		isLoading = true;
		// The two branches differ only in the StyleCategoryID argument, which is null in the plain
		// branch; their handlers do the same work.
		if (isAll) {
			HttpRequestUtil.getGoods2(false, leixing, YS + "", c.get(Calendar.YEAR) + "", month1 + "", et1.getText().toString(),
					tv_startTime.getText().toString(), tv_endTime.getText().toString(), StyleCategoryID, new HttpResponseHandler(this) {
						@Override
						public void Failure() {
							if (seq != loadSeq) {
								return;
							}
							isLoading = false;
						}

						@Override
						public void Success() {
							if (seq != loadSeq) {
								return;
							}
							isLoading = false;
							// The response is one JSON object with employee fields, an optional GX
							// array, the BZ9 text and an optional List of rows.
							Gson gson = new Gson();
							try {
								System.out.println("ttpParse.return" + httpParse.returnData);
								
								JSONObject jSONObject = new JSONObject(httpParse.returnData);
								
								// These static fields are written before reSetAtentionGongxu and
								// setNum run below, and both branch on EmployeeNo, so moving this
								// later would make them read the previous response's value.
								HttpRequestUtil.EmployeeNo = "" + jSONObject.optString("EmployeeNo");
								String EmployeeName = "" + jSONObject.optString("xingming");
								String GCID = "" + jSONObject.optString("GCID");
								HttpRequestUtil.EmployeeName = EmployeeName;
								HttpRequestUtil.GCID = GCID;
								// Only the first element of GX is used, and only when the array is
								// present.
								JSONArray gxArray = jSONObject.optJSONArray("GX");
								String content = jSONObject.optString("BZ9");
								// Spaces are removed from BZ9 before it is shown.
								content = content.replaceAll(" ", "");
								StringBuilder sb = new StringBuilder();
								if (gxArray != null) {
									JSONObject object = gxArray.getJSONObject(0);
									reSetAtentionGongxu(object);
									sb.append(object.optString("GongXu1").replaceAll(" ", "") + ",");
									sb.append(object.optString("GongXu2").replaceAll(" ", "") + ",");
									if (!TextUtils.isEmpty(object.optString("GongXu3"))) {
										sb.append(object.optString("GongXu3").replaceAll(" ", ""));
									} else {
										sb.deleteCharAt(sb.length() - 1);
									}
								}
								// The red span starts at index 2, just past the two-character
								// prefix, and runs to the end, so the newline and the BZ9 text are
								// coloured.
								SpannableString spanString0 = new SpannableString("本月"+ "\n" + content);
								spanString0.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, spanString0.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								tv_tips.setText(spanString0);
								// Shows the name and the employee number on two lines of the
								// salary button.
								btn_salary.setText(EmployeeName + "\n" + HttpRequestUtil.EmployeeNo);

								tv_tips.setText(spanString0);
								
								
								List<Goods> goodsList = new ArrayList<Goods>();
	
								// Without a List key the page counts as empty.
								if (jSONObject.has("List")) {
									goodsList = gson.fromJson(jSONObject.getString("List"), new TypeToken<List<Goods>>() {
									}.getType());
								}
								// Page 1 replaces the rows; later pages are appended.
								if (YS == 1) {
									datas.clear();
							
								}
								
								
								// An empty page sets YS to -1, which stops onScroll from asking
								// for more until a reload sets YS back to 1.
								if (goodsList.size() == 0) {
									YS = -1;
								}
								datas.addAll(goodsList);
								// dataOld is refreshed after every page to hold all rows loaded so
								// far; hebing1 groups from it.
								dataOld.clear();
								dataOld.addAll(datas);
								adapter.notifyDataSetChanged();
								setNum();
								// isShow is set by the event handler. It opens the print dialog
								// for the first row, and is dropped if the result came back empty.
								if (isShow && datas.isEmpty()) {
									isShow = false;
								}
								if (isShow) {
									// The order number handed to the print dialog drops everything
									// up to the first "]": "[2]A100" becomes "A100", and a number
									// without "]" passes unchanged.
									String orderNoWithVersion = datas.get(0).getOrderNo();
									String orderno = orderNoWithVersion;
									if (orderNoWithVersion.contains("]")) {
										orderno = orderNoWithVersion.split("]")[1];
									}
									System.out.println("ErpPrintDialog == " + datas.get(0).getStyleCategoryID());
									new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(), orderno, datas.get(0)
											.getCategoryName(), datas.get(0).getRemark3()).show();
									isShow = false;
									hideInput();
								}
	
							} catch (JSONException e) {
								e.printStackTrace();
							}
	
						}
	
						@Override
						public void Start() {
	
						}
	
					});
		}else {
			// Same handling as the isAll branch, without a style category filter.
			HttpRequestUtil.getGoods2(false, leixing, YS + "", c.get(Calendar.YEAR) + "", month1 + "", et1.getText().toString(),
				tv_startTime.getText().toString(), tv_endTime.getText().toString(), null, new HttpResponseHandler(this) {
					@Override
					public void Failure() {
						if (seq != loadSeq) {
							return;
						}
						isLoading = false;
					}

					@Override
					public void Success() {
						if (seq != loadSeq) {
							return;
						}
						isLoading = false;
						Gson gson = new Gson();
						try {
							System.out.println("ttpParse.return" + httpParse.returnData);

							JSONObject jSONObject = new JSONObject(httpParse.returnData);

							HttpRequestUtil.EmployeeNo = "" + jSONObject.optString("EmployeeNo");
							String EmployeeName = "" + jSONObject.optString("xingming");
							String GCID = "" + jSONObject.optString("GCID");
							HttpRequestUtil.EmployeeName = EmployeeName;
							HttpRequestUtil.GCID = GCID;
							JSONArray gxArray = jSONObject.optJSONArray("GX");
							String content = jSONObject.optString("BZ9");
							content = content.replaceAll(" ", "");
							StringBuilder sb = new StringBuilder();
							if (gxArray != null) {
								JSONObject object = gxArray.getJSONObject(0);
								reSetAtentionGongxu(object);
								sb.append(object.optString("GongXu1").replaceAll(" ", "") + ",");
								sb.append(object.optString("GongXu2").replaceAll(" ", "") + ",");
								if (!TextUtils.isEmpty(object.optString("GongXu3"))) {
									sb.append(object.optString("GongXu3").replaceAll(" ", ""));
								} else {
									sb.deleteCharAt(sb.length() - 1);
								}
							}
							SpannableString spanString0 = new SpannableString("本月"+ "\n" + content);
							spanString0.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, spanString0.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_tips.setText(spanString0);
							btn_salary.setText(EmployeeName + "\n" + HttpRequestUtil.EmployeeNo);

							tv_tips.setText(spanString0);


							List<Goods> goodsList = new ArrayList<Goods>();

							if (jSONObject.has("List")) {
								goodsList = gson.fromJson(jSONObject.getString("List"), new TypeToken<List<Goods>>() {
								}.getType());
							}
							if (YS == 1) {
								datas.clear();
								
							}

							if (goodsList.size() == 0) {
								YS = -1;
							}
							datas.addAll(goodsList);
							dataOld.clear();
							dataOld.addAll(datas);
							adapter.notifyDataSetChanged();
							setNum();
							if (isShow && datas.isEmpty()) {
								isShow = false;
							}
							if (isShow) {
								String orderNoWithVersion = datas.get(0).getOrderNo();
								String orderno = orderNoWithVersion;
								if (orderNoWithVersion.contains("]")) {
									orderno = orderNoWithVersion.split("]")[1];
								}
								System.out.println("ErpPrintDialog == " + datas.get(0).getStyleCategoryID());
								new ErpPrintDialog(mContext, datas.get(0).getID(), datas.get(0).getStyleCategoryID(), orderno, datas.get(0)
										.getCategoryName(), datas.get(0).getRemark3()).show();
								isShow = false;
								hideInput();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void Start() {

					}

				});
		}
	}

	/**
	 * Wires the remaining listeners; the touch listener and the scroll-driven paging share YS,
	 * isChange and the row lists with initData and hebing1.
	 */
	@Override
	protected void setListener() {
		ly_erp_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dismiss listener does nothing; only OK reloads.
				new DialogErpPhone(mContext, "确定", new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

					}
				}, new DialogErpPhone.OnOkListener() {

					@Override
					public void onOkListener() {
						YS=1;
						isNew1 = true;
						initData(queryBtn);
					}
				}).show();
			}
		});
		// Header and list get separate listener instances, but both instances write the same down
		// position and timing fields of the activity.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// True when the last row is on screen. It also holds when every row fits, for
				// example 6 rows with first 0 and 6 visible, so a short first page asks for page 2
				// as soon as the list is laid out.
				boolean isSomeWhere = firstVisibleItem + visibleItemCount == totalItemCount;
				System.out.println("onScroll" + isSomeWhere);
				// Paging runs only in the flat list and while YS is positive; YS is raised before
				// the call, and initData lowers it again if a request is still pending.
				if (isSomeWhere && YS > 0 && isChange.equals("1")) {
					System.out.println("onScroll" + YS);
					YS += 1;
					initData(queryBtn);
				}

			}
		});
		
		btn_salary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The salary screen opens only for a known employee number that does not start
				// with "8999".
				if(!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo)&&!HttpRequestUtil.EmployeeNo.startsWith("8999")){
					Intent intent = new Intent();
					intent.setClass(mContext, ErpSalaryActivity.class);
					startActivity(intent);
				}
			}
		});
		tv_tips.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads page 1 of the current month through the tv_tips branch.
				YS = 1;
				isNew1 = false;
				initData(tv_tips);
			}
		});

		// Copies the shown rows as tab-separated text: a header line from the header cell texts
		// plus a thirteenth label, then one line per row with the row number, the order text with
		// bracketed parts removed, category, both halves of the second ZaShu pair, cutting time,
		// six remark values and the number from the order's brackets.
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the grouped view each line starts with a tab, leaving the row number column
				// empty; the flat branch below fills it.
				if (isChange.equals("2")) {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					String listItem = "";
					listItem = viewHolderHeader.xh.getText()
							+ "\t" + viewHolderHeader.orderNo.getText()
							+ "\t" + viewHolderHeader.categoryName.getText()
							+ "\t" + viewHolderHeader.zaShu.getText()
							+ "\t" + viewHolderHeader.quantity.getText()
							+ "\t" + viewHolderHeader.cuttingTime.getText()
							+ "\t" + viewHolderHeader.remark1.getText()
							+ "\t" + viewHolderHeader.remark2.getText()
							+ "\t" + viewHolderHeader.remark3.getText()
							+ "\t" + viewHolderHeader.remark4.getText()
							+ "\t" + viewHolderHeader.remark5.getText()
							+ "\t" + viewHolderHeader.remark6.getText()
							+ "\t" + "remark7" + "\n";
					for (int i = 0; i < datas.size(); i++) {
						String s1 = "";
						int xi = datas.get(i).getOrderNo().indexOf(":");
						if (xi != -1) {
							SpannableString spStr = new SpannableString(datas.get(i).getOrderNo());
							spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), xi, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							s1 = String.valueOf(spStr);
						} else {
							s1 = s1 + datas.get(i).getOrderNo();
						}
						String s2 = "" + datas.get(i).getCategoryName();
						// ZaShu holds two "a/b" pairs separated by two spaces, for example "3/10
						// 4/20"; s3 and s4 take "4" and "20" from the second pair. A value without
						// the two-space separator has no index 1 and throws.
						String[] s8 = datas.get(i).getZaShu().split("  ");
						String s3 = "" + s8[1].split("/")[0];
						String s4 = "" + s8[1].split("/")[1];
						// A cutting time in "yyyy-MM-dd HH:mm:ss" form becomes "yyMMdd HH:mm":
						// characters 2 to 10 with dashes removed, then the five characters that
						// end three before the end.
						String s5 = TextUtils.isEmpty(datas.get(i).getCuttingTime()) ? "" : datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " + datas.get(i).getCuttingTime()
								.subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length() - 3);
						String s6 = "";
						// Remark10 fills the first remark column, matching what the adapter shows
						// in remark1.
						if (!TextUtils.isEmpty(datas.get(i).getRemark10())) {
							s6 = datas.get(i).getRemark10();
						}
						String s7 = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark2())) {
							s7 = datas.get(i).getRemark2();
						}
						String s8f = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark3())) {
							s8f = datas.get(i).getRemark3();
						}
						String s9 = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark4())) {
							// Dashes in Remark4 and Remark5 become dots.
							s9 = datas.get(i).getRemark4().replace("-", ".");
						}
						String s10f = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark5())) {
							s10f = datas.get(i).getRemark5().replace("-", ".");
						}
						String s11f = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark6())) {
							s11f = datas.get(i).getRemark6();
						}
						// getId and ClearBracket split an order text like "A100(12)" into the id
						// 12 and the text "A100".
						int id = getId(datas.get(i).getOrderNo());
						listItem = listItem + "\t" + ClearBracket(s1).replaceAll("\n", "") + "\t" + s2.replaceAll("\n", "") + "\t" + s3.replaceAll("\n", "")
								+ "\t" + s4.replaceAll("\n", "") + "\t" + s5.replaceAll("\n", "") + "\t" + s6.replaceAll("\n", "") + "\t" + s7
								.replaceAll("\n", "") + "\t" + s8f.replaceAll("\n", "") + "\t" + s9.replaceAll("\n", "") + "\t" + s10f.replaceAll("\n", "")
								+ "\t" + s11f.replaceAll("\n", "") + "\t" + id + "\t" + "\n";
					}

					// 将文本内容放到系统剪贴板里。
					cm.setPrimaryClip(ClipData.newPlainText("text", listItem));
				} else {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					String listItem = "";
					listItem = viewHolderHeader.xh.getText()
							+ "\t" + viewHolderHeader.orderNo.getText()
							+ "\t" + viewHolderHeader.categoryName.getText()
							+ "\t" + viewHolderHeader.zaShu.getText()
							+ "\t" + viewHolderHeader.quantity.getText()
							+ "\t" + viewHolderHeader.cuttingTime.getText()
							+ "\t" + viewHolderHeader.remark1.getText()
							+ "\t" + viewHolderHeader.remark2.getText()
							+ "\t" + viewHolderHeader.remark3.getText()
							+ "\t" + viewHolderHeader.remark4.getText()
							+ "\t" + viewHolderHeader.remark5.getText()
							+ "\t" + viewHolderHeader.remark6.getText()
							+ "\t" + "Remark7" + "\n";
					for (int i = 0; i < datas.size(); i++) {
						String s0 = "";
						// Uses the row's trimmed xH, or else its 1-based position, as the adapter
						// does.
						s0 = s0 + (TextUtils.isEmpty(datas.get(i).getxH()) ? "" + (i + 1) : datas.get(i).getxH().trim());
						String s1 = "";
						int xi = datas.get(i).getOrderNo().indexOf(":");
						if (xi != -1) {
							SpannableString spStr = new SpannableString(datas.get(i).getOrderNo());
							spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), xi, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							s1 = String.valueOf(spStr);
						} else {
							s1 = s1 + datas.get(i).getOrderNo();
						}
						String s2 = "";
						s2 = s2 + datas.get(i).getCategoryName();
						String[] s8 = datas.get(i).getZaShu().split("  ");
						String s3 = "";
						s3 = s3 + s8[1].split("/")[0];
						String s4 = "";
						s4 = s4 + s8[1].split("/")[1];
						// Unlike the grouped branch, no empty check is made here, so every row
						// needs a cutting time of at least ten characters.
						String s5 = datas.get(i).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + " " + datas.get(i).getCuttingTime()
								.subSequence(datas.get(i).getCuttingTime().length() - 8, datas.get(i).getCuttingTime().length() - 3);
						String s6 = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark10())) {
							s6 = datas.get(i).getRemark10();
						}
						String s7 = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark2())) {
							s7 = datas.get(i).getRemark2();
						}
						String s8s = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark3())) {
							s8s = datas.get(i).getRemark3();
						}
						String s9 = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark4())) {
							s9 = datas.get(i).getRemark4().replace("-", ".");
						}
						String s10f = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark5())) {
							s10f = datas.get(i).getRemark5().replace("-", ".");
						}
						String s11f = "";
						if (!TextUtils.isEmpty(datas.get(i).getRemark6())) {
							s11f = datas.get(i).getRemark6();
						}
						int id = getId(datas.get(i).getOrderNo());
						listItem = listItem + s0 + "\t" + ClearBracket(s1).replaceAll("\n", "") + "\t" + s2.replaceAll("\n", "") + "\t" + s3
								.replaceAll("\n", "") + "\t" + s4.replaceAll("\n", "") + "\t" + s5.replaceAll("\n", "") + "\t" + s6.replaceAll("\n", "") + "\t"
								+ s7.replaceAll("\n", "") + "\t" + s8s.replaceAll("\n", "") + "\t" + s9.replaceAll("\n", "") + "\t" + s10f
								.replaceAll("\n", "") + "\t" + s11f.replaceAll("\n", "") + "\t" + id + "\t" + "\n";
					}
					// 将文本内容放到系统剪贴板里。
					cm.setPrimaryClip(ClipData.newPlainText("text", listItem));
				}

			}
		});
		queryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts at page 1 with c's month and the dates typed into the buttons.
				YS = 1;
				isNew1 = true;
				initData(v);

			}
		});
		lastMonthBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// initData steps c back one month before loading page 1.
				YS = 1;
				isNew1 = false;

				initData(v);
			}
		});
		if (isJIhua) {
			// isJIhua changes only this button's label.
			erpInputsheet.setText("下单");
		}
		erpInputsheet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ErpPatternActivity with leixing; StyleCategoryID is put again after the
				// isAll block, so the target receives it in every case, possibly as null.
				Intent ite = new Intent(ErpMain2Activity.this, ErpPatternActivity.class);
				ite.putExtra("leixing", leixing);
				if (isAll) {
					ite.putExtra("isAll", true);
					ite.putExtra("orderno", orderno);
					ite.putExtra("name", name);
					ite.putExtra("StyleCategoryID", StyleCategoryID);
				}
				ite.putExtra("StyleCategoryID", StyleCategoryID);
				startActivity(ite);
			}
		});
		et1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input that ends in "@" after at least one character is handed off: "123@" clears
				// the box and opens ErpOrderActivity with packingid "123". The setText("") fires
				// this watcher again, which stops at the empty check.
				String content = et1.getText().toString();
				if (TextUtils.isEmpty(content)) {
					return;
				}
				if (content.length() > 1 && content.endsWith("@")) {
					et1.setText("");
					Intent intent = new Intent();
					intent.setClass(mContext, ErpOrderActivity.class);
					intent.putExtra("packingid", content.substring(0, content.length() - 1));
					startActivity(intent);
					return;
				}
			}
		});
	}

	/**
	 * Rebuilds the two stored procedure lists from the first GX entry, once per reset of
	 * Config.hasInitGongxu and only for employee numbers not starting with "8". Each list gets
	 * seven slots: GongXu1 and GongXu2 in slots 0 and 1, GongXu3 in slot 2 when present, stored
	 * values in the remaining slots up to 5, and a "true" or "false" flag in slot 6.
	 */
	private void reSetAtentionGongxu(JSONObject object) {
		if (!TextUtils.isEmpty(HttpRequestUtil.EmployeeNo) && HttpRequestUtil.EmployeeNo.startsWith("8")) {
			return;
		}
		if (!Config.hasInitGongxu) {
			JSONArray attentionProcedures = new JSONArray();
			attentionProcedures.put("" + object.optString("GongXu1"));
			attentionProcedures.put("" + object.optString("GongXu2"));
			String str = UserMsgSp.getAttentionProcedure();
			Logger.e(Tag, Tag + " attentionProcedures--" + str);
			JSONArray json = null;
			// Stored text that does not parse leaves json null, so every kept slot becomes "" and
			// the flag "true".
			if (!TextUtils.isEmpty(str)) {
				try {
					json = new JSONArray(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (TextUtils.isEmpty(object.optString("GongXu3"))) {
				for (int i = 2; i < 6; i++) {
					// A stored value at index i is kept only when the stored array has at least i
					// + 2 entries: with 7 entries slots 2 to 5 are kept, with 6 entries slot 5
					// becomes "".
					attentionProcedures.put(json != null && json.length() - 1 > i ? json.optString(i) : "");
				}
			} else {
				attentionProcedures.put("" + object.optString("GongXu3"));
				for (int i = 3; i < 6; i++) {
					attentionProcedures.put(json != null && json.length() - 1 > i ? json.optString(i) : "");
				}
			}
			// Slot 6 keeps the stored flag when the stored array has one, otherwise it starts as
			// "true".
			attentionProcedures.put(json != null && json.length() > 6 ? json.optString(6) : "true");
			UserMsgSp.setAttentionProcedure(attentionProcedures);
			JSONArray attentionProcedures2 = new JSONArray();
			attentionProcedures2.put("" + object.optString("GongXu1"));
			attentionProcedures2.put("" + object.optString("GongXu2"));
			String str2 = UserMsgSp.getAttentionProcedure2();
			Logger.e(Tag, Tag + " attentionProcedures2--" + str2);
			JSONArray json2 = null;
			if (!TextUtils.isEmpty(str2)) {
				try {
					json2 = new JSONArray(str2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (TextUtils.isEmpty(object.optString("GongXu3"))) {
				for (int i = 2; i < 6; i++) {
					attentionProcedures2.put(json2 != null && json2.length() - 1 > i ? json2.optString(i) : "");
				}
			} else {
				attentionProcedures2.put("" + object.optString("GongXu3"));
				for (int i = 3; i < 6; i++) {
					attentionProcedures2.put(json2 != null && json2.length() - 1 > i ? json2.optString(i) : "");
				}
			}
			// The second list's flag is "false" whenever the stored text contains "false"
			// anywhere, not only in slot 6.
			if (!TextUtils.isEmpty(str2) && str2.contains("false")) {
				attentionProcedures2.put("false");
			} else {
				attentionProcedures2.put("true");
			}
			UserMsgSp.setAttentionProcedure2(attentionProcedures2);
			// Set only after both lists are saved, so the rebuild happens at most once until
			// initOther clears the flag again.
			Config.hasInitGongxu = true;
		}
	}

	/**
	 * Every row loaded since page 1, kept apart from datas so grouping can start from the flat
	 * rows while datas shows groups.
	 */
	private List<Goods> dataOld = new ArrayList<>();
	/**
	 * Rows currently shown; the adapter holds this same list.
	 */
	private List<Goods> datas = new ArrayList<Goods>();
	/**
	 * Per-position flag written in getView: true when the first ZaShu pair has 0 done over a
	 * nonzero total.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private ViewHolder viewHolderHeader;
	/**
	 * c drives the year and month sent with queries, the start date of the pickers and the range
	 * labels.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Holds the date picked for remark4 and remark5, which getStartDateStr formats.
	 */
	private Calendar currentC = Calendar.getInstance();
	private boolean isLoading;
	/**
	 * Counts sent page requests; a response is handled only while its seq still equals this value.
	 */
	private int loadSeq;
	/**
	 * Sums both ZaShu pairs over the shown rows: rows "1/5  2/8" and "3/4  1/1" give "4/9" in
	 * tv_banchengping and "3/9" in tv_zongshu. The totals are shown only for employee numbers
	 * starting with "8"; others see "0/0".
	 */
	private void setNum() {
		if (datas == null) {
			tv_banchengping.setText("0/0");
			tv_zongshu.setText("0/0");
			return;
		}
		long zongshu1 = 0;
		long banchengping2 = 0;
		long wancheng3 = 0;
		long yongxin4 = 0;
		for (int i = 0; i < datas.size(); i++) {
			String[] ss = datas.get(i).getZaShu().split("  ");
			String[] s0bc = ss[0].split("/");
			String[] s1ss = ss[1].split("/");

			// A non-numeric half skips the rest of its pair for that row, but a first half already
			// added stays in the sum.
			try {
				banchengping2 = banchengping2 + Integer.parseInt(s0bc[0]);
				zongshu1 = zongshu1 + Integer.parseInt(s0bc[1]);
			} catch (Exception e) {
			}

			try {
				wancheng3 = wancheng3 + Integer.parseInt(s1ss[0]);
				yongxin4 = yongxin4 + Integer.parseInt(s1ss[1]);
			} catch (Exception e) {
			}

		}

		// EmployeeNo comes from the last response, so setNum has to run after it is stored.
		if (HttpRequestUtil.EmployeeNo.startsWith("8")) {
			tv_banchengping.setText(banchengping2 + "/" + zongshu1);
			tv_zongshu.setText(wancheng3 + "/" + yongxin4);
		} else {
			tv_banchengping.setText("0" + "/" + "0");
			tv_zongshu.setText("0" + "/" + "0");
		}

	}

	/**
	 * Turns null into "" and newlines into spaces so a remark fits one line of its cell.
	 */
	private String replaceRemarkword(String word) {
		if (word == null) {
			return "";
		}
		return word.replace("\n", " ");
	}

	private Rect mRect = null;
	
	/**
	 * Tests a raw screen point against a view's bounds on screen: getDrawingRect supplies the
	 * view's size, left and top are replaced by its screen position, and right and bottom are
	 * shifted by it. mRect is reused between calls.
	 */
	private boolean isInViewZone(View childAt, int x1, int y1) {
		  if(childAt == null) {
			  Log.e(Tag, Tag +" isInViewZone view null");
		   return false;
		}
		if(mRect == null) {
		   mRect = new Rect();
		}
		childAt.getDrawingRect(mRect);
		int[] location = new int[2];
		childAt.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag +" isInViewZone x="+x1+"--y="+y1+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
		return mRect.contains(x1, y1);
	}

	/**
	 * Runs on the main thread for each DaFeiDataEvent: it reloads page 1 of the current month, and
	 * the response handler then opens the print dialog for the first row.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpMainViewEvent(DaFeiDataEvent event) {
		isShow = true;
		YS=1;
		initData(tv_tips);
	}

	/**
	 * Raw screen coordinates of the last ACTION_DOWN; taps are matched against these, not against
	 * the up position.
	 */
	private float x = 0, y = 0;
	private long downTimeMill;
	/**
	 * Kept so that onResume can dismiss it.
	 */
	private ErpOrderDialog erpOrderDialo;
	/**
	 * 1 while the current drag is at least as wide as it is tall.
	 */
	private int msg = 0;
	private View v_table_head;
	/**
	 * Taken from the isAll extras, sent as the query filter and forwarded to ErpPatternActivity.
	 */
	private String StyleCategoryID;
	/**
	 * The style list from the last getData response.
	 */
	private JSONArray styleArrays;
	/**
	 * On ACTION_DOWN it records time and position and passes the event to the header scroll view;
	 * on ACTION_MOVE a mostly sideways drag is sent there too and consumed, while other moves
	 * reach the list. On ACTION_UP over the list, a touch shorter than one second that moved less
	 * than 50 pixels on both axes counts as a tap and is resolved to a row and a cell.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, final MotionEvent event) {
			// 当在列头 和 listView控件上touch时，将这个touch的事件分发给 HorizontalScrollView
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag +" touch MotionEvent.ACTION_DOWN x="+x);
				Log.e(Tag, Tag +" touch MotionEvent.ACTION_DOWN y="+y);
				horizontalScrollVie_head.onTouchEvent(event);
	              break;  
	          case MotionEvent.ACTION_MOVE:
	        	  Log.e(Tag, Tag +" touch MotionEvent.ACTION_MOVE times == 0");
	        	  Log.e(Tag, Tag +" touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+Math.abs(x - event.getRawX()));
	        	  Log.e(Tag, Tag +" touch Math.abs(y - event.getRawY()) = "+Math.abs(y - event.getRawY()));
	        	  // Equal distances count as sideways, so a 30 by 30 pixel diagonal scrolls the
	        	  // columns instead of the list.
	        	  if (Math.abs(x - event.getRawX()) >= Math.abs(y-event.getRawY())) {
	        		msg = 1;//横向滑动
	        	  } else {
	        		msg = 0;
	        	  }
	        	  if (msg == 1) {
	        		  Log.e(Tag, Tag +" touch MotionEvent.ACTION_MOVE msg == 1");
	        		  horizontalScrollVie_head.onTouchEvent(event);
	        		  return true;
	        	  }
	              break;  
	          case MotionEvent.ACTION_UP:
	        	  Log.e(Tag, Tag +" touch MotionEvent.ACTION_UP");
	        	  if (v == lv_table) {
	        		  Log.e(Tag, Tag +" touch view == lv_table");
	        		  long upTimeMill = System.currentTimeMillis();
		        	  if ((upTimeMill - downTimeMill) < 1 * 1000) {
		        		  Log.e(Tag, Tag +" touch upTimeMill - downTimeMill < 1* 1000");
		        		  float dif = Math.abs(x - event.getRawX());
		        		  float difY = Math.abs(y - event.getRawY());
		        		  
		        		  if (dif < 50 && difY < 50) {
		        			  Log.e(Tag, Tag +" touch dif < 50");
		        			  int firstVisPosition = lv_table.getFirstVisiblePosition();
		        			  int lastVisPosition  = lv_table.getLastVisiblePosition();
		        			  Log.e(Tag, Tag +" touch firstVisPosition = "+firstVisPosition);
		        			  Log.e(Tag, Tag +" touch lastVisPosition = "+lastVisPosition);
		        			  if (lastVisPosition >= 0) {
		        				  Log.e(Tag, Tag +" touch lastVisPosition >= 0");
		        				  // getChildAt is indexed from the first visible row, so child i
		        				  // is adapter position firstVisPosition + i.
		        				  for (int i = 0; i <= lastVisPosition - firstVisPosition; i ++) {
			        				 Log.e(Tag, Tag +" lv_table vis postion touch = "+i);
			        				 View viewAt = lv_table.getChildAt(i);
			        				 // Hit-tests with the down position; within the 50-pixel limit
			        				 // the up position lies close to it.
			        				 if (isInViewZone(viewAt, (int)x, (int)y)) 	{
			        					 LinearLayout horizontalScrollView_containter = (LinearLayout)viewAt.findViewById(R.id.horizontalScrollView_containter);
			        					 // j is the child index inside the row's scroll container,
			        					 // and the branches below act on it.
			        					 for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j ++) {
			        						 
				        					  if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int)x, (int)y)) {
				      				      		Log.e(Tag, Tag +" touch find target--"+i+":"+j);
												int vPosition = firstVisPosition + i;
				      				      		// selectPotsion makes the adapter paint this row's
				      				      		// first cell red; setSelection keeps the same first
				      				      		// visible row after the refresh.
				      				      		selectPotsion = vPosition;
			      				      			System.out.println("selectPotsionselectPotsion" + selectPotsion);
				      				      		adapter.notifyDataSetChanged();
				      				      		lv_table.setSelection(firstVisPosition);
				      				      		// In the grouped view child 1 opens
				      				      		// ErpProduceActivity and every other child opens
				      				      		// ErpOrderDialog4 for the group's category; both
				      				      		// return false without consuming the event.
				      				      		if(isChange.equals("2")){
													if(j==1){
														Intent intent55 = new Intent();
														// zongshus[0] is the first number of the second
														// ZaShu pair.
														String[] zongshus = datas.get(vPosition).getZaShu().split("  ")[1].split("/");
														intent55.putExtra("oid",datas.get(vPosition).getID());
														intent55.putExtra("orderno",datas.get(vPosition).getOrderNo());
														intent55.putExtra("zongshus",zongshus[0]);
														intent55.putExtra("name",datas.get(vPosition).getCategoryName());
														intent55.setClass(mContext,ErpProduceActivity.class);
														startActivity(intent55);
													}else{
														new ErpOrderDialog4(ErpMain2Activity.this,
																datas.get(selectPotsion).getCategoryName(),datas.get(vPosition).getStyleCategoryID()).show();
													}
													return false;
				      				      		}
				                    		  // Outside the grouped view, child 1 in state "3" or
				                    		  // "1" opens ErpProduceActivity with the row's id,
				                    		  // order, category and that first number.
				                    		  if (j == 1) {
				        						 if(isChange.equals("2")){
				        							 isChange = "3";
				        							 datas.clear();
				        							 datas.addAll(dataNew.get(vPosition));
				        							 adapter.notifyDataSetChanged();
												 } else{
													 Intent intent55 = new Intent();
													 String[] zongshus = datas.get(vPosition).getZaShu().split("  ")[1].split("/");
													 intent55.putExtra("oid",datas.get(vPosition).getID());
													 intent55.putExtra("orderno",datas.get(vPosition).getOrderNo());
													 intent55.putExtra("zongshus",zongshus[0]);
													 intent55.putExtra("name",datas.get(vPosition).getCategoryName());
													 intent55.setClass(mContext,ErpProduceActivity.class);
													 startActivity(intent55);
												 }
				                    		  } else if (j == 3){
				        						  if(isChange.equals("2")){
				        							  return false;
												  }
				        						  	// Child 3 opens ErpMaterialsOrderActivity with the
				        						  	// row's cutting time and the whole second ZaShu pair
				        						  	// as num.
				        						  	Intent intent3 = new Intent();
													intent3.putExtra("oid", datas.get(vPosition).getID());
													intent3.putExtra("orderno", datas.get(vPosition).getOrderNo());
													intent3.putExtra("categoryName", datas.get(vPosition).getCategoryName());
													intent3.putExtra("date", datas.get(vPosition).getCuttingTime());
													intent3.putExtra("num", datas.get(vPosition).getZaShu().split("  ")[1]);
													intent3.setClass(mContext, ErpMaterialsOrderActivity.class);
													startActivity(intent3);
				                    		  } else if (j == 5){
													// Child 5 opens ErpPayActivity2 for the row id.
													Intent intent5 = new Intent();
													intent5.setClass(mContext, ErpPayActivity2.class);
													intent5.putExtra("oid", datas.get(vPosition).getID());
													mContext.startActivity(intent5);
				        					  } else if (j == 7) {
				        						  if(isChange.equals("2")){
				        							  return false;
												  }
												  String[] zongshus = datas.get(vPosition).getZaShu().split("  ")[1].split("/");
												
												  System.out.println("zongshus[0]========="+datas.get(vPosition).getStyleCategoryID());
												  ErpMainActivity.remark = datas.get(vPosition).getRemark3();
				       	             	     		erpOrderDialo = new ErpOrderDialog(mContext, datas.get(vPosition).getStyleCategoryID(), 
				       	             	     				datas.get(vPosition).getID(),  datas.get(vPosition).getOrderNo(), datas.get(vPosition).getCategoryName(), 
				       	             	     				zongshus[0], "2");
				       	             	     		erpOrderDialo.show();
				                    		  } else if (j == 9) {
				        						  	if(isChange.equals("2")){
				        						  		return false;
											  		}
													// Child 9 opens ErpProgressActivity with both halves
													// of the second pair when isJIhua is off; with
													// isJIhua it opens another ErpMain2Activity with
													// isAll and leixing "0", where the StyleCategoryID
													// extra carries this row's ID.
													if(!isJIhua){
														Intent intent6 = new Intent();
														intent6.putExtra("oid", datas.get(vPosition).getID());
														intent6.putExtra("orderno", datas.get(vPosition).getOrderNo());
														intent6.putExtra("name", datas.get(vPosition).getCategoryName());
														String[] zongshu = datas.get(vPosition).getZaShu().split("  ")[1].split("/");
														intent6.putExtra("zhaShu", zongshu[0]);
														intent6.putExtra("zongShu", zongshu[1]);
														intent6.setClass(mContext, ErpProgressActivity.class);
														startActivity(intent6);
													} else {

														Intent intent = new Intent();
														intent.setClass(mContext, ErpMain2Activity.class);
														intent.putExtra("leixing","0");
														intent.putExtra("isAll",true);
														intent.putExtra("orderno",datas.get(vPosition).getOrderNo());
														intent.putExtra("name",datas.get(vPosition).getCategoryName());
														intent.putExtra("StyleCategoryID", datas.get(vPosition).getID());
														mContext.startActivity(intent);
													}
												} else if (j == 10) {
													if(isChange.equals("2")){
														return false;
													}
													// Child 10 edits the row's Remark10; empty input is
													// ignored, kind chooses the field name with remark10
													// as the default, and a successful save reloads page
													// 1.
													RemarkDialog dialog3= new RemarkDialog(mContext, datas.get(vPosition).getRemark10(), new RemarkDialog.IListener() {
														
														@Override
														public void onResult(final String text,String kind) {
															if (TextUtils.isEmpty(text)) {
																return;
															}
															String kindString = "remark10";
															if(kind=="1"){
																kindString = "remark10";
															}else if(kind=="2"){
																kindString = "remark1";
															}
																
															HttpRequestUtil.erpAddOrderRemark2(datas.get(vPosition).getID(), kindString, text, new HttpResponseHandler(mContext) {
																
																@Override
																public void Success() {
																	reflash();
																}
																
																@Override
																public void Failure() {
																	Log.v("debug","请求失败");
																}
																
																@Override
																public void Start() {
																	
																}
															});
														}
													});
													dialog3.show();

					        					  // With leixing 3 the order total is fetched as well,
					        					  // and its raw response text is shown in an alert
					        					  // next to the remark dialog.
					        					  if(Integer.parseInt(leixing)==3){
												  HttpRequestUtil.GetTotalOrder(datas.get(vPosition).getID(), new HttpResponseHandler(ErpMain2Activity.this) {
													  @Override
													  public void Success() {
														  AlertDialog.Builder builder = new AlertDialog.Builder(ErpMain2Activity.this);
														  builder.setMessage(httpParse.returnData);
														  builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
															  @Override
															  public void onClick(DialogInterface dialog, int which) {

															  }
														  });
														  builder.show();
													  }

													  @Override
													  public void Failure() {

													  }

													  @Override
													  public void Start() {

													  }
												  });
												  }
				        					  } else if (j == 11) {
												  if(isChange.equals("2")){
													  return false;
												  }
												  // Passes the text before the first ";" of the stored
												  // phone value.
												  String phone = UserMsgSp.getErpPhone().split(";")[0];
												  ErpOrderDetailDialog detailDialog = new ErpOrderDetailDialog(mContext, datas.get(vPosition).getID(),datas.get(vPosition).getOrderNo(),datas.get(vPosition).getCategoryName(),phone);
												  detailDialog.show();
											} else if (j == 12) {
												  if(isChange.equals("2")){
													  return false;
												  }
				        						  // Child 12 edits Remark3; unlike child 10, empty
				        						  // text is still posted.
				        						  RemarkDialog dialog4= new RemarkDialog(mContext, datas.get(vPosition).getRemark3(), new RemarkDialog.IListener() {
													@Override
													public void onResult(String text,String kind) {
														HttpRequestUtil.erpAddOrderRemark2(datas.get(vPosition).getID(), "remark3", text, new HttpResponseHandler(mContext) {
															
															@Override
															public void Success() {
																reflash();
															}
															
															@Override
															public void Start() {
																
															}
															
															@Override
															public void Failure() {
																
															}
														});
													}
												});
				   	                    		  dialog4.show();
					        					  } else if (j == 13) {
												  if(isChange.equals("2")){
													  return false;
												  }
					        						  	// Child 13 opens a picker at c's date, formats the
					        						  	// pick as yyyy-MM-dd through currentC and saves it
					        						  	// as remark4.
					        						  	new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
					 									@Override
					 									public void onDateSet(DatePicker view, int year, int monthOfYear,
					 											int dayOfMonth) {
					 										currentC.set(Calendar.YEAR, year);
					 										currentC.set(Calendar.MONTH, monthOfYear);
					 										currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					 										HttpRequestUtil.erpAddOrderRemark2(datas.get(vPosition).getID(), "remark4", getStartDateStr(), new HttpResponseHandler(mContext) {
																
																@Override
																public void Success() {
																	reflash();
																}
																
																@Override
																public void Start() {
																	
																}
																
																@Override
																public void Failure() {
																	
																}
															});
					 									}
				         				    		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
					        					  
				        					  } else if (j == 14){
												  if(isChange.equals("2")){
													  return false;
												  }
				        						  // Child 14 does the same for remark5.
				        						  new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
				 									@Override
				 									public void onDateSet(DatePicker view, int year, int monthOfYear,
				 											int dayOfMonth) {
				 										currentC.set(Calendar.YEAR, year);
				 										currentC.set(Calendar.MONTH, monthOfYear);
				 										currentC.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				 										HttpRequestUtil.erpAddOrderRemark2(datas.get(vPosition).getID(), "remark5", getStartDateStr(), new HttpResponseHandler(mContext) {
															
															@Override
															public void Success() {
																reflash();
															}
															
															@Override
															public void Start() {
																
															}
															
															@Override
															public void Failure() {
																
															}
														});
				 									}
			         				    		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
				        					  
				        					  } else if (j == 15){
				        						  if(isChange.equals("2")){
													  return false;
												  }
				        						  // Child 15 edits Remark6 the same way as Remark3.
				        						  RemarkDialog dialog5= new RemarkDialog(mContext, datas.get(vPosition).getRemark6(), new RemarkDialog.IListener() {
													@Override
													public void onResult(String text,String kind) {

														HttpRequestUtil.erpAddOrderRemark2(datas.get(vPosition).getID(), "remark6", text, new HttpResponseHandler(mContext) {

															@Override
															public void Success() {
																reflash();
															}

															@Override
															public void Start() {

															}

															@Override
															public void Failure() {

															}
														});
													}
												});
				   	                    		  dialog5.show();
					        					  } 
				        						  
				        						  // A matched cell consumes the up event, so the
				        						  // list's own touch handling does not receive it.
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
			// Unmatched events go on to the list's or the header's own handling.
			return false;
		}
		
	}

	/**
	 * -1 means no row is highlighted.
	 */
	private int selectPotsion = -1;
	/**
	 * Page sent with the next request; -1 after an empty page blocks paging.
	 */
	private int YS = 1;

	/**
	 * Used for the header and for each list item, so setViewHolder sizes both alike; ll_layout is
	 * bound only for items.
	 */
	private class ViewHolder {
		LinearLayout ll_layout,ly_item_parent;
		MyHScrollView horizontalScrollView;
		TextView xh,categoryName,zaShu,quantity,cuttingTime,orderNo;
		TextView remark1,remark2,remark3,remark4,remark5,remark6;
	}

	/**
	 * Set by onUpMainViewEvent and cleared once the print dialog opens or the result is empty.
	 */
	private boolean isShow;
	protected void hideInput() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null before the window's decor exists, and the hide is then
		// skipped.
		View v = this.getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// Reads the number inside the first pair of round brackets, 0 if there is none or it is not a number
	private int getId(String text) {
		int id = 0;
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		if (text.contains("(") && text.contains(")")) {
			// Takes the text between the first "(" and the first ")": "A100(12)" gives 12, while
			// "A100(x)" fails to parse and leaves 0.
			String inner = text.substring(text.indexOf("(") + 1, text.indexOf(")"));
			if (TextUtils.isEmpty(inner)) {
				return 0;
			}
			try {
				id = Integer.parseInt(inner);
			} catch (Exception e) {
			}
		}
		return id;
	}

	// Removes every bracketed part, nested brackets included
	private String ClearBracket(String text) {
		// Removes each outermost bracket group with its contents, restarting from the first
		// remaining "(" after each removal. Example: "A(1(2))B(3)" becomes "AB". An unclosed "("
		// group is left as it is.
		int start = text.indexOf("(");
		if (start == -1) {
			return text;
		}
		int index = start + 1;
		int depth = 1;
		// Stops once no "(" is left, or when a group never closes before the end of the text.
		while (start != -1 && index < text.length()) {
			if (text.charAt(index) == '(') {
				depth++;
			} else if (text.charAt(index) == ')') {
				depth--;
			}
			index++;
			if (depth == 0) {
				// String.replace drops every occurrence of the matched group, so "A(1)B(1)" loses
				// both groups in one step.
				text = text.replace(text.substring(start, index), "");
				start = text.indexOf('(');
				index = start + 1;
				depth = 1;
			}
		}
		return text;
	}


	/**
	 * ListView Adapter
	 * 
	 */
	public class ErpMainAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Same list object as the activity's datas field, which this field shadows inside the
		 * adapter.
		 */
		private List<Goods> datas;
		public int currentPosition = 0;

		public ErpMainAdapter(Context context, List<Goods> datas) {
			this.context = context;
			this.datas = datas;
			Log.e("tag", datas.size() + "sss");
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Goods getItem(int position) {
			return datas.get(position);
		}

		/**
		 * Binds one row: row number, order text with the part from ":" in red, category, the first
		 * ZaShu pair as decimals, the second pair as text, cutting time, remarks, and a background
		 * on the first cell for selection and progress.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder; 
			// A new row view is registered once as a follower of the header scroll view and gets
			// the header's column widths and text scaling; recycled views keep these and come back
			// through their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_main, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView= (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.ly_item_parent = (LinearLayout) convertView.findViewById(R.id.ly_item_parent);
				 viewHolder.ll_layout = (LinearLayout)convertView.findViewById(R.id.ll_layout);
				viewHolder.xh = (TextView)convertView.findViewById(R.id.xh);
				viewHolder.orderNo = (TextView)convertView.findViewById(R.id.orderNo);
	    		viewHolder.categoryName = (TextView)convertView.findViewById(R.id.categoryName);
	    		viewHolder.zaShu= (TextView)convertView.findViewById(R.id.zaShu);
	    		viewHolder.quantity= (TextView)convertView.findViewById(R.id.quantity);
	    		viewHolder.cuttingTime= (TextView)convertView.findViewById(R.id.cuttingTime);
	    		// The remark cells are EditText views in the item layout, stored in the TextView
	    		// fields.
	    		viewHolder.remark1= (EditText)convertView.findViewById(R.id.remark1);
	    		viewHolder.remark2= (EditText)convertView.findViewById(R.id.remark2);
	    		viewHolder.remark3 = (EditText)convertView.findViewById(R.id.remark3);
	    		viewHolder.remark4= (EditText)convertView.findViewById(R.id.remark4);
	    		viewHolder.remark5= (EditText)convertView.findViewById(R.id.remark5);
	    		viewHolder.remark6= (EditText)convertView.findViewById(R.id.remark6);
	    		
	    		horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				setViewHolder(viewHolder);
				CommonUtils.reSetTextSize(convertView);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}
			if(!TextUtils.isEmpty(datas.get(position).getxH())){
				viewHolder.xh.setText("" + datas.get(position).getxH().trim());
			} else {
				viewHolder.xh.setText("" + (position + 1));
			}
			
			int xi =0;
			if (!TextUtils.isEmpty(datas.get(position).getOrderNo())) {
				xi = datas.get(position).getOrderNo().indexOf(":");
				if (xi != -1) {
					SpannableString spStr =new SpannableString(datas.get(position).getOrderNo());
					spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),xi, spStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.orderNo.setText(spStr);
				} else {
					viewHolder.orderNo.setText("" + datas.get(position).getOrderNo());
				}
			} else {
				viewHolder.orderNo.setText("");
			}

			viewHolder.categoryName
					.setText("" + datas.get(position).getCategoryName());
			// Needs the two-space separated pairs; a value without the separator throws on ss[1].
			String[] ss = datas.get(position).getZaShu().split("  ");
			String[] s0ss = ss[0].split("/");
			String[] s1ss = ss[1].split("/");

			if (s0ss[0] == null || s0ss[0].length() <= 0) {
				s0ss[0] = "0";
			}
			if (s0ss[1] == null || s0ss[1].length() <= 0) {
				s0ss[1] = "0";
			}		
			// Background order: the selected row is red, otherwise yellow when the second pair's
			// first value is empty or "0", and white for the rest.
			if (s1ss[0] == null || s1ss[0].length() <= 0 || s1ss[0].equals("0")) {
				s1ss[0] = "0";
				if (selectPotsion == position) {
					viewHolder.xh.setBackgroundColor(getResources().getColor(R.color.red));

				} else {
					viewHolder.xh.setBackgroundColor(getResources().getColor(R.color.yellow));
				}
			}else{
				if (selectPotsion == position) {
					viewHolder.xh.setBackgroundColor(getResources().getColor(R.color.red));
				} else {
					viewHolder.xh.setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
			if (s1ss[1] == null || s1ss[1].length() <= 0) {
				s1ss[1] = "0";
			}
			// The first pair is shown as doubles with negatives as 0.0, so "3/10" shows as
			// "3.0/10.0".
			double s0 = Double.valueOf(s0ss[0]);
			double s1 = Double.valueOf(s0ss[1]);
			
			if (s0<=0) {
				s0 = 0.0;
			}
			if (s1<=0) {
				s1 = 0.0;
			}
			viewHolder.zaShu .setText(s0 + "/" + s1);
			
			// True only when nothing is done over a nonzero total, for example "0/12".
			if(s0==0&&s1!=0){
				map.put(position, true);
			} else {
				map.put(position, false);
			}
			

			// The second pair is shown as received.
			viewHolder.quantity.setText(""+ss[1]);
			if(!TextUtils.isEmpty(datas.get(position).getCuttingTime())){
				// Same conversion as the copy, with a line break between date and time.
				viewHolder.cuttingTime.setText(datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "") +
						"\n"+ datas.get(position).getCuttingTime().subSequence(datas.get(position).getCuttingTime().length()-8,datas.get(position).getCuttingTime().length()-3));
			}else{
				viewHolder.cuttingTime.setText("");
			}

			// Set again on every bind because a recycled view changes position; in the grouped
			// view the tap does nothing.
			viewHolder.xh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isChange.equals("2")){
						return;
					}
					android.content.Intent mIntent = new Intent();
	            	mIntent.putExtra("isShow", true);
	                mIntent.putExtra("oid",datas.get(position).getID());
	                mIntent.putExtra("orderno",datas.get(position).getOrderNo());
	                mIntent.putExtra("name",datas.get(position).getCategoryName());
	                mIntent.setClass(mContext, ErpStyleDetailActivity.class);
	                startActivity(mIntent);
				}
			});		

			// remark1 shows Remark10 as it is, without the newline replacement the other remarks
			// get.
			viewHolder.remark1.setText(datas.get(position)
					.getRemark10());

			viewHolder.remark2.setText(replaceRemarkword(datas.get(position)
					.getRemark2()));
			viewHolder.remark3.setText(replaceRemarkword(datas.get(position)
					.getRemark3()));
			viewHolder.remark4.setText(replaceRemarkword(datas.get(position)
					.getRemark4()));
			viewHolder.remark5.setText(replaceRemarkword(datas.get(position)
					.getRemark5()));
			viewHolder.remark6.setText(replaceRemarkword(datas.get(position)
					.getRemark6()));

			
			return convertView;
		}
	}
	
	/**
	 * Makes one row's scroll view follow the header: each header scroll change is replayed on the
	 * row with smoothScrollTo.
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
	 * Sets column widths as fractions of the screen width and the row height from Config in dp.
	 * Portrait adds up to 2.56 screen widths, 1.0 for the first six columns and 0.26 for each
	 * remark, and landscape to 1.32, so rows scroll sideways; on a 1080-pixel portrait screen
	 * orderNo and every remark get 280 pixels.
	 */
	private void setViewHolder(ViewHolder viewHolder) {
    	// 表体默认每列宽度
        int mSizeChild = 0;
        int width = CommonUtils.getScreenWidth(mContext);
        if (CommonUtils.isLandscape(mContext)) {
            viewHolder.ly_item_parent.getLayoutParams().height =(int) CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
        }else{
        	viewHolder.ly_item_parent.getLayoutParams().height =(int) CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
        }
        
        if (CommonUtils.isLandscape(mContext)) {
        	viewHolder.xh.setWidth((int)(width * 0.08));
    		viewHolder.orderNo.setWidth((int)(width * 0.12));
    		viewHolder.categoryName.setWidth((int)(width * 0.12));
    		viewHolder.zaShu.setWidth((int)(width * 0.1));
    		viewHolder.quantity.setWidth((int)(width * 0.1));
    		viewHolder.cuttingTime.setWidth((int)(width * 0.08));
    		viewHolder.remark1.setWidth((int)(width * 0.12));
    		viewHolder.remark2.setWidth((int)(width * 0.12));
    		viewHolder.remark3.setWidth((int)(width * 0.12));
    		viewHolder.remark4.setWidth((int)(width * 0.12));
    		viewHolder.remark5.setWidth((int)(width * 0.12));
    		viewHolder.remark6.setWidth((int)(width * 0.12));
		} else {
			viewHolder.xh.setWidth((int)(width * 0.1));
			mSizeChild = (int)(width * 0.26);
			viewHolder.orderNo.setWidth(mSizeChild);
			viewHolder.categoryName.setWidth((int)(width * 0.21));
			viewHolder.zaShu.setWidth((int)(width * 0.15));
			viewHolder.quantity.setWidth((int)(width * 0.15));
			viewHolder.cuttingTime.setWidth((int)(width * 0.13));
			viewHolder.remark1.setWidth(mSizeChild);
			viewHolder.remark2.setWidth(mSizeChild);
			viewHolder.remark3.setWidth(mSizeChild);
			viewHolder.remark4.setWidth(mSizeChild);
			viewHolder.remark5.setWidth(mSizeChild);
			viewHolder.remark6.setWidth(mSizeChild);
		}
	}
	
	/**
	 * Formats currentC as yyyy-MM-dd with zero-padded month and day: Calendar.MONTH 0 with day 5
	 * gives "-01-05" after the year.
	 */
	private String getStartDateStr() {
		String years = currentC.get(Calendar.YEAR) + "";
		String months = (currentC.get(Calendar.MONTH) + 1) > 9 ? ""
				+ (currentC.get(Calendar.MONTH) + 1) : "0"
				+ (currentC.get(Calendar.MONTH) + 1);
		String days = (currentC.get(Calendar.DAY_OF_MONTH)) > 9 ? ""
				+ currentC.get(Calendar.DAY_OF_MONTH) : "0" + currentC.get(Calendar.DAY_OF_MONTH);
		String startTime = years + "-" + months + "-" + days;
		return startTime;
	}
	
	
	/**
	 * Same format from c, used for the date buttons.
	 */
	private String getStartDateStr2() {
		String years = c.get(Calendar.YEAR) + "";
		String months = (c.get(Calendar.MONTH) + 1) > 9 ? ""
				+ (c.get(Calendar.MONTH) + 1) : "0"
				+ (c.get(Calendar.MONTH) + 1);
		String days = (c.get(Calendar.DAY_OF_MONTH)) > 9 ? ""
				+ c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH);
		String startTime = years + "-" + months + "-" + days;
		return startTime;
	}

	/**
	 * Both date buttons open the shared picker at c's date; isEnd records which button gets the
	 * result.
	 */
	@Override
	public void onClick(View v) {
		if (v == tv_endTime) {
			isEnd = true;
			datePickerDialog2.updateDate(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			datePickerDialog2.show();
		} else if (v == tv_startTime) {
			isEnd = false;
			datePickerDialog2.updateDate(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			datePickerDialog2.show();
		}
	}

	private boolean isJIhua = false;
	/**
	 * Public and static, so a set value is seen by every instance of the screen; onResume consumes
	 * it.
	 */
	public static boolean shouldReflash;

	private boolean isAll = false;
	private boolean isNew1;


	/**
	 * "1" is the flat paged list, "2" the grouped rows, "3" the members of one group after it is
	 * tapped.
	 */
	private String isChange="1";
	/**
	 * Skips a grouping request while one is running.
	 */
	private boolean isAlreadyHebing=false;
	/**
	 * Member rows of each group, appended as groups are built.
	 */
	private List<List<Goods>> dataNew= new ArrayList<List<Goods>>();
	/**
	 * Group rows from the last hebing1("2"), reused to show the grouped view again.
	 */
	private List<Goods> newDatas= new ArrayList<Goods>();
	/**
	 * Default labels, replaced in initOther for leixing 3 or isJIhua.
	 */
	private String[] headStrings = {"合计", "工价", "款", "记扎", "打印", "进度", "Remark1", "文件资料", "订单要求", "排产日期", "交货日期", "Remark6"};
	/**
	 * With type "2" it groups dataOld by StyleCategoryID after Encoding.ClearBracket, making one
	 * summary row per group that takes ID, category and style from its first member, adds up all
	 * four ZaShu numbers of its members and keeps the member count in orderNo; groups are sorted
	 * by Goods' own ordering and shown. Any other type reloads page 1 when isChange is "1",
	 * otherwise shows newDatas again and sets isChange to "2".
	 */
	private void hebing1(String type) {
		if(type.equals("2")) {
			if (isAlreadyHebing) {
				return;
			}
			isAlreadyHebing = true;
			newDatas.clear();
			int len = dataOld.size();
			int[] temp = new int[len];
			Arrays.fill(temp, 0);
			int scanStart = 0;
			// scan again from the last grouped row until a pass finds no ungrouped row
			while (true) {
				int last = scanStart;
				boolean isCFind = false;
				for (int z = scanStart; z < len; ++z) {
					// temp marks rows already placed, so a row joins only the first group that
					// matches it.
					if (temp[z] == 0) {
						isCFind = true;
						Goods s = new Goods();
						s.setID(dataOld.get(z).getID());
						s.setStyleCategoryID(dataOld.get(z).getStyleCategoryID());

						s.setZaShu(dataOld.get(z).getZaShu());
						s.setCategoryName(dataOld.get(z).getCategoryName());
						// orderNo counts the members: "1" for one, then "2.0", "3.0" after the
						// double arithmetic below.
						s.setOrderNo("1");
						List<Goods> s1 = new ArrayList<Goods>();
						s1.add(dataOld.get(z));
						// Rows before z with the same key would already have started this group,
						// so scanning from z finds all remaining members.
						for (int j = z; j < len; ++j) {
							if (Encoding.ClearBracket(dataOld.get(j).getStyleCategoryID()).equals(Encoding.ClearBracket(dataOld.get(z).getStyleCategoryID()))) {
								temp[j] = 1;
								if (z != j) {// 将其他数据填上
									String[] ss = s.getZaShu().split("  ");
									String[] s0ss = ss[0].split("/");
									String[] s1ss = ss[1].split("/");
									// Reads row j from dataOld, the same list the groups are
									// built from.
									String[] ss2 = dataOld.get(j).getZaShu().split("  ");
									String[] s0ss2 = ss2[0].split("/");
									String[] s1ss2 = ss2[1].split("/");

									// Empty halves count as 0: "3/10  4/20" merged with "1/5  /2"
									// gives "4.0/15.0  4.0/22.0".
									if (s0ss[0] == null || s0ss[0].length() <= 0) {
										s0ss[0] = "0";
									}
									if (s0ss[1] == null || s0ss[1].length() <= 0) {
										s0ss[1] = "0";
									}
									if (s0ss2[0] == null || s0ss2[0].length() <= 0) {
										s0ss2[0] = "0";
									}
									if (s0ss2[1] == null || s0ss2[1].length() <= 0) {
										s0ss2[1] = "0";
									}

									if (s1ss[0] == null || s1ss[0].length() <= 0) {
										s1ss[0] = "0";
									}
									if (s1ss[1] == null || s1ss[1].length() <= 0) {
										s1ss[1] = "0";
									}
									if (s1ss2[0] == null || s1ss2[0].length() <= 0) {
										s1ss2[0] = "0";
									}
									if (s1ss2[1] == null || s1ss2[1].length() <= 0) {
										s1ss2[1] = "0";
									}

									s.setZaShu((Double.parseDouble(s0ss[0]) + Double.parseDouble(s0ss2[0])) + "/"
											+ (Double.parseDouble(s0ss[1]) + Double.parseDouble(s0ss2[1])) + "  "
											+ (Double.parseDouble(s1ss[0]) + Double.parseDouble(s1ss2[0])) + "/"
											+ (Double.parseDouble(s1ss[1]) + Double.parseDouble(s1ss2[1])));
									s.setOrderNo((Double.parseDouble(s.getOrderNo()) + 1) + "");
									s1.add(dataOld.get(j));
								}
							}
						}
						newDatas.add(s);
						dataNew.add(s1);
						last = z;
					}
				}
				if (!isCFind) {
					break;
				}
				scanStart = last;
			}
			Collections.sort(newDatas);
			datas.clear();
			datas.addAll(newDatas);
			adapter.notifyDataSetChanged();
			// Cleared so the next toggle can group again.
			isAlreadyHebing = false;
		} else {
			if(isChange.equals("1")){
				YS = 1;
				isNew1 = true;
				initData(queryBtn);
				isAlreadyHebing = false;
			}else{
				datas.clear();
				datas.addAll(newDatas);
				adapter.notifyDataSetChanged();
				isAlreadyHebing = false;
				isChange="2";
			}

		}
	}
	/**
	 * Styles shown in the picker dialog; spinnerALL keeps a copy that the selection is looked up
	 * in.
	 */
	List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
	List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
	/**
	 * Fetches the style list and shows it in a picker; a pick puts its name into the search box
	 * and reloads page 1.
	 */
	private void getData() {

		HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {
			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				try {
					JSONObject object = new JSONObject(httpParse.returnData);
					// A response without styleList throws JSONException and no dialog is shown.
					styleArrays = object.getJSONArray("styleList");
					spinnerContents.clear();
					for (int i = 0; i < styleArrays.length(); i++) {
						JSONObject item = null;
						// An entry that is not an object is skipped, and the rest still load.
						try {
							item = styleArrays.getJSONObject(i);
							ErpPatternSpinnerBean bean = new ErpPatternSpinnerBean();
							bean.setCategoryName(item.optString("CategoryName"));
							bean.setRemark(item.optString("remark"));
							bean.setCategoryName(item.optString("CategoryName"));
							bean.setRemark(item.optString("remark"));
							bean.setPicadress(item.optString("picadress"));
							bean.setPicadress2(item.optString("picadress2"));
							bean.setPicadress3(item.optString("picadress3"));
							bean.setPicadress4(item.optString("picadress4"));
							spinnerContents.add(bean);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					spinnerALL.clear();
					spinnerALL.addAll(spinnerContents);
					new ErpStyleList4Dialog(mContext,spinnerContents, new ErpStyleList4Dialog.IListener() {
						@Override
						public void onCLickListener(int position,String categoryName) {
							// Looks the pick up by its name rather than its position, taking the
							// first entry with that name.
							int selectName = -1;
							for (int i = 0; i < spinnerALL.size(); i ++) {
								if (spinnerALL.get(i).getCategoryName().equals(categoryName)) {
									selectName = i;
									break;
								}
							}
							if(selectName!=-1){

								et1.setText( spinnerALL.get(selectName).getCategoryName());
								YS = 1;
								isNew1 = true;
								initData(queryBtn);
							}

						}

						@Override
						public void onLongClickListener(int position) {

						}
					}).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {

			}
		});
	}
}
