/*
 * Confirms a batch of scanned records before saving. The records and their update arrays arrive as
 * JSON strings in the intent, and totals are computed from them. A save flattens every update into
 * one array tagged with the customer. cb_dayin switches the save between saveYaoHuoDan and
 * saveStore, and cbXianjie is sent with either. A successful save posts event 1 on PzEventBus and
 * finishes. The screen also listens on the bus: event 0 replaces its lists, and event 1 clears
 * them and finishes.
 */
package com.quaterel.erp.other;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.adapter.RecordAdapter;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.stock.Record;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.eventbus.PzEventBus;
import com.quaterel.utils.eventbus.bean.EventSubject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpScanActivity extends BaseActivity {
	private Button btn_save,//保存
	 btn_bianj; //整单编辑
	private ListView lv_select_table;
	private TextView tv_customer_name, tv_all_money, tv_all_num,tv1,tv2,tv3,tv4,tv5;
	private TextView tvName,tvNum,tvPrice;
	private CheckBox cb_dayin,cbXianjie;

	private List<Record> records = new ArrayList<>();
	/**
	 * Each entry is one JSONArray of update objects. Saving sends these objects, not the records.
	 */
	private List<JSONArray> recordUpdates = new ArrayList<>();
	private RecordAdapter recordAdapter; //订货明细适配器编辑
	private Gson gson = new Gson();
	private int type = 0;
	private String storeName;
	/**
	 * Mirrors cb_dayin and selects which save request is sent.
	 */
	private boolean isBlue;
	private String customerName,customer;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save: {
			// Flattens all update arrays, in order, into one array. A JSON error on one element
			// skips only that element.
			JSONArray array = new JSONArray();
			for (int i = 0; i < recordUpdates.size(); i++) {
				JSONArray arr = recordUpdates.get(i);
				for (int k = 0; k < arr.length(); k++) {
					try {
						JSONObject o = arr.getJSONObject(k);
						// Every object gets the Customer value from the intent; JSONObject.put
						// replaces any existing key of that name.
						o.put("Customer", customer);
						array.put(o);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			HttpResponseHandler handler = new HttpResponseHandler(mContext,
					btn_save) {

				@Override
				public void Start() {

				}

				@Override
				public void Success() {
					SingleToask.showMsg("保存成功", mContext);

					System.out.println("http == "+httpParse.returnData);
					// Result code 2 is set before finishing so the launching screen receives it.
					setResult(2);
					postSucEvent(httpParse.returnData);
					ErpScanActivity.this.finish();
				}

				@Override
				public void Failure() {

				}
			};
			if (isBlue) {
				HttpRequestUtil.saveYaoHuoDan(array,cbXianjie.isChecked(),
						handler);
			} else {
				// The totals are sent as the text currently shown, so they depend on setRecordTxt
				// having run.
				HttpRequestUtil.saveStore(storeName, tv_all_num.getText()
						.toString(), tv_all_money.getText().toString(),cbXianjie.isChecked(),
						array, handler);
			}
		}
			break;
		case R.id.btn_bianj://整单编辑
		{
			// Starts the edit screen (ErpEditActivity) without extras and without asking for a result.
			Intent intent = new Intent(this, ErpEditActivity.class);
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_scan);
		// Registered here and unregistered in onDestroy, so events reach this screen for its whole
		// lifetime.
		PzEventBus.getInstance().register(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PzEventBus.getInstance().unregister(this);
	}
	private void postSucEvent(String str) {
		EventSubject ev = new EventSubject(EventSubject.EVENT_UPLOAD_SUCCESS);
		// obj carries which save path was used, and obj2 the raw server response.
		ev.setObj(isBlue);
		ev.setObj2(str);
		PzEventBus.getInstance().post(ev);
	}
	public void onEventMain(EventSubject bus) {
		if (bus == null) return;
		switch (bus.getEvent()) {
			case EventSubject.EVENT_SYC_DATA: {
				Log.d("sunzhen",
						"ErpStoreActivity（库存页面）  收到 EVENT_SYC_DATA 事件消息");
				// Event 0 replaces both lists with the ones carried by the event, hands them to
				// the adapter and recomputes the totals. The casts assume obj holds a List<Record>
				// and obj2 a List<JSONArray>.
				records = (List<Record>) bus.getObj();
				recordUpdates = (List<JSONArray>) bus.getObj2();
				if (recordAdapter != null) {
					recordAdapter.updateData(records,recordUpdates);
				}
				setRecordTxt();
			}
			break;
			case EventSubject.EVENT_UPLOAD_SUCCESS: {
				Log.d("sunzhen",
						"ErpStoreActivity（库存页面） 收到 EVENT_UPLOAD_SUCCESS 事件消息");
				// Event 1 empties the lists in place so the adapter shows nothing, then closes the
				// screen. This activity posts event 1 itself after saving.
				records.clear();
				recordUpdates.clear();
				if (recordAdapter != null) {
					recordAdapter.notifyDataSetChanged();
				}
				ErpScanActivity.this.finish();
			}
			break;
		}
	}
	@Override
	protected void findViewById() {
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_bianj = (Button) findViewById(R.id.btn_bianj);
		lv_select_table = (ListView) findViewById(R.id.lv_select_table);
		tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_all_num = (TextView) findViewById(R.id.tv_all_num);
		cb_dayin = (CheckBox) findViewById(R.id.cb_dayin);
		cbXianjie = (CheckBox)findViewById(R.id.cbXianjie);

		tvName = (TextView) findViewById(R.id.tvName);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvPrice = (TextView) findViewById(R.id.tvPrice);


		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so label texts stored in UserMsgSp are applied; an empty stored
		// value leaves the layout's text.
		if(!TextUtils.isEmpty(UserMsgSp.getEt1())){
			tv1.setText(UserMsgSp.getEt1());
		}
		if(!TextUtils.isEmpty(UserMsgSp.getEt2())){
			tv2.setText(UserMsgSp.getEt2());
		}
		if(!TextUtils.isEmpty(UserMsgSp.getEt3())){
			tv3.setText(UserMsgSp.getEt3());
		}
		if(!TextUtils.isEmpty(UserMsgSp.getEt4())){
			tv4.setText(UserMsgSp.getEt4());
		}
		if(!TextUtils.isEmpty(UserMsgSp.getEt5())){
			tv5.setText(UserMsgSp.getEt5());
		}
	}

	@Override
	protected void initOther() {
		// type defaults to 0 when the extra is absent.
		if (getIntent() != null && getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 0);
		}
		customerName= getIntent().getStringExtra("customerName");
		customer = getIntent().getStringExtra("customer");
		storeName = getIntent().getStringExtra("storeName");
		tvName.setText(customerName);
		String recordStr = getIntent().getStringExtra("recordStr");
		String recordUpdateStr = getIntent().getStringExtra("recordUpdateStr");
		System.out.println("recordStr=========="+recordStr+"recordUpdateStr======"+recordUpdateStr);
		// recordStr and recordUpdateStr are expected to hold JSON lists. Each update entry is
		// itself a JSON array string, and an entry that fails to parse is dropped.
		records = gson.fromJson(recordStr, new TypeToken<List<Record>>() {
		}.getType());
		List<String> cache = gson.fromJson(recordUpdateStr,new TypeToken<List<String>>() {}.getType());
		for (int i = 0; i < cache.size(); i++) {
			try {
				JSONArray a = new JSONArray(cache.get(i));
				recordUpdates.add(a);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		setRecordTxt();
		recordAdapter = new RecordAdapter(this, records, recordUpdates);
		lv_select_table.setAdapter(recordAdapter);
		cb_dayin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isBlue = isChecked;
			}
		});

		// Pre-checks cbXianjie when the customer name contains X, x, 现结, 移仓 or 入库. The user can
		// still change it before saving.
		if (customerName.contains("X") || customerName.contains("x") || customerName.contains("现结") || customerName.contains("移仓") || customerName.contains("入库")) {
			cbXianjie.setChecked(true);
		} else {
			cbXianjie.setChecked(false);
		}
	}

	@Override
	protected void setListener() {
		btn_save.setOnClickListener(this);
		btn_bianj.setOnClickListener(this);
	}

	/**
	 * Sums allNum over all records for the count, and allNum × Price for the money; a record whose
	 * fields fail to parse is left out of that sum. Example: (3, "12.5") and (2, "x") give a count
	 * of 5 and money of 37.5.
	 */
	private void setRecordTxt() {

		int allNum = 0;
		for (int i = 0; i < records.size(); i++) {
			try {
				allNum += Integer.parseInt(records.get(i).allNum);
			} catch (Exception e) {
			}
		}
		double all_money = 0;
		for (int i = 0; i < records.size(); i++) {
			try {
				all_money += Integer.parseInt(records.get(i).allNum)
						* Double.parseDouble(records.get(i).Price);
			} catch (Exception e) {
			}
		}
		BigDecimal bd = new BigDecimal(all_money);
		// Rounds half up to two places; doubleValue drops trailing zeros, so 37.50 shows as 37.5.
		tv_all_money.setText(""+bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
		tv_all_num.setText(""+allNum);
		tv_customer_name.setText(""+customerName);
		tvNum.setText(""+allNum);
		tvName.setText(""+customerName);
	}

}
