/*
 * Shows a dialog of five tappable text views and reports which one was tapped, as a string from
 * "1" to "5". The constructor inflates the layout, and iniDialog finds the views, makes this
 * object their shared click listener and wraps the layout in a Dialog; show and dismiss then drive
 * that Dialog. onClick maps the tapped view to its digit, passes it to the IListener and closes
 * the dialog after every click.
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

public class EditDialog17 implements View.OnClickListener {
	public static final String Tag = "EditDialog";

	private Context mContext;

	private Dialog mDialog;// 对话框
	private View mDialogView;


	/**
	 * Receives the digit of the tapped view; when null, a click only closes the dialog.
	 */
	private IListener onDismissListener;


	private TextView tv_bnt1;
	private TextView tv_bnt2;
	private TextView tv_bnt3;
	private TextView tv_bnt4;
	private TextView tv_bnt5;

	public EditDialog17(Context context, IListener onDismissListener) {
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		// Inflated with no parent so the Dialog can take the view as its content; iniDialog must
		// run after this because it looks up every view inside mDialogView.
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title19, null);
		iniDialog();

	}

	private void iniDialog() {
		tv_bnt1 = mDialogView.findViewById(R.id.tv_bnt1);
		tv_bnt2 = mDialogView.findViewById(R.id.tv_bnt2);
		tv_bnt3 = mDialogView.findViewById(R.id.tv_bnt3);
		tv_bnt4 = mDialogView.findViewById(R.id.tv_bnt4);
		tv_bnt5 = mDialogView.findViewById(R.id.tv_bnt5);

		// One listener serves all five views, and onClick tells them apart by reference, so each
		// field must hold the exact view registered here.
		tv_bnt1.setOnClickListener(this);
		tv_bnt2.setOnClickListener(this);
		tv_bnt3.setOnClickListener(this);
		tv_bnt4.setOnClickListener(this);
		tv_bnt5.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
		// Four fifths of SystemSp.getWidth(), multiplying before dividing so integer division
		// loses less: 1080 gives 4320 / 5 = 864.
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


	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}

	}


	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}

	}


	@Override
	public void onClick(View v) {
		// Compares by identity against the five fields; a view matching none reports nothing but
		// still reaches the dismiss below.
		if (v == tv_bnt1) {
			if (onDismissListener != null) {
				onDismissListener.onResult("1");
			}
		} else if (v == tv_bnt2) {
			if (onDismissListener != null) {
				onDismissListener.onResult("2");
			}
		} else if (v == tv_bnt3) {
			if (onDismissListener != null) {
				onDismissListener.onResult("3");
			}
		} else if (v == tv_bnt4) {
			if (onDismissListener != null) {
				onDismissListener.onResult("4");

			}
		} else if (v == tv_bnt5) {
			if (onDismissListener != null) {
				onDismissListener.onResult("5");

			}
		}
		// Runs after the callback, so the listener is called while the dialog is still showing.
		dismiss();
	}

	/**
	 * 确认结果
	 */
	public interface IListener {
		void onResult(String input);
	}
}
