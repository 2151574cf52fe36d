/*
 * Wraps a platform Dialog around an inflated permission layout that has a commit and a cancel
 * button. The constructor inflates the layout and sets up the dialog right away, so show may be
 * called at once. Commit calls IListener.onResult and then dismisses; cancel, back or an outside
 * touch only dismiss. The dialog width is four fifths of the width reported by SystemSp.
 */
package com.quaterel.wieght.photoview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ErpPermissionDialog implements View.OnClickListener {
	public static final String Tag = "ErpSaveDefaultDialog";
	private IListener onDismissListener;
	private View mDialogView;
	private Button btn_canle, btn_commit;
	private Dialog mDialog;
	private Context mContext;
	public interface IListener{
		public void onResult();
	}
	public ErpPermissionDialog(Context context,IListener onDismissListener) {
		mContext = context;
		this.onDismissListener=onDismissListener;
		// Inflated once here, so every show reuses the same views.
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_permission_default, null);
		iniDialog();
	}

	private void iniDialog() {
		btn_canle = mDialogView.findViewById(R.id.btn_canle);
		btn_commit = mDialogView.findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		btn_canle.setOnClickListener(this);
		mDialog = new Dialog(mContext, R.style.dialog);

		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);

		mDialog.setCancelable(true);

		// Integer maths, multiply first: a width of 1080 gives 1080 * 4 / 5 = 864.
		mDialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;
		mDialog.setCanceledOnTouchOutside(true); // 设置dialog
													// canceledondialog
	}

	/**
	 * A false argument is ignored, so outside touches keep cancelling the dialog as set up in
	 * iniDialog.
	 */
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		if (canceledOnTouchOutside) {
			mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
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
		// Buttons are matched by identity; only commit triggers onResult.
		if(v==btn_commit){
			if(onDismissListener!=null){
				onDismissListener.onResult();
			}
			dismiss();
		}else if(v==btn_canle){
			dismiss();
		}
	}

}
