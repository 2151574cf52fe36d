/*
 * Builds a dialog that lays a size grid out as four horizontally scrolled rows: a label row, an
 * input row, a quotient row and a remainder row, with one column per sizeTables entry. A number
 * typed in the input row fills that column's quotient and remainder from a per-size count looked
 * up in sizeMap, and a value in the first input cell is spread across every column. After edits,
 * callAllNum adds each column's quotient times that count plus its remainder onto the starting
 * total, and the labels and total text show the result. Commit dismisses the dialog and hands
 * every column's quotient and remainder to IListener. A touch listener on the grid forwards
 * gestures to all four scroll views and turns short taps into focusing the cell under the finger.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.ErpPattern2Activity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 复制款号对话框
 */
public class ErpCopyPattern2Dialog implements View.OnClickListener{

	public static final String Tag = "ErpCopyPatternDialog";
	private Context mContext;
	/**
	 * Receives the commit result; when null, commit only dismisses.
	 */
	private IListener onDismissListener;
	/**
	 * Gate read by the recount watchers on the non-first cells of rows 1 to 3: while false they
	 * skip the recount. The input-row watchers clear it before writing computed cells and set it
	 * back to true when they finish, so a nested per-cell watcher re-enables it partway through a
	 * fill.
	 */
	private boolean canCallAllNum=true;
	
	private Button btn_canle;
	private Button btn_commit;
	/**
	 * Rows found through ly_parent in iniDialog: linearLayout1 is the label row (ly_parent child
	 * 0), linearLayout0 the input row (child 1), linearLayout2 the quotient row (child 2) and
	 * linearLayout3 the remainder row (child 3); every row holds one cell per sizeTables entry at
	 * the same index.
	 */
	private LinearLayout linearLayout0;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private LinearLayout ly_parent; 
	private TextView tv_all_num;
	/**
	 * Total that callAllNum starts from before adding the grid's columns.
	 */
	private long preAllNum=0;
	/**
	 * Per-column counts, rebuilt by each callAllNum with one entry per sizeTables entry; the label
	 * loops read it by column index, so they must run after a recount.
	 */
	private List<Long> allNumArrays=new ArrayList<>();
	private Dialog mDialog;
	private View mDialogView;
	/**
	 * onResult receives two entries per column in column order, quotient then remainder, with
	 * empty cells as 0.
	 */
	public interface IListener{
		void onResult(List<Integer> list);
	}
	/**
	 * Time and raw screen position of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a
	 * drag.
	 */
	private long downTimeMill;
	private float x = 0, y = 0;
	/**
	 * Reused by isInViewZone for each hit test instead of allocating a rectangle per check.
	 */
	private Rect mRect = null;
	private MyHScrollView myHScrollView0;
	private MyHScrollView myHScrollView1;
	private MyHScrollView myHScrollView2;
	private MyHScrollView myHScrollView3;
	private List<ErpPattern2Activity.SizeTable> sizeTables;
	/**
	 * Maps a SizeTable's locationIndex to its per-unit count as decimal text; a missing, empty or
	 * non-positive entry makes that column's quotient and remainder 0.
	 */
	private HashMap<String  ,String> sizeMap;
	
	/**
	 * Stores the inputs and inflates the layout; with a null or empty size list it returns before
	 * iniDialog, so no dialog or rows are built and show does nothing.
	 */
	public ErpCopyPattern2Dialog(Context context,List<ErpPattern2Activity.SizeTable> _sizeTables,long allNum, HashMap<String, String> sizeMap, IListener dismissListener) {
		mContext = context;
		onDismissListener = dismissListener;
		preAllNum=allNum;
		System.out.println("allNum========"+allNum);
		System.out.println("sizeTables========"+_sizeTables);
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_copy_pattern, null);
		
		mDialogView.setAlpha(12f);
		this.sizeTables=_sizeTables;
		this.sizeMap=sizeMap;
		if (sizeTables == null || sizeTables.size() == 0) {
			return;
		}
		iniDialog();
	}

	/**
	 * Builds the four rows before wiring the cross-row watchers, since those watchers reach into
	 * other rows by column index.
	 */
	private void iniDialog() {		
		ly_parent = (LinearLayout)mDialogView.findViewById(R.id.ly_parent);
		btn_canle = (Button)mDialogView.findViewById(R.id.btn_canle);
		btn_commit = (Button)mDialogView.findViewById(R.id.btn_commit);
		tv_all_num=(TextView)mDialogView.findViewById(R.id.tv_all_num);
		
		// Each ly_parent child must be a LinearLayout whose second child is a LinearLayout holding
		// the scroll view first, or these casts throw ClassCastException. ly_parent child 0 feeds
		// myHScrollView1 and child 1 feeds myHScrollView0.
		myHScrollView1=(MyHScrollView) ((LinearLayout)((LinearLayout)ly_parent.getChildAt(0)).getChildAt(1)).getChildAt(0);
		myHScrollView0=(MyHScrollView) ((LinearLayout)((LinearLayout)ly_parent.getChildAt(1)).getChildAt(1)).getChildAt(0);
		myHScrollView2=(MyHScrollView) ((LinearLayout)((LinearLayout)ly_parent.getChildAt(2)).getChildAt(1)).getChildAt(0);
		myHScrollView3=(MyHScrollView) ((LinearLayout)((LinearLayout)ly_parent.getChildAt(3)).getChildAt(1)).getChildAt(0);
		linearLayout1=(LinearLayout) myHScrollView1.getChildAt(0);
		linearLayout0=(LinearLayout) myHScrollView0.getChildAt(0);
		linearLayout2=(LinearLayout)myHScrollView2.getChildAt(0);
		linearLayout3=(LinearLayout)myHScrollView3.getChildAt(0);
		
		// Label cells are plain TextViews; each recount replaces their text with the size name
		// plus the column count.
		linearLayout1.removeAllViews();
		for (int i = 0; i < sizeTables.size(); i++) {
			TextView tv=new TextView(mContext);
			tv.setLayoutParams(new LayoutParams((int)CommonUtils.dpToPixel(60, mContext), (int)CommonUtils.dpToPixel(50, mContext)));
			tv.setText(sizeTables.get(i).getSizeName());
			((LayoutParams)tv.getLayoutParams()).gravity=Gravity.CENTER;
			tv.setGravity(Gravity.CENTER);
			tv.setTag(i);
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			linearLayout1.addView(tv);
		}
		
		//原始尺码
		int copySize=sizeTables.size();
		// Input cells past column 0 recount totals when edited; column 0 gets a different watcher
		// further down that fills the whole row.
		linearLayout0.removeAllViews();
		for (int i = 0; i < sizeTables.size(); i++) {
			EditText et=new EditText(mContext);
			et.setLayoutParams(new LayoutParams((int)CommonUtils.dpToPixel(60, mContext), (int)CommonUtils.dpToPixel(50, mContext)));
			((LayoutParams)et.getLayoutParams()).gravity=Gravity.CENTER;
			et.setTag(i);
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			if (i!=0) {
				et.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						if (canCallAllNum) {
							long allNum=callAllNum();
							String string="共"+allNum+"件";
							for (int i = 0; i < sizeTables.size(); i++) {
								TextView tView=(TextView)linearLayout1.getChildAt(i);
								tView.setText(sizeTables.get(i).getSizeName()+"\n"+allNumArrays.get(i));
							}
							tv_all_num.setText(string);
						}
					}
				});
			}
			linearLayout0.addView(et);
		}
		
		// Quotient cells past column 0 recount on edit; column 0 instead copies its text to the
		// other quotient cells through the watcher added near the end.
		linearLayout2.removeAllViews();
		for (int i = 0; i < sizeTables.size(); i++) {
			EditText et=new EditText(mContext);
			et.setLayoutParams(new LayoutParams((int)CommonUtils.dpToPixel(60, mContext), (int)CommonUtils.dpToPixel(50, mContext)));
			((LayoutParams)et.getLayoutParams()).gravity=Gravity.CENTER;
			et.setTag(i);
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			if (i!=0) {
				et.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						if (canCallAllNum) {
							long allNum=callAllNum();
							String string="共"+allNum+"件";
							for (int i = 0; i < sizeTables.size(); i++) {
								TextView tView=(TextView)linearLayout1.getChildAt(i);
								tView.setText(sizeTables.get(i).getSizeName()+"\n"+allNumArrays.get(i));
							}
							tv_all_num.setText(string);
						}
					}
				});
			}
			linearLayout2.addView(et);
		}
		
		// Remainder cells follow the same rule as the quotient row: recount past column 0, copy
		// from column 0.
		linearLayout3.removeAllViews();
		for (int i = 0; i < sizeTables.size(); i++) {
			EditText et=new EditText(mContext);
			et.setLayoutParams(new LayoutParams((int)CommonUtils.dpToPixel(60, mContext), (int)CommonUtils.dpToPixel(50, mContext)));
			((LayoutParams)et.getLayoutParams()).gravity=Gravity.CENTER;
			et.setTag(i);
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			if (i!=0) {
				et.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						if (canCallAllNum) {
							long allNum=callAllNum();
							String string="共"+allNum+"件";
							for (int i = 0; i < sizeTables.size(); i++) {
								TextView tView=(TextView)linearLayout1.getChildAt(i);
								tView.setText(sizeTables.get(i).getSizeName()+"\n"+allNumArrays.get(i));
							}
							tv_all_num.setText(string);
						}
					}
				});
			}
			linearLayout3.addView(et);
		}
		
		// Quotient cell 0 takes focus at build time; show later asks for the keyboard on input
		// cell 0 instead when there is more than one size.
		final EditText editText66=(EditText) linearLayout2.getChildAt(0);
		editText66.setFocusable(true);
		editText66.setFocusableInTouchMode(true);
		editText66.requestFocus();
		// Opens the keyboard on the first row 2 cell half a second after setup, posted to the UI
		// thread through the cell itself.
		editText66.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText66, 0);
			}
		}, 500);
		
		//计算每件的数量
		if(sizeTables.size()>0){
			// Input cell 0 drives the whole grid: a non-empty value is written into every other
			// input cell and every column's quotient and remainder is recomputed from it.
			EditText et2=(EditText) linearLayout0.getChildAt(0);
			et2.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					canCallAllNum=false;
					// The loop runs to size inclusive, handling column i-1 each pass while writing
					// input cell i. For three sizes: i=1 writes input 1 and computes column 0, i=2
					// writes input 2 and computes column 1, i=3 finds no input 3 (getChildAt
					// returns null past the end) and computes column 2.
					for (int i = 1; i <= sizeTables.size(); i++) {
						System.out.println("i==========="+i);
						if (!s.toString().equals("")) {
							if (sizeTables.size()>0) {
								EditText oEditText=(EditText)linearLayout0.getChildAt(i);
								if (oEditText!=null) {
									// This setText fires that cell's own watcher, which computes
									// column i right away.
									oEditText.setText(s.toString());
								}
								// Writing column 0 here fires the copy watchers, which overwrite
								// quotient and remainder cells 1 onward with column 0's values;
								// the later passes of this loop recompute those columns, so each
								// ends with its own result.
								EditText editText_jianshu=(EditText)linearLayout2.getChildAt(i-1);
								EditText editText_shu2=(EditText)linearLayout3.getChildAt(i-1);
								int singleNum=0;
								// singleNum stays 0 unless sizeMap has non-empty text for this
								// column.
								if (sizeMap!=null && sizeTables!=null) {
									String text=sizeMap.get(sizeTables.get(i-1).locationIndex);
									if (text!=null&&!text.equals("")) {
										singleNum=Integer.parseInt(sizeMap.get(sizeTables.get(i-1).locationIndex));
									}
								}
								if (singleNum<=0) {
									editText_jianshu.setText("0");
									editText_shu2.setText("0");
								}else {
									// With singleNum 10: input 39 gives yu 29, quotient 2 and a =
									// 39 - 30 = 9, kept as remainder. Input 30 gives quotient 2
									// and a = 0, so remainder 0. Input 5 gives yu -5, which
									// integer division truncates to quotient 0, and a = -5, so
									// remainder 0.
									int yu=Integer.parseInt(s.toString())-singleNum;
									editText_jianshu.setText(String.valueOf(yu/singleNum));
									int a=Integer.parseInt(s.toString())-(Integer.parseInt(editText_jianshu.getText().toString())+1)*singleNum;
									if (a<=0) {
										editText_shu2.setText(String.valueOf(0)); 
									}else {
										// A remainder from 1 to 8 is folded back when pieces are
										// above 0: pieces drop by one and the remainder is recomputed
										// with the new count; 25/10 becomes pieces 0 and remainder 25 - 10 = 15.
										if (a<9 && Integer.parseInt(editText_jianshu.getText().toString())>0) {
											editText_jianshu.setText(String.valueOf(Integer.parseInt(editText_jianshu.getText().toString())-1));
											a=Integer.parseInt(s.toString())-singleNum*(Integer.parseInt(editText_jianshu.getText().toString())+1); 
											if (a<=0) {
												a=0;
											}
											editText_shu2.setText(String.valueOf(a)); 
										}else {
											editText_shu2.setText(String.valueOf(a)); 
										}
									}
								}
							}
						}
					}
					//重新统计总数
					canCallAllNum=true;
					// After the fill, one recount sets each label to its name, a line break and
					// the column count, and the total text to the overall sum.
					if (canCallAllNum) {
						long allNum=callAllNum();
						String string="共"+allNum+"件";
						for (int i = 0; i < sizeTables.size(); i++) {
							TextView tView=(TextView)linearLayout1.getChildAt(i);
							tView.setText(sizeTables.get(i).getSizeName()+"\n"+allNumArrays.get(i));
						}
						tv_all_num.setText(string);
					}
				}
			});
			// Input cells 1 onward compute only their own column, with the same quotient and
			// remainder rule as above; finalI pins the column for each watcher.
			for (int i = 1; i < sizeTables.size(); i++) {
				final int finalI=i;
				EditText oEditText=(EditText)linearLayout0.getChildAt(i);
				if (oEditText!=null) {
					oEditText.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							canCallAllNum=false;
							// An emptied cell leaves its column's quotient and remainder as they
							// are but still triggers the recount below.
							if (!s.toString().equals("")) {
								if (sizeTables.size()>0) {
									EditText editText_jianshu=(EditText)linearLayout2.getChildAt(finalI);
									EditText editText_shu2=(EditText)linearLayout3.getChildAt(finalI);
									int singleNum=0;
									if (sizeMap!=null && sizeTables!=null) {
										String text=sizeMap.get(sizeTables.get(finalI).locationIndex);
										if (text!=null&&!text.equals("")) {
											singleNum=Integer.parseInt(sizeMap.get(sizeTables.get(finalI).locationIndex));
										}
									}
									if (singleNum<=0) {
										editText_jianshu.setText("0");
										editText_shu2.setText("0");
									}else {
										int yu=Integer.parseInt(s.toString())-singleNum;
										editText_jianshu.setText(String.valueOf(yu/singleNum));
										int a=Integer.parseInt(s.toString())-(Integer.parseInt(editText_jianshu.getText().toString())+1)*singleNum;
										if (a<=0) {
											editText_shu2.setText(String.valueOf(0)); 
										}else {
											if (a<9 && Integer.parseInt(editText_jianshu.getText().toString())>0) {
												editText_jianshu.setText(String.valueOf(Integer.parseInt(editText_jianshu.getText().toString())-1));
												a=Integer.parseInt(s.toString())-singleNum*(Integer.parseInt(editText_jianshu.getText().toString())+1); 
												if (a<=0) {
													a=0;
												}
												editText_shu2.setText(String.valueOf(a)); 
											}else {
												editText_shu2.setText(String.valueOf(a)); 
											}
										}
									}
								}
							}
							//重新统计总数
							canCallAllNum=true;
							if (canCallAllNum) {
								long allNum=callAllNum();
								String string="共"+allNum+"件";
								for (int i = 0; i < sizeTables.size(); i++) {
									TextView tView=(TextView)linearLayout1.getChildAt(i);
									tView.setText(sizeTables.get(i).getSizeName()+"\n"+allNumArrays.get(i));
								}
								tv_all_num.setText(string);
							}
						}
					});
				}
			}
			
			// et2 was created empty just above, so this copy watcher is always installed. Typing
			// into quotient cell 0 copies the text to every other quotient cell, whose own
			// watchers then recount when the flag allows.
			EditText firstJiansEditText=(EditText)linearLayout2.getChildAt(0);
			if (firstJiansEditText!=null &&  et2.getText().toString().equals("")) {
				firstJiansEditText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						for (int i = 1; i < sizeTables.size(); i++) {
							EditText et=(EditText)linearLayout2.getChildAt(i);
							et.setText(s.toString());
						}
					}
				});
			}
			
			// Remainder cell 0 copies its text to every other remainder cell in the same way.
			EditText editText_shu2=(EditText)linearLayout3.getChildAt(0);
			if (editText_shu2!=null && et2.getText().toString().equals("")) {
				editText_shu2.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						for (int i = 1; i < sizeTables.size(); i++) {
							EditText et=(EditText)linearLayout3.getChildAt(i);
							et.setText(s.toString());
						}
					}
				});
			}
			
			
		}
		
		
		
		btn_commit.setOnClickListener(this);
		btn_canle.setOnClickListener(this);
		// Touches anywhere on the grid go to ListViewAndHeadViewTouchLinstener, which consumes
		// them.
		ly_parent.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		
		mDialog = new Dialog(mContext, R.style.dialog);

		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true); 
		mDialog.setCancelable(true);
		// Width is four fifths of SystemSp.getWidth(), multiplying before dividing: 1079 gives
		// 4316 / 5 = 863 rather than 215 * 4 = 860.
		mDialog.getWindow().getAttributes().width = SystemSp.getWidth()*4 / 5;
		mDialog.setCanceledOnTouchOutside(true);

	}
	
	
	/**
	 * Starts from preAllNum and adds each column's quotient times its sizeMap count plus its
	 * remainder, recording each column's share in allNumArrays. With preAllNum 100, count 10,
	 * quotient 2 and remainder 5, the column is 25 and the total 125. Empty cells count as 0; a
	 * null sizeMap makes every column 0.
	 */
	private long  callAllNum(){
		long allNum=preAllNum;
		allNumArrays.clear();
		for (int i = 0; i < sizeTables.size(); i++) {
			if (sizeMap==null) {
				allNumArrays.add((long) 0);
			}else {
				EditText editText_jianshu=(EditText)linearLayout2.getChildAt(i);
				EditText editText_shu2=(EditText)linearLayout3.getChildAt(i);
				try {
					int a=0;
					if (!TextUtils.isEmpty(editText_jianshu.getText().toString())) {
						a=Integer.parseInt(editText_jianshu.getText().toString());
					}
					int b=0;
					if (!TextUtils.isEmpty(editText_shu2.getText().toString())) {
						b=Integer.parseInt(editText_shu2.getText().toString());
					}
					long comA=0;
					// A missing or unparsable sizeMap entry leaves comA at 0, so the column counts
					// only its remainder.
					try {
						comA=Long.parseLong(sizeMap.get(sizeTables.get(i).locationIndex))*a;
					} catch (Exception e) {
					}
					allNum=allNum+comA+b;
					allNumArrays.add(comA+b);
				} catch (Exception e) {
					e.printStackTrace();
					allNumArrays.add((long) 0);					
				}
				
				
			}
		}
		
		return allNum;
	}

	/**
	 * Only true is applied; false leaves the dialog as built, which already cancels on outside
	 * touch. The dialog must have been built.
	 */
	public void setCanceledOnTouchOutside(boolean isCanceled) {
		if (isCanceled) {
			mDialog.setCanceledOnTouchOutside(isCanceled);
		}
	}

	/**
	 * Does nothing for an empty size list. Must run on a thread with a Looper, since the
	 * no-argument Handler binds to the calling thread. After 300 ms the keyboard is forced up for
	 * input cell 0 when there are several sizes, else for quotient cell 0.
	 */
	public void show() {
		if (sizeTables == null || sizeTables.size() == 0) {
			return;
		}
		if (mDialog != null) {
			mDialog.show();
			
			//自动弹出软键盘
			Handler handler=new Handler();  
			handler.postDelayed(new Runnable() {           
			    @Override          
			    public void run() {
			    	InputMethodManager inputManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
			    	if (inputManager!=null) {
			    		if (sizeTables.size()>1) {
			    			inputManager.showSoftInput(linearLayout0.getChildAt(0), InputMethodManager.SHOW_FORCED);  
			    		}else {
			    			inputManager.showSoftInput(linearLayout2.getChildAt(0), InputMethodManager.SHOW_FORCED);  
						}
					}
			    }        
			}, 300); 
		
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Commit dismisses first and then reports; cancel only dismisses and never calls the
		// listener.
		if (v == btn_commit) {
			dismiss();
			if (onDismissListener != null) {
				// Two entries per column in column order, quotient then remainder, empty as 0: two
				// sizes holding 1/5 and 2/0 give [1, 5, 2, 0].
				List<Integer> list=new ArrayList<>(linearLayout1.getChildCount()*2);
				for (int i = 0; i < linearLayout2.getChildCount(); i++) {
					EditText editText_jianshu=(EditText)linearLayout2.getChildAt(i);
					if (TextUtils.isEmpty(editText_jianshu.getText().toString())) {
						list.add(0);
					}else {
						list.add(Integer.parseInt(editText_jianshu.getText().toString()));
					}
					EditText editText_shu2=(EditText)linearLayout3.getChildAt(i);
					if (TextUtils.isEmpty(editText_shu2.getText().toString())) {
						list.add(0);
					}else {
						list.add(Integer.parseInt(editText_shu2.getText().toString()));
					}		
				}
				
				onDismissListener.onResult(list);
			}
		} else 	if (v == btn_canle) {
			dismiss();
		}
	}

	/**
	 * Tests a raw screen point against the view's on-screen bounds: getDrawingRect supplies the
	 * size, getLocationOnScreen the origin. A view at screen (100, 200), 60 by 50 and not
	 * scrolled, gives (100, 200, 160, 250), so (130, 220) is inside. A null view, such as a column
	 * past the end, returns false.
	 */
	private boolean isInViewZone(View view, int x, int y) {
		if (view == null) {
			Log.e(Tag, "ErpCopyPatternDialog isInViewZone view null");
			return false;
		}
		if (mRect == null) {
			mRect = new Rect();
		}
		view.getDrawingRect(mRect);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		mRect.left = location[0];   
		mRect.top = location[1];
		mRect.right = mRect.right + location[0];   
		mRect.bottom = mRect.bottom + location[1];
		Log.e(Tag, "ErpCopyPatternDialog isInViewZone x="+x+"--y="+y+"--"+mRect.left + ":"+mRect.top + ":"+mRect.right + ":"+mRect.bottom);
		return mRect.contains(x,y);
	}
	
	/**
	 * Consumes every touch on the grid: each event is forwarded to all four scroll views, and an
	 * ACTION_UP that counts as a tap also focuses the tapped cell.
	 */
	private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger.e(Tag, "ErpCopyPatternDialog event " + event.toString());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downTimeMill = System.currentTimeMillis();
				x = event.getRawX();
				y = event.getRawY();
				onTouchChild(event);
				break;
			}
			// A move is dispatched to the scroll views once and does not run the tap test below.
			case MotionEvent.ACTION_MOVE: {
				onTouchChild(event);
				break;
			}
			case MotionEvent.ACTION_UP: {
				// A tap is an up within 500 ms and under 50 pixels of the down point on each axis.
				// The hit test uses the down coordinates, and the label row is never tested.
				if (System.currentTimeMillis() - downTimeMill < 500 && Math.abs(x - event.getRawX()) < 50 && Math.abs(y - event.getRawY()) < 50) {
					// The bound is inclusive, so the last pass sees null children and matches
					// nothing. When cells overlap, a later row wins: remainder over quotient over
					// input.
					for (int i = 0; i <= linearLayout2.getChildCount(); i++) { //遍历所有控件
						EditText et = null;
						if (isInViewZone(linearLayout0.getChildAt(i), (int) x, (int) y)) {
							et = (EditText)(linearLayout0.getChildAt(i));
						}	
						if (isInViewZone(linearLayout2.getChildAt(i), (int) x, (int) y)) {
							et = (EditText)(linearLayout2.getChildAt(i));
						}	
						if (isInViewZone(linearLayout3.getChildAt(i), (int) x, (int) y)) {
							et = (EditText)(linearLayout3.getChildAt(i));
						}	
						if(et!=null){
							// Clearing the text fires that cell's watchers before the keyboard
							// opens; for input cells an empty value skips the quotient and
							// remainder update but still recounts.
							et.setText("");
							et.setFocusable(true);
							et.setFocusableInTouchMode(true);
							et.requestFocus();
							InputMethodManager inputManager =
									(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
							if (inputManager!=null) {
								inputManager.showSoftInput(et,InputMethodManager.SHOW_FORCED);
							}
							break;
						}
					}
				}
				// The up event is forwarded whether or not it counted as a tap.
				onTouchChild(event);
				break;
			}
			}
			return true;
		}
		
		/**
		 * Passes the same event object to all four scroll views in turn, so the rows receive
		 * identical gestures.
		 */
		private void onTouchChild(MotionEvent event){
			//将touch事件分发到horizontalscroll
			myHScrollView1.onTouchEvent(event);
			myHScrollView0.onTouchEvent(event);
			myHScrollView2.onTouchEvent(event);
			myHScrollView3.onTouchEvent(event);
		}
		
	}
}
