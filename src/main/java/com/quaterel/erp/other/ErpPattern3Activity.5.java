/*
 * Shows style categories and colours that arrive as JSON arrays, and lets the user pick, add,
 * rename or delete style categories and add colours to a colour table, with each change sent to
 * the server through HttpRequestUtil. setSpinner turns styleArrays into beans, keeps a full copy
 * in spinnerALL, wires the style picker, restores the earlier selection from sp_girard's tag, and
 * opens the picker automatically only once. setColorBar reads colorArrays into parallel name and
 * ID lists. Its add button either selects a colour that is already listed through
 * dealLastAddColor, or posts a new one and then calls getData(0). dealWithColorPosition appends a
 * ColorTable row that carries the next index for that colour and updates the title counts. The
 * methods share colorSelectPosition, colorAddLast and colorTables, and dealLastAddColor needs
 * patternColorAdapter to exist first.
 */
package com.quaterel.erp.other;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;
import com.quaterel.wieght.AddErp2Model;
import com.quaterel.wieght.ErpStyleList2Dialog;
import com.quaterel.wieght.ErpStyleList3Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Style and colour selection screen. The style picker and the colour table are driven by the JSON
 * arrays styleArrays and colorArrays, which must be set before setSpinner and setColorBar run.
 */
public class ErpPattern3Activity extends BaseActivity {

    /**
     * Shows the selected style name. Its tag holds the selected index into spinnerALL, and
     * setSpinner reads it back through toString and parseInt.
     */
    private TextView sp_girard;
    private AddErp2Model addErpModel;
    private Button btn_color_add;
    /**
     * Objects with "Name" and "ID" keys, read by setColorBar.
     */
    private JSONArray colorArrays;
    private ErpStyleList2Dialog erpStyleListDialog;
    private ListView lv_color;
    /**
     * Objects with ID, CategoryName, remark and picadress keys, read by setSpinner.
     */
    private JSONArray styleArrays;
    private TextView tv_title;
    /**
     * Passed unchanged to erpAddcolor, and never reassigned in this class.
     */
    private boolean isMore = false;
    /**
     * Once true, whether set here or read from the intent extra, setSpinner never opens the picker
     * by itself.
     */
    private boolean isNoShow = false;
    /**
     * Lets setSpinner open the picker automatically only on its first run.
     */
    private boolean isFrist = true;
    /**
     * Index into spinnerALL. It stays -1 until setSpinner or a picker click sets it.
     */
    private int styleSelectPosition = -1;
    /**
     * spinnerContents is the list handed to the picker dialog and is refilled from spinnerALL
     * before each dialog. spinnerALL is the full copy used for looking up names.
     */
    List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    List<ErpPatternSpinnerBean> spinnerALL = new ArrayList<>();
    /**
     * Rows already placed in the colour table, each with a LocationIndex of the form "name:k". The
     * whole list is replaced from stored JSON when the picker reports isUpColor.
     */
    private List<ColorTable> colorTables = new ArrayList<>();
    /**
     * Parallel to colorIDs: the same index gives a colour's name and its ID.
     */
    private List<String> colorContents;
    /**
     * A separate list refilled from colorContents on each add click, so the colour dialog never
     * receives colorContents itself.
     */
    private List<String> colorContents3 = new ArrayList<>();
    /**
     * Index into colorContents and colorIDs, with -1 meaning none. setColorBar resets it when it
     * falls out of range.
     */
    private int colorSelectPosition = -1;
    private PatternColorAdapter patternColorAdapter;
    /**
     * Name of the colour the user last chose. dealLastAddColor clears it when the name is not in
     * colorContents.
     */
    private String colorAddLast = null;
    private List<String> colorIDs;
    private List<SizeTable> sizeTables = new ArrayList<>();

    /**
     * One row of the colour table. ID has no accessor and is read directly, and lists of these
     * rows are parsed from stored JSON by GsonUtil.jsonToList.
     */
    public class ColorTable implements Serializable {
        String ID;
        String colorName;
        /**
         * Has the form "colourName:k", where k counts that colour's rows starting from 0;
         * dealWithColorPosition relies on this format.
         */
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
     * Requires styleArrays to hold at least one valid entry, because the first bean is read
     * without a size check.
     */
    private void setSpinner() {
        // Index selected before this reload, or -1 when sp_girard has no tag yet.
        int chang = -1;
        if (sp_girard.getTag() != null) {
            chang = Integer.parseInt(sp_girard.getTag().toString());
        }
        spinnerContents.clear();
        // An entry that fails getJSONObject is logged and skipped, so indices in spinnerContents
        // can shift relative to styleArrays.
        for (int i = 0; i < styleArrays.length(); i++) {
            try {
                JSONObject object = styleArrays.getJSONObject(i);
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

        // Snapshot of the full list. Lookups by name and the refill before each dialog use this
        // copy.
        spinnerALL.clear();
        spinnerALL.addAll(spinnerContents);

        // Each click closes any open picker and builds a fresh one over the full list.
        sp_girard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (erpStyleListDialog != null) {
                    erpStyleListDialog.dismiss();
                    erpStyleListDialog = null;
                }
                spinnerContents.clear();
                spinnerContents.addAll(spinnerALL);
                erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
                    @Override
                    public void onCLickListener(int code, String name, boolean isUpColor) {
                        // Replaces colorTables with the stored list and calls reBuildTable once
                        // for each stored row whose ID matches a colour. For example, rows
                        // matching colours 3 and 5 cause two rebuilds, and colorSelectPosition
                        // ends at 5.
                        if (isUpColor) {
                            String upcolor = UserMsgSp.getUPCOLOR();
                            colorTables = GsonUtil.jsonToList(upcolor, ColorTable.class);
                            for (int i = 0; i < colorTables.size(); i++) {
                                for (int j = 0; j < colorIDs.size(); j++) {
                                    if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                                        colorSelectPosition = j;
                                        reBuildTable(false, true);
                                    }
                                }
                            }
                        }
                        // Any code other than -999 selects by name. The first entry in spinnerALL
                        // with that name wins, an unknown name leaves the selection unchanged, and
                        // the return skips the add flow.
                        if (code != -999) {
                            int iSearch = -1;
                            for (int i = 0; i < spinnerALL.size(); i++) {
                                if (spinnerALL.get(i).getCategoryName().equals(name)) {
                                    iSearch = i;
                                    break;
                                }
                            }
                            if (iSearch != -1) {
                                sp_girard.setTag(iSearch);
                                styleSelectPosition = iSearch;
                                sp_girard.setText(spinnerALL.get(iSearch).getCategoryName());
                            }

                            return;
                        }
                        // Rewrites the tag with the current selection before the add dialog opens.
                        sp_girard.setTag(styleSelectPosition);
                        //添加一栏款式
                        addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
                            @Override
                            public void onResult(int code, String oldName, String remark) {
                                if (code == 1) {//添加
                                    if (!TextUtils.isEmpty(addErpModel.getText())) {
                                        HttpRequestUtil.addStyle(addErpModel.getText(), remark, oldName, new HttpResponseHandler(mContext) {
                                            @Override
                                            public void Start() {

                                            }

                                            @Override
                                            public void Success() {
                                                getData(1);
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

                    @Override
                    public void onLongClickListener(String tag, String oldName, String oldRemark) {
                        addErpModel = new AddErp2Model(mContext, 1, oldName, oldRemark, new AddErp2Model.IListener() {
                            @Override
                            public void onResult(int code, String oldName, String remark) {
                                if (code == 1) {//修改
                                    if (!TextUtils.isEmpty(addErpModel.getText())) {
                                        // An exception thrown while building the request is only
                                        // printed, and the edit is dropped.
                                        try {
                                            HttpRequestUtil.modifystylecategoryno(tag, remark, addErpModel.getText(), oldName, new HttpResponseHandler(mContext) {
                                                @Override
                                                public void Start() {

                                                }

                                                @Override
                                                public void Success() {
                                                    ErpMainActivity.shouldReflash = true;

                                                    getData(1);
                                                }

                                                @Override
                                                public void Failure() {

                                                }
                                            });
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else if (code == 2) {//删除
                                    try {
                                        HttpRequestUtil.delstylecategorygcid(tag, new HttpResponseHandler(mContext) {
                                            @Override
                                            public void Start() {

                                            }

                                            @Override
                                            public void Success() {
                                                ErpMainActivity.shouldReflash = true;
                                                getData(1);
                                            }

                                            @Override
                                            public void Failure() {

                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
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

        // Shows the first entry by default. With more than one entry the selection becomes the
        // saved tag if it lies in 1..size-1, otherwise index 1. For example, tag 3 with 5 entries
        // selects 3, while tag 0 or 7 selects 1. With a single entry, styleSelectPosition and the
        // tag are left as they were.
        sp_girard.setText(spinnerContents.get(0).getCategoryName());
        if (spinnerContents.size() > 1) {
            if (chang > 0 && chang < spinnerContents.size()) {
                styleSelectPosition = chang;
                sp_girard.setTag(chang);
            } else {
                styleSelectPosition = 1;
                sp_girard.setTag(1);
            }
            sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
        }

        // Closes any picker left from an earlier call before a new one may be opened.
        if (erpStyleListDialog != null) {
            erpStyleListDialog.dismiss();
            erpStyleListDialog = null;
        }

        spinnerContents.clear();
        spinnerContents.addAll(spinnerALL);

        // The intent extra is read only while the flag is false, so once it becomes true it stays
        // true.
        if (!isNoShow) {
            isNoShow = getIntent().getBooleanExtra("isNoShow", false);
        }
        if (isNoShow) {
            return;
        }
        if (!isFrist) {
            return;
        }
        isFrist = false;
        // Same listener logic as the click handler above. A change to one must be copied to the
        // other, or auto-open and manual open will behave differently.
        erpStyleListDialog = new ErpStyleList2Dialog(mContext, spinnerContents, new ErpStyleList2Dialog.IListener() {
            @Override
            public void onCLickListener(int code, String name, boolean isUpColor) {
                if (isUpColor) {
                    String upcolor = UserMsgSp.getUPCOLOR();
                    colorTables = GsonUtil.jsonToList(upcolor, ColorTable.class);
                    for (int i = 0; i < colorTables.size(); i++) {
                        for (int j = 0; j < colorIDs.size(); j++) {
                            if (colorTables.get(i).ID.equals(colorIDs.get(j))) {
                                colorSelectPosition = j;
                                reBuildTable(false, true);
                            }
                        }
                    }
                }
                if (code != -999) {
                    int iSearch = -1;
                    for (int i = 0; i < spinnerALL.size(); i++) {
                        if (spinnerALL.get(i).getCategoryName().equals(name)) {
                            iSearch = i;
                            break;
                        }
                    }
                    if (iSearch != -1) {
                        sp_girard.setTag(iSearch);
                        styleSelectPosition = iSearch;
                        sp_girard.setText(spinnerALL.get(iSearch).getCategoryName());
                    }

                    return;
                }
                // Keeps the tag in step with styleSelectPosition before the add form opens, just
                // as the click handler does.
                sp_girard.setTag(styleSelectPosition);
                //添加一栏款式
                addErpModel = new AddErp2Model(mContext, 0, name, "", new AddErp2Model.IListener() {
                    @Override
                    public void onResult(int code, String oldName, String remark) {
                        if (code == 1) {// 添加
                            if (!TextUtils.isEmpty(addErpModel.getText())) {
                                HttpRequestUtil.addStyle(addErpModel.getText(), remark, oldName, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        getData(1);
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

            @Override
            public void onLongClickListener(String tag, String oldName, String oldRemark) {


                addErpModel = new AddErp2Model(mContext, 1, oldName, oldRemark, new AddErp2Model.IListener() {
                    @Override
                    public void onResult(int code, String oldName, String remark) {
                        if (code == 1) {//修改
                            if (!TextUtils.isEmpty(addErpModel.getText())) {
                                try {
                                    HttpRequestUtil.modifystylecategoryno(tag, remark, addErpModel.getText(), oldName, new HttpResponseHandler(mContext) {
                                        @Override
                                        public void Start() {

                                        }

                                        @Override
                                        public void Success() {
                                            ErpMainActivity.shouldReflash = true;

                                            getData(1);
                                        }

                                        @Override
                                        public void Failure() {

                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else if (code == 2) {//删除
                            try {
                                HttpRequestUtil.delstylecategorygcid(tag, new HttpResponseHandler(mContext) {
                                    @Override
                                    public void Start() {

                                    }

                                    @Override
                                    public void Success() {
                                        ErpMainActivity.shouldReflash = true;
                                        getData(1);
                                    }

                                    @Override
                                    public void Failure() {

                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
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
     * Selects the entry whose name equals the text last typed in addErpModel. The loop does not
     * break, so with duplicate names the last match wins, and nothing happens when addErpModel is
     * null or its text is empty.
     */
    private void setSelectLastAdd() {
        for (int i = 0; i < spinnerContents.size(); i++) {
            if (null != addErpModel && !TextUtils.isEmpty(addErpModel.getText())) {

                if (spinnerContents.get(i).getCategoryName().equals(addErpModel.getText())) {
                    Log.e(Tag, Tag + " setSelectLastAddx=" + i);
                    sp_girard.setTag(i);
                    styleSelectPosition = i;
                    sp_girard.setText(spinnerContents.get(styleSelectPosition).getCategoryName());
                }
            }
        }

    }

    /**
     * Builds new name and ID lists on every call, so lists obtained earlier are not changed. A bad
     * entry is skipped in both lists together, which keeps their indices aligned.
     */
    private void setColorBar() {

        colorContents = new ArrayList<>();
        colorIDs = new ArrayList<>();
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject object = colorArrays.getJSONObject(i);
                colorContents.add(object.optString("Name"));
                String objecyID = object.optString("ID");
                colorIDs.add(objecyID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Drops a selection that no longer fits. For example, selection 5 after the list shrinks
        // to 4 colours becomes -1.
        if (colorSelectPosition >= colorContents.size()) {
            colorSelectPosition = -1;
        }
        // The adapter must exist before dealLastAddColor, which notifies it.
        patternColorAdapter = new PatternColorAdapter();
        // If colorAddLast names a colour now present in colorContents, that colour is selected and
        // appended to the table here; otherwise colorAddLast is cleared.
        dealLastAddColor();
        lv_color.setAdapter(patternColorAdapter);
        btn_color_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorContents3.clear();
                colorContents3.addAll(colorContents);
                // This local dialog hides the erpStyleListDialog field, so the style picker's
                // field is never touched here.
                ErpStyleList3Dialog erpStyleListDialog = new ErpStyleList3Dialog(mContext, colorContents3, new ErpStyleList3Dialog.IListener() {
                    @Override
                    public void onCLickListener(int code, String name) {
                        // Both branches act the same. A name that is already listed is selected
                        // and added locally with no request; otherwise the name is posted, and
                        // getData(0) follows on success.
                        if (code == -999) {//添加一栏颜色
                            colorAddLast = name;
                            if (dealLastAddColor()) {
                                return;
                            }
                            // Needed because a failed dealLastAddColor sets colorAddLast to null.
                            // Without this line the new name would be lost for the lookup that
                            // setColorBar runs after the reload.
                            colorAddLast = name;
                            HttpRequestUtil.erpAddcolor(name, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        } else {
                            colorAddLast = name;
                            if (dealLastAddColor()) {
                                return;
                            }
                            colorAddLast = name;
                            HttpRequestUtil.erpAddcolor(colorAddLast, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onLongClickListener(int pos) {

                    }
                });
                erpStyleListDialog.show();

            }
        });
    }

    /**
     * Returns true after selecting the matching colour and appending a table row for it. Otherwise
     * it clears colorAddLast and returns false. For example, "Red" with colorContents [Blue, Red]
     * gives colorSelectPosition 1 and returns true.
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
     * func 1 appends a row for the selected colour. Any other value removes the last row of
     * colorTables, whatever colour that row has. With no selection it returns before updating the
     * title.
     */
    private void dealWithColorPosition(int func) {
        if (colorSelectPosition < 0) {
            return;
        }
        // Highest k among rows whose LocationIndex prefix equals the selected colour name, or -1
        // when there are none. For example, rows "Red:0", "Red:1" and "Blue:0" with Red selected
        // give 1, so the new row is "Red:2".
        int maxPosition = -1;
        for (int i = 0; i < colorTables.size(); i++) {
            String[] split = colorTables.get(i).getLocationIndex().split(":");
            if (split[0].equals(colorContents.get(colorSelectPosition))) {
                if (Integer.parseInt(split[1]) > maxPosition) {
                    maxPosition = Integer.parseInt(split[1]);
                }
            }
        }
        // Index of the last row, or -1 when the table is empty, in which case the removal branch
        // does nothing.
        int remPosition;
        if (colorTables.size() == 0) {
            remPosition = -1;
        } else {
            remPosition = colorTables.size() - 1;
        }
        if (func == 1) {//添加
            ColorTable colorTable = new ColorTable();
            colorTable.setColorName(colorContents.get(colorSelectPosition));
            colorTable.setLocationIndex(colorContents.get(colorSelectPosition) + ":" + (maxPosition + 1));
            // The ID is taken from the parallel colorIDs list, which is what the isUpColor
            // matching later compares against.
            colorTable.ID = colorIDs.get(colorSelectPosition);
            colorTables.add(colorTable);
            reBuildTable(false, true);
        } else if (remPosition > -1) {//删除
            colorTables.remove(remPosition);
            reBuildTable(false, false);
        }
        // The title shows the number of sizes on its first line and the number of colour rows on
        // its second.
        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
    }

}
