/*
 * Shows a dialog of twenty tappable text views and reports the text of the tapped one, cut at its
 * first hyphen, to an IListener. The constructor inflates the layout, and iniDialog binds the
 * twenty views, gives all of them this object as click listener and wraps the layout in a Dialog
 * four fifths of the SystemSp.getWidth() value wide. onClick does not work out which view fired;
 * it reads the result from the label itself, so the reported values come from the layout's texts.
 * Each click reports one value and then dismisses the dialog.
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

public class EditDialog18 implements View.OnClickListener {
	public static final String Tag = "EditDialog";

	private Context mContext;

	private Dialog mDialog;// 对话框
	private View mDialogView;


	/**
	 * onClick calls this without checking for null, so callers must pass a listener.
	 */
	private IListener onDismissListener;


	private TextView tv_bnt1;
	private TextView tv_bnt2;
	private TextView tv_bnt3;
	private TextView tv_bnt4;
	private TextView tv_bnt5;
	private TextView tv_bnt6;
	private TextView tv_bnt7;
	private TextView tv_bnt8;
	private TextView tv_bnt9;
	private TextView tv_bnt10;
	private TextView tv_bnt11;
	private TextView tv_bnt12;
	private TextView tv_bnt13;
	private TextView tv_bnt14;
	private TextView tv_bnt15;
	private TextView tv_bnt16;
	private TextView tv_bnt17;
	private TextView tv_bnt18;
	private TextView tv_bnt19;
	private TextView tv_bnt20;



	public EditDialog18(Context context, IListener onDismissListener) {
		this.mContext = context;
		this.onDismissListener = onDismissListener;
		// Inflated with no parent so the Dialog can take it as content; iniDialog must run
		// afterwards because it searches this view for all twenty buttons.
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_eidttext_with_title20, null);
		iniDialog();

	}

	private void iniDialog() {
		tv_bnt1 = mDialogView.findViewById(R.id.tv_bnt1);
		tv_bnt2 = mDialogView.findViewById(R.id.tv_bnt2);
		tv_bnt3 = mDialogView.findViewById(R.id.tv_bnt3);
		tv_bnt4 = mDialogView.findViewById(R.id.tv_bnt4);
		tv_bnt5 = mDialogView.findViewById(R.id.tv_bnt5);
		tv_bnt6 = mDialogView.findViewById(R.id.tv_bnt6);
		tv_bnt7 = mDialogView.findViewById(R.id.tv_bnt7);
		tv_bnt8 = mDialogView.findViewById(R.id.tv_bnt8);
		tv_bnt9 = mDialogView.findViewById(R.id.tv_bnt9);
		tv_bnt10 = mDialogView.findViewById(R.id.tv_bnt10);
		tv_bnt11 = mDialogView.findViewById(R.id.tv_bnt11);
		tv_bnt12 = mDialogView.findViewById(R.id.tv_bnt12);
		tv_bnt13 = mDialogView.findViewById(R.id.tv_bnt13);
		tv_bnt14 = mDialogView.findViewById(R.id.tv_bnt14);
		tv_bnt15 = mDialogView.findViewById(R.id.tv_bnt15);
		tv_bnt16 = mDialogView.findViewById(R.id.tv_bnt16);
		tv_bnt17 = mDialogView.findViewById(R.id.tv_bnt17);
		tv_bnt18 = mDialogView.findViewById(R.id.tv_bnt18);
		tv_bnt19 = mDialogView.findViewById(R.id.tv_bnt19);
		tv_bnt20 = mDialogView.findViewById(R.id.tv_bnt20);


		// All twenty views share this listener, and onClick only reads the text of whichever view
		// fired, so any view registered here reports its own label.
		tv_bnt1.setOnClickListener(this);
		tv_bnt2.setOnClickListener(this);
		tv_bnt3.setOnClickListener(this);
		tv_bnt4.setOnClickListener(this);
		tv_bnt5.setOnClickListener(this);
		tv_bnt6.setOnClickListener(this);
		tv_bnt7.setOnClickListener(this);
		tv_bnt8.setOnClickListener(this);
		tv_bnt9.setOnClickListener(this);
		tv_bnt10.setOnClickListener(this);
		tv_bnt11.setOnClickListener(this);
		tv_bnt12.setOnClickListener(this);
		tv_bnt13.setOnClickListener(this);
		tv_bnt14.setOnClickListener(this);
		tv_bnt15.setOnClickListener(this);
		tv_bnt16.setOnClickListener(this);
		tv_bnt17.setOnClickListener(this);
		tv_bnt18.setOnClickListener(this);
		tv_bnt19.setOnClickListener(this);
		tv_bnt20.setOnClickListener(this);

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
		// Four fifths of SystemSp.getWidth(), e.g. 1080 gives 4320 / 5 = 864; multiplying first
		// keeps integer division from rounding twice.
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
		// The cast holds because only the TextViews bound above are registered with this listener.
		TextView textView = (TextView) v;
		// Trimmed first, so spaces around the label do not reach the result.
		String s = textView.getText().toString().trim();
		// Keeps the part before the first '-': a label "12-North" gives "12". A label with no '-'
		// is returned whole, and one starting with '-' gives an empty string.
		String s1 = s.split("-")[0];
		onDismissListener.onResult(s1);
		// Runs after the callback, so the dialog closes on every tap, once the listener has
		// returned.
		dismiss();
	}

	/**
	 * 确认结果
	 */
	public interface IListener {
		void onResult(String input);
	}
}
