/*
 * Lets the user build a size-by-color grid for a packing record. Server JSON arrays of colors,
 * sizes and styles feed a color list and a scrollable size bar, and each pick appends a ColorTable
 * row or SizeTable column that reBuildTable turns into a header and a fresh table adapter.
 * setColorBar and setSizeBar index colorArrays, sizeArrays and the views directly, so those must
 * be assigned before either runs. All picks pass through dealWithColorPosition or
 * dealWitSizePosition, which change the shared colorTables and sizeTables lists before rebuilding.
 * When leixing is "900", every rebuild asks the user to confirm the new color and size and, on
 * success, posts ErpOrderUpdataEvent and closes the screen.
 */
package com.quaterel.erp.other.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpFastSizeActivity2;
import com.quaterel.event.ErpOrderUpdataEvent;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.EditDialog;
import com.quaterel.wieght.ErpStyleList3Dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPatternActivity extends BaseActivity {
    private LinearLayout ly_size;

    /**
     * Running sum of the per-column counts, reset to 0 and rebuilt on every setTableHead call.
     */
    private Long totalNub;
    private String chiMa;
    private String chiMaId;
    private String yanSeId;
    private String yanSe;
    private String id;
    /**
     * Pixel width given to each header column in setTableHead.
     */
    private int textWidth;
    /**
     * Index into sizeArrays (not into the filtered sizeContents) of a size to add automatically;
     * -1 means none, and setSizeBar only acts on it when it is above -1.
     */
    private int addSizePosition = -1;
    private boolean isMore = false;
    private String leixing;
    private String packingID;

    /**
     * Each entry is read as an object with "Name" and "ID" fields; setColorBar copies them into
     * colorContents and colorIDs.
     */
    private JSONArray colorArrays;

    private JSONArray sizeArrays;

    /**
     * Indexed by the integer stored in sp_girard's tag to fetch a style "ID" for getData.
     */
    private JSONArray styleArrays;

    private String zaHao;
    /**
     * colorContents and colorIDs are filled in step, so index i in one always matches index i in
     * the other; an entry that fails to parse is skipped in both, which keeps them aligned.
     */
    private void setColorBar() {
        colorContents = new ArrayList<>();
        colorIDs = new ArrayList<>();
        for (int i = 0; i < colorArrays.length(); i++) {
            try {
                JSONObject jsonObject = colorArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                colorContents.add(name);
                String id = jsonObject.optString("ID");
                colorIDs.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A selection left over from a longer list is dropped rather than kept, so later
        // get(colorSelectPosition) calls stay in range.
        if (colorSelectPosition >= colorContents.size()) {
            colorSelectPosition = -1;
        }

        // The adapter must exist before dealLastAddColor runs, because a match there calls
        // notifyDataSetChanged on it.
        patternColorAdapter = new PatternColorAdapter();

        dealLastAddColor();

        lv_color.setAdapter(patternColorAdapter);

        // The dialog gets a copy in colorContents3, so anything it does to its list leaves
        // colorContents untouched.
        btn_color_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorContents3.clear();
                colorContents3.addAll(colorContents);
                ErpStyleList3Dialog erpStyleList3Dialog = new ErpStyleList3Dialog(mContext, colorContents3, new ErpStyleList3Dialog.IListener() {
                    @Override
                    public void onLongClickListener(int currentPosition) {

                    }

                    @Override
                    public void onCLickListener(int currentPosition, String str) {
                        // Negative positions are sentinel actions from the dialog; any other
                        // position is a normal pick handled like a typed name.
                        if (currentPosition == -999) {
                            colorAddLast = str;
                            // An existing name is selected and added as a row at once, with no
                            // server call.
                            if (dealLastAddColor()) {
                                return;
                            }
                            // dealLastAddColor clears colorAddLast on a miss, so it is set again
                            // to keep the name pending; the dealLastAddColor call inside
                            // setColorBar can then select it once the list contains it.
                            colorAddLast = str;
                            HttpRequestUtil.erpAddcolor(str, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(null, null, 0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        } else if (currentPosition == -1002) {
                            String styleNoId = null;
                            // Nothing is requested when sp_girard has no tag; if the tag is not a
                            // valid index, the exception is logged and getData still runs with a
                            // null style ID.
                            if (sp_girard.getTag() != null) {
                                try {
                                    int datagetposition = Integer.parseInt(sp_girard.getTag().toString());
                                    styleNoId = styleArrays.getJSONObject(datagetposition).getString("ID");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getData(null, styleNoId, 0);
                            }
                        } else if (currentPosition == -1001) {
                            getData(id, null, 0);
                        } else if (currentPosition == -1003) {
                            getData(null, null, 0);
                        } else {
                            // Same flow as the -999 branch, but the request is sent with the field
                            // colorAddLast, which holds str again at that point.
                            colorAddLast = str;
                            if (dealLastAddColor()) {
                                return;
                            }
                            colorAddLast = str;
                            HttpRequestUtil.erpAddcolor(colorAddLast, isMore, new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    getData(null, null, 0);
                                }

                                @Override
                                public void Failure() {

                                }
                            });
                        }

                    }
                });
                erpStyleList3Dialog.show();
            }
        });

    }

    /**
     * Matching is exact and case-sensitive and the first equal name wins, so with duplicate names
     * the lowest index is selected. For example, colorAddLast "Red" with colorContents
     * ["Blue","Red"] selects index 1, adds a row and returns true.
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
        // A null or unmatched name is cleared, so a later call returns false until colorAddLast is
        // set again.
        colorAddLast = null;
        return false;
    }

    /**
     * action 1 appends the selected color as a new row; any other action removes the last row.
     * With no selection it returns before touching colorTables or the title.
     */
    private void dealWithColorPosition(int action) {
        if (colorSelectPosition < 0) return;

        // The highest ordinal already used for this color name. With rows "Red:0" and "Red:1", max
        // becomes 1 and a new Red row is tagged "Red:2", so repeated colors stay distinct.
        int max = -1;
        {
            for (int i = 0; i < colorTables.size(); i++) {
                String[] split = colorTables.get(i).getLocationIndex().split(":");
                if (split[0].equals(colorContents.get(colorSelectPosition)) && Integer.parseInt(split[1]) > max) {
                    max = Integer.parseInt(split[1]);
                }
            }
        }

        // Removal always targets the most recently added row; -1 stands for an empty list so
        // nothing is removed.
        int index = colorTables.size() == 0 ? -1 : (colorTables.size() - 1);
        if (action == 1) {
            ColorTable colorTable = new ColorTable();
            colorTable.setColorName(colorContents.get(colorSelectPosition));
            colorTable.setLocationIndex(colorContents.get(colorSelectPosition) + ":" + (max + 1));
            colorTable.ID = colorIDs.get(colorSelectPosition);
            colorTables.add(colorTable);
            reBuildTable(false, true);
        } else {
            if (index > -1) {
                colorTables.remove(index);
                reBuildTable(false, false);
            }
        }

        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        // The title shows the current column and row counts, for example three sizes and two
        // colors read as 共3码 then 2色 on a second line.
        tv_title.setText("共" + sizeTables.size() + "码" + "\n" + colorTables.size() + "色");
    }

    /**
     * Returns an index into sizeArrays, not into sizeContents. Names are compared in lower case,
     * so "xl" matches "XL"; on a hit chiMa and chiMaId both take the array's spelling.
     */
    private int findAddSizePositionInArray(String lastAddSize) {
        if (TextUtils.isEmpty(lastAddSize)) {
            return -1;
        }

        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject jsonObject = sizeArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                String id = jsonObject.optString("ID");
                Logger.e(Tag, "findAddSizePositionInArray  " + lastAddSize.toLowerCase() + "   " + name.toLowerCase());
                if (!TextUtils.isEmpty(lastAddSize) && lastAddSize.toLowerCase().equals(name.toLowerCase())) {
                    chiMaId = name;
                    chiMa = name;
                    return i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    // 把 sizeArrays 中 addSizePosition 处的尺码追加到尺码表
    private void AddSizePositionInArray(int position) {
        try {
            // The row is read at the field addSizePosition, so that field must hold a valid
            // sizeArrays index; otherwise the JSONException is logged and nothing is added.
            JSONObject jsonObject = sizeArrays.getJSONObject(addSizePosition);
            String name = jsonObject.optString("Name");
            String id = jsonObject.optString("ID");
            Logger.e(Tag, "----name = " + name + "id == " + id);
            // Same ordinal scheme as the color rows: the new column gets the next free number
            // after the highest existing one for this name.
            int max = -1;
            {
                for (int i = 0; i < sizeTables.size(); i++) {
                    String[] split = sizeTables.get(i).getLocationIndex().split(":");
                    if (split[0].equals(name) && Integer.parseInt(split[1]) > max) {
                        max = Integer.parseInt(split[1]);
                    }
                }
            }
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(name);
            sizeTable.setLocationIndex(name + ":" + (max + 1));
            sizeTable.ID = id;
            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // sizeType 0-非数字尺码 1-数字尺码
    private void setSizeBar() {
        sizeContents = new ArrayList<>();
        sizeIDs = new ArrayList<>();
        int type = 0;
        // A stored type past the end of sizeType falls back to 0, so sizeType[type] below stays in
        // range.
        if (UserMsgSp.getSizeType() >= sizeType.length) {
            type = 0;
        } else {
            type = UserMsgSp.getSizeType();
        }

        for (int i = 0; i < sizeArrays.length(); i++) {
            try {
                JSONObject jsonObject = sizeArrays.getJSONObject(i);
                String name = jsonObject.optString("Name");
                String id = jsonObject.optString("ID");

                // Type 1 keeps only all-digit names such as "110"; type 0 keeps only the rest,
                // such as "XL".
                if (type == 1) {
                    if (!name.matches("[0-9]+")) {
                        continue;
                    }
                } else if (type == 0) {
                    if (!name.matches("[0-9]+")) {
                    } else {
                        continue;
                    }
                }
                // Entries whose ID parses above 135 are skipped; an ID that is not a number
                // throws, the exception is swallowed, and the entry is kept.
                try {
                    if (Integer.parseInt(id) <= 135) {
                    } else {
                        continue;
                    }
                } catch (Exception e) {

                }

                sizeContents.add(name);
                sizeIDs.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        {
            // The bar is rebuilt from scratch and scrolled to the start before new cells are
            // added.
            ly_size.removeAllViews();

            horScroll_size.scrollTo(0, 0);

            // Size cells are added first and the toggle container last, so child index i in
            // ly_size matches sizeContents index i; the click handler relies on this to reset the
            // previous cell.
            for (int i = 0; i < sizeContents.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
                textView.setText(sizeContents.get(i));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setTag(Integer.valueOf(i));
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        // Only one cell is highlighted at a time: the old one goes back to white
                        // before the new one is marked and added as a column.
                        if (sizeSelectPosition > -1) {
                            ly_size.getChildAt(sizeSelectPosition).setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        sizeSelectPosition = tag;
                        dealWitSizePosition(1);

                        v.setBackgroundColor(getResources().getColor(R.color.color_divider));
                    }
                });
                ly_size.addView(textView);
            }

            // Holds the checkbox that switches between digit and non-digit sizes, with the label
            // sizeType[type] beside it.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(80, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            if (type != 0) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        UserMsgSp.setSizeType(1);
                    } else {
                        UserMsgSp.setSizeType(0);
                    }

                    // The old selection is cleared because its index refers to the list before
                    // filtering changed; setSizeBar then refilters with the new type.
                    sizeSelectPosition = -1;
                    setSizeBar();
                }
            });
            linearLayout.addView(checkBox);

            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams((int) CommonUtils.dpToPixel(40, mContext), (int) CommonUtils.dpToPixel(40, mContext)));
            textView.setText(sizeType[type]);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            linearLayout.addView(textView);

            ly_size.addView(linearLayout);
        }

        // These listeners are set again on every setSizeBar call, each time replacing the previous
        // one.
        btn_size_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDialog editDialog = new EditDialog(mContext, "增加尺码", "尺码名", new EditDialog.IListener() {
                    @Override
                    public void onResult(String str) {
                        onSelectAddSize(str);
                    }
                });
                editDialog.show();
            }
        });
        // action 2 removes the last size column, while btn_size_del2 below uses action 3 to remove
        // the first.
        btn_size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(2);
            }
        });


        // Request code 3 identifies the result returned by ErpFastSizeActivity2.
        btn_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpFastSizeActivity2.class);
                startActivityForResult(intent, 3);
            }
        });

        btn_size_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWitSizePosition(3);
            }
        });

        {
            // Posting runs after layout, when horScroll_size has a width. The bar is centered: at
            // 1 px per dp, 10 sizes give 400/2 = 200 px, and a 300 px viewport leaves a scroll to
            // 200 - 150 = 50.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int i = (int) (CommonUtils.dpToPixel(40, mContext) * sizeContents.size() / 2f
                            - horScroll_size.getWidth() / 2);


                    Logger.e(Tag, Tag + "getRight = " + i + " ----" + ly_size.getRight());
                    horScroll_size.scrollTo(i, 0);
                }
            });
        }

        // An automatically added size is treated as a click on that position, appending its
        // column.
        if (addSizePosition > -1) {
            sizeSelectPosition = addSizePosition;
            dealWitSizePosition(1);
        }
    }


    /**
     * action 1 appends the selected size as a column, action 3 removes the first column, and any
     * other action removes the last. With no selection it returns before doing anything.
     */
    private void dealWitSizePosition(int action) {
        System.out.println("dealWitSizePosition" + action);
        if (sizeSelectPosition < 0) return;
        System.out.println("dealWitSizePosition" + action);

        int max = -1;
        {
            for (int i = 0; i < sizeTables.size(); i++) {
                String[] split = sizeTables.get(i).getLocationIndex().split(":");
                if (split[0].equals(sizeContents.get(sizeSelectPosition)) && Integer.parseInt(split[1]) > max) {
                    max = Integer.parseInt(split[1]);
                }
            }
        }

        // With columns ["S:0","M:0"], action 3 gives index 0 and action 2 gives 1; with no columns
        // the index is -1 and removal is skipped.
        int index = sizeTables.size() == 0 ? -1 : action == 3 ? 0 : sizeTables.size() - 1;
        System.out.println("sizeTablesindex" + index);
        if (action == 1) {
            SizeTable sizeTable = new SizeTable();
            sizeTable.setSizeName(sizeContents.get(sizeSelectPosition));
            // Tagged with the next ordinal for this name, so picking S twice yields "S:0" and then
            // "S:1".
            sizeTable.setLocationIndex(sizeContents.get(sizeSelectPosition) + ":" + (max + 1));
            sizeTable.ID = sizeIDs.get(sizeSelectPosition);
            System.out.println("sizeTablesindex" + sizeTable.getSizeName() + " == " + sizeTable.getLocationIndex() + " == " + sizeTable.ID);
            sizeTables.add(sizeTable);
            reBuildTable(true, false);
        } else {
            if (index > -1) {
                sizeTables.remove(index);
                reBuildTable(false, false);
            }
        }

        tv_title.setTextColor(getResources().getColor(R.color.color_blue));
        tv_title.setText("共" + sizeTables.size() + "码" + "\n" + colorTables.size() + "色");
    }

    /**
     * One count per size column, read by index in setTableHead after calAllNumArraySize runs.
     */
    private List<Long> allNumArraysSize = new ArrayList<>();

    /**
     * Each header cell shows the column number, size name and count on three lines, and the counts
     * are summed into totalNub. allNumArraysSize must hold at least sizeTables.size() entries, or
     * get(i) throws.
     */
    private void setTableHead() {
        totalNub = 0l;

        horizontalScrollView_containter_head.removeAllViews();
        calAllNumArraySize();
        for (int i = 0; i < sizeTables.size(); i++) {
            TextView textView = new TextView(mContext);
            totalNub += allNumArraysSize.get(i);

            String str = (i + 1) + "\n" + sizeTables.get(i).getSizeName() + "\n" + String.valueOf(allNumArraysSize.get(i));

            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            // Only the column number is red: for i = 9 the text begins "10", so the span covers
            // the first 2 characters.
            spannableString.setSpan(span, 0, (i + 1 + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            textView.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(60, mContext)));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            horizontalScrollView_containter_head.addView(textView);
        }
    }

    private HorizontalScrollView horScroll_size;

    private LinearLayout horizontalScrollView_containter_head;

    private List<ColorTable> colorTables = new ArrayList<>();

    private List<String> colorContents3 = new ArrayList<>();

    private PatternColorAdapter patternColorAdapter;

    private ListView lv_color;

    private TextView sp_girard;

    private int colorSelectPosition = -1;

    private String colorAddLast = null;

    private Button btn_color_add;

    private PatternTableAdapter patternTableAdapter;

    private ListView lv_table;


    private TextView tv_title;

    // 尺码
    private List<SizeTable> sizeTables = new ArrayList<>();

    private List<String> sizeContents;

    private List<String> sizeIDs;

    private int sizeSelectPosition = -1;

    private Button btn_size_del, btn_size_add;

    private Button btn_size, btn_size_del2;

    private String[] sizeType = {"数字", "数字"};

    private Button edt_StyleNo;

    /**
     * Every change rebuilds the header and replaces the table adapter, and clears both touched
     * indexes so they never point into the old layout.
     */
    private void reBuildTable(boolean sizeControl, boolean colorControl) {
        mCurrentTouchedColorIndex = -1;
        mCurrentTouchedSizeIndex = -1;

        setTableHead();
        // The adapter is detached first so the new one replaces it outright.
        lv_table.setAdapter(null);
        patternTableAdapter = new PatternTableAdapter();
        lv_table.setAdapter(patternTableAdapter);
        lv_table.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // The button label shows package and piece totals, and is only updated when calAllNum(0)
        // is not negative.
        if (calAllNum(0) > -1) {
            edt_StyleNo.setText("打印" + calAllNum2(0) + "包" + "\n" + calAllNum(0) + "件");
        }

		// Posting defers the scroll until after the new adapter is laid out, so the newly added
		// last row comes into view.
		if (colorTables.size() > 0 && colorControl) {
			lv_table.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e(Tag, "进来这里了吗？");
					lv_table.setSelection(colorTables.size() - 1);
				}
			}, 0);
		}

        Log.e(Tag, Tag + " sizeTables size = " + sizeTables.size());
        Log.e(Tag, Tag + " colorTables size = " + yanSe);

        // leixing must be non-null here, because equals is called on it.
        if (leixing.equals("900")) {
            if (colorControl) {
                // A color change takes priority over a size change. The new color comes from the
                // selection while the size stays chiMa, or the new size comes from the selection
                // while the color stays yanSe.
                if (colorSelectPosition >= 0 && colorSelectPosition < colorContents.size()) {
                    yanSeId = colorContents.get(colorSelectPosition);
                    chiMaId = chiMa;
                }
            } else if (sizeControl) {
                if (sizeSelectPosition >= 0 && sizeSelectPosition < sizeContents.size()) {
                    chiMaId = sizeContents.get(sizeSelectPosition);
                    yanSeId = yanSe;
                }
            }

            // The title shows the bundle's current color and size, and the message shows the
            // values it would change to.
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle("第" + zaHao + "扎," + yanSe + "," + chiMa + "码修改为")
                    .setMessage("第" + zaHao + "扎," + yanSeId + "," + chiMaId + "码")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success, ErpOrderUpdataEvent lets other screens refresh and this
                            // screen closes; on failure only a toast appears and the screen stays
                            // open.
                            HttpRequestUtil.erpModifyPackingColorSize(packingID, getSizeId(), getColorId(), new HttpResponseHandler(mContext) {
                                @Override
                                public void Start() {

                                }

                                @Override
                                public void Success() {
                                    EventBus.getDefault().post(new ErpOrderUpdataEvent());
                                    finish();
                                }

                                @Override
                                public void Failure() {
                                    SingleToask.showMsg("修改失败", mContext);
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();

            dialog.show();
        }
    }

    /**
     * Stays false until 300 ms have passed since the last startWatch call.
     */
    private boolean enableTextChangeWatch = false;

    /**
     * Each call cancels any pending re-enable and starts the 300 ms delay again, so rapid calls
     * keep the flag false until calls stop.
     */
    private void startWatch() {
        enableTextChangeWatch = false;
        watchHandle.removeCallbacksAndMessages(null);
        watchHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableTextChangeWatch = true;
            }
        }, 300);
    }


    private Handler watchHandle = new Handler();

    /**
     * -1 means nothing is touched; reBuildTable resets both to -1.
     */
    private int mCurrentTouchedColorIndex = -1;
    private int mCurrentTouchedSizeIndex = -1;

    /**
     * One table row. locationIndex is "name:ordinal", which tells apart rows that repeat the same
     * color, and ID is copied from colorIDs.
     */
    public class ColorTable implements Serializable {
        String locationIndex;
        String colorName;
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
     * One table column; locationIndex follows the same "name:ordinal" scheme, and ID comes from
     * sizeIDs or sizeArrays.
     */
    public class SizeTable {
        String sizeName;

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

        public String locationIndex;
        String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

    }

    /**
     * Parallel to colorIDs and rebuilt by setColorBar; colorSelectPosition indexes both lists.
     */
    private List<String> colorContents;

    private List<String> colorIDs;

}
