/*
 * Shows a searchable table of order records for a chosen date range, and lets the user delete rows
 * or send the selected rows on for signing. getData posts the search text and the two date-button
 * labels, parses the "ChuKuList" array with Gson into datas, and refreshes ErpSalaryAdapter, which
 * reads that same list instance. Each signing, confirmation or delete request calls getData again
 * on success, so the table reloads after every change. The header row and every list row share
 * ViewHolder and setViewHolder, so their columns line up. Horizontal drags go to the header's
 * MyHScrollView, and OnScrollChangedListenerImp copies its scroll position to every row.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpWeiTuiSongBean;
import com.quaterel.erp.kaidan.HuoDanInfoActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.StringUtils2;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpYiTuiSongActivity extends BaseActivity {
	private Button btn_choose_date,btn_choose_date1,btn_select,btnMianQian;
	private Calendar c;
	private MyHScrollView horizontalScrollVie_head;
	private View v_table_head;
	private LinearLayout horizontalScrollView_containter_head;
	private DatePickerDialog datePickerDialog;
	private ListView lv_table;
	private ViewHolder viewHolderHeader;
	/**
	 * The adapter holds this exact list, so clearing or refilling it and then calling
	 * notifyDataSetChanged is how the table gets updated.
	 */
	private List<ErpWeiTuiSongBean> datas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Every fetched list is appended here, and this class never clears it.
	 */
	private List<ErpWeiTuiSongBean> changeDatas = new ArrayList<ErpWeiTuiSongBean>();
	/**
	 * Each getData call fills this with the rows shown just before the reload.
	 */
	private List<ErpWeiTuiSongBean> sureDatas = new ArrayList<ErpWeiTuiSongBean>();
	private int selectItem = -1;
	private EditText et_search;
	private ErpSalaryAdapter adapter;
	/**
	 * Indexes 0 to 13 match the header cells filled in initOther; index 2 appears twice because
	 * the first header cell shows both number and order.
	 */
	private String[] headStrings = { "序号", "选择", "单号", "数量", "金额",
			"客户名称", "客户名称手机号", "地址", "时间", "是否现结","是否扫码","图片1","图片2","删除" };
	private boolean isFromKaidan = false;
	/**
	 * Both date buttons share one dialog, and this flag decides which button onDateSet writes
	 * into.
	 */
	private boolean isStart = false;
	private int lastType = 2;
	private boolean isLoading = false;
	/**
	 * Set to 1 during a move whose horizontal distance is at least its vertical distance.
	 */
	private int msg = 0;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; the tap test on ACTION_UP uses these, not
	 * the up position.
	 */
	private float x = 0, y = 0;
	private long downTimeMill;
	/**
	 * Created on first use and reused by isInViewZone, so each call overwrites the previous
	 * result.
	 */
	private Rect mRect = null;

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
		setContentView(R.layout.activity_erp_wei_tui_song);
	}

	@Override
	protected void findViewById() {
		// When true, setListener adds no touch listeners, so horizontal drag forwarding and
		// tap-to-delete are not set up.
		isFromKaidan = getIntent().getBooleanExtra("isFromKaidan", false);
		btn_choose_date = (Button) findViewById(R.id.btn_choose_date);
		btn_choose_date1 = (Button) findViewById(R.id.btn_choose_date1);
		btn_select = (Button) findViewById(R.id.btn_select);
		btnMianQian = (Button) findViewById(R.id.btnMianQian);
		et_search = (EditText) findViewById(R.id.et_search);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		v_table_head = findViewById(R.id.v_table_head);
		lv_table = (ListView) findViewById(R.id.lv_table);
		// The header cells are built into a ViewHolder so setViewHolder can give them the same
		// widths as the list rows.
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
		viewHolderHeader.tv7 = (TextView) findViewById(R.id.tv7);
		viewHolderHeader.tv8 = (TextView) findViewById(R.id.tv8);
		viewHolderHeader.tv9 = (TextView) findViewById(R.id.tv9);
		viewHolderHeader.tv10 = (TextView) findViewById(R.id.tv10);
		viewHolderHeader.tv11 = (TextView) findViewById(R.id.tv11);
		viewHolderHeader.btnDelete = (TextView) findViewById(R.id.btnDelete);
		
	}

	@Override
	protected void initOther() {
		setTitle("开单已推送");
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpSalaryAdapter(this, datas);
		lv_table.setAdapter(adapter);
		
		setViewHolder(viewHolderHeader);
		// tv1 is hidden in both the header and the rows, so the first cell carries both the
		// sequence number and the order number.
		viewHolderHeader.tv_xuhao.setText(headStrings[0] + "/" + headStrings[2]);
		viewHolderHeader.tvTitle.setText(headStrings[1]);
		viewHolderHeader.tv1.setText(headStrings[2]);
		viewHolderHeader.tv1.setVisibility(View.GONE);
		viewHolderHeader.tv2.setText(headStrings[3]);
		viewHolderHeader.tv3.setText(headStrings[4]);
		viewHolderHeader.tv4.setText(headStrings[5]);
		viewHolderHeader.tv5.setText(headStrings[6]);
		viewHolderHeader.tv6.setText(headStrings[7]);
		viewHolderHeader.tv7.setText(headStrings[8]);
		viewHolderHeader.tv8.setText(headStrings[9]);
		viewHolderHeader.tv9.setText(headStrings[10]);
		viewHolderHeader.tv10.setText(headStrings[11]);
		viewHolderHeader.tv11.setText(headStrings[12]);
		viewHolderHeader.btnDelete.setText(headStrings[13]);
		
		viewHolderHeader.tvTitle.setVisibility(View.VISIBLE);
		viewHolderHeader.cbSelect.setVisibility(View.GONE);

		// One calendar is shared by both buttons: picking a start date also moves the date the
		// end-date dialog opens on.
		c = Calendar.getInstance();
		// The initial day of 1 only matters until the first click, because both buttons call
		// updateDate from c before show.
		datePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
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
		// getData reads the range from these labels, so they must hold formatted dates before the
		// first request; both start at today.
		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		getData();

		btn_choose_date.setText(getStartDateStr());
		btn_choose_date1.setText(getStartDateStr());
		//面签
		btnMianQian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only rows whose selectFlag was set by their checkbox are collected. The phone
				// comes from the last selected row, so selecting A (phone p1) and then B (phone
				// p2) sends "A,B" with p2.
				List<String> huodanNOs = new ArrayList<String>();
				String phone = "";
				if(datas != null && datas.size() > 0){
					for(ErpWeiTuiSongBean item:datas){
						if(item.isSelectFlag()){
							huodanNOs.add(item.getChuhuodanNO());
							phone = item.getGCustomerphone();
						}
					}
				}
				// If nothing is selected, only a toast is shown and no request is made.
				if(huodanNOs.size() > 0){
					String[] strings = huodanNOs.toArray(new String[huodanNOs.size()]);
					sendQiandai(StringUtils2.join(strings, ","),phone);
				}else{
					ToastUtils.show(ErpYiTuiSongActivity.this, "请至少选择一个");
				}
			}
		});
	}
	
	/**
	 * Two requests run in a chain: after this one succeeds, confirmDaiqiandan sends the same
	 * comma-joined numbers. On failure nothing follows and the table is not reloaded.
	 */
	public void sendQiandai(final String huodanNo, String Phone){
		HttpRequestUtil.AddGShifousaoma(null, huodanNo, "0", "1", Phone, new HttpResponseHandler(this) {
			
			@Override
			public void Success() {
				//把待签单进行确认
				confirmDaiqiandan(huodanNo);
			}
			
			@Override
			public void Start() {
				
			}
			
			@Override
			public void Failure() {
				
			}
		});
	}
	
	//确认待签单
	private void confirmDaiqiandan(String huodanNos) {
		// Only on success is the table reloaded and the save toast shown.
		HttpRequestUtil.EditDaiqiandan(huodanNos, new HttpResponseHandler(this) {
			
			@Override
			public void Success() {
				getData();
				ToastUtils.show(ErpYiTuiSongActivity.this, "保存成功");
			}
			
			@Override
			public void Start() {
				
			}
			
			@Override
			public void Failure() {
				
			}
		});
	}
	

	@Override
	protected void setListener() {
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});

		if (!isFromKaidan) {
			v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
			horizontalScrollVie_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		}

		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});

		// isStart must be set before show, because the shared onDateSet reads it to pick the
		// target button.
		btn_choose_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStart = true;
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
	}

	/**
	 * Formats c as year-MM-dd with zero padding. Calendar.MONTH counts from 0, so a MONTH of 2
	 * with day 5 gives "-03-05".
	 */
	private String getStartDateStr() {
		String year = c.get(Calendar.YEAR) + "";
		String month = c.get(Calendar.MONTH) + 1 > 9 ? (c.get(Calendar.MONTH) + 1)
				+ "" : "0" + (c.get(Calendar.MONTH) + 1);
		String day = c.get(Calendar.DAY_OF_MONTH) > 9 ? c.get(Calendar.DAY_OF_MONTH)
				+ "" : "0" + c.get(Calendar.DAY_OF_MONTH);

		return year + "-" + month + "-" + day;
	}

	/**
	 * month counts from 1 here. The date is set to day 1, and rolling DATE back by one wraps
	 * within the same month to its last day without changing the month. For February in a non-leap
	 * year this returns 28.
	 */
	public int getDaysByYearMonth(int year,  int month) {
		Calendar a = Calendar.getInstance();  
		a.set(Calendar.YEAR, year);
	    a.set(Calendar.MONTH, month - 1);  
	    a.set(Calendar.DATE, 1);
	    a.roll(Calendar.DATE, -1);  
	    int maxDate = a.get(Calendar.DATE); 
	    return maxDate;
	}

	/**
	 * The table is emptied and redrawn before the request starts, so if the request fails the
	 * table stays empty.
	 */
	private void getData() {
		sureDatas.clear();
		sureDatas.addAll(datas);
		datas.clear();
		adapter.notifyDataSetChanged();
		hideKeyboard();
		HttpRequestUtil.GetGChuKuList2("", et_search.getText().toString(), "0",
				"0", "99", "0", "", btn_choose_date.getText().toString(),
				btn_choose_date1.getText().toString(),
				new HttpResponseHandler(this) {
					@Override
					public void Success() {
						System.out.println("ErpSongHuoDanBean --- "+ httpParse.returnData);
						Gson gson = new Gson();
						try {
							JSONObject jObject = new JSONObject(httpParse.returnData);
							List<ErpWeiTuiSongBean> list = new ArrayList<ErpWeiTuiSongBean>();
							// If the response has no "ChuKuList" key, list stays empty and so does
							// the table.
							if (jObject.has("ChuKuList")) {
								list = gson.fromJson(jObject.getString("ChuKuList"),
										new TypeToken<List<ErpWeiTuiSongBean>>() {
										}.getType());
							}

							datas.clear();
							// Gson returns null for a JSON null array, which this check covers.
							if (list != null) {
								datas.addAll(list);
								changeDatas.addAll(list);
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
	}
	
	/**
	 * The message shows the row number counting from 1 (position 0 reads as row 1) plus the order
	 * number, so the user can confirm the row.
	 */
	private void showConfirmDialog(final ErpWeiTuiSongBean info, final int position) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要删除第" + (position + 1) + "行[" + info.getChuhuodanNO() + "]吗？").setNegativeButton("取消", null);

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				getDeleteOperate(info.getChuhuodanNO());
				
			}
		});

		builder.show();
	}

	/**
	 * The table reloads only after the server reports success.
	 */
	private void getDeleteOperate(String huodanNo) {
		HttpRequestUtil.DelGchuhuodanremark(huodanNo, "0", new HttpResponseHandler(this) {
			@Override
			public void Success() {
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
	 * Header and rows both call this method, so their columns get the same widths. In landscape,
	 * one unit is screen width / 15.4, and the visible row cells add up to about 26.3 units, wider
	 * than the screen; that is why the table scrolls sideways. For example, a 1540 px width gives
	 * 100 px cells and a 230 px tv5. In portrait, widths are fixed fractions of the screen width.
	 */
	private void setViewHolder(ViewHolder vh) {
		if (CommonUtils.isLandscape(mContext)) {
			int width = (int) (CommonUtils.getScreenWidth(mContext) / 15.4);
			vh.tv_xuhao.setWidth(width);
			vh.cbSelect.setWidth(width * 3);
			vh.tvTitle.setWidth(width * 3);
			vh.tv1.setWidth(width * 2);
			vh.tv2.setWidth(width * 2);
			vh.tv3.setWidth(width * 2);
			vh.tv4.setWidth(width * 2);
			vh.tv5.setWidth((int) (width * 2.3));
			vh.tv6.setWidth(width * 2);
			vh.tv7.setWidth(width * 2);
			vh.tv8.setWidth(width * 2);
			vh.tv9.setWidth(width * 2);
			vh.tv10.setWidth(width * 2);
			vh.tv11.setWidth(width * 2);
			vh.btnDelete.setWidth(width * 2);
			
		} else {
			int width = CommonUtils.getScreenWidth(mContext);
			vh.tv_xuhao.setWidth((int) (width * 0.38));
			vh.cbSelect.setWidth((int) (width * 0.1));
			vh.tvTitle.setWidth((int) (width * 0.1));
			vh.tv1.setWidth((int) (width * 0.2));
			vh.tv2.setWidth((int) (width * 0.2));
			vh.tv3.setWidth((int) (width * 0.2));
			vh.tv4.setWidth((int) (width * 0.2));
			vh.tv5.setWidth((int) (width * 0.3));
			vh.tv6.setWidth((int) (width * 0.2));
			vh.tv7.setWidth((int) (width * 0.2));
			vh.tv8.setWidth((int) (width * 0.2));
			vh.tv9.setWidth((int) (width * 0.2));
			vh.tv10.setWidth((int) (width * 0.2));
			vh.tv11.setWidth((int) (width * 0.2));
			vh.btnDelete.setWidth((int) (width * 0.2));
		}
	}
	
	/**
	 * Builds the view's rectangle in screen coordinates to match raw touch coordinates.
	 * getDrawingRect supplies the far edges, and the on-screen location shifts them. A view at
	 * (100,200) sized 50×30 gives 100,200,150,230, so the point (120,210) is inside.
	 */
	private boolean isInViewZone(View v,final int x,final int y){
		if(v == null){
			Log.e(Tag, Tag+" isInViewZone view null");
			return false;
		}
		if(mRect == null){
			mRect = new Rect();
		}
		v.getDrawingRect(mRect);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		/**左上右下**/
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag+" isInViewZone x="+x+"--y="+y+ "--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
		return mRect.contains(x, y);
	}
	
	/**
	 * Shared by the header and the rows; horizontalScrollView is only set for row views.
	 */
	private class ViewHolder{
		TextView btnDelete,tv11,tv10,tv9,tv8,tv7,tv6,tv5,tv4,tv3,tv2,tv1,tvTitle,tv_xuhao;
		CheckBox cbSelect;
		MyHScrollView horizontalScrollView;
	}
	
	/**
	 * One instance each goes on the header, the header scroller and the list. The listener sends
	 * horizontal drags to the header scroller, and on the list it turns a short, still touch into
	 * a cell hit test.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The header scroller also receives the down event, so it has a starting point
				// when later move events are forwarded.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag+" touch MotionEvent.ACTION_DOWN x="+x);
				Log.e(Tag, Tag+" touch MotionEvent.ACTION_DOWN y="+y);
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e(Tag, Tag+" touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag+" touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "+Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag+" touch Math.abs(y - event.getRawY()) = "+Math.abs(y - event.getRawY()));
				// A tie counts as horizontal. With dx 30 and dy 10, the move goes to the header
				// scroller and is consumed, so the list does not scroll vertically; the rows then
				// follow through their scroll listeners.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY()))
					msg = 1;
				else
					msg = 0;

				if (msg == 1) {
					Log.e(Tag, Tag+" touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}

				break;
			case MotionEvent.ACTION_UP:
				Log.e(Tag, Tag+" touch MotionEvent.ACTION_UP");
				//点击事件
				if(v == lv_table){
					Log.e(Tag, Tag+" touch view == lv_table");
					long upTimeMill = System.currentTimeMillis();

					if (upTimeMill - downTimeMill < 1 * 1000) {
						Log.e(Tag, Tag+" touch upTimeMill - downTimeMill < 1* 1000");

						float dif_x = Math.abs(x - event.getRawX());
						float dif_y = Math.abs(y - event.getRawY());
						if (dif_x < 50 && dif_y < 50) {
							Log.e(Tag, Tag+" touch dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag, Tag+" touch firstVisPosition = "+firstVisPosition);
							Log.e(Tag, Tag+" touch lastVisPosition = "+lastVisPosition);
							if(lastVisPosition >= 0){
								Log.e(Tag, Tag+" touch lastVisPosition >= 0");
								View itemView;
								// getChildAt counts from the first visible row, so child i is data
								// position firstVisPosition + i.
								for(int i = 0;i <= (lastVisPosition-firstVisPosition);++i){
									Log.e(Tag, Tag+" lv_table vis postion touch = "+i);
									itemView = lv_table.getChildAt(i);
									if(true == isInViewZone(itemView,(int)x,(int)y)){
										LinearLayout ll_horizontalScrollView_containter;
										ll_horizontalScrollView_containter = (LinearLayout) itemView.findViewById(R.id.horizontalScrollView_containter);
										// Hit-tests each cell of the touched row against the down
										// point to find which column was tapped.
										for(int j = 0;j < ll_horizontalScrollView_containter.getChildCount();++j){
											View tempView = ll_horizontalScrollView_containter.getChildAt(j);
											if(true == isInViewZone(tempView,(int)x, (int)y)){
												int realPostion = firstVisPosition + i;
												Log.e(Tag, Tag+" touch find target--"+i+":"+j);
												// 11 is a child index within the row's cell
												// container, so it depends on the order of cells in
												// the row layout. Any cell hit consumes the up
												// event, even if it is not this one.
												if (j == 11) {
													//删除
													showConfirmDialog(datas.get(realPostion), realPostion);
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
			// Returning false lets the touched view handle the event as usual.
			return false;
		}
	}

	/**
	 * The header scroller holds one of these per inflated row and moves that row's scroller to the
	 * header's offset.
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
	 * Holds the activity's datas reference, so changes the activity makes to the list are seen
	 * here.
	 */
	public class ErpSalaryAdapter extends BaseAdapter {
		private Context context;
		private List<ErpWeiTuiSongBean> datas;

		public ErpSalaryAdapter(Context context, List<ErpWeiTuiSongBean> data) {
			this.context = context;
			this.datas = data;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpWeiTuiSongBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 覆用convertView
			if (convertView == null) {
				// Only newly inflated rows register a scroll listener, so each row view is
				// registered once and is then reused for other positions.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_weituisong, null);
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
				holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
				holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
				holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
				holder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
				holder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
				holder.btnDelete = (TextView) convertView.findViewById(R.id.btnDelete);

				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));
				setViewHolder(holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The number shown counts from 1, followed by the order number.
			holder.tv_xuhao.setText((position + 1) + "、" + datas.get(position).getChuhuodanNO());
			holder.tv1.setText(datas.get(position).getChuhuodanNO());
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setText(datas.get(position).getBCquantity());
			holder.tv3.setText(datas.get(position).getBCjinE());
			holder.tv4.setText(datas.get(position).getGCustomername());
			holder.tv5.setText(datas.get(position).getGCustomerphone());
			holder.tv6.setText(datas.get(position).getGCustomeraddress());
			holder.tv7.setText(datas.get(position).getTime());
			// A value of "0" means no; any other value, including null, means yes.
			holder.tv8.setText("0".equals(datas.get(position).getXianjie()) ? "否":"是");
			// Same rule as the cell above: only "0" shows as not pushed, and any other value,
			// including null, shows as pushed.
			holder.tv9.setText("0".equals(datas.get(position).getShifousaoma()) ? "未推送":"已推送");
			holder.tv10.setText(datas.get(position).getTupian1());
			holder.tv11.setText(datas.get(position).getTupian2());
			
			holder.cbSelect.setVisibility(View.VISIBLE);
			// a recycled row still carries the listener of its previous position
			holder.cbSelect.setOnCheckedChangeListener(null);
			holder.cbSelect.setChecked(datas.get(position).isSelectFlag());
			holder.tvTitle.setVisibility(View.GONE);
			
			// The choice is stored on the bean, so it survives row reuse and is what the signing
			// button reads.
			holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					datas.get(position).setSelectFlag(isChecked);
					notifyDataSetChanged();
				}
			});
			
			// Opens the detail screen with the order number passed in the "huodanNo" extra.
			holder.tv_xuhao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,HuoDanInfoActivity.class);
					intent.putExtra("huodanNo", datas.get(position).getChuhuodanNO());
					startActivity(intent);
				}
			});
			// A second way to delete, besides the touch listener's index-11 hit.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showConfirmDialog(datas.get(position), position);

				}
			});
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Uses the list position as the id, so ids change when rows are deleted or reloaded.
			return position;
		}
	}
	
	/**
	 * A 10-digit string is taken as seconds and padded with "000" to milliseconds; strings of
	 * other lengths are parsed as milliseconds. The date is formatted in the default time zone,
	 * and a non-numeric string throws NumberFormatException.
	 */
	public static String stampToDate(String s) {
		 if(s.length() == 10) s += "" + "000";
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		 long lt = new Long(s);
		 Date date = new Date(lt);
		 return simpleDateFormat.format(date);
	 }
}
