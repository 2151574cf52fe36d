/*
 * Shows 200 editable size rows. Each row is filled from the value stored in UserMsgSp under
 * "defaultSizes" plus the row index, or from the defaultSizes array when nothing is stored.
 * Touching a row's field records its index in selectPosition; gaining focus attaches a shared
 * TextWatcher that saves each edit under that index, and losing focus detaches it. A global layout
 * listener tracks the visible window height and clears selectPosition when the height grows by
 * more than 200 pixels. Tapping a row's checkbox returns that row's stored or default text as the
 * "size" extra with result code 1 and closes the screen.
 */
package com.quaterel.erp.other;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;

public class ErpFastSizeActivity extends BaseActivity {

	private ListView lv_table;

	/**
	 * Fallback text for rows 0 to 6 only; rows from 7 up show empty text until something is stored
	 * for them.
	 */
	public static String[] defaultSizes = new String[] { "", "66", "1/2",
			"38\u00b75", "", "", "" };

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_fast_chima);
	}

	@Override
	protected void findViewById() {
		lv_table = (ListView) findViewById(R.id.lv_table);
	}

	@Override
	protected void initOther() {
		setTitle("选择尺码");
		FastGongXuAdapter adapter = new FastGongXuAdapter();
		lv_table.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		// Runs on each layout pass of the window. Example: the first pass records 1800 as the
		// baseline. If the height drops to 1000, the difference is 800, so the baseline becomes
		// 1000. If it then rises back to 1800, the second check also gives 800, so the edited row
		// is cleared. Changes of 200 or less leave the baseline unchanged.
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {

								Rect r = new Rect();
								// r will be populated with the
								// coordinates
								// of your view that area still visible.
								getWindow().getDecorView()
										.getWindowVisibleDisplayFrame(r);

								int height = r.height();
								// Zero means no baseline has been recorded yet, so the first
								// layout pass only records the height.
								if (rootViewHeight == 0) {
									rootViewHeight = height;
								} else {
									if (rootViewHeight == height) {
										return;
									} else {
										int differ = rootViewHeight - height;
										if (differ > 200) {
											rootViewHeight = height;
										} else {
											differ = height - rootViewHeight;
											if (differ > 200) {
												// keyboard hidden: clear the edited row
												selectPosition = -1;
												selectPosition = -1;
												rootViewHeight = height;
											}
										}
									}
								}

							}

						});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Baseline visible height used by the layout listener; 0 until the first layout pass.
	 */
	private int rootViewHeight = 0;
	/**
	 * Index of the row whose field was last touched, or -1 for none; the TextWatcher uses it as
	 * the key suffix and getView uses it to restore focus after scrolling.
	 */
	private int selectPosition = -1;

	public class FastGongXuAdapter extends BaseAdapter implements
			View.OnTouchListener, View.OnFocusChangeListener {

		@Override
		public int getCount() {
			// The row count is fixed and does not depend on stored data; getItem and getItemId
			// carry no data.
			return 200;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_erp_fast_gongxu, null);
				holder = new ViewHolder();
				holder.tv_xuhao = (TextView) convertView
						.findViewById(R.id.tv_xuhao);
				holder.edt_gongxu = (EditText) convertView
						.findViewById(R.id.edt_gongxu);
				holder.btn_select = (CheckBox) convertView
						.findViewById(R.id.btn_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_xuhao.setText("" + (position + 1));
			String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes"
					+ position, "");
			System.out.println("recodeStrrecodeStr " + recodeStr + " == "
					+ position);
			if (TextUtils.isEmpty(recodeStr)) {
				if (position < defaultSizes.length) {
					recodeStr = defaultSizes[position];
				}
			}
			// Listeners and the position tag are set on every bind because a recycled view may now
			// show a different row; onTouch parses this tag.
			holder.edt_gongxu.setOnTouchListener(this);
			holder.edt_gongxu.setOnFocusChangeListener(this);
			holder.edt_gongxu.setTag("" + position);
			// Clearing focus first detaches the watcher from a recycled field. Only the row equal
			// to selectPosition gets focus, and so the watcher, back before setText runs. For that
			// row, setText writes the shown value back under the same key.
			holder.edt_gongxu.clearFocus();
			if (position == selectPosition) {
				holder.edt_gongxu.requestFocus();
			}
			holder.edt_gongxu.setText(recodeStr);
			holder.btn_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Reads the stored value again, not the shown text, falling back to the
					// default for this row when nothing is stored.
					String gongxuStr = UserMsgSp.getStringDataByKey(
							"defaultSizes" + position, "");
					if (TextUtils.isEmpty(gongxuStr) && position < defaultSizes.length) {
						gongxuStr = defaultSizes[position];
					}
					// The chosen size goes back as the "size" extra with result code 1.
					Intent intent = new Intent();
					intent.putExtra("size", gongxuStr);
					setResult(1, intent);
					finish();
				}
			});

			return convertView;
		}

		public class ViewHolder {
			TextView tv_xuhao;
			EditText edt_gongxu;
			CheckBox btn_select;

		}

		@Override
		public boolean onTouch(View view, MotionEvent theMotion) {
			// Only the finger-up event records the row. Returning false lets the EditText still
			// handle the touch and take focus, which attaches the watcher.
			if (theMotion.getAction() == MotionEvent.ACTION_UP) {
				EditText wv = (EditText) view;
				selectPosition = Integer.parseInt(wv.getTag().toString());

			}

			return false;
		}

		/**
		 * One watcher is shared by all rows. It saves under selectPosition rather than the field's
		 * own tag, so onTouch must have set the row first. Example: after touching row 3 and
		 * typing "M", "defaultSizes3" holds "M".
		 */
		private TextWatcher textChangeWatch = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

				UserMsgSp.saveStringDataToSharePreference("defaultSizes"
						+ selectPosition, arg0.toString());

				String str = UserMsgSp.getStringDataByKey("defaultSizes"
						+ selectPosition, "");

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		};

		@Override
		public void onFocusChange(View view, boolean arg1) {
			// The watcher is attached only while a field has focus, so only the focused field
			// writes to storage.
			EditText wv = (EditText) view;
			if (arg1) {
				wv.addTextChangedListener(textChangeWatch);
			} else {
				wv.removeTextChangedListener(textChangeWatch);
			}
		}

	}

}
