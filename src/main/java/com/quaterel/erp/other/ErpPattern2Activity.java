/*
 * Lets the user fill a grid of quantities, with color rows and size columns, and submit it through
 * HttpRequestUtil.addCuttingPackings. initOther reads the intent extras and calls getData, whose
 * response fills the style picker, the color list and the size bar. Choosing a color or a size
 * appends a ColorTable or SizeTable, and reBuildTable redraws the header and the rows. Cell values
 * live in recordMap, keyed by a row's locationIndex and then a column's locationIndex, with the
 * key "beizhu" holding the row remark. Text watchers write recordMap, and getSaveData turns it
 * into JSON rows; the touch handlers set the current-cell indices and beizhuY that the watchers
 * and getView read.
 */
package com.quaterel.erp.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.bean.other.ErpPatternBean;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.event.CloseDialogEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.DateTimeUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.EditDialog4;
import com.quaterel.wieght.ErpChoiceBeishu2Dialog;
import com.quaterel.wieght.ErpCopyPattern2Dialog;
import com.quaterel.wieght.ErpStyleList2Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPattern2Activity extends BaseActivity {
	private CheckBox checkbox1;
	private Button btn_size_del, btn_table_summit;
	private Button btn_size_add;
	private Button btn_color_del;
	private Button btn_color_add;
	private TextView sp_girard;
	private TextView edt_beizhu;
	private HorizontalScrollView horScroll_size;
	private Button edt_StyleNo;
	private LinearLayout ly_size;
	private ListView lv_color, lv_table;
	private TextView tv_title;
	/**
	 * Count read from the intent extra; on save it is added to calAllNum to form allNum. It is
	 * forced to "0" when there is no orderNo extra or when dayinzhashu is 0.
	 */
	private String total;
	private String packingID;
	private String yanSe;
	private String chiMa;
	private String zaHao;
	/**
	 * Set to 1 when the intent carries isremarkcome and to 7 otherwise. Only the value 1 is
	 * tested, and it makes a click on the style number call commitRemark instead of saving.
	 */
	private int isremarkcome;
	private String remark;
	private String remarkKey;
	private String remarkID;
	/**
	 * Set by getData from whether the response's BossMonth string is non-empty, then passed
	 * unchanged to every addCuttingPackings call.
	 */
	private Boolean isDuanKou = false;
	private View v_table_head;
	private MyHScrollView horizontalScrollVie_head;
	private LinearLayout horizontalScrollView_containter_head;

	/**
	 * Intent extra, "0" when absent. It is sent with every save, and the value "900" makes
	 * reBuildTable show an AlertDialog.
	 */
	private String leixing;
	@Override
	protected void loadViewLayout() {
		if (CommonUtils.isLandscape(mContext)) {
			setContentView(R.layout.activity_erp_pattern_landspace);
		} else {
			setContentView(R.layout.activity_erp_pattern);
		}
	}

	@Override
	protected void findViewById() {
		sp_girard = (TextView) findViewById(R.id.sp_girard);
		tv_all_num = (TextView) findViewById(R.id.tv_all_num);
		v_table_head = findViewById(R.id.v_table_head);
		horizontalScrollVie_head = (MyHScrollView) findViewById(R.id.horizontalScrollView);
		tv_title = (TextView) findViewById(R.id.tv_title);
		edt_beizhu = (TextView) findViewById(R.id.edt_beizhu);
		horizontalScrollView_containter_head = (LinearLayout) findViewById(R.id.horizontalScrollView_containter);
		lv_table = (ListView) findViewById(R.id.lv_table);
		lv_color = (ListView) findViewById(R.id.lv_color);
		btn_color_add = (Button) findViewById(R.id.btn_color_add);
		btn_color_del = (Button) findViewById(R.id.btn_color_del);
		horScroll_size = (HorizontalScrollView) findViewById(R.id.horScroll_size);
		ly_size = (LinearLayout) findViewById(R.id.ly_size);
		btn_size_add = (Button) findViewById(R.id.btn_size_add);
		btn_size_del = (Button) findViewById(R.id.btn_size_del);
		edt_StyleNo = (Button) findViewById(R.id.edt_StyleNo);
		btn_table_summit = (Button) findViewById(R.id.btn_table_summit);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
	}

	/**
	 * Read from the intent only when orderNo is present, otherwise it stays 0. getSaveData adds it
	 * to every PackingNo, and a positive value selects type "2" on save.
	 */
	private int dayinzhashu;
	private String orderid = "";
	private String orderNo2 = "";
	/**
	 * Intent flags that choose the typeIsMore code sent on save. isMore is also passed to
	 * getStyleSizeColor, erpAddcolor and erpDelcolor.
	 */
	private boolean isMore = false;
	private boolean isChange = false;
	private boolean isJIaZa = false;

	@Override
	protected void initOther() {
		// Quick-size columns stored under UserMsgSp.getUserSelectKey(). setSizeBar appends them to
		// sizeTables when the isSave extra is true or missing.
		erpFastSizeBeans = GsonUtil
				.jsonToList(UserMsgSp.getUserSelectKey(), ErpFastSizeBean.class);
		// In portrait, an empty footer half the screen high is added to lv_table, so the last rows
		// can be scrolled up to the middle of the screen.
		if (!CommonUtils.isLandscape(mContext)) {
			View v = new View(mContext);
			AbsListView.LayoutParams l = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					CommonUtils.getScreenHeight(mContext) / 2);
			v.setLayoutParams(l);
			lv_table.addFooterView(v);
		}
		// textWidth, 60dp in pixels, is the width used for every header cell and every quantity
		// EditText created later.
		rebuildDefaultSize();
		textWidth = (int) CommonUtils.dpToPixel(60, mContext);
		edt_beizhu.setText("备注");

		// Above API 16 setBackground is used, otherwise the deprecated setBackgroundDrawable. The
		// remark header is then disabled and unfocusable, so it acts only as a label.
		if (Build.VERSION.SDK_INT > 16) {
			edt_beizhu.setBackground(null);
		} else {
			edt_beizhu.setBackgroundDrawable(null);
		}
		edt_beizhu.setEnabled(false);
		edt_beizhu.setCursorVisible(false);
		edt_beizhu.setFocusable(false);
		edt_beizhu.setFocusableInTouchMode(false);
		// The submit button is made fully transparent, but its click handler from setListener
		// stays wired.
		btn_table_summit.setAlpha(0);
		v_table_head.setFocusable(true);
		v_table_head.setClickable(true);
		// Restores checkbox1 from the stored pattern mode, the same value that getSaveData and
		// TextChangeWatch read through UserMsgSp.getPatternHeng.
		if (UserMsgSp.getPatternHeng() == 0) {
			checkbox1.setChecked(false);
		} else {
			checkbox1.setChecked(true);
		}
		if(getIntent().getStringExtra("leixing")!=null){
			leixing=getIntent().getStringExtra("leixing");
		}else{
			leixing="0";
		}
		// With an orderNo extra the style number is fixed to it and can't be focused. The style
		// picker and checkbox1 are disabled and hidden, and checkbox1 is unchecked.
		if (getIntent().getStringExtra("orderNo") != null) {
			orderid = getIntent().getStringExtra("orderId");
			String orderNo = getIntent().getStringExtra("orderNo");
			orderNo2 = getIntent().getStringExtra("orderNo");
			String categoryName = getIntent().getStringExtra("categoryName");
			// dayinzhashu is read only when orderNo is present; otherwise it keeps its default 0.
			dayinzhashu = Integer.parseInt(getIntent().getStringExtra(
					"dayinzhashu"));
			total = getIntent().getStringExtra("total");
			System.out.println("orderNo=======" + orderNo
					+ "categoryName========" + categoryName
					+ "dayinzhashu========" + dayinzhashu + " == " + orderid);
			edt_StyleNo.setFocusable(false);
			edt_StyleNo.setFocusableInTouchMode(false);
			edt_StyleNo.setText(orderNo);

			sp_girard.setFocusable(false);
			sp_girard.setFocusableInTouchMode(false);
			sp_girard.setEnabled(false);
			sp_girard.setAlpha(0);
			checkbox1.setEnabled(false);
			checkbox1.setChecked(false);
			checkbox1.setAlpha(0);

		}else{
			total = "0";
		}

		// A zero dayinzhashu also resets total, so the allNum sent on save is then just the grid
		// sum.
		if (dayinzhashu == 0) {
			total = "0";

		}

		// The remark extra is split on "&" into a color part and a size part, the same layout
		// commitRemark sends back. Both parts are only logged here.
		if (getIntent().getStringExtra("isremarkcome") != null) {
			isremarkcome = 1;
			remarkID = getIntent().getStringExtra("remarkID");
			remarkKey = getIntent().getStringExtra("remarkKey");
			remark = getIntent().getStringExtra("remark");

			Gson gson = new Gson();

			String colortablesString = remark.split("&")[0];
			String sizetablesString = remark.split("&")[1];

			System.out.println("colortablesString============="
					+ colortablesString + "sizetablesString========"
					+ sizetablesString);

		} else {
			isremarkcome = 7;
		}
		// zaHao, yanSe and chiMa are read only here; reBuildTable shows them in the leixing "900"
		// dialog.
		if (getIntent().getStringExtra("zaHao") != null) {
			zaHao = getIntent().getStringExtra("zaHao");
			yanSe = getIntent().getStringExtra("yanSe");
			chiMa = getIntent().getStringExtra("chiMa");
			packingID = getIntent().getStringExtra("packingID");

		}
		isMore = getIntent().getBooleanExtra("isMore", false);
		isChange = getIntent().getBooleanExtra("isChange", false);
		isJIaZa = getIntent().getBooleanExtra("isJIaZa", false);


		// Type 0 loads styles, colors and sizes; the response handler then builds the picker and
		// both bars.
		getData(0);
	}

	@Override
	protected void setListener() {
		edt_StyleNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit resets startPackingNo to 1 and then reads the digits right after the
				// first "%". For "1901-A%12x" the run "12" gives startPackingNo 12, which
				// getSaveData uses as the first PackingNo. A "." anywhere turns checkbox1 on.
				final String style = edt_StyleNo.getText().toString();
				startPackingNo = 1;
				if (!TextUtils.isEmpty(style)) {
					if (style.indexOf(".") > -1) {
						checkbox1.setChecked(true);

					}int index =style.indexOf("%");
					System.out.println("index1=========="+index);
					if(index>-1){
						int index2 = 0;
						int start2 = index+1;
						// Counts the run of ASCII digits after "%". If "%" is the last character
						// or is followed by a non-digit, index2 stays 0 and startPackingNo stays
						// 1.
						for (int i = start2; i < style.length() && '0' <= style.charAt(i) && style.charAt(i) <= '9'; i++) {
							index2++;
						}
						System.out.println("index2=========="+index2);
						if (index2 > 0) {
							int postion2 = index2+start2;
							try {
								startPackingNo = Integer.parseInt(style.substring(start2, postion2));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		});

		// Tapping the title opens a dialog for a size name, which goes through onSelectAddSize
		// like the quick-size buttons.
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditDialog editDialog = new EditDialog(mContext, "增加尺码",
						"尺码名", new EditDialog.IListener() {

					@Override
					public void onResult(String result) {
						onSelectAddSize(result);
					}
				});
				editDialog.show();
			}
		});

		// The header row uses the same touch handler as lv_table. A tap on a header cell opens the
		// multiply dialog, and a sideways drag scrolls all columns.
		v_table_head.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

		btn_table_summit.setOnClickListener(this);

		edt_StyleNo.setOnClickListener(this);

		// Stores the checkbox state as pattern mode 1 or 0. The mode decides row order and remark
		// rules in getSaveData, and which fill helper TextChangeWatch runs.
		checkbox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							UserMsgSp.setPatternHeng(1);
						} else {
							UserMsgSp.setPatternHeng(0);
						}
					}
				});

	}

	private ErpStyleList2Dialog erpStyleListDialog;

	/**
	 * First PackingNo used by getSaveData. It is 1 unless the style text has "%" followed by
	 * digits.
	 */
	private int startPackingNo=1;
	/**
	 * Number taken from the digits just before the last "." of the style text. In mode 1,
	 * getSaveData uses pihao plus the row index, zero-padded to three digits, as the default
	 * remark.
	 */
	private int pihao;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Save path: checks the style text, collects the grid with getSaveData, checks the style
		// pick and then posts. Every failed check shows a toast and returns without sending.
		case R.id.btn_table_summit:{
			final String style = edt_StyleNo.getText().toString();
			if(TextUtils.isEmpty(style)){
				SingleToask.showMsg("请填写床代号", mContext);
				return;
			}
			// A "." anywhere checks checkbox1, and its listener stores mode 1, so the format check
			// below then applies.
			if (style.indexOf(".") != -1) {
				checkbox1.setChecked(true);
			}
			if (UserMsgSp.getPatternHeng() == 1) {
				// Mode 1 needs a last "." that is neither the first nor the last character of the
				// text.
				if (style.lastIndexOf(".") == -1
						|| style.lastIndexOf(".") == 0
						|| style.lastIndexOf(".") == style.length() - 1) {
					SingleToask
							.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
					return;
				} else {
					try {
						// The character before the dot must be a digit, or parseInt throws and the
						// catch reports the format. The loop walks left until it meets a non-digit
						// and sets index2 one past it. index2 stays 0 when every earlier character
						// is a digit. "1711-035-85.87" gives pihao 85, and "12.5" gives 12.
						String sub1 = "" + style.charAt(style.lastIndexOf(".")
								- 1);
						Integer in = Integer.parseInt(sub1);
						int index1 = style.lastIndexOf(".") - 1;
						int index2 = 0;
						boolean breakfor = false;
						for (int i = index1; i > -1; i--) { //向前找到小数点前连续数字的起始位置
							try {
								String sub2 = "" + style.charAt(i);
								Integer in2 = Integer.parseInt(sub2);
							} catch (Exception e) {
								breakfor = true;
								index2 = i + 1;
							}
							if (breakfor) {
								break;
							}
						}
						String sub = style.substring(index2,
								style.lastIndexOf("."));
						pihao = Integer.parseInt(sub);
						// Four or more digits before the dot, such as pihao 1000, is refused.
						if(pihao>999){
							SingleToask
									.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
							return;
						}
					} catch (Exception e) {
						SingleToask
								.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
						return;
					}
				}

			}


			// packingNo is the PackingNo of the last row built. With no rows, getJSONObject(-1)
			// throws, packingNo stays null, and the empty check right after returns.
			final JSONArray dataArray = getSaveData();
			String packingNo = null;
			try {
				JSONObject jsonObject = dataArray
						.getJSONObject(dataArray.length() - 1);
				packingNo = jsonObject.getString("PackingNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (dataArray.length() < 1) {
				SingleToask.showMsg("没有数据可保存", mContext);
				return;
			}
			// The tag on sp_girard is the index into styleArrays set by setSpinner or the style
			// dialog. The ID at that index is sent as styleID.
			if (sp_girard.getTag() == null
					|| Integer.parseInt(sp_girard.getTag()+"") < 0) {
				SingleToask.showMsg("请选择款", mContext);
				return;
			}
			String styleID = null;
			try {
				styleID = styleArrays.getJSONObject(
						Integer.parseInt(sp_girard.getTag() + "")).getString(
						"ID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// allNum is the grid sum plus total: a calAllNum of 120 and a total of 30 give "150".
			String allNum = calAllNum() + "";
			if (Integer.parseInt(total) != 0) {
				allNum = String.valueOf(Integer.parseInt(allNum)
						+ Integer.parseInt(total));
			}

			System.out.println("orderNo2" + isJIaZa + " == "
					+ orderNo2.contains(".") + dataArray.toString());

			// When isJIaZa is set and orderNo2 has a ".", the save is refused while any row with
			// cell data has an empty remark.
			if (isJIaZa && orderNo2.contains(".")) {
				boolean isHasRamark = false;
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null
							&& TextUtils.isEmpty(getRamarkText(i))) {
						isHasRamark = true;
						break;
					}
				}

				if (isHasRamark) {
					Toast.makeText(ErpPattern2Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
					return;
				}
			}


			// Request type: "100" for isMore, "200" for isChange, "2" for isJIaZa or a positive
			// dayinzhashu, otherwise "1". The flags are tested in that order, so isMore wins over
			// the others.
			String typeIsMore = "2";
			if (isMore) {
				typeIsMore = "100";
			} else if (isChange) {
				typeIsMore = "200";
			} else if (isJIaZa || dayinzhashu > 0) {
				typeIsMore = "2";
			} else {
				typeIsMore = "1";
			}

			// For types "100" and "200", the rows are parsed into ErpPatternBean and every ordered
			// pair of distinct rows is checked on its size ID and color ID fields. If two rows have
			// the same size ID and the same color ID, the save is refused with a toast.
			if (typeIsMore.equals("200") || typeIsMore.equals("100")) {
				boolean hasTwo = false;
				List<ErpPatternBean> sizeBeenLists = new ArrayList<>();
				sizeBeenLists = GsonUtil.jsonToList(dataArray.toString(), ErpPatternBean.class);
				for (int i = 0; i < sizeBeenLists.size(); i++) {
					String sizeId1 = sizeBeenLists.get(i).getSizeID();
					String colorID1 = sizeBeenLists.get(i).getColorID();
					for (int j = 0; j < sizeBeenLists.size(); j++) {
						if (i == j) {
						} else {
							if (TextUtils.equals(sizeId1, sizeBeenLists.get(j).getSizeID()) && TextUtils.equals(colorID1, sizeBeenLists.get(j).getColorID())) {
								hasTwo = true;
							}
						}
					}
				}
				if (hasTwo) {
					Toast.makeText(ErpPattern2Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
					return;
				}
			}

			// On success, colorTables is stored with UserMsgSp.setUPCOLOR, where the style dialog
			// can restore it. ErpMainActivity is then flagged to refresh and this screen closes.
			HttpRequestUtil.addCuttingPackings(false,isChange,dataArray, null,
					UserMsgSp.getPatternHeng(),style ,
					styleID, allNum, typeIsMore,leixing, packingNo,
					orderid, false, null, null,null,
					isDuanKou,
					new HttpResponseHandler(mContext, btn_table_summit) {
						@Override
						public void Success() {
							if(colorTables!=null){
								UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
							}
							SingleToask.showMsg("保存成功",mContext);
							ErpMainActivity.shouldReflash = true;
							ErpPattern2Activity.this.finish();
						}

						@Override
						public void Start() {
						}

						@Override
						public void Failure() {

						}
					});
		}break;
		// Tapping the style button unchecks checkbox1 and posts CloseDialogEvent on EventBus. It
		// then either confirms the style number or, when opened for a remark, sends the table
		// layout as a remark.
		case R.id.edt_StyleNo:{
			checkbox1.setChecked(false);

			EventBus.getDefault().post(new CloseDialogEvent());

			if (isremarkcome != 1) {
				showConfrimDialog();
			}
			else {
				commitRemark();
			}


		}break;
		}
	}



	/**
	 * With an orderNo extra, the fixed style number is saved directly, using the same steps as the
	 * submit button except that isMore blanks style, styleID and allNum. Without one, EditDialog4
	 * asks for the style number, and its result runs those steps plus the "%" parse and a
	 * packingNo adjustment.
	 */
	private void showConfrimDialog() {
		if (getIntent().getStringExtra("orderNo") != null) {
			String style = edt_StyleNo.getText().toString();
			if(TextUtils.isEmpty(style)){
				SingleToask.showMsg("请填写床代号", mContext);
				return;
			}
			if (style.indexOf(".") != -1) {
				checkbox1.setChecked(true);
			}
			if (UserMsgSp.getPatternHeng() == 1) {
				if (style.lastIndexOf(".") == -1
						|| style.lastIndexOf(".") == 0
						|| style.lastIndexOf(".") == style.length() - 1) {
					SingleToask
							.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
					return;
				} else {
					try {
						String sub1 = "" + style.charAt(style.lastIndexOf(".")
								- 1);
						Integer in = Integer.parseInt(sub1);
						int index1 = style.lastIndexOf(".") - 1;
						int index2 = 0;
						boolean breakfor = false;
						for (int i = index1; i > -1; i--) { //向前找到小数点前连续数字的起始位置
							try {
								String sub2 = "" + style.charAt(i);
								Integer in2 = Integer.parseInt(sub2);
							} catch (Exception e) {
								breakfor = true;
								index2 = i + 1;
							}
							if (breakfor) {
								break;
							}
						}
						String sub = style.substring(index2,
								style.lastIndexOf("."));
						pihao = Integer.parseInt(sub);
						if(pihao>999){
							SingleToask
									.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
							return;
						}
					} catch (Exception e) {
						SingleToask
								.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
						return;
					}
				}

			}

			final JSONArray dataArray = getSaveData();
			String packingNo = null;
			try {
				JSONObject jsonObject = dataArray
						.getJSONObject(dataArray.length() - 1);
				packingNo = jsonObject.getString("PackingNo");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (dataArray.length() < 1) {
				SingleToask.showMsg("没有数据可保存", mContext);
				return;
			}
			if (sp_girard.getTag() == null
					|| Integer.parseInt(sp_girard.getTag() + "") < 0) {
				SingleToask.showMsg("请选择款", mContext);
				return;
			}
			String styleID = null;
			try {
				styleID = styleArrays.getJSONObject(
						Integer.parseInt(sp_girard.getTag() + "")).getString(
						"ID");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String allNum = calAllNum() + "";
			if (Integer.parseInt(total) != 0) {
				allNum = String.valueOf(Integer.parseInt(allNum)
						+ Integer.parseInt(total));
			}

			System.out.println("orderNo2" + isJIaZa + " == "
					+ orderNo2.contains(".") + dataArray.toString());

			if (isJIaZa && orderNo2.contains(".")) {
				boolean isHasRamark = false;
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null
							&& TextUtils.isEmpty(getRamarkText(i))) {
						isHasRamark = true;
						break;
					}
				}

				if (isHasRamark) {
					Toast.makeText(ErpPattern2Activity.this, "请先在备注列输入匹号", Toast.LENGTH_LONG).show();
					return;
				}
			}

			// With isMore, empty style, styleID and allNum are sent; the submit button path doesn't
			// blank them.
			if (isMore) {
				style = "";
				styleID = "";
				allNum = "";
			}


			String typeIsMore = "2";
			if (isMore) {
				typeIsMore = "100";
			} else if (isChange) {
				typeIsMore = "200";
			} else if (isJIaZa || dayinzhashu > 0) {
				typeIsMore = "2";
			} else {
				typeIsMore = "1";
			}

			if (typeIsMore.equals("200") || typeIsMore.equals("100")) {
				boolean hasTwo = false;
				List<ErpPatternBean> sizeBeenLists = new ArrayList<>();
				sizeBeenLists = GsonUtil.jsonToList(dataArray.toString(), ErpPatternBean.class);
				for (int i = 0; i < sizeBeenLists.size(); i++) {
					String sizeId1 = sizeBeenLists.get(i).getSizeID();
					String colorID1 = sizeBeenLists.get(i).getColorID();
					for (int j = 0; j < sizeBeenLists.size(); j++) {
						if (i == j) {
						} else {
							if (TextUtils.equals(sizeId1, sizeBeenLists.get(j).getSizeID()) && TextUtils.equals(colorID1, sizeBeenLists.get(j).getColorID())) {
								hasTwo = true;
							}
						}
					}
				}
				if (hasTwo) {
					Toast.makeText(ErpPattern2Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
					return;
				}
			}

			HttpRequestUtil.addCuttingPackings(false,isChange,dataArray, null,
					UserMsgSp.getPatternHeng(), style, styleID, allNum,
					typeIsMore,leixing, packingNo, orderid, false, null, null,null,
					isDuanKou,
					new HttpResponseHandler(mContext, btn_table_summit) {
						@Override
						public void Success() {
							if(colorTables!=null){
								UserMsgSp.setUPCOLOR(GsonUtil.BeanToJson(colorTables));
							}
							SingleToask.showMsg("保存成功",mContext);
							ErpMainActivity.shouldReflash = true;
							ErpPattern2Activity.this.finish();
						}

						@Override
						public void Start() {
						}

						@Override
						public void Failure() {

						}
					});
		} else {
			// 需要确认床号
			EditDialog4 editDialog4 = new EditDialog4(mContext, sizeTables,
					"床号单名格式例子:    牛仔裤分匹列：\n"
							+ "1901-001床黑-杨           1901-10.13匹",
					"请输入床次", new EditDialog4.IListener() {

						@Override
						public void onResult(String style) {

							if (TextUtils.isEmpty(style)) {
								SingleToask.showMsg("请填写床代号", mContext);
								return;
							}
							// The typed number is parsed for startPackingNo here, as in the
							// style-number watcher, because getSaveData below must see the new
							// start before it builds rows.
							startPackingNo = 1;
							if (!TextUtils.isEmpty(style)) {
								if (style.indexOf(".") > -1) {
									checkbox1.setChecked(true);

								}int index =style.indexOf("%");
								System.out.println("index1=========="+index);
								if(index>-1){
									int index2 = 0;
									int start2 = index+1;
									for (int i = start2; i < style.length() && '0' <= style.charAt(i) && style.charAt(i) <= '9'; i++) {
										index2++;
									}
									System.out.println("index2=========="+index2);
									if (index2 > 0) {
										int postion2 = index2+start2;
										try {
											startPackingNo = Integer.parseInt(style.substring(start2, postion2));
											System.out.println("indexstartPackingNo=========="+startPackingNo);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}

							if (style.indexOf(".") != -1) {
								checkbox1.setChecked(true);
							}
							// In mode 1 the same dot-and-digits check runs, but a missing or
							// misplaced dot shows a different message.
							if (UserMsgSp.getPatternHeng() == 1) {
								if (style.lastIndexOf(".") == -1
										|| style.lastIndexOf(".") == 0
										|| style.lastIndexOf(".") == style
										.length() - 1) {
									SingleToask
											.showMsg("牛仔裤才能分匹打勾,而且要输入匹号", mContext);
									return;
								} else {
									try {
										String sub1 = "" + style
												.charAt(style.lastIndexOf(".")
														- 1);
										Integer in = Integer.parseInt(sub1);
										int index1 = style.lastIndexOf(".") - 1;
										int index2 = 0;
										boolean breakfor = false;
										for (int i = index1; i > -1; i--) {
											try {
												String sub2 = "" + style.charAt(i);
												Integer in2 = Integer.parseInt(sub2);
											} catch (Exception e) {
												breakfor = true;
												index2 = i + 1;
											}
											if (breakfor) {
												break;
											}
										}
										String sub = style.substring(index2, style
												.lastIndexOf("."));
										pihao = Integer.parseInt(sub);
										if(pihao>999){
											SingleToask
													.showMsg("非数字至小数点前面最多3位数字\n不明白请咨询代理商", mContext);
											return;
										}
									} catch (Exception e) {
										SingleToask
												.showMsg("请输入正确的床号格式，例如1711张-035床-85.87有且只有一个小数点小数点前面是匹号\n不明白请咨询代理商", mContext);
										return;
									}
								}

							}
							final JSONArray dataArray = getSaveData();
							String packingNo = null;
							try {
								JSONObject jsonObject = dataArray
										.getJSONObject(dataArray.length() - 1);
								packingNo = jsonObject.getString("PackingNo");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (dataArray.length() < 1) {
								SingleToask.showMsg("没有数据可保存", mContext);
								return;
							}
							if (sp_girard.getTag() == null
									|| Integer.parseInt(sp_girard.getTag() + "") < 0) {
								SingleToask.showMsg("请选择款", mContext);
								return;
							}
							String styleID = null;
							try {
								styleID = styleArrays.getJSONObject(
										Integer.parseInt(sp_girard.getTag()
												+ "")).getString("ID");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String allNum = calAllNum() + "";
							if (Integer.parseInt(total) != 0) {
								allNum = String.valueOf(Integer.parseInt(allNum)
										+ Integer.parseInt(total));
							}
							System.out.println("orderNo2" + isJIaZa + " == "
									+ orderNo2.contains(".")
									+ dataArray.toString());
							if (isJIaZa && orderNo2.contains(".")) {
								boolean isHasRamark = false;
								for (int i = 0; i < colorTables.size(); i++) {
									if (recordMap
											.get(colorTables
													.get(i).locationIndex) != null
											&& TextUtils.isEmpty(getRamarkText(i))) {
										isHasRamark = true;
										break;
									}
								}

								if (isHasRamark) {
									Toast.makeText(ErpPattern2Activity.this,
											"请先在备注列输入匹号", Toast.LENGTH_LONG).show();
									return;
								}
							}


							// When startPackingNo isn't 1, the packingNo sent becomes the count of
							// numbers used. Starting at 5 with three rows and dayinzhashu 0, the
							// rows get 5, 6 and 7, and 7 - 5 + 1 = 3 is sent.
							if (startPackingNo != 1) {
								packingNo = String.valueOf(Integer.parseInt(packingNo)
										- startPackingNo + 1);
							}


							// Unlike the other two save paths, isJIaZa alone doesn't select "2"
							// here; only a positive dayinzhashu does.
							String typeIsMore = "2";
							if (isMore) {
								typeIsMore = "100";
							} else if (isChange) {
								typeIsMore = "200";
							} else if (dayinzhashu > 0) {
								typeIsMore = "2";
							} else {
								typeIsMore = "1";
							}

							if (typeIsMore.equals("200") || typeIsMore.equals("100")) {
								boolean hasTwo = false;
								List<ErpPatternBean> sizeBeenLists = new ArrayList<>();
								sizeBeenLists = GsonUtil.jsonToList(dataArray.toString(), ErpPatternBean.class);
								for (int i = 0; i < sizeBeenLists.size(); i++) {
									String sizeId1 = sizeBeenLists.get(i).getSizeID();
									String colorID1 = sizeBeenLists.get(i).getColorID();
									for (int j = 0; j < sizeBeenLists.size(); j++) {
										if (i == j) {
										} else {
											if (TextUtils.equals(sizeId1, sizeBeenLists.get(j).getSizeID()) && TextUtils.equals(colorID1, sizeBeenLists.get(j).getColorID())) {
												hasTwo = true;
											}
										}
									}
								}
								if (hasTwo) {
									Toast.makeText(ErpPattern2Activity.this, "sizeId或者colorId重复", Toast.LENGTH_LONG).show();
									return;
								}
							}

							HttpRequestUtil.addCuttingPackings(false,isChange,dataArray,
									null, UserMsgSp.getPatternHeng(), style,
									styleID, allNum, typeIsMore,leixing, packingNo,
									orderid, false, null, null,null,
									isDuanKou,
									new HttpResponseHandler(mContext,
											btn_table_summit) {
										@Override
										public void Success() {
											if (colorTables != null) {
												UserMsgSp.setUPCOLOR(GsonUtil
														.BeanToJson(colorTables));
											}
											SingleToask.showMsg("保存成功", mContext);
											ErpMainActivity.shouldReflash = true;
											ErpPattern2Activity.this.finish();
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
			// The input is prefilled with the current two-digit year, the two-digit month and a
			// dash, with the cursor placed after them.
			String yearString = DateTimeUtil.clanderTodatetime(
					Calendar.getInstance(), "yy");
			String monthString = DateTimeUtil.clanderTodatetime(
					Calendar.getInstance(), "MM");
			editDialog4.edt_input_ip1.setText(yearString + monthString + "-");
			editDialog4.edt_input_ip1
					.setSelection(editDialog4.edt_input_ip1.getText().length());
			editDialog4.show(true);
		}
	}

	/**
	 * Serialises each ColorTable with Gson and concatenates the pieces, then builds a size part
	 * from sizeTables. Both parts are joined with "&" and sent through erpAddOrderRemark2 under
	 * the intent's remarkID and remarkKey; success closes the screen.
	 */
	private void commitRemark() {
		Gson gson = new Gson();

		String colortablesString = null;
		String sizetablesString = null;

		for (int i = 0; i < colorTables.size(); i++) {
			ColorTable colorTable = colorTables.get(i);

			System.out.println("colorTable.colorName======="
					+ colorTable.colorName);
			System.out.println("colorTable.locationIndex======="
					+ colorTable.locationIndex);
			System.out.println("colorTable.ID======="
					+ colorTable.ID);


			String json = gson.toJson(colorTable);

			System.out.println("colorTable把对象转为JSON格式的字符串///  " + json);

			if (i == 0) {
				colortablesString = "[" + json + (colorTables.size() == 1 ? "]" : "");
			}

			else if (i == colorTables.size() - 1) {
				colortablesString = colortablesString + "," + json + "]";
			}

			else {
				colortablesString = colortablesString + "," + json;
			}

			System.out
					.println("colorTable把对象转为JSON格式的字符串///  " + colortablesString);
		}

		for (int j = 0; j < sizeTables.size(); j++) {

			SizeTable sizeTable = sizeTables.get(j);

			System.out.println("sizeTable.sizeName======="
					+ sizeTable.sizeName);
			System.out.println("sizeTable.locationIndex======="
					+ sizeTable.locationIndex);
			System.out.println("sizeTable.ID======="
					+ sizeTable.ID);


			String json = gson.toJson(sizeTable);

			System.out.println("sizeTable把对象转为JSON格式的字符串///  " + json);

			if (j == 0) {
				sizetablesString = "[" + json + (sizeTables.size() == 1 ? "]" : "");
			}

			else if (j == sizeTables.size() - 1) {
				sizetablesString = sizetablesString + "," + json + "]";
			}

			else {
				sizetablesString = sizetablesString + "," + json;
			}

			System.out
					.println("sizeTable把对象转为JSON格式的字符串///  " + sizetablesString);

		}

		// With an empty colorTables or sizeTables, the matching part stays null and is
		// concatenated as the text "null".
		String dataString = colortablesString + "&" + sizetablesString;

		if (dataString != null) {
			HttpRequestUtil.erpAddOrderRemark2(remarkID, remarkKey, dataString,
					new HttpResponseHandler(mContext) {
						@Override
						public void Success() {
							ErpPattern2Activity.this.finish();
						}

						@Override
						public void Start() {
						}

						@Override
						public void Failure() {

						}
					});
		}

	}

	/**
	 * 设置好快捷尺码按钮的文字和点击事件
	 */
	private void rebuildDefaultSize() {
		// Only the first line of ly_defaultSize is filled with buttons, and only when it is empty,
		// so repeated calls relabel the buttons instead of adding more. The button count is the
		// screen width divided by 10dp.
		LinearLayout defaultSize = (LinearLayout) findViewById(R.id.ly_defaultSize);
		LinearLayout line1 = (LinearLayout) defaultSize.getChildAt(0);
		if (line1.getChildCount() == 0) {
			// 重新构建
			int count = (int) (CommonUtils.getScreenWidth(mContext) / CommonUtils
					.dpToPixel(10, mContext));
			for (int i = 0; i < count; i++) {
				Button b = new Button(mContext);
				b.setTextSize(17);
				b.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				b.setPadding(0, 0, 0, 0);
				if (i == 0) {
					b.setText("编辑");
				}
				line1.addView(b);
			}
		}
		// 为每个btn设置文字和点击事件
		for (int i = 0; i < defaultSize.getChildCount(); i++) {
			LinearLayout child = (LinearLayout) defaultSize.getChildAt(i);
			for (int j = 0; j < child.getChildCount(); j++) {
				Button t = (Button) child.getChildAt(j);
				// The first button of the first line opens ErpFastSizeActivity with request code
				// 1; onActivityResult handles what it returns.
				if (j == 0 && i == 0)// 第一个按钮
				{
					t.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent itt = new Intent(mContext,
									ErpFastSizeActivity.class);
							startActivityForResult(itt, 1);

						}
					});
				} else {// 尺码按钮
					int index = j + child.getChildCount() * i - 1;
					String sizeName = UserMsgSp.getStringDataByKey("defaultSizes"
							+ index, "");
					if (TextUtils.isEmpty(sizeName)
							&& index < ErpFastSizeActivity.defaultSizes.length) {
						sizeName = ErpFastSizeActivity.defaultSizes[index];
					}
					t.setText(sizeName);
					t.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Button t = (Button) v;
							onSelectAddSize(t.getText().toString());
						}
					});
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e(Tag, "onActivityResult  " + requestCode + " --" + resultCode);
		// Result code 1 from the quick-size editor relabels the buttons from preferences and adds
		// the returned size as a column.
		if (requestCode == 1 && resultCode == 1) {
			rebuildDefaultSize();
			onSelectAddSize(data.getStringExtra("size"));
		}
	}

	/**
	 * Ignores an empty name. A name already in sizeArrays, compared without case, becomes a new
	 * column at once. Otherwise erpAddsize creates it, and getData(0) reloads, finds lastAddSize
	 * in the new sizeArrays and adds the column.
	 */
	public void onSelectAddSize(String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		lastAddSize = result;
		Logger.e(Tag, "----lastAddSize = " + lastAddSize);
		addSizePosition = findAddSizePositionInArray(lastAddSize);
		if (addSizePosition > -1) {
			AddSizePositionInArray(addSizePosition);
			lastAddSize = null;
			addSizePosition = -1;
		} else {
			HttpRequestUtil.erpAddsize(result,
					new HttpResponseHandler(mContext) {
						@Override
						public void Success() {
							getData(0);
						}

						@Override
						public void Start() {
						}

						@Override
						public void Failure() {

						}
					});
		}
	}

	private JSONArray styleArrays;
	private JSONArray colorArrays;
	private JSONArray sizeArrays;

	private List<ErpFastSizeBean> erpFastSizeBeans = new ArrayList<>();

	/**
	 * Type 1 reloads only the style list and reselects the style just named in addErpModel. Any
	 * other type also rebuilds the color list and size bar and adds a pending lastAddSize column.
	 * lastAddSize is cleared after each response, even when parsing fails.
	 */
	private void getData(final int type) {
		HttpRequestUtil.getStyleSizeColor(null, null, isMore,
				new HttpResponseHandler(mContext) {
					@Override
					public void Success() {
						try {
							System.out.println("getStyleSizeColor"
									+ httpParse.returnData + "");
							JSONObject jsonObject = new JSONObject(
									httpParse.returnData);
							styleArrays = jsonObject.getJSONArray("styleList");

							// isDuanKou becomes true whenever BossMonth is present and non-empty.
							if (TextUtils.isEmpty(jsonObject
									.optString("BossMonth"))) {
								isDuanKou = false;
							} else {
								isDuanKou = true;
							}

							setSpinner();
							if (type != 1) {
								colorArrays = jsonObject
										.getJSONArray("colorList");
								sizeArrays = jsonObject.getJSONArray("sizeList");
								setColorBar();
								setSizeBar();
								addSizePosition = findAddSizePositionInArray(lastAddSize);
								if (addSizePosition > -1) {
									AddSizePositionInArray(addSizePosition);
									addSizePosition = -1;
								}
							} else {
								setSelectLastAdd();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						lastAddSize = null;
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
	 * 把表格里的数量整理成提交用的数据
	 */
	private JSONArray getSaveData() {
		// Mode 1 walks rows then columns and emits every cell of each row that has a record, even
		// empty cells. The other mode walks columns then rows and drops cells that are empty,
		// "null" or "0". Each emitted cell takes the next PackingNo, starting at startPackingNo
		// plus dayinzhashu: a start of 1, dayinzhashu 10 and three cells give 11, 12 and 13.
		JSONArray dataArray = new JSONArray();
		if (UserMsgSp.getPatternHeng() == 1) {
			int packingNo = startPackingNo;
			try {
				// If any recorded row has a remark, each row sends its own remark, which may be
				// empty; otherwise the remark is pihao plus the row index.
				boolean hasRemark = false;
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null
							&& !TextUtils.isEmpty(getRamarkText(i))) {
						hasRemark = true;
						break;
					}
				}
				for (int i = 0; i < colorTables.size(); i++) {
					for (int j = 0; j < sizeTables.size(); j++) {
						if (recordMap.get(colorTables.get(i).locationIndex) != null) {
							String quantity = recordMap.get(colorTables.get(i).locationIndex)
									.get(sizeTables.get(j).locationIndex);
							JSONObject jsonObject = new JSONObject();
							// 匹号补足3位
							String pihaoString = "" + (pihao + i);
							// pihao 85 gives "085" for row 0 and "087" for row 2. Values with
							// three or more digits are left as they are.
							if (pihaoString.length() == 1) {
								pihaoString = "00" + pihaoString;
							}
							if (pihaoString.length() == 2) {
								pihaoString = "0" + pihaoString;
							}
							jsonObject.put("PackingNo", packingNo + dayinzhashu);
							if (hasRemark) {
								jsonObject.put("remark", getRamarkText(i));
							} else {
								jsonObject.put("remark", pihaoString);
							}
							jsonObject.put("SizeID", sizeTables.get(j).ID);
							jsonObject.put("ColorID", colorTables.get(i).ID);
							jsonObject.put("Quantity", quantity);
							dataArray.put(jsonObject);
							packingNo++;
						}
					}
				}
				return dataArray;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int packingNo = startPackingNo;
			try {
				for (int j = 0; j < sizeTables.size(); j++) {
					for (int i = 0; i < colorTables.size(); i++) {
						if (recordMap.get(colorTables.get(i).locationIndex) != null) {
							String quantity = recordMap.get(colorTables.get(i).locationIndex)
									.get(sizeTables.get(j).locationIndex);
							// The quantity is sent as typed text; only empty, "null" and "0" are
							// filtered out.
							if (!TextUtils.isEmpty(quantity) && !"null".equals(quantity)
									&& !"0".equals(quantity)) {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("PackingNo", packingNo + dayinzhashu);
								jsonObject.put("remark", getRamarkText(i));
								jsonObject.put("SizeID", sizeTables.get(j).ID);
								jsonObject.put("ColorID", colorTables.get(i).ID);
								jsonObject.put("Quantity", quantity);
								dataArray.put(jsonObject);
								packingNo++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dataArray;
	}

	private TextView tv_all_num;

	/**
	 * Serves both the header row and lv_table. x, y, downTimeMill and msg are activity fields, so
	 * one gesture's state carries across its DOWN, MOVE and UP events even through a new listener
	 * instance.
	 */
	private class ListViewAndHeadViewTouchLinstener implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// 当在列头 和 listView控件上touch时，将这个touch的事件分发给 ScrollView
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downTimeMill = System.currentTimeMillis();
				msg = 0;
				x = event.getRawX();
				y = event.getRawY();
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);

				// Header cells are hit-tested in screen coordinates. A hit opens
				// ErpChoiceBeishu2Dialog for that column and consumes the touch, so the header
				// doesn't scroll.
				for (int i = horizontalScrollView_containter_head
						.getChildCount() - 1; i >= 0; i--) {
					if (isInViewZone(horizontalScrollView_containter_head
							.getChildAt(i), (int) x, (int) y)) {
						Log.e(Tag, Tag + " touch head i=" + i);
						mCurrentTouchedColorIndex = -1;
						mCurrentTouchedSizeIndex = -1;
						ErpChoiceBeishu2Dialog erpChoiceBeishuDialog = new ErpChoiceBeishu2Dialog(
								mContext, i, sizeTables.size(),
								sizeTables.get(i).getSizeName(), sizeTables,
								new ErpChoiceBeishu2Dialog.IListener() {
									@Override
									public void onResult(int position2,
											int position, float beishu) {
										// Multiplies each row's value in column position by beishu
										// and writes the result into column position2 only when
										// the product is whole. 12 × 1.5 gives "18", while 7 × 1.5
										// = 10.5 is skipped. Empty or non-integer cells fail
										// parseInt and are skipped by the catch. The watcher flag
										// is off meanwhile, so setText on visible cells is not
										// treated as typing.
										enableTextChangeWatch = false;
										for (int j = 0; j < colorTables.size(); j++) {
											HashMap<String, String> childMap;
											if (recordMap
													.containsKey(colorTables
															.get(j).locationIndex)) {
												childMap = recordMap
														.get(colorTables
																.get(j).locationIndex);
											} else {
												childMap = new HashMap<>();
											}
											if (childMap
													.containsKey(sizeTables
															.get(position).locationIndex)) {
												String text = childMap
														.get(sizeTables
																.get(position).locationIndex);
												try {
													float text2 = Integer
															.parseInt(text)
															* beishu;

													if (text2 == (int) text2) {
														childMap.put(
																sizeTables
																		.get(position2).locationIndex,
																(int) text2
																		+ "");
														recordMap.put(
																colorTables
																		.get(j).locationIndex,
																childMap);
														// Only rows on screen have a child view, and
														// getChildAt is offset by the first visible
														// position. Rows off screen pick up the value from
														// recordMap in getView.
														if (j <= lv_table
																.getLastVisiblePosition()
																&& j >= lv_table
																.getFirstVisiblePosition()) {
															View tableChild = lv_table
																	.getChildAt(j
																			- lv_table
																			.getFirstVisiblePosition());
															if (tableChild != null) {
																LinearLayout ly = (LinearLayout) tableChild
																		.findViewById(R.id.horizontalScrollView_containter);
																((EditText) ly
																		.getChildAt(position2))
																		.setText(""
																				+ (int) text2);
															}
														}
													}
												} catch (Exception e) {

												}
											}
										}
										enableTextChangeWatch = true;
										// calAllNum returns -1 when a cell doesn't parse, and the
										// total label is then left unchanged.
										if (calAllNum() > -1) {
											tv_all_num
													.setText(calAllNum() + "");
										}
									}

									@Override
									public void onDelect(int position) {
										// Removing a column rebuilds the table, but that column's
										// values stay in recordMap under its locationIndex.
										sizeTables.remove(position);
										reBuildTable(true, false);
										tv_title.setTextColor(getResources()
												.getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size()
												+ "码\n" + colorTables.size() + "色");
									}

									@Override
									public void onDelectALL() {
										sizeTables.clear();
										reBuildTable(true, false);
										tv_title.setTextColor(getResources()
												.getColor(R.color.color_blue));
										tv_title.setText("共0" + "码\n"
												+ colorTables.size() + "色");
									}

									@Override
									public void onAdd(int positoin, int count) {
										// The same st instance is inserted count times at
										// positoin, so the copies share one locationIndex and
										// therefore the same cells in recordMap.
										SizeTable st = new SizeTable();
										st.ID = sizeTables.get(positoin).ID;
										st.locationIndex = sizeTables.get(positoin).locationIndex;
										st.sizeName = sizeTables.get(positoin).sizeName;
										for (int i = 0; i < count; i++) {
											sizeTables.add(positoin, st);
										}
										reBuildTable(true, false);
										tv_title.setTextColor(getResources()
												.getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size()
												+ "码\n" + colorTables.size() + "色");
									}
								});
						erpChoiceBeishuDialog.show();
						return true;
					}
				}
				// Touches outside a header cell go to the header scroll view, whose scroll
				// listeners move every row.
				horizontalScrollVie_head.onTouchEvent(event);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == 0");
				Log.e(Tag, Tag
						+ " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = "
						+ Math.abs(x - event.getRawX()));
				Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = "
						+ Math.abs(y - event.getRawY()));
				// A move at least as far sideways as it is vertical is passed to the header scroll
				// view and consumed. A mostly vertical move is left to the list.
				if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
					msg = 1;
				} else {
					msg = 0;
				}
				if (msg == 1) {
					Log.e(Tag, Tag
							+ " touch MotionEvent.ACTION_MOVE msg == 1");
					horizontalScrollVie_head.onTouchEvent(event);
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");
				// A tap on lv_table, shorter than 1000 ms and moving under 50 px on each axis, is
				// turned into a cell pick.
				if (view == lv_table) {
					Log.e(Tag, Tag + " touch view == lv_table");
					long upTimeMill = System.currentTimeMillis();
					if (upTimeMill - downTimeMill < 1000) {
						Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");
						if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
							Log.e(Tag, Tag + " touch dif < 50");
							int firstVisPosition = lv_table.getFirstVisiblePosition();
							int lastVisPosition = lv_table.getLastVisiblePosition();
							Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisPosition);
							Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisPosition);
							if (lastVisPosition >= 0) {
								Log.e(Tag, Tag + " touch lastVisPosition >= 0");
								for (int j = 0; j <= lastVisPosition
										- firstVisPosition; j++) {
									Log.e(Tag,
											Tag
													+ " lv_table vis postion touch = "
													+ j);
									View v = lv_table.getChildAt(j);
									if (v != null) {
										if (isInViewZone(v, (int) x, (int) y)) {
											LinearLayout horScrollView = (LinearLayout) v
													.findViewById(R.id.horizontalScrollView_containter);
											if (horScrollView != null) {
												for (int k = 0; k < horScrollView
														.getChildCount(); k++) {
													if (isInViewZone(
															horScrollView.getChildAt(k),
															(int) x, (int) y)) {
														Log.e(Tag,
																Tag
																		+ " touch find target--"
																		+ j
																		+ ":" + k);
														// The touched cell becomes the current cell, and any
														// remark focus is dropped. A stored value for the
														// cell is cleared to "", so typing starts fresh.
														// notifyDataSetChanged then lets getView focus that
														// EditText and open the keyboard.
														mCurrentTouchedColorIndex = firstVisPosition
																+ j;
														mCurrentTouchedSizeIndex = k;
														beizhuY = -1;
														HashMap<String, String> recordColor;
														if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex)) {
															recordColor = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
															if (recordColor.containsKey(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex)) {
																recordColor.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, "");
																recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, recordColor);
																if (calAllNum() > -1) {
																	tv_all_num.setText(calAllNum() + "");
																}
															}
														}
														patternTableAdapter.notifyDataSetChanged();
														return true;
													}
												}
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
			}
			// Returning false lets the view handle the event in its usual way.
			return false;
		}
	}

	private long downTimeMill;
	private int msg = 0;    //横着动还是竖着
	private float x=0,y=0;  //按下的时候位置
	/**
	 * Registered on the header scroll view once per inflated row, so every header scroll moves
	 * that row's scroll view to the same offset.
	 */
	private class OnScrollChangedListenerImp implements
			MyHScrollView.OnScrollChangedListener {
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
	 * Lists colorContents with colorSelectPosition highlighted. A tap appends a table row of that
	 * color, and a long press deletes the color on the server.
	 */
	public class PatternColorAdapter extends BaseAdapter {

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		class ViewHolder {
			TextView tv_title;
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup arg2) {
			ViewHolder holder;
			if (itemView == null) {
				itemView = LayoutInflater.from(mContext).inflate(
						R.layout.item_erp_pattern_color, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) itemView
						.findViewById(R.id.tv_title);

				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}
			holder.tv_title.setText(colorContents.get(position));
			if (colorSelectPosition == position) {
				holder.tv_title.setBackgroundColor(getResources().getColor(
						R.color.color_divider));
			} else {
				holder.tv_title.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					colorSelectPosition = position;
					colorContents2.clear();
					colorIDs2.clear();
					// A color at position 10 or later is moved to the top of both colorContents
					// and colorIDs, the others keeping their order, and the selection becomes 0.
					// Both lists are reordered together because dealWithColorPosition reads them
					// by the same index.
					if (position < 10) {
						colorIDs2.addAll(colorIDs);
						colorContents2.addAll(colorContents);
					} else {
						colorContents2.add(colorContents.get(colorSelectPosition));
						for (int i = 0; i < colorContents.size(); i++) {
							if (i != colorSelectPosition) {
								colorContents2.add(colorContents.get(i));
							}
						}
						colorIDs2.add(colorIDs.get(colorSelectPosition));
						for (int i = 0; i < colorIDs.size(); i++) {
							if (i != colorSelectPosition) {
								colorIDs2.add(colorIDs.get(i));
							}
						}
						colorSelectPosition = 0;
					}
					colorIDs.clear();
					colorIDs.addAll(colorIDs2);

					colorContents.clear();
					colorContents.addAll(colorContents2);
					PatternColorAdapter.this.notifyDataSetChanged();
					dealWithColorPosition(1);
				}
			});

			itemView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					// After confirmation, erpDelcolor removes the color. On success the entry with
					// the same ID is dropped from colorArrays and setColorBar rebuilds the list;
					// rows already in the table keep their ColorTable.
					DialogWithYesOrNoUtils.getInstance().showDialog(
							mContext,
							"是否删除" + colorContents.get(position) + "颜色",
							new DialogWithYesOrNoUtils.DialogCallBack() {
								@Override
								public void onCommit() {
									final String colorId = colorIDs
											.get(position);
									HttpRequestUtil.erpDelcolor(colorId, isMore,
											new HttpResponseHandler(mContext) {
												@Override
												public void Success() {
													SingleToask.showMsg("删除颜色成功",
															mContext);
													for (int i = 0; i < colorArrays
															.length(); i++) {
														try {
															JSONObject jsonObject = colorArrays
																	.getJSONObject(i);
															if (colorId
																	.equals(jsonObject
																			.optString("ID"))) {
																colorArrays = CommonUtils
																		.remove(i,
																				colorArrays);
															}
														} catch (JSONException e) {
															e.printStackTrace();
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
													setColorBar();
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
								public void onCancle() {
								}
							});
					return true;
				}
			});
			return itemView;
		}

		@Override
		public int getCount() {
			return colorContents.size();
		}

	}

	/**
	 * Gives one list row per ColorTable: a numbered title, a remark EditText and one quantity
	 * EditText per SizeTable. It is also the touch and focus listener of the remark fields.
	 */
	public class PatternTableAdapter extends BaseAdapter implements
			OnTouchListener, OnFocusChangeListener {

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getCount() {
			return colorTables.size();
		}

		@Override
		public View getView(final int position, View itemView, ViewGroup itemGroup) {
			ViewHolder holder;
			// Quantity cells are created only when a row is inflated, sized by sizeTables at that
			// moment. reBuildTable sets a fresh adapter whenever columns change, and
			// ListView.setAdapter discards recycled rows, so rows with an old column count aren't
			// reused.
			if (itemView == null) {
				itemView = LayoutInflater.from(mContext).inflate(
						R.layout.item_erp_pattern_table, null);
				holder = new ViewHolder();

				holder.horizontalScrollView = (MyHScrollView) itemView
						.findViewById(R.id.horizontalScrollView);
				holder.horizontalScrollView_containter = (LinearLayout) itemView
						.findViewById(R.id.horizontalScrollView_containter);
				holder.tv_title = (TextView) itemView
						.findViewById(R.id.tv_title);
				holder.edt_beizhu = (EditText) itemView
						.findViewById(R.id.edt_beizhu);

				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.horizontalScrollView));

				// One TextChangeWatch per row is shared by all its cells. It writes to the cell
				// named by the current-cell indices, not to the view that fired.
				holder.mTextWatcher = new TextChangeWatch();
				for (int j = 0; j < sizeTables.size(); j++) {
					EditText edittext = new EditText(mContext);
					edittext.setLayoutParams(new LinearLayout.LayoutParams(
							textWidth, (int) CommonUtils.dpToPixel(40, mContext)));
					edittext.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_DECIMAL);
					edittext.setRawInputType(InputType.TYPE_CLASS_NUMBER);
					edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
					((LinearLayout.LayoutParams) edittext.getLayoutParams()).gravity = Gravity.CENTER;
					edittext.addTextChangedListener(holder.mTextWatcher);
					if (j == 0) {
						edittext.setHint("数量");
					}

					holder.horizontalScrollView_containter.addView(edittext);
				}
				itemView.setTag(holder);
			} else {
				holder = (ViewHolder) itemView.getTag();
			}

			// Every getView turns the watcher off for 300 ms, so the setText calls below that
			// refill the cells aren't taken as edits.
			startWatch();
			// The title is the 1-based row number in red followed by the color name; for the third
			// row the red part is "3".
			String colorString = (position + 1)
					+ colorTables.get(position).getColorName();
			SpannableString spannableString =
					new SpannableString(colorString);

			String pihaoColor = "#FF0000";
			int color = Color.parseColor(pihaoColor);
			spannableString.setSpan(new ForegroundColorSpan(color), 0, ("" + (position + 1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_title.setText(spannableString);

			holder.edt_beizhu.setVisibility(View.VISIBLE);
			holder.edt_beizhu.setOnTouchListener(this);
			holder.edt_beizhu.setOnFocusChangeListener(this);
			holder.edt_beizhu.setTag(position);
			holder.edt_beizhu.clearFocus();
			// beizhuY names the row whose remark was last touched. That row's remark field takes
			// focus, and the current quantity cell is cleared.
			if (beizhuY != -1 && position == beizhuY) {
				mCurrentTouchedColorIndex = -1;
				mCurrentTouchedSizeIndex = -1;
				holder.edt_beizhu.requestFocus();
			}
			// textWatchers for remarks are attached only while a remark field has focus (see
			// onFocusChange), so refilling the text of unfocused fields writes nothing back.
			holder.edt_beizhu.setText(getRamarkText(position));

			holder.horizontalScrollView_containter.setFocusable(true);
			holder.horizontalScrollView_containter
					.setFocusableInTouchMode(true);
			for (int j = 0; j < sizeTables.size(); j++) {
				EditText editText = (EditText) holder.horizontalScrollView_containter
						.getChildAt(j);
				editText.setText(getRecordText(position, j));
				editText.clearFocus();
				// Only the current cell gets focus and a cursor at the end of its text. After 300
				// ms, if it still has focus, the soft keyboard is shown for it.
				if (position == mCurrentTouchedColorIndex
						&& j == mCurrentTouchedSizeIndex) {
					beizhuY = -1;
					editText.setFocusable(true);
					editText.setFocusableInTouchMode(true);
					editText.requestFocus();
					editText.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setSelection(getRecordText(
							mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex)
							.length());
					editText.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (editText.hasFocus()) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(editText, 0);
							}
						}
					}, 300);
				}
			}

			holder.tv_title.setTextColor(getResources()
					.getColor(R.color.black));
			// Opens ErpCopyPattern2Dialog with this row's cells. The amountList it returns holds
			// two numbers per size column k, at slots k*2 and k*2+1.
			holder.tv_title.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new ErpCopyPattern2Dialog(mContext,
							sizeTables, calAllNum(),
							recordMap.get(colorTables
									.get(position).locationIndex),
							new ErpCopyPattern2Dialog.IListener() {
						@Override
						public void onResult(List<Integer> amountList) {
							mCurrentTouchedColorIndex = -1;
							mCurrentTouchedSizeIndex = -1;
							int start = colorTables.size();
							int colorCount = 0;
							// colorCount becomes the highest suffix among rows whose locationIndex
							// has the same name part as this row, so new rows continue that
							// numbering.
							for (int j = 0; j < colorTables.size(); j++) {
								if (colorTables.get(j)
										.getLocationIndex().split(":")[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])) {
									int count = Integer.parseInt(colorTables.get(j)
											.getLocationIndex().split(":")[1]);
									if (count > colorCount) {
										colorCount = count;
									}
								}
							}
							// max is the largest value in the even slots, and that many copies of
							// the row are appended.
							int max = 0;
							for (int j = 0; j < amountList.size(); j = j + 2) {
								if (amountList.get(j) > max){
									max = amountList.get(j);
								}
							}
							if (max >0){
								for (int k = 0; k < max; k++) {
									ColorTable ct = new ColorTable();
									ct.setColorName(colorTables.get(position).getColorName());
									ct.setLocationIndex(colorTables.get(position).getColorName() + ":" + ++colorCount);
									ct.ID = colorTables.get(position).ID;
									colorTables.add(ct);
								}
							}
							// Copy n, counted from 0, starts as a clone of the source row and
							// zeroes every size whose even-slot value is n or less. With two sizes
							// and amountList [2,0,1,0], copy 0 keeps both sizes, and copy 1 keeps
							// the first and zeroes the second.
							for (int j = start; j < colorTables.size(); j++) {
								HashMap<String, String> grid;
								if (recordMap.containsKey(colorTables.get(position).locationIndex)) {
									grid = (HashMap<String, String>) recordMap.get(colorTables.get(position).locationIndex).clone();
								} else {
									grid = new HashMap<>();
								}
								for (int k = 0; k < sizeTables.size(); k++) {
									if (amountList.get(k*2) <= j - start) {
										grid.put(sizeTables.get(k).locationIndex, "0");
									}
								}
								recordMap.put(colorTables.get(j).locationIndex, grid);
							}
							// If any odd slot is positive, one more row is added whose cells are
							// exactly the odd-slot values; [2,5,1,0] gives a row of 5 and 0.
							boolean isAdd = false;
							for (int k = 1; k < amountList.size(); k = k +2) {
								if (amountList.get(k) > 0){
									isAdd = true;
									break;
								}
							}
							if (isAdd){
								ColorTable ct = new ColorTable();
								ct.setColorName(colorTables.get(position).getColorName());
								ct.setLocationIndex(colorTables.get(position).getColorName() + ":" + ++colorCount);
								ct.ID = colorTables.get(position).ID;
								colorTables.add(ct);
								HashMap<String, String> grid = new HashMap<>();
								for (int m = 0; m < sizeTables.size(); m++) {
									grid.put(sizeTables.get(m).locationIndex, "" + amountList.get(m*2+1));
								}
								recordMap.put(colorTables.get(colorTables.size()-1).locationIndex, grid);
							}
							// Rebuilds the table and scrolls to the last row.
							reBuildTable(false, true);
						}
					}).show();
				}
			});
			return itemView;
		}

		class ViewHolder {
			MyHScrollView horizontalScrollView;
			LinearLayout horizontalScrollView_containter;
			TextView tv_title;
			EditText edt_beizhu;
			TextChangeWatch mTextWatcher;
		}
		/**
		 * A finger lifted on a remark field stores that row in beizhuY, read from the view's tag,
		 * and clears the current quantity cell indices.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				String position = ((EditText) v).getTag()
						.toString();
				beizhuY = Integer.parseInt(position);
				mCurrentTouchedColorIndex = -1;
				mCurrentTouchedSizeIndex = -1;

				break;

			}
			return false;
		}

		/**
		 * The remark watcher follows focus, so only the focused remark field writes to recordMap.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (hasFocus) {
				editText.addTextChangedListener(textChangeWatchBeizhu);
			} else {
				editText.removeTextChangedListener(textChangeWatchBeizhu);
			}
		}

	}

	/**
	 * lastAddSize holds a size name that is waiting for its column after a server add.
	 * addSizePosition is its index in sizeArrays, or -1 when there is none.
	 */
	private int addSizePosition = -1;
	private String lastAddSize;

	/**
	 * Returns the first sizeArrays index whose Name equals name when case is ignored, or -1 for an
	 * empty name, sizes not yet loaded, or no match.
	 */
	private int findAddSizePositionInArray(String name) {
		if (TextUtils.isEmpty(name) || sizeArrays == null) {
			return -1;
		}
		for (int k = 0; k < sizeArrays.length(); k++) {
			try {
				JSONObject jsonObject = sizeArrays.getJSONObject(k);
				final String currentName = jsonObject.optString("Name");
				String currentID = jsonObject.optString("ID");

				Logger.e(Tag, "findAddSizePositionInArray  " + name.toLowerCase()
						+ "   " + currentName.toLowerCase());
				if (!TextUtils.isEmpty(name)) {
					if (name.toLowerCase().equals(currentName.toLowerCase())) {
						return k;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Appends a column for sizeArrays[addSizePosition], with a locationIndex suffix one above the
	 * highest existing one for that name. With "S:0" and "S:2" present the new column is "S:3";
	 * with none it is "S:0".
	 */
	private void AddSizePositionInArray(int addSizePosition) {
		try {
			JSONObject addJObj = sizeArrays.getJSONObject(addSizePosition);
			String addName = addJObj.optString("Name");
			String addId = addJObj.optString("ID");
			int havaInt = -1;
			for (int j = 0; j < sizeTables.size(); j++) {
				String aa = sizeTables.get(j).getLocationIndex();
				String[] split = aa.split(":");
				if (split[0].equals(addName)) {
					int pp = Integer.parseInt(split[1]);
					if (pp > havaInt) {
						havaInt = pp;
					}
				}
			}

			SizeTable sizeTable = new SizeTable();
			sizeTable.setSizeName(addName);
			sizeTable.setLocationIndex(addName + ":" + (havaInt + 1));
			sizeTable.ID = addId;
			sizeTables.add(sizeTable);
			reBuildTable(true, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private List<String> sizeContents;
	private List<String> sizeIDs;

	/**
	 * Labels for the size filter, indexed by the stored size type; a stored value of 2 or more
	 * falls back to 0.
	 */
	private String[] sizeType = { "数字", "数字"};

	List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
	List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();

	private AddErp2Model addErpModel;

	/**
	 * Rebuilds spinnerContents and spinnerALL from styleArrays and rewires the style picker. A
	 * previous tag between 1 and the last index is kept. Otherwise, with more than one style,
	 * index 1 is chosen; with exactly one style, item 0 is shown and the tag is left as it was.
	 */
	private void setSpinner() {
		int tag = -1;
		if (sp_girard.getTag() != null) {
			tag = Integer.parseInt(sp_girard.getTag() + "");
		}
		spinnerContents.clear();
		for (int i = 0; i < styleArrays.length(); i++) {
			try {
				ErpPatternSpinnerBean erpPatternSpinnerBean = new ErpPatternSpinnerBean();
				JSONObject jsonObject = styleArrays.getJSONObject(i);
				erpPatternSpinnerBean.setCategoryName(jsonObject.optString("CategoryName"));
				erpPatternSpinnerBean.setRemark(jsonObject.optString("remark"));
				erpPatternSpinnerBean.setPicadress(jsonObject.optString("picadress"));
				erpPatternSpinnerBean.setPicadress2(jsonObject.optString("picadress2"));
				erpPatternSpinnerBean.setPicadress3(jsonObject.optString("picadress3"));
				erpPatternSpinnerBean.setPicadress4(jsonObject.optString("picadress4"));
				spinnerContents.add(erpPatternSpinnerBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		spinnerALL.clear();
		spinnerALL.addAll(spinnerContents);

		sp_girard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one picker dialog is kept: an open one is dismissed, and the list is
				// restored from spinnerALL before a new one is shown.
				if (erpStyleListDialog != null) {
					erpStyleListDialog.dismiss();
					erpStyleListDialog = null;
				}

				spinnerContents.clear();
				spinnerContents.addAll(spinnerALL);

				erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents,
						new ErpStyleList2Dialog.IListener() {

							@Override
							public void onLongClickListener(final String styleCategoryGcId,
															final String oldStyleCategoryName, final String oldRemark) {
								// Mode 1 of AddErp2Model edits an existing style. Result type 1
								// renames it through modifystylecategoryno when text was entered,
								// and type 2 deletes it through delstylecategorygcid. Both reload
								// the style list with getData(1).
								addErpModel = new AddErp2Model(mContext, 1,
										oldStyleCategoryName, oldRemark, new AddErp2Model.IListener() {

									@Override
									public void onResult(int type, final String colorTypeSelect, String text) {
										if (type == 1) {
											if (!TextUtils.isEmpty(addErpModel
													.getText())) {
												try {
													HttpRequestUtil.modifystylecategoryno(
															styleCategoryGcId,
															text,
															addErpModel.getText(),
															colorTypeSelect,
															new HttpResponseHandler(
																	mContext) {

																@Override
																public void Success() {
																	ErpMainActivity.shouldReflash = true;
																	getData(1);
																}

																@Override
																public void Start() {

																}

																@Override
																public void Failure() {

																}
															});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										} else if (type == 2) {
											try {
												HttpRequestUtil.delstylecategorygcid(
														styleCategoryGcId,
														new HttpResponseHandler(mContext) {

															@Override
															public void Success() {
																ErpMainActivity.shouldReflash = true;
																getData(1);
															}

															@Override
															public void Start() {

															}

															@Override
															public void Failure() {

															}
														});
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

									}
								});
								addErpModel.show();
							}

							@Override
							public void onCLickListener(final int position, String content,
														boolean isSelectColor) {
								// Restores colorTables from the JSON stored by the last successful
								// save. For each restored row whose ID is in colorIDs, it selects
								// that color and rebuilds the table.
								if (isSelectColor) {
									String upListGson =UserMsgSp.getUPCOLOR();

									colorTables = GsonUtil.jsonToList(upListGson, ColorTable.class);
									for (int j = 0; j < colorTables.size(); j++) {
										for (int i = 0; i < colorIDs.size(); i++) {
											if (colorTables.get(j).ID.equals(colorIDs.get(i))) {
												colorSelectPosition = i;
												reBuildTable(false, true);
											}
										}
									}
								}
								// Any position other than -999 applies the picked style to
								// sp_girard and returns; -999 goes on to create a style from the
								// entered content.
								if (position != -999) {
									int positionIn = -1;
									for (int i = 0; i < spinnerContents.size(); i++) {
										if (spinnerContents.get(i)
												.getCategoryName().equals(content)) {
											positionIn = i;
											break;
										}
									}
									if (positionIn != -1) {
										sp_girard.setTag(positionIn);
										styleSelectPosition = positionIn;
										sp_girard.setText(spinnerContents
												.get(positionIn).getCategoryName());
									}
									return;
								}
								sp_girard.setTag(styleSelectPosition);
								// Mode 0 of AddErp2Model adds a style through addStyle. getData(1)
								// then reselects it by name in setSelectLastAdd.
								addErpModel = new AddErp2Model(mContext, 0, content, "", new AddErp2Model.IListener() {

									@Override
									public void onResult(int type, String colorTypeSelect, String text) {
										if (type == 1) {
											if (!TextUtils
													.isEmpty(addErpModel.getText())) {
												HttpRequestUtil
														.addStyle(addErpModel.getText(),
																text,
																colorTypeSelect,
																new HttpResponseHandler(
																		mContext) {
																	@Override
																	public void Success() {
																		getData(1);
																	}

																	@Override
																	public void Start() {
																	}

																	@Override
																	public void Failure() {

																	}
																});
											}
										}
									}
								});
								addErpModel.show();
							}


						});
				erpStyleListDialog.show();
			}
		});
		sp_girard.setText(spinnerContents.get(0).getCategoryName());
		if (spinnerContents.size() > 1) {
			int pp = -1;
			if (tag > 0 && tag < spinnerContents.size()) {
				pp = tag;

			} else {
				pp = 1;
			}
			styleSelectPosition = pp;
			sp_girard.setTag(pp);
			sp_girard.setText(spinnerContents
					.get(styleSelectPosition).getCategoryName());
		}
	}

	private int styleSelectPosition = -1;

	/**
	 * Selects the style whose CategoryName equals the text last entered in addErpModel; if several
	 * match, the last one wins.
	 */
	private void setSelectLastAdd() {
		for (int k = 0; k < spinnerContents.size(); k++) {
			if (addErpModel != null
					&& !TextUtils.isEmpty(addErpModel.getText())
					&& spinnerContents.get(k).getCategoryName()
							.equals(addErpModel.getText())) {
				Log.e(Tag, Tag + " setSelectLastAddx=" + k);
				sp_girard.setTag(k);
				styleSelectPosition = k;

				sp_girard.setText(spinnerContents
						.get(styleSelectPosition).getCategoryName());
			}
		}
	}

	/**
	 * Parallel lists of color names and IDs built from colorArrays; colorSelectPosition indexes
	 * both, -1 meaning none.
	 */
	private List<String> colorContents;
	private List<String> colorIDs;
	/**
	 * Scratch lists used to reorder colorContents and colorIDs when a color is tapped.
	 */
	private List<String> colorContents2= new ArrayList<>();
	private List<String> colorIDs2= new ArrayList <>();
	private PatternColorAdapter patternColorAdapter;
	private PatternTableAdapter patternTableAdapter;
	private int colorSelectPosition = -1;

	/**
	 * Rebuilds the color lists from colorArrays, drops a selection past the end of the list and
	 * reapplies a pending added color. It then wires the add and delete buttons.
	 */
	private void setColorBar() {
		colorContents = new ArrayList<>();
		colorIDs = new ArrayList<>();
		for (int i = 0; i < colorArrays.length(); i++) {
			try {
				JSONObject jsonObject = colorArrays.getJSONObject(i);
				colorContents.add(jsonObject.optString("Name"));
				String color_gc_id = jsonObject.optString("ID");
				colorIDs.add(color_gc_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (colorSelectPosition >= colorContents.size()) {
			colorSelectPosition = -1;
		}
		patternColorAdapter = new PatternColorAdapter();

		dealLastAddColor();
		lv_color.setAdapter(patternColorAdapter);
		btn_color_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditDialog editDialog = new EditDialog(mContext, "增加颜色",
						"颜色名", new EditDialog.IListener() {

							@Override
							public void onResult(final String result) {
								// A name that is already listed is just selected, which appends a
								// row. Otherwise erpAddcolor creates it and getData(0) reloads;
								// setColorBar then finds it through colorAddLast in
								// dealLastAddColor and appends the row.
								colorAddLast = result;
								if (dealLastAddColor()) {
									return;
								}
								colorAddLast = result;
								HttpRequestUtil.erpAddcolor(result, isMore,
										new HttpResponseHandler(mContext) {

											@Override
											public void Success() {
												getData(0);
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
				editDialog.show();
			}
		});
		btn_color_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the last table row, whatever its color, but only once some color has
				// been selected.
				dealWithColorPosition(2);// 删掉最后一个
			}
		});
	}

	private String colorAddLast = null;

	/**
	 * If colorAddLast names a listed color, this selects it, appends a row and returns true,
	 * leaving colorAddLast set. Otherwise it clears colorAddLast and returns false.
	 */
	public boolean dealLastAddColor() {
		if (colorAddLast != null) {
			for (int i = 0; i < colorContents.size(); i++) {
				if (colorAddLast.equals(colorContents.get(i))) {
					colorSelectPosition = i;
					patternColorAdapter.notifyDataSetChanged();
					dealWithColorPosition(1);
					return true;
				}
			}
		}
		colorAddLast = null;
		return false;
	}

	/**
	 * addOrremove
	 * 
	 * @param type
	 */
	private void dealWithColorPosition(int type) {
		// Does nothing while no color is selected. Type 1 appends a row for the selected color,
		// with a suffix one above that color's highest: "Red:2" after "Red:0" and "Red:1", or ":0"
		// when there is none. Any other type removes the last row, whatever its color. The title
		// count is updated afterwards.
		if (colorSelectPosition < 0) {
			return;
		}
		int positionIn = -1;
		for (int j = 0; j < colorTables.size(); j++) {
			String aa = colorTables.get(j).getLocationIndex();
			String[] split = aa.split(":");
			if (split[0].equals(colorContents.get(colorSelectPosition))) {
				int pp = Integer.parseInt(split[1]);
				if (pp > positionIn) {
					positionIn = pp;
				}
			}
		}
		int remove = colorTables.size() == 0 ? -1 : colorTables.size() - 1;
		if (type == 1) {
			ColorTable colorTable = new ColorTable();
			colorTable.setColorName(colorContents.get(colorSelectPosition));

			colorTable.setLocationIndex(colorContents.get(colorSelectPosition)+":"+ (positionIn + 1) );
			colorTable.ID = colorIDs.get(colorSelectPosition);
			colorTables.add(colorTable);

			reBuildTable(false, true);
		} else {
			if (remove > -1) {
				recordMap.remove(colorTables.remove(remove).locationIndex);
				reBuildTable(false, false);
			}
		}
		tv_title.setTextColor(getResources().getColor(R.color.color_blue));
		tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");

	}

	/**
	 * Table rows in display order. Each row's locationIndex is the key of its cells in recordMap.
	 */
	private List<ColorTable> colorTables = new ArrayList<>();


	/**
	 * Converted to JSON with Gson for setUPCOLOR and commitRemark. locationIndex has the form
	 * "name:n" and keys the row's cell map.
	 */
	public class ColorTable implements Serializable {
		String colorName;
		String ID;
		String locationIndex;

		public String getColorName() {
			return colorName;
		}

		public void setColorName(String colorName) {
			this.colorName = colorName;
		}

		public String getLocationIndex() {
			return locationIndex;
		}

		public void setLocationIndex(String locationIndex) {
			this.locationIndex = locationIndex;
		}
	}

	/**
	 * A table column: size name, server ID and a "name:n" locationIndex that keys the column's
	 * cell inside each row's map.
	 */
	public class SizeTable {
		String sizeName;
		String ID;
		public String locationIndex;

		public String getSizeName() {
			return sizeName;
		}

		public void setSizeName(String sizeName) {
			this.sizeName = sizeName;
		}

		public String getLocationIndex() {
			return locationIndex;
		}

		public void setLocationIndex(String locationIndex) {
			this.locationIndex = locationIndex;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

	}

	private List<SizeTable> sizeTables = new ArrayList<>();
	/**
	 * Index into sizeContents of the highlighted size button, or -1 for none.
	 */
	private int sizeSelectPosition = -1;
	private boolean fastSizesAdded = false;

	/**
	 * Filters sizeArrays by the stored size type. Type 1 keeps names made only of digits, and type
	 * 0 keeps the rest. In both, entries whose numeric ID is above 135 are skipped, while
	 * non-numeric IDs are kept. It then builds one button per size plus the filter checkbox and
	 * rewires the add and delete buttons.
	 */
	private void setSizeBar() {
		sizeContents = new ArrayList<>();
		sizeIDs = new ArrayList<>();
		final int type;
		if (UserMsgSp.getSizeType() >= sizeType.length) {
			type = 0;
		} else {
			type = UserMsgSp.getSizeType();
		}
		for (int i = 0; i < sizeArrays.length(); i++) {
			try {
				JSONObject jsonObject = sizeArrays.getJSONObject(i);
				String Name = jsonObject.optString("Name");
				String ID = jsonObject.optString("ID");
				if (type == 1) {
					if (Name.matches("[0-9]+")) {
						try {
							int sizeID = Integer.parseInt(ID);
							if (sizeID > 135) {
								continue;
							}
						} catch (Exception pp) {
						}
						sizeContents.add(Name);
						sizeIDs.add(ID);
					}
				} else if (type == 0) {
					if (!Name.matches("[0-9]+")) {   //非数字
						try {
							int sizeID = Integer.parseInt(ID);   //sizeId大于135的跳过
							if (sizeID > 135) {
								continue;
							}
						} catch (Exception pp) {
						}
						sizeContents.add(Name);
						sizeIDs.add(ID);
					}
				} else {
					try {
						int sizeID = Integer.parseInt(ID);  //所有码

						if (sizeID > 135) {
							continue;
						}
					} catch (Exception pp) {
					}
					sizeContents.add(Name);
					sizeIDs.add(ID);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ly_size.removeAllViews();
		horScroll_size.scrollTo(0, 0);
		// When the isSave extra is true or missing, the saved quick-size columns are appended to
		// sizeTables once and the table is rebuilt. sizeSelectPosition is set to the number of saved
		// columns.
		if (getIntent().getBooleanExtra("isSave", true) && !fastSizesAdded) {
			fastSizesAdded = true;
			sizeSelectPosition = erpFastSizeBeans.size();
			for (int i = 0; i < erpFastSizeBeans.size(); i++) {
				SizeTable sizeTable = new SizeTable();
				sizeTable.setSizeName(erpFastSizeBeans.get(i).getSize());
				sizeTable.setLocationIndex(erpFastSizeBeans.get(i).getIndex());
				sizeTable.ID = erpFastSizeBeans.get(i).getColorId();
				sizeTables.add(sizeTable);
			}
			reBuildTable(true, false);
			tv_title.setTextColor(getResources().getColor(R.color.color_blue));
			tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size()
					+ "色");
		}

		for (int i = 0; i < sizeContents.size(); i++) {
			TextView tv = new TextView(mContext);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					(int) CommonUtils.dpToPixel(40, mContext),
					(int) CommonUtils.dpToPixel(40, mContext)));
			tv.setText(sizeContents.get(i));
			((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity = Gravity.CENTER;
			tv.setGravity(Gravity.CENTER);
			tv.setTag(i);
			OnClickListener ll2 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unhighlights the previously chosen button, appends a column for the tapped
					// size and highlights the tapped button.
					int positoin = (Integer) v.getTag();
					if (sizeSelectPosition > -1 && ly_size.getChildAt(sizeSelectPosition) != null) {
						ly_size.getChildAt(sizeSelectPosition).setBackgroundColor(
								getResources().getColor(R.color.white));
					}
					sizeSelectPosition = positoin;
					dealWitSizePosition(1);
					v.setBackgroundColor(getResources().getColor(
							R.color.color_divider));
				}
			};
			tv.setBackgroundColor(getResources().getColor(R.color.white));
			tv.setOnClickListener(ll2);
			ly_size.addView(tv);
		}
		LinearLayout ly1 = new LinearLayout(mContext);
		ly1.setOrientation(LinearLayout.HORIZONTAL);
		ly1.setLayoutParams(new LinearLayout.LayoutParams(
				(int) CommonUtils.dpToPixel(40 * 2, mContext),
				(int) CommonUtils.dpToPixel(40, mContext)));
		CheckBox cb = new CheckBox(mContext);
		cb.setLayoutParams(new LinearLayout.LayoutParams(
				(int) CommonUtils.dpToPixel(40, mContext),
				(int) CommonUtils.dpToPixel(40, mContext)));
		// The checkbox shows the filter in use. Toggling it stores type 1 or 0, clears the
		// selection and rebuilds the bar.
		if (type != 0) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					UserMsgSp.setSizeType(1);
				} else {
					UserMsgSp.setSizeType(0);
				}
				sizeSelectPosition = -1;
				setSizeBar();
			}
		});

		ly1.addView(cb);
		TextView tv1 = new TextView(mContext);
		tv1.setLayoutParams(new LinearLayout.LayoutParams(
				(int) CommonUtils.dpToPixel(40, mContext),
				(int) CommonUtils.dpToPixel(40, mContext)));
		tv1.setText(sizeType[type]);
		((LinearLayout.LayoutParams) tv1.getLayoutParams()).gravity = Gravity.CENTER;
		tv1.setGravity(Gravity.CENTER);
		tv1.setBackgroundColor(getResources().getColor(R.color.white));
		ly1.addView(tv1);

		ly_size.addView(ly1);

		btn_size_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditDialog editDialog = new EditDialog(mContext, "增加尺码",
						"尺码名", new EditDialog.IListener() {

					@Override
					public void onResult(String result) {
						onSelectAddSize(result);
					}
				});
				editDialog.show();
			}
		});

		btn_size_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dealWitSizePosition(2);
			}
		});

		// Posted so the scroll view has been laid out, then scrolls so the middle of the size
		// buttons sits in the middle of the view. With 20 buttons of 80 px and a 600 px view, the
		// offset is 800 - 300 = 500.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				int getRight = (int) (CommonUtils.dpToPixel(40, mContext) * sizeContents
						.size() / 2f - horScroll_size.getWidth() / 2);
				Logger.e(Tag, Tag + "getRight = " + getRight + " ----"
						+ ly_size.getRight());
				horScroll_size.scrollTo(getRight, 0);
			}
		});
		// A size added by name before this rebuild is selected and added as a column.
		if (addSizePosition > -1) {
			sizeSelectPosition = addSizePosition;
			dealWitSizePosition(1);
		}

	}

	/**
	 * addOrremove
	 * 
	 * @param type
	 */
	private void dealWitSizePosition(int type) {
		// Does nothing while no size is selected. Type 1 appends a column for the selected size,
		// with a suffix one above that name's highest (for example "M:1" after "M:0"). Any other
		// type removes the last column, whatever its size. The title count is updated afterwards.
		if (sizeSelectPosition < 0) {
			return;
		}
		int positionIn = -1;
		for (int j = 0; j < sizeTables.size(); j++) {
			String aa = sizeTables.get(j).getLocationIndex();
			String[] split = aa.split(":");
			if (split[0].equals(sizeContents.get(sizeSelectPosition))) {
				int pp = Integer.parseInt(split[1]);
				if (pp > positionIn) {
					positionIn = pp;
				}
			}
		}
		int remove = sizeTables.size() == 0 ? -1 : sizeTables.size() - 1;
		if (type == 1) {
			SizeTable sizeTable = new SizeTable();
			sizeTable.setSizeName(sizeContents.get(sizeSelectPosition));
			sizeTable.setLocationIndex(sizeContents.get(sizeSelectPosition)+":"+ (positionIn + 1) );

			sizeTable.ID = sizeIDs.get(sizeSelectPosition);
			sizeTables.add(sizeTable);
			reBuildTable(true, false);
		} else {
			if (remove > -1) {
				sizeTables.remove(remove);
				reBuildTable(false, false);
			}
		}
		tv_title.setTextColor(getResources().getColor(R.color.color_blue));
		tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");

	}

	private int textWidth;

	/**
	 * Rebuilds the header cells from sizeTables. Each shows the 1-based column number, the size
	 * name and the column total from calAllNumArraySize.
	 */
	private void setTableHead() {
		horizontalScrollView_containter_head.removeAllViews();
		calAllNumArraySize();
		for (int j = 0; j < sizeTables.size(); j++) {
			TextView tv_item_text_head = new TextView(mContext);
			tv_item_text_head.setText(""
					+ (j + 1)
					+ "\n"
					+ sizeTables.get(j).getSizeName() + "\n" + "总"
					+ allNumArraysSize.get(j));
			tv_item_text_head.setLayoutParams(new LinearLayout.LayoutParams(
					textWidth, (int) CommonUtils.dpToPixel(60, mContext)));
			((LinearLayout.LayoutParams) tv_item_text_head.getLayoutParams()).gravity = Gravity.CENTER;
			tv_item_text_head.setGravity(Gravity.CENTER);
			horizontalScrollView_containter_head.addView(tv_item_text_head);
		}

	}

	/**
	 * Clears the current cell and rebuilds the header. It then installs a fresh
	 * PatternTableAdapter so rows are re-inflated for the present columns, and sets a new touch
	 * listener each time. moveToEnd scrolls to the last row after the list is laid out.
	 */
	private void reBuildTable(boolean isSizeHorChange, boolean moveToEnd) {// 绘制table
		mCurrentTouchedColorIndex = -1;
		mCurrentTouchedSizeIndex = -1;
		setTableHead();
		lv_table.setAdapter(null);
		patternTableAdapter = new PatternTableAdapter();
		lv_table.setAdapter(patternTableAdapter);
		lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		if (calAllNum() > -1) {
			tv_all_num.setText(calAllNum() + "");
		}

		if (colorTables.size() > 0 && moveToEnd) {
			lv_table.postDelayed(new Runnable() {

				@Override
				public void run() {
					Log.e(Tag, "进来这里了吗？");
					lv_table.setSelection(colorTables.size() - 1);
				}
			}, 0);
		}
		Log.e(Tag, Tag + " sizeTables size = " + sizeTables.size());
		Log.e(Tag, Tag + " colorTables size = " + colorTables.size());

		// For leixing "900", a rebuild with at least one column, or else at least one row, shows
		// an AlertDialog titled with zaHao and chiMa, plus yanSe when there are columns. Its
		// buttons only close it.
		if (leixing.equals("900")) {
			if (sizeTables.size() > 0){
				new AlertDialog.Builder(mContext)
						.setTitle("第"+zaHao+"扎,"+yanSe+","+chiMa+"码修改为")
						.setMessage("1")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.create()
						.show();
			}
			else if (colorTables.size() > 0){
				new AlertDialog.Builder(mContext)
						.setTitle("第"+zaHao+"扎,"+chiMa+"码修改为")
						.setMessage("1")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.create()
						.show();
			}

		}
	}


	/**
	 * enableTextChangeWatch gates TextChangeWatch. It is off while code fills cells and comes back
	 * on 300 ms after the last getView.
	 */
	private Handler watchHandle = new Handler();
	private boolean enableTextChangeWatch = false;

	// 刷新列表后延时开启数量输入监听
	private void startWatch() {
		// Each call cancels the pending re-enable and schedules a new one, so a run of getView
		// calls keeps the watcher off until 300 ms after the last call.
		enableTextChangeWatch = false;
		watchHandle.removeCallbacksAndMessages(null);
		watchHandle.postDelayed(new Runnable() {

			@Override
			public void run() {
				enableTextChangeWatch = true;
			}
		}, 300);
	}

	private TextChangeWatchBeiZhu textChangeWatchBeizhu = new TextChangeWatchBeiZhu();
	private class TextChangeWatchBeiZhu implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the typed remark under "beizhu" in row beizhuY's map, creating the map when
			// the row had no data yet.
			if (beizhuY <= -1) {
				return;
			}
			HashMap<String, String> recordColor = recordMap.get(colorTables
					.get(beizhuY).locationIndex);
			if (recordColor == null) {
				recordColor = new HashMap<>();
			}
			if (beizhuY > -1) {
				recordColor.put("beizhu", s.toString());
				recordMap.put(colorTables.get(beizhuY).locationIndex,
						recordColor);
				if (beizhuY == 0) {//首行备注变化时依次填充后续行
					setRemarkRankSingleText();
				}
			}

		}
	};

	private int beizhuY = -1;



	private class TextChangeWatch implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!enableTextChangeWatch) {
				return;
			}
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex="
					+ mCurrentTouchedColorIndex);
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex="
					+ mCurrentTouchedSizeIndex);
			Log.e(Tag, Tag + " afterTextChanged text=" + s.toString());
			// When the text already equals the stored value, only the cursor is moved. This also
			// ends the chain of callbacks started when the fill helpers set the same value into
			// other visible cells, because each of those callbacks compares with the current cell,
			// which already holds it.
			if (recordMap.get(colorTables
					.get(mCurrentTouchedColorIndex).locationIndex) != null
					&& s.toString().equals(
							recordMap
									.get(colorTables.get(
											mCurrentTouchedColorIndex).locationIndex)
									.get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex))) {
				setSelection();
				return;
			}
			HashMap<String, String> recordColor;
			if (recordMap.containsKey(colorTables
					.get(mCurrentTouchedColorIndex).locationIndex)) {
				recordColor = recordMap.get(colorTables
						.get(mCurrentTouchedColorIndex).locationIndex);
			} else {
				recordColor = new HashMap<>();
			}
			recordColor.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex,
					s.toString());
			recordMap.put(
					colorTables.get(mCurrentTouchedColorIndex).locationIndex,
					recordColor);
			// Mode 1 fills columns from row 0, and the other mode fills rows from column 0.
			if (UserMsgSp.getPatternHeng() == 1) {
				setRankSingleText();
			} else {
				setRowSingleText();
			}
			if (calAllNum() > -1) {
				tv_all_num.setText(calAllNum() + "");
			}
		}

	};

	/**
	 * 单次编辑,每列的数字一样
	 */
	private void setRowSingleText() {
		// Runs only for an edit in column 0. Row 0 spreads its value to every cell of every row,
		// while any other row spreads it only across its own cells. Visible rows are changed on
		// screen and in recordMap; rows off screen change in recordMap only.
		if (mCurrentTouchedSizeIndex != 0) {
			return;
		}
		int start = mCurrentTouchedColorIndex;
		int end = start == 0 ? colorTables.size() : start + 1;
		String text = ""
				+ recordMap.get(colorTables.get(start).locationIndex).get(
						sizeTables.get(0).locationIndex);
		for (int i = start; i < end; i++) {
			View tableChild = null;
			if (i <= lv_table.getLastVisiblePosition()
					&& i >= lv_table.getFirstVisiblePosition()) {
				tableChild = lv_table.getChildAt(i
						- lv_table.getFirstVisiblePosition());
			}
			if (tableChild == null) {
				for (int k2 = 0; k2 < sizeTables.size(); k2++) {
					HashMap<String, String> recordColor;
					if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
						recordColor = recordMap.get(colorTables.get(i).locationIndex);
					} else {
						recordColor = new HashMap<>();
					}
					recordColor.put(sizeTables.get(k2).locationIndex, text);
					recordMap.put(colorTables.get(i).locationIndex, recordColor);
				}
			} else {
				LinearLayout horScrollView = (LinearLayout) tableChild
						.findViewById(R.id.horizontalScrollView_containter);
				for (int k = 0; k < horScrollView.getChildCount(); k++) {
					((EditText) horScrollView.getChildAt(k)).setText(text);
					HashMap<String, String> recordColor;
					if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
						recordColor = recordMap.get(colorTables.get(i).locationIndex);
					} else {
						recordColor = new HashMap<>();
					}
					recordColor.put(sizeTables.get(k).locationIndex, text);
					recordMap.put(colorTables.get(i).locationIndex, recordColor);
				}
			}
		}
	}

	/**排一排的数字格式
	 * 设置权重使得横排数字一样
	 */
	private void setRankSingleText() {
		// Runs only for an edit in row 0. Column 0 copies its value into every cell of every row,
		// and another column k copies its row-0 value down column k for all rows. Values go into
		// recordMap and into the cells of any child view found.
		if (mCurrentTouchedColorIndex != 0) {
			return;
		}

		int start = mCurrentTouchedSizeIndex;
		int end = start == 0 ? sizeTables.size() : start + 1;
		String text = "" + recordMap.get(colorTables.get(0).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex);
		for (int i = 0; i < colorTables.size(); i++) {
			View tableChild = lv_table.getChildAt(i);
			for (int k = start; k < end; k++) {
				if (tableChild != null) {
					LinearLayout horScrollView = (LinearLayout) tableChild.findViewById(R.id.horizontalScrollView_containter);
					((EditText) horScrollView.getChildAt(k)).setText(text);
				}
				HashMap<String, String> recordColor;
				if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
					recordColor = recordMap.get(colorTables.get(i).locationIndex);
				} else {
					recordColor = new HashMap<>();
				}
				recordColor.put(sizeTables.get(k).locationIndex, text);
				recordMap.put(colorTables.get(i).locationIndex, recordColor);
			}
		}
	}

	/**设置排数字
	 * 首行备注为数字时，后续各行备注依次加1
	 */
	private void setRemarkRankSingleText() {
		// If row 0's remark parses as an integer, row i gets that number plus i: "85" gives "86"
		// and "87" for rows 1 and 2. A remark that isn't an integer throws into the catch and
		// leaves the other rows unchanged. Visible remark fields are set on screen, and recordMap
		// is updated for every row.
		Logger.e(Tag, Tag + "   setRemarkRankSingleText");

		if (recordMap == null || colorTables.size() < 1) {
			Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
			return;
		}else {
			HashMap<String, String> recordColor;
			if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
				recordColor = recordMap.get(colorTables.get(0).locationIndex);
			} else {
				recordColor = new HashMap<>();
			}
			if (!recordColor.containsKey("beizhu")) {
				Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
				return;
			}
			String text = recordColor.get("beizhu")+"";
			if (TextUtils.isEmpty(text)) {
				Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
				return;
			}
			try {
				int remarkFirstColor = Integer.parseInt(text);
				for (int i = 1; i < colorTables.size(); i++) {
					String newText = (remarkFirstColor + i) + "";
					View tableChild = null;
					if (lv_table.getFirstVisiblePosition()<=i&&i<=lv_table.getLastVisiblePosition()) {
						tableChild = lv_table.getChildAt(i
								- lv_table.getFirstVisiblePosition());
						if (tableChild != null) {
							EditText edt_beiZhu = (EditText) tableChild.findViewById(R.id.edt_beizhu);
							edt_beiZhu.setText(newText);
						}else {
							Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
						}
					}else {
						Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
					}
					HashMap<String, String> childMap;
					if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
						childMap = recordMap.get(colorTables.get(i).locationIndex);
					} else {
						childMap = new HashMap<>();
					}
					childMap.put("beizhu", newText);
					recordMap.put(colorTables.get(i).locationIndex, childMap);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a row locationIndex to a map from column locationIndex to quantity text, plus "beizhu"
	 * to the remark. The column delete paths don't remove entries.
	 */
	private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

	/**
	 * Returns "" when the row or the cell has no entry.
	 */
	private String getRecordText(int tableColorIndex, int tableSizeIndex) {
		String record = "";
		HashMap<String, String> recordColor;
		if (recordMap.containsKey(colorTables
				.get(tableColorIndex).locationIndex)) {
			recordColor = recordMap.get(colorTables
					.get(tableColorIndex).locationIndex);
			if (recordColor
					.containsKey(sizeTables.get(tableSizeIndex)
							.locationIndex)) {
				record = recordColor.get(sizeTables.get(tableSizeIndex)
						.locationIndex);
			}
		}
		Log.e(Tag, Tag
				+ " getRecordText colorTables.get(tableColorIndex).locationIndex"
				+ colorTables.get(tableColorIndex).locationIndex);
		Log.e(Tag, Tag
				+ " getRecordText sizeTables.get(tableSizeIndex).locationIndex"
				+ sizeTables.get(tableSizeIndex).locationIndex);
		Log.e(Tag, Tag + " getRecordText record" + record);
		return record;
	}

	/**
	 * Returns the row's "beizhu" entry, or "" when it is absent.
	 */
	private String getRamarkText(int tableColorIndex) {
		String record = "";
		HashMap<String, String> recordColor;
		if (recordMap.containsKey(colorTables.get(tableColorIndex).locationIndex)) {
			recordColor = recordMap.get(colorTables.get(tableColorIndex).locationIndex);
			if (recordColor.containsKey("beizhu")) {
				record = recordColor.get("beizhu");
			}
		}
		Log.e(Tag, Tag + " getRamarkText record" + record);
		return record;
	}

	/**
	 * Rebuilds the header through setTableHead, so each total refresh redraws the column totals.
	 * It sums every cell as a long, skipping empty and "null" values. Any other text that isn't a
	 * whole number, such as "1.5" from the decimal keyboard, makes it return -1.
	 */
	private long calAllNum() {
		setTableHead();
		long allNum = 0;
		String string = "";
		try {
			for (int i = 0; i < colorTables.size(); i++) {
				if (recordMap.get(colorTables.get(i).locationIndex) == null) {
					continue;
				}
				for (int j = 0; j < sizeTables.size(); j++) {
					string = recordMap
							.get(colorTables.get(i).locationIndex).get(
									sizeTables.get(j).locationIndex);
					if (TextUtils.isEmpty(string) || "null".equals(string)) {
						continue;
					}
					Log.e(Tag, Tag + " calAllNum normal " + string);
					allNum += Long.parseLong(string);
				}
			}
		} catch (Exception e) {
			Log.e(Tag, Tag + " calAllNum exception" + string);
			return -1L;
		}

		return allNum;
	}

	private List<Long> allNumArraysSize = new ArrayList<Long>();
	/**
	 * Computes per-column totals in column order; if any cell fails to parse, every total is
	 * reported as 0.
	 */
	private void calAllNumArraySize() {
		allNumArraysSize.clear();
		String string = "";
		try {
			for (int j = 0; j < sizeTables.size(); j++) {
				long allNum = 0;
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) == null) {
						continue;
					}
					string = recordMap.get(colorTables.get(i).locationIndex)
							.get(sizeTables.get(j).locationIndex);
					if (TextUtils.isEmpty(string) || "null".equals(string)) {
						continue;
					}
					Log.e(Tag, Tag + " calAllNum normal " + string);
					allNum += Long.parseLong(string);
				}
				allNumArraysSize.add(allNum);
			}
		} catch (Exception e) {
			Log.e(Tag, Tag + " calAllNum exception" + string);
			allNumArraysSize.clear();
			for (int j = 0; j < sizeTables.size(); j++) {
				allNumArraysSize.add(0l);
			}
		}
	}
	
	private int mCurrentTouchedColorIndex = -1;
	private int mCurrentTouchedSizeIndex = -1;

	/**
	 * Moves the cursor to the end of the current cell when its row is on screen and it has a
	 * stored value.
	 */
	private void setSelection() {
		View tableChild = null;
		if (mCurrentTouchedColorIndex <= lv_table.getLastVisiblePosition()
				&& mCurrentTouchedColorIndex >= lv_table
						.getFirstVisiblePosition()) {
			tableChild = lv_table.getChildAt(mCurrentTouchedColorIndex
					- lv_table.getFirstVisiblePosition());
		}
		if (tableChild == null) {
			return;
		}
		LinearLayout horScrollView = (LinearLayout) tableChild
				.findViewById(R.id.horizontalScrollView_containter);
		EditText editText = (EditText) horScrollView.getChildAt(mCurrentTouchedSizeIndex);
		String record = getRecordText(mCurrentTouchedColorIndex,
				mCurrentTouchedSizeIndex);
		if (!TextUtils.isEmpty(record)) {
			editText.setSelection(editText.getText()
					.length());
		}
	}

	/**
	 * Tests raw screen coordinates against the view's bounds: the drawing rect gives its size, and
	 * the on-screen location moves it into screen space. mRect is reused between calls.
	 */
	private boolean isInViewZone(View v, int x, int y) {
		if (v == null) {
			Log.e(Tag, Tag + " isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		v.getDrawingRect(mRect);
		// 获取在整个屏幕内的绝对坐标
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		mRect.left = location[0];
		mRect.top = location[1];
		mRect.right += location[0];
		mRect.bottom += location[1];
		Log.e(Tag,
				Tag + " isInViewZone x=" + x + "--y=" + y + "--" + mRect.left
						+ ":" + mRect.top + ":" + mRect.right + ":"
						+ mRect.bottom);
		return mRect.contains(x, y);
	}

	private Rect mRect = null;
}
