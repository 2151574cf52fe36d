/*
 * Holds a grid of color rows by size columns. The cell text lives in recordMap, keyed first by a
 * color's locationIndex and then by a size's locationIndex or by a row parameter name. One touch
 * listener tells apart three gestures: a horizontal drag scrolls the header, a tap on a header
 * size opens ErpChoiceBeishuDialog to scale, delete or duplicate that size, and a tap on a grid
 * cell records its indices and clears it. TextChangeWatch then saves typed text for those indices,
 * gated by enableTextChangeWatch. Each change refreshes the button label from calAllNum and
 * calAllNum2.
 */
package com.quaterel.erp.other.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;
import com.quaterel.wieght.ErpChoiceBeishuDialog;
import com.quaterel.wieght.MyHScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErpPatternActivity extends BaseActivity {

	/**
	 * After a size is deleted it is turned blue and shows the size count and the color count.
	 */
	private TextView tv_title;

	/**
	 * Describes one grid row; locationIndex is its outer key into recordMap.
	 */
	public class ColorTable implements Serializable {
		String ID;
		String colorName;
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
	 * Describes one grid column; locationIndex is its inner key into recordMap, so columns that
	 * share a locationIndex share one stored value.
	 */
	public class SizeTable {
		String ID;
		String sizeName;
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

		public void setID(String ID) {
			this.ID = ID;
		}
	}

	private LinearLayout horizontalScrollView_containter_head;
	private ListView lv_table;
	private Button edt_StyleNo;
	private MyHScrollView horizontalScrollVie_head;

	/**
	 * Position i matches list row i; TextChangeWatch and the touch handlers index it with row
	 * positions.
	 */
	private List<ColorTable> colorTables = new ArrayList<>();
	/**
	 * Position j matches child j of each row container and of the header container.
	 */
	private List<SizeTable> sizeTables = new ArrayList<>();
	private String id;
	private PatternTableAdapter patternTableAdapter;
	/**
	 * Row whose extra field is being edited, or -1 for none; a tap on a grid cell resets it to -1.
	 */
	private int beizhuY = -1;
	/**
	 * Starts false, so no edit is saved until it is switched on; the scaling handler turns it off
	 * around its own setText calls and back on afterwards.
	 */
	private boolean enableTextChangeWatch = false;
	/**
	 * 每次点击的位置
	 */
	private int mCurrentTouchedColorIndex = -1;
	/**
	 * Both indices are set together by a tap on a grid cell and reset to -1 by a tap on the
	 * header.
	 */
	private int mCurrentTouchedSizeIndex = -1;
	/**
	 * The inner map mixes size keys with parameter names such as "beizhu" written by
	 * TextChangeWatchBeiZhu; values are kept as raw text.
	 */
	private HashMap<String, HashMap<String, String>> recordMap = new HashMap<>();

	/**
	 * Gesture state captured on ACTION_DOWN and read on MOVE and UP; msg 1 marks a drag that is
	 * mostly horizontal.
	 */
	private long downTimeMill;
	private boolean isMove;
	private int msg = 0;
	private float x = 0.0F;
	private float y = 0.0F;

	private class TextChangeWatch implements TextWatcher {


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			/*
			 * 监听关闭时不处理
			 * */
			if (!enableTextChangeWatch)
				return;

			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedColorIndex=" + mCurrentTouchedColorIndex);
			Log.e(Tag, Tag + " afterTextChanged mCurrentTouchedSizeIndex=" + mCurrentTouchedSizeIndex);
			Log.e(Tag, Tag + " afterTextChanged text=" + editable.toString());

			/*
			 * 如果没有变化，则不再调动逻辑
			 * */
			if (recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex) != null)
				if (editable.toString().equals(recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex).get(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex))) {
					setSelection();
					return;
				}

			HashMap<String, String> map;
			// Reuses the existing inner map so the other sizes of the same color keep their
			// values.
			if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex))
				map = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
			else
				map = new HashMap<>();
			map.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, editable.toString());
			recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, map);

			// A user setting picks which method carries the change on: setRankSingleText when it
			// is 1, setRowSingleText otherwise.
			if (UserMsgSp.getPatternHeng() == 1) {
				setRankSingleText();
			} else {
				setRowSingleText();
			}

			// The label is refreshed only when calAllNum(0) is not negative.
			if (calAllNum(0) > -1) {
				edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
			}
		}
	}

	/**
	 * Each instance is bound to one parameter name and stores text under that name in row
	 * beizhuY's inner map, next to that row's size values.
	 */
	private class TextChangeWatchBeiZhu implements TextWatcher {
		private String paramName;

		public TextChangeWatchBeiZhu(String paramName) {
			this.paramName = paramName;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (beizhuY > -1) {
				HashMap<String, String> map;
				map = recordMap.get(colorTables.get(beizhuY).locationIndex);
				if (map == null)
					map = new HashMap<>();
				map.put(paramName, editable.toString());

				recordMap.put(colorTables.get(beizhuY).locationIndex, map);

				// Only edits to row 0's "beizhu" field call setRemarkRankSingleText.
				if (beizhuY == 0 && "beizhu".equals(paramName)) {
					setRemarkRankSingleText();
				}

			}
		}
	}


	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downTimeMill = System.currentTimeMillis();
					isMove = false;
					msg = 0;
					x = event.getRawX();
					y = event.getRawY();
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN x=" + x);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_DOWN y=" + y);
					// DOWN is passed to the header so it can start a scroll if the gesture turns
					// horizontal.
					horizontalScrollVie_head.onTouchEvent(event);
					break;

				case MotionEvent.ACTION_MOVE:
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE times == " + 0);
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE Math.abs(x - event.getRawX()) = " + Math.abs(x - event.getRawX()));
					Log.e(Tag, Tag + " touch Math.abs(y - event.getRawY()) = " + Math.abs(y - event.getRawY()));
					// A gesture counts as horizontal when |dx| >= |dy|; for example dx 40 and dy
					// 10 give msg 1, so the event goes to the header and is consumed and the list
					// does not scroll vertically.
					if (Math.abs(x - event.getRawX()) >= Math.abs(y - event.getRawY())) {
						msg = 1;
					} else {
						msg = 0;
					}

					System.out.println("MotionEvent222" + " === " + " " + (Math.abs(x - event.getRawX())));
					// Only a horizontal distance of at least 300 px marks a move; a shorter drag
					// still counts as a tap on UP.
					if (Math.abs(x - event.getRawX()) >= 300) {
						isMove = true;
					} else {
						isMove = false;
					}

					if (msg == 1) {
						Log.e(Tag, Tag + " touch MotionEvent.ACTION_MOVE msg == 1");
						horizontalScrollVie_head.onTouchEvent(event);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A header tap is an UP within 3000 ms with no move. Header children are
					// hit-tested against the DOWN coordinates, and the matched child index is used
					// directly as the size index.
					if (System.currentTimeMillis() - downTimeMill <= 3000 && !isMove) {
						for (int i = horizontalScrollView_containter_head.getChildCount() - 1; i >= 0; i--) {
							if (isInViewZone(horizontalScrollView_containter_head.getChildAt(i), (int) x, (int) y)) {
								Log.e(Tag, Tag + " touch head i=" + i);
								mCurrentTouchedColorIndex = -1;
								mCurrentTouchedSizeIndex = -1;
								new ErpChoiceBeishuDialog(mContext, i,sizeTables.size(), sizeTables.get(i).getSizeName(), sizeTables, new ErpChoiceBeishuDialog.IListener() {
									@Override
									public void onResult(int p, int colorIndex, float d) {
										/*
										 * 尺码乘系数后取整，颜色选择点选尺码颜色，再作乘法
										 * */
										enableTextChangeWatch = false;
										// For every color it reads column colorIndex, multiplies
										// by d and writes into column p only when the product is
										// whole. For example "4"*1.5=6 stores "6", while
										// "3"*1.5=4.5 is skipped; text that does not parse throws,
										// is caught and skips that row.
										for (int i = 0; i < colorTables.size(); i++) {
											HashMap<String, String> map;
											if (recordMap.containsKey(colorTables.get(i).locationIndex)) {
												map = recordMap.get(colorTables.get(i).locationIndex);
											} else
												map = new HashMap<>();
											if (map.containsKey(sizeTables.get(colorIndex).locationIndex)) {
												String s = map.get(sizeTables.get(colorIndex).locationIndex);
												try {
													float f = Integer.parseInt(s) * d;
													if (f == ((int) f)) {
														map.put(sizeTables.get(p).locationIndex, "" + (int) f);
														recordMap.put(colorTables.get(i).locationIndex, map);

														// Only rows on screen have views to set; the child
														// index is the row position minus the first visible
														// position, and rows off screen get only the map
														// update.
														if (i <= lv_table.getLastVisiblePosition() && i >= lv_table.getFirstVisiblePosition()) {
															View v = lv_table.getChildAt(i - lv_table.getFirstVisiblePosition());
															if (v != null) {
																LinearLayout horizontalScrollView_containter = (LinearLayout) v.findViewById(R.id.horizontalScrollView_containter);
																EditText editText = (EditText) horizontalScrollView_containter.getChildAt(p);
																editText.setText("" + (int) f);
															}
														}
													}
												} catch (Exception e) {
												}
											}
										}
										enableTextChangeWatch = true;


										if (calAllNum(0) > -1) {
											edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
										}
									}

									@Override
									public void onDelect(int p) {
										// Removes column p from sizeTables only; values stored
										// under its locationIndex stay in recordMap.
										sizeTables.remove(p);
										reBuildTable(true, false);
										tv_title.setTextColor(getResources().getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
									}

									@Override
									public void onDelectALL() {
										sizeTables.clear();
										reBuildTable(true, false);
										tv_title.setTextColor(getResources().getColor(R.color.color_blue));
										tv_title.setText("共" + sizeTables.size() + "码\n" + colorTables.size() + "色");
									}

									@Override
									public void onAdd(int pos, int count) {
										/*
										 * 复制pos位置的尺码count次，插入到pos位置
										 * */
										for (int i = 0; i < count; i++) {
											// Each pass inserts a copy of the element now at pos,
											// so count copies end up before the original, all
											// sharing its locationIndex and so its stored value.
											ErpPatternActivity.SizeTable table = new ErpPatternActivity.SizeTable();
											table.ID = sizeTables.get(pos).ID;
											table.locationIndex = sizeTables.get(pos).locationIndex;
											table.sizeName = sizeTables.get(pos).sizeName;
											sizeTables.add(pos, table);
										}
										// After duplication, onSelectAddSize2 receives the size
										// names in their new order.
										rebuildDefaultSize();
										String []s = new String[sizeTables.size()];
										for (int i = 0; i < sizeTables.size(); i++) {
											s[i] = sizeTables.get(i).sizeName;
										}
										onSelectAddSize2(s);
									}
								}).show();
								// Consumes the UP once the dialog is open, so the grid-cell branch
								// below does not also run.
								return true;
							}
						}
					}
					Log.e(Tag, Tag + " touch MotionEvent.ACTION_UP");

					/*
					 * 选中选框
					 * */
					if (v == lv_table) {
						Log.e(Tag, Tag + " touch view == lv_table");
						// A grid tap must end within 1 s and less than 50 px from the DOWN point
						// on each axis.
						if (System.currentTimeMillis() - downTimeMill < 1 * 1000) {
							Log.e(Tag, Tag + " touch upTimeMill - downTimeMill < 1* 1000");

							if (Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
								Log.e(Tag, Tag + " touch dif < 50");

								int firstVisiblePosition = lv_table.getFirstVisiblePosition();
								int lastVisiblePosition = lv_table.getLastVisiblePosition();
								Log.e(Tag, Tag + " touch firstVisPosition = " + firstVisiblePosition);
								Log.e(Tag, Tag + " touch lastVisPosition = " + lastVisiblePosition);

								if (lastVisiblePosition >= 0) {
									Log.e(Tag, Tag + " touch lastVisPosition >= 0");
									// Here i is the child index among visible rows; the row
									// position is i + firstVisiblePosition.
									for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
										Log.e(Tag, Tag + " lv_table vis postion touch = " + i);
										View v1 = lv_table.getChildAt(i);
										if (v1 != null && isInViewZone(v1, (int) x, (int) y)) {
											LinearLayout horizontalScrollView_containter = (LinearLayout) v1.findViewById(R.id.horizontalScrollView_containter);
											if (horizontalScrollView_containter != null) {
												for (int j = 0; j < horizontalScrollView_containter.getChildCount(); j++) {//遍历见到列
													if (isInViewZone(horizontalScrollView_containter.getChildAt(j), (int) x, (int) y)) {
														Log.e(Tag, Tag + " touch find target--" + i + ":" + j);
														mCurrentTouchedColorIndex = i + firstVisiblePosition;
														mCurrentTouchedSizeIndex = j;
														beizhuY = -1;

														// A stored value for the tapped cell is cleared to
														// "" and the label recomputed; a cell with no entry
														// is only selected.
														if (recordMap.containsKey(colorTables.get(mCurrentTouchedColorIndex).locationIndex)) {
															/*
															 * 点击部分置空,清除数据
															 * */
															HashMap<String, String> map = recordMap.get(colorTables.get(mCurrentTouchedColorIndex).locationIndex);
															if (map.containsKey(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex)) {
																map.put(sizeTables.get(mCurrentTouchedSizeIndex).locationIndex, "");
																recordMap.put(colorTables.get(mCurrentTouchedColorIndex).locationIndex, map);
																if (calAllNum(0) > -1) {
																	edt_StyleNo.setText("打印" + calAllNum2(0) + "包\n" + calAllNum(0) + "件");
																}
															}

														}
														// Rebinding the rows lets them show the new
														// selection and the cleared value; returning true
														// consumes the tap.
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
					break;
			}
			// All other gestures return false, so the list still handles its own scrolling and
			// clicks.
			return false;
		}
	}


	/**
	 * Copies the observed scroll offset onto mScrollViewArg with smoothScrollTo, so the scroll
	 * view it was given follows the one it listens to.
	 */
	private class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

}
