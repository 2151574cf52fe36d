/*
 * Shows a scrollable table of factory contacts loaded from the server, with columns for name,
 * employee number, phone, wage type, address, cash-settlement flag and remark. getData clears the
 * table, requests the list and fills two shared lists: one drives the adapter, the other is the
 * full copy that the search box filters. A custom touch listener routes horizontal drags to the
 * header's scroll view, and every row scroll view follows the header through a scroll-change
 * listener. A short tap on a row's first cell opens the add/edit dialog for that record; a tap on
 * any other cell opens a KaidanDialog for it.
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

public class ErpGongChangZiLiaoActivity2 extends BaseActivity {
	
	private View v_table_head ;
	private ListView lv_table ;
	private CheckBox cb_employeeid ;
	private MyHScrollView horizontalScrollVie_head ;
	private LinearLayout horizontalScrollView_containter_head;
	private Button btn_choose_date1, btn_search,btn_copy, btn_choose_date,btn_hebing,btn_no_finish,btn_pre_day, btn_add, btn_current_day;
	private EditText edt_input,edt_input2,edt_input2_gonghao,edt_gonghao,edt_danming,edt_kuangming;
	private ErpSalarySearchDialog erpSalarySearchDialog;
	private boolean isHeBing;

	
	/**
	 * Backs the adapter directly, since the same instance is handed to ErpSalaryAdapter, so it is
	 * always changed in place and followed by notifyDataSetChanged rather than being reassigned.
	 */
	private List<ErpGongChangZiLiaoBean2> datas = new ArrayList<>();
	/**
	 * Full result of the last successful load; the search text filters from here into datas, and
	 * an empty search copies it back whole.
	 */
	private List<ErpGongChangZiLiaoBean2> changeDatas = new ArrayList<>();
	/**
	 * Receives a copy of the displayed rows at the start of each getData call, just before datas
	 * is cleared.
	 */
	private List<ErpGongChangZiLiaoBean2> sureDatas = new ArrayList<>();

	
	/**
	 * Tells the shared date picker which button to update: true for btn_choose_date, false for
	 * btn_choose_date1.
	 */
	private boolean isStart = false;

	/**
	 * Header captions in column order; initOther maps them to views whose names differ from their
	 * content, and getView must keep that same view-to-field mapping so headers line up with
	 * cells.
	 */
	private String[] headStrings = new String[] { "", "姓名", "工号","手机号","工价类型","地址","是否现结", "备注"};
	private ViewHolder viewHolderHeader;
	private DatePickerDialog datePickerDialog;
	private Calendar c;
	private ErpSalaryAdapter adapter;
	/**
	 * Days to step back on the next "previous day" click; it starts at 1 and grows until
	 * btn_current_day resets it.
	 */
	private int day = 1;
	private String rengonghao = "";
	private boolean chagongzhi = false;
	private boolean isFromKaidan = false;
	
	private boolean isShowYanSeAndChima ;
	private boolean isShowYanSeAndChima2;
	
	private int lastType = 2;
	private boolean isLoading = false;
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			finish();
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_gong_chang_zi_liao);
		
	}
	
	@Override
	protected void findViewById() {
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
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
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = (View) findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		
		viewHolderHeader = new ViewHolder();
		viewHolderHeader.tv_xuhao =  (TextView) findViewById(R.id.tv_xuhao);
		viewHolderHeader.tv_shuliang =  (TextView) findViewById(R.id.tv_shuliang);
		viewHolderHeader.tv_gongxuming =  (TextView) findViewById(R.id.tv_gongxuming);
		viewHolderHeader.tv_zashu =  (TextView) findViewById(R.id.tv_zashu);
		viewHolderHeader.tv_danming =  (TextView) findViewById(R.id.tv_danming);
		viewHolderHeader.tv_kuanming =  (TextView) findViewById(R.id.tv_kuanming);
		viewHolderHeader.tv_xinming =  (TextView) findViewById(R.id.tv_xinming);
		viewHolderHeader.tv_jiner =  (TextView) findViewById(R.id.tv_jiner);
	}
	
	
	@Override
	protected void initOther() {
		setTitle("工厂资料");
		
		rengonghao = getIntent().getStringExtra("rengonghao");
		isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
		isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
		lv_table = (ListView) findViewById(R.id.lv_table);
		
		// The adapter keeps a reference to datas, so later in-place edits of that list are what
		// the table shows.
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		// Header cells get the same widths as row cells, because getView calls setViewHolder on
		// every new row too.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_danming.setText(headStrings[1]);
		viewHolderHeader.tv_kuanming.setText(headStrings[2]);
		viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
		viewHolderHeader.tv_zashu.setText(headStrings[4]);
		viewHolderHeader.tv_shuliang.setText(headStrings[5]);
		viewHolderHeader.tv_xinming.setText(headStrings[6]);
		viewHolderHeader.tv_jiner.setText(headStrings[7]);
		
		
		
		c = Calendar.getInstance();// 获取日历
		// One picker serves both date buttons and writes into the shared calendar c, so the date
		// last picked becomes the starting date the next time either button opens it.
		datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, monthOfYear);
				c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// The picker's listener has no button argument, so isStart, set by whichever
				// button opened it, decides which label receives the formatted date.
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
		if (chagongzhi) {
			btn_choose_date.setText(getIntent().getStringExtra("startTime"));
			btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
			edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
		}

		// The request sent by getData takes no date or search-field values, so the first load runs
		// regardless of the dates shown.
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
	
	
	@Override
	protected void setListener() {
		
		// The header, the list and the header scroll view share one listener type, so a horizontal
		// drag on any of them moves the header, which the rows then follow.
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
				// Set before showing the picker so onDateSet knows to write into the start button.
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
		
		
		btn_pre_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Counts back from the current time, not from the calendar c, so with day at 1, 2
				// and 3 successive clicks show yesterday, two days ago and three days ago on both
				// buttons.
				btn_choose_date.setText(stampToDate((new Date().getTime() - 1000L * 60 * 60 * 24 * day) + ""));
				btn_choose_date1.setText(stampToDate((new Date().getTime() - 1000L * 60 * 60 * 24 * day) + ""));
				getData();
				// Incremented after loading, so the next click goes one day further back;
				// btn_current_day resets it.
				day++;

			}
		});

		btn_current_day.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the shared calendar so both the labels and later picker openings start
				// from today again.
				c = Calendar.getInstance();
				day = 1;
				btn_choose_date.setText(getStartDateStr());
				btn_choose_date1.setText(getStartDateStr());
				getData();

			}
		});
		
		
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showAddDialog(null);
			}
		});
		
		edt_gonghao.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				filtterData(editable.toString());
			}
		});
		
	}

	
	
	/**
	 * A null item opens the dialog for a new record; the row taps pass the tapped record so it can
	 * be edited.
	 */
	private void showAddDialog(ErpGongChangZiLiaoBean2 item){
		final GongChangAddDialog dialog = new GongChangAddDialog(this, item,new GongChangAddDialog.onDaFeiClick() {

			@Override
			public void onDaFeiClick1() {

			}

			@Override
			public void onDaFeiClick2() {

			}

			@Override
			public void onDaFeiClick4() {

			}

			@Override
			public void onDaFeiClick3(String code, String name, String employeeNo, String telephoneNo, String wagetype, String address, String xianjie, String remark, String extra) {
				
				addCustomerInfo(code, name, employeeNo, telephoneNo, wagetype, address, xianjie, remark, extra);
			}

		
			@Override
			public void onDaFeiClick3New(String employeeNo,String code, String telephoneNo, String wagetype, String address, String xianjie,String remark, String extra) {
				
				// This callback's first argument goes in as employeeno and its code as
				// employeeno_new, with name passed as null.
				addCustomerInfo(employeeNo, null, code, telephoneNo, wagetype, address, xianjie, remark, extra);

			}

			
		});
		dialog.show();
	}
	
	private void addCustomerInfo(String employeeno, String name, String employeeno_new, String telephoneNo, String
			wagetype, String address, String xianjie, String remark, String extra){
		
		
		// The trailing null fills a parameter this screen does not supply; on success the toast is
		// shown and the table is reloaded so the saved record appears.
		HttpRequestUtil.AddGCustomer(employeeno,name,employeeno_new,telephoneNo,wagetype,address,xianjie,remark,extra, null,
				
				new HttpResponseHandler(mContext) {
					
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
	
	private String getStartDateStr() {
		// Formats the shared calendar as yyyy-MM-dd, adding 1 to the zero-based month and
		// zero-padding, so month index 2 and day 5 become "-03-05".
		return c.get(Calendar.YEAR) + "" + "-" + ((c.get(Calendar.MONTH) + 1) > 9 ? (c.get(Calendar.MONTH) + 1) : "0" + (c.get(Calendar.MONTH) + 1)) + "-" + (c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH) : "0" + c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Takes a one-based month and returns how many days it has.
	 */
	public int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		// Rolling day 1 back by one wraps within the same month to its last day without changing
		// the month, so month 2 of a leap year gives 29.
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	private boolean employeeid ;
	
	private void getData() {
		
		// The current rows are copied aside and the table emptied at once, so the old rows
		// disappear while the request is in flight.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		
		hideKeyboard();
		
		
		
		// The arguments are fixed; no date, search text or checkbox value is sent.
		HttpRequestUtil.GetGCustomer(null,"99",null,
				
				
		new HttpResponseHandler(this) {
			@Override
			public void Success() {
				
				
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);

				Gson gson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					
					List<ErpGongChangZiLiaoBean2> datas2 = new ArrayList<>();
					if(jsonObject.has("List")){
						
						// Gson turns the "List" array into beans; a response without "List" leaves
						// datas2 empty, so the table stays empty rather than keeping old rows.
						datas2 = gson.fromJson(jsonObject.getString("List"), new TypeToken<List<ErpGongChangZiLiaoBean2>>() {}.getType());
						
					}
					
					datas.clear();
					changeDatas.clear();
					// Both lists are refilled from the same result, and a search already typed is
					// applied to the new rows; a JSONException leaves the table empty.
					if(datas2 != null){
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
		// Clearing the box restores the full loaded list without a new request.
		if(TextUtils.isEmpty(filter)){
			datas.clear();
			datas.addAll(changeDatas);
			adapter.notifyDataSetChanged();
		}else{
			
			datas.clear();
			// Keeps a row when the typed text appears, case-sensitively, anywhere in its
			// name, employee number, phone, address or remark, so "13" keeps every row
			// whose phone or number contains "13".
			for(int i = 0 ; i < changeDatas.size();i++){
				if(changeDatas.get(i).getName().contains(filter)
						||changeDatas.get(i).getEmployeeNo().contains(filter)
						||changeDatas.get(i).getTelephoneNo().contains(filter)
						||changeDatas.get(i).getAddress().contains(filter)
						||changeDatas.get(i).getRemark().contains(filter)){
					datas.add(changeDatas.get(i));
				}
			}
			
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Attached to the header scroll view once per inflated row, so each row's own scroll view
	 * copies the header's offset.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Copying the header's left and top offset to the row keeps its columns aligned under
			// the header.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};

	/**
	 * Holds the cell views of one row; the header uses the same type with its scroll view left
	 * unset.
	 */
	private class ViewHolder {
		MyHScrollView horizontalScrollView;
		TextView tv_xuhao,tv_shuliang,tv_gongxuming,tv_zashu,tv_danming,tv_kuanming,tv_xinming,tv_jiner;
	}
	
	/**
	 * Both branches give the columns the same proportions, totalling 18.6 units in landscape and
	 * 1.86 screen widths in portrait, so the table is always wider than the screen and scrolls
	 * sideways.
	 */
	private void setViewHolder(ViewHolder holder) {
		if (CommonUtils.isLandscape(mContext)) {
			// One unit is the screen width divided by 15.4; on a 1540-pixel-wide screen that is
			// 100, so the number column is 100 and the employee-number column 350 pixels.
			int width_n = (int) (CommonUtils.getScreenWidth(mContext)/15.4);
			holder.tv_xuhao.setWidth(width_n);
			holder.tv_zashu.setWidth(width_n * 2);
			holder.tv_shuliang.setWidth(width_n * 3);
			holder.tv_gongxuming.setWidth(width_n * 3);
			holder.tv_danming.setWidth(width_n * 3);
			holder.tv_kuanming.setWidth((int) (width_n * 3.5));
			holder.tv_xinming.setWidth((int) (width_n * 1.7));
			holder.tv_jiner.setWidth((int) (width_n * 1.4));
		} else {
			// Here the factors are plain fractions of the screen width, so at 1000 pixels the
			// number column is 100 and the employee-number column 350 pixels.
			int width_n = CommonUtils.getScreenWidth(mContext);
			holder.tv_xuhao.setWidth((int) (width_n * 0.1));
			holder.tv_zashu.setWidth((int) (width_n * 0.2));
			holder.tv_shuliang.setWidth((int) (width_n * 0.3));
			holder.tv_gongxuming.setWidth((int) (width_n * 0.3));
			holder.tv_danming.setWidth((int) (width_n * 0.3));
			holder.tv_kuanming.setWidth((int) (width_n * 0.35));
			holder.tv_xinming.setWidth((int) (width_n * 0.17));
			holder.tv_jiner.setWidth((int) (width_n * 0.14));
		}

	}
	
	
	/**
	 * Inner class so getView can reach the header scroll view and register each new row with it.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private Context context;
		private List<ErpGongChangZiLiaoBean2> datas;

		public ErpSalaryAdapter(Context context, List<ErpGongChangZiLiaoBean2> datas) {
			this.context = context;
			// The reference is kept, not copied, which is why the activity's edits to datas show
			// up after notifyDataSetChanged.
			this.datas = datas;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_gong_chang_zi_liao, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao =  (TextView) convertView.findViewById(R.id.tv_xuhao);
				holder.tv_gongxuming =  (TextView) convertView.findViewById(R.id.tv_gongxuming);
				holder.tv_zashu =  (TextView) convertView.findViewById(R.id.tv_zashu);
				holder.tv_shuliang =  (TextView) convertView.findViewById(R.id.tv_shuliang);
				holder.tv_danming =  (TextView) convertView.findViewById(R.id.tv_danming);
				holder.tv_kuanming =  (TextView) convertView.findViewById(R.id.tv_kuanming);
				holder.tv_xinming =  (TextView) convertView.findViewById(R.id.tv_xinming);
				holder.tv_jiner =  (TextView) convertView.findViewById(R.id.tv_jiner);
				// Done only when a row view is first inflated, so each recycled row is registered
				// once and follows header scrolling from then on.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_xuhao.setText((position + 1)+"");
			holder.tv_danming.setText(datas.get(position).getName());
			holder.tv_kuanming.setText(datas.get(position).getEmployeeNo());
			holder.tv_gongxuming.setText(datas.get(position).getTelephoneNo());
			holder.tv_zashu.setText(datas.get(position).getWagetype());
			holder.tv_shuliang.setText(datas.get(position).getAddress());
			// Only the exact string "0" shows 否; every other value shows 是.
			holder.tv_xinming.setText(datas.get(position).getXianjie().equals("0") ? "否" : "是");
			holder.tv_jiner.setText(datas.get(position).getRemark());
			return convertView;
		}
	}
	
	/**
	 * Touch state shared by all three listener instances: msg marks a horizontal drag, x and y
	 * hold the raw down point, downTimeMill its time, and mRect is reused by isInViewZone.
	 */
	private int msg = 0;
	private float x = 0;
	private float y = 0;
	private long downTimeMill ;
	private Rect mRect = null;

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// Only down, move and up are handled; any other action returns false and passes
			// through untouched.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down time and position are later compared at ACTION_UP to tell a tap from a
				// drag.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN" + " x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN" + " y=" + y);

				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE" + " times == 0");
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE" + " Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch" + " Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
				// A move counts as horizontal when its sideways distance from the down point is at
				// least its vertical distance, so an exact diagonal is treated as horizontal.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				// Returning true consumes the move, so the list does not scroll vertically while
				// the header scrolls sideways; vertical moves fall through and the list scrolls
				// normally.
				if (msg == 1) {
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE" + " msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}

				break;
			// Taps are only recognised on the list; an up on the header views just passes through.
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag + " touch " + "MotionEvent.ACTION_UP");
				if (view == lv_table) {
					Log.e(Tag, Tag + " touch " + "view == lv_table");
					// A tap must end within one second of the down event.
					if ((System.currentTimeMillis() - downTimeMill) < 1 * 1000) {
						Log.e(Tag, Tag + " touch " + "upTimeMill - downTimeMill < 1* 1000");
						// Moving less than 50 pixels on both axes still counts as a tap.
						if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch " + "dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag, Tag + " touch " + "firstVisPosition = " + firstVisPosition);
							Log.e(Tag, Tag + " touch " + "lastVisPosition = " + lastVisPosition);
							
							// A negative last position means no rows are visible, so there is
							// nothing to hit-test.
							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch " + "lastVisPosition >= 0");
								View itemView = null;
								// getChildAt indexes visible children from 0, so the loop runs
								// over the visible count and the adapter position is rebuilt
								// further down.
								for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
									Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
									itemView = lv_table.getChildAt(i);

									// Hit-testing uses the down point, since a tap moved less than
									// 50 pixels from it.
									if (isInViewZone(itemView, (int) x, (int) y)) {
										LinearLayout linearLayout1 = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
										for (int j = 0; j < linearLayout1.getChildCount(); j++) {
											if (isInViewZone(linearLayout1.getChildAt(j), (int)x,(int)y)) {
												Log.e(Tag, Tag + " touch find target" + "--" + i + ":" + j);
												
												// Converts the child index to an adapter position:
												// child 2 with first visible position 10 is row 12
												// of datas.
												int position = i + firstVisPosition;
												
												// Cell 0 is the number column; tapping it edits the
												// record, any other cell opens the order dialog with
												// it.
												if(j == 0){//添加修改界面
													showAddDialog(datas.get(position));
												}else{
													new KaidanDialog(ErpGongChangZiLiaoActivity2.this, datas.get(position)).show();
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

			}
			return false;
		};
	}
	
	/**
	 * Returns whether a raw screen point lies inside the view's on-screen bounds; a null view
	 * counts as a miss.
	 */
	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		} else {
			if (mRect == null) {
				mRect = new Rect();
			}
			// getDrawingRect gives the view's size in its own coordinates, which the next lines
			// shift to screen coordinates to match the raw touch point.
			view.getDrawingRect(mRect);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// With no scroll offset, a 300x50 view located at screen (100, 200) becomes the
			// rectangle 100, 200, 400, 250, which contains the point (150, 220).
			mRect.left = location[0];
			mRect.top = location[1];
			mRect.right += location[0];
			mRect.bottom += location[1];
			Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left + ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
			return mRect.contains(x, y);
		}

	}
	
	
	
	
    /**
     * Formats a millisecond timestamp string as yyyy-MM-dd in the device's default time zone.
     */
    public static String stampToDate(String s){
        // A 10-character string is taken as seconds and gains three zeros to become milliseconds;
        // other lengths are parsed as milliseconds.
        if(s.length() == 10){
            s = s+"000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
	
}
