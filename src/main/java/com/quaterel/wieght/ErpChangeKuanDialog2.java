/*
 * Shows a dialog that either changes a style on the server or, when no style id is given, lets the
 * user pick a column, and returns the result through IListener.onResult. The spinner's alpha
 * serves as the mode flag: iniDialog sets it to 0 when styleid is empty, and getData, the column
 * buttons, commit and cancel all branch on it. In column mode show() opens the dialog at once.
 * Otherwise it first loads the style list over HTTP, fills the spinner and opens the dialog only
 * after a successful parse. Reported results set ErpMainActivity.shouldReflash before the dialog
 * closes, except for a cancel.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.edit.ErpMainActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpChangeKuanDialog2 implements View.OnClickListener {
	public static final String Tag = "ErpChangeKuanDialog";
	private Context mContext;
	private Dialog mDialog;
	private View mDialogView;
	private IListener onDismissListener;
	private LinearLayout ll_lie;
	/**
	 * Filled only by the HTTP success in getData; commit indexes it with the spinner position, so
	 * spinner items and array entries must keep the same order.
	 */
	private JSONArray styleArrays;
	private String styleid; //款号
	public TextView title;
	public Button btn_canle, btn_commit;
	public boolean isShow;
	public Spinner sp_girard;
	/**
	 * Seven column buttons in layout order; the button at position i reports column i + 1.
	 */
	private List<Button> btns = new ArrayList<>();
	public ErpChangeKuanDialog2(Context context, IListener onDismissListener) {
		super();
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_change_kuan2, null);
		iniDialog();
	}

	public ErpChangeKuanDialog2(Context context, String styleid, IListener onDismissListener) {
		super();
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		this.styleid = styleid;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_change_kuan2, null);
		iniDialog();
	}

	private void iniDialog() {
		btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
		btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
		sp_girard = (Spinner) mDialogView.findViewById(R.id.sp_girard);
		title = (TextView) mDialogView.findViewById(R.id.title);
		btns.add((Button) mDialogView.findViewById(R.id.btn1));
		btns.add((Button) mDialogView.findViewById(R.id.btn2));
		btns.add((Button) mDialogView.findViewById(R.id.btn3));
		btns.add((Button) mDialogView.findViewById(R.id.btn4));
		btns.add((Button) mDialogView.findViewById(R.id.btn5));
		btns.add((Button) mDialogView.findViewById(R.id.btn6));
		btns.add((Button) mDialogView.findViewById(R.id.btn7));
		ll_lie = (LinearLayout) mDialogView.findViewById(R.id.ll_lie);
		btn_commit.setOnClickListener(this);
		btn_canle.setOnClickListener(this);
		for (int i = 0; i < btns.size(); i++) {
			//给btn绑定事件,并且是+1列; --> 0代表第1列
			int index = i;
			btns.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Acts only in column mode (no styleid); once a style list is loaded these
					// buttons do nothing.
					if (sp_girard.getAlpha() == 0) {
						if (onDismissListener != null) {
							onDismissListener.onResult(true, styleid, index + 1);
							ErpMainActivity.shouldReflash = true;
						}
						dismiss();
					}
				}
			});
		}
		// An empty or null styleid hides the spinner through alpha 0 rather than visibility, and
		// every other method reads that alpha as the mode flag.
		if (TextUtils.isEmpty(styleid))
		sp_girard.setAlpha(0);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		// Width is four fifths of the stored screen width, e.g. 1000 gives 800.
		mDialog.getWindow().getAttributes().width = (SystemSp.getWidth() * 4 / 5);
		mDialog.setCanceledOnTouchOutside(true);

	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	private void getData() {
		// Column mode needs no network; style mode opens the dialog only from setSpinner, so if
		// the request fails or the JSON does not parse, nothing appears.
		if (sp_girard.getAlpha() == 0) {
			ll_lie.setVisibility(View.VISIBLE);
			if (mDialog != null) mDialog.show();
		} else {
			HttpRequestUtil.getStyleSizeColor2(null, null, false, new HttpResponseHandler(mContext) {
				@Override
				public void Success() {
					try {
						JSONObject object = new JSONObject(httpParse.returnData);
						styleArrays = object.getJSONArray("styleList");
						setSpinner();
					} catch (JSONException e) {
						e.printStackTrace();
					}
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
	 * Category names kept parallel to styleArrays, read back on a successful commit to report the
	 * chosen name.
	 */
	List<String> spinnerContents = new ArrayList<>();

	private void setSpinner() {
		sp_girard.setAdapter(null);
		spinnerContents.clear();
		for (int i = 0; i < styleArrays.length(); i++) {
			try {
				JSONObject jsonObject = styleArrays.getJSONObject(i);
				// optString yields an empty string when CategoryName is absent, so such entries
				// still keep their position.
				spinnerContents.add(jsonObject.optString("CategoryName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//适配器
		ArrayAdapter<String> starAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerContents);
		//设置样式
		starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//加载适配器
		sp_girard.setAdapter(starAdapter);
		if (mDialog != null) mDialog.show();
	}


	/**
	 * Goes through getData so that style mode loads its list before anything is displayed.
	 */
	public void show() {
		getData();
	}

	public void dismiss() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	public interface IListener {
		/**
		 * column is 0 from commit, 1 to 7 from the column buttons and 8 from a cancel in column
		 * mode; msg is the styleid, or the chosen category name after a server change.
		 */
		void onResult(boolean isSucc, String msg, int column);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_commit) {
			if (sp_girard.getAlpha() != 0) {
				try {
					// 设置类型
					JSONObject jsonObject = styleArrays.getJSONObject(sp_girard.getSelectedItemPosition());
					// Sends the selected entry's ID with the current styleid; getString throws
					// when ID is missing, which lands in the catch and closes the dialog.
					HttpRequestUtil.ERPModifyStyle(jsonObject.getString("ID"), styleid, new HttpResponseHandler(mContext) {
						@Override
						public void Success() {
							SingleToask.showMsg("换款成功", mContext);
							if (onDismissListener != null) {
								onDismissListener.onResult(true, spinnerContents.get(sp_girard.getSelectedItemPosition()), 0);
								ErpMainActivity.shouldReflash = true;
							}
							dismiss();
						}

						@Override
						public void Failure() {

						}

						@Override
						public void Start() {

						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					dismiss();
				}
			} else {
				// 不在服务器换款
				if (onDismissListener != null) {
					// A commit in column mode reports column 0 without any request.
					onDismissListener.onResult(true, styleid,0);
					ErpMainActivity.shouldReflash = true;
				}
				dismiss();
			}
		} else if (v == btn_canle) {
			// Only column mode reports a cancel, with column 8 and without setting shouldReflash;
			// style mode just closes.
			if (sp_girard.getAlpha() == 0) {
				if (onDismissListener != null) {
					onDismissListener.onResult(true, styleid, 8);
				}
			}
			dismiss();
		}
	}
}
