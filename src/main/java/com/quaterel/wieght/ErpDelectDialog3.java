/*
 * Wraps an Android Dialog built from an inflated layout with three buttons: two confirm buttons
 * that each report to the caller's IListener through a different method, and a cancel button that
 * only closes. The constructor inflates the view, registers this object as click listener and
 * builds the Dialog, so show and dismiss can be called right after construction.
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

public class ErpDelectDialog3 implements View.OnClickListener {
	public static final String Tag = "ErpSaveDefaultDialog";
	private Context mContext;
	private View mDialogView;
	private Dialog mDialog;
	private Button btn_canle, btn_commit,btn_commit2;
	private IListener onDismissListener;
	/**
	 * Callback for the two confirm buttons: btn_commit triggers onResult and btn_commit2 triggers
	 * onResult2, each before the dialog closes.
	 */
	public interface IListener {
		/** 点击确定后 */
		public void onResult();
		/** 点击确定后 */
		public void onResult2();
	}
	public ErpDelectDialog3(Context context, IListener onDismissListener) {
		mContext = context;
		this.onDismissListener=onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.dlg_delect_default3, null);
		iniDialog();

	}

	private void iniDialog() {
		btn_canle = (Button) mDialogView.findViewById(R.id.btn_canle);
		btn_commit = (Button) mDialogView.findViewById(R.id.btn_commit);
		btn_commit2 = (Button) mDialogView.findViewById(R.id.btn_commit2);
		btn_commit.setOnClickListener(this);
		btn_commit2.setOnClickListener(this);
		btn_canle.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);//物理返回键点击关闭弹框
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// Multiplying before dividing keeps integer division from losing more than needed, e.g. a
		// width of 1080 gives 4320 / 5 = 864.
		lp.width =SystemSp.getWidth()*4 / 5;
		mDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 点击空白处，是否关闭对话框
	 */
	public void setCanceledOnTouchOutside(boolean Cancel) {
		// Passing false leaves the current setting, which iniDialog already turned on, unchanged.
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
		// A click view can match only one button, so these separate if blocks never run two
		// branches; a null listener skips the callback but the dialog still closes.
		if (v == btn_commit) {
			if (onDismissListener != null)
				onDismissListener.onResult();
			dismiss();
		}
		if (v == btn_commit2) {
			if (onDismissListener != null)
				onDismissListener.onResult2();
			dismiss();
		}else if (v == btn_canle) {
			dismiss();
		}
	}
	

}
