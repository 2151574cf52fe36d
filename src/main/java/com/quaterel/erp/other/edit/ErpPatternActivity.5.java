/*
 * Drives a style picker and builds packing rows for an order. setSpinner turns the styleArrays
 * JSON into ErpPatternSpinnerBean entries and opens an ErpStyleList2Dialog to pick, add, rename or
 * delete a style. Each add, rename or delete goes through HttpRequestUtil, and its Success reloads
 * data through getData(null, null, 1). getSaveData walks every color row × size column of
 * recordMap and emits one JSON object per entered quantity, using a numbering order chosen by
 * UserMsgSp flags. The selected style index is held both in sp_girard's tag and in
 * styleSelectPosition, and styleArrays must be set before setSpinner runs.
 */
package com.quaterel.erp.other.edit;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpMain3Activity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.ErpStyleList2Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPatternActivity extends BaseActivity {
  /**
   * First package number; getSaveData starts every PackingNo sequence here and adds dayinzhashu as
   * a fixed offset.
   */
  private int startPackingNo = 1;/*开始包号*/
  private AddErp2Model addErpModel;
  private List<String> colorIDs;
  private ErpStyleList2Dialog erpStyleListDialog;
  /**
   * Its tag holds the index of the chosen entry in spinnerALL, and its text shows that entry's
   * name.
   */
  private TextView sp_girard;
  private String StyleCategoryID;
  private boolean isJIaZa = false;
  private boolean isNoShow = false;
  /**
   * Lets setSpinner open the style dialog by itself only on its first call, not on the rebuilds
   * that follow each getData refresh.
   */
  private boolean isFrist = true;
  private JSONArray styleArrays;
  private int styleSelectPosition = -1;
  /**
   * Working list handed to the dialog; it is refilled from spinnerALL before each dialog is built,
   * so the dialog always sees the full list.
   */
  List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
  List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
  private List<ColorTable> colorTables = new ArrayList<>();/*每一行颜色  */
  private int colorSelectPosition = -1;
  private List<SizeTable> sizeTables = new ArrayList<>();
  /**
   * Outer key is a color's locationIndex, inner key a size's locationIndex, and the value is the
   * entered quantity as text; empty or "null" values mean no entry.
   */
  private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();
  private int dayinzhashu;/*打印箱数*/
  private int pihao;/*PH批号*/


  /**
   * Rebuilds both style lists from styleArrays, wires sp_girard to open the picker on click,
   * restores or picks a default selection, and on the first call opens the picker unless isNoShow
   * is set.
   */
  private void setSpinner() {
    // The previous selection is read before the lists are rebuilt so it can be restored below; a
    // missing tag gives -1.
    int stylePosition = sp_girard.getTag() != null ? Integer.parseInt(sp_girard.getTag().toString()) : -1;
    // erp款列表
    spinnerContents.clear();
    // An element that getJSONObject rejects is skipped, so list indices can fall out of step with
    // the array's indices.
    for (int i = 0; i < styleArrays.length(); i++) {
      JSONObject object = null;
      try {
        object = styleArrays.getJSONObject(i);
        ErpPatternSpinnerBean erpPatternSpinnerBean = new ErpPatternSpinnerBean();
        erpPatternSpinnerBean.setID(object.optString("ID"));
        erpPatternSpinnerBean.setCategoryName(object.optString("CategoryName"));
        erpPatternSpinnerBean.setRemark(object.optString("remark"));
        erpPatternSpinnerBean.setPicadress(object.optString("picadress"));
        erpPatternSpinnerBean.setPicadress2(object.optString("picadress2"));
        erpPatternSpinnerBean.setPicadress3(object.optString("picadress3"));
        erpPatternSpinnerBean.setPicadress4(object.optString("picadress4"));
        spinnerContents.add(erpPatternSpinnerBean);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // spinnerALL is the fixed snapshot that name lookups and the tag index refer to.
    spinnerALL.clear();
    spinnerALL.addAll(spinnerContents);
    System.out.println("spinnerALLspinnerALLspinnerALL " + new Gson().toJson(spinnerALL));
    sp_girard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Any open picker is dismissed first so two dialogs never stack on repeated taps.
        if (erpStyleListDialog != null) {
          erpStyleListDialog.dismiss();
          erpStyleListDialog = null;
        }
        spinnerContents.clear();
        spinnerContents.addAll(spinnerALL);
        erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
          @Override
          public void onCLickListener(int position, String name, boolean isCLick) {
            // On a click flagged isCLick, colorTables is reloaded from the JSON in UserMsgSp, and
            // reBuildTable(false, true) runs once for every color whose ID also appears in
            // colorIDs, so the last match leaves colorSelectPosition. colorIDs must be non-null
            // here.
            if (isCLick) {
              String tempjsonColor = UserMsgSp.getUPCOLOR();
              colorTables = GsonUtil.jsonToList(tempjsonColor, ErpPatternActivity.ColorTable.class);
              for (int i = 0; i < colorTables.size(); i++) {
                for (int j = 0; j < colorIDs.size(); j++) {
                  if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                    colorSelectPosition = j;
                    reBuildTable(false, true);
                  }
                }
              }
            }
            // A position of -999 marks the add-new-style entry; any other position is resolved by
            // name, taking the first spinnerALL entry with that CategoryName. For example, a name
            // found at index 3 sets tag 3, styleSelectPosition 3 and that entry's text.
            int tempIndex = position;
            if (tempIndex != -999) {
              tempIndex = -1;
              for (int i = 0; i < spinnerALL.size(); i++) {
                if (spinnerALL.get(i).getCategoryName().equals(name)) {
                  tempIndex = i;
                  break;
                }
              }
              if (tempIndex != -1) {
                sp_girard.setTag(tempIndex);
                styleSelectPosition = tempIndex;
                sp_girard.setText(spinnerALL.get(tempIndex).getCategoryName());
              }
              // A normal pick ends here; the add dialog below is reached only through the -999
              // case.
              return;
            }
            // The tag is set back to the current selection, so the add entry itself never becomes
            // the selection.
            sp_girard.setTag(styleSelectPosition);
            // Mode 0 opens the add dialog with an empty picture address; result 1 with non-empty
            // text posts the new style. Failure and Start do nothing, so a failed add leaves the
            // list unchanged with no message.
            addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
              @Override
              public void onResult(int position, String name, String picadress) {
                if (position == 1) {
                  if (!TextUtils.isEmpty(addErpModel.getText())) {
                    HttpRequestUtil.addStyle(addErpModel.getText(), picadress, name, new HttpResponseHandler(mContext) {
                      @Override
                      public void Success() {
                        getData(null, null, 1);
                      }

                      @Override
                      public void Failure() {

                      }

                      @Override
                      public void Start() {

                      }
                    });
                  }
                }
              }
            });
            addErpModel.show();
          }

          @Override
          public void onLongClickListener(String styleCategoryId, String categoryName,String picadress) {
            //进行款信息修改
            System.out.println("onLongClickListeneronLongClickListener");


            // Mode 1 opens the edit dialog for the long-pressed style: result 1 sends the edited
            // text and name with the picture URL, and result 2 deletes the style by its ID.
            addErpModel = new AddErp2Model(mContext, 1, categoryName, picadress, new AddErp2Model.IListener
                () {
              @Override
              public void onResult(int position, String categoryNameNew, String picUrl) {
                if (position == 1) {
                  if (!TextUtils.isEmpty(addErpModel.getText()))
                    try {
                      HttpRequestUtil.modifystylecategoryno(styleCategoryId, picUrl,
                          addErpModel.getText(), categoryNameNew, new HttpResponseHandler(mContext) {
                            @Override
                            public void Success() {


                              // Both main screens are flagged to reload before this list is
                              // fetched again, because the style was changed on the server.
                              ErpMainActivity.shouldReflash = true;
                              ErpMain3Activity.shouldReflash = true;
                              ErpPatternActivity.this.getData(null, null, 1);
                            }

                            @Override
                            public void Failure() {
                            }

                            @Override
                            public void Start() {
                            }
                          });
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                } else if (position == 2) {
                  try {
                    HttpRequestUtil.delstylecategorygcid(styleCategoryId, new HttpResponseHandler
                        (mContext) {
                      @Override
                      public void Success() {
                        ErpMainActivity.shouldReflash = true;
                        ErpMain3Activity.shouldReflash = true;
                        ErpPatternActivity.this.getData(null, null, 1);
                      }

                      @Override
                      public void Failure() {

                      }

                      @Override
                      public void Start() {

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
        });


        erpStyleListDialog.show();
      }
    });


    sp_girard.getTag(0);
    // Index 0 is the default, so styleArrays must yield at least one entry or get(0) throws.
    styleSelectPosition = 0;
    sp_girard.setText(spinnerContents.get(0).getCategoryName());
    // With more than one entry, a previous index in 1..size-1 is kept and anything else falls to
    // index 1, so index 0 is chosen only when it is the sole entry. For example, size 5 and
    // previous tag 3 keeps 3, while a previous tag of -1 or 0 gives 1.
    if (spinnerContents.size() > 1) {
      if (stylePosition > 0 && stylePosition < spinnerContents.size()) {
        styleSelectPosition = stylePosition;
        sp_girard.setTag(stylePosition);
      } else {
        styleSelectPosition = 1;
        sp_girard.setTag(1);
      }
      sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
    }

    // 如果指定款号StyleCategoryID，那么将款号选择器选到指定款号位置
    if (isJIaZa) {
      // When isJIaZa is set and StyleCategoryID matches an entry's ID, the tag moves to that index
      // and the label shows fixed text, while styleSelectPosition is left as it was.
      if (!TextUtils.isEmpty(StyleCategoryID)) {
        for (int i = 0; i < spinnerALL.size(); i++) {
          if (StyleCategoryID.equals(spinnerALL.get(i).getID())) {
            sp_girard.setTag(i);
            sp_girard.setText("不要匹号");
            break;
          }
        }
      }

    }
    // Any dialog from an earlier call is closed, and the working list is refilled for the dialog
    // built below.
    if (erpStyleListDialog != null) {
      erpStyleListDialog.dismiss();
      erpStyleListDialog = null;
    }
    spinnerContents.clear();
    spinnerContents.addAll(spinnerALL);
    // Once the intent extra has turned isNoShow on, the extra is not read again.
    if (!isNoShow)
      isNoShow = getIntent().getBooleanExtra("isNoShow", false);
    if (isNoShow)
      return;
    if (!isFrist)
      return;
    isFrist = false;

    // Same handlers as the click-built dialog above, created once for the automatic first show.
    erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
      @Override
      public void onCLickListener(int position, String name, boolean isCLick) {
        if (isCLick) {
          String tempjsonColor = UserMsgSp.getUPCOLOR();
          colorTables = GsonUtil.jsonToList(tempjsonColor, ErpPatternActivity.ColorTable.class);
          for (int i = 0; i < colorTables.size(); i++) {
            for (int j = 0; j < colorIDs.size(); j++) {
              if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                colorSelectPosition = j;
                reBuildTable(false, true);
              }
            }
          }
        }
        int tempIndex = position;
        if (tempIndex != -999) {
          tempIndex = -1;
          for (int i = 0; i < spinnerALL.size(); i++) {
            if (spinnerALL.get(i).getCategoryName().equals(name)) {
              tempIndex = i;
              break;
            }
          }
          if (tempIndex != -1) {
            sp_girard.setTag(tempIndex);
            styleSelectPosition = tempIndex;
            sp_girard.setText(spinnerALL.get(tempIndex).getCategoryName());
          }
          return;
        }
        sp_girard.setTag(styleSelectPosition);
        addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
          @Override
          public void onResult(int position, String name, String picadress) {
            if (position == 1) {
              if (!TextUtils.isEmpty(addErpModel.getText())) {
                HttpRequestUtil.addStyle(addErpModel.getText(), picadress, name, new HttpResponseHandler(mContext) {
                  @Override
                  public void Success() {
                    getData(null, null, 1);
                  }

                  @Override
                  public void Failure() {
                  }

                  @Override
                  public void Start() {
                  }
                });
              }
            }
            return;
          }
        });
        addErpModel.show();

      }

      @Override
      public void onLongClickListener(String styleCategoryId, String categoryName,String picadress) {
        //进行款信息修改
        addErpModel = new AddErp2Model(mContext, 1, categoryName, picadress, new AddErp2Model.IListener() {
          @Override
          public void onResult(int resultCode, String categoryNameNew, String picUrl) {
            if (resultCode == 1) {
              if (!TextUtils.isEmpty(addErpModel.getText()))
                try {
                  HttpRequestUtil.modifystylecategoryno(styleCategoryId, picUrl,
                      addErpModel.getText(), categoryNameNew, new HttpResponseHandler(mContext) {
                        @Override
                        public void Success() {
                          ErpMainActivity.shouldReflash = true;
                          ErpMain3Activity.shouldReflash = true;
                          ErpPatternActivity.this.getData(null, null, 1);
                        }

                        @Override
                        public void Failure() {
                        }

                        @Override
                        public void Start() {
                        }
                      });
                } catch (Exception e) {
                  e.printStackTrace();
                }
            } else if (resultCode == 2) {
              try {
                HttpRequestUtil.delstylecategorygcid(styleCategoryId, new HttpResponseHandler
                    (mContext) {
                  @Override
                  public void Success() {
                    ErpMainActivity.shouldReflash = true;
                    ErpMain3Activity.shouldReflash = true;
                    ErpPatternActivity.this.getData(null, null, 1);
                  }

                  @Override
                  public void Failure() {

                  }

                  @Override
                  public void Start() {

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
    });
    erpStyleListDialog.show();
  }

  /**
   * Color row shape read from the UserMsgSp JSON by GsonUtil.jsonToList; ID is matched against
   * colorIDs and sent as ColorID, and locationIndex is the row key into recordMap.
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
   * Selects the entry whose name equals the text last typed in the add dialog; every match is
   * visited, so the last matching index wins. Nothing changes when addErpModel is null or its text
   * is empty.
   */
  private void setSelectLastAdd() {
    for (int i = 0; i < spinnerContents.size(); i++) {

      if (addErpModel != null && !TextUtils.isEmpty(addErpModel.getText()) && spinnerContents.get(i).getCategoryName().equals(addErpModel.getText())) {
        Log.e(Tag, Tag + " setSelectLastAddx=" + i);
        sp_girard.setTag(i);
        styleSelectPosition = i;
        sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
      }
    }
  }


  /**
   * Builds the rows to save, one per non-empty cell. i is subtracted from any quantity above 10,
   * and startNumber is the first size number used for remark2. Any exception, such as a
   * non-numeric startNumber or quantity, is caught and the rows built so far are returned.
   */
  private JSONArray getSaveData(int i, String startNumber) {
    System.out.println("SizeIDSizeIDSizeID1111 ");
    JSONArray priceJson = new JSONArray();
    // PatternHeng walks colors outside and sizes inside, with one continuous package number and a
    // three-digit batch remark.
    if (UserMsgSp.getPatternHeng() == 1) {
      int orderNo = startPackingNo;
      try {
        JSONObject object;
        // isRemark becomes true if any color row that has entries has a non-empty remark; then
        // every row uses its own remark, or its 0-based index when that remark is empty.
        boolean isRemark = false;
        for (int m = 0; m < colorTables.size(); m++) {
          if (recordMap.get(colorTables.get(m).locationIndex) != null) {
            if (!TextUtils.isEmpty(getRamarkText(m, "beizhu"))) {
              isRemark = true;
              break;
            }
          }
        }

        for (int m = 0; m < colorTables.size(); m++) {
          for (int l = 0; l < sizeTables.size(); l++) {
            if (recordMap.get(colorTables.get(m).locationIndex) != null) {
              String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
              if (TextUtils.isEmpty(num)) {
                continue;
              }
              if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                object = new JSONObject();
                // Batch text is pihao plus the color index, left-padded to three digits. For
                // example, pihao 5 and m 2 give "7", which becomes "007"; 45 becomes "045"; three
                // or more digits stay unchanged.
                String tempIndex = pihao + m + "";
                if (tempIndex.length() == 1) {
                  tempIndex = "00" + tempIndex;
                }
                if (tempIndex.length() == 2) {
                  tempIndex = "0" + tempIndex;
                }
                // Numbers run without gaps over emitted rows only. For example, startPackingNo 1,
                // dayinzhashu 0 and a full 2×2 grid give 1,2,3,4 for
                // (c0,s0),(c0,s1),(c1,s0),(c1,s1).
                object.put("PackingNo", orderNo + dayinzhashu);
                if (isRemark) {
                  if (TextUtils.isEmpty(getRamarkText(m, "beizhu"))) {
                    object.put("remark", m + "");
                  } else {
                    object.put("remark", getRamarkText(m, "beizhu"));
                  }
                } else {
                  if (TextUtils.isEmpty(tempIndex)) {
                    object.put("remark", m + "");
                  } else {
                    object.put("remark", tempIndex);
                  }
                }
                object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                object.put("ColorID", colorTables.get(m).ID);// 颜色id
                // remark2 is startNumber - 1 + the size column. For example, "3" gives 2, 3, 4 for
                // columns 0, 1, 2.
                object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                // Only counts above 10 are reduced. For example, "12" with i 2 sends 10, while
                // "10" is sent as 10. This branch sends Quantity as a number, and the other
                // branches send it as text.
                int count = Integer.valueOf(num);// 数量
                if (count > 10) {
                  count = Integer.valueOf(num) - i;// 数量
                }
                object.put("Quantity", count);// 数量
                priceJson.put(object);
                orderNo++;
              }
            }
          }
        }


      } catch (Exception e) {
        // An exception from a put, parse or lookup ends the loops early, and the array holds the
        // rows added before it.
        e.printStackTrace();
      }

    } else {
      int orderNo = startPackingNo;
      try {
        // PatternHeng3 also walks colors before sizes with continuous numbering, but the remark is
        // the row's own remark or its 1-based index.
        if (UserMsgSp.getPatternHeng3() == 1) {
          for (int m = 0; m < colorTables.size(); m++) {
            for (int l = 0; l < sizeTables.size(); l++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNo + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    // This default is 1-based, unlike the 0-based index used in the PatternHeng
                    // branch.
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  System.out.println("sizeTablessizeTables2222 " + sizeTables);
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNo++;
                }
              }

            }

          }
        } else if (UserMsgSp.getPatternShu() == 1) {

          // PatternShu walks sizes outside and colors inside.
          for (int l = 0; l < sizeTables.size(); l++) {
            // 每个尺码从开始包号重新计数
            int orderNoInner = orderNo;
            for (int m = 0; m < colorTables.size(); m++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNoInner + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  System.out.println("sizeTablessizeTables1111 " + sizeTables);
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNoInner++;
                }
              }
            }

          }
        } else {
          // The default layout is also size-major, but numbering runs on across all sizes. For
          // example, a full 2×2 grid gives 1,2 for size 0 and 3,4 for size 1.
          for (int l = 0; l < sizeTables.size(); l++) {
            for (int m = 0; m < colorTables.size(); m++) {
              if (recordMap.get(colorTables.get(m).locationIndex) != null) {
                String num = recordMap.get(colorTables.get(m).locationIndex).get(sizeTables.get(l).locationIndex);
                if (TextUtils.isEmpty(num)) continue;
                if (!"null".equals(num)) {//非空输入或者非未输入，进行后续流程
                  JSONObject object = new JSONObject();
                  object.put("PackingNo", orderNo + dayinzhashu);
                  String tempIndex = getRamarkText(m, "beizhu");
                  if (TextUtils.isEmpty(tempIndex)) {
                    tempIndex = (m + 1) + "";
                  }
                  object.put("remark", tempIndex);
                  object.put("remark2", Integer.parseInt(startNumber) - 1 + l);// 尺码下标
                  object.put("SizeID", sizeTables.get(l).ID);// 尺码id
                  System.out.println("sizeTablessizeTables4444 " + GsonUtil.BeanToJson(sizeTables));
                  object.put("ColorID", colorTables.get(m).ID);// 颜色id
                  int count = Integer.valueOf(num);// 数量
                  if (count > 10) {
                    count = Integer.valueOf(num) - i;// 数量
                  }
                  object.put("Quantity", count + "");// 数量

                  priceJson.put(object);
                  orderNo++;
                }
              }

            }

          }
        }


      } catch (Exception e) {
        // As in the other branch, a caught exception returns the rows built before the failure.
        e.printStackTrace();
      }
    }
    return priceJson;
  }

}
