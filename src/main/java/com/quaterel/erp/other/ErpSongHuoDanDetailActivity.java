/*
 * Shows one delivery note in detail: reads a note number and a customer id from the launching
 * intent, fetches the note's header and item lines and the customer's balance, and renders them as
 * header text, a table and a QR code of the note number. The table header and every row each own a
 * horizontal scroll view. Each inflated row subscribes to the header's scroll changes, and a
 * shared touch listener sends horizontal drags to the header, so all columns move together.
 * getData depends on the two ids read in findViewById, so that step must run before initOther,
 * which loads the data.
 */
package com.quaterel.erp.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpSongHuoDanDetailBean;
import com.quaterel.bean.other.ErpSongHuoDanDetailBean2;
import com.quaterel.bean.other.ErpSongHuoDanDetailItemBean;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpSalarySearchDialog;
import com.quaterel.wieght.MyHScrollView;
import com.zxing.encoding.EncodingHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erp送货单-详情
 */
public class ErpSongHuoDanDetailActivity extends BaseActivity {

	private TextView tvName, tvTime, tvDanHao, tvNum, tvJinEr, tvRemark1, tvRemark2,tvSCHKJE,tvSCKHJZSJ,tvZQKLJE,tvZHYIJE,tvJHCS,tvSHJE;
	private Button btn_choose_date;
	private Button btn_choose_date1;
	private Button btn_search, btn_copy;
	private Button btn_send;
	private EditText edt_input,edt_gonghao,edt_danming,edt_kuangming, edt_input2_gonghao,edt_input2;
	private Button btn_pre_day,btn_current_day;
	private CheckBox cb_employeeid;
	private Button btn_no_finish,btn_hebing;

	/**
	 * Item lines from the YhList response key; the adapter holds this same list object, so
	 * clearing or refilling it followed by notifyDataSetChanged is what updates the table.
	 */
	private List<ErpSongHuoDanDetailItemBean> datas2 = new ArrayList<ErpSongHuoDanDetailItemBean>();
	/**
	 * Header beans from the ChList response key; only element 0 is read to fill the header text
	 * views.
	 */
	private List<ErpSongHuoDanDetailBean> datas = new ArrayList<ErpSongHuoDanDetailBean>();
	/**
	 * Grows by every loaded ChList on each successful load; nothing in the shown code removes from
	 * it.
	 */
	private List<ErpSongHuoDanDetailBean> changeDatas = new ArrayList<ErpSongHuoDanDetailBean>();
	/**
	 * Snapshot of datas taken at the start of each getData call, before datas is cleared.
	 */
	private List<ErpSongHuoDanDetailBean> sureDatas = new ArrayList<ErpSongHuoDanDetailBean>();


	/**
	 * Neither this flag nor the two display flags below are read by the shown code, apart from
	 * reading the display flags from the intent.
	 */
	private boolean isHeBing;//是否是合并排版
	private boolean isShowYanSeAndChima;
	private boolean isShowYanSeAndChima2;//是否显示颜色和尺码
	private ListView lv_table;
	private ErpSalaryAdapter adapter;
	/**
	 * Chooses which date button receives the picked date: true for the start button, false for the
	 * end button.
	 */
	private boolean isStart = false;

	private DatePickerDialog datePickerDialog;

	/**
	 * Header labels in column order; initOther assigns index 0 to tv_xuhao, 1 to tv_danming, 2 to
	 * tv_kuanming, 3 to tv_gongxuming, 4 to tv_zashu, 5 to tv_shuliang and 6 to tv_gonghao,
	 * matching what getView writes into each row.
	 */
	private String[] headStrings = { "序号", "名称", "单位","数量","数量2","单价", "金额"};
	/**
	 * Day offset for the previous-day button; it is incremented after each click, so the first
	 * click shows one day back and the second shows two days back.
	 */
	private int day = 1;
	private String rengonghao = "";
	private boolean chagongzhi = false;
	private boolean employeeid;
	/**
	 * Calendar shared by the date picker, both date buttons and getStartDateStr.
	 */
	private Calendar c ;
	private int lastType = 2;
	private boolean isLoading = false;
	private LinearLayout horizontalScrollView_containter_head;//MyHScrollView容器
	private MyHScrollView horizontalScrollVie_head;//head
	private ViewHolder viewHolderHeader;
	private View v_table_head;

	/**
	 * Touch state kept between the events of one gesture: the down time and raw position, and msg,
	 * which is 1 once a move is judged horizontal.
	 */
	private long downTimeMill;//ms
	private int msg = 0;
	private float x = 0;
	private float y = 0;

	private ImageView ivCODE;

	private ErpSalarySearchDialog erpSalarySearchDialog;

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
		setContentView(R.layout.activity_erp_songhuodandetail);
	}

	@Override
	protected void findViewById() {
		tvName = (TextView) findViewById(R.id.tvName);
		ivCODE = (ImageView) findViewById(R.id.ivCODE);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvDanHao = (TextView) findViewById(R.id.tvDanHao);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvJinEr = (TextView) findViewById(R.id.tvJinEr);
		tvRemark1 = (TextView) findViewById(R.id.tvRemark1);
		tvRemark2 = (TextView) findViewById(R.id.tvRemark2);
		tvSCHKJE = (TextView) findViewById(R.id.tvSCHKJE);
		tvSCKHJZSJ = (TextView) findViewById(R.id.tvSCKHJZSJ);
		tvZHYIJE = (TextView) findViewById(R.id.tvZHYIJE);
		tvJHCS = (TextView) findViewById(R.id.tvJHCS);
		tvSHJE = (TextView) findViewById(R.id.tvSHJE);
		tvZQKLJE = (TextView) findViewById(R.id.tvZQKLJE);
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
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_no_finish = (Button) findViewById(R.id.btn_no_finish);
		btn_hebing = (Button) findViewById(R.id.btn_hebing);
		cb_employeeid = (CheckBox) findViewById(R.id.cb_employeeid);

		horizontalScrollVie_head = (MyHScrollView)findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout)findViewById(R.id.horizontalScrollView_containter);
		v_table_head = (View)findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The header row reuses the row ViewHolder type; its horizontalScrollView stays null
		// because the header scroll view is kept in its own field.
		viewHolderHeader =new ViewHolder();
		viewHolderHeader.tv_xuhao = (TextView)findViewById(R.id.tv_xuhao);
		viewHolderHeader.tv_shuliang = (TextView)findViewById(R.id.tv_shuliang);
		viewHolderHeader.tv_gongxuming = (TextView)findViewById(R.id.tv_gongxuming);
		viewHolderHeader.tv_zashu = (TextView)findViewById(R.id.tv_zashu);
		viewHolderHeader.tv_danming = (TextView)findViewById(R.id.tv_danming);
		viewHolderHeader.tv_kuanming = (TextView)findViewById(R.id.tv_kuanming);
		viewHolderHeader.tv_gonghao = (TextView)findViewById(R.id.tv_gonghao);



		// Both ids are only passed to the requests in getData; an absent extra gives null.
		chuhuodanNO = getIntent().getStringExtra("chuhuodanNO");
		GcustomerID = getIntent().getStringExtra("GcustomerID");

	}

	@Override
	protected void initOther() {
		setTitle("送货单详情");
		rengonghao = getIntent().getStringExtra("rengonghao");


		isShowYanSeAndChima = getIntent().getBooleanExtra("isShowYanSeAndChima", false);
		isShowYanSeAndChima2 = getIntent().getBooleanExtra("isShowYanSeAndChima2", false);
		lv_table = (ListView) findViewById(R.id.lv_table);

		adapter = new ErpSalaryAdapter(this, datas2);
		lv_table.setAdapter(adapter);

		// The header gets the same column widths as the rows, so header cells line up with row
		// cells.
		setViewHolder(viewHolderHeader);
		viewHolderHeader.tv_xuhao.setText(headStrings[0]);
		viewHolderHeader.tv_danming.setText(headStrings[1]);
		viewHolderHeader.tv_kuanming.setText(headStrings[2]);
		viewHolderHeader.tv_gongxuming.setText(headStrings[3]);
		viewHolderHeader.tv_zashu.setText(headStrings[4]);
		viewHolderHeader.tv_shuliang.setText(headStrings[5]);
		viewHolderHeader.tv_gonghao.setText(headStrings[6]);

		c = Calendar.getInstance();
		// The initial day of 1 does not matter, because each date button calls updateDate with c's
		// full date before it shows the dialog.
		datePickerDialog = new DatePickerDialog(
				mContext, 
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						c.set(Calendar.YEAR, year);
						c.set(Calendar.MONTH, monthOfYear);
						c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// The picked date is written into c first, so getStartDateStr formats the
						// new date.
						if (isStart) {
							btn_choose_date.setText(getStartDateStr());
						} else {
							btn_choose_date1.setText(getStartDateStr());
						}
					}
				}, 
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), 1);

		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());


		chagongzhi = getIntent().getBooleanExtra("chagongzhi", false);
		if (chagongzhi) {
			btn_choose_date.setText(getIntent().getStringExtra("startTime"));
			btn_choose_date1.setText(getIntent().getStringExtra("endTime"));
			edt_gonghao.setText(getIntent().getStringExtra("gonghao"));
		}
		getData();
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());

		// Only stores the checked state in employeeid.
		cb_employeeid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				employeeid = isChecked;
			}
		});
	}

	@Override
	protected void setListener() {
		// One listener class serves the header, the list and the header scroll view, but each gets
		// its own instance; the gesture state lives in activity fields, so all three share it.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		// Both scroll callbacks are empty.
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
			}
		});
		btn_choose_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isStart = true;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_choose_date1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isStart = false;
				datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getData();
			}

		});

		btn_pre_day.setOnClickListener(new View.OnClickListener() {
							   @Override
							   public void onClick(View v) {
								   // The previous-day button does not change c. With day equal to
								   // 1, the stamp is now minus 86,400,000 ms. That is a 13-digit
								   // millisecond string, so stampToDate skips its 10-digit padding
								   // and formats yesterday's date.
								   btn_choose_date.setText(stampToDate(""+ (new Date().getTime() - day * 1000L * 60 * 60 * 24)));
					    		   btn_choose_date1.setText(stampToDate(""+ (new Date().getTime() - day * 1000L * 60 * 60 * 24)));

								   getData();
								   day ++;
							   }
						   });

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the note number only; the three callbacks are empty, so the screen does
				// not react to success or failure.
				HttpRequestUtil.AddGgongchang(chuhuodanNO, new HttpResponseHandler(ErpSongHuoDanDetailActivity.this) {
					@Override
					public void Success() {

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

		btn_current_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh instance resets the shared calendar to now, so later picker dialogs also
				// open on today.
				c  = Calendar.getInstance();
				btn_choose_date.setText(getStartDateStr());
				btn_choose_date1.setText(getStartDateStr());
				getData();
			}
		});


	}

	/**
	 * 根据年-月 返回天的总数
	 */
	public int getDaysByYearMonth(int year, int month ){
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month-1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int days = a.get(Calendar.DATE);
		return days;
	}

	private String getStartDateStr(){
		String selectedTime = "";
		// Calendar.MONTH is 0-based, hence the +1. Values below 10 get a leading zero, so month 3
		// and day 7 give "-03-07".
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		String monthStr = month > 9 ? month+"" : "0" + month;
		String dayStr = day > 9 ? day+"" : "0" + day;
		selectedTime = (c.get(Calendar.YEAR)) + "-" + monthStr + "-"+ dayStr;;
		return selectedTime;
	}


	private void getData(){

		// Keeps the previous header beans in sureDatas, then empties both lists and refreshes, so
		// the table stays blank until the first response arrives.
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		datas2.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();

		// Two requests are sent one after the other, and their callbacks may arrive in either
		// order. This one fills the header and the table; the second fills the balance fields.
		HttpRequestUtil.GetGChuKuList(chuhuodanNO, new HttpResponseHandler(ErpSongHuoDanDetailActivity.this) {
			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				try {

					JSONObject resutl = new JSONObject(httpParse.returnData);
					List<ErpSongHuoDanDetailBean> chList = new ArrayList<ErpSongHuoDanDetailBean>();
					List<ErpSongHuoDanDetailItemBean> yhList = new ArrayList<ErpSongHuoDanDetailItemBean>();
					// A missing key leaves the empty list created above. Gson can return null for
					// a JSON null value, hence the null checks below.
					if (resutl.has("ChList")) {
						chList = gson.fromJson(resutl.getString("ChList"), new TypeToken<List<ErpSongHuoDanDetailBean>>() {
						}.getType());
					}
					if (resutl.has("YhList")) {
						yhList = gson.fromJson(resutl.getString("YhList"), new TypeToken<List<ErpSongHuoDanDetailItemBean>>() {
						}.getType());
					}

					datas.clear();
					if (chList != null && chList.size() > 0) {
						// The QR content is the first bean's note number. qrcode reads it from the
						// field, so it must be set before the call.
						QRcodeString = chList.get(0).getChuhuodanNO();

						qrcode();

						datas.addAll(chList);
						changeDatas.addAll(chList);
					}

					datas2.clear();
					if (yhList != null) {
						datas2.addAll(yhList);
					}

					if (datas.size() > 0) {
						tvRemark2.setText(datas.get(0).getRemark2());
						tvRemark1.setText(datas.get(0).getRemark1());
						tvJinEr.setText(datas.get(0).getBCjinE());
						tvNum.setText(datas.get(0).getBCquantity());
						tvDanHao.setText(datas.get(0).getChuhuodanNO());
						tvName.setText(datas.get(0).getGCustomername());
					}
					adapter.notifyDataSetChanged();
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


		HttpRequestUtil.GetGcustomerqiankuan(GcustomerID, new HttpResponseHandler(ErpSongHuoDanDetailActivity.this) {
			@Override
			public void Success() {
				System.out.println("ErpSongHuoDanBean --- " + httpParse.returnData);
				Gson gson = new Gson();
				try {

					JSONObject resutl = new JSONObject(httpParse.returnData);
					List<ErpSongHuoDanDetailBean2> chList = new ArrayList<ErpSongHuoDanDetailBean2>();

					if (resutl.has("HKList")) {
						chList = gson.fromJson(resutl.getString("HKList"), new TypeToken<List<ErpSongHuoDanDetailBean2>>() {
						}.getType());
					}

					// Empties datas each time this callback succeeds. If it runs after the first
					// callback, datas is empty from then on, but the header text already shown
					// stays.
					datas.clear();
					if (chList != null && chList.size() > 0) {

						tvSCHKJE.setText(chList.get(0).getBencijine());
						tvSCKHJZSJ.setText(chList.get(0).getJizhangshijian());
						tvZQKLJE.setText(chList.get(0).getZongqiankuan());
						try {
							// Shows the sum of two string amounts parsed as floats; for example,
							// "100.5" and "20" show "120.5". An unparsable or null value throws,
							// is caught, and leaves the previous text in place.
							tvZHYIJE.setText((Float.parseFloat(chList.get(0).getZqkjine()) + Float.parseFloat(chList.get(0).getZongqiankuan()))+"");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						tvJHCS.setText(chList.get(0).getJhcs());
						tvSHJE.setText(chList.get(0).getDkjine());
					}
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

	private String chuhuodanNO;
	private String GcustomerID;

	/**
	 * Shared by the header and by table rows. Only row holders set horizontalScrollView.
	 */
	private class ViewHolder {
		TextView tv_xuhao,tv_gongxuming,tv_zashu,tv_shuliang,tv_danming,tv_kuanming,tv_gonghao;
		MyHScrollView horizontalScrollView;
	}


	/**
	 * Binds datas2 to table rows; the list passed in is kept by reference, not copied.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {

		private List<ErpSongHuoDanDetailItemBean> datas2;

		private Context context;

		public ErpSalaryAdapter(Context context, List<ErpSongHuoDanDetailItemBean> datas) {

			this.context = context;
			this.datas2 = datas;
		}

		@Override
		public int getCount() {
			// Treats a null list as empty.
			return datas2 == null ? 0 : datas2.size();
		}

		@Override
		public ErpSongHuoDanDetailItemBean getItem(int position) {
			return datas2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Work runs only for a newly inflated row. Recycled rows reuse their tagged
				// holder, so each row view registers with the header scroll view only once.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_songhuodandetail, null);
				holder=new ViewHolder();
				holder.horizontalScrollView = (MyHScrollView)convertView.findViewById(R.id.horizontalScrollView);
				holder.tv_xuhao = (TextView)convertView.findViewById(R.id.tv_xuhao);
				holder.tv_gongxuming = (TextView)convertView.findViewById(R.id.tv_gongxuming);
				holder.tv_zashu = (TextView)convertView.findViewById(R.id.tv_zashu);
				holder.tv_shuliang = (TextView)convertView.findViewById(R.id.tv_shuliang);
				holder.tv_danming = (TextView)convertView.findViewById(R.id.tv_danming);
				holder.tv_kuanming = (TextView)convertView.findViewById(R.id.tv_kuanming);
				holder.tv_gonghao = (TextView)convertView.findViewById(R.id.tv_gonghao);
				// The row's scroll view follows every header scroll change from now on; nothing in
				// the shown code removes the listener.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}

			// The serial column is 1-based: position 0 shows "1".
			holder.tv_xuhao.setText((position+1)+"");
			holder.tv_danming.setText(datas2.get(position).getGMaterialNAME());
			holder.tv_kuanming.setText(datas2.get(position).getDanwei());
			holder.tv_gongxuming.setText(datas2.get(position).getQuantity());
			holder.tv_zashu.setText(datas2.get(position).getQuantity2());

			holder.tv_shuliang.setText(datas2.get(position).getPrice());
			holder.tv_gonghao.setText(datas2.get(position).getJinE());
			return convertView;
		}
	}

	/********************水平滚动 -- 头部水平滚动*****************/
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener{
		MyHScrollView mScrollViewArg;
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar){
			mScrollViewArg = scrollViewar;
		}
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};

	/**
	 * Accepts a stamp in seconds or milliseconds. A 10-digit string is treated as seconds and
	 * padded, so "1000000000" becomes "1000000000000" ms; any other length is used as
	 * milliseconds. A non-numeric string throws NumberFormatException.
	 */
	public static String stampToDate(String s){
		if(s.length() == 10){
			s += "000";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long lt = new Long(s);
		Date date = new Date(lt);
		return simpleDateFormat.format(date);
	}
	/**
	 * In landscape, one unit is screen width / 15.4, and the columns take 1, 2, 3, 3, 3, 3.5 and
	 * 3.5 units, 19 in all, wider than the screen. For example, 1540 px gives a 100 px unit and a
	 * 1900 px row. In portrait, the fractions add up to 1.9 screen widths, so the row scrolls
	 * horizontally either way.
	 */
	private void setViewHolder(ViewHolder holder){
		if(CommonUtils.isLandscape(mContext)){

			int width_tv_xuhao = (int) (CommonUtils.getScreenWidth(mContext)/15.4);


			holder.tv_xuhao.setWidth(width_tv_xuhao);
			holder.tv_zashu.setWidth(width_tv_xuhao*2);
			holder.tv_shuliang.setWidth(width_tv_xuhao*3);
			holder.tv_gongxuming.setWidth(width_tv_xuhao*3);
			holder.tv_danming.setWidth(width_tv_xuhao*3);
			holder.tv_kuanming.setWidth((int) (width_tv_xuhao*3.5));
			holder.tv_gonghao.setWidth((int) (width_tv_xuhao*3.5));
		}else{

			int width = CommonUtils.getScreenWidth(mContext);
			holder.tv_xuhao.setWidth((int) (width*0.1));
			holder.tv_zashu.setWidth((int) (width*0.2));
			holder.tv_shuliang.setWidth((int) (width*0.3));
			holder.tv_gongxuming.setWidth((int) (width*0.3));
			holder.tv_danming.setWidth((int) (width*0.3));
			holder.tv_kuanming.setWidth((int) (width*0.35));
			holder.tv_gonghao.setWidth((int) (width*0.35));
		}
	}
	/**
	 * Reused by isInViewZone to avoid a new Rect on every touch check.
	 */
	private Rect mRect = null;
	/**
	 * Tests raw screen coordinates against a view's on-screen box: the left and top of the drawing
	 * rect are replaced by the view's screen location, and its right and bottom are shifted by
	 * that location. A null view returns false.
	 */
	private boolean isInViewZone(View view, int rawX, int rawY) {
		if (null == view) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (null == mRect) {
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag + " isInViewZone x=" + rawX + "--y=" + rawY + "--"+ mRect.left + ":" + mRect.top + ":" + mRect.right+ ":" + mRect.bottom);
		return mRect.contains(rawX, rawY);
	}

	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action){
				// A down inside the header's quantity cell (tv_gongxuming) is consumed. Any other
				// down is also fed to the header scroll view, so a later horizontal move there has
				// a start point, while returning false lets the list handle the down too.
				case MotionEvent.ACTION_DOWN:
					downTimeMill = System.currentTimeMillis();
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();

					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
					if(isInViewZone(viewHolderHeader.tv_gongxuming, (int)x, (int)y) ){
						Log.e(Tag, Tag + " touch tv_danming");
						return true;
					}

					horizontalScrollVie_head.onTouchEvent(event);
					return false;
				case MotionEvent.ACTION_MOVE:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
					Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
					// A move counts as horizontal when the horizontal distance from the down point
					// is at least the vertical one; a diagonal of 30 by 30 counts as horizontal.
					// Such moves drive the header scroll view, which the rows follow, and are
					// consumed so the list does not scroll vertically.
					if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
						msg = 1;
					} else {
						msg = 0;
					}
					if (msg == 1) {
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(event);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
					if(v == lv_table){
						Log.e(Tag, Tag + " touch view == lv_table");
						long upTimeMill = System.currentTimeMillis();
						// A release on the list counts as a tap only within 1000 ms of the down
						// and within 50 px of it on both axes.
						if ((upTimeMill - downTimeMill)  < 1* 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
							if ((Math.abs(x - event.getRawX())) < 50
									&& (Math.abs(y - event.getRawY()) < 50 )) {
								Log.e(Tag, Tag + " touch dif < " + 50);
								int firstVisPosition = lv_table.getFirstVisiblePosition();
								int lastVisPosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
								if (lastVisPosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// getChildAt indexes visible children from 0, so i runs over
									// lastVisPosition - firstVisPosition + 1 children.
									for (int i = 0; i <= lastVisPosition - firstVisPosition; i++) {
										Log.e(Tag, Tag + " " + "lv_table vis postion touch = " + i);
										View itemView = lv_table.getChildAt(i);
										if (isInViewZone(itemView, (int)x, (int)y)) {
											LinearLayout horizontalScrollView_containter = (LinearLayout)itemView.findViewById(R.id.horizontalScrollView_containter);
											for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {
												View view = horizontalScrollView_containter.getChildAt(j);
												// The event is consumed only when the down point
												// falls inside one cell of the visible row under it;
												// otherwise the listener returns false.
												if (isInViewZone(view, (int)x, (int)y)) {
													Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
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

	/**
	 * The worker thread only posts back to the UI thread, so the QR bitmap, 150 in size, is built
	 * on the UI thread from QRcodeString. If the result or the image view is null, only a line is
	 * printed.
	 */
	private void qrcode() {


		new Thread(new Runnable() {
			@Override
			public void run() {

				System.out.println("2222222222222222222");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap= EncodingHandler.easyCreateQRCode(QRcodeString , 150);
						if (bitmap!= null &&ivCODE!= null) {
							ivCODE.setImageBitmap(bitmap);
						}else {
							System.out.println("0000000xxxxxxxxxxxxxxxx");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Set from the first header bean in getData just before qrcode runs.
	 */
	private String QRcodeString;
}
