/*
 * Shows a dialog with five clickable text views and reports which one was tapped to the caller's
 * IListener as a string code. The constructor inflates the layout, registers this object as click
 * listener on every view and builds the Dialog, so show works right after construction. Each tap
 * on one of the views closes the dialog after the callback has run.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpDelectDialog5 implements View.OnClickListener {
	public static final String Tag = "ErpSaveDefaultDialog";
	private Context mContext;
	private View mDialogView;
	private Dialog mDialog;
	private TextView tv1, tv2, tv3, tv4, tv5;
	private IListener onDismissListener;
	/**
	 * onResult receives "1", "2" or "3" for tv1 to tv3, "7" for tv4 and "8" for tv5.
	 */
	public interface IListener {
		/** 点击确定后 */
		public void onResult(String s);
	}
	public ErpDelectDialog5(Context context, IListener onDismissListener) {
		mContext = context;
		this.onDismissListener=onDismissListener;
		mDialogView = LayoutInflater.from(mContext).inflate(
				R.layout.dlg_delect_default45, null);
		iniDialog();

	}

	private void iniDialog() {
		tv1 = (TextView) mDialogView.findViewById(R.id.tv1);
		tv2 = (TextView) mDialogView.findViewById(R.id.tv2);
		tv3 = (TextView) mDialogView.findViewById(R.id.tv3);
		tv4 = (TextView) mDialogView.findViewById(R.id.tv4);
		tv5 = (TextView) mDialogView.findViewById(R.id.tv5);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);//物理返回键点击关闭弹框
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// Width is four fifths of SystemSp.getWidth(), multiplied first; e.g. 720 gives 2880 / 5 =
		// 576.
		lp.width =SystemSp.getWidth()*4 / 5;
		mDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 点击空白处，是否关闭对话框
	 */
	public void setCanceledOnTouchOutside(boolean Cancel) {
		// false is ignored, leaving the true already set in iniDialog.
		if (Cancel)
			mDialog.setCanceledOnTouchOutside(Cancel);
	}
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
		// The codes are fixed per view rather than following the view's position, and a null
		// listener skips the callback while the dismiss below still runs.
		if (v == tv1) {
			if (onDismissListener != null)
				onDismissListener.onResult("1");
		} else if (v == tv2) {
			if (onDismissListener != null)
				onDismissListener.onResult("2");
		} else if (v == tv3) {
			if (onDismissListener != null)
				onDismissListener.onResult("3");
		} else if (v == tv4) {
			if (onDismissListener != null)
				onDismissListener.onResult("7");
		} else if (v == tv5) {
			if (onDismissListener != null)
				onDismissListener.onResult("8");
		}
		// Runs for every click this class receives, since only the five views are registered, so
		// the dialog closes after any choice.
		dismiss();
	}
	

}
