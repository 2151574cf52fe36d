/*
 * Shows a horizontally scrolling table of factory records: getData fetches them from the server,
 * and ErpSalaryAdapter draws each one as a row. Every load fills two lists. changeDatas keeps the
 * full result, and datas holds what the table shows, which the text watcher on edt_gonghao
 * rebuilds by substring search. Each new row's scroll view listens to the header's scroll view,
 * and a shared touch listener feeds horizontal drags to the header, so all columns move together.
 * A tap on a row cell opens an edit or detail dialog. When the activity is opened from order
 * entry, a row checkbox instead hands the chosen record to ErpKaidanLieBiaoActivity and closes
 * this screen.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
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
import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.dialog.KaidanDialog;
import com.quaterel.erp.kaidan.ErpKaidanLieBiaoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.GongChangAddDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpGongChangZiLiaoActivity extends BaseActivity {

	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private View v_table_head;
	/**
	 * The adapter holds this exact list instance, so it must be cleared and refilled in place and
	 * never reassigned, or the table would stop following it.
	 */
	private List<ErpGongChangZiLiaoBean2> datas = new ArrayList<ErpGongChangZiLiaoBean2>();
	/**
	 * Only read in getView, where it decides whether a row's checkbox starts checked.
	 */
	private ArrayList<ErpGongChangZiLiaoBean2> selectDatas = new ArrayList<>();
	/**
	 * Full result of the last load; the filter rebuilds datas from it, so clearing the filter text
	 * brings every row back.
	 */
	private List<ErpGongChangZiLiaoBean2> changeDatas = new ArrayList<ErpGongChangZiLiaoBean2>();
	/**
	 * Snapshot of datas taken at the start of each getData call, before the table is emptied.
	 */
	private List<ErpGongChangZiLiaoBean2> sureDatas = new ArrayList<ErpGongChangZiLiaoBean2>();
	private ErpSalaryAdapter adapter;
	/**
	 * Tells the one shared date dialog which button gets the picked date; each date button sets it
	 * just before showing the dialog.
	 */
	private boolean isStart = false;
	private Button btn_choose_date, btn_choose_date1, btn_search, btn_copy;
	private EditText edt_input, edt_gonghao, edt_input2_gonghao, edt_input2, 
	edt_danming, edt_kuangming;
	private Button btn_pre_day, btn_current_day, btn_no_finish, btn_hebing, btn_add;
	private CheckBox cb_employeeid;
	private boolean employeeid;
	private ErpSalarySearchDialog erpSalarySearchDialog;
	private boolean isHeBing;
	/**
	 * Header labels by index; initOther maps them onto the same views that getView fills per row,
	 * so index 1 (name) goes to tv_danming, not to a view whose name suggests it.
	 */
	private String[] headStrings = { "", "姓名", "工号", "手机号", "工价类型", "地址", "是否现结", "备注" };
	/**
	 * Calendar shared by both date buttons; getStartDateStr formats it and picking a date writes
	 * into it.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * Days to step back on the next btn_pre_day press; it grows by one after each press, so
	 * presses give 1, 2, 3 days before now.
	 */
	private int day = 1;
	private String rengonghao = "";
	private boolean chagongzhi = false;
	private boolean isFromKaidan = false;
	private TextView tv_right_done;
	/**
	 * Sent with both the load and add requests and passed on to ErpKaidanLieBiaoActivity.
	 */
	private int ruType = 0;
	private int paizhaoFlag = 0;
	private int lastType = 2;
	private boolean isLoading = false;

	/**
	 * Touch state shared across the events of one gesture: msg is 1 while the current move is
	 * mainly horizontal, x and y are the raw down coordinates, mRect is reused by isInViewZone and
	 * downTimeMill is the down time used for tap detection.
	 */
	private int msg = 0;
	private float x = 0;
	private float y = 0;
	private Rect mRect = null;
	private long downTimeMill;
	
	private boolean isShowYanSeAndChima,isShowYanSeAndChima2 ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_gong_chang_zi_liao);
	}

	@Override
	protected void findViewById() {
		// Read here rather than in initOther because it already decides how the header title
		// column is shown below.
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		tv_right_done = (TextView) findViewById(R.id.tv_right_done);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_copy = (Button) findViewById(R.id.btn_copy);
		edt_input = (EditText) findViewById(R.id.edt_input);
		edt_gonghao = (EditText) findViewById(R.id.edt_gonghao);
		edt_input2_gonghao = (EditText) findViewById(R.id.edt_input2_gonghao);
		
		edt_input2 = (EditText) findViewById(R.id.edt_input2);
		edt_danming = (EditText) findViewById(R.id.edt_danming);
		edt_kuangming = (EditText) findViewById(R.id.edt_kuangming);
		btn_pre_day = (Button) findViewById(R.id.btn_pre_day);
		btn_current_day = (Button) findViewById(R.id.btn_current_day);
		btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_hebing = (Button) findViewById(R.id.btn_hebing);
		cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);
		// 布局横向滚动条
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		// 布局listview的头部
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The header reuses the row ViewHolder type so setViewHolder gives header and row columns
		// identical widths, keeping them aligned.
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.tvTitle = (TextView) findViewById(R.id.tvTitle);
		viewHolderHeader.tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		viewHolderHeader.tv_gongxuming = (TextView) findViewById(R.id.tv_gongxuming);
		viewHolderHeader.tv_zashu = (TextView) findViewById(R.id.tv_zashu);
		viewHolderHeader.tv_danming = (TextView) findViewById(R.id.tv_danming);
		viewHolderHeader.tv_kuanming = (TextView) findViewById(R.id.tv_kuanming);
		viewHolderHeader.tv_xinming = (TextView) findViewById(R.id.tv_xinming);
		viewHolderHeader.tv_jiner = (TextView) findViewById(R.id.tv_jiner);

		// 如果从开单进入，修改角色
		if (isFromKaidan) {
			viewHolderHeader.tvTitle.setText(" 选择 ");
			// INVISIBLE keeps the column's space in the layout, matching rows that show their
			// checkbox in this mode; GONE in the other branch removes it.
			viewHolderHeader.tvTitle.setVisibility(View.INVISIBLE);
		} else {
			viewHolderHeader.tvTitle.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initOther() {
		setTitle("工厂资料");
		rengonghao = getIntent().getStringExtra("rengonghao");
		isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
		isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
		ruType = getIntent().getIntExtra("ruType", 0);
		paizhaoFlag = getIntent().getIntExtra("paizhaoFlag", 1);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The adapter gets the datas list itself, not a copy.
		adapter = new ErpSalaryAdapter(ErpGongChangZiLiaoActivity.this, datas);
		lv_table.setAdapter(adapter);
		// initOther reads fields that findViewById sets, so it must run after findViewById and
		// before setListener, which also relies on them.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_danming.setText(headStrings[1]);
		viewHolderHeader.tv_kuanming.setText(headStrings[2]);
		viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
		viewHolderHeader.tv_zashu.setText(headStrings[4]);
		viewHolderHeader.tv_shuliang.setText(headStrings[5]);
		viewHolderHeader.tv_xinming.setText(headStrings[6]);
		viewHolderHeader.tv_jiner.setText(headStrings[7]);

		c = Calendar.getInstance();
		// The initial day of 1 only matters until first use; each date button calls updateDate
		// with c before showing the dialog.
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker dp, int year,
										  int month, int dayOfMonth) {
						// Month arrives zero-based, the form Calendar stores, so getStartDateStr
						// adds one when formatting.
						ErpGongChangZiLiaoActivity.this.c.set(Calendar.YEAR, year);
						ErpGongChangZiLiaoActivity.this.c.set(Calendar.MONTH,
								month);
						ErpGongChangZiLiaoActivity.this.c.set(Calendar.DAY_OF_MONTH,
								dayOfMonth);
						if (isStart) {
							btn_choose_date.setText(getStartDateStr());
						} else {
							btn_choose_date1.setText(getStartDateStr());
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());

		chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
		// Prefills the dates and the filter field from the launching intent when it asks for this
		// mode.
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
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Only mirrors the checkbox state into employeeid.
				employeeid = isChecked;
			}
		});
	}

	/**
	 * 添加设置监听
	 */
	protected void setListener() {
		// 触摸
		View.OnTouchListener news_listener = new ListViewAndHeadViewTouchLinstener();
		// 设置触摸监听， 快速连动
		v_table_head.setOnTouchListener(news_listener);
		lv_table.setOnTouchListener(news_listener);
		horizontalScrollVie_head.setOnTouchListener(news_listener);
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
				isStart = true;
				// Opens the dialog on the date held in c rather than on the last date the dialog
				// showed.
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		btn_choose_date1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		// 搜索
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getData();
			}
		});

		btn_pre_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The 1000L literal makes the product a long, so it cannot overflow int; day 2
				// subtracts 172,800,000 ms, and stampToDate gets a 13-digit string it uses as
				// milliseconds. c is not changed, so the date dialog still opens on its own date.
				btn_choose_date.setText(stampToDate(""+(new Date().getTime() - day*1000L*60*60*24)));
				btn_choose_date1.setText(stampToDate(""+(new Date().getTime() - day*1000L*60*60*24)));
				getData();
				// Incremented after the load, so the next press goes one more day back.
				day ++;
			}
		});
		
		btn_current_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resets c to now so both buttons and the next date dialog show today; day is left
				// as it is.
				c = Calendar.getInstance();
				btn_choose_date.setText(getStartDateStr());
				btn_choose_date1.setText(getStartDateStr());
				getData();
			}
		});
		

		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes no record; a tap on a row's first cell calls the same method with that
				// row's record.
				showAddDialog(null);
			}
		});
		
		edt_gonghao.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				filtterData(s.toString());
			}
		});

	}
	
	/**
	 * 显示添加对话框
	 */
	private void showAddDialog(ErpGongChangZiLiaoBean2 bean) {
		// Both save callbacks go to addCustomerInfo; the other three callbacks do nothing.
		GongChangAddDialog dialog = new GongChangAddDialog(ErpGongChangZiLiaoActivity.this,bean,
		new GongChangAddDialog.onDaFeiClick() {

			@Override
			public void onDaFeiClick3(String strEtInput1, String strEtInput2,
					String strEtInput3, String strEtInput4, String strEtInput5,
					String strEtInput6, String strEtInput7, String strEtInput8,
					String strEtInput9) {
				addCustomerInfo(strEtInput1,strEtInput2,strEtInput3,strEtInput4,strEtInput5,strEtInput6,strEtInput7,strEtInput8,strEtInput9);
			}

			@Override
			public void onDaFeiClick3New(String strEtInput1, String strEtInput2,
					String strEtInput3, String strEtInput4, String strEtInput5,
					String strEtInput6, String strEtInput7, String strEtInput8) {
				// The eight-value callback gets null as the second argument, so its values fill
				// positions one and three to nine.
				addCustomerInfo(strEtInput1,null,strEtInput2,strEtInput3,strEtInput4,strEtInput5,strEtInput6,strEtInput7,
						strEtInput8);
			}

			@Override
			public void onDaFeiClick2() {

			}

			@Override
			public void onDaFeiClick1() {

			}

			@Override
			public void onDaFeiClick4() {

			}
		});
		dialog.show();
	}
	
	/**
	 * 添加工匠信息
	 */
	private void addCustomerInfo(String strEtInput1, String strEtInput2,
			String strEtInput3, String strEtInput4, String strEtInput5,
			String strEtInput6, String strEtInput7, String strEtInput8,
			String strEtInput9) {
		// The extra argument is "1" only when ruType is 1, otherwise null; on success it shows a
		// toast and reloads through getData, and Start and Failure do nothing.
		HttpRequestUtil.AddGCustomer(strEtInput1,strEtInput2,strEtInput3,strEtInput4,strEtInput5,strEtInput6,strEtInput7,strEtInput8,strEtInput9,
				ruType == 1 ? "1" : null,new HttpResponseHandler(mContext) {
					
					@Override
					public void Success() {
						ToastUtils.show(mContext, "保存成功");
						getData();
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
	 * 获取起始时间
	 */
	private String getStartDateStr() {
		// Pads month and day to two digits; Calendar.MONTH 2 and day 5 in year Y give "Y-03-05".
		String start_time = c.get(Calendar.YEAR) + "";
		start_time += "-"
				+ ((c.get(Calendar.MONTH) + 1) > 9 ? (c.get(Calendar.MONTH) + 1 + "")
						: "0" + (c.get(Calendar.MONTH) + 1));
		start_time += "-"
				+ (c.get(Calendar.DAY_OF_MONTH) > 9 ? c
						.get(Calendar.DAY_OF_MONTH) + "" : "0"
						+ c.get(Calendar.DAY_OF_MONTH));
		return start_time;
	}

	/**
	 * 获取指定月有多少天
	 */
	public int getDaysByYearMonth(int year, int month) {
		// month is one-based. The method sets the 1st and rolls DATE back by one, which wraps to
		// the last day of the same month without changing month; month 2 in a leap year gives 29.
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Snapshots the shown rows, then empties the table so stale rows are not shown while the
		// request runs.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();

		HttpRequestUtil.GetGCustomer2(null,"1", ruType,new HttpResponseHandler(this) {

			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				try {
					// returnData must be a JSON object. Its "List" entry is parsed with Gson into
					// records; if the key is missing the list stays empty, and a null parse result
					// is skipped below.
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					List<ErpGongChangZiLiaoBean2> datas2 = new ArrayList<ErpGongChangZiLiaoBean2>();
					if (jsonObject.has("List")) {
						datas2 = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongChangZiLiaoBean2>>() {
						}.getType());
					}
					// Both lists are reset together so the filter always works on the newest load.
					datas.clear();
					changeDatas.clear();
					if (datas2 != null) {
						changeDatas.addAll(datas2);
					}
					filtterData(edt_gonghao.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
					changeDatas.clear();
					ToastUtils.show(mContext, "数据解析失败");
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

	private void filtterData(String filter) {
		// Empty text restores every loaded record from changeDatas.
		if (TextUtils.isEmpty(filter)) {
			datas.clear();
			datas.addAll(changeDatas);
			adapter.notifyDataSetChanged();
		} else {
			// Case-sensitive substring match over name, employee number, phone, address
			// and remark; for example, "138" keeps every record that has 138 in any of
			// those fields.
			datas.clear();
			for (int i = 0; i < changeDatas.size(); i++) {
				if (changeDatas.get(i).getName().contains(filter) ||
						changeDatas.get(i).getEmployeeNo().contains(filter) ||
						changeDatas.get(i).getTelephoneNo().contains(filter) ||
						changeDatas.get(i).getAddress().contains(filter) ||
						changeDatas.get(i).getRemark().contains(filter)) {
					datas.add(changeDatas.get(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 数据适配器
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		List<ErpGongChangZiLiaoBean2> datas;
		Context context;

		/**
		 * Keeps a reference to the caller's list, so changes to datas show after
		 * notifyDataSetChanged.
		 */
		public ErpSalaryAdapter(Context context, List<ErpGongChangZiLiaoBean2> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpGongChangZiLiaoBean2 getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			final ViewHolder viewHolder;
			// 如果缓存convertView为空，则需要创建View
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_gong_chang_zi_liao, null);
				viewHolder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				viewHolder.tv_xuhao = (TextView) convertView
						.findViewById(R.id.tv_xuhao);
				viewHolder.cbSelect = (CheckBox) convertView
						.findViewById(R.id.cbSelect);
				viewHolder.tv_gongxuming = (TextView) convertView
						.findViewById(R.id.tv_gongxuming);
				viewHolder.tv_zashu = (TextView) convertView
						.findViewById(R.id.tv_zashu);
				viewHolder.tv_shuliang = (TextView) convertView
						.findViewById(R.id.tv_shuliang);
				viewHolder.tv_danming = (TextView) convertView
						.findViewById(R.id.tv_danming);
				viewHolder.tv_kuanming = (TextView) convertView
						.findViewById(R.id.tv_kuanming);
				viewHolder.tv_xinming = (TextView) convertView
						.findViewById(R.id.tv_xinming);
				viewHolder.tv_jiner = (TextView) convertView
						.findViewById(R.id.tv_jiner);

				MyHScrollView scrollView1 = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								scrollView1));

				setViewHolder(viewHolder);
				// 将viewHolder存储在View中
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Row number is position plus one; the cash-settlement flag shows 否 for "0" and 是 for
			// any other value.
			viewHolder.tv_xuhao.setText((position + 1) + "");
			viewHolder.tv_danming.setText(datas.get(position).getName());
			viewHolder.tv_kuanming.setText(datas.get(position).getEmployeeNo());
			viewHolder.tv_gongxuming.setText(datas.get(position).getTelephoneNo());
			viewHolder.tv_zashu.setText(datas.get(position).getWagetype());
			viewHolder.tv_shuliang.setText(datas.get(position).getAddress());
			viewHolder.tv_xinming.setText(datas.get(position).getXianjie().equals("0") ? "否" : "是");
			viewHolder.tv_jiner.setText(datas.get(position).getRemark());
			// The checkbox column exists only when opened from order entry; otherwise it is
			// removed from the row layout.
			if (isFromKaidan) {
				viewHolder.cbSelect.setVisibility(View.VISIBLE);
				if (selectDatas.contains(datas.get(position))) {
					viewHolder.cbSelect.setChecked(true);
				} else {
					viewHolder.cbSelect.setChecked(false);
				}

				viewHolder.cbSelect
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
														 boolean isChecked) {
								// Opened for a result (KaidanActivity, request 101): the chosen record goes back as "data".
								if (getCallingActivity() != null) {
									setResult(RESULT_OK, new Intent().putExtra("data", (Parcelable) datas.get(position)));
									finish();
									return;
								}
								// Checking or unchecking any row opens ErpKaidanLieBiaoActivity
								// with the incoming "wuliao" list, this row's record as "user",
								// ruType and paizhaoFlag, then closes this screen.
								Intent intent = new Intent(ErpGongChangZiLiaoActivity.this,ErpKaidanLieBiaoActivity.class);
								intent.putParcelableArrayListExtra("wuliao", getIntent().getParcelableArrayListExtra("wuliao"));
								intent.putExtra("user",(Parcelable) datas.get(position));
								intent.putExtra("ruType", ruType);
								intent.putExtra("paizhaoFlag", paizhaoFlag);
								startActivity(intent);
								finish();
							}
						});
			} else {
				viewHolder.cbSelect.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * A 10-digit value is treated as seconds and gets "000" appended to make milliseconds; other
	 * lengths are used as milliseconds. The result is yyyy-MM-dd in the default time zone, and
	 * non-digit input throws NumberFormatException.
	 */
	public static String stampToDate(String s){
	        if (s.length() == 10) s += "000";
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        long lt = new Long(s);
	        Date date = new Date(lt);
	        return simpleDateFormat.format(date);
	    }
	/**
	 * 左右滑动的同步的简单的自定义类实现
	 */
	private class OnScrollChangedListenerImp implements
			MyHScrollView.OnScrollChangedListener {
		/**
		 * The row scroll view that follows the header.
		 */
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Copies the header's new offset into the row, which keeps every row at the header's
			// horizontal position.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * 滑动的ViewHolder
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao;
		CheckBox cbSelect;
		TextView tvTitle;
		TextView tv_gongxuming;
		TextView tv_zashu;
		TextView tv_shuliang;
		TextView tv_danming;
		TextView tv_kuanming;
		TextView tv_xinming;
		TextView tv_jiner;

	}

	/**
	 * 在初始化和设置ViewHolder各个view的大小时使用
	 * 
	 * @param holder
	 */
	private void setViewHolder(ViewHolder holder) {
		// Landscape widths in units of screen width / 15.4 add up to 18.6 units, so a 1540 px
		// screen gives 100 px units and an 1860 px row that must scroll. Portrait fractions add up
		// to 1.86 screen widths. Header and rows go through here, so their columns line up.
		if (CommonUtils.isLandscape(mContext)) {
			int unit = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			holder.tv_xuhao.setWidth(unit);
			holder.tv_zashu.setWidth(unit * 2);
			holder.tv_shuliang.setWidth(unit * 3);
			holder.tv_gongxuming.setWidth(unit * 3);
			holder.tv_danming.setWidth(unit * 3);
			holder.tv_kuanming.setWidth((int) (unit * 3.5));
			holder.tv_xinming.setWidth((int) (unit * 1.7));
			holder.tv_jiner.setWidth((int) (unit * 1.4));
		} else {
			int unit = CommonUtils.getScreenWidth(mContext);
			holder.tv_xuhao.setWidth((int) (unit * 0.1));
			holder.tv_zashu.setWidth((int) (unit * 0.2));
			holder.tv_shuliang.setWidth((int) (unit * 0.3));
			holder.tv_gongxuming.setWidth((int) (unit * 0.3));
			holder.tv_danming.setWidth((int) (unit * 0.3));
			holder.tv_kuanming.setWidth((int) (unit * 0.35));
			holder.tv_xinming.setWidth((int) (unit * 0.17));
			holder.tv_jiner.setWidth((int) (unit * 0.14));
		}

	}
	
	/**
	 * 判断x,y是否在view区域
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isInViewZone(View view, int x, int y) {
		// Returns false for a null view, so callers can pass getChildAt results directly.
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}

		// x, y 是否在view的区域内
		if (mRect == null) {
			mRect = new Rect();
		}
		// Width and height come from the drawing rect; left and top are replaced by the on-screen
		// location so the rect can be compared with raw screen coordinates from getRawX and
		// getRawY.
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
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
	 * list头部与listview滑动监听
	 */

	private class ListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			/**
			 * 手指按下
			 */
			case MotionEvent.ACTION_DOWN:
				// 同步滑动后一些参数状态的清零
				downTimeMill = System.currentTimeMillis();
				// Clears the direction flag and records where and when the gesture began; the down
				// event is forwarded so the header scroll view can track the drag that may follow.
				msg = 0;
				x = event.getRawX();// 获取点的坐标的
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

				// 前端与头部、listitem滑动相关联
				horizontalScrollVie_head.onTouchEvent(event);
				break;

			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));

				// A move counts as horizontal when horizontal travel is at least the vertical
				// travel; dx 30 and dy 10 go to the header and are consumed, so the list does not
				// also scroll, while dx 10 and dy 30 fall through so the list scrolls vertically.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				}else {
					msg = 0;
				}

				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
					// 前端与头部、listitem滑动相关联
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				// 如果是lv的touch
				if (v == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");
					// A tap is an up event on the list within 1000 ms of the down, with under 50
					// px of movement on both axes.
					long upTimeMill = System.currentTimeMillis();
					// 按下和弹起用时少于 1 秒
					if (upTimeMill - downTimeMill < 1 * 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
						// 按下和弹起 X轴和Y轴的差小于50。误差。。
						float dif = 50f;
						if (Math.abs(x - event.getRawX()) < dif
								&& Math.abs(y - event.getRawY()) < dif) {
							Log.e(Tag, Tag + " touch dif < 50");
							// 寻找点的归属
							// 可以视察的第一个位置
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
								// Child index i maps to adapter position i + firstVisPosition;
								// with position 12 first visible, child 3 is datas index 15.
								for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
									Log.e(Tag,
											Tag
													+ " lv_table vis postion touch = "
													+ i);
									View rowView = lv_table.getChildAt(i);
									if (isInViewZone(rowView, (int) x, (int) y)) {
										// 如果在允许点击的区域内部
										LinearLayout lx = (LinearLayout) rowView
												.findViewById(R.id.horizontalScrollView_containter);
										// Finds which column cell holds the point: the first cell
										// opens the add/edit dialog with the row's record, and any
										// other cell opens KaidanDialog. Returning true consumes
										// the tap.
										for (int j = 0; j < lx.getChildCount(); j++) {
											if (isInViewZone(lx.getChildAt(j),
													(int) x, (int) y)) {
												Log.e(Tag,
														Tag
																+ " touch find target--"
																+ i + ":" + j);
												int which_item = i
														+ firstVisPosition;
												if (j==0) {
													showAddDialog(datas.get(which_item));
												}else {
													KaidanDialog kaidanDialog = new KaidanDialog(ErpGongChangZiLiaoActivity.this, datas.get(which_item));
													kaidanDialog.show();
												}
												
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
			// Events not consumed above go on to the touched view's own handling, such as vertical
			// list scrolling.
			return false;
		}

	}
}
