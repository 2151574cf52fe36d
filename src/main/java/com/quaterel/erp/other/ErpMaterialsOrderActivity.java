/*
 * Shows one order's material lines as an editable table that scrolls sideways, with a fixed header
 * row above it. Rows are fetched from the server into the shared list `datas`, and the inner
 * adapter renders them. Order header fields come from the launching Intent, or, when "isBule" is
 * set, from a server lookup by oid or by MsOrderID. After that, the adapter is attached and
 * initData loads the rows. A short tap is mapped to a row and a column and stored in
 * mCurrentTouchedX/mCurrentTouchedCanScrollY; getView then focuses that cell, and TextChangeWatch
 * writes typed text back into the row. saveData posts the pending row, or every row of a copied
 * order, and reloads the table when the post succeeds.
 */
package com.quaterel.erp.other;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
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
import com.quaterel.config.Config;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddMaterialsOrderNumDialog;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.ErpSimpleMainDialog;
import com.quaterel.wieght.MyHScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单物料表
 */
public class ErpMaterialsOrderActivity extends BaseActivity {
	
	/**
	 * Header row view. It gets the same touch listener as the list, so a mostly horizontal drag
	 * that starts on it also moves the header scroll view.
	 */
	private View v_table_head;
	/**
	 * Serial-number cell of the row view most recently inflated in getView. setViewHolder sizes
	 * it, and getView attaches the delete-row click listener to it.
	 */
	private TextView tv_xuhao;
	/**
	 * Order summary labels. Their displayed text is reused as the first two lines of the clipboard
	 * export.
	 */
	private TextView tv_order,tv_date,tv_num,tv_kuan;
	/**
	 * tv_copy opens the copy-order dialog and is hidden (alpha 0) once a non-null row list has
	 * loaded. tv_copyExecl puts the whole table on the clipboard as tab-separated text.
	 */
	private Button tv_copy,tv_copyExecl;
	private LinearLayout horizontalScrollView_containter_head;
	/**
	 * Scroll view of the header. Its l and t offsets are what every row scrolls to, and each row's
	 * scroll view is registered on it as a scroll listener.
	 */
	private MyHScrollView horizontalScrollVie_head;
	private ListView lv_table;
	private ErpMaterialStoreAdapter adapter;
	/**
	 * Calendar that the date pickers create and fill in. getStartDateStr reads it to format the
	 * chosen date.
	 */
	private Calendar c;
	private DatePickerDialog datePickerDialog;
	/**
	 * num is the order quantity ("Fabric" on the server). When it contains "/", only the part
	 * after the slash is used as the piece count.
	 */
	private String oid,categoryName,num,date,orderno;
	/**
	 * Read from the "isBule" extra. When true, the order header is fetched from the server, a tap
	 * on a cell opens AddMaterialsOrderNumDialog instead of editing in place, and onResume does
	 * not reload.
	 */
	private boolean isbule;
	/**
	 * Selects the MsOrderID-based endpoints. It is read from the Intent only when isbule is true;
	 * otherwise it stays false.
	 */
	private boolean isCode;
	/**
	 * While true, initData loads the rows of copyorderId instead of oid, and getSaveData sends all
	 * of them as new rows under oid.
	 */
	private Boolean isFromCopy; //标记此单是否是复制的
	private String copyorderId;
	
	/**
	 * The single row list shared by reference with the adapter. Every reload clears it and refills
	 * it in place, then calls notifyDataSetChanged.
	 */
	private List<MaterialOrderData> datas = new ArrayList<>();

	/**
	 * MaterialIDs passed to ErpMaterialsActivity. Each tap on tv_kuan appends the current IDs
	 * without clearing the list first.
	 */
	private ArrayList<String> SavaIDList=new ArrayList<>();

	/**
	 * Stops initData from starting a second request while one is in flight. Both the success and
	 * the failure callbacks reset it.
	 */
	private boolean isLoading = false;
	private Handler rePlaceHandle = new Handler();

	/**
	 * List position of the row whose editable cell was last tapped, or -1 when no cell is
	 * selected.
	 */
	private int mCurrentTouchedX = -1;
	/**
	 * Column index of the tapped cell, which is the container child index divided by 2, or -1.
	 * TextChangeWatch uses it to choose which field to write.
	 */
	private int mCurrentTouchedCanScrollY = -1;


	/**
	 * Stays false while getView rebinds text, so the setText calls do not write stale values into
	 * datas. startWatch sets it back to true 300 ms after the last getView.
	 */
	private boolean enableTextChangeWatch = false;
	private Handler watchHandle = new Handler();
	/**
	 * Row that getSaveData will send. A value of -1 means no edit is pending and saving produces
	 * an empty array.
	 */
	private int lastEditPosition = -1;

	/**
	 * Together with lastEditPosition, decides whether tapping another row first asks to save the
	 * pending one.
	 */
	private boolean saveSuccess = false;
	/**
	 * Set to 1 while the current drag is at least as horizontal as it is vertical. Such drags are
	 * forwarded to the header scroll view.
	 */
	private int msg = 0;

	/**
	 * Raw screen coordinates recorded at ACTION_DOWN. ACTION_MOVE compares against them to find
	 * the drag direction, and ACTION_UP uses them to detect a tap.
	 */
	private float x = 0;
	private float y = 0;
	/**
	 * Time of ACTION_DOWN. A release less than 1000 ms later can count as a tap.
	 */
	private long downTimeMill;
	
	/**
	 * Reused by isInViewZone so that each hit test does not allocate a new Rect.
	 */
	private Rect mRect = null; //draw zone
	private String MsOrderID;

	private ViewHeaderHolder viewHolderHeader;

	/**
	 * One material line of the order. Gson fills it from the "MoList" JSON array by matching field
	 * names. The numeric-looking String fields are parsed in getView and getSaveData, so
	 * non-numeric text there affects the derived columns.
	 */
	public class MaterialOrderData {
		/**
		 * Server row id. The delete request uses it, and a single-row save sends it; copied rows
		 * are sent with an empty ID instead.
		 */
		String ID;
		public String  orderid;  //订单号
		public String MaterialID; //物料表ID
		public String MaterialName;  //物料号
		public Double Quantity; //数量
		public String guige;  //规格
		public String danwei; //单位
		public String yanse;  //余量/颜色
		public String baojia; //报价
		public String mujiaNO;  //模架编号
		public String remark; //备注
		public String meijianyongliang;  //每件用量
		public String zongyongliang;  //总用量
		public String shigoushuliang; //实购数量
		public String shifashuliang; //实发数量
		public String shiyongbuwei;  //使用部位
		public String gongyshang; //供应商
		public String caigoushijian;  //采购时间
		public String jiaohuoshijian; //交货时间
		public String caigoushuliang; //采购数量
		public String zongweichuku; //总纬出库
		public String zongweiruku;  //总纬入库
		public String kucun;  //库存
		public String caigoujiage; //采购价格
		public String lishijiage;  //历史价格
		public String weiruku;  //未入库
		public String caigouzongjine;  //采购总金额
		public String shengyushuliang; //剩余数量
	}
	
	
	/**
	 * References to the header cells. They get the same width fractions as the row cells so the
	 * columns line up, and their text supplies the column titles for the clipboard export.
	 */
	private class ViewHeaderHolder
	{
		LinearLayout ly_item_parent;
		
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		TextView tv9;
		TextView tv10;
		TextView tv11;
		TextView tv12;
		TextView tv13;
		TextView tv14;
		TextView tv15;
		TextView tv16;
		TextView tv17;
		TextView tv18;
		TextView tv19;
		TextView tv20;
		TextView tv21;
		TextView tv22;
		TextView tv23;

		MyHScrollView horizontalScrollView;
		LinearLayout horizontalScrollView_containter;
	}
	
	/**
	 * Per-row view references stored as the row view's tag. tv1..tv23 are looked up as EditText,
	 * and a single TextChangeWatch is attached to all 23 of them.
	 */
	private class ViewHolder
	{
		LinearLayout ly_item_parent;
		
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		TextView tv9;
		TextView tv10;
		TextView tv11;
		TextView tv12;
		TextView tv13;
		TextView tv14;
		TextView tv15;
		TextView tv16;
		TextView tv17;
		TextView tv18;
		TextView tv19;
		TextView tv20;
		TextView tv21;
		TextView tv22;
		TextView tv23;
		
		MyHScrollView horizontalScrollView;
		LinearLayout horizontalScrollView_containter;
		/**
		 * The watcher cannot tell which of the 23 fields fired. The column is taken from
		 * mCurrentTouchedCanScrollY instead.
		 */
		TextChangeWatch mTextWatcher;
	}

	/**
	 * Binds datas to row views, computes three derived columns, focuses the tapped cell and keeps
	 * each row's horizontal scroll aligned with the header.
	 */
	public class ErpMaterialStoreAdapter extends BaseAdapter
	{
		private Context context;
		private List<MaterialOrderData> datas;
		
		public ErpMaterialStoreAdapter(Context context, List<MaterialOrderData> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas==null?0:datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; the rest of this class reads rows straight from datas by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null)
			{
				Log.e(Tag,Tag+" getView null--"+position);
				// Inflated with a null parent, so layout parameters come only from the item
				// layout. setViewHolder then adjusts the row height and cell widths.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_materials_order, null);
				viewHolder = new ViewHolder();
				viewHolder.ly_item_parent = (LinearLayout)convertView.findViewById(R.id.ly_item_parent);
				viewHolder.horizontalScrollView = (MyHScrollView)convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout)convertView.findViewById(R.id.horizontalScrollView_containter);
				tv_xuhao = (TextView)convertView.findViewById(R.id.tv0);
				tv_xuhao.setClickable(true);
				tv_xuhao.setEnabled(true);
				tv_xuhao.setText(Integer.toString(position+1));
				// The casts require tv1..tv23 in item_materials_order to be EditTexts; any other
				// view type there throws ClassCastException.
				viewHolder.tv1 = (EditText)convertView.findViewById(R.id.tv1);
				viewHolder.tv2 = (EditText)convertView.findViewById(R.id.tv2);
				viewHolder.tv3 = (EditText)convertView.findViewById(R.id.tv3);
				viewHolder.tv4 = (EditText)convertView.findViewById(R.id.tv4);
				viewHolder.tv5 = (EditText)convertView.findViewById(R.id.tv5);
				viewHolder.tv6 = (EditText)convertView.findViewById(R.id.tv6);
				viewHolder.tv7 = (EditText)convertView.findViewById(R.id.tv7);
				viewHolder.tv8 = (EditText)convertView.findViewById(R.id.tv8);
				viewHolder.tv9 = (EditText)convertView.findViewById(R.id.tv9);
				viewHolder.tv10 = (EditText)convertView.findViewById(R.id.tv10);
				viewHolder.tv11 = (EditText)convertView.findViewById(R.id.tv11);
				viewHolder.tv12 = (EditText)convertView.findViewById(R.id.tv12);
				viewHolder.tv13 = (EditText)convertView.findViewById(R.id.tv13);
				viewHolder.tv14 = (EditText)convertView.findViewById(R.id.tv14);
				viewHolder.tv15 = (EditText)convertView.findViewById(R.id.tv15);
				viewHolder.tv16 = (EditText)convertView.findViewById(R.id.tv16);
				viewHolder.tv17 = (EditText)convertView.findViewById(R.id.tv17);
				viewHolder.tv18 = (EditText)convertView.findViewById(R.id.tv18);
				viewHolder.tv19 = (EditText)convertView.findViewById(R.id.tv19);
				viewHolder.tv20 = (EditText)convertView.findViewById(R.id.tv20);
				viewHolder.tv21 = (EditText)convertView.findViewById(R.id.tv21);
				viewHolder.tv22 = (EditText)convertView.findViewById(R.id.tv22);
				viewHolder.tv23 = (EditText)convertView.findViewById(R.id.tv23);
				// Registers this row's scroll view on the header, so every later header scroll is
				// copied to the row.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				viewHolder.mTextWatcher = new TextChangeWatch();
				viewHolder.tv1.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv2.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv3.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv4.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv5.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv6.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv7.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv8.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv9.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv10.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv11.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv12.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv13.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv14.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv15.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv16.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv17.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv18.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv19.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv20.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv21.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv22.addTextChangedListener(viewHolder.mTextWatcher);
				viewHolder.tv23.addTextChangedListener(viewHolder.mTextWatcher);

				setViewHolder(viewHolder);
				convertView.setTag(viewHolder);
			}
			else
			{
				Log.e(Tag, Tag + " getView --" + position);
				viewHolder = (ViewHolder)convertView.getTag();
				
			}
			// Clears enableTextChangeWatch before the setText calls below, so rebinding does not
			// write values into datas.
			startWatch();

			// With no usable num, both derived values remain 0.0.
			Double shiyongshuliang=0.0; //已使用数量=每件用量*件数
			Double fashushuliang=0.0;   //实发数量=实发数量+已使用数量
			Double baojia;
			if (TextUtils.isEmpty(num) || num.equals("null")) {
			} else {
				int pjs;
				// Examples: num "3/120" gives pjs 120, and "50" gives 50. With meijianyongliang
				// "0.5", shiyongshuliang is 60.0; with shifashuliang "10", fashushuliang is 70.0.
				// Neither parse is caught here.
				if (num.contains("/")) {
					pjs=Integer.parseInt(num.split("/")[1]);
				} else {
					pjs = Integer.parseInt(num);
				}
				//已使用数量
				shiyongshuliang = Double.parseDouble(datas.get(position).meijianyongliang) * pjs;
				//实发数量
				Double sfsl=Double.parseDouble(datas.get(position).shifashuliang);
				fashushuliang = shiyongshuliang + sfsl;  //实发数量
			}
			// yanse holds the margin. Text that is not a number is treated as 0.
			try {
				baojia = Double.valueOf(datas.get(position).yanse);
			} catch (NumberFormatException e) {
				baojia = 0.00;
			}
			// A margin of 0.1 or more is added as an amount, and a smaller one is applied as a
			// ratio. With shiyongshuliang 60: yanse "2" gives 62.0, and yanse "0.05" gives 60 + 3
			// = 63.0.
			if(baojia>=0.1) {
				//余量 >=0.1 采用加法
				baojia = shiyongshuliang + baojia;
			}
			else {
				//余量 <0.1 采用乘法
				baojia = shiyongshuliang + shiyongshuliang*baojia;
			}
			viewHolder.tv1.setText(datas.get(position).MaterialName);
			viewHolder.tv2.setText(datas.get(position).guige);
			viewHolder.tv3.setText(datas.get(position).yanse);
			viewHolder.tv4.setText(datas.get(position).meijianyongliang);
			viewHolder.tv5.setText(datas.get(position).danwei);
			// tv6 shows the margin-adjusted amount computed above, not a stored field.
			viewHolder.tv6.setText(String.valueOf(baojia));
			viewHolder.tv7.setText(datas.get(position).kucun);
			viewHolder.tv8.setText(datas.get(position).caigoujiage);
			viewHolder.tv9.setText(datas.get(position).shigoushuliang);
			viewHolder.tv10.setText(datas.get(position).caigoushijian);
			viewHolder.tv11.setText(datas.get(position).jiaohuoshijian);
			viewHolder.tv12.setText(datas.get(position).shifashuliang);
			// tv13 shows fashushuliang computed above.
			viewHolder.tv13.setText(String.valueOf(fashushuliang));

			viewHolder.tv14.setText(datas.get(position).shiyongbuwei);
			viewHolder.tv15.setText(datas.get(position).gongyshang);
			viewHolder.tv16.setText(datas.get(position).baojia);
			viewHolder.tv17.setText(datas.get(position).remark);
			viewHolder.tv18.setText(datas.get(position).caigoushuliang);

			viewHolder.tv19.setText(datas.get(position).zongweichuku);
			viewHolder.tv20.setText(datas.get(position).zongweiruku);
			viewHolder.tv21.setText(datas.get(position).caigouzongjine);

			viewHolder.tv22.setText(datas.get(position).lishijiage);

			//未入库=采购数量－实购数量
			int wrk;
			// The unreceived quantity is purchase quantity minus bought quantity, e.g. "100" and
			// "40" give 60. If caigoushuliang fails to parse, both stay 0 and the result is 0. If
			// only shigoushuliang fails, the result is caigous minus 0.
			int caigous = 0, shigous = 0;
			try {
				caigous=Integer.parseInt(datas.get(position).caigoushuliang);
				shigous=Integer.parseInt(datas.get(position).shigoushuliang);
			}catch (NumberFormatException e){ }
			wrk=caigous-shigous;
			viewHolder.tv23.setText(String.valueOf(wrk));
			Log.e(Tag,Tag+" shifashuliang --"+datas.get(position).shifashuliang);
			// Tapping the serial cell asks for confirmation, deletes the row on the server by its
			// ID, and removes it locally only after that request succeeds.
			tv_xuhao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					Log.e(Tag,Tag+" 点击了哪行呢 --"+position);
					DialogWithYesOrNoUtils.getInstance().showDialog(mContext,"确定删除序号"+(position+1)+"？", new DialogWithYesOrNoUtils.DialogCallBack() {
						@Override
						public void onCommit() {
							HttpRequestUtil.erpDelMSorder(datas.get(position).ID, new HttpResponseHandler(mContext) {
								@Override
								public void Start() {
								}

								@Override
								public void Success() {
									// The size check skips the local removal if the list has
									// shrunk below position since the dialog was shown.
									if (datas.size() > position) {
										String id=datas.get(position).ID;
										datas.remove(position);
										adapter.notifyDataSetChanged();
									}
								}

								@Override
								public void Failure() {
								}
							});
						}

						@Override
						public void onCancle() {
						}
					});

				}
			});
			// Scrolls the row, which may be a recycled one, to the header's current offset so its
			// columns line up with the titles.
			viewHolder.horizontalScrollView.scrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
			// Only odd-indexed children are cells: column k is child 2k+1, which matches
			// mCurrentTouchedCanScrollY = j / 2 in the touch listener.
			for(int j=0;j<viewHolder.horizontalScrollView_containter.getChildCount();j++) {
				if(j%2==0) {
					continue;
				}
				if(viewHolder.horizontalScrollView_containter.getChildAt(j) instanceof  EditText) {
					EditText edt = (EditText) (viewHolder.horizontalScrollView_containter.getChildAt(j));
					//是哪个编辑 行和列
					if(position == mCurrentTouchedX) {
						if(j == (mCurrentTouchedCanScrollY * 2 + 1)) {
							Log.e(Tag, Tag + " show InputMethod mCurrentTouchedX = " + mCurrentTouchedX + "  mCurrentTouchedCanScrollY = " + mCurrentTouchedCanScrollY);
							edt.setFocusable(true);
							edt.setFocusableInTouchMode(true);
							edt.requestFocus();
							edt.setSelection( edt.getText().toString().length());
							InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT); //显示键盘
						}
						else {
							edt.setFocusable(false);
							edt.setFocusableInTouchMode(false);
							edt.clearFocus();
						}
					}
					else {
						edt.setFocusable(false);
						edt.setFocusableInTouchMode(false);
						edt.clearFocus();
					}
				}


			}
			// Schedules one header notifyLast 55 ms after the last row is bound.
			startRePlace();
			return convertView;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Back closes the screen; the right-hand "保存" button saves the pending row.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_right_done:
			saveData();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_materials_order);
		
	}

	/**
	 * The header holder uses the same view IDs as the row layout (tv1..tv23, horizontalScrollView,
	 * ly_item_parent), here looked up through the activity's findViewById.
	 */
	protected void findViewById() {
		v_table_head = findViewById(R.id.v_table_head);
		tv_order=(TextView)findViewById(R.id.tv_order);
		tv_date=(TextView)findViewById(R.id.tv_date);
		tv_num=(TextView)findViewById(R.id.tv_num);
		tv_kuan=(TextView)findViewById(R.id.tv_kuan);
		tv_copy=(Button) findViewById(R.id.tv_copy);  //复制订单
		tv_copyExecl = (Button) findViewById(R.id.tv_copyExecl);
		horizontalScrollVie_head = (MyHScrollView)findViewById(R.id.horizontalScrollView);
		horizontalScrollView_containter_head = (LinearLayout)findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);

		viewHolderHeader = new ViewHeaderHolder();
		viewHolderHeader.ly_item_parent = (LinearLayout)findViewById(R.id.ly_item_parent);
		viewHolderHeader.tv1 = (TextView)findViewById(R.id.tv1);
		viewHolderHeader.tv2 = (TextView)findViewById(R.id.tv2);
		viewHolderHeader.tv3 = (TextView)findViewById(R.id.tv3);
		viewHolderHeader.tv4 = (TextView)findViewById(R.id.tv4);
		viewHolderHeader.tv5 = (TextView)findViewById(R.id.tv5);
		viewHolderHeader.tv6 = (TextView)findViewById(R.id.tv6);
		viewHolderHeader.tv7 = (TextView)findViewById(R.id.tv7);
		viewHolderHeader.tv8 = (TextView)findViewById(R.id.tv8);
		viewHolderHeader.tv9 = (TextView)findViewById(R.id.tv9);
		viewHolderHeader.tv10 = (TextView)findViewById(R.id.tv10);
		viewHolderHeader.tv11 = (TextView)findViewById(R.id.tv11);
		viewHolderHeader.tv12 = (TextView)findViewById(R.id.tv12);
		viewHolderHeader.tv13 = (TextView)findViewById(R.id.tv13);
		viewHolderHeader.tv14 = (TextView)findViewById(R.id.tv14);
		viewHolderHeader.tv15 = (TextView)findViewById(R.id.tv15);
		viewHolderHeader.tv16 = (TextView)findViewById(R.id.tv16);
		viewHolderHeader.tv17 = (TextView)findViewById(R.id.tv17);
		viewHolderHeader.tv18 = (TextView)findViewById(R.id.tv18);
		viewHolderHeader.tv19 = (TextView)findViewById(R.id.tv19);
		viewHolderHeader.tv20 = (TextView)findViewById(R.id.tv20);
		viewHolderHeader.tv21 = (TextView)findViewById(R.id.tv21);
		viewHolderHeader.tv22 = (TextView)findViewById(R.id.tv22);
		viewHolderHeader.tv23 = (TextView)findViewById(R.id.tv23);

	}
	
	/**
	 * Chooses where the order header comes from. With isbule set, it is fetched from the server by
	 * oid, or by MsOrderID when isCode is set. Otherwise it comes from the Intent extras. In each
	 * path the adapter is created and initData is called only after the header is known.
	 */
	protected void initOther() {
		setTitle("订单物料");
		setRight("保存");

		setViewHeaderHolder(viewHolderHeader);
		isFromCopy=false;
		isbule=getIntent().getBooleanExtra("isBule",false);
		if (isbule) {
			isCode=getIntent().getBooleanExtra("isCode",false);
			if (!isCode) {
				oid=getIntent().getStringExtra("oid");
				// The response must have Status "1" and a Sysout string holding a JSON array; the
				// first element supplies the header. If Status differs or the request fails, no
				// adapter is set and no rows are loaded.
				HttpRequestUtil.GetOrdertext(oid, new HttpResponseHandler(this) {
					@Override
					public void Start() {

					}

					@Override
					public void Success() {
						try {
							JSONObject object =new JSONObject(httpParse.returnData);
							if (object.getString("Status").equals("1")) {
								String objects=object.getString("Sysout");
								JSONArray array=new JSONArray(objects);
								// oid is overwritten with the server's OId, which the later row
								// load and saves use.
								JSONObject object1=array.getJSONObject(0);
								oid=object1.getString("OId");
								orderno=object1.getString("OrderNo");
								categoryName=object1.getString("CategoryName");
								num=object1.getString("Fabric");
								date=object1.getString("OrderTime");
								tv_num.setText("数量："+num);
								tv_kuan.setText("添加订单+    款号："+categoryName);
								tv_date.setText("下单时间："+date);
								tv_order.setText("订单号："+orderno);
								adapter =new ErpMaterialStoreAdapter(ErpMaterialsOrderActivity.this, datas);
								lv_table.setAdapter(adapter);
								initData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void Failure() {}
				});
			}
			else
			{
				// Same parsing as the oid branch, but the lookup is keyed by MsOrderID.
				MsOrderID=getIntent().getStringExtra("MsOrderID");
				HttpRequestUtil.GetOrdertext2(MsOrderID, new HttpResponseHandler(this) {
					@Override
					public void Start() {}
					@Override
					public void Success() {
						try {
							JSONObject object =new JSONObject(httpParse.returnData);
							if (object.getString("Status").equals("1")) {
								String objects=object.getString("Sysout");
								JSONArray array=new JSONArray(objects);
								JSONObject object1=array.getJSONObject(0);
								oid=object1.getString("OId");
								orderno=object1.getString("OrderNo");
								categoryName=object1.getString("CategoryName");
								num=object1.getString("Fabric");
								date=object1.getString("OrderTime");
								tv_num.setText("数量："+num);
								tv_kuan.setText("添加订单+    款号："+categoryName);
								tv_date.setText("下单时间："+date);
								tv_order.setText("订单号："+orderno);
								adapter =new ErpMaterialStoreAdapter(ErpMaterialsOrderActivity.this, datas);
								lv_table.setAdapter(adapter);
								initData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void Failure() {}
				});
			}
		}else {
			// Extras that are absent leave the fields null, and the labels then show the text
			// "null".
			if (getIntent() != null) {
				oid=getIntent().getStringExtra("oid");
				orderno = getIntent().getStringExtra("orderno");
				categoryName = getIntent().getStringExtra("categoryName");
				num = getIntent().getStringExtra("num");
				date = getIntent().getStringExtra("date");
				tv_num.setText("数量：" + num);
				tv_kuan.setText("添加订单+    款号：" + categoryName);
				tv_date.setText("下单时间：" + date);
				tv_order.setText("订单号：" + orderno);
			}
			adapter = new ErpMaterialStoreAdapter(this, datas);
			lv_table.setAdapter(adapter);
			initData();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (!isbule) {
			datas.clear();
			initData();
		}
	}

	protected void setListener() {
		tv_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// Gathers the MaterialIDs already in this order and opens ErpMaterialsActivity with them
		// and the order id.
		tv_kuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (int i = 0; i < datas.size(); i++) {
					MaterialOrderData item=datas.get(i);
					SavaIDList.add(item.MaterialID);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, ErpMaterialsActivity.class);
				intent.putExtra("oid",oid);//传入订单号
				intent.putStringArrayListExtra("SavaIDList",SavaIDList);
				startActivity(intent);
			}
		});
		// The copy dialog reports the id of the source order. The rows are then loaded from it,
		// and initData's success path saves them under oid.
		tv_copy.setOnClickListener(new View.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
			@Override
			public void onClick(View view) {
				ErpSimpleMainDialog eMD=new ErpSimpleMainDialog(mContext, "0", "1", new ErpSimpleMainDialog.IListener() {
					@Override
					public void onCopyResult(boolean isSuccess, String copyorderId1) {
						System.out.println("copyorderId"+ copyorderId);
						if(isSuccess) {
							copyorderId=copyorderId1;
							System.out.println("copyorderId"+ copyorderId);
							isFromCopy = true;
							initData();
						}
					}
				});
				eMD.show();
			}
		});
		tv_copyExecl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Output layout: order number and quantity on one line, style and date on the
				// next, then the column titles, then one tab-separated line per row.
				ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				String header = tv_order.getText() + "\t" +
						                                tv_num.getText() + "\n" +

						                                tv_kuan.getText() + "\t" +
						                                tv_date.getText() + "\n" +
						                                viewHolderHeader.tv1.getText() + "\t" +
						                                viewHolderHeader.tv2.getText() + "\t" +
						                                viewHolderHeader.tv3.getText() + "\t" +
						                                viewHolderHeader.tv4.getText() + "\t" +
						                                viewHolderHeader.tv5.getText() + "\t" +
						                                viewHolderHeader.tv6.getText() + "\t" +
						                                viewHolderHeader.tv7.getText() + "\t" +
						                                viewHolderHeader.tv8.getText() + "\t" +
						                                viewHolderHeader.tv9.getText() + "\t" +
						                                viewHolderHeader.tv10.getText() + "\t" +
						                                viewHolderHeader.tv11.getText() + "\t" +
						                                viewHolderHeader.tv12.getText() + "\t" +
						                                viewHolderHeader.tv13.getText() + "\t" +
						                                viewHolderHeader.tv14.getText() + "\t" +
						                                viewHolderHeader.tv15.getText() + "\t" +
						                                viewHolderHeader.tv16.getText() + "\t" +
						                                viewHolderHeader.tv17.getText() + "\t" +
						                                viewHolderHeader.tv18.getText() + "\t" +
						                                viewHolderHeader.tv19.getText() + "\t" +
						                                viewHolderHeader.tv20.getText() + "\t" +
						                                viewHolderHeader.tv21.getText() + "\t" +
						                                viewHolderHeader.tv22.getText() + "\t" +
						                                viewHolderHeader.tv23.getText() + "\n";
				String rows = "";
				for(int i =  0; i < datas.size(); i++) {
					MaterialOrderData item=datas.get(i);
					// Java string concatenation turns null fields into the text "null". An empty
					// column is inserted after meijianyongliang in place of the computed tv6
					// value.
					rows = rows + item.MaterialName  +"\t"+  //物料号
							item.guige +"\t"+
							item.yanse +"\t"+  //余量
							item.meijianyongliang +"\t"+
							""+"\t"+
							item.danwei +"\t"+  //使用单位
							item.zongyongliang+//总用量

							item.kucun+"\t"+  //库存

							item.caigoujiage +"\t"+
							item.shigoushuliang +"\t"+  //购买数量
							item.caigoushijian +"\t"+
							item.jiaohuoshijian +"\t"+
							item.shifashuliang +"\t"+
							item.shengyushuliang +"\t"+
							item.shiyongbuwei +"\t"+
							item.gongyshang +"\t"+
							item.baojia +"\t"+
							item.remark +"\t"+
							item.caigoushuliang +"\t"+
							item.zongweichuku +"\t"+
							item.zongweiruku +"\t"+  //总纬入库

							item.caigouzongjine +"\t"+  //采购总金额
							item.lishijiage +"\t"+
							item.weiruku +"\n";
				}
				// Only header + rows goes to the clipboard; the "text" argument is the clip's
				// label.
				ClipData clipData = ClipData.newPlainText("text", header + rows);
				manager.setPrimaryClip(clipData);     //数据赋到剪贴板
			}
		});

		// The header and the list share one touch handling, so a horizontal drag started on either
		// moves the header, and through its listeners every row.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				int lastItem = firstVisibleItem + visibleItemCount;
			}
		});
	}
	
	/**
	 * Fetches the rows for the current order, replaces datas, and refreshes the table. Calls made
	 * while a request is in flight are dropped.
	 */
	private void initData() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		if (!isCode) {
			// Loads the source order when copying, and the current order otherwise.
			HttpRequestUtil.erpGetMsOrderList(isFromCopy?copyorderId:oid,
					new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							isLoading = false;
							Gson gson = new Gson();
							try {
								JSONObject object = new JSONObject(httpParse.returnData);
								List<MaterialOrderData> list = new ArrayList<>();
								// A missing "MoList" leaves an empty list. A JSON null makes Gson
								// return null; datas then stays empty and the copy button is
								// shown.
								if (object.has("MoList")) {
									list = gson.fromJson(object.getString("MoList"), new TypeToken<List<MaterialOrderData>>() {
									}.getType());
								}
								datas.clear();
								if (list != null) {
									datas.addAll(list);
									// lastEditPosition 0 stops getSaveData from returning early.
									// It then sends every row as new, clears isFromCopy, and the
									// save's success path reloads from oid.
									if (isFromCopy) {
										lastEditPosition = 0;
										saveData();
									}
									// The copy button is hidden whenever a non-null list arrives,
									// including an empty one.
									tv_copy.setAlpha(0);
								} else {
									tv_copy.setAlpha(1);
								}
								Log.e(Tag, Tag + " datas=======" + datas);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {
							// Clearing the copy flag on failure makes the next load use oid again.
							isLoading = false;
							if (isFromCopy) {
								isFromCopy = false;
							}
						}
					});
		}
		else {
			// The MsOrderID path loads the same way, then immediately opens the quantity dialog
			// for row 0 with column argument 1. The dialog's result closes the screen when isbule
			// is set.
			HttpRequestUtil.erpGetMsOrderList2(MsOrderID,
					new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							isLoading = false;
							Gson gson = new Gson();
							try {
								JSONObject object = new JSONObject(httpParse.returnData);
								List<MaterialOrderData> list = new ArrayList<>();
								if (object.has("MoList")) {
									list = gson.fromJson(object.getString("MoList"), new TypeToken<List<MaterialOrderData>>() {
									}.getType());
								}
								datas.clear();
								if (list != null) {
									datas.addAll(list);
									if (isFromCopy) {
										lastEditPosition = 0;
										saveData();
									}
									tv_copy.setAlpha(0);
								} else {
									tv_copy.setAlpha(1);
								}
								Log.e(Tag, Tag + " datas=======" + datas);
								adapter.notifyDataSetChanged();
								mCurrentTouchedX=0;
								AddMaterialsOrderNumDialog addMaterialsOrderNumDialog =
										new AddMaterialsOrderNumDialog(mContext, oid,1, datas.get(mCurrentTouchedX), new AddMaterialsOrderNumDialog.IListener() {
											@Override
											public void onResult(int index, MaterialOrderData data) {
												if (isbule) {
													finish();
												}

											}
										});
								addMaterialsOrderNumDialog.edt_kuanhao.setText(categoryName);
								addMaterialsOrderNumDialog.edt_order.setText(orderno);
								addMaterialsOrderNumDialog.edt_kuanhao.setEnabled(false);
								addMaterialsOrderNumDialog.show();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {
							isLoading = false;
							if (isFromCopy) {
								isFromCopy = false;
							}
						}
					});
		}
	}

	/**
	 * Sends what getSaveData builds together with the logged-in account. On success the pending
	 * edit is cleared and the table reloads. An empty array only shows a toast and sends nothing.
	 */
	private void saveData() {
		JSONArray data = getSaveData();
		if (data.length() < 1) {
			SingleToask.showMsg("没有数据可保存", mContext);
			return;
		}
		Log.e(Tag, Tag + " data.size" + data.length());
		Log.e(Tag, Tag + " data.toString" + data.toString());
		SingleToask.showMsg("开始请求了", mContext);
		HttpRequestUtil.erpAddMsOrder(data, UserMsgSp.getUserAccount(),
									  new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							SingleToask.showMsg("保存订单物料成功", mContext);
							saveSuccess = true;
							lastEditPosition = -1;
							initData();
						}

						@Override
						public void Failure() {
							SingleToask.showMsg("保存订单物料失败", mContext);
							saveSuccess = false;
						}
					});
	}

	/**
	 * Builds the save payload. With no pending row it is empty. A copied order yields one new row
	 * (empty ID) per entry. Otherwise it is the single row at lastEditPosition, sent with its ID.
	 * Any exception stops the build and returns whatever was added before it.
	 */
	private JSONArray getSaveData(){
		JSONArray data = new JSONArray();   //保存的数组
		if (lastEditPosition < 0) {
			return data;
		}
		try {
			if (isFromCopy) {
				isFromCopy = false;
				for (int i = 0; i < datas.size(); i++) {
					MaterialOrderData item = datas.get(i);
					JSONObject da = new JSONObject();
					da.put("ID", "");
					da.put("orderid", oid);
					da.put("MaterialID", "" + item.MaterialID);
					da.put("MaterialName", item.MaterialName);//物料号
					// This value is replaced by the later put of "shigoushuliang", so the row's
					// own value is what gets sent.
					da.put("shigoushuliang", "" + tv_num);  //实购数量
					da.put("guige", item.guige);  //规格
					da.put("danwei", item.danwei);  //使用单位
					da.put("yanse", item.yanse);  //余量
					da.put("baojia", "" + item.baojia);  //报价
					da.put("danhao", orderno);
					//传模架编号
					da.put("mujiaNo", item.mujiaNO);
					//给备注赋值
					da.put("remark", item.remark);
					da.put("meijianyongliang", "" + item.meijianyongliang);
					da.put("zongyongliang", "" + item.zongyongliang);

					da.put("shigoushuliang", "" + item.shigoushuliang);  //实购数量
					da.put("shifashuliang", "" + item.shifashuliang); //实发数量
					da.put("shengyushuliang", "" + item.shengyushuliang); //剩余数量
					da.put("shiyongbuwei", "" + item.shiyongbuwei);  //使用部位
					da.put("gongyshang", item.gongyshang);  //供应商

					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
					String date = df.format(new Date(System.currentTimeMillis()));
					da.put("caigoushijian", item.caigoushijian);  //采购时间
					da.put("jiaohuoshijian", item.jiaohuoshijian);  //交货时间
					da.put("caigoushuliang", item.caigoushuliang);  //采购数量

					// Empty quantities become "0" in the row itself before parsing. For example,
					// caigoushuliang "100" and shigoushuliang "" give weiruku "100".
					if (item.caigoushuliang.equals("")) {
						item.caigoushuliang = "0";
					}
					if (item.shigoushuliang.equals("")) {
						item.shigoushuliang = "0";
					}
					da.put("weiruku", String.valueOf(Integer.parseInt(item.caigoushuliang) -
											 Integer.parseInt(item.shigoushuliang)));
					data.put(da);
				}
			}else{
				System.out.println("lastEditPosition======="+lastEditPosition+"datas.length========"+datas.size());
				MaterialOrderData item = datas.get(lastEditPosition);
				JSONObject da = new JSONObject();
				da.put("ID", item.ID);
				da.put("orderid", oid);
				da.put("MaterialID", "" +item.MaterialID);
				da.put("MaterialName", item.MaterialName);//物料号
				// Replaced by the put of "shigoushuliang" a few lines below.
				da.put("shigoushuliang", "" + tv_num);  //实购数量
				da.put("guige", item.guige);  //规格
				da.put("danwei", item.danwei);  //使用单位
				da.put("yanse", item.yanse);  //余量
				da.put("baojia", "" + item.baojia);  //报价
				da.put("danhao", orderno);
				//传模架编号
				da.put("mujiaNo", item.mujiaNO);
				//给备注赋值
				da.put("remark", item.remark);
				da.put("meijianyongliang", "" +item.meijianyongliang);
				da.put("zongyongliang", "" + item.zongyongliang);
				da.put("shigoushuliang", "" +item.shigoushuliang);  //实购数量
				da.put("shifashuliang", "" +item.shifashuliang); //实发数量
				da.put("shiyongbuwei", "" +item.shiyongbuwei);  //使用部位
				da.put("gongyshang", item.gongyshang);  //供应商
				// The value sent as shengyushuliang is the used amount plus the issued amount. For
				// example, num "3/120", meijianyongliang "0.5" and shifashuliang "10" give "70.0".
				double shiyongzl=0;
				if (num == null) {
					shiyongzl=0;
				}else{//已使用数量=每件用量*件数+实发数量
					// A num without "/" throws ArrayIndexOutOfBoundsException. The outer catch
					// then returns an empty array, and saveData shows "没有数据可保存".
					int pjs=Integer.parseInt(num.split("/")[1]);
					shiyongzl=Double.parseDouble(item.meijianyongliang)*pjs+
							Double.parseDouble(item.shifashuliang);
				}
				da.put("shengyushuliang", String.valueOf(shiyongzl));  //剩余数量
				// Single-row saves send both dates as empty strings.
				da.put("caigoushijian", "");  //采购时间
				da.put("jiaohuoshijian", "");  //交货时间

				da.put("caigoushuliang", item.caigoushuliang);  //采购数量
				// Normalises empty quantities in the row to "0"; weiruku is sent from the row's
				// stored value.
				if (item.caigoushuliang.equals("")) {
					item.caigoushuliang = "0";
				}
				if (item.shigoushuliang.equals("")) {
					item.shigoushuliang = "0";
				}
				da.put("weiruku", item.weiruku);
				data.put(da);
			}
		} catch (Exception e) {
			System.out.println("异常了吗？========"+e.toString());
			e.printStackTrace();
		}

		return data;
	}

	//得到选择的开始时间
	private String getStartDateStr() {
		// Formats c as year-MM-dd with zero padding. Calendar months start at 0, so month index 2
		// with day 7 gives "-03-07". A char added to a String concatenates rather than doing
		// arithmetic.
		String time= "" + c.get(Calendar.YEAR);
		time += '-'+(c.get(Calendar.MONTH) + 1>9?""+(c.get(Calendar.MONTH) + 1):"0"+(c.get(Calendar.MONTH) + 1))
				+'-'+(c.get(Calendar.DAY_OF_MONTH)>9 ? ""+c.get(Calendar.DAY_OF_MONTH):"0"+c.get(Calendar.DAY_OF_MONTH));
		return time;
	}
	
	
	/**
	 * Writes edited text, trimmed, into the field of datas[mCurrentTouchedX] chosen by column
	 * index. It does nothing while no cell is selected or while startWatch has watching switched
	 * off.
	 */
	private class TextChangeWatch implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			if(mCurrentTouchedX < 0) {
				return;
			}
			if(!enableTextChangeWatch) {
				return;
			}
			Log.e(Tag, Tag+" afterTextChanged mCurrentTouchedX="+mCurrentTouchedX);
			Log.e(Tag, Tag+" afterTextChanged mCurrentTouchedCanScrollY="+mCurrentTouchedCanScrollY);
			Log.e(Tag, Tag+" afterTextChanged text="+s.toString());

			// The column-to-field order here is not the display order in getView. For example,
			// column 5 (tv6, the computed value) writes zongyongliang, and columns 19–21 all write
			// zongweiruku.
			if (mCurrentTouchedCanScrollY == 0) {
				datas.get(mCurrentTouchedX).MaterialName = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 1) {
				datas.get(mCurrentTouchedX).guige = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 2) {
				datas.get(mCurrentTouchedX).yanse = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 3) {
				datas.get(mCurrentTouchedX).meijianyongliang = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 4) {
				datas.get(mCurrentTouchedX).danwei = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 5) {
				datas.get(mCurrentTouchedX).zongyongliang = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 6) {
				datas.get(mCurrentTouchedX).kucun = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 7) {
				datas.get(mCurrentTouchedX).caigoujiage = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 8) {
				datas.get(mCurrentTouchedX).shigoushuliang = s.toString().trim();
			}
			else if (mCurrentTouchedCanScrollY == 9) {
				datas.get(mCurrentTouchedX).caigoushijian = s.toString().trim();
			}


			else if (mCurrentTouchedCanScrollY == 10) {
				datas.get(mCurrentTouchedX).jiaohuoshijian = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 11) {
				datas.get(mCurrentTouchedX).shifashuliang = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 12) {
				datas.get(mCurrentTouchedX).shengyushuliang = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 13) {
				datas.get(mCurrentTouchedX).shiyongbuwei = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 14) {
				datas.get(mCurrentTouchedX).gongyshang = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 15) {
				datas.get(mCurrentTouchedX).baojia = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 16) {
				datas.get(mCurrentTouchedX).remark = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 17) {
				datas.get(mCurrentTouchedX).caigoushuliang = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 18) {
				datas.get(mCurrentTouchedX).zongweichuku = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 19) {
				datas.get(mCurrentTouchedX).zongweiruku = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 20) {
				datas.get(mCurrentTouchedX).zongweiruku = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 21) {
				datas.get(mCurrentTouchedX).zongweiruku = s.toString().trim();
			} else if (mCurrentTouchedCanScrollY == 22) {
				datas.get(mCurrentTouchedX).weiruku = s.toString().trim();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
	
	
	/**
	 * Debounced: each call cancels the previous pending post, so notifyLast runs once, 55 ms after
	 * the last row is bound.
	 */
	private void startRePlace() {
		rePlaceHandle.removeCallbacksAndMessages(null);
		rePlaceHandle.postDelayed(new Runnable() {
			@Override
			public void run() {
				horizontalScrollVie_head.notifyLast();
			}
		}, 55);
	}

	/**
	 * Row height depends on orientation. Cell widths are fractions of itemWidth, which is the
	 * screen width in portrait and 10 × 30 dp in landscape. On a 1080 px portrait screen, tv1 is
	 * (int)(1080 × 0.47) = 507 px and tv_xuhao is 108 px.
	 */
	private void setViewHolder(ViewHolder holder)
	{
		if(CommonUtils.isLandscape(mContext))
		{
			holder.ly_item_parent.getLayoutParams().height = (int)CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
		}
		else
		{
			holder.ly_item_parent.getLayoutParams().height = (int)CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
		}

		int screenWidth = CommonUtils.getScreenWidth(mContext);
		int itemWidth = screenWidth;
		if(CommonUtils.isLandscape(mContext))
		{
			itemWidth = 10*(int)CommonUtils.dpToPixel(30, mContext);
		}

		tv_xuhao.setWidth((int)(itemWidth*0.10));
		holder.tv1.setWidth((int)(itemWidth*0.47));
		holder.tv2.setWidth((int)(itemWidth*0.25));
		holder.tv3.setWidth((int)(itemWidth*0.25));
		holder.tv4.setWidth((int)(itemWidth*0.30));
		holder.tv5.setWidth((int)(itemWidth*0.25));
		holder.tv6.setWidth((int)(itemWidth*0.25));
		holder.tv7.setWidth((int)(itemWidth*0.25));
		holder.tv8.setWidth((int)(itemWidth*0.20));
		holder.tv9.setWidth((int)(itemWidth*0.20));
		holder.tv10.setWidth((int)(itemWidth*0.50));
		holder.tv11.setWidth((int)(itemWidth*0.50));
		holder.tv12.setWidth((int)(itemWidth*0.30));
		holder.tv13.setWidth((int)(itemWidth*0.30));
		holder.tv14.setWidth((int)(itemWidth*0.30));
		holder.tv15.setWidth((int)(itemWidth*0.30));
		holder.tv16.setWidth((int)(itemWidth*0.30));
		holder.tv17.setWidth((int)(itemWidth*0.30));
		holder.tv18.setWidth((int)(itemWidth*0.30));
		holder.tv19.setWidth((int)(itemWidth*0.30));
		holder.tv20.setWidth((int)(itemWidth*0.30));
		holder.tv21.setWidth((int)(itemWidth*0.30));
		holder.tv22.setWidth((int)(itemWidth*0.30));
		holder.tv23.setWidth((int)(itemWidth*0.30));
	}
	/**
	 * Uses the same fractions as setViewHolder, so header cells match row cells; the header has no
	 * serial cell to size.
	 */
	private void setViewHeaderHolder(ViewHeaderHolder holder)
	{
		if(CommonUtils.isLandscape(mContext))
		{
			holder.ly_item_parent.getLayoutParams().height = (int)CommonUtils.dpToPixel(Config.LANDSCAPE_TABLE_HEIGHT_DP, mContext);
		}
		else
		{
			holder.ly_item_parent.getLayoutParams().height = (int)CommonUtils.dpToPixel(Config.PORTRAIT_TABLE_HEIGHT_DP, mContext);
		}

		int screenWidth = CommonUtils.getScreenWidth(mContext);
		int itemWidth = screenWidth;
		if(CommonUtils.isLandscape(mContext))
		{
			itemWidth = 10*(int)CommonUtils.dpToPixel(30, mContext);
		}
		holder.tv1.setWidth((int)(itemWidth*0.47));
		holder.tv2.setWidth((int)(itemWidth*0.25));
		holder.tv3.setWidth((int)(itemWidth*0.25));
		holder.tv4.setWidth((int)(itemWidth*0.30));
		holder.tv5.setWidth((int)(itemWidth*0.25));
		holder.tv6.setWidth((int)(itemWidth*0.25));
		holder.tv7.setWidth((int)(itemWidth*0.25));
		holder.tv8.setWidth((int)(itemWidth*0.20));
		holder.tv9.setWidth((int)(itemWidth*0.20));
		holder.tv10.setWidth((int)(itemWidth*0.50));
		holder.tv11.setWidth((int)(itemWidth*0.50));
		holder.tv12.setWidth((int)(itemWidth*0.30));
		holder.tv13.setWidth((int)(itemWidth*0.30));
		holder.tv14.setWidth((int)(itemWidth*0.30));
		holder.tv15.setWidth((int)(itemWidth*0.30));
		holder.tv16.setWidth((int)(itemWidth*0.30));
		holder.tv17.setWidth((int)(itemWidth*0.30));
		holder.tv18.setWidth((int)(itemWidth*0.30));
		holder.tv19.setWidth((int)(itemWidth*0.30));
		holder.tv20.setWidth((int)(itemWidth*0.30));
		holder.tv21.setWidth((int)(itemWidth*0.30));
		holder.tv22.setWidth((int)(itemWidth*0.30));
		holder.tv23.setWidth((int)(itemWidth*0.30));
	}




	/**
	 * Copies the header's scroll position onto one row's scroll view. getView creates one of these
	 * per inflated row.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener
	{
		MyHScrollView mScrollViewArg;
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar)
		{
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			Log.e(Tag, Tag+" onScrollChanged ");
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};
	
	
	/**
	 * Switches text watching off, cancels any earlier pending enable, and 300 ms later re-aligns
	 * the tapped row with the header and switches watching back on. The delay covers the setText
	 * calls of a whole notifyDataSetChanged pass.
	 */
	private void startWatch() {
		enableTextChangeWatch = false;
		watchHandle.removeCallbacksAndMessages(null);
		watchHandle.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A row that is off screen, or a value of -1 (below first visible), skips the
				// re-align; watching is still switched back on.
				if(mCurrentTouchedX < lv_table.getFirstVisiblePosition() ||
						mCurrentTouchedX > lv_table.getLastVisiblePosition()) {
				}
				else {
					View view = lv_table.getChildAt(mCurrentTouchedX - lv_table.getFirstVisiblePosition());
					if(view != null) {
						((ViewHolder)view.getTag()).horizontalScrollView.
								smoothScrollTo(horizontalScrollVie_head.l, horizontalScrollVie_head.t);
					}
				}
				enableTextChangeWatch = true;
			}
		}, 300);
	}

	/**
	 * Hit test against the view's on-screen bounds. For example, a view at screen (100, 400) with
	 * a 300 × 80 drawing rect gives (100, 400)–(400, 480).
	 */
	private boolean isInViewZone(View view,int x,int y)
	{
		if(view == null)
		{
			Log.e(Tag, Tag+" isInViewZone view null");
			return false;
		}
		if(mRect == null)
		{
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// right and bottom must be computed before left and top are overwritten, because the width
		// and height come from the old values.
		mRect.right = (mRect.right - mRect.left) + location[0];
		mRect.bottom = (mRect.bottom - mRect.top) + location[1];
		mRect.left = location[0];
		mRect.top = location[1];
		return mRect.contains(x, y);
	}


	/**
	 *判断点击哪个item （用于解决异常各种 滑动时不要影响点击，点击时不要影响滑动）
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch(event.getAction())
			{
			// A new gesture clears the selection and records where and when it started. The header
			// also receives the down event so it can start a drag.
			case MotionEvent.ACTION_DOWN:
				mCurrentTouchedX = -1;
				mCurrentTouchedCanScrollY = -1;
				downTimeMill = System.currentTimeMillis();

				//滑动标志
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			// A tap is a release within 1000 ms and within 50 px on each axis of the down point,
			// and only on the list. Anything else leaves no cell selected.
			case MotionEvent.ACTION_UP:
				mCurrentTouchedX = -1;
				mCurrentTouchedCanScrollY = -1;
				//点击的是listview
				if(view == lv_table) {
					//点击的时间限定
					if(System.currentTimeMillis() - downTimeMill < 1000) {
						//down and up 的位置限定
						if( Math.abs(x - event.getRawX()) < 50 &&
								Math.abs(y - event.getRawY()) < 50 ) {
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag, Tag+" touch firstVisPosition = "+firstVisPosition);
							Log.e(Tag, Tag+" touch lastVisPosition = "+lastVisPosition);
							if(lastVisPosition >= 0) {
								Log.e(Tag, Tag+" touch lastVisPosition >= 0");
								// i indexes the visible child views, and the list position is i +
								// firstVisPosition.
								for(int i = 0; i <= lastVisPosition - firstVisPosition; i++) {    //外层循环 选择行
									Log.e(Tag, Tag+" lv_table vis postion touch = "+i);
									View v;
									if(isInViewZone((v = lv_table.getChildAt(i)), (int)x, (int)y)) {
										LinearLayout layout = (LinearLayout)v.findViewById(R.id.horizontalScrollView_containter);
										// Scans columns from the last child backwards and skips
										// even children, so j is always a cell index 2k+1.
										for(int j = layout.getChildCount() - 1; j >= 0; j--) {  //内层循环 选择列
											if(j % 2 == 0) {
												continue;
											}
											else {
												if(isInViewZone(layout.getChildAt(j), (int)x, (int)y)) {
													//可点击的可编辑的view
													Log.e(Tag, Tag+" touch find target--"+i+":"+ j);

													// In isbule mode any cell opens the quantity dialog
													// for that row, which closes the screen on result.
													// Returning false lets the list handle the event
													// too.
													if (isbule) {   //如果是入库操作
														mCurrentTouchedX=i+firstVisPosition;
														lastEditPosition=0;
														AddMaterialsOrderNumDialog addMaterialsOrderNumDialog =
																new AddMaterialsOrderNumDialog(mContext, oid,j, datas.get(mCurrentTouchedX), new AddMaterialsOrderNumDialog.IListener() {
																	@Override
																	public void onResult(int index, MaterialOrderData data) {
																		if (isbule) {
																			finish();
																		}

																	}
																});
														addMaterialsOrderNumDialog.edt_kuanhao.setText(categoryName);
														addMaterialsOrderNumDialog.edt_order.setText(orderno);
														addMaterialsOrderNumDialog.edt_kuanhao.setEnabled(false);
														addMaterialsOrderNumDialog.show();

													return false;
													}

													if(layout.getChildAt(j) instanceof EditText) {
														Log.e(Tag, Tag+" j===============xxxx"+j);
														mCurrentTouchedX = i+firstVisPosition;
														// Column k = j / 2, e.g. j 17 gives column 8 (tv9,
														// shigoushuliang).
														mCurrentTouchedCanScrollY = j/ 2; //可编辑的列数

														// Cells 17 and 23 (tv9 and tv12) are edited through
														// the quantity dialog, whose result reloads, saves
														// and clears the selection.
														if(j == 23 || j == 17 ) {
															Log.e(Tag, Tag+" j==============="+j);
															AddMaterialsOrderNumDialog addMaterialsOrderNumDialog =
																	new AddMaterialsOrderNumDialog(mContext, oid,j, datas.get(mCurrentTouchedX), new AddMaterialsOrderNumDialog.IListener() {
																		@Override
																		public void onResult(int index, MaterialOrderData data) {
																			initData();
																			saveData();
																			mCurrentTouchedX = -1;
																			mCurrentTouchedCanScrollY = -1;

																		}
																	});
															addMaterialsOrderNumDialog.edt_kuanhao.setText(categoryName);
															addMaterialsOrderNumDialog.edt_order.setText(orderno);
															addMaterialsOrderNumDialog.edt_kuanhao.setEnabled(false);
															addMaterialsOrderNumDialog.show();
														}
														else if(j == 19) {
															saveSuccess = true;
															lastEditPosition = -1;
															Log.e(Tag, Tag+" j===============currentIndex====="+j+mCurrentTouchedX);
															if(c != null) { c = null; }
															if(datePickerDialog != null) {datePickerDialog = null;}
															c = Calendar.getInstance();
															datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener(){
																@Override
																public void onDateSet(DatePicker view, int year, int month,
																		int day_of_month)
																{
																	c.set(Calendar.YEAR, year);
																	c.set(Calendar.MONTH, month);
																	c.set(Calendar.DAY_OF_MONTH, day_of_month);
																	Log.e(Tag, Tag+" c======="+String.valueOf(c));
																	// The picked date is stored as caigoushijian (cell
																	// 19, tv10), and the row is saved right away.
																	datas.get(mCurrentTouchedX).caigoushijian = getStartDateStr().trim();
																	saveData();
																}
															}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
															datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
															datePickerDialog.show();
														}
														else if(j == 21) {
															saveSuccess = true;
															lastEditPosition = -1;
															if(c != null) { c = null; }
															if(datePickerDialog != null) {datePickerDialog = null;}
															c = Calendar.getInstance();
															datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener(){
																@Override
																public void onDateSet(DatePicker view, int year, int month,
																		int day_of_month)
																{
																	c.set(Calendar.YEAR, year);
																	c.set(Calendar.MONTH, month);
																	c.set(Calendar.DAY_OF_MONTH, day_of_month);
																	Log.e(Tag, Tag+" c======="+String.valueOf(c));
																	// Same as the caigoushijian picker, but for
																	// jiaohuoshijian (cell 21, tv11).
																	datas.get(mCurrentTouchedX).jiaohuoshijian = getStartDateStr().trim();
																	saveData();
																}
															}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
															datePickerDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
															datePickerDialog.show();
														}
													}
													else {
														// Non-EditText cells are selectable only at columns
														// 6 and 7; any other column clears the selection.
														j /= 2;
														if(j == 6) {
															mCurrentTouchedX = i+firstVisPosition;
															mCurrentTouchedCanScrollY = j;
														}
														else if(j ==7) {
															mCurrentTouchedX = i+firstVisPosition;
															mCurrentTouchedCanScrollY = j;
														}
														else {
															mCurrentTouchedX = -1;
															mCurrentTouchedCanScrollY = -1;
														}
													}
													//如果上一次是要保存的 那么保存
													if(mCurrentTouchedX >-1) {
														if (saveSuccess == false && lastEditPosition != -1) {
															//如果点击了另外的行
															if (lastEditPosition != mCurrentTouchedX) {
																mCurrentTouchedX = -1;
																mCurrentTouchedCanScrollY = -1;
																Log.e("tag", lastEditPosition + "==lastEditPosition");
																if (lastEditPosition == 0 && TextUtils.isEmpty(datas.get(0).MaterialName)) {
																	saveSuccess = true;
																}
																else {
																	DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "保存订单物料", new DialogWithYesOrNoUtils.DialogCallBack() {
																		@Override
																		public void onCommit() {
																			saveData();
																		}

																		@Override
																		public void onCancle() {

																		}
																	});
																}
															}
														} else {
															lastEditPosition = mCurrentTouchedX;
															saveSuccess = false;
														}
													}
													// The redraw lets getView focus the selected cell
													// and show the keyboard. Returning true consumes the
													// release.
													adapter.notifyDataSetChanged();
													return true;
												}  //click target find
											}

										}  //end for j
									}
								}
							}//end for i
						}//end if 两点之间的距离限制
					}  //end if 短时间点击
				}  //end if list
				break;
			// Drags that are at least as horizontal as vertical go to the header and are consumed.
			// Vertical drags fall through so the list scrolls.
			case MotionEvent.ACTION_MOVE:
				//比较X轴和Y轴的偏移量，大于就认为是左右滑动，反之则是上下
				float absX=Math.abs( x-event.getRawX());
				float absY=Math.abs(y-event.getRawY());
				if (absX >= absY) {
					msg = 1;
				}
				else{
					msg = 0;
				}
				if (msg == 1) {
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			}
			return false;
		}
	}
	
	
}
