/*
 * Lets the user pick sizes for a pattern order, sends color and size selections to the server, and
 * builds the save payload from a grid of quantities. A size button or the picker screen feeds
 * onSelectAddSize, which either uses the size directly or registers it on the server and reloads
 * through getData. getData refreshes styleArrays, colorArrays and sizeArrays and re-checks any
 * pending size. getSaveData walks colorTables, sizeTables and recordMap in an order set by stored
 * preferences and numbers each non-empty cell with a running packing number.
 */
package com.quaterel.erp.other;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPattern3Activity extends BaseActivity {
	/**
	 * Holds the pending size across the asynchronous add-and-reload cycle so getData can look for
	 * it again once the server list has been refreshed.
	 */
	private String lastAddSize;// 记录添加的最新的尺码
	/**
	 * Stays -1 while no match has been found and is reset to -1 after each successful match.
	 */
	private int addSizePosition = -1;// 已经添加好的尺码的位置，-1为刚添加的，未添加
	private JSONArray styleArrays;
	private JSONArray colorArrays;
	private JSONArray sizeArrays;
	/**
	 * 是否一开口：返回数据中有月份为一开口，无月份为非一开口
	 */
	private Boolean isDuanKou = false;

	private String id;// 版单id
	private String remarkID;
	private String remarkKey;
	/**
	 * Used in getSaveData as the base of the three-digit default remark, offset by the color's row
	 * index.
	 */
	private int pihao;// 批号

	/**
	 * Added to every PackingNo, so the first cell gets startPackingNo plus this value.
	 */
	private int dayinzhashu;// 打印起始号
	private int startPackingNo = 1;// 条码中起始号

	private boolean isMore = false;

	private List<ColorTable> colorTables = new ArrayList<>();
	private List<SizeTable> sizeTables = new ArrayList<>();
	/**
	 * Outer key is a color's locationIndex and inner key is a size's locationIndex; the value is
	 * the quantity text for that cell, and a missing inner map means that color row has no
	 * entries.
	 */
	private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

	/**
	 * Serialized by Gson in commitRemark, so every field of this class becomes a JSON property.
	 */
	public class ColorTable implements Serializable {
		String colorName;
		String locationIndex;
		String ID;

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
	 * One size column of the grid; locationIndex keys the inner maps of recordMap and ID is sent
	 * as SizeID.
	 */
	public class SizeTable {
		String sizeName;
		public String locationIndex;
		String ID;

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

	// 提交备注按钮
	private void commitRemark() {
		Gson gson = new Gson();
		String colorTableJson = null;
		String sizeTableJson = null;
		// Builds the JSON array text by hand, opening the bracket on the first element and closing
		// it on the last.
		for (int i = 0; i < colorTables.size(); i++) {

			ColorTable colorTable = colorTables.get(i);
			System.out.println("colorTable.colorName=======" + colorTable.colorName);
			System.out.println("colorTable.locationIndex=======" + colorTable.locationIndex);
			System.out.println("colorTable.ID=======" + colorTable.ID);

			String patternJson = gson.toJson(colorTable);
			System.out.println("colorTable把对象转为JSON格式的字符串///  " + patternJson);

			if (i == 0) {
				colorTableJson = "[" + patternJson;
			} else if (i == colorTables.size() - 1) {
				colorTableJson = colorTableJson + "," + patternJson + "]";
			} else {
				colorTableJson = colorTableJson + "," + patternJson;
			}
			System.out.println("colorTable把对象转为JSON格式的字符串///" + "  " + colorTableJson);

		}
		for (int i = 0; i < sizeTables.size(); i++) {

			SizeTable sizeTable = sizeTables.get(i);
			System.out.println("sizeTable.sizeName=======" + sizeTable.sizeName);
			System.out.println("sizeTable.locationIndex=======" + sizeTable.locationIndex);
			System.out.println("sizeTable.ID=======" + sizeTable.ID);

			String patternJson = gson.toJson(sizeTable);
			System.out.println("sizeTable把对象转为JSON格式的字符串///  " + patternJson);

			if (i == 0) {
				sizeTableJson = "[" + patternJson;
			} else if (i == sizeTables.size() - 1) {
				sizeTableJson = sizeTableJson + "," + patternJson + "]";
			} else {
				sizeTableJson = sizeTableJson + "," + patternJson;
			}

			System.out.println("sizeTable把对象转为JSON格式的字符串///" + "  " + sizeTableJson);

		}

		// The server receives both arrays in one string, with the color array and the size array
		// joined by "&".
		String colorid_sizeid = colorTableJson + "&" + sizeTableJson;

		if (colorid_sizeid != null) {

			// The screen closes only after the server reports success; start and failure do
			// nothing, so on failure the user stays here.
			HttpRequestUtil.erpAddOrderRemark2(remarkID, remarkKey, colorid_sizeid,
					new HttpResponseHandler(mContext) {

						@Override
						public void Success() {
							finish();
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
	 * 设定常用尺码
	 */
	private void rebuildDefaultSize() {
		LinearLayout ly_defaultSize = (LinearLayout) findViewById(R.id.ly_defaultSize);
		final LinearLayout l_root = (LinearLayout) ly_defaultSize.getChildAt(0);

		// Buttons are created only when the first row is empty, so later rebuilds reuse them and
		// only refresh their text and listeners.
		if (l_root.getChildCount() == 0) {

			int screenWidth = CommonUtils.getScreenWidth(mContext);
			float buttonWidth = CommonUtils.dpToPixel(10, mContext);
			// Number of 10dp slots across the screen; for example a 1080px screen at density 3
			// gives 1080 / 30 = 36, and 36 * 5 = 180 buttons.
			int allRedundantWidth = (int) (screenWidth / buttonWidth);
			for (int i = 0; i < allRedundantWidth * 5; i++) {
				Button btn = new Button(mContext);
				btn.setTextSize(17);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				btn.setLayoutParams(layoutParams);
				btn.setPadding(0, 0, 0, 0);
				if (i == 0) {
					btn.setText("编辑");
				}
				l_root.addView(btn);
			}

		}
		for (int i = 0; i < ly_defaultSize.getChildCount(); i++) {
			LinearLayout l_buttons = (LinearLayout) ly_defaultSize
					.getChildAt(i);
			for (int j = 0; j < l_buttons.getChildCount(); j++) {
				Button button = (Button) l_buttons.getChildAt(j);

				// The first button of the first row is labeled as the edit entry and opens the
				// size picker with request code 1, which onActivityResult listens for.
				if (j == 0 && i == 0) {
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									ErpFastSizeActivity.class);
							startActivityForResult(intent, 1);
						}
					});

				} else {
					// Maps a button to a slot number, skipping the edit button; with 180 buttons
					// per row, i = 0 and j = 1 gives slot 0.
					int index = l_buttons.getChildCount() * i + j - 1;
					String size = UserMsgSp.getStringDataByKey("defaultSizes"
							+ index, "");
					// A stored preference takes priority; the built-in defaults are used only when
					// nothing is stored, and slots past their length stay blank.
					if (TextUtils.isEmpty(size)) {
						if (index < ErpFastSizeActivity.defaultSizes.length) {
							size = ErpFastSizeActivity.defaultSizes[index];
						}
					}
					button.setText(size);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Button bt = (Button) v;
							String size = bt.getText().toString();
							onSelectAddSize(size);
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
		// Only request 1 with result code 1 is handled; the buttons are rebuilt first so edited
		// default sizes show up before the chosen size is added.
		if (requestCode == 1 && resultCode == 1) {
			rebuildDefaultSize();
			String size = data.getStringExtra("size");
			onSelectAddSize(size);
		}
	}

	// 去添加尺码
	public void onSelectAddSize(String data) {

		// 记录添加的尺码
		if (TextUtils.isEmpty(data))
			return;
		lastAddSize = data;
		Logger.e(Tag, "----lastAddSize = " + lastAddSize);
		// A match means the size already exists in the loaded size list, so no server call is
		// needed and the pending state is cleared at once.
		addSizePosition = findAddSizePositionInArray(lastAddSize);
		Logger.e(Tag, "----addSizePosition = " + addSizePosition);
		if (addSizePosition > -1) {// 如果要添加的尺码已经存在在服务器中，直接走添的流程
			AddSizePositionInArray(addSizePosition);
			lastAddSize = null;
			addSizePosition = -1;
		} else {// 尚未存在，走请求添加尺码的流程
			// After the server creates the size, getData(0) reloads the lists and retries the
			// lookup with lastAddSize, which is still set at that point.
			HttpRequestUtil.erpAddsize(data, new HttpResponseHandler(mContext) {

				@Override
				public void Success() {
					getData(0);// 添加尺码成功后重新获取新的色码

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
	 * A value of 1 refreshes only the styles and calls setSelectLastAdd; any other value also
	 * reloads colors and sizes and rebuilds both bars.
	 */
	private void getData(final int actionAdd) {

		HttpRequestUtil.getStyleSizeColor(null, null, isMore, new HttpResponseHandler(
				mContext) {

			@Override
			public void Success() {
				try {
					System.out.println("getStyleSizeColor" + httpParse.returnData);
					JSONObject jsonObject = new JSONObject(httpParse.returnData);
					styleArrays = jsonObject.getJSONArray("styleList");
					// A non-empty BossMonth value sets isDuanKou to true, and an empty or missing
					// one sets it to false.
					String bossMonth = jsonObject.optString("BossMonth");
					if (TextUtils.isEmpty(bossMonth)) {
						isDuanKou = false;
					} else {
						isDuanKou = true;
					}
					setSpinner();
					if (actionAdd != 1) {
						colorArrays = jsonObject.getJSONArray("colorList");
						sizeArrays = jsonObject.getJSONArray("sizeList");
						setColorBar();
						setSizeBar();
						// Completes a size add that had to go through the server first.
						addSizePosition = findAddSizePositionInArray(lastAddSize);
						if (addSizePosition > -1) {// 如果最新添加的尺码已经存在在服务器中，直接走添的流程
							AddSizePositionInArray(addSizePosition);
							addSizePosition = -1;
						}
					} else {
						setSelectLastAdd();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parsing throws, so a pending size is dropped after every
				// successful response.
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

	// 按横行或竖行顺序生成保存数据
	private JSONArray getSaveData(String remark) {
		// Any exception stops the loop and is only printed, so the caller gets the entries built
		// so far.
		JSONArray jsonArray = new JSONArray();
		if (UserMsgSp.getPatternHeng() == 1)// 横行
		{
			int num = startPackingNo;
			try {
				// If any color that has quantities also has remark text, every entry uses the
				// remark text; otherwise every entry uses the numbered default.
				boolean isPointTr = false;// 是否有颜色填写了备注
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null) {
						if (!TextUtils.isEmpty(getRamarkText(i))) {
							isPointTr = true;
							break;
						}
					}
				}

				boolean isPointPrefix = false;// 是否有颜色填写了备注2
				for (int i = 0; i < colorTables.size(); i++) {
					if (recordMap.get(colorTables.get(i).locationIndex) != null) {
						if (!TextUtils.isEmpty(getRamarkText2(i))) {
							isPointPrefix = true;
							break;
						}
					}
				}

				// Color-major order: all sizes of the first color, then the next color. Blank or
				// "null" quantities are skipped here, but "0" is still saved.
				for (int i = 0; i < colorTables.size(); i++) {
					for (int j = 0; j < sizeTables.size(); j++) {
						if (recordMap.get(colorTables.get(i).locationIndex) != null) {
							String quantity = recordMap.get(
									colorTables.get(i).locationIndex).get(
									sizeTables.get(j).locationIndex);
							if (TextUtils.isEmpty(quantity)
									|| "null".equals(quantity)) {
								continue;
							}
							JSONObject jsonObject = new JSONObject();

							// 批号加颜色序号，补足三位
							String color = (pihao + i) + "";
							// Pads to three digits; for example pihao 12 and i = 3 give "15",
							// which becomes "015", and pihao 7 with i = 0 becomes "007".
							if (color.length() == 1) {
								color = "00" + color;
							}
							if (color.length() == 2) {
								color = "0" + color;
							}
							// num only grows for cells that are saved, so packing numbers have no
							// gaps; for example with dayinzhashu 100 they run 101, 102 and so on.
							jsonObject.put("PackingNo", num + dayinzhashu);
							num++;
							if (isPointTr) {
								jsonObject.put("remark", getRamarkText(i));
							} else {
								jsonObject.put("remark", color);
							}
							if (isPointPrefix) {
								jsonObject.put("remark2", getRamarkText2(i));
							} else {
								jsonObject.put("remark2", color);
							}
							jsonObject.put("SizeID", sizeTables.get(j).ID);
							jsonObject.put("ColorID", colorTables.get(i).ID);
							jsonObject.put("Quantity", quantity);
							jsonArray.put(jsonObject);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int num = startPackingNo;
			try {
				int i = 0;
				// A second preference picks color-major order here. Unlike the first mode, these
				// branches also skip "0" quantities and always use the remark texts as given.
				if (UserMsgSp.getPatternHeng3() == 1)// 横行
				{
					for (i = 0; i < colorTables.size(); i++) {
						for (int j = 0; j < sizeTables.size(); j++) {
							if (recordMap.get(colorTables.get(i).locationIndex) != null) {
								String quantity = recordMap
										.get(colorTables.get(i).locationIndex)
										.get(sizeTables.get(j).locationIndex);
								if (TextUtils.isEmpty(quantity)
										|| "null".equals(quantity)
										|| "0".equals(quantity)) {
									continue;
								}
								JSONObject jsonObject = new JSONObject();

								jsonObject.put("PackingNo", num + dayinzhashu);
								num++;

								jsonObject.put("remark", getRamarkText(i));
								jsonObject.put("remark2", getRamarkText2(i));

								jsonObject.put("SizeID", sizeTables.get(j).ID);
								jsonObject.put("ColorID", colorTables.get(i).ID);
								jsonObject.put("Quantity", quantity);
								jsonArray.put(jsonObject);
							}
						}
					}
				} else {
					// Size-major order: for colors A, B and sizes S, M the entries come out as
					// A-S, B-S, A-M, B-M.
					for (int j = 0; j < sizeTables.size(); j++) {

						for (i = 0; i < colorTables.size(); i++) {
							if (recordMap.get(colorTables.get(i).locationIndex) != null) {
								String quantity = recordMap
										.get(colorTables.get(i).locationIndex)
										.get(sizeTables.get(j).locationIndex);
								if (TextUtils.isEmpty(quantity)
										|| "null".equals(quantity)
										|| "0".equals(quantity)) {
									continue;
								}
								JSONObject jsonObject = new JSONObject();

								jsonObject.put("PackingNo", num + dayinzhashu);
								num++;

								jsonObject.put("remark", getRamarkText(i));
								jsonObject.put("remark2", getRamarkText2(i));

								jsonObject.put("SizeID", sizeTables.get(j).ID);
								jsonObject.put("ColorID", colorTables.get(i).ID);
								jsonObject.put("Quantity", quantity);
								jsonArray.put(jsonObject);
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Empty when no cell has a quantity or when an exception happened before the first entry
		// was added.
		return jsonArray;
	}

}
