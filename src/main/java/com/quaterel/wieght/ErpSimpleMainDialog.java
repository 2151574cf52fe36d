/*
 * A full-screen dialog that lists goods rows for a chosen year and month and lets the user pick
 * one row to copy. Rows are loaded from the server one page at a time. The current-month,
 * previous-month and category buttons change calendar or kindid and reload page 1. The query
 * button switches loading to a request that also sends the search text and the two date-button
 * texts. All loads share the datas list shown by the adapter, the YS page counter, the isSaveing
 * busy flag and requestSeq, which lets late responses be ignored. Tapping a row's first column
 * asks for confirmation, reports the row ID to the listener and dismisses the dialog.
 */
package com.quaterel.wieght;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.Goods;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpSimpleMainDialog implements OnClickListener {
	private View mDialogView;
	private Context mContext;
	public static final String Tag = "ErpSimpleMainDialog";
	private Dialog mDialog;
	private ListView lv_table;
	private Button btn_close;
	private TextView tv_title;
	private Button tv_startTime;
	private Button tv_endTime;
	private EditText btn_search;
	private TextView choseYearBtn;
	private TextView choseMonthBtn;
	/**
	 * The year and month being browsed; every load passes its YEAR and its 0-based MONTH plus one.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Button lastMonthBtn;
	private Button btn_cur_month;
	/**
	 * Date shown by the date picker, kept apart from calendar; both date buttons are formatted
	 * from it.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	private int year;
	private int month;
	/**
	 * Picks which button onDateSet writes into: true for the end date, false for the start date.
	 */
	private boolean isEnd;
	private Button btn_leixing;
	/**
	 * Rows behind the adapter; a page 1 response clears it and later pages append to it.
	 */
	private List<Goods> datas = new ArrayList<Goods>();
	/**
	 * May be null; it is checked before each call.
	 */
	private IListener onCopyResult;
	/**
	 * Last requested page. It becomes -1 after an empty page, which stops the scroll loader
	 * because that needs YS >= 0. A failure steps it back, so YS 3 failing leaves 2 and the next
	 * scroll asks for page 3 again.
	 */
	private int YS = 1;
	private SimpleMainAdapter simpleMainAdapter;
	private boolean isSaveing = false;
	/**
	 * Chooses getGoods2 over getGoods; only the tv_chaxun click sets it true, and the other
	 * buttons reset it.
	 */
	private boolean isChaxun = false;
	/**
	 * Bumped for each request; each callback compares its captured value and returns if a newer
	 * request has started.
	 */
	private int requestSeq = 0;
	private Button tv_chaxun;
	private String styleid;
	private String kindid;

	public ErpSimpleMainDialog(Context context, String styleid, String kindid, IListener onCopyResult) {
		mContext = context;
		this.onCopyResult = onCopyResult;
		this.styleid = styleid;
		this.kindid = kindid;
		// The layout must be inflated before iniDialog, which looks up every view in it.
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_simple_main, null);
		iniDialog();
	}

	private void iniDialog() {
		lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
		btn_close = (Button) mDialogView.findViewById(R.id.btn_close);
		tv_title = (TextView) mDialogView.findViewById(R.id.tv_title);
		tv_startTime = (Button) mDialogView.findViewById(R.id.tv_startTime);
		tv_endTime = (Button) mDialogView.findViewById(R.id.tv_endTime);
		btn_search = (EditText) mDialogView.findViewById(R.id.btn_search);
		choseYearBtn = (TextView) mDialogView.findViewById(R.id.date);
		choseMonthBtn = (TextView) mDialogView.findViewById(R.id.month);
		choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
		choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));

		lastMonthBtn = (Button) mDialogView.findViewById(R.id.shangyue);
		btn_cur_month = (Button) mDialogView.findViewById(R.id.btn_cur_month);
		btn_leixing = (Button) mDialogView.findViewById(R.id.btn_leixing);
		tv_chaxun = (Button) mDialogView.findViewById(R.id.tv_chaxun);
		// The adapter must exist before the first initData, because Success calls
		// notifyDataSetChanged on it.
		reflashAdapter();
		btn_cur_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh instance throws away any months stepped back with the previous-month
				// button.
				calendar = Calendar.getInstance();
				choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
				choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
				isChaxun = false;
				// MONTH is 0-based, so March gives 2 and is sent as 3.
				initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
			}
		});
		lastMonthBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding -1 to MONTH rolls back to December of the previous year. For example,
				// January 2024 becomes December 2023.
				calendar.add(Calendar.MONTH, -1);
				choseYearBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "yyyy"));
				choseMonthBtn.setText(DateTimeUtil.clanderTodatetime(calendar, "MM"));
				isChaxun = false;
				initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
			}
		});
		btn_leixing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isChaxun = false;
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext,
						android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
				dialog.setTitle("选择要排序的类别");
				String[] items = new String[] { "0裁床", "1做版", "2入库", "3计划", "4完成", "5设计" };
				dialog.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen index becomes kindid as its digit, and page 1 of the browsed
						// month is reloaded through getGoods, since isChaxun was just cleared.
						if (which == 0) {
							kindid = "0";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
						} else if (which == 1) {
							kindid = "1";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

						} else if (which == 2) {
							kindid = "2";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
						} else if (which == 3) {
							kindid = "3";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
						} else if (which == 4) {
							kindid = "4";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
						} else if (which == 5) {
							kindid = "5";
							initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
						}
					}

				});
				dialog.show();

			}
		});
		btn_close.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		tv_startTime.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		tv_chaxun.setOnClickListener(this);
		// The first load starts during construction, before show is called.
		initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		lv_table.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean isScroll = false;
				// This also holds when every row fits on screen, and on an empty list, where 0 + 0
				// == 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScroll = true;
				}
				// load the next page once the end of the list is reached
				if (isScroll && YS >= 0) {
					// onScroll fires many times while the list sits at the bottom; initData drops
					// page > 1 calls while isSaveing is set, so only one request runs.
					initData(YS + 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
				}
			}
		});
		isChaxun = false;
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = CommonUtils.getScreenWidth(mContext);
		lp.height = CommonUtils.getScreenHeight(mContext);

		mDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		c = Calendar.getInstance();
		// The picker opens on day 1 of the current month. A picked date is written into c and then
		// into the button chosen by isEnd.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				if (isEnd) {
					tv_endTime.setText(getStartDateStr());
				} else {
					tv_startTime.setText(getStartDateStr());
				}
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);

		// month is 1-based here, unlike c's MONTH field.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;

		// The start button shows c, which is today at this point. The end button shows the last
		// day of the current month, e.g. "2024-02-29" in February 2024.
		tv_startTime.setText(getStartDateStr());
		int days = getDaysByYearMonth(year, month);
		String dayStr = days <= 9 ? "0" + days : "" + days;
		String monthStr = month <= 9 ? "0" + month : "" + month;
		tv_endTime.setText(year + "-" + monthStr + "-" + dayStr);
	}

	public void reflashAdapter() {
		// The adapter is detached first and a new one attached, so the list rebuilds all rows from
		// datas.
		lv_table.setAdapter(null);
		simpleMainAdapter = new SimpleMainAdapter();
		lv_table.setAdapter(simpleMainAdapter);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Reads datas directly; getCount follows its size, so notifyDataSetChanged after each change
	 * is enough.
	 */
	public class SimpleMainAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return datas.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_main, null);
				viewHolder = new ViewHolder();
				viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv1.setText("" + datas.get(position).getxH().trim());
			// Everything from the first colon to the end is drawn in red; e.g. in "A12:late" the
			// ":late" part.
			int begin = datas.get(position).getOrderNo().indexOf(":");
			if (begin != -1) {
				SpannableString ss = new SpannableString(datas.get(position).getOrderNo());
				ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));// 设置前景色
				ss.setSpan(span, begin, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tv2.setText(ss);
			} else {
				viewHolder.tv2.setText("" + datas.get(position).getOrderNo());
			}
			viewHolder.tv3.setText("" + datas.get(position).getCategoryName());
			// Builds two lines from cuttingTime: characters 2 to 9 with dashes removed, then the
			// five characters ending three before the end. "2024-05-17 08:30:00" gives "240517"
			// and "08:30". The string needs at least 10 characters.
			viewHolder.tv4.setText(
					datas.get(position).getCuttingTime().subSequence(2, 10).toString().replace("-", "") + "\n"
							+ datas.get(position).getCuttingTime()
									.subSequence(
											datas.get(position).getCuttingTime().length() - 8,
											datas.get(position).getCuttingTime().length() - 3));
			// The listener is bound again on every getView, so a recycled row acts on its current
			// position.
			viewHolder.tv1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogWithYesOrNoUtils.getInstance().showDialog(mContext,
							"确定复制次床" + datas.get(position).getxH() + " " + datas.get(position).getOrderNo(),
							new DialogWithYesOrNoUtils.DialogCallBack() {

								@Override
								public void onCommit() {
									// For kind "0" the server call runs first, and the listener
									// and dismiss happen only in Success; a failure leaves the
									// dialog open. Other kinds report the ID at once.
									if (kindid.equals("0")) {
										HttpRequestUtil.ERPModifyprocedure(datas.get(position).getID(), styleid,
												new HttpResponseHandler(mContext) {

													@Override
													public void Success() {
														// httpParse is filled by HttpResponseHandler before
														// Success runs.
														SingleToask.showMsg("" + httpParse.Msg, ErpSimpleMainDialog.this.mContext);
														if (onCopyResult != null) {
															onCopyResult.onCopyResult(true, datas.get(position).getID());
														}
														ErpSimpleMainDialog.this.dismiss();
													}

													@Override
													public void Failure() {
													}

													@Override
													public void Start() {
													}
												});
									} else {
										if (onCopyResult != null) {
											onCopyResult.onCopyResult(true, datas.get(position).getID());
										}
										dismiss();
									}
								}

								@Override
								public void onCancle() {
								}
							});
				}
			});
			return convertView;
		}

		public class ViewHolder {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_chaxun) {
			isChaxun = true;
			initData(1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		} else if (v == tv_endTime) {
			isEnd = true;
			// The picker reopens on the date held in c, which is the last date picked for either
			// button.
			datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
		} else if (v == tv_startTime) {
			isEnd = false;
			datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
		}
	}

	/**
	 * Loads one page for the given year and month (1-based month) and stores it in datas. While a
	 * request is in flight isSaveing stays true and any further call for a later page, including
	 * the scroll trigger, returns at once without queuing. A page 1 call supersedes it.
	 */
	private void initData(int page, int year, int month) {
		if (isSaveing && page != 1) {
			return;
		}
		// Captured by the callbacks below to tell whether their response is still the latest.
		final int seq = ++requestSeq;
		// Set before the response arrives so Success can tell whether this is page 1 and must
		// clear datas.
		YS = page;
		System.out.println("YSYSYSYSYS " + YS);
		isSaveing = true;
		if (isChaxun) {
			// Unlike getGoods, this sends the trimmed search text and the start and end button
			// texts as the date range.
			HttpRequestUtil.getGoods2(false, kindid == "0" ? "0" : kindid, "" + page, "" + year, "" + month,
					btn_search.getText().toString().trim(), tv_startTime.getText().toString(),
					tv_endTime.getText().toString(), null, new HttpResponseHandler(mContext) {

						@Override
						public void Success() {
							// A stale response returns without touching isSaveing; the newer
							// request owns that flag.
							if (seq != requestSeq) {
								return;
							}
							isSaveing = false;
							Gson gson = new Gson();
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								List<Goods> list = new ArrayList<Goods>();
								// A response without "List" counts as an empty page, which ends
								// paging.
								if (obj.has("List")) {
									String goodStr = obj.getString("List");
									System.out.println("goodStr========" + goodStr);
									list = gson.fromJson(goodStr, new TypeToken<List<Goods>>() {
									}.getType());
								}
								if (YS == 1) {
									datas.clear();
								}
								// An empty page marks the end of data until a page 1 call resets
								// YS; the list keeps what it already has.
								if (list.size() == 0) {
									YS = -1;
								}
								datas.addAll(list);
								simpleMainAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {
							if (seq != requestSeq) {
								return;
							}
							// A failure releases the busy flag and steps YS back, so the next
							// scroll to the bottom asks for the failed page again.
							isSaveing = false;
							YS = YS - 1;
						}

						@Override
						public void Start() {
						}
					});
		} else {
			// The plain load sends no search text or dates, only the category, page, year and
			// month.
			HttpRequestUtil.getGoods(kindid == "0" ? "0" : kindid, "" + page, "" + year, "" + month, "",
					new HttpResponseHandler(mContext) {

						@Override
						public void Success() {
							// Same stale-response rule as the query branch.
							if (seq != requestSeq) {
								return;
							}
							isSaveing = false;
							Gson gson = new Gson();
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								List<Goods> list = new ArrayList<Goods>();
								if (obj.has("List")) {
									list = gson.fromJson(obj.getString("List"), new TypeToken<List<Goods>>() {
									}.getType());
								}
								if (YS == 1) {
									datas.clear();
								}
								if (list.size() == 0) {
									YS = -1;
								}
								datas.addAll(list);
								simpleMainAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {
							if (seq != requestSeq) {
								return;
							}
							isSaveing = false;
							// Stepping YS back lets the next scroll to the bottom request the
							// failed page again.
							YS = YS - 1;
						}

						@Override
						public void Start() {
						}
					});
		}
	}

	/**
	 * Formats c as yyyy-MM-dd with zero-padding, e.g. 5 March 2024 gives "2024-03-05".
	 */
	private String getStartDateStr() {
		String dateStr = "";
		dateStr += c.get(Calendar.YEAR);
		dateStr += "-" + (c.get(Calendar.MONTH) + 1 > 9 ? "" + (c.get(Calendar.MONTH) + 1)
				: "0" + (c.get(Calendar.MONTH) + 1));
		dateStr += "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? "" + c.get(Calendar.DAY_OF_MONTH)
				: "0" + c.get(Calendar.DAY_OF_MONTH));
		return dateStr;
	}

	/**
	 * month is 1-based. The date is set to day 1, then DATE is rolled back one day. Rolling wraps
	 * within the month without changing it, so it lands on the last day. For 2023 and 2, February
	 * 1 rolls to February 28 and 28 is returned.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * Every call in this class passes true for isCopy, with the row's ID as the second argument.
	 */
	public interface IListener {
		public void onCopyResult(boolean isCopy, String gueid);
	}
}
