/*
 * Shows a log of Bluetooth scan records kept in UserMsgSp and gives the shortcuts around it:
 * ticket-number entry, looking up a worker by number, salary or daily-report screens, packing, and
 * device pairing. onCreate wires the buttons and loads the stored list in reversed order. EventBus
 * handlers on the main thread keep the view current: they reload the list, redraw the process name
 * and set the Bluetooth status text. The adapter deletes entries through confirm dialogs. It
 * writes the result back to UserMsgSp in the original stored order and clears the pending
 * Bluetooth data.
 */
package com.quaterel.erp.other;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.BlueDataBean;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.bean.other.ZhuanXiangBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.BlueStateEvent;
import com.quaterel.event.UpBlueDataEvent;
import com.quaterel.event.UpMainViewEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.ssp.ClsUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Utils;
import com.quaterel.utils.qiniu.ToastUtils;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog14;
import com.quaterel.wieght.ErpBlueDelectDialog;
import com.quaterel.wieght.ZhuangXiangDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// 蓝牙连接 选择工序
public final class ErpDeviceControlActivity extends BlueBaseActivity {
	private Button btn_zhuangxiang;
	private Button btn_save, btn_ok, btn_blue, btn_gongzi;
	private ListView list_view;
	public int REQUEST_ENABLE = 1;
	public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	/**
	 * The same list object is handed to the adapter, so it must only be changed in place;
	 * assigning a new list here would leave the adapter showing the old rows.
	 */
	private List<BlueDataBean> datas;
	private ErpHuiKuanAdapter adapter;
	private List<GongxuDataBean> gongxuDataBeanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests Bluetooth enable before the layout is set; the prompt's result comes back under
		// REQUEST_ENABLE (1), the same code as a device pick; onActivityResult skips a result
		// that carries no device address.
		initBluetooth();
		setContentView(R.layout.activity_terminal);
		btn_blue = (Button) findViewById(R.id.btn_blue);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_zhuangxiang = (Button) findViewById(R.id.btn_zhuangxiang);
		btn_save = (Button) findViewById(R.id.btn_save);
		list_view = (ListView) findViewById(R.id.list_view);
		btn_gongzi = (Button) findViewById(R.id.btn_gongzi);
		// setGongName further down sets btn_ok's text on every path, so this stored default shows
		// only until that call replaces it.
		if (!TextUtils.isEmpty(UserMsgSp.getStringDataByKey("defaultGongxu",
				"扫码选"))) {
			btn_ok.setText(UserMsgSp.getStringDataByKey("defaultGongxu", "扫码选"));
		}
		btn_blue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				EventBus.getDefault().post(new UpMainViewEvent());
			}
		});
		//是否工人 还是管理员
		if (!HttpRequestUtil.EmployeeNo.startsWith("8")) {
			btn_save.setVisibility(View.GONE);
		}
		//工资查询
		btn_gongzi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				//是否是工人还是管理员 工人直接跳转到工序查看
				if (HttpRequestUtil.EmployeeNo!=null&&HttpRequestUtil.EmployeeNo.startsWith("8")){
					// The button text looks like "123,Name" after a lookup, so split(",")[0] gives
					// "123". Nothing is sent while the text is empty or still the "工人工号"
					// placeholder.
					if (!TextUtils.isEmpty(btn_save.getText().toString().trim()) && !btn_save.getText().toString().trim().equals("工人工号")){
						intent.putExtra("gonghao",btn_save.getText().toString().trim().split(",")[0]);
					}
					intent.setClass(ErpDeviceControlActivity.this, ErpSalary3Activity.class);
					startActivity(intent);
				}else {
					startActivity(new Intent(ErpDeviceControlActivity.this, ErpGongXuRiBaoBiaoActivity.class));
				}
			}
		});
		//装箱
		btn_zhuangxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ZhuangXiangDialog(ErpDeviceControlActivity.this,
						new ZhuangXiangDialog.onDaFeiClick() {

							@Override
							public void onDaFeiClick1(List<ZhuanXiangBean> list) {
							}

							@Override
							public void onDaFeiClick2(List<ZhuanXiangBean> list) {

							}

							@Override
							public void onDaFeiClick3(List<ZhuanXiangBean> list) {

							}

							@Override
							public void onDaFeiClick4(List<ZhuanXiangBean> list) {

							}

							@Override
							public void onPrintSetting() {

							}

						}).show();

			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for a ticket number; an empty entry only shows a toast, and any other entry
				// opens ErpScanChoice2Activity with it as "packageId".
				new EditDialog14(ErpDeviceControlActivity.this, "菲票编号",
						"请输入菲票编号", new EditDialog14.IListener() {
					@Override
					public void onResult(String input) {
						if (TextUtils.isEmpty(input)) {
							ToastUtils.show(ErpDeviceControlActivity.this, "请填入菲票编号");
						} else {
							Intent intent = new Intent();
							intent.putExtra("packageId", input);
							intent.setClass(ErpDeviceControlActivity.this, ErpScanChoice2Activity.class);
							startActivity(intent);
						}
					}

					@Override
					public void onOk() {

					}
				}).show();

			}
		});
		if (!TextUtils.isEmpty(UserMsgSp.getOtherNo())) {
			btn_save.setText(UserMsgSp.getOtherNo());
		}
		//管理 根据工人编号 查询
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new EditDialog(ErpDeviceControlActivity.this, "工人工号(本人请输入0)",
						"请输入工人工号", new EditDialog.IListener() {
					@Override
					public void onResult(final String input) {
						if (TextUtils.isEmpty(input)) {
							ToastUtils.show(ErpDeviceControlActivity.this, "请填入工人工号");
						} else {
							// Looks up the entered number on the server. On success the raw input
							// is saved, and the label becomes "input,XingMing" taken from the
							// first element of the "User" array. On failure only a toast is shown
							// and nothing is saved.
							HttpRequestUtil.GetEmployeephoneANDname(input,
									new HttpResponseHandler(ErpDeviceControlActivity.this) {
										@Override
										public void Start() {
										}

										@Override
										public void Success() {
											// Only the bare number is stored, so after a restart
											// the label set from getOtherNo shows the number
											// without the name.
											UserMsgSp.setOtherNo(input);
											try {
												JSONObject object = new JSONObject(
														httpParse.returnData);
												String XingMing = object
														.getJSONArray("User")
														.getJSONObject(0)
														.getString("XingMing");
												if (!TextUtils.isEmpty(XingMing)) {
													btn_save.setText(input
															+ ","
															+ XingMing);
												} else {
													btn_save.setText(input);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void Failure() {
											ToastUtils.show(ErpDeviceControlActivity.this, "工序号不存在");
										}
									});

						}
					}
				}).show();

			}
		});

		setGongName();
		/**
		 * 设置list_view
		 */
		datas = GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class);
		Collections.reverse(datas);
		adapter = new ErpHuiKuanAdapter(this, datas);
		list_view.setAdapter(adapter);
		//蓝牙的状态
		if (UserMsgSp.getBuleType().equals("1")) {
			btn_blue.setText("蓝牙连接成功");
		} else if (UserMsgSp.getBuleType().equals("2")) {

			btn_blue.setText("蓝牙连接失败");
		} else {
			btn_blue.setText("蓝牙未连接");
		}
	}

	private void startDeviceListActivity() {
		// 使用DeviceListActivity来搜索配对新设备
		Intent serverIntent = new Intent(ErpDeviceControlActivity.this,
				DeviceListActivity.class);
		// Request code 1 routes the picked device's address into the pairing branch of
		// onActivityResult.
		startActivityForResult(serverIntent, 1);
	}

	// 选择蓝牙设备之后的intent会包含设备MAC地址，与该设备配对
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: // 选择打印设备
			// A result without a "device_address" extra is skipped. This also covers the
			// Bluetooth-enable prompt, which returns under the same request code.
			if (resultCode == Activity.RESULT_OK && data != null
					&& data.getStringExtra("device_address") != null) {
				String address = data.getStringExtra("device_address");
				BluetoothDevice remoteDevice = btAdapter
						.getRemoteDevice(address);
				try {
					// Bonds and sets the PIN "0000" through ClsUtils. If createBond returns false,
					// the bond and PIN are tried once more, and that second result is not checked.
					boolean returnValue = ClsUtils.createBond(
							remoteDevice.getClass(), remoteDevice);
					ClsUtils.setPin(remoteDevice.getClass(), remoteDevice,
							"0000");// 手机和蓝牙采集器配对
					if (!returnValue) {
						ClsUtils.createBond(remoteDevice.getClass(),
								remoteDevice);
						ClsUtils.setPin(remoteDevice.getClass(), remoteDevice,
								"0000");// 手机和蓝牙采集器配对
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Leaving the case on an exception skips both the pairing broadcast and saving
					// the address.
					break;
				}
				Intent sendIntent = new Intent();
				Bundle sendBundle = new Bundle();
				// Other components listen for "ACTION_PAIRING_SUCC" and read the device from the
				// "Pairing_Succ" extra.
				sendBundle.putParcelable("Pairing_Succ", remoteDevice);// 发送蓝牙配对成功广播intent
				sendIntent.setAction("ACTION_PAIRING_SUCC");
				sendIntent.putExtras(sendBundle);
				sendBroadcast(sendIntent);
				UserMsgSp.setBuleAdress(address);
			}
			break;
		case 2:
			// Request code 2 is the one the row click below uses to open ErpScanChoiceActivity, so
			// its return clears pendingRequestEnableBt.
			pendingRequestEnableBt = false;
			if (resultCode != Activity.RESULT_OK) {
				Utils.log("BT not enabled");
			}
			break;
		}
	}

	// 初始化蓝牙，判断是否开启蓝牙
	private void initBluetooth() {
		// 判断蓝牙是否开启
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(GongxuDataBean state) {
		setGongName();
	}

	// 蓝牙的状态
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(BlueStateEvent state) {
		// Only states 1 and 2 change the text; any other state leaves the current label as it is.
		if (state.getState() == 1) {
			btn_blue.setText("蓝牙连接成功");
		} else if (state.getState() == 2) {
			btn_blue.setText("蓝牙连接失败");
		}
	}

	// 更新list_view
	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upData(UpBlueDataEvent state) {
		// The list is cleared and refilled rather than replaced, because the adapter holds this
		// same instance; then the order is reversed to match onCreate.
		datas.clear();
		datas.addAll(GsonUtil.jsonToList(UserMsgSp.getBlueList(), BlueDataBean.class));
		Collections.reverse(datas);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Joins the stored process names with "."; for example, names A, B and C give "A.B.C". Missing
	 * or empty storage parses as "[]", so the button falls back to "选择工序".
	 */
	private void setGongName() {
		String gongxuJson = UserMsgSp.getGongxuName();
		if (TextUtils.isEmpty(gongxuJson)) {
			gongxuJson = "[]";
		}
		System.out.println("erpGetBlueList == " + gongxuJson);
		gongxuDataBeanList = GsonUtil.jsonToList(gongxuJson,
				GongxuDataBean.class);

		String gonxu = "";
		for (int a = 0; a < gongxuDataBeanList.size(); a++) {
			if (a == 0) {
				gonxu = gongxuDataBeanList.get(a).getName();
			} else {
				gonxu += "." + gongxuDataBeanList.get(a).getName();
			}
		}
		if (!TextUtils.isEmpty(gonxu)) {
			btn_ok.setText(gonxu);
		} else {
			btn_ok.setText("选择工序");
		}
	}

	/**
	 * Renders each record and owns the delete actions. Its datas field is the activity's list, so
	 * changes made here and in upData are seen by both.
	 */
	public class ErpHuiKuanAdapter extends BaseAdapter {

		private List<BlueDataBean> datas;
		private Context context;

		public ErpHuiKuanAdapter(Context context, List<BlueDataBean> datas) {
			super();
			this.context = context;
			this.datas = datas;

		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public BlueDataBean getItem(int position) {

			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no recycled view and caches its TextViews in a
			// ViewHolder; recycled rows reuse the holder through the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_erp_blue_data, null);
				holder = new ViewHolder();
				holder.tv_index = (TextView) convertView
						.findViewById(R.id.tv_index);
				holder.tv_orderno = (TextView) convertView
						.findViewById(R.id.tv_orderno);
				holder.tv_ostate = (TextView) convertView
						.findViewById(R.id.tv_ostate);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The index cell reads "删1" for position 0 and also acts as the delete control.
			holder.tv_index.setText("删" + (position + 1));
			holder.tv_orderno.setText(datas.get(position).getOrderNo());
			holder.tv_name.setText(datas.get(position).getName());
			holder.tv_time.setText(datas.get(position).getTime());
			holder.tv_ostate.setText(datas.get(position).getMsg());
			// State "2" rows are drawn red. Black must be set explicitly in the other branch,
			// because a recycled row would otherwise keep the red from its last use.
			if (datas.get(position).getState().equals("2")) {
				holder.tv_index.setTextColor(getResources().getColor(
						R.color.red));
				holder.tv_orderno.setTextColor(getResources().getColor(
						R.color.red));
				holder.tv_ostate.setTextColor(getResources().getColor(
						R.color.red));
				holder.tv_name.setTextColor(getResources().getColor(
						R.color.red));
				holder.tv_time.setTextColor(getResources().getColor(
						R.color.red));
			} else {
				holder.tv_index.setTextColor(getResources().getColor(
						R.color.black));
				holder.tv_orderno.setTextColor(getResources().getColor(
						R.color.black));
				holder.tv_ostate.setTextColor(getResources().getColor(
						R.color.black));
				holder.tv_name.setTextColor(getResources().getColor(
						R.color.black));
				holder.tv_time.setTextColor(getResources().getColor(
						R.color.black));
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.setClass(ErpDeviceControlActivity.this,
							ErpScanChoiceActivity.class);
					// Opens the scan-choice screen for this row's order number, in Bluetooth mode
					// with "0" for EmployeeID and isRuFei.
					intent.putExtra("packingid", datas.get(position)
							.getOrderNo());
					intent.putExtra("isBlue", true);
					intent.putExtra("EmployeeID", "0");
					intent.putExtra("isRuFei", "0");
					startActivityForResult(intent, 2);
				}
			});
			holder.tv_index
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							new ErpBlueDelectDialog(ErpDeviceControlActivity.this,
									"删除所有历史数据", new ErpBlueDelectDialog.onClickOnListtener() {
										@Override
										public void onClickOn() {
											// Deletes every record, saves the empty list, clears
											// the stored pending data and redraws the process
											// name.
											datas.clear();
											UserMsgSp.setBlueList(GsonUtil.BeanToJson(datas));
											UserMsgSp.setBuleData("");
											setGongName();
											adapter.notifyDataSetChanged();
										}
									}).show();
							// Returning true consumes the long press so the ordinary click does
							// not fire after it.
							return true;
						}
					});
			holder.tv_index.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new ErpBlueDelectDialog(ErpDeviceControlActivity.this,
							"删除当前历史数据", new ErpBlueDelectDialog.onClickOnListtener() {

								@Override
								public void onClickOn() {
									// The position was captured when the row was bound, so it is
									// checked again because the list may have shrunk before the
									// user confirmed.
									if (position < datas.size()) {
										datas.remove(position);
										// The list is copied and reversed before saving so storage
										// keeps its original order, while the on-screen list stays
										// reversed.
										List<BlueDataBean> stored = new ArrayList<>(datas);
										Collections.reverse(stored);
										UserMsgSp.setBlueList(GsonUtil
												.BeanToJson(stored));
										UserMsgSp.setBuleData("");
										setGongName();
										adapter.notifyDataSetChanged();
									}
								}
							}).show();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView tv_index;
			TextView tv_orderno;
			TextView tv_ostate;
			TextView tv_name;
			TextView tv_time;
		}
	}
}
