/*
 * A barcode scanning screen that records outgoing stock. At start, a dialog asks for a store
 * number, and input that is not all digits closes the screen. Each scan is split on "-" into at
 * least four parts. A part-four id already in the saved list is rejected. Otherwise the entered
 * quantity, the first three parts and the store number are sent to AddYaoHuoDansao. On success,
 * the item is added to the list kept as JSON in UserMsgSp and shown below. Every outcome,
 * including bad input, posts message 5 to the capture handler after one second.
 */
package com.quaterel.erp.other;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ShaoMaChuKuDataBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.EditDialog;
import com.znq.zbarcode.CaptureActivity;

import java.util.List;
import java.util.regex.Pattern;

public class ErpScanStore2Activity extends CaptureActivity implements View.OnClickListener {

	private View v_back;
	private TextView tv_title;


	private TextView tv_customer_name;

	private TextView tv_all_num;
	private EditText numEditText;

	private List<ShaoMaChuKuDataBean> datas;
	private ErpHuiKuanAdapter adapter;
	private ListView lv_select_table;
	private Context mContext;
	/**
	 * Stays "0" until the dialog returns digits. It is sent with every request.
	 */
	private String storeName="0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_erp_scan_store2);
		v_back = findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_select_table = (ListView) findViewById(R.id.lv_select_table);
		
		
		tv_title.setText("扫码出库");
		v_back.setOnClickListener(this);
		initViewID();
		initCaptureView();
		String blueList = UserMsgSp.getShaoMaChuKuList();
		// The list is restored from stored JSON, so ids scanned on earlier visits are still
		// rejected as duplicates.
		datas = GsonUtil.jsonToList(blueList, ShaoMaChuKuDataBean.class);
		adapter = new ErpHuiKuanAdapter(this,datas);
		lv_select_table.setAdapter(adapter);
		new EditDialog(mContext, "出货单界面", "请输入分店数字", new EditDialog.IListener() {
			@Override
			public void onResult(String cont) {
				//匹配一个或多个数字
				boolean result = Pattern.compile("[0-9]+").matcher(cont).matches();
				if(result){
					storeName=cont;
					tv_all_num.setText(storeName);
				}else{
					finish();
				}
			}
		}).show();
	}

	private void initViewID() {
		tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
		tv_all_num = (TextView) findViewById(R.id.tv_all_num);
		numEditText = (EditText) findViewById(R.id.edt_num);
	}
	
	//获取编辑框的值
	private String getNumText(){
		if(numEditText!=null){
			return numEditText.getText().toString();
		}else{
			return "";
		}
		
	}
	
	@Override
	public void activityResult(String result) {
		//判断是否填写编辑框
		if(TextUtils.isEmpty(getNumText())){
			SingleToask.showMsg("请先填写数量!", mContext);
			getHandler().sendEmptyMessageDelayed(5, 1000);
			return;
		}
		if (!TextUtils.isEmpty(result)) {
			try {
				// For example, "A1-B2-C3-D4" gives kuan A1, se B2, ma C3 and id D4. Extra parts
				// beyond four are ignored.
				final String[] split = result.split("-");
				if (split != null && split.length >= 4) {
					boolean has = false;
					for (int i = 0; i < datas.size(); i++) {
						if (split[3].equals(datas.get(i).getId())) {
							has = true;
							break;
						}
					}
					if (has) {
						ToastUtils.show(ErpScanStore2Activity.this, "此二维码已出库过");
						getHandler().sendEmptyMessageDelayed(5, 1000);
					} else {
						// The argument order is quantity, part one, part three, part two, store
						// number, so part three goes before part two.
						HttpRequestUtil.AddYaoHuoDansao(numEditText.getText().toString(),split[0], split[2], split[1],storeName, new HttpResponseHandler(mContext) {
							
							@Override
							public void Success() {
								ShaoMaChuKuDataBean bean = new ShaoMaChuKuDataBean();
								bean.setKuan(split[0]);
								bean.setSe(split[1]);
								bean.setMa(split[2]);
								bean.setId(split[3]);
								datas.add(bean);
								// The whole list is saved after each success, so a successful scan
								// is remembered even if the screen closes.
								UserMsgSp.setShaoMaChuKuList(GsonUtil.BeanToJson(datas));
								adapter.notifyDataSetChanged();
								ErpScanStore2Activity.this.getHandler().sendEmptyMessageDelayed(5, 1000);
								ToastUtils.show(ErpScanStore2Activity.this, "出库成功");
							}
							
							@Override
							public void Start() {
								
							}
							
							@Override
							public void Failure() {
								ToastUtils.show(ErpScanStore2Activity.this, "出库失败");
								ErpScanStore2Activity.this.getHandler().sendEmptyMessageDelayed(5, 1000);
							}
						});
					}

				} else {
					getHandler().sendEmptyMessageDelayed(5, 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getHandler().sendEmptyMessageDelayed(5, 1000);
			}

		} else {
			getHandler().sendEmptyMessageDelayed(5, 1000);
		}
	}


	/**
	 * Shares the activity's list instance, so notifyDataSetChanged after an add is enough to show
	 * the new row.
	 */
	public class ErpHuiKuanAdapter extends BaseAdapter {

		private Context context;
		private List<ShaoMaChuKuDataBean> datas;

		public ErpHuiKuanAdapter(Context context,List<ShaoMaChuKuDataBean> list) {
			this.context = context;
			this.datas = list;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public ShaoMaChuKuDataBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_erp_blue_data2, null);
				holder = new ViewHolder();
				holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
				holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
				holder.tv_ostate = (TextView) convertView.findViewById(R.id.tv_ostate);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Columns show kuan, se, ma and id in the view order index, orderno, name, ostate.
			holder.tv_index.setText(datas.get(position).getKuan());
			holder.tv_orderno.setText(datas.get(position).getSe());
			holder.tv_name.setText(datas.get(position).getMa());
			holder.tv_ostate.setText(datas.get(position).getId());
			return convertView;
		}
	}

	private class ViewHolder {
		TextView tv_index;
		TextView tv_ostate;
		TextView tv_name;
		TextView tv_orderno;
		TextView tv_time;
	}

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

}
