/*
 * Asks for one non-empty text in a titled dialog placed at the top of the window and passes it to
 * an IListener on confirm. The constructor stores the title and hint and calls iniDialog, which
 * binds the views, applies them and wraps the layout in a Dialog four fifths of the
 * SystemSp.getWidth() value wide. show(true) also focuses the input and requests the soft keyboard
 * on a posted pass of the UI thread. Confirming with an empty field shows a message and keeps the
 * dialog open; otherwise the dialog closes and the text is delivered.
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
 * 最普通的dialog,
 * 1.标题 2.编辑框 3.确认按钮
 */
public class EditDialog2 implements View.OnClickListener {
	public static final String Tag = "EditDialog";

	private Context mContext;

	private Dialog mDialog;// 对话框
	private View mDialogView;


	private IListener onDismissListener;


	/**
	 * Public so callers can read or preset the input directly; getEdt returns the same view.
	 */
	public EditText edt_input_ip1;
	private TextView tv_title;
	public TextView tv_xiaotip;
	public TextView tv_ok;

	private String title = null;
	private String hide = null;


	public EditDialog2(Context context, String title, String hide, IListener onDismissListener) {
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title, null);
		this.title = title;
		this.hide = hide;
		iniDialog();

	}

	private void iniDialog() {
		edt_input_ip1 = mDialogView.findViewById(R.id.edt_input_ip1);
		tv_xiaotip = mDialogView.findViewById(R.id.tv_xiaotip);
		tv_title = mDialogView.findViewById(R.id.tv_title);
		tv_ok = mDialogView.findViewById(R.id.tv_ok);
		// Concatenating with "" shows a null title as the text "null" instead of failing.
		tv_title.setText("" + title);
		// The hint is applied only when non-empty, so a null or empty hide keeps whatever hint the
		// layout defines.
		if (!TextUtils.isEmpty(hide)) {
			edt_input_ip1.setHint(hide);
		}
		tv_ok.setOnClickListener(this);

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		Window window = mDialog.getWindow();
		// Anchors the dialog window to the top edge instead of centring it.
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Four fifths of SystemSp.getWidth(): 1080 gives 4320 / 5 = 864.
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
			// Posted so that focusing and the keyboard request run after show() has attached the
			// dialog window.
			getEdt().post(new Runnable() {
				@Override
				public void run() {
					getEdt().setFocusable(true);
					getEdt().setFocusableInTouchMode(true);
					getEdt().requestFocus();
					InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputManager != null) {
						// SHOW_FORCED keeps the keyboard visible until it is hidden explicitly.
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

		if (v == tv_ok) {
			String input = edt_input_ip1.getText().toString();
			// Rejects only null or zero-length text, so spaces pass; on rejection the dialog stays
			// open for another try.
			if (TextUtils.isEmpty(input)) {
				SingleToask.showMsg("请输入", mContext);
				return;
			}

			// Closed before the callback, so the listener runs with this dialog already gone.
			dismiss();
			if (onDismissListener != null) {
				onDismissListener.onResult(input);
			}
		}

	}

	/**
	 * 确认结果
	 */
	public interface IListener {
		void onResult(String input);
	}
}
