/*
 * Wraps an Android Dialog from an inflated layout with a confirm and a cancel button, both handled
 * by this class as click listener. Confirm calls the caller's IListener.onResult and then closes;
 * cancel only closes. The constructor finishes all setup, so show can follow directly.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpDelectDialog4 implements View.OnClickListener {
	public static final String Tag = "ErpSaveDefaultDialog";
	private Context mContext;
	private View mDialogView;
	private Dialog mDialog;
	private Button btn_canle, btn_commit;
	private IListener onDismissListener;
	public interface IListener {
		/** 点击确定后 */
		public void onResult();
	}
	public ErpDelectDialog4(Context context, IListener onDismissListener) {
		mContext = context;
		this.onDismissListener=onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.dlg_delect_default4, null);
		iniDialog();

	}

	private void iniDialog() {
		btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
		btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		btn_canle.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);//物理返回键点击关闭弹框
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// Four fifths of SystemSp.getWidth(), multiplied first so a width of 1080 gives 4320 / 5 =
		// 864.
		lp.width =SystemSp.getWidth()*4 / 5;
		mDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 点击空白处，是否关闭对话框
	 */
	public void setCanceledOnTouchOutside(boolean Cancel) {
		// Only true is forwarded; false keeps outside-touch cancelling on, as set in iniDialog.
		if (Cancel)
			mDialog.setCanceledOnTouchOutside(Cancel);
	}
	/**
	 * 显示
	 */
	public void show() {
		if (null != mDialog)
			mDialog.show();
	}

	/**
	 * 消失
	 */
	public void dismiss() {
		if (null != mDialog)
			mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The listener is notified before dismiss, and a null listener skips the callback but
		// still lets the dialog close.
		if (v == btn_commit) {
			if (onDismissListener != null)
				onDismissListener.onResult();
			dismiss();
		}else if (v == btn_canle) {
			dismiss();
		}
	}
	

}
