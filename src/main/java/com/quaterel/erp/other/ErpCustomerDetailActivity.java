/*
 * Shows a customer's remittance records as a horizontally scrollable table. The first list row is
 * a blank editable entry for a new remittance, and the remaining rows are read-only records loaded
 * from the server. initOther reads the customer id and name from the intent, then initData fetches
 * the list, puts the blank row in front and refreshes the adapter; saving posts that first row and
 * then reloads. The header scroll view drives the scroll view of every inflated row through
 * registered listeners, and a touch listener routes horizontal drags to the header. Taps on the
 * list record a row and column in shared fields, which the adapter and the text watcher use to
 * focus one EditText and copy its text into datas.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情页面
 */
public class ErpCustomerDetailActivity extends BaseActivity{
	
	/**
	 * The back button closes the screen; the right title button, labelled in initOther, starts
	 * saveData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_right_done:
			saveData();
			break;
		}
	}
	
	private ErpHuiKuanDetailAdapter adapter;
	private MyHScrollView horizontalScrollVie_head;
	private ListView lv_table;
	private View v_table_head;
	private LinearLayout horizontalScrollView_containter_head;
	/**
	 * Shared by reference with the adapter, with index 0 always being the blank entry row after a
	 * load, so loaders clear and refill this list instead of replacing it.
	 */
	private List<HuiKuanDetailEntity> datas = new ArrayList<HuiKuanDetailEntity>();
	private ViewHeaderHolder viewHolderHeader = new ViewHeaderHolder();
	/**
	 * Read from the intent and passed unchanged to both the load request and the save request.
	 */
	private boolean isGong;
	private String KHID = "";
	private String KeHuM = "";
	/**
	 * Adapter position of the row whose EditText was last tapped; it stays -1 until such a tap,
	 * and TextChangeWatch ignores edits while it is negative.
	 */
	private int mCurrentTouchedX = -1;
	/**
	 * Column index of the tapped EditText, taken as container child index j divided by 2;
	 * getFirstView turns it back with j == index*2+1, and afterTextChanged maps it to a field.
	 */
	private int mCurrentTouchedCanScrollY = -1;
	/**
	 * Keeps TextChangeWatch from writing into datas while getFirstView fills the EditTexts with
	 * setText; startWatch turns it off and back on 300 ms later.
	 */
	private boolean enableTextChangeWatch = false;
	private Handler watchHandle = new Handler();
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_customer_detail);
	}
	
	@Override
	protected void findViewById() {
		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);
		viewHolderHeader.KeHuM = (TextView) findViewById(R.id.tv1);
		viewHolderHeader.HKJE = (TextView) findViewById(R.id.tv2);
		viewHolderHeader.HQKJE = (TextView) findViewById(R.id.tv3);
		viewHolderHeader.JZSJ = (TextView) findViewById(R.id.tv4);
		viewHolderHeader.BZ1 = (TextView) findViewById(R.id.tv5);
		viewHolderHeader.BZ2 = (TextView) findViewById(R.id.tv6);
		viewHolderHeader.BZ3 = (TextView) findViewById(R.id.tv7);
		viewHolderHeader.JZR = (TextView) findViewById(R.id.tv8);
	}
	
	@Override
	protected void initOther() {
		// Without a KHID extra there is no customer to load, so the activity closes at once.
		if(getIntent() != null && getIntent().hasExtra("KHID")){
			KeHuM = getIntent().getStringExtra("KeHuM");
			KHID = getIntent().getStringExtra("KHID");
			setTitle(KeHuM + "付款详情");
			setRight("保存");
			// Sizes the fixed header's columns with the same fractions used for list rows, so
			// header and row columns line up.
			setViewHeaderHolder(viewHolderHeader);
			isGong = getIntent().getBooleanExtra("isGong", false);
			// The adapter must exist before initData runs, because both response callbacks call
			// notifyDataSetChanged on it.
			adapter = new ErpHuiKuanDetailAdapter(this, datas);
			lv_table.setAdapter(adapter);
			initData();
		}else{
			finish();
		}
	}
	
	@Override
	protected void setListener() {
		// Both the header and the list get this listener, so a horizontal drag on either is
		// forwarded to the header scroll view, which then moves every row.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
	}
	
	/**
	 * Rebuilds datas as a blank row holding only the customer name, followed by the server rows;
	 * on request failure the table holds just the blank row.
	 */
	private void initData() {
		HttpRequestUtil.erpGetHuiKuanInfo(isGong, KHID, new HttpResponseHandler(mContext) {
			@Override
			public void Success() {
				final Gson gson = new Gson();
				try {
					JSONObject object = new JSONObject(httpParse.returnData);
					List<HuiKuanDetailEntity> list = new ArrayList<HuiKuanDetailEntity>();
					// A response without the HuiKuanList key leaves the list empty, which gives
					// only the blank row.
					if(object.has("HuiKuanList")){
						list = gson.fromJson(object.getString("HuiKuanList"), 
								new TypeToken<List<HuiKuanDetailEntity>>(){}.getType());
					}
					datas.clear();
					// Gson can return null for a JSON null value, and the check keeps addAll from
					// throwing.
					if(list != null){
						datas.addAll(list);
					}
					//新增一条
					HuiKuanDetailEntity huiKuanDetailEntity = new HuiKuanDetailEntity();
					huiKuanDetailEntity.KeHuM = KeHuM;
					// Index 0 gives this row view type 0, so getFirstView draws it with the
					// editable layout.
					datas.add(0, huiKuanDetailEntity);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void Failure() {
				datas.clear();
				//新增一条
				HuiKuanDetailEntity huiKuanDetailEntity = new HuiKuanDetailEntity();
				huiKuanDetailEntity.KeHuM = KeHuM;
				datas.add(0, huiKuanDetailEntity);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void Start() {}
		});
	}
	
	
	/**
	 * Sends the new-entry row to the server; when getSaveData yields nothing, the user is told
	 * there is nothing to save and no request is made.
	 */
	private void saveData(){
		JSONArray data = getSaveData();
		if(data.length() < 1){
			SingleToask.showMsg("没有数据可保存", mContext);
			return;
		}
		Log.e(Tag, Tag + " data.size" + data.length());
		Log.e(Tag, Tag + " data.toString" + data.toString());
		HttpRequestUtil.erpAddCustomerHK(isGong, data, new HttpResponseHandler(mContext, getRightView()) {
			@Override
			public void Success() {
				SingleToask.showMsg("保存成功", ErpCustomerDetailActivity.this.mContext);
				// Reloading puts a fresh blank row in place, so the typed values are cleared and
				// the saved record can come back among the server rows.
				initData();
			}
			@Override
			public void Failure() {}
			@Override
			public void Start() {}
		});
	}
	
	/**
	 * Reads row 0 only, the editable entry row, and leaves it out when its amount HKJE is empty.
	 * Example: HKJE "500" and BZ1 "cash" give one object with KHID, HKJE "500", BZ1 "cash" and the
	 * other two notes, while HKJE "" gives an empty array. HQKJE is not sent. If datas is empty,
	 * get(0) throws, the catch swallows it, and an empty array is returned.
	 */
	private JSONArray getSaveData(){
		JSONArray array = new JSONArray();
		try {
			for(int i = 0; i < 1; i++){
				HuiKuanDetailEntity entry = datas.get(i);
				if(TextUtils.isEmpty(entry.HKJE)){
					continue;
				}
				JSONObject object = new JSONObject();
				object.put("KHID", KHID);
				object.put("HKJE", entry.HKJE);
				object.put("BZ1", entry.BZ1);
				object.put("BZ2", entry.BZ2);
				object.put("BZ3", entry.BZ3);
				array.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
	
	/**
	 * 对应的entity
	 */
	public class HuiKuanDetailEntity{
		//客户名称
		String KeHuM = "";
		//汇款金额
		String HKJE = "";
		//欠款金额
		String HQKJE = "";
		//记账时间
		String JZSJ = "";
		//备注1
		String BZ1 = "";
		//备注2
		String BZ2 = "";
		//备注3
		String BZ3 = "";
		//记账人
		String JZR = "";
	}
	
	/**
	 * listView和headview之间的滑动监听,实现同步滑动
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start time and raw screen position go into activity fields, and the event
				// goes to the header scroll view so it can begin a drag.
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				// Only on the list, a release counts as a tap when it comes within 1000 ms of the
				// down event and has moved less than 50 px on both axes. For example, a down at
				// (300, 600) and an up at (320, 630) 400 ms later is a tap.
				if(v == lv_table){//enter to editModel
					//when x-ychanged < 50 consider this as a click;
					long clickInterval = System.currentTimeMillis() - downTimeMill;
					if(clickInterval < 1000 &&
							Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50){
						int firstVisPosition = lv_table.getFirstVisiblePosition();
						int lastVisPosition = lv_table.getLastVisiblePosition();
						Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
						Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
						if(lastVisPosition >= 0){
							Log.e(Tag, Tag + " touch lastVisPosition >= 0");
							// Walks the visible row views by child index; i + firstVisPosition
							// turns a child index back into an adapter position. Hit tests use the
							// down position x, y, not the up position.
							for(int i = 0; i <= lastVisPosition- firstVisPosition; i++){
								Log.e(Tag, Tag + " lv_table vis postion touch = " + i );
								View view = lv_table.getChildAt(i);
								boolean isClickInView = isInViewZone(view, (int)x, (int)y);
								if(isClickInView){
									LinearLayout containerLayout = ((LinearLayout)view.findViewById(R.id.horizontalScrollView_containter));
									// Only odd-indexed container children are tested, matching the
									// odd-only loop in getFirstView; the child hit gives column
									// j/2, so j = 3 gives column 1.
									for(int j = containerLayout.getChildCount()-1; j >= 0; j--){
										if(j % 2 == 0){
											continue;
										}
										if(!isInViewZone(containerLayout.getChildAt(j), 
												(int)x, (int)y)){
											continue;
										}
										Log.e(Tag, Tag + " touch find target--" +  i + ":" + j);
										// A hit on a child that is not an EditText still refreshes
										// the list and consumes the tap, but it keeps the
										// previously recorded cell.
										if(containerLayout.getChildAt(j) instanceof EditText){
											mCurrentTouchedX = i + firstVisPosition;
											mCurrentTouchedCanScrollY = j/2;
										}
										// Rebinding lets getFirstView move focus and the soft
										// keyboard to the recorded cell; returning true keeps this
										// release from reaching the ListView's own touch handling.
										adapter.notifyDataSetChanged();
										return true;
									}
								}
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Direction is judged by total displacement since the down event. A move of 80 px
				// sideways and 30 px down counts as horizontal, so it is sent to the header and
				// consumed, and the list does not scroll vertically.
				if(Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())){
					msg = 1;
				}else {
					msg = 0;
				}
				if(msg == 1){
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			}
			return false;
		}
	}
	
	/**
	 * Touch state shared by both listener instances because it lives on the activity; it is
	 * written on ACTION_DOWN and read on move and release.
	 */
	private long downTimeMill;
	private float x = 0, y = 0;
	private int msg = 0;//1: horizontal move, otherwise 0
	
	private Rect mRect = null;
	/**
	 * Replaces the left and top of the drawing rect with the view's screen position and shifts
	 * right and bottom by it, then tests a raw screen point. Example: an unscrolled 200x50 view at
	 * screen (100, 400) gives (100, 400, 300, 450), so (150, 420) is inside. A null view, such as
	 * a child index past the shown rows, returns false. mRect is reused across calls.
	 */
	private boolean isInViewZone(View view, int x, int y){
		if(view == null){
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if(mRect == null){
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag, Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left
				+ ":" + mRect.top + ":" + mRect.right + ":" + mRect.bottom);
		return mRect.contains(x, y);
	}
	
	/**
	 * Views of the editable first row; its four EditText fields share one TextChangeWatch.
	 */
	private class ViewHolder {
		TextView KeHuM;
		TextView HQKJE;
		TextView JZSJ;
		TextView JZR;
		EditText HKJE;
		EditText BZ1;
		EditText BZ2;
		EditText BZ3;
		MyHScrollView horizontalScrollView;
		LinearLayout horizontalScrollView_containter;
		TextChangeWatch mTextWatcher;
	}
	
	
	/**
	 * Serves both the fixed header above the list and the read-only list rows, so every column is
	 * a plain TextView.
	 */
	private class ViewHeaderHolder {
		TextView KeHuM;
		TextView HQKJE;
		TextView JZSJ;
		TextView JZR;
		TextView HKJE;
		TextView BZ1;
		TextView BZ2;
		TextView BZ3;
		MyHScrollView horizontalScrollView;
		LinearLayout horizontalScrollView_containter;
	}
	
	/**
	 * 处理headerView和listView的滑动监听，当滑动时候不能抖动，和listview的child相应的滑动
	 *
	 */
	private class OnScrollChangedListenerImp implements
	MyHScrollView.OnScrollChangedListener {
		/**
		 * The row scroll view that copies the header's offset.
		 */
		MyHScrollView mScrollViewArg;
		
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}
		
		/**
		 * Gets the header's new scroll offset and scrolls the row to the same offset, which keeps
		 * its columns under the header's.
		 */
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
	
	/**
	 * Position 0 uses the editable item layout and all other positions use the read-only head
	 * layout; reporting two view types keeps the ListView from handing a recycled view of one
	 * layout to the other builder.
	 */
	public class ErpHuiKuanDetailAdapter extends BaseAdapter {
		private List<HuiKuanDetailEntity> datas;
		private Context context;
		
		public ErpHuiKuanDetailAdapter(Context context, List<HuiKuanDetailEntity> datas) {
			this.context = context;
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}
		
		@Override
		public HuiKuanDetailEntity getItem(int position) {
			return datas.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				return getFirstView(position,convertView,parent);
			} else {
				return getOtherView(position,convertView,parent);
			}
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}
		
		private View getFirstView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// The tag check also inflates a new view when the recycled one carries the other
			// holder type.
			if(convertView == null || (!(convertView.getTag() instanceof ViewHolder))){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_customer_detail, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
				viewHolder.KeHuM = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.HKJE = (EditText) convertView.findViewById(R.id.tv2);
				viewHolder.HQKJE = (TextView) convertView.findViewById(R.id.tv3);
				viewHolder.JZSJ = (TextView) convertView.findViewById(R.id.tv4);
				viewHolder.BZ1 = (EditText) convertView.findViewById(R.id.tv5);
				viewHolder.BZ2 = (EditText) convertView.findViewById(R.id.tv6);
				viewHolder.BZ3 = (EditText) convertView.findViewById(R.id.tv7);
				viewHolder.JZR =  (TextView) convertView.findViewById(R.id.tv8);
				//处理listview每一个child与headerview的监听
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				viewHolder.mTextWatcher = new TextChangeWatch();
				viewHolder.HKJE.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.BZ1.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.BZ2.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.BZ3.addTextChangedListener(viewHolder.mTextWatcher);
				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Called before the setText calls below, so the text changes they fire are not copied
			// back into datas.
			startWatch();
			viewHolder.KeHuM.setText(datas.get(position).KeHuM + "");
			viewHolder.HKJE.setText(datas.get(position).HKJE + "");
			viewHolder.HQKJE.setText(datas.get(position).HQKJE + "");
			viewHolder.JZSJ.setText(datas.get(position).JZSJ + "");
			viewHolder.BZ1.setText(datas.get(position).BZ1 + "");
			viewHolder.BZ2.setText(datas.get(position).BZ2 + "");
			viewHolder.BZ3.setText(datas.get(position).BZ3 + "");
			viewHolder.JZR.setText(datas.get(position).JZR + "");
			//only the touched EditText gets focus and the soft input
			for(int j = 0; j < viewHolder.horizontalScrollView_containter.getChildCount(); j++){
				if(j % 2 == 0){
					continue;
				}
				if(!(viewHolder.horizontalScrollView_containter.getChildAt(j) instanceof EditText)){
					continue;
				}
				final EditText editText = (EditText) viewHolder.horizontalScrollView_containter.getChildAt(j);
				// A cell matches when this is the touched row and j equals column*2+1, so row 0
				// with column 2 matches child 5. Every other EditText is made unfocusable, which
				// leaves the recorded cell as the only one that can hold focus.
				if(position == mCurrentTouchedX && j == mCurrentTouchedCanScrollY * 2 + 1){
					Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX
							+ "  mCurrentTouchedCanScrollY = " +  mCurrentTouchedCanScrollY);
					editText.setFocusable(true);
					editText.setFocusableInTouchMode(true);
					editText.requestFocus();
					// Puts the cursor after the existing text.
					editText.setSelection(editText.getText().toString().length());
					InputMethodManager inputMethodManager =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(editText,
							InputMethodManager.SHOW_IMPLICIT);
				} else {
					editText.setFocusable(false);
					editText.setFocusableInTouchMode(false);
					editText.clearFocus();
				}
			}
			// After 55 ms the row is scrolled to the header's current horizontal offset plus one
			// pixel, which re-aligns a freshly bound row with the header.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					viewHolder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.getScrollX() + 1,
							horizontalScrollVie_head.getScrollY());
				}
			}, 55);
			return convertView;
		}
		
		/**
		 * Binds a read-only record row; only the notes BZ1 to BZ3 are null-checked and trimmed,
		 * and the other fields are shown as given.
		 */
		private View getOtherView(int position, View convertView, ViewGroup parent) {
			final ViewHeaderHolder viewHolder;
			if(convertView == null || (!(convertView.getTag() instanceof ViewHeaderHolder))){
				convertView = LayoutInflater.from(context).inflate(R.layout.head_erp_customer_detail, null);
				
				viewHolder = new ViewHeaderHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
				viewHolder.KeHuM = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.HKJE = (TextView) convertView.findViewById(R.id.tv2);
				viewHolder.HQKJE = (TextView) convertView.findViewById(R.id.tv3);
				viewHolder.JZSJ = (TextView) convertView.findViewById(R.id.tv4);
				viewHolder.BZ1 = (TextView) convertView.findViewById(R.id.tv5);
				viewHolder.BZ2 = (TextView) convertView.findViewById(R.id.tv6);
				viewHolder.BZ3 = (TextView) convertView.findViewById(R.id.tv7);
				viewHolder.JZR =  (TextView) convertView.findViewById(R.id.tv8);
				//处理listview每一个child与headerview的监听
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				setViewHeaderHolder(viewHolder);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHeaderHolder) convertView.getTag();
			}
			viewHolder.KeHuM.setText(datas.get(position).KeHuM + "");
			viewHolder.HKJE.setText(datas.get(position).HKJE + "");
			viewHolder.HQKJE.setText(datas.get(position).HQKJE + "");
			viewHolder.JZSJ.setText(datas.get(position).JZSJ + "");
			viewHolder.BZ1.setText(datas.get(position).BZ1 == null ? "" : datas.get(position).BZ1.trim());
			viewHolder.BZ2.setText(datas.get(position).BZ2 == null ? "" : datas.get(position).BZ2.trim());
			viewHolder.BZ3.setText(datas.get(position).BZ3 == null ? "" : datas.get(position).BZ3.trim());
			viewHolder.JZR.setText(datas.get(position).JZR + "");
			return convertView;
		}
	}
	
	/**
	 * Widths are fractions of the screen width that add up to 1.4 screens, so a row is wider than
	 * the display and scrolls sideways. On a 1080 px screen the 0.15 columns are 162 px and the
	 * 0.2 columns 216 px, 1512 px in all.
	 */
	private void setViewHolder(ViewHolder holder) {
		int width = CommonUtils.getScreenWidth(mContext);
		holder.KeHuM.setWidth((int) (width * 0.15));
		holder.HKJE.setWidth((int) (width * 0.15));
		holder.HQKJE.setWidth((int) (width * 0.15));
		holder.JZSJ.setWidth((int) (width * 0.2));
		holder.BZ1.setWidth((int) (width * 0.2));
		holder.BZ2.setWidth((int) (width * 0.2));
		holder.BZ3.setWidth((int) (width * 0.2));
		holder.JZR.setWidth((int) (width * 0.15));
	}
	
	/**
	 * Uses the same fractions as setViewHolder; the two must change together, or header and row
	 * columns drift apart.
	 */
	private void setViewHeaderHolder(ViewHeaderHolder holder) {
		int width = CommonUtils.getScreenWidth(mContext);
		holder.KeHuM.setWidth((int) (width * 0.15));
		holder.HKJE.setWidth((int) (width * 0.15));
		holder.HQKJE.setWidth((int) (width * 0.15));
		holder.JZSJ.setWidth((int) (width * 0.2));
		holder.BZ1.setWidth((int) (width * 0.2));
		holder.BZ2.setWidth((int) (width * 0.2));
		holder.BZ3.setWidth((int) (width * 0.2));
		holder.JZR.setWidth((int) (width * 0.15));
	}
		
	/**
	 * One instance serves all four EditTexts of a row, so it cannot tell which field fired. It
	 * writes to the field of row mCurrentTouchedX chosen by mCurrentTouchedCanScrollY, which
	 * relies on the focus handling in getFirstView leaving only that cell focusable.
	 */
	private class TextChangeWatch implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			if(mCurrentTouchedX < 0){
				return;
			}
			//keep the edited row scrolled in line with the header
			new Handler().postDelayed( new Runnable() {
				@Override
				public void run() {
					// The child index is the adapter position minus the first visible position; a
					// row scrolled off screen gives null and is skipped.
					View view = lv_table.getChildAt(mCurrentTouchedX
							- lv_table.getFirstVisiblePosition());
					if(view != null){
						ViewHolder viewHolder = (ViewHolder) view.getTag();
						viewHolder.horizontalScrollView.smoothScrollTo(horizontalScrollVie_head.getScrollX()
								+ 1, horizontalScrollVie_head.getScrollY());
					}
				}
			}, 55);
			// The re-alignment above runs even while writes are off; only the copy into datas is
			// gated.
			if(!enableTextChangeWatch){
				return;
			}
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedX=" + mCurrentTouchedX);
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedCanScrollY=" + mCurrentTouchedCanScrollY);
			Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());
			// Column 0 maps to HKJE, 1 to HQKJE, 3 to BZ1, 4 to BZ2 and 5 to BZ3, each value
			// trimmed; column 2 and any other index store nothing.
			if(mCurrentTouchedCanScrollY == 0){
				datas.get(mCurrentTouchedX).HKJE = s.toString().trim();
			} else if(mCurrentTouchedCanScrollY == 1){
				datas.get(mCurrentTouchedX).HQKJE = s.toString().trim();
			} else if(mCurrentTouchedCanScrollY == 3){
				datas.get(mCurrentTouchedX).BZ1 = s.toString().trim();
			} else if(mCurrentTouchedCanScrollY == 4){
				datas.get(mCurrentTouchedX).BZ2 = s.toString().trim();
			} else if(mCurrentTouchedCanScrollY == 5){
				datas.get(mCurrentTouchedX).BZ3 = s.toString().trim();
			} 
		}
	}
	
	/**
	 * Each call cancels the pending enable and schedules a new one, so writes stay off until 300
	 * ms after the latest bind of the editable row. Text typed inside that window is not stored in
	 * datas.
	 */
	private void startWatch() {
		enableTextChangeWatch = false;
		watchHandle.removeCallbacksAndMessages(null);
		watchHandle.postDelayed(new Runnable() {
			@Override
			public void run() {
				enableTextChangeWatch = true;
			}
		}, 300);
	}
}
