/*
 * Runs an editable grid of quantities where each ListView row is a color (colorTables) and each
 * row holds a horizontal container of EditTexts, one per size column (sizeTables). Every value
 * typed or bulk-filled is also written into recordMap, keyed by the row's and column's
 * locationIndex, so rows without a view on screen still keep their data. The fill helpers copy the
 * first cell along a row or column, or number the "beizhu"/"beizhu2" fields upward from row 0,
 * always updating visible EditTexts and the map together. A color bar adapter lists colorContents;
 * a tap reorders the bar and a long press deletes a color through the server and rebuilds the bar.
 * Small helpers map chosen color and size names to IDs and build a default one-item JSON payload.
 */
package com.quaterel.erp.other;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;
import com.quaterel.wieght.DialogWithYesOrNoUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpPattern3Activity extends BaseActivity {
  private TextView tv_title;
  private ListView lv_table;

  // 款号 颜色 尺码
  private String id;
  /**
   * yanSeId and chiMaId are compared against display text, not IDs: getColorId matches yanSeId to
   * colorContents, and getSizeId matches chiMaId to sizeContents and to the "Name" field of
   * sizeArrays.
   */
  private String yanSeId;
  private String chiMaId;

  /**
   * Both arrays hold objects with an "ID" field (sizes also have "Name"); getGuDingData reads
   * element 0 of each, and colorArrays is replaced when a color is deleted.
   */
  private JSONArray sizeArrays;
  private JSONArray colorArrays;

  /**
   * Passed as is to the color delete request.
   */
  private boolean isMore = false;

  //存放顶部colorbar内容
  private List<String> colorContents;
  /**
   * colorContents and colorIDs are parallel: index i of one belongs to index i of the other, and
   * the tap handler reorders both the same way to keep that.
   */
  private List<String> colorIDs;

  //存放重排后的colobar内容
  private List<ColorTable> colorTables = new ArrayList<>();
  /**
   * Scratch buffers for the tap reorder: cleared, filled in the new order, then copied back into
   * colorContents and colorIDs.
   */
  private List<String> colorContents2 = new ArrayList<>();
  private List<String> colorIDs2 = new ArrayList<>();

  /**
   * -1 means no color is highlighted; after a tap it is the tapped index, or 0 when the tapped
   * item was moved to the front.
   */
  private int colorSelectPosition = -1;//选中的列表下标
  //存放顶部sizebar内容
  private List<String> sizeContents;
  /**
   * Parallel to sizeContents in the same way as the color lists.
   */
  private List<String> sizeIDs;

  //存放款号尺码
  private List<SizeTable> sizeTables = new ArrayList<>();
  /**
   * The touched cell: the color index is the adapter position of the row and the size index is the
   * child index inside that row's container; both stay -1 until a cell is touched.
   */
  private int mCurrentTouchedColorIndex = -1;
  private int mCurrentTouchedSizeIndex = -1;
  /**
   * Outer key is a row's ColorTable.locationIndex, inner key is a SizeTable.locationIndex or
   * "beizhu"/"beizhu2"; keying by locationIndex rather than display position keeps a value with
   * its row or column when the display order changes.
   */
  private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

  /**
   * One size column; locationIndex holds its starting position as a string and is the key used in
   * recordMap's inner maps.
   */
  public class SizeTable {
    String ID;
    public String locationIndex;//原来顺序
    String sizeName;

    public String getSizeName() {
      return sizeName;
    }

    public void setSizeName(String sizeName) {
      this.sizeName = sizeName;
    }

    public void setID(String ID) {
      this.ID = ID;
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
  }

  /**
   * ListView only has children for visible rows, so the touched row is found by offset: first
   * visible 5 and touched row 7 gives child 2; an off-screen row leaves the method without doing
   * anything.
   */
  private void setSelection() {
    View tableChild = null;
    if (mCurrentTouchedColorIndex <= lv_table.getLastVisiblePosition() &&
        mCurrentTouchedColorIndex >= lv_table.getFirstVisiblePosition()) {
      //判断需要的数据在哪一行  list的第一个可视的item对应为0
      tableChild = lv_table.getChildAt(mCurrentTouchedColorIndex - lv_table.getFirstVisiblePosition());
    }
    if (tableChild == null) {
      //该行当前不可见 不需处理焦点
      return;
    }
    final LinearLayout containter = tableChild.findViewById(R.id.horizontalScrollView_containter);
    // Container children are EditTexts in size-column order, so the size index picks the cell
    // directly.
    final EditText et = (EditText) containter.getChildAt(mCurrentTouchedSizeIndex);

    // The cursor is moved to the end only when getRecordText returns non-empty text for the cell.
    if (!TextUtils.isEmpty(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex))) {
      //光标移到文本末尾
      et.setSelection(et.getText().length());
    }
  }

  //向下批量填充行
  private void setRowSingleText() {

    // Acts only when the touched cell is in size column 0: its value is copied across that row, or
    // across every row when the touched cell is the top-left one.
    if (mCurrentTouchedSizeIndex != 0) {
      return;
    }

    //从第0行开始则填充所有行 否则只填充当前行
    int startRow = mCurrentTouchedColorIndex;
    // Touched (0,0) gives rows 0 to size-1; touched (3,0) gives row 3 only.
    int endRow = mCurrentTouchedColorIndex == 0 ? colorTables.size() : startRow + 1;
    //记录源首个数据 然后挨个填上
    String str = "";
    // The source row must already have an entry in recordMap; the value is taken from column 0.
    str += recordMap.get(colorTables.get(startRow).locationIndex).get(sizeTables.get(0).locationIndex);
    for (int row = startRow; row < endRow; row++) {
      View curRow = null;
      if (row <= lv_table.getLastVisiblePosition() &&
          row >= lv_table.getFirstVisiblePosition()) {
        //判断需要的数据在哪一行  list的第一个可视的item对应为0
        curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
      }
      // With no view for the row, only the map is written, for every size column.
      if (curRow == null) {
        //若该行在当前还不可见 只需更新数据即可
        for (int col = 0; col < sizeTables.size(); col++) {
          //第row行 第col列的数据
          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put(sizeTables.get(col).locationIndex, str);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }

      } else {
        LinearLayout containter = curRow.findViewById(R.id.horizontalScrollView_containter);

        // Each EditText is set and mirrored into the map under the column with the same index, so
        // the container's child count has to match sizeTables.
        for (int i = 0; i < containter.getChildCount(); i++) {
          EditText et = (EditText) containter.getChildAt(i);
          et.setText(str);
          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put(sizeTables.get(i).locationIndex, str);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      }
    }
  }

  //向右批量填充列
  private void setRankSingleText() {

    // Mirror of setRowSingleText: acts only when the touched cell is in row 0 and copies its value
    // down that column in every row, or into every column of every row when the touched cell is
    // (0,0).
    if (mCurrentTouchedColorIndex != 0) {
      return;
    }

    int startCol = mCurrentTouchedSizeIndex;
    // Touched (0,2) gives column 2 only; touched (0,0) gives all columns.
    int endCol = mCurrentTouchedSizeIndex == 0 ? sizeTables.size() : startCol + 1;
    //记录源首个数据 然后挨个填上
    String str = "";
    str += recordMap.get(colorTables.get(0).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex);
    for (int row = 0; row < colorTables.size(); row++) {
      View curRow = lv_table.getChildAt(row);
      for (int col = startCol; col < endCol; col++) {
        // A null child leaves only the map update below for this row.
        if (curRow != null) {
          LinearLayout containter = (LinearLayout) curRow.findViewById(R.id.horizontalScrollView_containter);
          EditText et = (EditText) containter.getChildAt(col);
          et.setText(str);
        }
        HashMap<String, String> curRecordMap;
        if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
          curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
        } else {
          curRecordMap = new HashMap<>();
        }
        curRecordMap.put(sizeTables.get(col).locationIndex, str);
        recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
      }
    }
  }

  //以第0行的beizhu2为起点 向下逐行加一填充
  private void setRemarkRankSingleText2() {
    Logger.e(Tag, Tag + "   setRemarkRankSingleText");
    // Numbers the "beizhu2" field down the list from row 0: a start value of "7" makes row 1 "8"
    // and row 2 "9"; row 0 itself is not rewritten. Returns early when there are no rows, no
    // "beizhu2" key or an empty value.
    if (recordMap != null && colorTables.size() >= 1) {
      //以第0行为基准 根据locationIndex得到对应的map
      HashMap<String, String> remarkMap;
      if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
        remarkMap = recordMap.get(colorTables.get(0).locationIndex);
      } else {
        remarkMap = new HashMap<>();
      }
      if (!remarkMap.containsKey("beizhu2")) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
        return;
      }
      String firstRemarkValue = "";
      // String concatenation turns a stored null into the text "null", which then fails to parse
      // below.
      firstRemarkValue += remarkMap.get("beizhu2");
      if (TextUtils.isEmpty(firstRemarkValue)) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
        return;
      }
      try {

        // A non-numeric or out-of-range start value throws here before any row is changed, and the
        // catch only prints the trace.
        int firstRemarkValueInt = Integer.parseInt(firstRemarkValue);
        //可见行填充到界面 所有行填充到map里面
        for (int row = 1; row < colorTables.size(); row++) {
          String curValue = "";
          curValue += (firstRemarkValueInt + row);
          //然后判断当前界面是否可见
          if (lv_table.getFirstVisiblePosition() <= row &&
              lv_table.getLastVisiblePosition() >= row
              ) {
            // Same first-visible offset as in setSelection, since only visible rows have child
            // views.
            View curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
            if (curRow != null) {
              EditText editText= (EditText) curRow.findViewById(R.id.edt_beizhu2);
              editText.setText(curValue);
            }else{
              Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
            }
          }else{
            Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
          }

          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          // The map is written for every row, whether or not it has a view on screen.
          curRecordMap.put("beizhu2", curValue);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }

    Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
  }

  //以第0行的beizhu为起点 向下逐行加一填充
  private void setRemarkRankSingleText() {
    Logger.e(Tag, Tag + "   setRemarkRankSingleText");
    // Same numbering as setRemarkRankSingleText2 but for the "beizhu" key and the edt_beizhu view:
    // row r gets the row 0 value plus r.
    if (recordMap != null && colorTables.size() >= 1) {
      //以第0行为基准 根据locationIndex得到对应的map
      HashMap<String, String> remarkMap;
      if (recordMap.containsKey(colorTables.get(0).locationIndex)) {
        remarkMap = recordMap.get(colorTables.get(0).locationIndex);
      } else {
        remarkMap = new HashMap<>();
      }
      if (!remarkMap.containsKey("beizhu")) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText2");
        return;
      }
      String firstRemarkValue = "";
      firstRemarkValue += remarkMap.get("beizhu");
      if (TextUtils.isEmpty(firstRemarkValue)) {
        Logger.e(Tag, Tag + "   setRemarkRankSingleText3");
        return;
      }
      try {

        int firstRemarkValueInt = Integer.parseInt(firstRemarkValue);
        //可见行填充到界面 所有行填充到map里面
        for (int row = 1; row < colorTables.size(); row++) {
          String curValue = "";
          curValue += (firstRemarkValueInt + row);
          //然后判断当前界面是否可见
          if (lv_table.getFirstVisiblePosition() <= row &&
              lv_table.getLastVisiblePosition() >= row
              ) {
            View curRow = lv_table.getChildAt(row - lv_table.getFirstVisiblePosition());
            if (curRow != null) {
              EditText editText= (EditText) curRow.findViewById(R.id.edt_beizhu);
              editText.setText(curValue);
            }else{
              Logger.e(Tag, Tag + "   setRemarkRankSingleText tableChild null");
            }
          }else{
            Logger.e(Tag, Tag + "   setRemarkRankSingleText not in");
          }

          HashMap<String, String> curRecordMap;
          if (recordMap.containsKey(colorTables.get(row).locationIndex)) {
            curRecordMap = recordMap.get(colorTables.get(row).locationIndex);
          } else {
            curRecordMap = new HashMap<>();
          }
          curRecordMap.put("beizhu", curValue);
          recordMap.put(colorTables.get(row).locationIndex, curRecordMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }

    Logger.e(Tag, Tag + "   setRemarkRankSingleText1");
  }

  /**
   * Kept and reused by isInViewZone, so a call does not allocate a new Rect.
   */
  private Rect mRect = null;

  /**
   * Takes screen coordinates; the rect starts at the view's on-screen position and is widened by
   * the drawing rect's right and bottom, so a view at (100,200) sized 50x30 with no scroll gives
   * 100,200,150,230. Rect.contains excludes the right and bottom edges, and a null view gives
   * false.
   */
  private boolean isInViewZone(View v, int x, int y) {
    boolean flag = false;
    if(v==null){
      Log.e(Tag,Tag+" isInViewZone view null");
      return false;
    }
    if (mRect == null) {
      mRect = new Rect();
    }
    v.getDrawingRect(mRect);
    final int[] location = new int[2];
    v.getLocationOnScreen(location);
    mRect.left = location[0];
    mRect.top = location[1];
    mRect.right += location[0];
    mRect.bottom += location[1];
    Log.e(Tag,Tag+" isInViewZone x="+x+"--y="+y+"--"+mRect.left+":"+mRect.top+":"+mRect.right+":"+mRect.bottom);
    flag = mRect.contains(x, y);
    return flag;
  }


  //尺码
  private String getSizeId() {
    // Looks for chiMaId in sizeContents and takes the sizeIDs entry at the same index; the loop
    // does not break, so the last match wins. If nothing matches, it falls back to the "Name"
    // fields of sizeArrays, and it returns "" when neither matches.
    String sizeid = "";
    for (int i = 0; i < sizeContents.size(); i++) {
      if (chiMaId.equals(sizeContents.get(i))) {
        sizeid = sizeIDs.get(i);
      }
    }
    if (TextUtils.isEmpty(sizeid)) {
      for (int i = 0; i < sizeArrays.length(); i++) {
        JSONObject object = null;
        try {
          object = sizeArrays.getJSONObject(i);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String Name = object.optString("Name");
        String ID = object.optString("ID");
        if (chiMaId.equals(Name)) {
          sizeid = ID;
        }
      }
    }
    return sizeid;
  }

  //颜色
  private String getColorId() {
    // Same lookup over colorContents/colorIDs but without a fallback; returns "" when no entry
    // matches.
    String colorid = "";
    for (int i = 0; i < colorContents.size(); i++) {
      if (yanSeId.equals(colorContents.get(i))) {
        colorid = colorIDs.get(i);
      }
    }
    return colorid;
  }

  /**
   * PackingNo 总是1  remark 总是"" SizeID 取尺码列表第一个
   * ColorID 取颜色列表第一个  Quantity 总是0
   */
  private JSONArray getGuDingData() {
    // If reading element 0 of either array throws, the object is never added and an empty array is
    // returned.
    JSONArray array = new JSONArray();
    JSONObject object = new JSONObject();
    try {
      object.put("PackingNo", "1");
      object.put("remark", "");
      object.put("SizeID", sizeArrays.getJSONObject(0).optString("ID"));
      object.put("ColorID", colorArrays.getJSONObject(0).optString("ID"));
      object.put("Quantity", "0");
      array.put(object);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return array;
  }

  /**
   * Removes every full-width bracket group including nested ones by counting open brackets until
   * the count returns to zero; "A（B（C）D）E" scans to index 8, cuts "（B（C）D）" and returns "AE".
   * Every opening bracket needs a matching closing one for the scan to stay inside the string.
   */
  private String ClearBracket(String str) { //清除括号
    int leftBuShow = str.indexOf('（');
    if (leftBuShow == -1) {//str没有左括号则不用处理直接返回
      return str;
    }
    //leftBuShowCount 为当前未闭合的左括号数 归零时删除整段括号内容
    int i = leftBuShow + 1;
    int leftBuShowCount = 1;
    do {
      if (str.charAt(i) == '（') {
        leftBuShowCount++;
      } else if (str.charAt(i) == '）') {
        leftBuShowCount--;
      }
      i++;
      if (leftBuShowCount == 0) {
        //此处string中已包含‘（’和‘）’
        String removeStr = str.substring(leftBuShow, i);
        // replace removes every identical copy at once, so "x（a）y（a）" becomes "xy" in one pass.
        str = str.replace(removeStr, "");
        // The search restarts from the front of the shortened string; -1 ends the loop.
        leftBuShow = str.indexOf('（');
        i = leftBuShow + 1;
        leftBuShowCount = 1;
      }
    } while (leftBuShow != -1);
    return str;
  }


  /**
   * One row per colorContents entry, with the entry at colorSelectPosition highlighted.
   */
  public class PatternColorAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return colorContents.size();
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
      final ViewHolder holder;
      if (convertView == null) {

        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_color, null);
        holder = new ViewHolder();
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      holder.tv_title.setText(colorContents.get(position));

      // Every bind sets the background explicitly, because recycled views would otherwise keep the
      // highlight of another position.
      if (colorSelectPosition == position) {
        holder.tv_title.setBackgroundColor(getResources().getColor(R.color.color_divider));
      } else {
        holder.tv_title.setBackgroundColor(getResources().getColor(R.color.white));
      }
      // 短按选中
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          //短按设置选中 重排数据
          colorSelectPosition = position;
          colorContents2.clear();
          colorIDs2.clear();
          // Positions below 10 keep the order; a higher position is moved to the front, so tapping
          // index 12 of 15 gives 12, 0 to 11, 13, 14 with the selection reset to 0.
          if (position < 10) {
            colorIDs2.addAll(colorIDs);
            colorContents2.addAll(colorContents);
          } else {
            //选中项移到第一项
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
          // Copied back into the main lists only after both buffers are built, so the parallel
          // index pairing holds; then the list is refreshed and dealWithColorPosition(1) is
          // called.
          colorIDs.clear();
          colorIDs.addAll(colorIDs2);
          colorContents.clear();
          colorContents.addAll(colorContents2);
          notifyDataSetChanged();
          dealWithColorPosition(1);
        }
      });
      //长按删除
      convertView.setOnLongClickListener(
          new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              // Asks for confirmation, then deletes by the color's ID on the server; only on
              // success is colorArrays pruned and the bar rebuilt through setColorBar.
              DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "是否删除" + colorContents.get(position) + "颜色", new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void onCommit() {
                  // The ID is read at commit time from the position this view was bound to.
                  final String colorId = colorIDs.get(position);
                  HttpRequestUtil.erpDelcolor(colorId, isMore, new HttpResponseHandler(mContext) {
                    @Override
                    public void Success() {
                      SingleToask.showMsg("删除颜色成功", mContext);
                      for (int i = 0; i < colorArrays.length(); i++) {
                        JSONObject object = null;
                        try {
                          object = colorArrays.getJSONObject(i);
                          String ID = object.optString("ID");
                          if (colorId.equals(ID)) {
                            //删除该位置并更新colorarray
                            colorArrays = CommonUtils.remove(i, colorArrays);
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
                    public void Failure() {

                    }

                    @Override
                    public void Start() {

                    }
                  });
                }

                @Override
                public void onCancle() {

                }
              });
              // Returning true consumes the long press, so the click listener does not also fire.
              return true;
            }
          }
      );
      return convertView;
    }

    /**
     * Caches the title view so recycled rows skip findViewById.
     */
    class ViewHolder {
      TextView tv_title;
    }
  }
}
