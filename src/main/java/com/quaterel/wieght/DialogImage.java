/*
 * Shows one drawable resource in a cancelable dialog. The constructor inflates the dlg_image
 * layout, stores the resource id and then builds the dialog, so show and dismiss work as soon as
 * construction finishes.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quaterel.R;

import java.util.HashMap;

public class DialogImage implements View.OnClickListener {
	public static final String Tag = "DialogErpPhone";
	private View mDialogView;
	private Dialog mDialog;
	private Context mContext;
	HashMap<String, String> map = new HashMap<String, String>();
	private ImageView imageView;
	private int resID;

	public DialogImage(Context context,int resID) {
		this.mContext = context;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_image,
				null);
		// resID must be stored before iniDialog runs, because that method reads it to fill the
		// image view.
		this.resID=resID;
		iniDialog();
	}

	/**
	 * Puts resID into the layout's img view and wraps the inflated view in a Dialog styled with
	 * R.style.dialog.
	 */
	private void iniDialog() {
		imageView = (ImageView) mDialogView.findViewById(R.id.img);
		
		imageView.setImageResource(resID);
		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		
		mDialog.setCanceledOnTouchOutside(true);// Close when touching outside
		mDialog.setCancelable(true);// Allow closing with the Back key
		mDialog.setCanceledOnTouchOutside(true);// Close when touching outside
	}

	/**
	 * Enables closing when touching outside; false is ignored
	 * */
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		if (canceledOnTouchOutside)
			mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	

	public void show() {
		// If the dialog was never built, this does nothing instead of throwing.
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
	public void onClick(View view) {
	}

}
