/*
 * Shows a yes/no confirmation dialog sized to four fifths of the width held by SystemSp. The
 * commit button calls IListener.onResult and then closes the dialog, while the cancel button only
 * closes it. Back or an outside touch also closes it, with no callback.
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

@SuppressWarnings("all")
public class ErpLoginDialog implements View.OnClickListener{
	public static final String Tag = "ErpSaveDefaultDialog";

	private Context mContext;// 上下文
	private View mDialogView;
	private Dialog mDialog;// dialog

	private IListener onDismissListener;// 监听接口
	private Button btn_canle, btn_commit;// 取消按钮、确定按钮

	/**
	 * 抛出的监听接口
	 */
	public interface IListener {
		void onResult();
	}

	/*
	 * @param mContext上下文
	 * 
	 * @param onDismissListener监听接口
	 */
	public ErpLoginDialog(Context mContext, IListener onDismissListener) {
		this.mContext = mContext;
		this.onDismissListener = onDismissListener;
		// Uses the dlg_delect_default layout, which must contain btn_canle and btn_commit.
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_delect_default, null);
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
		mDialog.setCancelable(true);
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Integer math with the multiply done first, so a stored width of 1080 gives 864.
		p.width = SystemSp.getWidth() * 4 / 5;
		mDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Only a true argument is applied; false leaves the touch-outside setting that iniDialog
	 * already turned on.
	 */
	public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		if (isCanceledOnTouchOutside){
            mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }
	}

	public void show() {
		if (mDialog != null)
			mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == btn_commit) {
			// The listener runs before dismiss, while the dialog is still showing.
			if (onDismissListener != null)
				onDismissListener.onResult();
			dismiss();
		} else if (v == btn_canle) {
			dismiss();
		}
	}
}
