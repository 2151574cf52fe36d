/*
 * Shows one order's packing quantities as a grid with a row per category-and-color and a column
 * per size, and offers remark editing, renaming, deletion, copying and screens for patterns and
 * printing. Each data load follows the same path: a server response fills packArrays, changeType
 * pivots it into the shared sizeList, colorList and orderMap, and setBillMsg, setTableHead and
 * setTableList redraw the header and the ErpDlgOrderAdapter rows from those fields. The radio
 * buttons and the checkbox only choose which request refills packArrays. The header scroll view
 * pushes its scroll position to every row so the columns stay aligned. show() starts the first
 * data load and the remark fetch, and saving a remark is refused until that fetch has succeeded.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.erp.Packing;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.erp.other.edit.ErpPatternActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * erp订单详情对话框
 */
public class ErpOrderNewDialog implements View.OnClickListener {
	public static final String Tag = "ErpOrderDialog";
	private Context mContext;
	private Dialog mDialog;
	/**
	 * Set once in the constructor and passed along to the requests and the activities started from
	 * onClick; orderNo is renamed later by the btn_fenzu flow.
	 */
	private String billId, sid, orderNo, categoryName, dayinzhashu, packingordersize;
	private TextView tv_bill_name, tv_bill_no;
	private EditText edt_remark;

	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;
	private ListView lv_table;
	private ErpDlgOrderAdapter erpDlgOrderAdapter;
	private View v_table_head, v_print;

	private Button btn_print_sfb, btn_copy_sfb, btn_print_ewm, btn_save, btn_print_tab, btn_copy,
			btn_dafei, btn_fenzu, btn_create, btn_change;

	private int textWidth;
	private int textHight;
	private View mDialogView;
	private RadioGroup rg_select;
	private RadioButton rg_select2,rg_select3;
	private CheckBox btn_copy_jihua;

	/**
	 * packArrays is the only array changeType reads; packArrays1 and packArrays2 hold the two
	 * responses that the rg_select4 mode combines into packArrays.
	 */
	private JSONArray packArrays,packArrays2,packArrays1;
	
	private LinearLayout ll_layout1,ll_layout2,ll_layout3;
	/**
	 * Picks the text color of the grid cells in getView; nothing in this class changes it from 1,
	 * so cells are drawn black.
	 */
	private int colors = 1;
	
	/**
	 * Keyed by ColorName + SizeName + CategoryName joined with no separator, so the rg_select4
	 * merge adds together rows whose three fields match.
	 */
	private HashMap<String, JSONObject> packArrays77 = new HashMap<String, JSONObject>();
	

	private boolean hasSetData = false,isPrinting = false;
	/**
	 * lastRemark is the remark as last fetched or saved; saveRemarkData only accepts text that
	 * begins with it.
	 */
	private String lastRemark = "";
	/**
	 * Set only when the remark fetch succeeds, and it gates both a second fetch and any save.
	 */
	private boolean getRemarkSuccess = false;
	private View v_remark;
	private View ly_reflash;
	/**
	 * After changeType, sizeList holds the column labels with "总数" at index 0, colorList holds the
	 * row labels with "总数" last, and orderMap maps each row label to a size-to-quantity map; the
	 * adapter and the copy button read all three.
	 */
	private List<String> sizeList = new ArrayList<String>(), sizeList2 = new ArrayList<String>();
	private List<String> colorList = new ArrayList<String>();
	private Map<String, HashMap<String, String>> orderMap = new HashMap<String, HashMap<String, String>>();

	public ErpOrderNewDialog(Context mContext, String sid, String billId, String orderNo,
			String categoryName, String dayinzhashu, String packingordersize) {
		this.mContext = mContext;
		this.billId = billId;
		this.sid = sid;
		this.orderNo = orderNo;
		// Keeps only the text between the first "]" and the next one, e.g. "[A]123" becomes "123"
		// and "[A]1]2" becomes "1"; a value ending at its first "]" becomes empty.
		if(orderNo.contains("]"))
			this.orderNo =orderNo.split("]", -1)[1]; 
		this.categoryName = categoryName;
		this.dayinzhashu = dayinzhashu;
		this.packingordersize = packingordersize;
		// Inflated without a parent so that iniDialog can find the children before the Dialog
		// takes this view as its content.
		mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_erp_order_new, null);
		iniDialog();
	}

	/**
	 * Wires views, listeners and the Dialog only; no request is sent until show() calls iniData.
	 */
	private void iniDialog() {

		// Header cells and row cells share this 60 by 40 dp size, which keeps each column the same
		// width in the header and in every row.
		textWidth = (int) CommonUtils.dpToPixel(60, mContext);
		textHight = (int) CommonUtils.dpToPixel(40, mContext);

		btn_print_sfb = (Button) mDialogView.findViewById(R.id.btn_print_sfb);
		btn_copy_sfb = (Button) mDialogView.findViewById(R.id.btn_copy_sfb);
		btn_copy_jihua = (CheckBox) mDialogView.findViewById(R.id.btn_copy_jihua);
		btn_print_ewm = (Button) mDialogView.findViewById(R.id.btn_print_ewm);
		ly_reflash = mDialogView.findViewById(R.id.ly_reflash);
		btn_fenzu = (Button) mDialogView.findViewById(R.id.btn_fenzu);
		btn_save = (Button) mDialogView.findViewById(R.id.btn_save);
		btn_create = (Button) mDialogView.findViewById(R.id.btn_create);
		btn_change = (Button) mDialogView.findViewById(R.id.btn_change);
		btn_copy = (Button) mDialogView.findViewById(R.id.btn_copy);
		btn_dafei = (Button) mDialogView.findViewById(R.id.btn_dafei);
		
		v_remark = mDialogView.findViewById(R.id.v_remark);
		edt_remark = (EditText) mDialogView.findViewById(R.id.edt_remark);
		tv_bill_name = (TextView) mDialogView.findViewById(R.id.tv_bill_name);
		tv_bill_no = (TextView) mDialogView.findViewById(R.id.tv_bill_no);
		horizontalScrollVie_head = (MyHScrollView) mDialogView
				.findViewById(R.id.horizontalScrollView);
		v_print = (View) mDialogView.findViewById(R.id.tv_color);
		horizontalScrollView_containter_head = (LinearLayout) mDialogView
				.findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
		v_table_head = (View) mDialogView.findViewById(R.id.v_table_head);
		btn_print_tab = (Button) mDialogView.findViewById(R.id.btn_print_tab);
		rg_select = (RadioGroup) mDialogView.findViewById(R.id.rg_select);
		rg_select2 = (RadioButton) mDialogView.findViewById(R.id.rg_select2);
		rg_select3 = (RadioButton) mDialogView.findViewById(R.id.rg_select3);
		// Checked before the listener is attached, so this fires no request; iniData sends the
		// same GetPackingKsmNum request that rg_select3 would.
		rg_select3.setChecked(true);
		rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Each case replaces packArrays with the response's "List" and then runs the same
				// four refresh steps in the same order.
				case R.id.rg_select1:
					HttpRequestUtil.GetPackingKsmTotal2(billId, new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								packArrays = obj.getJSONArray("List");
								System.out.println("packArrays=========" + String.valueOf(packArrays));
								if (packArrays == null) {
									packArrays = new JSONArray();
								}
								// changeType must run first because setTableHead and setTableList
								// both read the sizeList, colorList and orderMap it rebuilds.
								changeType();
								setBillMsg();
								setTableHead();
								setTableList();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {

						}
					});
					break;
				case R.id.rg_select2:
					HttpRequestUtil.GetPackingKsmTotal(billId, new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								packArrays = obj.getJSONArray("List");
								System.out.println("packArrays=========" + String.valueOf(packArrays));
								if (packArrays == null) {
									packArrays = new JSONArray();
								}
								changeType();
								setBillMsg();
								setTableHead();
								setTableList();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {

						}
					});
					break;
				case R.id.rg_select3:
					HttpRequestUtil.GetPackingKsmNum(billId, new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								packArrays = obj.getJSONArray("List");
								System.out.println("packArrays=========" + String.valueOf(packArrays));
								if (packArrays == null) {
									packArrays = new JSONArray();
								}
								changeType();
								setBillMsg();
								setTableHead();
								setTableList();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {

						}
					});
					break;
				// Sends two requests in a chain: the GetPackingKsmTotal list goes into
				// packArrays1, then the GetPackingKsmNum list goes into packArrays2, and the table
				// shows the merged packArrays2 quantities minus the matching packArrays1
				// quantities.
				case R.id.rg_select4:
					HttpRequestUtil.GetPackingKsmTotal(billId, new HttpResponseHandler(mContext) {

						@Override
						public void Start() {

						}

						@Override
						public void Success() {
							try {
								JSONObject obj = new JSONObject(httpParse.returnData);
								packArrays1 = obj.getJSONArray("List");
								System.out.println("packArrays=========" + String.valueOf(packArrays));
								if (packArrays1 == null) {
									packArrays1 = new JSONArray();
								}
								HttpRequestUtil.GetPackingKsmNum(billId, new HttpResponseHandler(mContext) {

									@Override
									public void Start() {

									}

									@Override
									public void Success() {
										try {
											JSONObject obj = new JSONObject(httpParse.returnData);
											packArrays2 = obj.getJSONArray("List");
											System.out.println("packArrays22=========" + String.valueOf(packArrays2));
											if (packArrays2 == null) {
												packArrays2 = new JSONArray();
											}
											
											// merge entries of the same color, size and category
											packArrays77.clear();
											packArrays = new JSONArray();
											for (int i = 0; i < packArrays2.length(); i++) {
												JSONObject o = packArrays2.getJSONObject(i);
												if (packArrays77.containsKey(o.getString("ColorName") + o.getString("SizeName") +o.getString("CategoryName"))) {
													JSONObject o77 = packArrays77.get(o.getString("ColorName") + o.getString("SizeName") +o.getString("CategoryName"));
													// Both sides are parsed as doubles, so a merged
													// quantity is stored back as text such as "5.0" and
													// overwrites the first row's value in place.
													o77.put("Quantity", Double.valueOf(Double.parseDouble(o.getString("Quantity")) + Double.parseDouble(o77.getString("Quantity"))) + "");
													packArrays77.put(o.getString("ColorName") + o.getString("SizeName") +o.getString("CategoryName"), o77);
												}else {
													packArrays77.put(o.getString("ColorName") + o.getString("SizeName") +o.getString("CategoryName"), o);
												}
											}
											
											// Taken from HashMap values, so row and column order
											// in the resulting table follows hash order, not the
											// server's order.
											JSONArray newP2 = new JSONArray();
											for (JSONObject o : packArrays77.values()) {
												newP2.put(o);
											}
											System.out.println("packArrays888packArrays888 " +GsonUtil.BeanToJson(newP2));
											
											// subtract the total quantities from the merged quantities
											for (int i = 0; i < newP2.length(); i++) {
												JSONObject o2 = new JSONObject();
												System.out.println("packArrays=======a"+i + String.valueOf(packArrays1) + "  == " + String.valueOf(packArrays2));
												JSONObject o = newP2.getJSONObject(i);
												o2.put("ColorName", o.getString("ColorName"));
												o2.put("SizeName", o.getString("SizeName"));
												o2.put("CategoryName", o.getString("CategoryName"));
												o2.put("StyleCategoryID", o.getString("StyleCategoryID"));
												double sum = Double.parseDouble(o.getString("Quantity"));
												for (int j = 0; j < packArrays1.length(); j++) {
													JSONObject o1 = packArrays1.getJSONObject(j);
													if ((o.getString("ColorName") + o.getString("SizeName") +o.getString("CategoryName")).equals(o1.getString("ColorName") + o1.getString("SizeName") +o1.getString("CategoryName"))) {
														System.out.println("sumsumsum " + sum + Double.parseDouble(o1.getString("Quantity")));
														sum = sum - Double.parseDouble(o1.getString("Quantity"));
													}
												}
												
												o2.put("Quantity", sum + "");
												packArrays.put(o2);
											}
											
											changeType();
											setBillMsg();
											setTableHead();
											setTableList();
										} catch (Exception e) {
											System.out.println("ExceptionException " +e.toString());
											e.printStackTrace();
										}
									}

									@Override
									public void Failure() {

									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void Failure() {

						}
					});
					break;

				default:
					break;
				}
			}
		});
		
		// The remark area starts visible with saving locked; getRemarkData unlocks saving when its
		// request succeeds.
		v_remark.setVisibility(View.VISIBLE);
		getRemarkSuccess = false;

		v_print.setVisibility(View.INVISIBLE);

		v_print.setBackgroundDrawable(null);

		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		btn_save.setOnClickListener(this);
		v_print.setOnClickListener(this);
		btn_print_tab.setOnClickListener(this);
		btn_fenzu.setOnClickListener(this);
		btn_print_sfb.setOnClickListener(this);
		btn_copy_sfb.setOnClickListener(this);
		btn_print_ewm.setOnClickListener(this);
		btn_create.setOnClickListener(this);
		btn_change.setOnClickListener(this);

		// Both branches reload the table from getShuiLiangBiao, passing "1" when checked and null
		// when unchecked, and read the response's "Rows" array instead of "List".
		btn_copy_jihua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					HttpRequestUtil.getShuiLiangBiao(billId, "1", packingordersize, null,
							null, new HttpResponseHandler(mContext) {
								@Override
								public void Start() {

								}

								@Override
								public void Success() {
									try {
										JSONObject obj = new JSONObject(httpParse.returnData);
										packArrays = obj.getJSONArray("Rows");
										System.out.println(
												"packArrays=========" + String.valueOf(packArrays));
										if (packArrays == null) {
											packArrays = new JSONArray();
										}
										changeType();
										setBillMsg();
										setTableHead();
										setTableList();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void Failure() {

								}
							});
				}else {
					HttpRequestUtil.getShuiLiangBiao(billId, null, packingordersize, null,
							null, new HttpResponseHandler(mContext) {
								@Override
								public void Start() {

								}

								@Override
								public void Success() {
									try {
										JSONObject obj = new JSONObject(httpParse.returnData);
										packArrays = obj.getJSONArray("Rows");
										System.out.println(
												"packArrays=========" + String.valueOf(packArrays));
										if (packArrays == null) {
											packArrays = new JSONArray();
										}
										changeType();
										setBillMsg();
										setTableHead();
										setTableList();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void Failure() {

								}
							});
				}
			}
		});
		
		ly_reflash.setOnClickListener(this);

		// Width is set to four fifths of SystemSp.getWidth() on the window attributes before the
		// dialog is first shown.
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
		mDialog.setCanceledOnTouchOutside(true);

		ll_layout1 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout1);
		ll_layout2 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout2);
		ll_layout3 = (LinearLayout) mDialogView.findViewById(R.id.ll_layout3);
		// A packingordersize of "1" switches to the ll_layout3 button set and hides the remark and
		// the table-print button; any other value hides the copy and dafei buttons instead. The
		// value must not be null.
		if (packingordersize.equals("1")) {
			ll_layout1.setVisibility(View.GONE);
			ll_layout2.setVisibility(View.GONE);
			v_remark.setVisibility(View.GONE);
			btn_print_tab.setVisibility(View.GONE);
			ll_layout3.setVisibility(View.VISIBLE);
		}else {
			btn_copy.setVisibility(View.GONE);
			btn_dafei.setVisibility(View.GONE);
			ll_layout3.setVisibility(View.GONE);
		}

	}

	/**
	 * The dialog is shown before the loads start, so the grid and the remark fill in when the
	 * responses arrive; getRemarkData skips the request after one success.
	 */
	public void show() {
		if (mDialog != null) {
			mDialog.show();
			iniData();
			getRemarkData();
		}
	}

	/**
	 * This is the default load, and it uses the request that matches the rg_select3 button checked
	 * in iniDialog.
	 */
	public void iniData() {
		if (hasSetData) {
			return;
		}

		HttpRequestUtil.GetPackingKsmNum(billId, new HttpResponseHandler(mContext) {
			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				try {
					JSONObject obj = new JSONObject(httpParse.returnData);
					packArrays = obj.getJSONArray("List");
					System.out.println("packArrays=========" + String.valueOf(packArrays));
					if (packArrays == null) {
						packArrays = new JSONArray();
					}
					changeType();
					setBillMsg();
					setTableHead();
					setTableList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure() {

			}
		});

	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Views are matched by identity against the fields set in iniDialog; ly_reflash is registered
	 * but its branch does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_save) {
			saveRemarkData();
		} else if (v == ly_reflash) {
			// refresh does nothing here
		} else if (v == btn_print_tab) {// 打印数量表
			// Closes this dialog and opens ErpOrderDialog2 for the same order, with an empty sid
			// and "1" as its last argument.
			dismiss();
			new ErpOrderDialog2(mContext, "", billId, orderNo, categoryName, dayinzhashu, "1").show();
		} else if (v == v_print) {
			showPrintDialog();
		} else if (v == btn_print_sfb) {
			Intent intent = new Intent();
			intent.setClass(mContext, ErpPatternActivity.class);
			intent.putExtra("orderId", billId);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("categoryName", categoryName);
			intent.putExtra("dayinzhashu", dayinzhashu);
			intent.putExtra("isJIaZa", true);
			Map<String, String> map = orderMap.get("总数");
			// The grand total is the "总数" cell of the "总数" row built by changeType; before any
			// data has loaded that row is missing and "0" is sent.
			intent.putExtra("total", map!=null&&map.get("总数")!=null?String.valueOf(map.get("总数")) : "0");
			mContext.startActivity(intent);
		} else if(v == btn_print_ewm){
			showPrintDialog();
		}else if (v == btn_create) {
			//生成句板码
			Intent intent = new Intent(mContext, ErpPatternActivity.class);
			// Opens ErpPatternActivity with dayinzhashu "-1", isMore true and isSave false;
			// btn_change below sends the same extras except isMore false and isChange true.
			intent.putExtra("leixing","0");
			intent.putExtra("orderId",billId);
			intent.putExtra("orderNo",orderNo);
			intent.putExtra("categoryName",categoryName);
			intent.putExtra("dayinzhashu", "-1");
			intent.putExtra("isMore", true);
			intent.putExtra("isSave", false);
			Map<String, String> map = orderMap.get("总数");
			intent.putExtra("total", map!=null&&map.get("总数")!=null?String.valueOf(map.get("总数")) : "0");
			mContext.startActivity(intent);
		} else if (v == btn_change) {
			//修改模板
			Intent intent = new Intent(mContext, ErpPatternActivity.class);
			intent.putExtra("leixing","0");
			intent.putExtra("orderId",billId);
			intent.putExtra("orderNo",orderNo);
			intent.putExtra("categoryName",categoryName);
			intent.putExtra("dayinzhashu", "-1");
			intent.putExtra("isMore", false);
			intent.putExtra("isChange", true);
			Map<String, String> map = orderMap.get("总数");
			intent.putExtra("total", map!=null&&map.get("总数")!=null?String.valueOf(map.get("总数")) : "0");
			mContext.startActivity(intent);
		} else if (v == btn_fenzu) {
			// The title shows the category and the current name; onResult gets the new name typed
			// by the user, and onDelete can remove the whole order.
			new EditDanMingDialog(mContext, "款-" + categoryName + " 原单名-" + orderNo, orderNo,
					new EditDanMingDialog.IListener() {

						@Override
						public void onResult(String danming) {
							// The extra remark request is sent only when the name has a ":" and
							// the part after it is dot-separated integers: "X:1.2.3" passes, while
							// "X:1.a", "X:1..2" (an empty piece) and "X:" fail.
							String[] split = danming.split(":");
							boolean b = false;
							if (split.length >= 2) {

								String[] split2 = split[1].split("\\.");
								b = true;
								for (int i = 0; i < split2.length; i++) {
									try {
										Integer valueOf = Integer.valueOf(split2[i]);
									} catch (Exception e) {
										System.out.println("onResult2 === " + split2.length);
										b = false;
									}
								}
							}

							if (b) {
								HttpRequestUtil.erpAddOrderRemark3(billId, danming,
										new HttpResponseHandler(mContext) {

											@Override
											public void Start() {

											}

											@Override
											public void Success() {

											}

											@Override
											public void Failure() {

											}
										});
							}

							// The rename request is sent whether or not the check above passed.
							HttpRequestUtil.erpUpdateOrderNO(billId, danming,
									new HttpResponseHandler(mContext) {
										@Override
										public void Start() {

										}

										// On success the context is cast to ErpMainActivity to
										// refresh its list, so this branch requires the dialog to
										// have been opened from that activity.
										@Override
										public void Success() {
											((ErpMainActivity) mContext).reflash();
											// 修改成功
											String[] split = orderNo.split(":");
											// Later intents and setBillMsg read orderNo, so they
											// pick up the new name.
											orderNo = danming;
											System.out.println("danming" + danming);
											tv_bill_name.setText(orderNo);
										}

										@Override
										public void Failure() {

										}
									});
						}

						@Override
						public void onDelete(EditDanMingDialog danMingDialog) {
							// After the user confirms and the delete succeeds, the main list is
							// refreshed and both the name dialog and this dialog are closed.
							DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除此床？",
									new DialogWithYesOrNoUtils.DialogCallBack() {

										@Override
										public void onCommit() {
											HttpRequestUtil.erpDeleteAllByOrderID(billId,
													new HttpResponseHandler(mContext) {
														@Override
														public void Start() {

														}

														@Override
														public void Success() {
															((ErpMainActivity) mContext).reflash();
															// 删除成功
															danMingDialog.dismiss();
															ErpOrderNewDialog.this.dismiss();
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
					}).show();
		} else if (v == btn_copy_sfb) {
			// 复制裳版表
			System.out.println("sizeList=======" + sizeList + "colorList======" + colorList+ "orderMap====" + orderMap);
			// Builds tab-separated text: a first line of billId and categoryName, a header line of
			// sizes that starts with a tab for the empty corner cell, then one line per orderMap
			// row label. Rows follow colorList order, so the "总数" row comes last, while the "总数"
			// column comes first.
			String st = "";
			
			for (int i = 0; i < sizeList.size() ; i++) {
				st += "\t" + sizeList.get(i);
			}
			
			for (String s : colorList) {
				HashMap<String, String> map = orderMap.get(s);
				st +="\n" + s + "\t";
				for (int i = 0; i < sizeList.size(); i++) {
					st +=  map.get(sizeList.get(i)) +"\t";
				}
			}

			ClipboardManager cmb = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			String st2 = billId + "\t" + categoryName + "\n";
			cmb.setPrimaryClip(ClipData.newPlainText("text", st2 + st));
		}
	}

	/**
	 * The print dialog gets the same order fields as this one and an empty last argument.
	 */
	private void showPrintDialog() {
		new ErpPrintDialog(mContext, billId, sid, orderNo, categoryName, "").show();
	}

	/**
	 * Marks success before parsing, so a reply that cannot be parsed or has an empty
	 * OrderRemarkList still unlocks saving, with lastRemark left at its current value. Only the
	 * first list entry is read, and an empty remark leaves the field unchanged.
	 */
	private void getRemarkData() {
		if (getRemarkSuccess) {
			return;
		}

		HttpRequestUtil.erpGetOrderRemarkByID(billId, new HttpResponseHandler(mContext) {

			@Override
			public void Start() {

			}

			@Override
			public void Success() {
				getRemarkSuccess = true;
				try {
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					JSONArray jsonArray = jsonObject.getJSONArray("OrderRemarkList");
					jsonObject = jsonArray.getJSONObject(0);
					if (jsonObject.has("Remark")) {
						String string = jsonObject.getString("Remark");

						if (!TextUtils.isEmpty(string)) {
							edt_remark.setText(string);
							lastRemark = string;
						}
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void Failure() {

			}
		});
	}

	/**
	 * Remarks are append-only: with lastRemark "abc", "abcd" is sent, while "abd" is rejected and
	 * the field is reset to "abc". On success the new text becomes lastRemark and the dialog
	 * closes.
	 */
	private void saveRemarkData() {
		if (!getRemarkSuccess) {
			return;
		}

		String savaRemark = edt_remark.getText().toString();
		if (!savaRemark.startsWith(lastRemark)) {
			edt_remark.setText(lastRemark);
			SingleToask.showMsg("备注只可添加内容", mContext);
			return;
		}

		HttpRequestUtil.erpAddOrderRemark(billId, edt_remark.getText().toString(),
				new HttpResponseHandler(mContext) {

					@Override
					public void Start() {

					}

					@Override
					public void Success() {
						lastRemark = savaRemark;
						ErpOrderNewDialog.this.dismiss();
					}

					@Override
					public void Failure() {

					}
				});
	}

	/**
	 * 设置单据信息
	 */
	private void setBillMsg() {
		System.out.println("danming" +orderNo);
		tv_bill_name.setText("" + orderNo);
		tv_bill_no.setText("" + categoryName);
	}

	/**
	 * 表头
	 */
	private void setTableHead() {

		try {
			horizontalScrollView_containter_head.removeAllViews();
			for (int j = 0; j < sizeList.size(); j++) {
				TextView tv_count = new TextView(mContext);
				tv_count.setBackgroundColor(Color.parseColor("#F0F0F0"));

				tv_count.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
				((LinearLayout.LayoutParams) tv_count.getLayoutParams()).gravity = Gravity.CENTER;
				tv_count.setGravity(Gravity.CENTER);
				tv_count.setText("" + sizeList.get(j));
				horizontalScrollView_containter_head.addView(tv_count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置表格数量list
	 */
	private void setTableList() {
		lv_table.setAdapter(null);
		horizontalScrollVie_head.clearOnScrollChangedListeners();
		erpDlgOrderAdapter = new ErpDlgOrderAdapter();
		lv_table.setAdapter(erpDlgOrderAdapter);
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
	}

	/**
	 * Touch state shared by the header and list listeners: where the last gesture started and
	 * whether it was judged horizontal.
	 */
	private float x = 0, y = 0;
	private int msg = 0;

	/**
	 * ACTION_DOWN records the start point and passes it to the header scroll view. On each move, a
	 * drag of 30 px sideways and 10 px down counts as horizontal, so it goes to the header and is
	 * consumed; otherwise false lets the ListView scroll vertically. The rows then follow the
	 * header through OnScrollChangedListenerImp.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// 手指离开屏幕
				break;
			case MotionEvent.ACTION_MOVE:
				// x是否大于y 则为横
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			default:
				break;
			}

			return false;
		}

	}

	/**
	 * Pivots packArrays into the grid. Rows (A, Red, M, 3), (A, Red, L, 2) and (A, Blue, M, 1)
	 * give sizeList [M, L] and colorList [A-Red, A-Blue], with A-Red {M:3, L:2} and A-Blue {M:1,
	 * L:"0" filled in}. Row totals are 5.0 and 1.0, sizeList becomes [总数, M, L], and the appended
	 * "总数" row is {总数:6.0, M:4.0, L:2.0}.
	 */
	private void changeType() {
		sizeList.clear();
		colorList.clear();
		orderMap.clear();
		try {
			for (int i = 0; i < packArrays.length(); i++) {
				JSONObject obj = packArrays.getJSONObject(i);
				String colorName = obj.getString("CategoryName") + "-"+ obj.getString("ColorName") ;
				String sizeName = obj.getString("SizeName");
				String style = obj.getString("Quantity");
				// Column and row order follow the first appearance of each size and label in
				// packArrays.
				if (!sizeList.contains(sizeName)) {
					sizeList.add("" + sizeName);
				}
				if (!colorList.contains(colorName)) {
					colorList.add("" + colorName);
				}
				HashMap<String, String> hashMap;
				if (!orderMap.containsKey(colorName)) {
					hashMap = new HashMap<String, String>();
				} else {
					hashMap = orderMap.get(colorName);
				}
				// A size seen twice in one row is summed; if a value cannot be parsed as a number,
				// the newest value replaces the old one.
				if (!hashMap.containsKey(sizeName)) {
					hashMap.put(sizeName, style);
				} else {
					try {
						hashMap.put(sizeName, "" + (Double.parseDouble(hashMap.get(sizeName)) + Double.parseDouble(style)));
					} catch (Exception e) {
						hashMap.put(sizeName, "" + style);
					}
				}
				orderMap.put(colorName, hashMap);
			}

			// Every row gets an entry for every size so the adapter and the copy text never read a
			// missing cell for a known size.
			for (String s : orderMap.keySet()) {
				HashMap<String, String> map = orderMap.get(s);
				for (int i = 0; i < sizeList.size(); i++) {
					if (!map.containsKey(sizeList.get(i))) {
						map.put(sizeList.get(i), "0");
					}
				}
				orderMap.put(s, map);
			}
			
			// Row totals are computed before "总数" is added to sizeList, so the loop adds only the
			// size cells and a row's total is not counted in itself.
			for (String s : orderMap.keySet()) {
				double i = 0;
				HashMap<String,String> map = orderMap.get(s);
				for (String s2 : map.values()) {
					try {
						i = i + Double.parseDouble(s2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				map.put("总数", "" + i);
				orderMap.put(s, map);
			}
			
			// Index 0 puts the total column first; the totals row is added to colorList only after
			// the loop, so it does not sum itself.
			sizeList.add(0, "总数");
			HashMap<String,String> map = new HashMap<String, String>();
			for (int i = 0; i < sizeList.size(); i++) {
				double j = 0;
				for (int k = 0; k < colorList.size(); k++) {
					HashMap<String, String> map2 = orderMap.get(colorList.get(k));
					try {
						j = j + Double.parseDouble(map2.get(sizeList.get(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				map.put(sizeList.get(i), "" + j);
			}
			
			orderMap.put("总数", map);
			colorList.add("总数");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each row's scroll view gets one of these, called from the header's single listener, so a
	 * header scroll moves that row to the same offset.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * getCount uses orderMap.size(), which equals colorList.size() after changeType because both
	 * hold the same labels plus the "总数" entry.
	 */
	public class ErpDlgOrderAdapter extends BaseAdapter {

		class ViewHolder {
			MyHScrollView horizontalScrollView;
			LinearLayout horizontalScrollView_containter;
			TextView tv_color;
		}

		@Override
		public int getCount() {
			return orderMap.size();
		}

		@Override
		public Packing getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Cells are created only when a row is first inflated, one for each current sizeList
		 * entry. Reused rows keep those cells and get only new text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_erp_dlg_order_table, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout) convertView
						.findViewById(R.id.horizontalScrollView_containter);
				viewHolder.tv_color = (TextView) convertView
						.findViewById(R.id.tv_color);

				// Registered once per inflated row, so every row scroll view follows the header.
				horizontalScrollVie_head
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
								viewHolder.horizontalScrollView));

				for (int i = 0; i < sizeList.size(); i++) {
					TextView tv_count = new TextView(mContext);
					if (colors == 1) {
						tv_count.setTextColor(mContext.getResources().getColor(
								R.color.black));
					} else if (colors == 2) {
						tv_count.setTextColor(mContext.getResources().getColor(
								R.color.color_blue));
					} else {
						tv_count.setTextColor(mContext.getResources().getColor(
								R.color.red));
					}
					tv_count.setLayoutParams(new LinearLayout.LayoutParams(textWidth, textHight));
					tv_count.setInputType(InputType.TYPE_CLASS_NUMBER);
					tv_count.setTextSize(12);
					tv_count.setImeOptions(EditorInfo.IME_ACTION_DONE);
					((LinearLayout.LayoutParams) tv_count.getLayoutParams()).gravity = Gravity.CENTER;
					tv_count.setPadding(1, 1, 1, 1);
					tv_count.setGravity(Gravity.CENTER);
					viewHolder.horizontalScrollView_containter.addView(tv_count, textWidth,
							textHight);
				}

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_color.setText("" + colorList.get(position));
			viewHolder.tv_color.setBackgroundColor(Color.parseColor("#F0F0F0"));
			// A label with no map shows "0" in every cell instead of "null".
			HashMap<String, String> map = orderMap.get(colorList.get(position));

			for (int i = 0; i < sizeList.size(); i++) {
				// Relies on the row having at least sizeList.size() cells, which holds because
				// setTableList builds a new adapter after every rebuild.
				TextView child = (TextView) viewHolder.horizontalScrollView_containter.getChildAt(i);
				if (map != null) {
					child.setText("" + map.get(sizeList.get(i)));
				}else {
					child.setText("0");
				}
			}

			viewHolder.horizontalScrollView_containter.requestLayout();
			return convertView;
		}
	}
}
