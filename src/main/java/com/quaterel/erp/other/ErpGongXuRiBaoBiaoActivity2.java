/*
 * Shows a per-procedure work report as a table. The data is fetched from the server for a date
 * range and several filter fields, and the user can merge, filter, copy or drill into the rows.
 * The shown rows live in datas, which the adapter reads directly. changeDatas holds the rows of
 * the last successful fetch, for the text filters and for undoing a merge. sureDatas keeps the rows
 * shown before the latest fetch or btn_no_finish toggle. The header and every list row share
 * ViewHolder and the column widths from setViewHolder. Header horizontal scrolling is forwarded to
 * each row, and changeTitle rewrites the header totals after every change to datas.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpGongxuRiBaoBiaoBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpGongXuRiBaoBiaoActivity2 extends BaseActivity {
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	private ErpSalaryAdapter adapter;
	/**
	 * Rows currently displayed. The same list object is handed to the adapter, so it must only be
	 * changed in place (clear/add) and followed by notifyDataSetChanged, never reassigned.
	 */
	private List<ErpGongxuRiBaoBiaoBean> datas = new ArrayList<>();
	/**
	 * Holds the rows of the last successful fetch. Both text filters search it, and cancelling a
	 * merge copies it back into datas.
	 */
	private List<ErpGongxuRiBaoBiaoBean> changeDatas = new ArrayList<>();
	/**
	 * Snapshot of datas taken at the start of getData or when btn_no_finish is toggled on.
	 * btn_no_finish puts it back when toggled off.
	 */
	private List<ErpGongxuRiBaoBiaoBean> sureDatas = new ArrayList<>();
	private Button btn_choose_date, btn_choose_date1, btn_search, btn_copy, btn_hebing;
	private EditText edt_input, edt_gonghao, edt_zuhao, edt_input2, edt_input2_gonghao, edt_danming, edt_kuangming;
	private DatePickerDialog datePickerDialog;
	/**
	 * Single calendar behind both date buttons, so picking an end date also moves the date the
	 * start picker opens at next time.
	 */
	private Calendar c;
	/**
	 * True while the date picker was opened from the start-date button; it tells onDateSet which
	 * button gets the picked date.
	 */
	private boolean isStart = false;
	/* 表头 */
	private String[] headStrings = {"", "单名", "款名", "工序名", "扎数", "数量", "工号", "姓名", "颜色", "尺码"};
	/**
	 * isShowYanSeAndChima swaps the staff number and name columns for colour and size columns, in
	 * the table and in the copied text. isShowYanSeAndChima2 makes getData send a fixed value
	 * instead of edt_input's text.
	 */
	private boolean isShowYanSeAndChima, isShowYanSeAndChima2;
	private Button btn_pre_day, btn_current_day, btn_no_finish;
	/**
	 * How many days before now btn_pre_day goes back on its next click. It starts at 1 and grows
	 * by one per click.
	 */
	private int day = 1;
	/**
	 * Grouping mode from the intent. Empty or null merges by category and procedure, "1" adds the
	 * staff number to the key, and "2" adds colour and size.
	 */
	private String rengonghao = "";
	private CheckBox cb_employeeid;
	private boolean employeeid;

	/**
	 * Only the back view is handled here; the other buttons get their own listeners in
	 * setListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_gongxuribaobiao);
	}

	/**
	 * The header cells are looked up from the activity layout into viewHolderHeader, so
	 * setViewHolder and changeTitle can treat the header like a row.
	 */
	@Override
	protected void findViewById() {
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_copy = (Button) findViewById(R.id.btn_copy);
		edt_input = (EditText) findViewById(R.id.edt_input);
		edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
		edt_zuhao = (EditText) findViewById(R.id.edt_zuhao);
		edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
		edt_input2 = (EditText) findViewById(R.id.edt_input2);
		edt_danming = (EditText) findViewById(R.id.edt_danming);
		edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
		btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
		btn_current_day = (Button) findViewById(R.id.btn_current_day);
		btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
		btn_hebing = (Button) findViewById(R.id.btn_hebing);
		cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
		viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
		viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
		viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
		viewHolderHeader.tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
		viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
		viewHolderHeader.tv_yanse = (TextView) findViewById(R.id.tv_yanse);
		viewHolderHeader.tv_chima = (TextView) findViewById(R.id.tv_chima);
	}

	/**
	 * Reads the intent flags, attaches the adapter to datas, labels the header and starts the
	 * first fetch. It uses the views assigned in findViewById, so that must have run first.
	 */
	@Override
	protected void initOther() {
		setTitle("工序日报表");
		rengonghao = getIntent().getStringExtra("rengonghao");
		isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
		isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);

		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_danming.setText(headStrings[1]);
		viewHolderHeader.tv_kuanming.setText(headStrings[2]);
		viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
		viewHolderHeader.tv_zashu.setText(headStrings[4]);
		viewHolderHeader.tv_shuliang.setText(headStrings[5]);
		viewHolderHeader.tv_gonghao.setText(headStrings[6]);
		viewHolderHeader.tv_xinming.setText(headStrings[7]);
		viewHolderHeader.tv_yanse.setText(headStrings[8]);
		viewHolderHeader.tv_chima.setText(headStrings[9]);

		c = Calendar.getInstance();
		// Both buttons call updateDate with c before show, so the picker opens at c's date rather
		// than at the day 1 given here.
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
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		// With chagongzhi, the intent's start date, end date and staff number fill the fields.
		// getData reads these texts when it is called, so the first request uses them. Without
		// chagongzhi, both buttons are then reset to c's date.
		chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
		if (chagongzhi) {
			btn_choose_date.setText(getIntent().getStringExtra("startTime"));
			btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
			edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
		}
		getData();
		if (!chagongzhi) {
			btn_choose_date.setText(getStartDateStr());
			btn_choose_date1.setText(getStartDateStr());
		}
		cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				employeeid = isChecked;
			}
		});
	}

	/**
	 * The same touch listener class is attached to the header, the list and the header scroll
	 * view. Its instances share the touch fields declared further down.
	 */
	@Override
	protected void setListener() {
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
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

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});

		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds tab-separated lines so the text pastes into spreadsheet cells: one header
				// line, then one line per row with a 1-based index. The header's count and
				// quantity cells hold changeTitle's totals, not the headStrings labels, so the
				// first line carries those totals.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Creates a new text clip to put on the clipboard
				String str = viewHolderHeader.tv_xuhao.getText().toString() + "\t"
						+ viewHolderHeader.tv_danming.getText().toString() + "\t"
						+ viewHolderHeader.tv_kuanming.getText().toString() + "\t"
						+ viewHolderHeader.tv_gongxuming.getText().toString() + "\t"
						+ viewHolderHeader.tv_zashu.getText().toString() + "\t"
						+ viewHolderHeader.tv_shuliang.getText().toString() + "\t";

				// The last two columns follow the same choice as setViewHolder: colour and size,
				// or staff number and name.
				if (isShowYanSeAndChima) {
					str = str + viewHolderHeader.tv_yanse.getText().toString() + "\t" + viewHolderHeader.tv_chima.getText().toString() + "\n";
				} else {
					str = str + viewHolderHeader.tv_gonghao.getText().toString() + "\t" + viewHolderHeader.tv_xinming.getText().toString() + "\n";
				}
				for (int i = 0; i < datas.size(); i++) {
					ErpGongxuRiBaoBiaoBean bean = datas.get(i);
					str = str + (i + 1) + "\t" + bean.getOrderNo() + "\t" + bean.getCategoryName() + "\t" + bean.getProcedureName() + "\t"
							+ bean.getRsCount() + "\t" + bean.getQuantity() + "\t";
					if (isShowYanSeAndChima) {
						str = str + bean.getColorName() + "\t" + bean.getSizeName() + "\n";
					} else {
						str = str + bean.getGongHao() + "\t" + bean.getXingMin() + "\n";
					}
				}
				ClipData clip = ClipData.newPlainText("text", str);
				clipboard.setPrimaryClip(clip);
				SingleToask.showMsg("复制成功请右击/ctrl+v粘贴到Execel", mContext);
			}
		});

		btn_pre_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back day times 24 hours from the current time: the first click gives
				// yesterday, the second two days ago. c is not changed, so the date picker still
				// opens at c's date. day is raised only after getData has read the buttons.
				btn_choose_date.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
				btn_choose_date1.setText(stampToDate(new Date().getTime() - day * 1000L * 60 * 60 * 24 + ""));
				getData();
				day = day + 1;
			}
		});

		btn_current_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets c to now, so the buttons and later picker openings show today.
				c = Calendar.getInstance();
				btn_choose_date.setText(getStartDateStr());
				btn_choose_date1.setText(getStartDateStr());
				getData();
			}
		});

		btn_hebing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle is driven by the button label. "合并" merges datas; any other label
				// restores changeDatas.
				if (btn_hebing.getText().equals("合并")) {
					btn_hebing.setText("取消合并");
					// Maps each key to its merged row. The first row with a key is stored as a
					// copy, with its order number blanked. Each later row with that
					// key produces a new bean holding the summed rsCount and quantity. Example:
					// two rows of one category and procedure with rsCount "2" and "3" become one
					// row with "5". Empty counts add 0; non-numeric ones make Integer.valueOf
					// throw NumberFormatException.
					Map<String, ErpGongxuRiBaoBiaoBean> map = new HashMap<>();
					for (int i = 0; i < datas.size(); i++) {
						// TextUtils.isEmpty also covers a null rengonghao from the intent. A value
						// other than empty, "1" or "2" matches no branch, which leaves map empty
						// and the table empty after merging.
						if (TextUtils.isEmpty(rengonghao)) {
							if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName())) {
								ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
								bean.setOrderNo("");
								map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean);
							} else {
								ErpGongxuRiBaoBiaoBean bean = map.get(datas.get(i).getCategoryName() + datas.get(i).getProcedureName());
								ErpGongxuRiBaoBiaoBean bean1 = datas.get(i);
								ErpGongxuRiBaoBiaoBean bean2 = new ErpGongxuRiBaoBiaoBean();
								bean2.setProcedureName(bean.getProcedureName());
								bean2.setCategoryName(bean.getCategoryName());

								int rsCount = 0, quantity = 0;
								if (!TextUtils.isEmpty(bean.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean.getRsCount());
								}

								if (!TextUtils.isEmpty(bean1.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean1.getRsCount());
								}
								bean2.setRsCount(rsCount + "");

								if (!TextUtils.isEmpty(bean.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean.getQuantity());
								}

								if (!TextUtils.isEmpty(bean1.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean1.getQuantity());
								}
								bean2.setQuantity(quantity + "");
								map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName(), bean2);
							}
						} else if (rengonghao.equals("1")) {
							if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao())) {
								ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
								bean.setOrderNo("");
								map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(), bean);
							} else {
								ErpGongxuRiBaoBiaoBean bean = map.get(
										datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao());
								ErpGongxuRiBaoBiaoBean bean1 = datas.get(i);
								ErpGongxuRiBaoBiaoBean bean2 = new ErpGongxuRiBaoBiaoBean();
								bean2.setProcedureName(bean.getProcedureName());
								bean2.setCategoryName(bean.getCategoryName());

								int rsCount = 0, quantity = 0;
								if (!TextUtils.isEmpty(bean.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean.getRsCount());
								}

								if (!TextUtils.isEmpty(bean1.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean1.getRsCount());
								}
								// In staff mode the merged row takes the staff number and name
								// from the latest row of its group.
								bean2.setGongHao(bean1.getGongHao());
								bean2.setXingMin(bean1.getXingMin());
								bean2.setRsCount(rsCount + "");

								if (!TextUtils.isEmpty(bean.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean.getQuantity());
								}

								if (!TextUtils.isEmpty(bean1.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean1.getQuantity());
								}
								bean2.setQuantity(quantity + "");
								map.put(
										datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getGongHao(),
										bean2);
							}
						} else if (rengonghao.equals("2")) {
							if (!map.containsKey(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
									+ datas.get(i).getSizeName())) {
								ErpGongxuRiBaoBiaoBean bean = new Gson().fromJson(new Gson().toJson(datas.get(i)), ErpGongxuRiBaoBiaoBean.class);
								bean.setOrderNo("");
								map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
										+ datas.get(i).getSizeName(), bean);
							} else {
								ErpGongxuRiBaoBiaoBean bean = map.get(
										datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName() + datas
												.get(i).getSizeName());
								ErpGongxuRiBaoBiaoBean bean1 = datas.get(i);
								ErpGongxuRiBaoBiaoBean bean2 = new ErpGongxuRiBaoBiaoBean();
								bean2.setProcedureName(bean.getProcedureName());
								bean2.setCategoryName(bean.getCategoryName());
								bean2.setColorName(bean.getColorName());
								bean2.setSizeName(bean.getSizeName());

								int rsCount = 0, quantity = 0;
								if (!TextUtils.isEmpty(bean.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean.getRsCount());
								}

								if (!TextUtils.isEmpty(bean1.getRsCount())) {
									rsCount = rsCount + Integer.valueOf(bean1.getRsCount());
								}
								bean2.setRsCount(rsCount + "");

								if (!TextUtils.isEmpty(bean.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean.getQuantity());
								}

								if (!TextUtils.isEmpty(bean1.getQuantity())) {
									quantity = quantity + Integer.valueOf(bean1.getQuantity());
								}
								bean2.setQuantity(quantity + "");
								map.put(datas.get(i).getCategoryName() + datas.get(i).getProcedureName() + datas.get(i).getColorName()
										+ datas.get(i).getSizeName(), bean2);
							}
						}
					}
					// Rows are refilled in HashMap iteration order, so merged rows do not keep
					// their original order.
					datas.clear();
					for (String key : map.keySet()) {
						datas.add(map.get(key));
					}
					adapter.notifyDataSetChanged();
					changeTitle();
				} else {
					// Restores the full set from changeDatas, which also drops any text filter in
					// effect.
					btn_hebing.setText("合并");
					datas.clear();
					datas.addAll(changeDatas);
					adapter.notifyDataSetChanged();
					changeTitle();
				}
			}
		});

		btn_no_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips isHeBing. When on, datas is kept in sureDatas and hebing1 runs;
				// when off, sureDatas is put back, the rows shown before the toggle was turned on.
				isHeBing = !isHeBing;
				if (isHeBing) {
					sureDatas.clear();
					sureDatas.addAll(datas);
					hebing1();
				} else {
					datas.clear();
					datas.addAll(sureDatas);
					adapter.notifyDataSetChanged();
					changeTitle();
				}
			}
		});

		edt_input2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering always starts from changeDatas, so it replaces a merged view with
				// unmerged rows. An empty field shows everything.
				if (TextUtils.isEmpty(s.toString())) {
					datas.clear();
					datas.addAll(changeDatas);
					adapter.notifyDataSetChanged();
					changeTitle();
				} else {
					datas.clear();
					for (int i = 0; i < changeDatas.size(); i++) {
						// Substring match on order number, procedure name or category name: "A1"
						// keeps a row whose order number is "XA12".
						if (changeDatas.get(i).getOrderNo().contains(s.toString()) || changeDatas.get(i).getProcedureName().contains(s.toString())
								|| changeDatas.get(i).getCategoryName().contains(s.toString())) {
							datas.add(changeDatas.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					changeTitle();
				}
			}
		});

		edt_input2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key arrives as IME_ACTION_UNSPECIFIED with a non-null KeyEvent.
				// A soft-keyboard search action with a null event falls through and returns false.
				// Returning true consumes the key.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event != null) {
						if (!TextUtils.isEmpty(v.getText())) {
							datas.clear();
							for (int i = 0; i < changeDatas.size(); i++) {
								if (changeDatas.get(i).getOrderNo().contains(v.getText().toString()) || changeDatas.get(i).getProcedureName()
										.contains(v.getText().toString()) || changeDatas.get(i).getCategoryName().contains(v.getText().toString())) {
									datas.add(changeDatas.get(i));
								}
							}
							adapter.notifyDataSetChanged();
							changeTitle();
						} else {
							datas.clear();
							datas.addAll(changeDatas);
							adapter.notifyDataSetChanged();
							changeTitle();
						}
						return true;
					}
				}
				return false;
			}
		});

		edt_input2_gonghao.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					datas.clear();
					datas.addAll(changeDatas);
					adapter.notifyDataSetChanged();
					changeTitle();
				} else {
					datas.clear();
					for (int i = 0; i < changeDatas.size(); i++) {
						// Prefix match on staff number, skipping rows that have none: "12" keeps
						// "123" but not "312".
						if (!TextUtils.isEmpty(changeDatas.get(i).getGongHao()) && changeDatas.get(i).getGongHao().startsWith(s.toString())) {
							datas.add(changeDatas.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					changeTitle();
				}
			}
		});

		edt_input2_gonghao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event != null) {
						if (!TextUtils.isEmpty(v.getText())) {
							datas.clear();
							for (int i = 0; i < changeDatas.size(); i++) {
								if (!TextUtils.isEmpty(changeDatas.get(i).getGongHao()) && changeDatas.get(i).getGongHao()
										.startsWith(v.getText().toString())) {
									datas.add(changeDatas.get(i));
								}
							}
							adapter.notifyDataSetChanged();
							changeTitle();
						} else {
							datas.clear();
							datas.addAll(changeDatas);
							adapter.notifyDataSetChanged();
							changeTitle();
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Whether btn_no_finish's reduced view is currently shown.
	 */
	private boolean isHeBing;

	/**
	 * Copies each row of datas into a new bean that keeps only xH, procedure name and quantity, in
	 * the same order, then shows the copies. The first pass marks every index in copiedFlags, so the
	 * second pass finds nothing and exits. With 3 rows, pass one adds 3 beans and ends with
	 * start = 2; pass two leaves copiedAny false and replaces datas. With no rows, datas is just
	 * cleared.
	 */
	private void hebing1() {
		List<ErpGongxuRiBaoBiaoBean> list = new ArrayList<>();
		int[] copiedFlags = new int[datas.size()];
		int start = 0;
		boolean copiedAny = false;
		Arrays.fill(copiedFlags, 0);
		while (true) {
			copiedAny = false;
			for (int i = start; i < datas.size(); i++) {
				if (copiedFlags[i] == 0) {
					ErpGongxuRiBaoBiaoBean bean = new ErpGongxuRiBaoBiaoBean();
					bean.setxH(datas.get(i).getxH());
					bean.setProcedureName(datas.get(i).getProcedureName());
					bean.setQuantity(datas.get(i).getQuantity());
					list.add(bean);
					copiedFlags[i] = 1;
					start = i;
					copiedAny = true;
				}
			}

			if (copiedAny) {
			} else {
				datas.clear();
				datas.addAll(list);
				adapter.notifyDataSetChanged();
				changeTitle();
				break;
			}
		}
	}

	/**
	 * 使行内的横向滚动与表头同步
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		/**
		 * The row's scroll view that follows the header.
		 */
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// The header's scroll offset (l, t) is applied to the row with smoothScrollTo.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * Formats c as year-MM-dd with zero padding: month index 2 becomes "03" and day 5 becomes
	 * "05".
	 */
	private String getStartDateStr() {
		String str = "";
		str = c.get(Calendar.YEAR) + "";
		str = str + "-" + (c.get(Calendar.MONTH) + 1 > 9 ? c.get(Calendar.MONTH) + 1 + "" : "0" + (c.get(Calendar.MONTH) + 1));
		str = str + "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) + "" : "0" + c.get(Calendar.DAY_OF_MONTH));
		return str;
	}

	/**
	 * Returns the number of days in month, where month is 1-based. Setting DATE to 1 first keeps
	 * the current day from overflowing into the next month. roll(DATE, -1) then wraps within the
	 * month to its last day without changing the month, so February of a leap year gives 29.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}

	private int lastType = 2;
	/**
	 * Before the request, snapshots datas into sureDatas, clears the table and totals so stale
	 * rows disappear at once, and hides the keyboard. Every argument is read from the fields at
	 * call time.
	 */
	private void getData() {
		isHeBing = false;
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		changeTitle();
		hideKeyboard();
		// When isShowYanSeAndChima2 is set, "入库" is sent in place of edt_input's text. The date
		// arguments are the button texts, which getStartDateStr and stampToDate write in
		// yyyy-MM-dd form.
		HttpRequestUtil.getProduresList(isShowYanSeAndChima, btn_choose_date.getText().toString().trim(),
				btn_choose_date1.getText().toString().trim(), isShowYanSeAndChima2 ? "入库" : edt_input.getText().toString().trim(),
				edt_danming.getText().toString(), edt_kuangming.getText().toString(), "", edt_gonghao.getText().toString().trim(), rengonghao,
				edt_zuhao.getText().toString(), new HttpResponseHandler(this) {
					@Override
					public void Start() {
					}

					// Nothing is restored here, so the table stays empty after a failed request.
					@Override
					public void Failure() {
					}

					@Override
					public void Success() {
						Gson gson = new Gson();
						try {
							// The response body is a JSON object whose "List" member holds the
							// rows. Without it l stays empty and so does the table. A
							// JSONException is only printed, which also leaves the table cleared.
							JSONObject object = new JSONObject(httpParse.returnData);
							List<ErpGongxuRiBaoBiaoBean> l = new ArrayList<>();
							if (object.has("List"))
								l = gson.fromJson(object.getString("List"), new TypeToken<List<ErpGongxuRiBaoBiaoBean>>() {
								}.getType());
							datas.clear();
							changeDatas.clear();
							// Gson yields null for a JSON null, which this check skips.
							if (l != null) {
								datas.addAll(l);
								changeDatas.addAll(l);
							}

							adapter.notifyDataSetChanged();
							changeTitle();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Set from the intent in initOther. When true, the first fetch uses the start date, end date
	 * and staff number passed in.
	 */
	private boolean chagongzhi = false;

	/**
	 * Sets the column widths and which columns show, identically for the header and each new row,
	 * so the cells line up. In landscape, unit = width / 15.4: 1540 px gives unit 100, procedure
	 * name 300, staff number 170, colour 140. Portrait uses fixed fractions of the width. The
	 * visible columns add up to 1.74 screen widths, or 1.68 with colour and size, so rows extend
	 * past the screen and rely on horizontal scrolling.
	 */
	private void setViewHolder(final ViewHolder holder) {
		if (CommonUtils.isLandscape(mContext)) {
			int mScreenWidth = CommonUtils.getScreenWidth(mContext);
			int unit = (int) (mScreenWidth / 15.4);
			holder.tv_xuhao.setWidth(unit);
			holder.tv_zashu.setWidth(unit * 2);
			holder.tv_shuliang.setWidth(unit * 2);
			holder.tv_gongxuming.setWidth(unit * 3);
			holder.tv_danming.setWidth(unit * 3);
			holder.tv_kuanming.setWidth(unit * 3);
			holder.tv_gonghao.setWidth((int) (unit * 1.7));
			holder.tv_xinming.setWidth((int) (unit * 1.7));
			holder.tv_yanse.setWidth((int) (unit * 1.4));
			holder.tv_chima.setWidth((int) (unit * 1.4));
		} else {
			int mScreenWidth = CommonUtils.getScreenWidth(mContext);
			holder.tv_xuhao.setWidth((int) (mScreenWidth * 0.1));
			holder.tv_zashu.setWidth((int) (mScreenWidth * 0.2));
			holder.tv_shuliang.setWidth((int) (mScreenWidth * 0.2));
			holder.tv_gongxuming.setWidth((int) (mScreenWidth * 0.3));
			holder.tv_danming.setWidth((int) (mScreenWidth * 0.3));
			holder.tv_kuanming.setWidth((int) (mScreenWidth * 0.3));
			holder.tv_gonghao.setWidth((int) (mScreenWidth * 0.17));
			holder.tv_xinming.setWidth((int) (mScreenWidth * 0.17));
			holder.tv_yanse.setWidth((int) (mScreenWidth * 0.14));
			holder.tv_chima.setWidth((int) (mScreenWidth * 0.14));
		}

		if (isShowYanSeAndChima) {
			holder.tv_gonghao.setVisibility(View.GONE);
			holder.tv_xinming.setVisibility(View.GONE);
			holder.tv_yanse.setVisibility(View.VISIBLE);
			holder.tv_chima.setVisibility(View.VISIBLE);
		} else {
			holder.tv_gonghao.setVisibility(View.VISIBLE);
			holder.tv_xinming.setVisibility(View.VISIBLE);
			holder.tv_yanse.setVisibility(View.GONE);
			holder.tv_chima.setVisibility(View.GONE);
		}
	}

	/**
	 * Each newly inflated row registers its scroll view with the header, so scrolling the header
	 * moves it. Recycled rows reuse their holder and registration through the view tag.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private Context context;
		private List<ErpGongxuRiBaoBiaoBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpGongxuRiBaoBiaoBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpGongxuRiBaoBiaoBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gongxuribaobiao, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
				holder.tv_gongxuming = (TextView) convertView.findViewById(R.id.tv_gongxuming);
				holder.tv_zashu = (TextView) convertView.findViewById(R.id.tv_zashu);
				holder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
				holder.tv_danming = (TextView) convertView.findViewById(R.id.tv_danming);
				holder.tv_kuanming = (TextView) convertView.findViewById(R.id.tv_kuanming);
				holder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
				holder.tv_xinming = (TextView) convertView.findViewById(R.id.tv_xinming);
				holder.tv_yanse = (TextView) convertView.findViewById(R.id.tv_yanse);
				holder.tv_chima = (TextView) convertView.findViewById(R.id.tv_chima);
				// Runs once per inflated row, not per bind, so listeners grow only with the number
				// of row views created.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The index is the display position plus one, so rows renumber after filtering or
			// merging.
			holder.tv_xuhao.setText((position + 1) + "");
			holder.tv_gongxuming.setText(datas.get(position).getProcedureName());
			holder.tv_zashu.setText(datas.get(position).getRsCount());
			holder.tv_shuliang.setText(datas.get(position).getQuantity());
			holder.tv_danming.setText(datas.get(position).getOrderNo());
			holder.tv_kuanming.setText(datas.get(position).getCategoryName());
			holder.tv_gonghao.setText(datas.get(position).getGongHao());
			holder.tv_xinming.setText(datas.get(position).getXingMin());
			holder.tv_yanse.setText(datas.get(position).getColorName());
			holder.tv_chima.setText(datas.get(position).getSizeName());
			return convertView;
		}

	}

	/**
	 * Cell references of one row. Also used for the header, whose horizontalScrollView stays null.
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		TextView tv_gongxuming;
		TextView tv_zashu;
		TextView tv_shuliang;
		TextView tv_danming;
		TextView tv_kuanming;
		TextView tv_gonghao;
		TextView tv_xinming;
		TextView tv_yanse;
		TextView tv_chima;
	}

	private boolean isLoading = false;
	/**
	 * 1 while the current drag has moved at least as far across as down, 0 otherwise.
	 */
	private int msg = 0;
	/**
	 * Time and raw screen position of the last ACTION_DOWN. They are shared by all touch listener
	 * instances and read again at ACTION_UP.
	 */
	private long downTimeMill;
	private float x = 0;
	private float y = 0;

	/**
	 * Splits gestures between the header's horizontal scroll and the list's vertical scroll, and
	 * turns short taps on list cells into opening another screen.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTimeMill = System.currentTimeMillis();
					msg = 0;
					// 记录坐标
					x = motionEvent.getRawX();
					y = motionEvent.getRawY();
					Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_DOWN y=" + y);

					// 按下在表头工序名上时消费事件，否则交给表头滚动
					if (isInViewZone(viewHolderHeader.tv_gongxuming, (int) x, (int) y)) {
						Log.e(Tag, Tag + " touch " + "tv_danming");
						return true;
					} else {
						// Other downs go to the header scroll view so it can start tracking a
						// horizontal drag.
						horizontalScrollVie_head.onTouchEvent(motionEvent);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_MOVE times == 0");
					Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - motionEvent.getRawX()));
					Log.e(Tag, Tag + " touch " + "Math.abs(y - event.getRawY()) = " + Math.abs(y - motionEvent.getRawY()));
					// Compares total travel since the down. For example, 40 px across and 10 px
					// down counts as horizontal, so the event is forwarded to the header and
					// consumed; otherwise the list scrolls itself.
					if (Math.abs(x - motionEvent.getRawX()) >= Math.abs(y - motionEvent.getRawY())) {
						msg = 1;
					} else {
						msg = 0;
					}
					if (msg == 1) {
						Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(motionEvent);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_UP");
					// A tap is counted only on the list, under 1000 ms after the down and under 50
					// px of travel on each axis.
					if (view == lv_table) {
						Log.e(Tag, Tag + " touch " + "view == lv_table");
						long upTimeMill = System.currentTimeMillis();

						if (upTimeMill - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch " + "upTimeMill - downTimeMill < 1* 1000");
							if (Math.abs(x - motionEvent.getRawX()) < 50 && Math.abs(y - motionEvent.getRawY()) < 50) {
								Log.e(Tag, Tag + " touch " + "dif < 50");
								int firstVisPosition = lv_table.getFirstVisiblePosition();
								int lastVisPosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch " + "firstVisPosition = " + firstVisPosition);
								Log.e(Tag, Tag + " touch " + "lastVisPosition = " + lastVisPosition);
								if (lastVisPosition >= 0) {
									Log.e(Tag, Tag + " touch " + "lastVisPosition >= 0");
									// Child i of the list is row i + firstVisPosition. The down
									// point is tested first against the row, then against each
									// cell in its container.
									for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
										View v = lv_table.getChildAt(i);
										if (isInViewZone(v, (int) x, (int) y)) {
											LinearLayout l = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
											for (int j = 0; j < l.getChildCount(); j++) {
												if (isInViewZone(l.getChildAt(j), (int) x, (int) y)) {
													Log.e(Tag, Tag + " touch " + "find target--" + i + ":" + j);
													int mpositon;
													mpositon = i + firstVisPosition;
													Intent in = new Intent();
													in.putExtra("month", btn_choose_date.getText().toString().trim());
													// When HttpRequestUtil.EmployeeNo starts with "8",
													// ErpSalary3Activity opens with the row's procedure
													// name under the "gonghao" extra. Otherwise
													// ErpSalaryActivity opens with only the start date
													// as "month".
													if (HttpRequestUtil.EmployeeNo != null && HttpRequestUtil.EmployeeNo.startsWith("8")) {
														in.putExtra("gonghao", datas.get(mpositon).getProcedureName());
														in.setClass(mContext, ErpSalary3Activity.class);
													} else {
														in.setClass(mContext, ErpSalaryActivity.class);
													}
													mContext.startActivity(in);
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

	private Rect mRect = null;

	/**
	 * Tests a raw screen point against v's on-screen bounds. getDrawingRect gives the local
	 * bounds; left and top are replaced by the screen position, and right and bottom are shifted
	 * by it. An unscrolled 50x30 view at screen (100, 200) gives (100, 200, 150, 230). Then (120,
	 * 210) is inside, but (150, 210) is not, because Rect.contains excludes the right edge. mRect
	 * is reused across calls.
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
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];

		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + "" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
		return mRect.contains(x, y);
	}

	/**
	 * Accepts a millisecond stamp, or a 10-digit seconds stamp which gets "000" appended, and
	 * formats it in the default time zone as yyyy-MM-dd. Non-numeric input makes new Long throw
	 * NumberFormatException.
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

	/**
	 * Sums rsCount as integers and quantity as doubles over the shown rows, skipping empty values,
	 * and writes both into the header. Counts "2" and "3" with quantities "10" and "5" show "5扎"
	 * and "15.0". Non-numeric values throw NumberFormatException.
	 */
	public void changeTitle() {
		int zashu = 0;
		double shuliang = 0;
		for (int i = 0; i < datas.size(); i++) {
			if (!TextUtils.isEmpty(datas.get(i).getRsCount())) {
				zashu = zashu + Integer.valueOf(datas.get(i).getRsCount());
			}

			if (!TextUtils.isEmpty(datas.get(i).getQuantity())) {
				shuliang = shuliang + Double.valueOf(datas.get(i).getQuantity());
			}
		}
		viewHolderHeader.tv_zashu.setText(zashu + "扎");
		viewHolderHeader.tv_shuliang.setText(shuliang + "");
	}
}
