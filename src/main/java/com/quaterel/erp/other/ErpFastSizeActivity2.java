/*
 * Shows the same 200-row editor, stored under "defaultSizes2" plus the row index, with
 * hyphen-joined size sequences as defaults. The btn_guding checkbox is persisted as "guding". When
 * checked, it expands the string stored under "gudingStr" into a list of ErpFastSizeBean with size
 * and index, serializes the list with GsonUtil and stores it through setUserSelectKey; when
 * unchecked, it stores "[]". The btn_select checkbox sets setXianShiChiMa to "1" or "" and posts a
 * ShowListEvent on the default EventBus. Picking a row saves that row's string as "gudingStr",
 * rebuilds the selection the same way and returns the string as the "size" extra with result code
 * 1.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpFastSizeBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.event.ShowListEvent;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ErpFastSizeActivity2 extends BaseActivity {

	private ListView lv_table;

	/**
	 * Defaults for rows 0 to 4 only. Each entry is a hyphen-joined list that the selection code
	 * splits into one bean per size.
	 */
	public static String[] defaultSizes = new String[] { "S-M-L-XL-2XL-3XL",
			"26-27-28-29-30-31-32-33-34-35-36",
			"60-70-80-90-100-110-120-130-140-150-160", "55-60-65-70-75-80-85-90",
			"52-66-73" };

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_erp_fast_chima2);
	}

	@Override
	protected void findViewById() {
		lv_table = (ListView) findViewById(R.id.lv_table);
		btn_select = (CheckBox) findViewById(R.id.btn_select);
		btn_guding = (CheckBox) findViewById(R.id.btn_guding);
		// When "guding" has never been saved, the checkbox starts checked.
		btn_guding.setChecked(UserMsgSp.getBooleanDataByKey("guding", true));
	}

	@Override
	protected void initOther() {
		setTitle("选择尺码");
		FastGongXuAdapter adapter = new FastGongXuAdapter();
		lv_table.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		btn_guding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				UserMsgSp.saveBooleanDataToSharePreference("guding", isChecked);
				// Example: "gudingStr" = "S-M-L" gives beans (S,"0"), (M,"1"), (L,"2"), stored as
				// a JSON array. If "gudingStr" is empty, the selection key is left as it was.
				if (isChecked) {
					String defaultstr = UserMsgSp.getStringDataByKey(
							"gudingStr", "");
					List<ErpFastSizeBean> list = new ArrayList<ErpFastSizeBean>();
					if (!TextUtils.isEmpty(defaultstr)) {
						// The key is reset to "[]" first and then overwritten with the rebuilt
						// list below.
						UserMsgSp.setUserSelectKey("[]");

						String[] sizeList = defaultstr.split("-");
						for (int i = 0; i < sizeList.length; i++) {
							ErpFastSizeBean bean = new ErpFastSizeBean();
							bean.setSize(sizeList[i]);
							bean.setIndex(i + "");
							list.add(bean);
						}
						String selectionJson = GsonUtil.BeanToJson(list);
						System.out.println("erpPhoneIpString2"
								+ selectionJson);
						UserMsgSp.setUserSelectKey(selectionJson);
					}
				} else {
					UserMsgSp.setUserSelectKey("[]");
				}
			}
		});
		btn_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					UserMsgSp.setXianShiChiMa("1");
				} else {
					UserMsgSp.setXianShiChiMa("");
				}
				// The event is posted on every change, whether checked or unchecked.
				EventBus.getDefault().post(new ShowListEvent());
			}
		});
		// equals is called on the stored value, so getXianShiChiMa must not return null here.
		// Because the listener is already attached, checking the box here also re-saves "1" and
		// posts the event.
		if (UserMsgSp.getXianShiChiMa().equals("1")) {
			btn_select.setChecked(true);
		} else {
			btn_select.setChecked(false);
		}
		// Uses the same height-baseline rule as the first size screen to clear the edited row when
		// the visible height grows by more than 200 pixels.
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

	private int rootViewHeight = 0;
	private int selectPosition = -1;

	/**
	 * Its checked state decides, at row-click time, whether the selection list is rebuilt or
	 * reset.
	 */
	private CheckBox btn_guding;

	/**
	 * Mirrors the setXianShiChiMa flag; it is restored in setListener.
	 */
	private CheckBox btn_select;

	public class FastGongXuAdapter extends BaseAdapter implements
			View.OnTouchListener, View.OnFocusChangeListener {

		@Override
		public int getCount() {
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
			// Uses the "defaultSizes2" prefix, so its rows are stored separately from the first
			// size screen's rows.
			String recodeStr = UserMsgSp.getStringDataByKey("defaultSizes2"
					+ position, "");
			if (TextUtils.isEmpty(recodeStr)) {
				if (position < defaultSizes.length) {
					recodeStr = defaultSizes[position];
				}
			}
			holder.edt_gongxu.setOnTouchListener(this);
			holder.edt_gongxu.setOnFocusChangeListener(this);
			holder.edt_gongxu.setTag("" + position);
			holder.edt_gongxu.clearFocus();
			if (position == selectPosition) {
				holder.edt_gongxu.requestFocus();
			}
			holder.edt_gongxu.setText(recodeStr);
			// Captures the text actually shown, whether stored or default, so the click handler
			// can fall back to it.
			final String recodeStr2 = holder.edt_gongxu.getText().toString();
			holder.btn_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The stored value is uppercased, so a stored "s-m" becomes "S-M". The
					// fallback recodeStr2 is used unchanged.
					String gongxuStr = UserMsgSp.getStringDataByKey(
							"defaultSizes2" + position, "").toUpperCase();
					if (TextUtils.isEmpty(gongxuStr)
							&& !TextUtils.isEmpty(recodeStr2)) {
						gongxuStr = recodeStr2;
					}
					// The value is saved before the checkbox test so the rebuild below reads this
					// row's string. An empty string is saved when neither a stored value nor shown
					// text exists.
					UserMsgSp.saveStringDataToSharePreference("gudingStr",
							gongxuStr);

					// Rebuilds the selection exactly as the guding listener does, but from the
					// newly picked row.
					if (btn_guding.isChecked()) {
						String defaultstr = UserMsgSp.getStringDataByKey(
								"gudingStr", "");
						List<ErpFastSizeBean> list = new ArrayList<ErpFastSizeBean>();
						if (!TextUtils.isEmpty(defaultstr)) {
							UserMsgSp.setUserSelectKey("[]");
							String[] sizeList = defaultstr.split("-");
							for (int i = 0; i < sizeList.length; i++) {
								ErpFastSizeBean bean = new ErpFastSizeBean();
								bean.setSize(sizeList[i]);
								bean.setIndex(i + "");
								list.add(bean);
							}
							String selectionJson = GsonUtil
									.BeanToJson(list);
							System.out.println("erpPhoneIpString2"
									+ selectionJson);
							UserMsgSp.setUserSelectKey(selectionJson);
						}
					} else {
						UserMsgSp.setUserSelectKey("[]");
					}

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
			if (theMotion.getAction() == MotionEvent.ACTION_UP) {
				EditText wv = (EditText) view;
				selectPosition = Integer.parseInt(wv.getTag().toString());

			}

			return false;
		}

		/**
		 * Works like the first screen's watcher, keyed by selectPosition, but writes under the
		 * "defaultSizes2" prefix.
		 */
		private TextWatcher textChangeWatch = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

				UserMsgSp.saveStringDataToSharePreference("defaultSizes2"
						+ selectPosition, arg0.toString());

				String str = UserMsgSp.getStringDataByKey("defaultSizes2"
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
			// The watcher is attached on focus gain and removed on focus loss, so only one field
			// at a time writes through it.
			EditText wv = (EditText) view;
			if (arg1) {
				wv.addTextChangedListener(textChangeWatch);
			} else {
				wv.removeTextChangedListener(textChangeWatch);
			}
		}

	}

}
