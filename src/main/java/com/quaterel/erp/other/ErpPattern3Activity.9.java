/*
 * Shows an editable grid with one row per colour entry and one numeric cell per size, plus two
 * remark fields per row, all backed by the nested `recordMap`. The `PatternTableAdapter` builds
 * each row's cells once when a view is inflated, then refills them from `recordMap` on every bind.
 * It restores focus to the last touched cell or remark field using `mCurrentTouchedColorIndex`,
 * `mCurrentTouchedSizeIndex` and `beizhuY`. Tapping a row title opens a copy dialog whose result
 * appends new colour rows and their records before the table is rebuilt. Every row's horizontal
 * scroller follows the header scroller.
 */
package com.quaterel.erp.other;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.wieght.ErpCopyPattern3Dialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErpPattern3Activity extends BaseActivity{
	/**
	 * Chooses the cell keyboard: false gives whole numbers only, true also allows decimals.
	 */
	private boolean isInit=false;

	private List<ColorTable> colorTables = new ArrayList<>();
	private List<SizeTable> sizeTables = new ArrayList<>();

	/**
	 * Remark field last touched, taken from that field's tag; -1 means none, and while it is -1
	 * the remark watcher writes nothing.
	 */
	private int beizhuY = -1;
	private TextView edt_beizhu, edt_beizhu2;
	private TextChangeWatchBeiZhu textChangeWatchBeizhu = new TextChangeWatchBeiZhu();

	/**
	 * One shared watcher that is attached only to the remark field that currently has focus. It
	 * writes only when `beizhuY` is 0 or 1, and both cases store into the record of
	 * `colorTables.get(0)`, under key "beizhu" or "beizhu2".
	 */
	private class TextChangeWatchBeiZhu implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			if(beizhuY>-1) {
				if(beizhuY==0) {
					HashMap<String, String> map = recordMap.get(colorTables.get(beizhuY).locationIndex);
					// A row with no record yet gets a fresh map, which is put back below so that
					// later reads find it.
					if (map == null)
						map = new HashMap<String, String>();
					map.put("beizhu", s.toString());
					recordMap.put(colorTables.get(beizhuY).locationIndex, map);
					if (beizhuY == 0)
						setRemarkRankSingleText();
				}else if(beizhuY==1){
					HashMap<String, String> map = recordMap.get(colorTables.get(beizhuY-1).locationIndex);
					if (map == null)
						map = new HashMap<String, String>();
					map.put("beizhu2", s.toString());
					recordMap.put(colorTables.get(beizhuY-1).locationIndex, map);
					setRemarkRankSingleText2();
				}
				System.out.println("afterTextChanged" + beizhuY);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Adapter for the grid; it also serves as the touch and focus listener for every row's remark
	 * fields.
	 */
	public class PatternTableAdapter extends BaseAdapter implements View.OnTouchListener,View.OnFocusChangeListener{
		@Override
		public int getCount() {
			return colorTables.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_pattern_table2, null);
				viewHolder = new ViewHolder();
				viewHolder.horizontalScrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
				viewHolder.horizontalScrollView_containter = (LinearLayout) convertView.findViewById(R.id.horizontalScrollView_containter);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.edt_beizhu = (EditText) convertView.findViewById(R.id.edt_beizhu);
				viewHolder.edt_beizhu2 = (EditText) convertView.findViewById(R.id.edt_beizhu2);
				
				// Registered only on inflation, so a recycled row keeps its existing link to the
				// header scroller instead of adding another.
				horizontalScrollVie_head.AddOnScrollChangedListener(new OnScrollChangedListenerImp(viewHolder.horizontalScrollView));
				viewHolder.mTextWatcher = new TextChangeWatch();
				// Creates one cell per size, only once per inflated view; binding later reads the
				// cells back with getChildAt, so `sizeTables` must keep the same length while
				// views are recycled.
				for (int i = 0; i < sizeTables.size(); i++) {
					EditText et = new EditText(mContext);
					et.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) CommonUtils.dpToPixel(40, mContext)));
					if(!isInit){
						et.setInputType(InputType.TYPE_CLASS_NUMBER);
					}else{
						et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					}
					et.setRawInputType(Configuration.KEYBOARD_QWERTY);
					et.setImeOptions(EditorInfo.IME_ACTION_DONE);
					((LinearLayout.LayoutParams)et.getLayoutParams()).gravity=Gravity.CENTER;
					et.addTextChangedListener(viewHolder.mTextWatcher);
					
					if(i==0){
						et.setHint("数量");
					}
						
					
					viewHolder.horizontalScrollView_containter.addView(et);
				}
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			startWatch();
			String str = (position + 1) + colorTables.get(position).getColorName();
			SpannableString spanText = new SpannableString(str);
			int color = Color.parseColor("#FF0000");
			// the leading row number is shown in red
			spanText.setSpan(new ForegroundColorSpan(color),0,(position+1 + "").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tv_title.setText(spanText);

			viewHolder.edt_beizhu.setVisibility(View.VISIBLE);
			viewHolder.edt_beizhu.setOnTouchListener(this);
			viewHolder.edt_beizhu.setOnFocusChangeListener(this);
			// Tags are parsed by onTouch into `beizhuY`: the first remark field carries
			// `position`, the second `position + 1`, so row 0 yields 0 and 1.
			viewHolder.edt_beizhu.setTag(position);
			viewHolder.edt_beizhu.clearFocus();
			
			viewHolder.edt_beizhu2.setVisibility(View.VISIBLE);
			viewHolder.edt_beizhu2.setOnTouchListener(this);
			viewHolder.edt_beizhu2.setOnFocusChangeListener(this);
			viewHolder.edt_beizhu2.setTag(position+1);
			viewHolder.edt_beizhu2.clearFocus();
			
			// Returning to a remark field cancels any cell focus, so the cell branch below cannot
			// also claim focus.
			if(beizhuY!=-1&&position==beizhuY){
				mCurrentTouchedColorIndex=-1;
				mCurrentTouchedSizeIndex=-1;
				viewHolder.edt_beizhu.requestFocus();
				viewHolder.edt_beizhu2.requestFocus();
			}
			viewHolder.edt_beizhu.setText(getRamarkText(position));
			viewHolder.edt_beizhu2.setText(getRamarkText2(position));

			viewHolder.horizontalScrollView_containter.setFocusable(true);
			viewHolder.horizontalScrollView_containter.setFocusableInTouchMode(true);
			for (int i = 0; i < sizeTables.size(); i++) {
				final EditText editText=(EditText)viewHolder.horizontalScrollView_containter.getChildAt(i);
				// Every cell is refilled and unfocused on each bind because recycled views still
				// hold the previous row's text.
				editText.setText(getRecordText(position, i));
				editText.clearFocus();
				// Restores focus to the cell recorded as touched and resets `beizhuY`, so the
				// remark watcher stops writing.
				if(position==mCurrentTouchedColorIndex&&i==mCurrentTouchedSizeIndex){
					beizhuY=-1;
					editText.setFocusable(true); 
					editText.setFocusableInTouchMode(true);
			        editText.requestFocus();
			        if(!isInit){
			        	editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			        }else{
			        	editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			        }
			        editText.setRawInputType(Configuration.KEYBOARD_QWERTY);
			        // Puts the cursor after the stored text.
			        editText.setSelection(getRecordText(mCurrentTouchedColorIndex, mCurrentTouchedSizeIndex).length());
			        // The keyboard is requested after 300 ms and only if the cell still has focus,
			        // since later binds may have moved focus elsewhere.
			        editText.postDelayed(new Runnable() {
						public void run() {
							 if(editText.hasFocus()){
								 InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
								  imm.showSoftInput(editText, 0);
							 } 
						}
					}, 300);
				}
			}
			
			viewHolder.tv_title.setTextColor(getResources().getColor(R.color.black));
			viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog receives the sizes, the value of calAllNum() and this row's
					// record (possibly null).
					ErpCopyPattern3Dialog dialog = new ErpCopyPattern3Dialog(mContext, sizeTables, calAllNum(),recordMap.get(colorTables.get(position).locationIndex),new ErpCopyPattern3Dialog.IListener() {
						@Override
						public void onResult(List<Integer> results) {
							mCurrentTouchedColorIndex=-1;
							mCurrentTouchedSizeIndex=-1;
							// Rows added from here on occupy indexes oldSize and above; the loops
							// below use this to find them.
							int oldSize=colorTables.size();
							// highest row index already used for this colour
							int maxNum=-1;
							for (int i = 0; i < colorTables.size(); i++) {
								// `locationIndex` must have the form prefix:number, or parseInt
								// fails; the numbers of rows sharing this prefix decide where new
								// numbering starts.
								String[] strs=colorTables.get(i).getLocationIndex().split(":");
								if(strs[0].equals(colorTables.get(position).getLocationIndex().split(":")[0])){
									int num=Integer.parseInt(strs[1]);
									if(num>maxNum){
										maxNum=num;
									}
								}
							}
							int allNum=0;
							// Even entries of `results` hold one copy count per size; the largest
							// count decides how many rows are appended. For example, with two
							// sizes and results [2,5,1,0], allNum is 2, and if the highest number
							// is 0 the rows Red:1 and Red:2 are added.
							for (int i = 0; i < results.size(); i=i+2) {
								if(results.get(i)>allNum){
									allNum=results.get(i);
								}
							}
							for (int i = 0; i < allNum; i++) {
								ColorTable colorTable = new ColorTable();
								colorTable.setColorName(colorTables.get(position).getColorName());
								// Pre-increments `maxNum`, so after the loop it holds the last
								// number used.
								colorTable.setLocationIndex(colorTables.get(position).getColorName()+":"+ ++maxNum);
								colorTable.ID=colorTables.get(position).ID;
								colorTables.add(colorTable);
							}
							for (int i = oldSize; i < colorTables.size(); i++) {
								HashMap<String, String> map= recordMap.containsKey(colorTables.get(position).locationIndex)?recordMap.get(colorTables.get(position).locationIndex):new HashMap<String, String>();
								// Each new row needs its own map, otherwise zeroing cells in one
								// copy would change the source row and the other copies.
								map=(HashMap<String, String>)map.clone();
								for (int j = 0; j < sizeTables.size(); j++) {
									// Size j keeps the copied value in the first results[2j] new
									// rows and is set to "0" after that. With [2,5,1,0], the
									// second new row (offset 1) keeps size 0 because 2 > 1, but
									// size 1 becomes "0" because 1 <= 1.
									if(results.get(2*j)<=(i-oldSize)){
										map.put(sizeTables.get(j).locationIndex, "0");
									}
								}
								recordMap.put(colorTables.get(i).locationIndex, map);
							}
							boolean isChange = false;
							// Odd entries hold values for one extra row, which is added only if at
							// least one of them is positive. With [2,5,1,0] it becomes Red:3 with
							// the values "5" and "0".
							for (int i = 1; i < results.size(); i=i+2) {
								if(results.get(i)>0){
									isChange=true;
									break;
								}
							}
							if(isChange){
								ColorTable colorTable = new ColorTable();
								colorTable.setColorName(colorTables.get(position).getColorName());
								colorTable.setLocationIndex(colorTables.get(position).getColorName()+":"+ (maxNum+1));
								colorTable.ID=colorTables.get(position).ID;
								colorTables.add(colorTable);
								HashMap<String, String> map=new HashMap<String, String>();
								for (int j = 0; j < sizeTables.size(); j++) {
									map.put(sizeTables.get(j).locationIndex, ""+String.valueOf(results.get(2*j+1)));
								}
								recordMap.put(colorTables.get(colorTables.size()-1).locationIndex, map);
							}
							reBuildTable(false,true);
						}
					});
					dialog.show();
				}
			});
			return convertView;
		}
		class ViewHolder{
			MyHScrollView horizontalScrollView;
			LinearLayout horizontalScrollView_containter;
			TextView tv_title;
			EditText edt_beizhu, edt_beizhu2;
			TextChangeWatch mTextWatcher;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a finger lift records the remark field; returning false leaves focus and cursor
			// handling to the EditText itself.
			if(event.getAction()==MotionEvent.ACTION_UP){
				EditText editText=(EditText)v;
				String tag=editText.getTag().toString();
				beizhuY=Integer.parseInt(tag);
				mCurrentTouchedColorIndex=-1;
				mCurrentTouchedSizeIndex=-1;
			}
			return false;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Attaching the watcher only while focused means setText on unfocused remark fields
			// during binding never writes to `recordMap`.
			EditText editText=(EditText)v;
			if(hasFocus){
				editText.addTextChangedListener(textChangeWatchBeizhu);
			}else{
				editText.removeTextChangedListener(textChangeWatchBeizhu);
			}
		}
	}

	/**
	 * Describes one size column; `locationIndex` is the key that size's values use inside each
	 * row's record.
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

	/**
	 * Mirrors the header scroller's position onto one row's scroller, so all rows stay aligned
	 * with the header.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	/**
	 * Maps a row's `locationIndex` to that row's record. Inside a record, keys are size
	 * `locationIndex` values, or "beizhu" and "beizhu2", and values are the entered text.
	 */
	private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

	/**
	 * Describes one grid row. Several rows can share a colour name and `ID`, while `locationIndex`
	 * (prefix:number) keeps them apart.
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
	 * Width in pixels of each size cell, applied when cells are created.
	 */
	private int textWidth;
	/**
	 * Row and size index of the cell to refocus on the next bind; -1 means no cell.
	 */
	private int mCurrentTouchedColorIndex = -1;
	private int mCurrentTouchedSizeIndex = -1;

	private TextView tv_title;
	private MyHScrollView horizontalScrollVie_head;
	private String id;
}
