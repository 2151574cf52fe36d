/*
 * Collects two non-empty texts, a start and an end value, in a titled dialog and passes both to an
 * IListener when the confirm view is tapped. The constructor stores the title and two hints and
 * calls iniDialog, which binds the views, applies those texts and builds a centred Dialog four
 * fifths of the SystemSp.getWidth() value wide. show(true) also focuses the first field and asks
 * for the soft keyboard on a later pass of the UI thread. onClick checks the first field, then the
 * second, and only when both hold text does it dismiss the dialog and deliver them.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.SingleToask;

/**
 * 起始数,结束数
 */
public class EditDialog19 implements View.OnClickListener {
	public static final String Tag = "EditDialog";

	private Context mContext;

	private Dialog mDialog;// 对话框
	private View mDialogView;


	private IListener onDismissListener;


	/**
	 * Public so callers can read or preset the first field directly; getEdt returns this same
	 * view.
	 */
	public EditText edt_input_ip1;
	private TextView tv_title;
	public TextView tv_xiaotip;
	public TextView tv_ok;
	public EditText edt_input_ip2;

	/**
	 * Title and hints are stored before iniDialog so it can apply them; they are applied only
	 * there.
	 */
	private String title = null;
	private String hide = null;
	private String hide1 = null;


	public EditDialog19(Context context, String title, String hide, String hide1, IListener onDismissListener) {
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title21, null);
		this.title = title;
		this.hide = hide;
		this.hide1 = hide1;
		iniDialog();

	}

	private void iniDialog() {
		edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
		tv_xiaotip = mDialogView.findViewById(R.id.tv_xiaotip);
		edt_input_ip2 = mDialogView.findViewById(R.id.edt_input_ip2);
		tv_title = mDialogView.findViewById(R.id.tv_title);
		tv_ok = mDialogView.findViewById(R.id.tv_ok);
		// Concatenating with "" turns a null title into the text "null" instead of failing.
		tv_title.setText("" + title);
		// Both hints are set unconditionally, so a null hide or hide1 leaves that field without a
		// hint.
		edt_input_ip1.setHint(hide);
		edt_input_ip2.setHint(hide1);
		tv_ok.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = 4 * SystemSp.getWidth() / 5;
		mDialog.setCanceledOnTouchOutside(true);// 点击空白区域，会关闭掉
	}

	/**
	 * 只在 b 为 true 时设置点击空白处关闭
	 */
	public void setCanceledOnTouchOutside(boolean b) {
		if (b) {
			mDialog.setCanceledOnTouchOutside(b);
		}
	}



	public EditText getEdt() {
		return edt_input_ip1;
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}

	}

	/**
	 * 点击输入的弹窗
	 */
	public void show(boolean isClick) {
		show();
		if (isClick && mDialog != null) {
			// Posted to the field's message queue so that focus and keyboard requests run after
			// show() has attached the dialog window.
			getEdt().post(new Runnable() {
				@Override
				public void run() {
					getEdt().setFocusable(true);
					getEdt().setFocusableInTouchMode(true);
					getEdt().requestFocus();
					InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager != null) {
						// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
						inputManager.showSoftInput(getEdt(), InputMethodManager.SHOW_FORCED);
					}
				}
			});
		}
	}



	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}

	}


	@Override
	public void onClick(View v) {

		// Only tv_ok is registered with this listener, so this is the single path that delivers a
		// result.
		if (v == tv_ok) {
			String input = edt_input_ip1.getText().toString();
			String input1 = edt_input_ip2.getText().toString();
			// TextUtils.isEmpty rejects only null or zero length, so text made of spaces passes. A
			// missing first field is reported before the second, and the dialog stays open.
			if (TextUtils.isEmpty(input)) {
				SingleToask.showMsg("请输入开始工号", mContext);
				return;
			}
			if (TextUtils.isEmpty(input1)) {
				SingleToask.showMsg("请输入结束工号", mContext);
				return;
			}

			// Dismissed before the callback, so the listener runs with this dialog already closed.
			dismiss();
			if (onDismissListener != null) {
				onDismissListener.onResult(input, input1);
			}
		}

	}

	/**
	 * 确认结果
	 */
	public interface IListener {
		void onResult(String input, String input1);
	}
}
