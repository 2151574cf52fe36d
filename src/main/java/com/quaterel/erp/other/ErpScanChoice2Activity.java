/*
 * Loads the packings and process steps for the package id passed in the intent and shows one row
 * per packing and process pair, sorted by procedure number. Tapping a row adds or removes that
 * row's process name in a selection list. The count of selected names goes on one button, and
 * their 1-based row numbers go in a text view. The confirm button stores the selection as JSON in
 * UserMsgSp, posts an event and closes the screen. The network callback fills packingDatas and the
 * three JSON arrays, and the adapter reads all of them.
 */
package com.quaterel.erp.other;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.erp.GongXu;
import com.quaterel.bean.erp.Packing;
import com.quaterel.bean.other.GongxuDataBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpScanChoice2Activity extends BaseActivity {

	private ListView lv_table;
	/**
	 * Starts as one Packing per packing row holding every process. After splitPackingData, each
	 * entry holds exactly one GongXu, and getXY depends on that.
	 */
	private List<Packing> packingDatas = new ArrayList<Packing>();
	private ChoiceAdapter choiceAdapter;
	/**
	 * Raw GXList records: one per recorded step, matched by zaHao and GxId.
	 */
	private JSONArray gongxuArraays;
	private JSONArray packArrays;
	/**
	 * Process columns from the GX array. Their order sets the process index used in changeType and
	 * getXYOld.
	 */
	private JSONArray gongxuTitleArrays;
	
	/**
	 * Selected processes, keyed by process name. Adding one name can highlight several rows.
	 */
	private List<GongxuDataBean> gongxuDataBeanList;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_scan_choice2);
	}

	private Button btn_inputNumber;
	private Button btn_rufei;
	private TextView tv_select_name;
	@Override
	protected void findViewById() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		btn_inputNumber = (Button) findViewById(R.id.btn_inputNumber);
		btn_rufei = (Button) findViewById(R.id.btn_rufei);
		tv_select_name = (TextView) findViewById(R.id.tv_select_name);
	}

	@Override
	protected void initOther() {
		gongxuDataBeanList = new ArrayList<GongxuDataBean>();
		choiceAdapter = new ChoiceAdapter();
		lv_table.setAdapter(choiceAdapter);
		// The counter starts at 0 and is reset to the list size after each tap.
		btn_inputNumber.setText(gongxuDataBeanList.size()+"");
	}

	@Override
	public void onClick(View v) {
		

	}


	@Override
	protected void setListener() {
		
		// The package id comes from the intent extra "packageId" and goes straight into the
		// network request.
		String packageId = getIntent().getStringExtra("packageId");
		initData(packageId);
		
		btn_rufei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The posted GongxuDataBean is new and empty. The selection itself goes through
				// the JSON stored in UserMsgSp.
				String json=GsonUtil.BeanToJson(gongxuDataBeanList);
				UserMsgSp.setGongxuName(json);
				EventBus.getDefault().post(new GongxuDataBean());
				finish();
			}
		});
		
	}

	private void initData(final String packageId) {
		HttpRequestUtil.getPackings(1, "", packageId, new HttpResponseHandler(mContext) {
			
			@Override
			public void Success() {
				try {
					// If any of the three keys is missing, getJSONArray throws. The catch below
					// then logs it and the list is not refreshed.
					JSONObject json = new JSONObject(httpParse.returnData);
					packArrays = json.getJSONArray("packingList");
					gongxuTitleArrays = json.getJSONArray("GX");
					gongxuArraays = json.getJSONArray("GXList");
					if(packArrays==null){
						packArrays = new JSONArray();
					}
					if(gongxuTitleArrays==null){
						gongxuTitleArrays = new JSONArray();
					}
					if(gongxuArraays==null){
						gongxuArraays = new JSONArray();
					}
					//列表数据处理
					changeType();
					choiceAdapter.notifyDataSetChanged();
					
				} catch (Exception e) {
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
	 * Each packing holds one process after splitting, so a row position maps straight to packing
	 * index "position" and process index 0.
	 */
	private int[] getXY(int position) {
		int[] arr = new int[2];
		arr[0]=0;
		arr[1]= position;
		return arr;
	}
	
	
	/**
	 * Maps a flat index over processes times packings to [process index, packing index]. With 3
	 * packings, index 7 gives [2, 1]. It is only called when the product is above zero, so the
	 * divisor is never zero.
	 */
	private int[] getXYOld(int position) {
		int[] arr = new int[2];
		
		arr[0]= position/packingDatas.size();
		arr[1]=position%packingDatas.size();
		
		return arr;
	}
	/**
	 * For every packing row and every process column, scans all GXList records for one with the
	 * same zaHao and a matching GxId, and fills a GongXu from it. It then flattens and sorts the
	 * result.
	 */
	private void changeType() {
		packingDatas.clear();
		try {
			for (int i = 0; i < packArrays.length(); i++) {
				Packing packing = new Packing();
				JSONObject packObject = packArrays.getJSONObject(i);
				packing.setChiCun(packObject.optString("chiMa"));
				packing.setID(packObject.optString("ID"));
				packing.setShuLiang(packObject.optString("shuLiang"));
				packing.setYanSe(packObject.optString("yanSe"));
				packing.setZaHao(packObject.optString("zaHao"));
				packing.setRemark(packObject.optString("remark"));
				System.out.println("packing.setRemark" + packing.getRemark());
				List<GongXu> gongXus = new ArrayList<>();
				for (int j = 0; j < gongxuTitleArrays.length(); j++) {
					GongXu gongXu = new GongXu();
					String gxName="";
					try {
						// If GxName cannot be read, gxName stays "". That case takes the
						// multi-letter branch below.
						gxName = gongxuTitleArrays.getJSONObject(j).getString("GxName");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					for (int k = 0; k < gongxuArraays.length(); k++) {
						JSONObject gongxuJSonObject = gongxuArraays.getJSONObject(k);
						
						//判断工序名是否只有一个字母
						if(gxName.length()==1&&gxName.matches("[a-zA-Z]+")){
							// A single-letter process column matches on the GxId of the column
							// before it. Its worker number comes from the packing row field named
							// by that letter, and empty or "null" becomes "".
							if(gongxuJSonObject.optString("zaHao").equals(packing.getZaHao())
									//注意，后面的是往前推一个对象的id
									&&gongxuJSonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j-1).optString("GxId"))){
								//如果不是分包
								if (!"1".equals(gongXu.getSFfenbao()+"")) {
									// The first matching record fills this GongXu, and the break
									// ends the scan for this column.
									String string = packObject.optString(gxName);
									if(TextUtils.isEmpty(string)||"null".equals(string)){
										string="";
									}
									gongXu.setGongHao(string);
									gongXu.setID(gongxuJSonObject.optString("ID"));
									gongXu.setShijian(gongxuJSonObject.optString("shijian"));
									gongXu.setPid(gongxuJSonObject.optString("Pid"));
									gongXu.setSFfenbao(gongxuJSonObject.optString("SFfenbao"));
									
									gongXu.fenbaoNos.add(gongxuJSonObject.optString("GongHao"));
									gongXu.fenbaoNums.add(gongxuJSonObject.optString("ShuLiang"));
									
									break;
								}else{
									gongXu.fenbaoNos.add(gongxuJSonObject.optString("GongHao"));
									gongXu.fenbaoNums.add(gongxuJSonObject.optString("ShuLiang"));
								}
							}
						}else{
							// For an ordinary column, the worker number, time and ids come from
							// the first GXList record with the same zaHao and this column's GxId.
							if (gongxuJSonObject.optString("zaHao").equals(packing.getZaHao())
									&& gongxuJSonObject.optString("GxId").equals(gongxuTitleArrays.getJSONObject(j).optString("GxId"))
									) {
								//如果不是分包
								if (!"1".equals(gongXu.getSFfenbao()+"")) {
									gongXu.setGongHao(gongxuJSonObject.optString("GongHao"));
									gongXu.setShijian(gongxuJSonObject.optString("shijian"));
									gongXu.setID(gongxuJSonObject.optString("ID"));
									gongXu.setPid(gongxuJSonObject.optString("Pid"));
									gongXu.setSFfenbao(gongxuJSonObject.optString("SFfenbao"));
									gongXu.setRemark(gongxuJSonObject.optString("remark"));
									
									gongXu.fenbaoNos.add(gongxuJSonObject.optString("GongHao"));
									gongXu.fenbaoNums.add(gongxuJSonObject.optString("ShuLiang"));
									
									// A process counts as edited only when the matched record has
									// a non-empty worker number.
									if(TextUtils.isEmpty(gongXu.getGongHao())){
										gongXu.setEdited(false);
									}else{
										gongXu.setEdited(true);
									}
									break;
								}else{
									gongXu.fenbaoNos.add(gongxuJSonObject.optString("GongHao"));
									gongXu.fenbaoNums.add(gongxuJSonObject.optString("ShuLiang"));
								}
							}
						}
					}
					
					// Title fields are set even when no record matched. Every column still gets a
					// row, with a blank worker number.
					gongXu.setProcedureNo(gongxuTitleArrays.getJSONObject(j).optString("ProcedureNo"));
					gongXu.setGxId(gongxuTitleArrays.getJSONObject(j).optString("GxId"));
					gongXu.setRemark(gongxuTitleArrays.getJSONObject(j).optString("remark"));
					gongXu.setGxName(gxName);
					

					gongXus.add(gongXu);
				}
				packing.setGongXus(gongXus);
				packingDatas.add(packing);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		splitPackingData();
	}
	
	
	/**
	 * 拆分列表数据并按工序号排序
	 */
	public void splitPackingData() {
		//新建局部变量，储存修改后数据
		List<Packing> newpackingDatas=new ArrayList<Packing>();
		// Rows are packings times process columns. For example, 2 packings and 3 columns give 6
		// rows, and 0 if either source is null.
		int length=packingDatas==null||gongxuTitleArrays==null?0:packingDatas.size()*(gongxuTitleArrays.length());
		for (int i = 0; i < length; i++) {
			int[] xyOld = getXYOld(i);
			// The index runs process-major. With 2 packings, i = 0 and 1 are process 0 of packings
			// 0 and 1, and i = 2 is process 1 of packing 0.
			GongXu gongXu = packingDatas.get(xyOld[1]).getGongXus().get(xyOld[0]);
			List<GongXu> afterClickList=new ArrayList<GongXu>();
			afterClickList.add(gongXu);
			Packing packings=new Packing();
			packings.setGongXus(afterClickList);
			packings.setChiCun(packingDatas.get(xyOld[1]).getChiCun());
			packings.setID(packingDatas.get(xyOld[1]).getID());
			packings.setShuLiang(packingDatas.get(xyOld[1]).getShuLiang());
			packings.setYanSe(packingDatas.get(xyOld[1]).getYanSe());
			packings.setZaHao(packingDatas.get(xyOld[1]).getZaHao());
			packings.setRemark(packingDatas.get(xyOld[1]).getRemark());
			newpackingDatas.add(packings);
		}
		// Sorts by ProcedureNo length first, then by string order. So "9" comes before "10", and
		// "10" before "11". The sort is stable, so rows with the same number keep their packing
		// order.
		Collections.sort(newpackingDatas, new Comparator<Packing>() {
			@Override
			public int compare(Packing selectedPacking1, Packing selectedPacking2) {
				int length1=selectedPacking1.getGongXus().get(0).getProcedureNo().length();
				int length2=selectedPacking2.getGongXus().get(0).getProcedureNo().length();
				if(length1>length2){
					return 1;
				}else if(length1<length2){
					return -1;
				}else{
					return selectedPacking1.getGongXus().get(0).getProcedureNo()
							.compareTo(selectedPacking2.getGongXus().get(0).getProcedureNo());
				}
			}
		});
		// The list is refilled in place instead of replaced, because the adapter and the index
		// helpers read this same field.
		packingDatas.clear();
		packingDatas.addAll(newpackingDatas);
	}
	
	public class ChoiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Each row is one entry of the split list. The count is 0 until the GX array has been
			// loaded.
			return packingDatas!=null&&gongxuTitleArrays!=null?packingDatas.size():0;
		}

		private class ViewHolder {
			public TextView tv_content;
			public TextView tv_gonghao;
			public TextView tv_xuhao;
			public TextView tv_remark;
			public View ly_item_parent;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_gongxu, null);
				holder.ly_item_parent = convertView.findViewById(R.id.ly_item_parent);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_gonghao = (TextView) convertView.findViewById(R.id.tv_gonghao);
				holder.tv_xuhao = (TextView) convertView.findViewById(R.id.tv_xuhao);
				holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int[] xy = getXY(position);
			final GongXu gongXu = packingDatas.get(xy[1]).getGongXus().get(xy[0]);
			holder.tv_xuhao.setText(gongXu.getProcedureNo() + "");
			holder.tv_remark.setText(gongXu.remark);
			final String gxName = gongXu.getGxName();
			// Sums ShuLiang over every GXList record with this process id, across all zaHao
			// values. A missing or non-numeric quantity adds 0.
			double sumGX=0;
			//计算该点工的数量
			for (int k = 0; k < gongxuArraays.length(); k++) {
				JSONObject gonghoJsonObject = null;
				try {
					gonghoJsonObject = gongxuArraays.getJSONObject(k);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(gonghoJsonObject.optString("GxId").equals(gongXu.getGxId())){
					sumGX=sumGX+gonghoJsonObject.optDouble("ShuLiang", 0);
				}
			}
			// For sub-packaged rows, the count shown is total recorded quantity minus this
			// packing's quantity; e.g. records 30 + 20 against a packing of 40 shows "10.0".
			double count=sumGX-Double.valueOf(packingDatas.get(xy[1]).getShuLiang());
			//处理带分包的内容
			if(gongXu.getSFfenbao()!=null&&gongXu.getSFfenbao().equals("1")){
				holder.tv_content.setText("  "+count+"  "+gxName);
			}else{
				holder.tv_content.setText("  "+gxName);
			}
			//处理工号问题
			if (TextUtils.isEmpty(gongXu.getGongHao())) {
				holder.tv_gonghao.setText("");
			} else {
				holder.tv_gonghao.setText("工号" + gongXu.getGongHao() + "");
			}
			//点击效果
			holder.ly_item_parent.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {
					// Toggles this row's process name in the selection list: it is added if absent
					// and removed at its found index if present.
					boolean has = false;
					int index=0;
					//判断是否已经选中
					for (int i = 0; i < gongxuDataBeanList.size(); i++) {
						// Selection is matched by name, not identity, so rows sharing a process
						// name (one per packing after splitting) toggle and highlight together.
						if (gongxuDataBeanList.get(i).getName().equals(gongXu.getGxName())) {
							has = true;
							index=i;
							break;
						}
					}
					//未选中的放到集合中，选中的从集合中移除
					if (!has) {
						GongxuDataBean mGongxuDataBean=new GongxuDataBean();
						mGongxuDataBean.setId(gongXu.ID);
						mGongxuDataBean.setName(gongXu.GxName);
						// The stored index is this row's adapter position, shown 1-based below.
						// Positions 0 and 4 give "1,5".
						mGongxuDataBean.setIndex(position);
						gongxuDataBeanList.add(mGongxuDataBean);
					}else{
						gongxuDataBeanList.remove(index);
					}
					btn_inputNumber.setText(gongxuDataBeanList.size()+"");
					
					//显示选中状态
					String s="";
					
					for (int i = 0; i < gongxuDataBeanList.size(); i++) {
						if (i==0) {
							s=s+(gongxuDataBeanList.get(i).getIndex()+1);
						} else {
							s=s+","+(gongxuDataBeanList.get(i).getIndex()+1);
						}
					}
					
					tv_select_name.setText(s);
					// Redraws every row, so all rows sharing the toggled name change color
					// together.
					notifyDataSetChanged();
				}
			});
			//最开始颜色显示问题
			boolean has = false;
			// Recomputed on each bind, because recycled views would otherwise keep the background
			// of an earlier row.
			for (int i = 0; i < gongxuDataBeanList.size(); i++) {
				if (gongxuDataBeanList.get(i).getName().equals(gongXu.getGxName())) {
					has = true;
					break;
				}
			}	
				
			if (has) {
				holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.yellow));
			} else {
				holder.ly_item_parent.setBackgroundColor(getResources().getColor(R.color.white));
			}
			return convertView;
		}

	}

}
