/*
 * Shows per-procedure progress for one work order, loading rows from the server one page at a
 * time. initOther reads the order fields from the launching intent and requests page 1, and each
 * scroll to the end of the list requests the next page. Success appends the rows, and reSetData
 * derives the unfinished counts and percentages from the order totals and writes their average to
 * tv_1. The activity and ErpMainAdapter share one datas list, and the YS page number and isLoading
 * flag keep paging to one request at a time. Row taps open ErpOrderActivity or a dialog for that
 * procedure.
 */
package com.quaterel.erp.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.dialog.GongxuSelectDialog;
import com.quaterel.erp.other.edit.ErpOrderActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.NumberUtil;
import com.quaterel.utils.StringUtil;
import com.quaterel.wieght.ErpOrderDialog3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpProgressActivity extends BaseActivity {
	/**
	 * This is the same list object handed to the adapter, so changes to it show up after
	 * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<ErpProgress> datas = new ArrayList<ErpProgress>();
	private String orderno = "";
	private Handler handler = new Handler();
	/**
	 * When run, this reloads from page 1; onDestroy clears the handler's queue so a posted run
	 * cannot fire after the activity is gone.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initData(1, oid);
		}
	};
	private String name;
	private String zhaShu;
	private String zongShu;
	private Button copyButton;
	private TextView tv_11, tv_41, tv_51, tv_61, tv_1;
	private ErpMainAdapter adapter;
	private ListView lv_table;
	/**
	 * The last page asked for. It becomes -1 once a page comes back empty, and the scroll listener
	 * stops asking for more while it is below zero.
	 */
	private int YS = 1;
	/**
	 * True while a request is in flight; initData returns early while it is set, so repeated
	 * scroll events do not send duplicate requests.
	 */
	private boolean isLoading = false;
	private String oid;

	private CheckBox packingChangeCheckBox;
	/**
	 * Stays null until the checkbox is first toggled, then holds "1" or "0"; it is passed on to
	 * the row screens and dialogs.
	 */
	private String packingChangeNum;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_progress);
	}

	@Override
	protected void findViewById() {
		tv_11 = (TextView) findViewById(R.id.tv_11);
		tv_41 = (TextView) findViewById(R.id.tv_41);
		tv_51 = (TextView) findViewById(R.id.tv_51);
		tv_61 = (TextView) findViewById(R.id.tv_61);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		packingChangeCheckBox = findViewById(R.id.PackingChangeNum);

		copyButton = (Button) findViewById(R.id.tv_6x);
		lv_table = (ListView) findViewById(R.id.lv_table);
	}

	@Override
	protected void initOther() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		adapter = new ErpMainAdapter(this, datas);
		lv_table.setAdapter(adapter);
		// Without an oid there is nothing to load, so the screen closes.
		if (getIntent() != null && getIntent().hasExtra("oid")) {
			oid = getIntent().getStringExtra("oid");
			orderno = getIntent().getStringExtra("orderno");// 单号
			name = getIntent().getStringExtra("name");// 款号
			zhaShu = getIntent().getStringExtra("zhaShu");// 总扎数
			zongShu = getIntent().getStringExtra("zongShu");// 总数量
			tv_11.setText(orderno);
			tv_41.setText(name);

			try {
				// When the order number holds a "%", the bundle total is reduced by the number
				// after it, plus one. For example, with zhaShu "20" and 5 read from the part after
				// "%", the total becomes 20 - 5 + 1 = 16. Any parse failure leaves zhaShu as it
				// was passed in.
				if (orderno.contains("%") && !TextUtils.isEmpty(zhaShu)) {
					int zhaShuInt = Integer.valueOf(zhaShu);
					String[] split = orderno.split("%");
					if (split.length >= 2) {
						zhaShuInt = zhaShuInt
								 - Integer.parseInt((StringUtil.getIntValue(split[1])))
								+ 1;// 扎数数量
					}
					zhaShu = "" + zhaShuInt;
				}
			} catch (Exception e1) {
			}
 
			tv_51.setText("总扎数:\n" + zhaShu);
			tv_61.setText("总数量:\n" + zongShu);
			// Placeholder until reSetData writes the average percentage.
			tv_1.setText("计算中");
			initData(1, oid);
		} else {
			finish();
		}
	}

	@Override
	protected void setListener() {
		lv_table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This is true whenever the last row is visible, and also while the list is empty
				// (0 + 0 == 0). onScroll fires often, so the isLoading guard and YS = -1 are what
				// hold back extra requests.
				boolean isFing = firstVisibleItem + visibleItemCount == totalItemCount ? true
						: false;
				if (isFing && YS >= 0) {
					initData(YS + 1, oid);
				}
			}
		});
		copyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The header line holds the order fields, then the current texts of tv_1 to tv_6
				// in the activity layout; tv_1 is the average percentage. After it comes one
				// tab-separated line per row, using the derived values from reSetData.
				String text = "单名: " + orderno + "\t款: " + name + "\t总扎数: "
						+ zhaShu + "\t总数量: " + zongShu + "\n"
						+ ((TextView) findViewById(R.id.tv_1)).getText() + "\t"
						+ ((TextView) findViewById(R.id.tv_2)).getText() + "\t"
						+ ((TextView) findViewById(R.id.tv_3)).getText() + "\t"
						+ ((TextView) findViewById(R.id.tv_4)).getText() + "\t"
						+ ((TextView) findViewById(R.id.tv_5)).getText() + "\t"
						+ ((TextView) findViewById(R.id.tv_6)).getText() + "\n";
				for (int i = 0; i < datas.size(); i++) {
					ErpProgress erpProgress = datas.get(i);
					text += erpProgress.procedurename + "\t"
							+ erpProgress.percentage + "\t"
							+ erpProgress.quantity + "\t"
							+ erpProgress.nofinishquantity + "\t"
							+ erpProgress.packingquantity + "\t"
							+ erpProgress.nofinishpackingquantity + "\n";
				}
				clip.setPrimaryClip(ClipData.newPlainText("text", text)); // 复制
			}
		});

		packingChangeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					packingChangeNum = "1";
				} else {
					packingChangeNum = "0";
				}
			}
		});

		tv_11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike a row tap, this opens the whole order with no procedure name and ignores
				// the checkbox value.
				Intent intent = new Intent();
				intent.setClass(mContext, ErpOrderActivity.class);
				intent.putExtra("billId", oid);//工单id
				intent.putExtra("orderNo", orderno);//工单号
				intent.putExtra("categoryName", name);//款号
				intent.putExtra("isMain", true);
				// 插入号 自动 传1
				intent.putExtra("packingchangeNum", "1");
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 获取工序进度
	 */
	private void initData(final int ys, String oid) {
		if (isLoading) {
			return;
		}
		// YS is set before the request is sent, so Failure and the JSON error path can step back
		// to ys - 1.
		YS = ys;
		isLoading = true;

		HttpRequestUtil.getErpProgress(ys, oid, new HttpResponseHandler(this) {

			@Override
			public void Success() {
				isLoading = false;
				Gson gson = new Gson();
				try {
					System.out.println("Success == " + httpParse.returnData);
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					List<ErpProgress> list = new ArrayList<>();
					// If the reply has no "List" key, the list stays empty and is treated as the
					// last page.
					if (jsonObject.has("List")) {
						list = gson.fromJson(jsonObject.getString("List"),
								new TypeToken<List<ErpProgress>>() {
								}.getType());
					}

					// Page 1 replaces the rows; later pages are appended.
					if (YS == 1) {
						datas.clear();
					}
					if (list.size() == 0) {
						YS = -1;
					}
					datas.addAll(list);
					// Derived values are computed before the refresh so the rows show them
					// straight away.
					reSetData();
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// A malformed reply leaves isLoading cleared and the list unchanged, and steps YS
					// back, so the next scroll to the bottom asks for the same page again.
					e.printStackTrace();
					YS = ys - 1;
				}
			}

			@Override
			public void Start() {
			}

			@Override
			public void Failure() {
				// A failed request steps the page back and clears the guard. If page 3 fails, YS
				// becomes 2 and the next scroll asks for page 3 again.
				YS = ys - 1;
				isLoading = false;
			}
		});
	}

	/**
	 * Recomputes every row in datas, not just the newest page, against the order totals zongShu
	 * and zhaShu. It fills empty quantities with "0" first. With zongShu "500" and quantity "120",
	 * unfinished is 500 - 120 = 380.0, stored as "380.0", and the percentage is 120 * 100 / 500 =
	 * "24.00%". A parse failure skips only that value for that row.
	 */
	private void reSetData() {
		if (datas.size() == 0) {
			return;
		}
		double total = 0;
		for (int i = 0; i < datas.size(); i++) {
			if (TextUtils.isEmpty(datas.get(i).getPackingquantity())) {
				datas.get(i).setPackingquantity("0");
			}
			if (TextUtils.isEmpty(datas.get(i).getQuantity())) {
				datas.get(i).setQuantity("0");
			}
			try {
				// 未完成数量 = 总数量 - 完成数量
				double p1 = (Double.parseDouble(zongShu) - Double.parseDouble(datas
						.get(i).getQuantity()));
				datas.get(i).setNofinishquantity(p1 + "");

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// 未完成扎数 = 总扎数 - 完成扎数
				double p1 = (Double.parseDouble(zhaShu) - Double.parseDouble(datas
						.get(i).getPackingquantity()));
				datas.get(i).setNofinishpackingquantity(p1 + "");

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// 完成比例
				double p1 = Double.parseDouble(datas.get(i).getQuantity())
						* 100 / Double.parseDouble(zongShu);
				// new BigDecimal(double) keeps the double's full binary value; setScale then
				// rounds it half-up to two places.
				BigDecimal bg1 = new BigDecimal(p1);
				total += p1;
				datas.get(i).setPercentage(
						bg1.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + "%");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The divisor counts every row, including any whose percentage failed to parse. Two rows
		// at 24 and 50 give "37.00%".
		double avg = total / datas.size();
		BigDecimal bg21 = new BigDecimal(avg);
		tv_1.setText(bg21.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "%");
	}

	/**
	 * Binds each ErpProgress row to item_erp_progress and wires its taps to the order screen and
	 * dialogs, reading the activity's order fields at tap time.
	 */
	public class ErpMainAdapter extends BaseAdapter {
		private Context context;
		private List<ErpProgress> datas;

		public ErpMainAdapter(Context context, List<ErpProgress> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ErpProgress getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse the views cached in their ViewHolder tag, so only fresh
			// inflations look up views.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_progress, null);

				holder = new ViewHolder();
				holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
				holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
				holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
				holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
				holder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
				holder.ll_shuLiang = convertView.findViewById(R.id.ll_shuLiang);
				holder.ll_zhaShu =convertView.findViewById(R.id.ll_zhaShu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_1.setText("" + datas.get(position).getProcedurename());

			// Listeners are set again on every bind so that a recycled view acts on its current
			// position. gongxuming is the second comma-separated part of the procedure name, so
			// the name must contain a comma.
			holder.tv_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ErpOrderActivity.class);
					intent.putExtra("billId", oid);//工单id
					intent.putExtra("orderNo", orderno);//工单号
					intent.putExtra("categoryName", name);//款号
					System.out.println("gongxuming=========="+datas.get(position).getProcedurename());
					intent.putExtra("isMain", true);
					System.out.println("gongxuming=========="+datas.get(position).getProcedurename().split(",")[1]);
					intent.putExtra("gongxuming", datas.get(position).getProcedurename().split(",")[1]);//工序名
					intent.putExtra("packingchangeNum", packingChangeNum);
					startActivity(intent);
				}
			});
			holder.tv_2.setText("" + datas.get(position).getPercentage());
			holder.tv_3.setText(NumberUtil.subZeroAndDot(""
					+ datas.get(position).getQuantity()));
			// The unfinished count is rounded down to two decimals (ROUND_FLOOR) before
			// formatting; an empty value shows "0".
			if (!TextUtils.isEmpty(datas.get(position).getNofinishquantity())) {
				BigDecimal bg1=new BigDecimal(Double.valueOf(datas.get(position)
						.getNofinishquantity()));
				Double double1= bg1.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
				holder.tv_4.setText(NumberUtil.subZeroAndDot(""+double1));
			}else{
				holder.tv_4.setText("0");

			}

			holder.tv_5.setText(NumberUtil.subZeroAndDot(""
					+ datas.get(position).getPackingquantity()));
			holder.tv_6.setText(NumberUtil.subZeroAndDot(""
					+ datas.get(position).getNofinishpackingquantity()));

			// The percentage cell and the quantity area open ErpOrderDialog3 for this procedure.
			// The bundle area opens GongxuSelectDialog, which also receives the whole datas list.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ErpOrderDialog3(mContext,packingChangeNum, datas.get(position).getProcedurename(), oid, orderno, name, zhaShu, datas.get(position).getProcedureid()).show();
				}
			};
			// 数量
			holder.tv_2.setOnClickListener(listener);
			holder.ll_shuLiang.setOnClickListener(listener);

			// 扎数
			holder.ll_zhaShu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new GongxuSelectDialog(mContext, datas.get(position), packingChangeNum, oid, orderno, name, zhaShu, datas).show();
				}
			});


			return convertView;
		}

		/**
		 * Caches a row's views so getView does not look them up again for recycled rows.
		 */
		public class ViewHolder {
			public TextView tv_1;
			public TextView tv_2;
			public TextView tv_3;
			public TextView tv_4;
			public TextView tv_5;
			public TextView tv_6;
			public View ll_shuLiang;
			public View ll_zhaShu;

		}
	}

	/**
	 * Gson fills these fields by name from each element of the reply's "List" array. reSetData
	 * overwrites nofinishquantity, nofinishpackingquantity and percentage, and may set empty
	 * quantities to "0".
	 */
	public class ErpProgress {
        private String Procedureid;
		private String procedurename;
		private String quantity;
		private String packingquantity;
		private String nofinishquantity;
		private String nofinishpackingquantity;
		private String percentage;

		public String getProcedureid() {
			return Procedureid;
		}

		public void setProcedureid(String procedureid) {
			Procedureid = procedureid;
		}

		public String getProcedurename() {
			return procedurename;
		}

		public void setProcedurename(String procedurename) {
			this.procedurename = procedurename;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getPackingquantity() {
			return packingquantity;
		}

		public void setPackingquantity(String packingquantity) {
			this.packingquantity = packingquantity;
		}

		public String getNofinishquantity() {
			return nofinishquantity;
		}

		public void setNofinishquantity(String nofinishquantity) {
			this.nofinishquantity = nofinishquantity;
		}

		public String getNofinishpackingquantity() {
			return nofinishpackingquantity;
		}

		public void setNofinishpackingquantity(String nofinishpackingquantity) {
			this.nofinishpackingquantity = nofinishpackingquantity;
		}

		public String getPercentage() {
			return percentage;
		}

		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}
	}
}
