/*
 * Lets the user pick garment sizes from a grid of quick buttons, adds sizes the server does not
 * know yet, and reloads the style, color and size lists. A picked size goes through
 * onSelectAddSize or onSelectAddSize2, which look it up with findAddSizePositionInArray. Known
 * sizes are applied at once. Unknown ones are sent through HttpRequestUtil.erpAddsize, and getData
 * then reloads the lists and applies the size still held in lastAddSize. Button names are kept in
 * UserMsgSp under "defaultSizes" plus a slot number, with ErpFastSizeActivity.defaultSizes as the
 * fallback, and commitRemark posts the chosen colors and sizes as JSON text with remarkID and
 * remarkKey.
 */
package com.quaterel.erp.other.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpFastSizeActivity;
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

public class ErpPatternActivity extends BaseActivity {

    private String id;
    /**
     * Filled by getData from the response's styleList, colorList and sizeList; the color and size
     * arrays are only replaced when getData runs with a type other than 1.
     */
    private JSONArray colorArrays, styleArrays, sizeArrays;
    /**
     * Set to true when the response's BossMonth passes isNumber and to false otherwise, on every
     * successful getData.
     */
    private Boolean isDuanKou = false;
    /**
     * Size waiting to be applied. It stays set while an unknown size is added on the server so
     * that the next getData can select it, and it is cleared to null at the end of every
     * successful getData.
     */
    private String lastAddSize;
    /**
     * -1 means no match; it is set from findAddSizePositionInArray and put back to -1 once
     * AddSizePositionInArray has run.
     */
    private int addSizePosition = -1;
    /**
     * Passed unchanged to getStyleSizeColor on every reload.
     */
    private boolean isMore = false;
    /**
     * Together with remarkKey, identifies the record that commitRemark posts to through
     * erpAddOrderRemark2.
     */
    private String remarkID;
    private String remarkKey;
    /**
     * Both lists are serialized in commitRemark. sizeTables is cleared at the start of
     * onSelectAddSize2 and onSelectAddSize4, and getData fills in its empty IDs.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    private List<SizeTable> sizeTables = new ArrayList<>();


    /**
     * One chosen size with its slot and server ID; Gson writes these fields under their own names
     * when commitRemark serializes sizes.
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

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * One chosen color. Its ID field has no accessor, but commitRemark still reads it and Gson
     * writes it out with the other fields.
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
    
    
    private void commitRemark() {
        Gson gson = new Gson();
        String recodeStr = null;
        String recodeStr12 = null;
        String recodeStr22 = null;
        String sizeStr = null;

        // Joins the Gson text of each color by hand: index 0 opens with "[", the last index adds
        // "]" and the others are appended after a comma, so colors A, B and C give "[A,B,C]".
        for (int i = 0; i < colorTables.size(); i++) {
            ColorTable colorTable = colorTables.get(i);
            System.out.println("colorTable.colorName=======" + colorTable.colorName);
            System.out.println("colorTable.locationIndex=======" + colorTable.locationIndex);
            System.out.println("colorTable.ID=======" + colorTable.ID);
            recodeStr12 = gson.toJson(colorTable);
            System.out.println("colorTable把对象转为JSON格式的字符串///  " + recodeStr12);
            if (0 == i) {
                recodeStr22 = "[" + recodeStr12;
            } else if (i == colorTables.size() - 1) {
                recodeStr22 = recodeStr22 + "," + recodeStr12 + "]";

            } else {
                recodeStr22 = recodeStr22 + "," + recodeStr12;

            }
            System.out.println("colorTable把对象转为JSON格式的字符串///  " + recodeStr22);
            recodeStr = recodeStr22;
        }
        for (int i = 0; i < sizeTables.size(); i++) {
            SizeTable sizeTable = sizeTables.get(i);
            System.out.println("sizeTable.sizeName=======" + sizeTable.sizeName);
            System.out.println("sizeTable.locationIndex=======" + sizeTable.locationIndex);
            System.out.println("sizeTable.ID=======" + sizeTable.ID);
            recodeStr12 = gson.toJson(sizeTables);
            System.out.println("sizeTable把对象转为JSON格式的字符串///  " + recodeStr12);
            if (0 == i) {
                sizeStr = "[" + recodeStr12;
            } else if (i == sizeTables.size() - 1) {
                sizeStr = sizeStr + "," + recodeStr12 + "]";
            } else {
                sizeStr = sizeStr + "," + recodeStr12;
            }

            System.out.println("sizeTable把对象转为JSON格式的字符串///  " + sizeStr);
        }
        // Colors and sizes travel as one string split by "&". When a list is empty its half is the
        // text "null", because string concatenation turns a null reference into that word.
        String recordSring = recodeStr + "&" + sizeStr;
        if (recordSring != null) {
            // Only a successful response closes the screen; on failure the user stays on it with
            // both lists unchanged.
            HttpRequestUtil.erpAddOrderRemark2(remarkID, remarkKey, recordSring, new HttpResponseHandler(mContext) {

                @Override
                public void Success() {
                    ErpPatternActivity.this.finish();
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


    /**
     * Keyed by a color's locationIndex; getOrderbuliaoyonglparamsData only looks at colors that
     * have an entry here.
     */
    private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

    /**
     * Creates the buttons of row 0 once, then on every call re-binds the text and listeners of all
     * buttons, so renamed slots show their new names.
     */
    private void rebuildDefaultSize() {
        LinearLayout tableView = (LinearLayout) findViewById(R.id.ly_defaultSize);
        LinearLayout childAt1 = (LinearLayout) tableView.getChildAt(0);
        // Buttons are only created while the first row is empty, so later calls reuse them. Their
        // number is the screen width divided by 10 dp, times five: a 1080 px screen at 3 px per dp
        // gives 1080 / 30 = 36, and 36 * 5 = 180 buttons.
        if (childAt1.getChildCount() == 0) {
            float width = CommonUtils.getScreenWidth(mContext);
            float width1 = CommonUtils.dpToPixel(10.0F, mContext);
            int count = (int) (width / width1);
            for (int a = 0; a < count * 5; a++) {
                Button btn = new Button(mContext);
                btn.setTextSize(17);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                btn.setPadding(0, 0, 0, 0);
                if (a == 0) {
                    btn.setText("编辑");
                }
                childAt1.addView(btn);
            }

        }
        for (int index = 0; index < tableView.getChildCount(); index++) {
            LinearLayout childAt = (LinearLayout) tableView.getChildAt(index);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                Button childAt2 = (Button) childAt.getChildAt(j);
                // Slot 0 of row 0 is the edit button. It opens ErpFastSizeActivity with request
                // code 1, and the answer is handled in onActivityResult.
                if (j == 0 && index == 0) {
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ErpFastSizeActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    // Slots are numbered row by row: with 180 buttons per row, row 1 column 2 is 1
                    // * 180 + 2 = 182. A name saved under "defaultSizes" plus that number wins;
                    // otherwise the built-in list is used while the number is within its length,
                    // and past that the button stays blank.
                    int position = index * childAt.getChildCount() + j;
                    String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes" + position, "");
                    System.out.println("recodeStrrecodeStr " + recodeStr + " == " + position);
                    if (TextUtils.isEmpty(recodeStr) && position < ErpFastSizeActivity.defaultSizes.length) {
                        recodeStr = ErpFastSizeActivity.defaultSizes[position];
                    }

                    childAt2.setText(recodeStr);
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Button button = (Button) view;
                            String chiMa_name = button.getText().toString();
                            // The button's current text is the size, so a blank button passes an
                            // empty string, which onSelectAddSize ignores.
                            onSelectAddSize(chiMa_name);
                        }
                    });
                    childAt2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            // Long press renames this slot; position is captured per loop pass, so
                            // each listener keeps its own slot number.
                            showInputDialog(position);
                            return true;
                        }
                    });

                }
            }
        }
    }

    /**
     * 快捷码数编号2
     */
    private void rebuildDefaultSize2() {
        // Builds the same grid as rebuildDefaultSize, but reads the saved names from keys
        // "defaultSizes2" plus the slot number.
        LinearLayout tableView = (LinearLayout) findViewById(R.id.ly_defaultSize);
        LinearLayout childAt1 = (LinearLayout) tableView.getChildAt(0);
        if (childAt1.getChildCount() == 0) {
            float width = CommonUtils.getScreenWidth(mContext);
            float width1 = CommonUtils.dpToPixel(10.0F, mContext);
            int count = (int) (width / width1);
            for (int a = 0; a < count * 5; a++) {
                Button btn = new Button(mContext);
                btn.setTextSize(17);
                btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                btn.setPadding(0, 0, 0, 0);
                if (a == 0) {
                    btn.setText("编辑");
                }
                childAt1.addView(btn);
            }

        }
        for (int index = 0; index < tableView.getChildCount(); index++) {
            LinearLayout childAt = (LinearLayout) tableView.getChildAt(index);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                Button childAt2 = (Button) childAt.getChildAt(j);
                if (j == 0 && index == 0) {
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ErpFastSizeActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    int position = index * childAt.getChildCount() + j;
                    String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes2" + position, "");
                    if (TextUtils.isEmpty(recodeStr) && position < ErpFastSizeActivity.defaultSizes.length) {
                        recodeStr = ErpFastSizeActivity.defaultSizes[position];
                    }

                    childAt2.setText(recodeStr);
                    childAt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Button button = (Button) view;
                            String chiMa_name = button.getText().toString();
                            onSelectAddSize(chiMa_name);
                        }
                    });
                    childAt2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            // The dialog reads and writes the "defaultSizes" keys and redraws the
                            // grid with rebuildDefaultSize.
                            showInputDialog(position);
                            return true;
                        }
                    });

                }
            }
        }
    }

    /**
     * Prefills the field with the slot's saved name. An empty entry only shows a toast and keeps
     * the old name; a non-empty one is saved and the grid is rebuilt so the button shows it.
     */
    private void showInputDialog(final int selectPosition) {
        /*@setView 装入一个EditView
         */

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_input_name_layout, null);
        final EditText inputName = (EditText) inflate.findViewById(R.id.inputName);
        inputName.setText(UserMsgSp.getStringDataByKey("defaultSizes" + selectPosition, ""));

        AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
        editDialog.setView(inflate)
                .setNegativeButton("取消", null);
        editDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(inputName.getText().toString())) {
                            ToastUtils.show("请输入尺码");
                        } else {
                            UserMsgSp.saveStringDataToSharePreference("defaultSizes" + selectPosition, inputName.getText().toString());
                            rebuildDefaultSize();
                        }
                    }
                });
        editDialog.show();
        // The keyboard is asked for 300 ms after show(), so the dialog's field is already on
        // screen and can take focus.
        inputName.postDelayed(new Runnable() {
            public void run() {
                showKeyboard(ErpPatternActivity.this, inputName);
            }
        }, 300L);

    }

    /**
     * Focus has to be allowed and requested before showSoftInput, since the input method serves
     * the focused view; a null field is ignored.
     */
    public void showKeyboard(Context context, EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
            Log.d("sun", "ee");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(Tag, "onActivityResult  " + requestCode + " --" + resultCode);
        // Both branches need result code 1, so any other result, such as leaving the picker
        // without a choice, changes nothing. Request 1 returns a single size in the "size" extra.
        if (requestCode == 1 && resultCode == 1) {
            // The grid is rebuilt first so that names edited in the picker appear on the buttons.
            rebuildDefaultSize();
            String stringExtra = data.getStringExtra("size");
            onSelectAddSize(stringExtra);
        }
        // Request 3 returns several sizes joined by "-": for example "S-M-L" becomes S, M and L.
        if (requestCode == 3 && resultCode == 1) {
            rebuildDefaultSize();
            String stringExtra = data.getStringExtra("size");
            onSelectAddSize2(stringExtra.split("-"));
        }

    }

    /**
     * Adds the listed sizes one at a time, and each request starts only after the previous one has
     * answered; a failure moves on just like a success. For [M, L] the calls are erpAddsize(M),
     * erpAddsize(L), then getData(null, null, 0) once the list is empty. The caller's list is
     * emptied along the way.
     */
    public void onSelectAddSize3(final ArrayList<String> inputs) {
        if (inputs.size() <= 0) {
            getData(null, null, 0);
            return;
        }

        System.out.println("onSelectAddSize3 == " + inputs.get(0));


        HttpRequestUtil.erpAddsize(inputs.get(0), new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                inputs.remove(0);
                onSelectAddSize3(inputs);
            }

            @Override
            public void Failure() {
                inputs.remove(0);
                onSelectAddSize3(inputs);
            }

            @Override
            public void Start() {

            }
        });
    }

    /**
     * Runs the same per-size matching as onSelectAddSize2 but stops after the loop, so only sizes
     * already in the loaded list are applied.
     */
    public void onSelectAddSize4(String[] sizes) {
        sizeTables.clear();
        ArrayList<String> sizestmp = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            String e = sizes[i];
            if (TextUtils.isEmpty(e))
                continue;
            lastAddSize = e;
            Logger.e(Tag, "----lastAddSize = " + lastAddSize);
            addSizePosition = findAddSizePositionInArray(lastAddSize);
            Logger.e(Tag, "----addSizePosition = " + addSizePosition);
            if (addSizePosition > -1) {
                AddSizePositionInArray(addSizePosition);
                lastAddSize = null;
                addSizePosition = -1;
            } else {
                sizestmp.add(e);
            }
        }
    }

    /**
     * Applies known sizes at once and hands the rest to onSelectAddSize3. lastAddSize ends up
     * holding the last non-empty size only if that one was unknown. For [S, XXL] with only S
     * known, S is applied, XXL is added and the reload selects it; for [XXL, S], lastAddSize is
     * null when the reload runs.
     */
    public void onSelectAddSize2(String[] sizes) {
        sizeTables.clear();
        ArrayList<String> sizestmp = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            String e = sizes[i];
            if (TextUtils.isEmpty(e))
                continue;
            lastAddSize = e;
            Logger.e(Tag, "----lastAddSize = " + lastAddSize);
            addSizePosition = findAddSizePositionInArray(lastAddSize);
            Logger.e(Tag, "----addSizePosition = " + addSizePosition);
            if (addSizePosition > -1) {
                AddSizePositionInArray(addSizePosition);
                lastAddSize = null;
                addSizePosition = -1;
            } else {
                sizestmp.add(e);
            }
        }
        onSelectAddSize3(sizestmp);

    }

    /**
     * A size found in the loaded list is applied and the pending state cleared. Otherwise
     * lastAddSize stays set while the size is added, so that getData can find it in the reloaded
     * list and apply it.
     */
    public void onSelectAddSize(String s) {
        if (TextUtils.isEmpty(s))
            return;
        lastAddSize = s;
        Logger.e(Tag, "----lastAddSize = " + lastAddSize);
        addSizePosition = findAddSizePositionInArray(lastAddSize);
        Logger.e(Tag, "----addSizePosition = " + addSizePosition);
        if (addSizePosition > -1) {
            AddSizePositionInArray(addSizePosition);
            lastAddSize = null;
            addSizePosition = -1;
        } else {
            HttpRequestUtil.erpAddsize(s, new HttpResponseHandler(mContext) {
                @Override
                public void Success() {
                    getData(null, null, 0);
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

    /**
     * type为1时只刷新款式并选中最后添加的尺码，
     * 其他值时同时刷新颜色和尺码数据
     */
    private void getData(final String clientSelectItemName, final String sizeSelectItemName, final int type) {
        HttpRequestUtil.getStyleSizeColor(clientSelectItemName, sizeSelectItemName, isMore, new HttpResponseHandler(mContext) {
            @Override
            public void Success() {
                try {
                    // returnData is parsed as one object. A missing styleList, colorList or
                    // sizeList throws JSONException, which is only printed, so every step after
                    // the failing one is skipped.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    styleArrays = jsonObject.getJSONArray("styleList");
                    String bossMonth = jsonObject.optString("BossMonth");
                    if (isNumber(bossMonth)) {
                        isDuanKou = true;
                    } else {
                        isDuanKou = false;
                    }
                    setSpinner();
                    System.out.println("getStyleSizeColor" + type);
                    if (type != 1) {
                        colorArrays = jsonObject.getJSONArray("colorList");
                        sizeArrays = jsonObject.getJSONArray("sizeList");

                        // Gives each chosen size the ID of the first sizeList entry with the same
                        // Name. A size that already has an ID keeps it, and the inner scan then
                        // goes on without any change.
                        for (int i = 0; i < sizeTables.size(); i++) {
                            for (int j = 0; j < sizeArrays.length(); j++) {
                                JSONObject o = sizeArrays.getJSONObject(j);
                                String name = o.optString("Name");
                                String id = o.optString("ID");
                                System.out.println("namenamename " + name + " == " + sizeTables.get(i).sizeName);
                                if (name.equals(sizeTables.get(i).sizeName)) {
                                    if (TextUtils.isEmpty(sizeTables.get(i).ID)) {
                                        sizeTables.get(i).ID = id;
                                        break;
                                    }
                                }
                            }
                        }
                        setColorBar();
                        setSizeBar();

                        // Runs after the bars are rebuilt, so the pending size is looked up in the
                        // fresh size list.
                        addSizePosition = findAddSizePositionInArray(lastAddSize);
                        if (addSizePosition > -1) {
                            AddSizePositionInArray(addSizePosition);
                            addSizePosition = -1;
                        }
                    } else {
                        setSelectLastAdd();
                    }

                } catch (JSONException e) {
                    System.out.println("JSONExceptionJSONException " + e.toString());
                    e.printStackTrace();
                }
                // Reached on every successful response, even after a JSONException, so a pending
                // size is tried by only one reload; a Failure leaves it set.
                lastAddSize = null;
            }

            @Override
            public void Failure() {
            }

            @Override
            public void Start() {
            }
        });
    }

    /**
     * Builds one object per color that has a recordMap entry and a non-empty "beizhu" text,
     * storing that text as pihao along with the yongliang, remark and cengshu texts of the same
     * index. Returns null, not an empty array, when no color qualifies. Any exception is printed,
     * and the objects built up to that point are returned.
     */
    private JSONArray getOrderbuliaoyonglparamsData() {
        JSONArray sizeArry = null;
        try {
            for (int i = 0; i < colorTables.size(); i++) {
                HashMap<String, String> hashMap = recordMap.get(colorTables.get(i).locationIndex);
                if (hashMap != null) {
                    String pihao = getRamarkText(i, "beizhu");
                    if (!TextUtils.isEmpty(pihao)) {

                        JSONObject sizeObjct = new JSONObject();
                        sizeObjct.put("pihao", pihao);
                        sizeObjct.put("yongliang", getRamarkText(i, "yongliang"));
                        sizeObjct.put("remark", getRamarkText(i, "remark"));
                        sizeObjct.put("cengshu", getRamarkText(i, "cengshu"));
                        if (sizeArry == null)
                            sizeArry = new JSONArray();
                        sizeArry.put(sizeObjct);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeArry;
    }

}
