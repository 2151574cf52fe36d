/*
 * Shows a month of meal bookings as a grid with one row per day and four columns, ZaoCan, WuCan,
 * WanCan and YeXiao, which match DC_type "1" to "4". getData builds each day's starting state by
 * comparing the selected month (calendar) with the month captured at start (nowYear, nowMont). It
 * then fetches settings, fee records and booking records for that month, and resetDatList lays
 * those records and the settings' clock times over the rows. Tapping a cell marks or unmarks it
 * locally or deletes a saved booking; the save button posts the local marks, and setDataToView
 * totals counts and cost for the header. dataDC, dcSettingInfos and dFRecordInfo are shared by all
 * of these, and the click, save and total code expects a fetch to have filled the last two.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.DCInfo;
import com.quaterel.bean.other.DCRecordInfo;
import com.quaterel.bean.other.DCRecordInfo2;
import com.quaterel.bean.other.DCSettingInfo;
import com.quaterel.bean.other.DFRecordInfo;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.httputils.OkHttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.YearPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks loadViewLayout, findViewById, initOther and setListener;
 * initOther needs the views that findViewById looks up.
 */
public class ErpDCActivity extends BaseActivity {
	/**
	 * Fee records parsed from the "CfList" key of the month response, each pairing a lei string
	 * with a wages string. It stays null until a response carrying "CfList" arrives, and both the
	 * save button and setDataToView iterate over it.
	 */
	private List<DFRecordInfo> dFRecordInfo;
	private TextView tv_can_fei;
	private Button btn_choose_date;
	private TextView tv_choose_year;
	private TextView tv_choose_month;
	private Button btn_save;
	private Button btn_setting;
	private Button btn_record;
	private Button btn_ling_can;
	private Button btn_dc_set_new;

	private ListView lv_table;
	private TopViewHolder topViewHolder;
	private DingCanAdapter adapter;
	/**
	 * Grid rows, one DCInfo per day of the selected month. The adapter holds this same list
	 * instance, so getData empties and refills it instead of assigning a new list.
	 */
	private List<DCInfo> dataDC = new ArrayList<DCInfo>();
	/**
	 * Deadline settings from the "SetList" key, one per DC_type, each with DC_ExpDate, DC_LCDate
	 * and DC_LCEndDate clock times; resetDatList and every cell click read them.
	 */
	private List<DCSettingInfo> dcSettingInfos;
	/**
	 * Booking records of the selected month from the "List" key; resetDatList maps each one onto
	 * the row with the same day number.
	 */
	private List<DCRecordInfo> datas = new ArrayList<DCRecordInfo>();
	/**
	 * Selected month. Only the date picker changes it; getData, resetDatList and setDateView read
	 * it.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Day number that resetDatList uses to split records into later, equal and earlier days.
	 * getData sets it to today's day of month, or to 0 when the selected month lies after the
	 * current one.
	 */
	private int day;
	/**
	 * Current year and month as unpadded strings (month 1 to 12), captured once in initOther and
	 * compared with the selected month to choose the past, current or future path.
	 */
	private String nowYear;
	private String nowMont;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_dingcan);
	}

	@Override
	protected void findViewById() {
		tv_can_fei = (TextView) findViewById(R.id.tv_can_fei);
		btn_dc_set_new = (Button) findViewById(R.id.btn_dc_set_new);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		tv_choose_year = (TextView) findViewById(R.id.tv_choose_year);
		tv_choose_month = (TextView) findViewById(R.id.tv_choose_month);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_setting = (Button) findViewById(R.id.btn_dc_set);
		btn_ling_can = (Button) findViewById(R.id.btn_ling_can);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_record = (Button) findViewById(R.id.btn_record);
		lv_table = (ListView) findViewById(R.id.lv_table);

		// Header cells above the list; initOther sizes them and setDataToView relabels them with
		// counts.
		topViewHolder = new TopViewHolder();
		topViewHolder.tv_1 = (TextView) findViewById(R.id.tv_1);
		topViewHolder.tv_2 = (TextView) findViewById(R.id.tv_2);
		topViewHolder.tv_3 = (TextView) findViewById(R.id.tv_3);
		topViewHolder.tv_4 = (TextView) findViewById(R.id.tv_4);
		topViewHolder.tv_5 = (TextView) findViewById(R.id.tv_5);

	}

	@Override
	protected void initOther() {
		// Fills the date labels from calendar, which still holds the current date at this point.
		setDateView();
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter gets dataDC itself, so later refills of that list show up after
		// notifyDataSetChanged.
		adapter = new DingCanAdapter(this, dataDC);
		lv_table.setAdapter(adapter);
		setTopViewHolder(topViewHolder);
		// Calendar months are zero-based, hence the + 1; both values stay unpadded, so March gives
		// "3".
		String year = calendar.get(Calendar.YEAR) + "";
		String month = (calendar.get(Calendar.MONTH) + 1) + "";
		nowYear = year;
		nowMont = month;
		// getData and resetDatList compare the selected month with nowYear and nowMont, so these
		// must be set before the first load.
		getData();
	}

	/**
	 * Left empty; each button gets its own listener in setListener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {
		btn_choose_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at calendar's current date; what the argument 3 controls lies
				// inside YearPickerDialog.
				YearPickerDialog datePickerDialog = new YearPickerDialog(ErpDCActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picker sets the day too; getData splits past and future rows at
						// today's day instead.
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						// Labels are refreshed before reloading because the save handler and the
						// cell clicks build their dates from label text, not from calendar.
						setDateView();
						getData();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects cells marked locally by taps. A cell qualifies when its submit flag is
				// false and its text contains neither "过时" nor "可订"; cells filled from server
				// records carry the flag and are skipped. Example: tapping an open ZaoCan cell
				// turns it into "已订\nA1" with the flag still false, so it is sent here as DC_type
				// "1".
				List<DCRecordInfo2> mList = new ArrayList<DCRecordInfo2>();
				for(int i = 0; i < dataDC.size(); i++){
					if(!dataDC.get(i).isSubmitZaoFlag() && !dataDC.get(i).getZaoCan().contains("过时") && !dataDC.get(i).getZaoCan().contains("可订")){
						String dc_lei = "";
						String wages = "";
						// The first fee record whose lei occurs in the cell text with newlines
						// removed supplies lei and wages: "已订\nA1" becomes "已订A1", which matches a
						// lei of "A1". With no match both stay empty strings.
						for(int d = 0; d < dFRecordInfo.size(); d++){
							if(dataDC.get(i).getZaoCan().replace("\n", "").contains(dFRecordInfo.get(d).getLei())){
								dc_lei = dFRecordInfo.get(d).getLei();
								wages = dFRecordInfo.get(d).getWages();
								break;
							}
						}
						DCRecordInfo2 mInfo = new DCRecordInfo2();
						// The date joins the year label, the zero-padded month label and the
						// unpadded row day, so day 7 of month 03 ends in "-03-7".
						mInfo.setDate(tv_choose_year.getText() + "-" + tv_choose_month.getText()+ "-" + dataDC.get(i).getDate());
						mInfo.setDC_type("1");
						mInfo.setDC_lei(dc_lei);
						mInfo.setDcWages(wages);
						mList.add(mInfo);
					}
					// Same selection and fee lookup for WuCan, sent as DC_type "2".
					if(!dataDC.get(i).isSubmitWuFlag() && !dataDC.get(i).getWuCan().contains("过时") && !dataDC.get(i).getWuCan().contains("可订")){
						String dc_lei = "";
						String wages = "";
						for(int d = 0; d < dFRecordInfo.size(); d++){
							if(dataDC.get(i).getWuCan().replace("\n", "").contains(dFRecordInfo.get(d).getLei())){
								dc_lei = dFRecordInfo.get(d).getLei();
								wages = dFRecordInfo.get(d).getWages();
								break;
							}
						}
						DCRecordInfo2 mInfo = new DCRecordInfo2();
						mInfo.setDate(tv_choose_year.getText() + "-" + tv_choose_month.getText()+ "-" + dataDC.get(i).getDate());
						mInfo.setDC_type("2");
						mInfo.setDC_lei(dc_lei);
						mInfo.setDcWages(wages);
						mList.add(mInfo);
					}
					// Same for WanCan, sent as DC_type "3".
					if(!dataDC.get(i).isSubmitWanFlag() && !dataDC.get(i).getWanCan().contains("过时") && !dataDC.get(i).getWanCan().contains("可订")){
						String dc_lei = "";
						String wages = "";
						for(int d = 0; d < dFRecordInfo.size(); d++){
							if(dataDC.get(i).getWanCan().replace("\n", "").contains(dFRecordInfo.get(d).getLei())){
								dc_lei = dFRecordInfo.get(d).getLei();
								wages = dFRecordInfo.get(d).getWages();
								break;
							}
						}
						DCRecordInfo2 mInfo = new DCRecordInfo2();
						mInfo.setDate(tv_choose_year.getText() + "-" + tv_choose_month.getText()+ "-" + dataDC.get(i).getDate());
						mInfo.setDC_type("3");
						mInfo.setDC_lei(dc_lei);
						mInfo.setDcWages(wages);
						mList.add(mInfo);
					}
					// Same for YeXiao, sent as DC_type "4".
					if(!dataDC.get(i).isSubmitYeFlag() && !dataDC.get(i).getYeXiao().contains("过时") && !dataDC.get(i).getYeXiao().contains("可订")){
						String dc_lei = "";
						String wages = "";
						for(int d = 0; d < dFRecordInfo.size(); d++){
							if(dataDC.get(i).getYeXiao().replace("\n", "").contains(dFRecordInfo.get(d).getLei())){
								dc_lei = dFRecordInfo.get(d).getLei();
								wages = dFRecordInfo.get(d).getWages();
								break;
							}
						}
						DCRecordInfo2 mInfo = new DCRecordInfo2();
						mInfo.setDate(tv_choose_year.getText() + "-" + tv_choose_month.getText()+ "-" + dataDC.get(i).getDate());
						mInfo.setDC_type("4");
						mInfo.setDC_lei(dc_lei);
						mInfo.setDcWages(wages);
						mList.add(mInfo);
					}
				}
				// Nothing is posted when no cell qualifies; a toast says so instead.
				if(mList.size() > 0){
					// The whole list goes to the server as one JSON array string.
					String useInfoJson = GsonUtil.BeanToJson(mList);
					HttpRequestUtil.erpSaveDCInfo(useInfoJson, new OkHttpResponseHandler( ErpDCActivity.this) {
						@Override
						public void Success(String result) {
							// Both callbacks go through runOnUiThread before touching views or
							// showing toasts.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The reload replaces local marks with server records, so
									// saved cells come back with their submit flags set.
									getData();
									Toast.makeText(ErpDCActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								}
							});
						}
						@Override
						public void Failure(String message) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ErpDCActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					});
				}else{
					Toast.makeText(ErpDCActivity.this, "暂无数据保存", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		btn_ling_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started with request code 5; onActivityResult reloads on result code 999
				// whatever the request code.
				startActivityForResult(new Intent(mContext, ErpDCSetting.class), 5);
			}
		});
		btn_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ErpDCRecordActivity.class));
			}
		});
		btn_dc_set_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is prefilled with the GongHao value saved in UserMsgSp, or with
				// prompt text when none is saved. The entered text is stored back as typed, and
				// nothing here reloads the grid.
				new EditDialog(mContext, "编辑查询的工号", TextUtils.isEmpty(UserMsgSp.getSaveGongHao()) ? "输入工号" : UserMsgSp.getSaveGongHao(), new EditDialog.IListener() {
					@Override
					public void onResult(String text) {
						UserMsgSp.setSaveGongHao(text);
					}
				}).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 999 triggers a reload; any other result keeps the grid as it is.
		if (resultCode == 999) {
			getData();
		}
	}

	private void setDateView() {

		// The button shows "yyyy-MM" and the two labels show year and month separately, with the
		// month zero-padded by the "MM" pattern; the save handler and cell clicks build their
		// dates from these texts.
		btn_choose_date.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy") + "-" + DateTimeUtil.clanderTodatetime(calendar, "MM"));
		tv_choose_year.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
		tv_choose_month.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
	}

	/**
	 * Rebuilds the rows at once, then fetches the month from the server; resetDatList lays records
	 * over the rows only when the response arrives, so until then the grid holds starting states
	 * only.
	 */
	private void getData() {
		dataDC.clear();
		long time;
		Date date;
		String year = calendar.get(Calendar.YEAR) + "";
		String month = (calendar.get(Calendar.MONTH) + 1) + "";
		time = System.currentTimeMillis();
		date = new Date(time);
		// Today's day comes from a fresh Calendar, not from the selected calendar.
		this.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The weekday labels use nowTime, the selected year and month, with each day number.
		String nowTime = year + "-" + month + "-";
		// Length of the selected month, for example 28 or 29 for February and 31 for March.
		int numberOfDym = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// 按所选月份与当前月份的先后生成每天的初始状态
		try {
			// dateToStamp2 turns "year-month" into the timestamp of that month's first midnight.
			// Comparing time1 (current) with time2 (selected) therefore orders the months: a
			// larger time1 means the selected month is in the past.
			long time2 = dateToStamp2(year + "-" + month);
			long time1 = dateToStamp2(nowYear + "-" + nowMont);

			if (time1 > time2) {
				for (int d = 1; d <= numberOfDym; d++) {
					// dayStr is padded only for the weekday lookup; the row date stays unpadded,
					// so d = 5 is stored as "5" while its weekday comes from "...-05".
					String dayStr = d + "";
					DCInfo info = null;
					if (d < 10) {
						dayStr = "0" + dayStr;
					}
					info = new DCInfo();
					info.setDate(d + "");
					info.setXiqi("(" + getDayofWeek(nowTime + dayStr) + ")");
					info.setZaoCan("过时");
					info.setWuCan("过时");
					info.setWanCan("过时");
					info.setYeXiao("过时");
					dataDC.add(info);
				}
			} else if (time1 == time2) {
				// nowYear/nowMont are unpadded, as are year/month built the same way, so this test
				// is false whenever the stamps are equal. The rows then start at today's
				// day.
				if (!nowYear.equals(year) || !nowMont.equals(month)) {
						this.day = 1;
				}

				// Rows from today to month end come first, then day 1 up to yesterday, so the list
				// is not in date order. With day 20 in a 31-day month, indexes 0 to 11 hold days
				// 20 to 31 and indexes 12 to 30 hold days 1 to 19. Index 0 is therefore today,
				// which resetDatList edits directly.
				for (int d = day; d <= numberOfDym; d++) {
					String dayStr = d + "";
					DCInfo info = null;
					if (d < 10) {
						dayStr = "0" + dayStr;
					}
					info = new DCInfo();
					info.setDate(d + "");
					info.setXiqi("(" + getDayofWeek(nowTime + dayStr) + ")");
					info.setZaoCan("可订");
					info.setWuCan("可订");
					info.setWanCan("可订");
					info.setYeXiao("可订");
					dataDC.add(info);
				}
				
					// Days before today in the current month start closed.
					for (int d = 1; d < day; d++) {
						String dayStr = d + "";
						DCInfo info = null;
						if (d < 10) {
							dayStr = "0" + dayStr;
						}
						info = new DCInfo();
						info.setDate(d + "");
						info.setXiqi("(" + getDayofWeek(nowTime + dayStr) + ")");
						info.setZaoCan("过时");
						info.setWuCan("过时");
						info.setWanCan("过时");
						info.setYeXiao("过时");
						dataDC.add(info);
					}
				
			} else {
				System.out.println("tiemtiem2");
				// Every booking of a later month is a future booking.
				this.day = 0;
				for (int d = 1; d <= numberOfDym; d++) {
					String dayStr = d + "";
					DCInfo info = null;
					if (d < 10) {
						dayStr = "0" + dayStr;
					}
					info = new DCInfo();
					info.setDate(d + "");
					info.setXiqi("(" + getDayofWeek(nowTime + dayStr) + ")");
					info.setZaoCan("可订");
					info.setWuCan("可订");
					info.setWanCan("可订");
					info.setYeXiao("可订");
					dataDC.add(info);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The request sends the unpadded year and month strings.
		HttpRequestUtil.erpGetDCInfo(year, month, new HttpResponseHandler(this) {
			@Override
			public void Start() {
			}

			@Override
			public void Success() {
				Gson gson = new Gson();
				try {
					// httpParse.returnData holds the response body; each of the three keys below
					// is optional.
					JSONObject jsObj = new JSONObject(httpParse.returnData);
					System.out.println("returnDatareturnData == " + httpParse.returnData);
					// When "SetList" or "CfList" is absent, the previous value stays in place,
					// which is null on the first load.
					if (jsObj.has("SetList")) {
						String SetList = jsObj.getString("SetList");
						dcSettingInfos = gson.fromJson(SetList, new TypeToken<List<DCSettingInfo>>() {
						}.getType());
					}
					if (jsObj.has("CfList")) {
						String CfList = jsObj.getString("CfList");
						dFRecordInfo = gson.fromJson(CfList, new TypeToken<List<DFRecordInfo>>() {
						}.getType());
					}
					// An absent "List" yields an empty record list, so every row keeps its
					// starting state.
					List<DCRecordInfo> data = new ArrayList<DCRecordInfo>();
					if (jsObj.has("List")) {
						String List = jsObj.getString("List");
						data = gson.fromJson(List, new TypeToken<List<DCRecordInfo>>() {
						}.getType());

					}
					datas.clear();
					datas.addAll(data);

					// Order matters: records are applied before the adapter is notified, and the
					// header totals are then computed from the final cell texts.
					resetDatList();
					adapter.notifyDataSetChanged();
					setDataToView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {
				// Records are dropped, and the rows keep the starting states getData built; header
				// totals are not recomputed.
				datas.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Calls erpDingCanLing and reloads the whole month when it succeeds; failures are ignored.
	 */
	private void lingCan() {
		HttpRequestUtil.erpDingCanLing(new HttpResponseHandler(this) {
			@Override
			public void Success() {
				getData();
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
	 * Runs in two passes: first it sets today's row from the deadline settings, then it applies
	 * each booking record to its row. It depends on the row order from getData (today at index 0
	 * in the current month) and on dcSettingInfos and datas from the same response.
	 */
	private void resetDatList() {
		String year = calendar.get(Calendar.YEAR) + "";
		String month = (calendar.get(Calendar.MONTH) + 1) + "";
		if (nowYear.equals(year) && nowMont.equals(month)) {
			// Today's row starts closed in every column; the settings loop below can reopen single
			// columns.
			dataDC.get(0).setZaoCan("过时");
			dataDC.get(0).setWuCan("过时");
			dataDC.get(0).setWanCan("过时");
			dataDC.get(0).setYeXiao("过时");
		}
		// 按订餐设置的截止时间更新列表第一行的状态
		for (int i = 0; i < dcSettingInfos.size(); i++) {
			// The date is built from nowYear, nowMont and day, all unpadded. Each setting's clock
			// time gets ":00", so "10:30" becomes a "... 10:30:00" string for the yyyy-MM-dd
			// HH:mm:ss parser, which accepts a one-digit month and day.
			String datatime = nowYear + "-" + nowMont + "-" + day;

			// The try sits inside the loop, so a setting with an unparseable time skips only that
			// setting.
			try {
				if (dcSettingInfos.get(i).getDC_type().equals("1")) {
				long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
				long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
				long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
			
				String year2 = calendar.get(Calendar.YEAR) + "";
				String month2 = (calendar.get(Calendar.MONTH) + 1) + "";
				long time2 = dateToStamp2(year2 + "-" + month2);
				long time1 = dateToStamp2(nowYear + "-" + nowMont);
				// In the current month a column closes once now reaches DC_ExpDate; before that it
				// is open while now is not past DC_LCEndDate, and closed after. Example with
				// DC_ExpDate 09:00: at 08:00 the cell shows "可订", and from 09:00 it shows "过时".
				if (time1 == time2) {
						if (System.currentTimeMillis() >= DC_ExpDate) {
							dataDC.get(0).setZaoCan("过时");
						} else if (System.currentTimeMillis() <= DC_LCEndDate) {
							dataDC.get(0).setZaoCan("可订");
						}  else {
							dataDC.get(0).setZaoCan("过时");
						}
					
				} else if (time1 > time2) {
					dataDC.get(0).setZaoCan("过时");
				} else {
					dataDC.get(0).setZaoCan("可订");
				}
			}else if (dcSettingInfos.get(i).getDC_type().equals("2")) {
				long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
				long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
				long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
			
				String year2 = calendar.get(Calendar.YEAR) + "";
				String month2 = (calendar.get(Calendar.MONTH) + 1) + "";
				long time2 = dateToStamp2(year2 + "-" + month2);
				long time1 = dateToStamp2(nowYear + "-" + nowMont);
				if (time1 == time2) {
						if (System.currentTimeMillis() >= DC_ExpDate) {
							dataDC.get(0).setWuCan("过时");
						} else if (System.currentTimeMillis() <= DC_LCEndDate) {
							dataDC.get(0).setWuCan("可订");
						}  else {
							dataDC.get(0).setWuCan("过时");
						}
					
				} else if (time1 > time2) {
					dataDC.get(0).setWuCan("过时");
				} else {
					dataDC.get(0).setWuCan("可订");
				}
			}else if (dcSettingInfos.get(i).getDC_type().equals("3")) {
				long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
				long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
				long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
			
				String year2 = calendar.get(Calendar.YEAR) + "";
				String month2 = (calendar.get(Calendar.MONTH) + 1) + "";
				long time2 = dateToStamp2(year2 + "-" + month2);
				long time1 = dateToStamp2(nowYear + "-" + nowMont);
				if (time1 == time2) {
						if (System.currentTimeMillis() >= DC_ExpDate) {
							dataDC.get(0).setWanCan("过时");
						} else if (System.currentTimeMillis() <= DC_LCEndDate) {
							dataDC.get(0).setWanCan("可订");
						}  else {
							dataDC.get(0).setWanCan("过时");
						}
					
				} else if (time1 > time2) {
					dataDC.get(0).setWanCan("过时");
				} else {
					dataDC.get(0).setWanCan("可订");
				}
		}else if (dcSettingInfos.get(i).getDC_type().equals("4")) {
			long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
			long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
			long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
		
			String year2 = calendar.get(Calendar.YEAR) + "";
			String month2 = (calendar.get(Calendar.MONTH) + 1) + "";
			long time2 = dateToStamp2(year2 + "-" + month2);
			long time1 = dateToStamp2(nowYear + "-" + nowMont);
			if (time1 == time2) {
					if (System.currentTimeMillis() >= DC_ExpDate) {
						dataDC.get(0).setYeXiao("过时");
					} else if (System.currentTimeMillis() <= DC_LCEndDate) {
						dataDC.get(0).setYeXiao("可订");
					}  else {
						dataDC.get(0).setYeXiao("过时");
					}
				
			} else if (time1 > time2) {
				dataDC.get(0).setWanCan("过时");
			} else {
				dataDC.get(0).setWanCan("可订");
			}
	}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		}

		// Each booking record's date is split as "yyyy-MM-dd ..." and its day number compared with
		// the field day. getData sets day to today's day number, or to 0 for a later month, so the
		// future, today and earlier branches track that value.
		for (int i = 0; i < datas.size(); i++) {
			System.out.println("datasdatas == " + Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) + " == " + day);

			// The day number comes from the "yyyy-MM-dd" part of the record date. Integer.valueOf
			// drops the leading zero, so "07" becomes 7 and matches the unpadded row date "7".
			if (Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) > day) {//未来订餐情况
				for (int d = 0; d < dataDC.size(); d++) {
					// Both sides are boxed Integers. == compares them by value here only because
					// day numbers 1 to 31 lie in the range that Integer.valueOf caches.
					if (Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) == Integer.valueOf(dataDC.get(d).getDate())) {

						// A later day shows as booked with a label code per type. The record ID is
						// stored so a tap can delete it, and the submit flag keeps save from
						// sending it again.
						if (datas.get(i).getDC_type().equals("1")) {
							dataDC.get(d).setzId(datas.get(i).getID() + "");
							dataDC.get(d).setZaoCan("已订\nA1");
							dataDC.get(d).setSubmitZaoFlag(true);
						} else if (datas.get(i).getDC_type().equals("2")) {
							dataDC.get(d).setWuId(datas.get(i).getID() + "");
							dataDC.get(d).setWuCan("已订\nA2");
							dataDC.get(d).setSubmitWuFlag(true);
						} else if (datas.get(i).getDC_type().equals("3")) {
							dataDC.get(d).setWanId(datas.get(i).getID() + "");
							dataDC.get(d).setWanCan("已订\nA3");
							dataDC.get(d).setSubmitWanFlag(true);
						} else if (datas.get(i).getDC_type().equals("4")) {
							dataDC.get(d).setYeId(datas.get(i).getID() + "");
							dataDC.get(d).setYeXiao("已订\nA4");
							dataDC.get(d).setSubmitYeFlag(true);
						}
						// Each record updates at most one row.
						break;
					}
				}
			} else if (Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) == day) {//今天的数据
				for (int d = 0; d < dataDC.size(); d++) {
					if (Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) == Integer.valueOf(dataDC.get(d).getDate())) {
						String year2 = "" + nowYear;
						String month2 = "" + nowMont;
						String day = "" + this.day;
						// Pads to "yyyy-MM-dd", so nowMont "3" with day 5 gives "...-03-05". The
						// local String day shadows the field, which is why this.day is used.
						if (Integer.valueOf(month2) < 10) {
							month2 = "0" + month2;
						}
						if (Integer.valueOf(day) < 10) {
							day = "0" + day;
						}
						String nowdata = year2 + "-" + month2 + "-" + day;
						// Times default to 0. When no setting exists for a type, its pickup window
						// test fails and the "past window end" test holds, so an uncollected
						// record of that type shows "过时".
						long DC_ExpDate= 0;
						long DC_LCDate= 0;
						long DC_LCEndDate= 0;
						long DC_LCDate2= 0;
						long DC_LCEndDate2= 0;
						long DC_LCDate3= 0;
						long DC_LCEndDate3= 0;
						long DC_LCDate4= 0;
						long DC_LCEndDate4= 0;
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Gathers the pickup window start and end (DC_LCDate, DC_LCEndDate) for
						// each type. A ParseException stops the loop, leaving the remaining types
						// at 0.
						for (int i1 = 0; i1 < dcSettingInfos.size(); i1++) {
							try {
								if (dcSettingInfos.get(i1).getDC_type().equals("1")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
									} else if (dcSettingInfos.get(i1).getDC_type().equals("2")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate2 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate2 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
									} else if (dcSettingInfos.get(i1).getDC_type().equals("3")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate3 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate3 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
									} else if (dcSettingInfos.get(i1).getDC_type().equals("4")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate4 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate4 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
								}
							} catch (ParseException e) {
								e.printStackTrace();
								break;
							}
						}

						// Decision per record: inside the pickup window gives "未领"; otherwise a
						// non-empty LCDate gives "已领"; otherwise, once past the window end, the
						// cell shows "过时" with no ID and no flag; before the window it shows "已订".
						// Example with a 07:00 to 08:30 window at 07:30: "未领\nA1".
						if (datas.get(i).getDC_type().equals("1")) {
							if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
								dataDC.get(d).setzId(datas.get(i).getID() + "");
								dataDC.get(d).setZaoCan("未领\nA1");
								dataDC.get(d).setSubmitZaoFlag(true);
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setzId(datas.get(i).getID() + "");
								dataDC.get(d).setZaoCan("已领\nA1");
								dataDC.get(d).setSubmitZaoFlag(true);
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate) {
									dataDC.get(d).setZaoCan("过时");
								} else {
									dataDC.get(d).setzId(datas.get(i).getID() + "");
									dataDC.get(d).setZaoCan("已订\nA1");
									dataDC.get(d).setSubmitZaoFlag(true);
								}
							}
						}
						// Same decision for DC_type "2" using the WuCan window.
						if (datas.get(i).getDC_type().equals("2")) {
							if (System.currentTimeMillis() >= DC_LCDate2 && System.currentTimeMillis() <= DC_LCEndDate2) {
								dataDC.get(d).setWuId(datas.get(i).getID() + "");
								dataDC.get(d).setWuCan("未领\nA2");
								dataDC.get(d).setSubmitWuFlag(true);
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setWuId(datas.get(i).getID() + "");
								dataDC.get(d).setWuCan("已领\nA2");
								dataDC.get(d).setSubmitWuFlag(true);
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate2) {
									dataDC.get(d).setWuCan("过时");
								} else {
									dataDC.get(d).setWuId(datas.get(i).getID() + "");
									dataDC.get(d).setWuCan("已订\nA2");
									dataDC.get(d).setSubmitWuFlag(true);
								}
							}
						}
						// Same decision for DC_type "3" using the WanCan window.
						if (datas.get(i).getDC_type().equals("3")) {
							if (System.currentTimeMillis() >= DC_LCDate3 && System.currentTimeMillis() <= DC_LCEndDate3) {
								dataDC.get(d).setWanId(datas.get(i).getID() + "");
								dataDC.get(d).setWanCan("未领\nA3");
								dataDC.get(d).setSubmitWanFlag(true);
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setWanId(datas.get(i).getID() + "");
								dataDC.get(d).setWanCan("已领\nA3");
								dataDC.get(d).setSubmitWanFlag(true);
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate3) {
									dataDC.get(d).setWanCan("过时");
								} else {
									dataDC.get(d).setWanId(datas.get(i).getID() + "");
									dataDC.get(d).setWanCan("已订\nA3");
									dataDC.get(d).setSubmitWanFlag(true);
								}
							}
						}
						// Same decision for DC_type "4" using the YeXiao window.
						if (datas.get(i).getDC_type().equals("4")) {
							if (System.currentTimeMillis() >= DC_LCDate4 && System.currentTimeMillis() <= DC_LCEndDate4) {
								dataDC.get(d).setYeId(datas.get(i).getID() + "");
								dataDC.get(d).setYeXiao("未领\nA4");
								dataDC.get(d).setSubmitYeFlag(true);
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setYeId(datas.get(i).getID() + "");
								dataDC.get(d).setYeXiao("已领\nA4");
								dataDC.get(d).setSubmitYeFlag(true);
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate4) {
									dataDC.get(d).setYeXiao("过时");
								} else {
									dataDC.get(d).setYeId(datas.get(i).getID() + "");
									dataDC.get(d).setYeXiao("已订\nA4");
									dataDC.get(d).setSubmitYeFlag(true);
								}
							}
						}
						break;
					}
				}

			} else {//今天之前的数据
				System.out.println("AAA");
				for (int d = 0; d < dataDC.size(); d++) {
					if (Integer.valueOf(datas.get(i).getDate().split(" ")[0].split("-")[2]) == Integer.valueOf(dataDC.get(d).getDate())) {
						String year2 = "" + nowYear;
						String month2 = "" + nowMont;
						String day = "" + this.day;
						if (Integer.valueOf(month2) < 10) {
							month2 = "0" + month2;
						}
						if (Integer.valueOf(day) < 10) {
							day = "0" + day;
						}
						String nowdata = year2 + "-" + month2 + "-" + day;
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						long DC_ExpDate= 0;
						long DC_LCDate= 0;
						long DC_LCEndDate= 0;
						long DC_LCDate2= 0;
						long DC_LCEndDate2= 0;
						long DC_LCDate3= 0;
						long DC_LCEndDate3= 0;
						long DC_LCDate4= 0;
						long DC_LCEndDate4= 0;
								
						for (int i1 = 0; i1 < dcSettingInfos.size(); i1++) {
							try {
								if (dcSettingInfos.get(i1).getDC_type().equals("1")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
								} else if (dcSettingInfos.get(i1).getDC_type().equals("2")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate2 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate2 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
								} else if (dcSettingInfos.get(i1).getDC_type().equals("3")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate3 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate3 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
								} else if (dcSettingInfos.get(i1).getDC_type().equals("4")) {
									 DC_ExpDate = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_ExpDate() + ":00");
									 DC_LCDate4 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCDate() + ":00");
									 DC_LCEndDate4 = dateToStamp(nowdata + " " + dcSettingInfos.get(i1).getDC_LCEndDate() + ":00");
								}
							} catch (ParseException e) {
								e.printStackTrace();
								break;
							}
						}

						// For example, a record with a non-empty LCDate outside the window shows
						// "过时\nA1\n已领"; only the still-booked case sets the submit flag.
						if (datas.get(i).getDC_type().equals("1")) {
							if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
								dataDC.get(d).setzId(datas.get(i).getID() + "");
								dataDC.get(d).setZaoCan("过时\nA1\n" + "未领");
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setzId(datas.get(i).getID() + "");
								dataDC.get(d).setZaoCan("过时\nA1\n" + "已领");
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate) {
									dataDC.get(d).setZaoCan("过时");
								} else {
									dataDC.get(d).setzId(datas.get(i).getID() + "");
									dataDC.get(d).setZaoCan("过时\nA1\n" + "已订");
									dataDC.get(d).setSubmitZaoFlag(true);
								}
							}
						}
						// Same as the DC_type "1" case, for WuCan.
						if (datas.get(i).getDC_type().equals("2")) {
							if (System.currentTimeMillis() >= DC_LCDate2 && System.currentTimeMillis() <= DC_LCEndDate2) {
								dataDC.get(d).setWuId(datas.get(i).getID() + "");
								dataDC.get(d).setWuCan("过时\nA2\n" + "未领");
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setWuId(datas.get(i).getID() + "");
								dataDC.get(d).setWuCan("过时\nA2\n" + "已领");
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate2) {
									dataDC.get(d).setWuCan("过时");
								} else {
									dataDC.get(d).setWuId(datas.get(i).getID() + "");
									dataDC.get(d).setWuCan("过时\nA2\n" + "已订");
									dataDC.get(d).setSubmitWuFlag(true);
								}
							}
						}
						// Same as the DC_type "1" case, for WanCan.
						if (datas.get(i).getDC_type().equals("3")) {
							if (System.currentTimeMillis() >= DC_LCDate3 && System.currentTimeMillis() <= DC_LCEndDate3) {
								dataDC.get(d).setWanId(datas.get(i).getID() + "");
								dataDC.get(d).setWanCan("过时\nA3\n" + "未领");
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setWanId(datas.get(i).getID() + "");
								dataDC.get(d).setWanCan("过时\nA3\n" + "已领");
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate3) {
									System.out.println("DC_LCEndDate3DC_LCEndDate3 == " + DC_LCEndDate3);
									dataDC.get(d).setWanCan("过时");
								} else {
									dataDC.get(d).setWanId(datas.get(i).getID() + "");
									dataDC.get(d).setWanCan("过时\nA3\n" + "已订");
									dataDC.get(d).setSubmitWanFlag(true);
								}
							}
						}
						// Same as the DC_type "1" case, for YeXiao.
						if (datas.get(i).getDC_type().equals("4")) {
							if (System.currentTimeMillis() >= DC_LCDate4 && System.currentTimeMillis() <= DC_LCEndDate4) {
								dataDC.get(d).setYeId(datas.get(i).getID() + "");
								dataDC.get(d).setYeXiao("过时\nA4\n" + "未领");
							} else if (!TextUtils.isEmpty(datas.get(i).getLCDate()) ) {
								dataDC.get(d).setYeId(datas.get(i).getID() + "");
								dataDC.get(d).setYeXiao("过时\nA4\n" + "已领");
							} else {
								if (System.currentTimeMillis() >= DC_LCEndDate4) {
									dataDC.get(d).setYeXiao("过时");
								} else {
									dataDC.get(d).setYeId(datas.get(i).getID() + "");
									dataDC.get(d).setYeXiao("过时\nA4\n" + "已订");
									dataDC.get(d).setSubmitYeFlag(true);
								}
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * The date cell gets 20% of screen width (1080 px gives 216); the four meal cells are given
	 * setWidth(0).
	 */
	private void setViewHolder(ViewHolder maseHolder) {
		int width = CommonUtils.getScreenWidth(mContext);
		maseHolder.tv_date.setWidth((int) (width * 0.20));
		maseHolder.tv_zao_1.setWidth(width * 0);
		maseHolder.tv_wu_1.setWidth(width * 0);
		maseHolder.tv_wan_1.setWidth(width * 0);
		maseHolder.tv_ye_1.setWidth(width * 0);
	}

	/**
	 * Each header cell gets 22.5% of screen width, so 1080 px gives 243.
	 */
	private void setTopViewHolder(TopViewHolder maseHolder) {
		int width = CommonUtils.getScreenWidth(mContext);
		maseHolder.tv_1.setWidth((int) (width * 0.225));
		maseHolder.tv_2.setWidth((int) (width * 0.225));
		maseHolder.tv_3.setWidth((int) (width * 0.225));
		maseHolder.tv_4.setWidth((int) (width * 0.225));
		maseHolder.tv_5.setWidth((int) (width * 0.225));

	}

	/**
	 * Holds the five TextViews of one row; it is stored as the tag of the row view so recycled
	 * views skip the lookups.
	 */
	private class ViewHolder {
		TextView tv_date;
		TextView tv_zao_1;
		TextView tv_wu_1;
		TextView tv_wan_1;
		TextView tv_ye_1;
	}

	/**
	 * Header cells: tv_1 carries the date caption, and tv_2 to tv_5 carry the counts for ZaoCan,
	 * WuCan, WanCan and YeXiao.
	 */
	private class TopViewHolder {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
	}

	/**
	 * Adapter over dataDC. Its datas field is that same list, so inside getView datas and dataDC
	 * name the same rows, unlike the activity's datas of booking records.
	 */
	public class DingCanAdapter extends BaseAdapter {
		private Context context;
		private List<DCInfo> datas;

		public DingCanAdapter(Context context, List<DCInfo> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public DCInfo getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder maseHolder;
			// Inflates only when no recycled view is offered, and saves the holder as its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_dingcan, null);
				maseHolder = new ViewHolder();
				maseHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				maseHolder.tv_zao_1 = (TextView) convertView.findViewById(R.id.tv_zao);
				maseHolder.tv_wu_1 = (TextView) convertView.findViewById(R.id.tv_wu);
				maseHolder.tv_wan_1 = (TextView) convertView.findViewById(R.id.tv_wan);
				maseHolder.tv_ye_1 = (TextView) convertView.findViewById(R.id.tv_ye);

				setViewHolder(maseHolder);
				convertView.setTag(maseHolder);
			} else {
				maseHolder = (ViewHolder) convertView.getTag();
			}
			// Shows day and weekday together, for example "5" + "(三)" gives "5(三)".
			maseHolder.tv_date.setText(datas.get(position).getDate() + datas.get(position).getXiqi());
			maseHolder.tv_zao_1.setText(datas.get(position).getZaoCan() + "");
			maseHolder.tv_wu_1.setText(datas.get(position).getWuCan() + "");
			maseHolder.tv_wan_1.setText(datas.get(position).getWanCan() + "");
			maseHolder.tv_ye_1.setText(datas.get(position).getYeXiao() + "");

			// Only text exactly equal to "可订" gets a red background; every other text, including
			// "已订\nA1", gets white.
			if (datas.get(position).getZaoCan().equals("可订")) {
				maseHolder.tv_zao_1.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				maseHolder.tv_zao_1.setBackgroundColor(getResources().getColor(R.color.white));
			}
			if (datas.get(position).getWuCan().equals("可订")) {
				maseHolder.tv_wu_1.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				maseHolder.tv_wu_1.setBackgroundColor(getResources().getColor(R.color.white));
			}
			if (datas.get(position).getWanCan().equals("可订")) {
				maseHolder.tv_wan_1.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				maseHolder.tv_wan_1.setBackgroundColor(getResources().getColor(R.color.white));
			}
			if (datas.get(position).getYeXiao().equals("可订")) {
				maseHolder.tv_ye_1.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				maseHolder.tv_ye_1.setBackgroundColor(getResources().getColor(R.color.white));
			}

			// Listeners are rebuilt on every bind, so each captures the row's current position. A
			// tap applies the DC_type "1" setting to that row's date.
			View.OnClickListener zaoListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cells containing "过时" ignore taps, and that includes past-day record cells.
					if (dataDC.get(position).getZaoCan().contains("过时")) {
						return;
					}
					for (int i = 0; i < dcSettingInfos.size(); i++) {
						String year = "" + nowYear;
						String month = "" + nowMont;
						// The date joins the button's "yyyy-MM" text and the unpadded row day, for
						// example "...-03-7", which the parser accepts.
						String datatime = btn_choose_date.getText() + "-" + datas.get(position).getDate();
						try {
							if (dcSettingInfos.get(i).getDC_type().equals("1")) {
								long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
								long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
								long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
								// Tests run in order: pickup window, then past window end, then
								// past DC_ExpDate; only when all fail does the tap toggle. The
								// break ends the search at the first DC_type "1" setting, and with
								// no such setting the tap changes nothing.
								if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
									dataDC.get(position).setZaoCan("未领\nA1");
									break;
								} else if (System.currentTimeMillis() >= DC_LCEndDate) {
									System.out.println("DC_LCEndDate1DC_LCEndDate1 " + DC_LCEndDate);
									dataDC.get(position).setZaoCan("过时");
									break;
								} else if (System.currentTimeMillis() >= DC_ExpDate) {
									System.out.println("DC_LCEndDate1DC_LCEndDate2 " + DC_ExpDate);
									dataDC.get(position).setZaoCan("过时");
									break;
								} else {
									// An open cell becomes locally booked; nothing is sent until
									// save.
									if (dataDC.get(position).getZaoCan().contains("可订")) {
										dataDC.get(position).setZaoCan("已订\nA1");
									} else {
										// A booked cell with a record ID is deleted on the server
										// and the month reloads on success. Without an ID the mark
										// was never saved, so a reload alone clears it, along with
										// any other unsaved marks.
										if (!TextUtils.isEmpty(dataDC.get(position).getzId())) {
											HttpRequestUtil.erpDelDCInfo(dataDC.get(position).getzId(), new HttpResponseHandler(ErpDCActivity.this) {
												@Override
												public void Start() {
												}

												@Override
												public void Success() {
													Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
													getData();
												}

												@Override
												public void Failure() {
												}
											});
										} else {
											Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
											getData();
										}
									}
									break;
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// Redraws and recounts at once; a reload started above redraws again when its
					// response arrives.
					notifyDataSetChanged();
					setDataToView();
				}
			};
			// Same steps as zaoListener for DC_type "2", using WuCan and WuId.
			View.OnClickListener wuListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dataDC.get(position).getWuCan().contains("过时")) {
						return;
					}
					for (int i = 0; i < dcSettingInfos.size(); i++) {
						String year = "" + nowYear;
						String month = "" + nowMont;
						String datatime = btn_choose_date.getText() + "-" + datas.get(position).getDate();
						try {
							if (dcSettingInfos.get(i).getDC_type().equals("2")) {
								long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
								long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
								long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
								if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
									dataDC.get(position).setWuCan("未领\nA2");
									break;
								} else if (System.currentTimeMillis() >= DC_LCEndDate) {
									dataDC.get(position).setWuCan("过时");
									break;
								} else if (System.currentTimeMillis() >= DC_ExpDate) {
									dataDC.get(position).setWuCan("过时");
									break;
								} else {
									if (dataDC.get(position).getWuCan().contains("可订")) {
										dataDC.get(position).setWuCan("已订\nA2");
									} else {
										if (!TextUtils.isEmpty(dataDC.get(position).getWuId())) {
											HttpRequestUtil.erpDelDCInfo(dataDC.get(position).getWuId(), new HttpResponseHandler(ErpDCActivity.this) {
												@Override
												public void Start() {
												}

												@Override
												public void Success() {
													Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
													getData();
												}

												@Override
												public void Failure() {
												}
											});
										} else {
											Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
											getData();
										}
									}
									break;
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					notifyDataSetChanged();
					setDataToView();
				}
			};
			// Same steps for DC_type "3", using WanCan and WanId.
			View.OnClickListener wanListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dataDC.get(position).getWanCan().contains("过时")) {
						return;
					}
					for (int i = 0; i < dcSettingInfos.size(); i++) {
						String year = "" + nowYear;
						String month = "" + nowMont;
						String datatime = btn_choose_date.getText() + "-" + datas.get(position).getDate();
						try {
							if (dcSettingInfos.get(i).getDC_type().equals("3")) {
								long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
								long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
								long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
								if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
									dataDC.get(position).setWanCan("未领\nA3");
									break;
								} else if (System.currentTimeMillis() >= DC_LCEndDate) {
									dataDC.get(position).setWanCan("过时");
									break;
								} else if (System.currentTimeMillis() >= DC_ExpDate) {
									dataDC.get(position).setWanCan("过时");
									break;
								} else {
									if (dataDC.get(position).getWanCan().contains("可订")) {
										dataDC.get(position).setWanCan("已订\nA3");
									} else {
										if (!TextUtils.isEmpty(dataDC.get(position).getWanId())) {
											HttpRequestUtil.erpDelDCInfo(dataDC.get(position).getWanId(), new HttpResponseHandler(ErpDCActivity.this) {
												@Override
												public void Start() {
												}

												@Override
												public void Success() {
													Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
													getData();
												}

												@Override
												public void Failure() {
												}
											});
										} else {
											Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
											getData();
										}
									}
									break;
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					notifyDataSetChanged();
					setDataToView();
				}
			};
			// Same steps for DC_type "4", using YeXiao and YeId.
			View.OnClickListener yeListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dataDC.get(position).getYeXiao().contains("过时")) {
						return;
					}
					for (int i = 0; i < dcSettingInfos.size(); i++) {
						String year = "" + nowYear;
						String month = "" + nowMont;
						String datatime = btn_choose_date.getText() + "-" + datas.get(position).getDate();
						try {
							if (dcSettingInfos.get(i).getDC_type().equals("4")) {
								long DC_ExpDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_ExpDate() + ":00");
								long DC_LCDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCDate() + ":00");
								long DC_LCEndDate = dateToStamp(datatime + " " + dcSettingInfos.get(i).getDC_LCEndDate() + ":00");
								if (System.currentTimeMillis() >= DC_LCDate && System.currentTimeMillis() <= DC_LCEndDate) {
									dataDC.get(position).setYeXiao("未领\nA4");
									break;
								} else if (System.currentTimeMillis() >= DC_LCEndDate) {
									dataDC.get(position).setYeXiao("过时");
									break;
								} else if (System.currentTimeMillis() >= DC_ExpDate) {
									dataDC.get(position).setYeXiao("过时");
									break;
								} else {
									if (dataDC.get(position).getYeXiao().contains("可订")) {
										dataDC.get(position).setYeXiao("已订\nA4");
									} else {
										if (!TextUtils.isEmpty(dataDC.get(position).getYeId())) {
											HttpRequestUtil.erpDelDCInfo(dataDC.get(position).getYeId(), new HttpResponseHandler(ErpDCActivity.this) {
												@Override
												public void Start() {
												}

												@Override
												public void Success() {
													Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
													getData();
												}

												@Override
												public void Failure() {
												}
											});
										} else {
											Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
											getData();
										}
									}
									break;
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					notifyDataSetChanged();
					setDataToView();
				}
			};

			// Listeners are replaced on each bind, so a recycled view never keeps the previous
			// row's position.
			maseHolder.tv_zao_1.setOnClickListener(zaoListener);
			maseHolder.tv_wu_1.setOnClickListener(wuListener);
			maseHolder.tv_wan_1.setOnClickListener(wanListener);
			maseHolder.tv_ye_1.setOnClickListener(yeListener);

			return convertView;
		}
	}

	/**
	 * Counts, per column, the cells whose text has neither "过时" nor "可订": server states "已订", "未领"
	 * and "已领" plus local marks.
	 */
	private void setDataToView() {
		int zaoCount = 0;
		int wuCount = 0;
		int wanCount = 0;
		int yeCount = 0;
		for (int i = 0; i < dataDC.size(); i++) {
			if (!dataDC.get(i).getZaoCan().contains("过时") && !dataDC.get(i).getZaoCan().contains("可订")) {
				zaoCount++;
			}
			if (!dataDC.get(i).getWuCan().contains("过时") && !dataDC.get(i).getWuCan().contains("可订")) {
				wuCount++;
			}
			if (!dataDC.get(i).getWanCan().contains("过时") && !dataDC.get(i).getWanCan().contains("可订")) {
				wanCount++;
			}
			if (!dataDC.get(i).getYeXiao().contains("过时") && !dataDC.get(i).getYeXiao().contains("可订")) {
				yeCount++;
			}
		}

		double zaoDialogValue = 0;
		double wuDialogValue = 0;
		double wanDialogValue = 0;
		double yeDialogValue = 0;
		// Picks the price per column from the fee records. The else-if order checks "A1" first,
		// and with no break a later matching record overrides an earlier one. A non-numeric wages
		// string makes Double.valueOf throw NumberFormatException.
		for (int i = 0; i < dFRecordInfo.size(); i++) {
			if (dFRecordInfo.get(i).getLei().contains("A1")) {
				zaoDialogValue = Double.valueOf(dFRecordInfo.get(i).getWages());
			} else if (dFRecordInfo.get(i).getLei().contains("A2")) {
				wuDialogValue = Double.valueOf(dFRecordInfo.get(i).getWages());
			} else if (dFRecordInfo.get(i).getLei().contains("A3")) {
				wanDialogValue = Double.valueOf(dFRecordInfo.get(i).getWages());
			} else if (dFRecordInfo.get(i).getLei().contains("A4")) {
				yeDialogValue = Double.valueOf(dFRecordInfo.get(i).getWages());
			}
		}

		topViewHolder.tv_1.setText("日期");
		topViewHolder.tv_2.setText("早餐(" + zaoCount + ")");
		topViewHolder.tv_3.setText("中餐(" + wuCount + ")");
		topViewHolder.tv_4.setText("晚餐(" + wanCount + ")");
		topViewHolder.tv_5.setText("夜宵(" + yeCount + ")");
		// Example: 3 ZaoCan at 12.5 and 2 WuCan at 15 give "共5餐:67.5元"; a column with no fee
		// record adds 0.
		tv_can_fei.setText("共" + (zaoCount + wuCount + wanCount + yeCount) + "餐:" + (zaoCount * zaoDialogValue + wuDialogValue * wuCount + wanDialogValue * wanCount + yeDialogValue * yeCount) + "元");
	}
	
	/**
	 * Parses a full timestamp in the device's default time zone, so setting times count as local
	 * clock times. A new formatter is made on each call.
	 */
	public Long dateToStamp(String s) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(s);
		return date.getTime();
	}

	/**
	 * Returns the first midnight of the month; unpadded months such as "3" parse too, so months
	 * compare in calendar order.
	 */
	public Long dateToStamp2(String s) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		Date date = simpleDateFormat.parse(s);
		return date.getTime();
	}

	/**
	 * An empty string gives today. An unparseable one prints the error and leaves the calendar at
	 * now, so today's weekday is returned. The result is one character, "日" for Sunday through "六"
	 * for Saturday, which getData wraps in parentheses.
	 */
	private String getDayofWeek(String AcceptTime) {
		Calendar cal = Calendar.getInstance();
		if (AcceptTime.equals("")) {
			cal.setTime(new Date(System.currentTimeMillis()));
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date date = null;
			try {
				date = format.parse(AcceptTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				cal.setTime(new Date(date.getTime()));
			}
		}

		int wday = cal.get(Calendar.DAY_OF_WEEK);

		if (wday == Calendar.SUNDAY) {
			return "日";
		}
		if (wday == Calendar.MONDAY) {
			return "一";
		}
		if (wday == Calendar.TUESDAY) {
			return "二";
		}
		if (wday == Calendar.WEDNESDAY) {
			return "三";
		}
		if (wday == Calendar.THURSDAY) {
			return "四";
		}
		if (wday == Calendar.FRIDAY) {
			return "五";
		}
		if (wday == Calendar.SATURDAY) {
			return "六";
		}
		return "未知";
	}
}
