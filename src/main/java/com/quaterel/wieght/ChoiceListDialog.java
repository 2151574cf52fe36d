/*
 * Shows a list of strings in a dialog whose content is a white ListView, and reports the tapped
 * row to the caller's listener. The adapter uses the platform simple_list_item_1 row layout over
 * the given array, and the window width is set to four fifths of the width that SystemSp reports.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaterel.R;
import com.quaterel.config.SystemSp;

public class ChoiceListDialog implements View.OnClickListener {

    public static final String Tag = "ChoiceListDialog";

    private Context mContext;
    private ListView mDialogView;
    private Dialog mDialog;
    private String[] listTests;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ChoiceListDialog(Context context, String[] listTests, AdapterView.OnItemClickListener onItemClickListener) {
        mContext = context;
        this.listTests = listTests;
        this.onItemClickListener = onItemClickListener;
        mDialogView = new ListView(mContext);
        iniDialog();
    }

    private void iniDialog() {
        mDialogView.setBackgroundColor(Color.parseColor("#ffffff"));

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1,
                listTests);
        mDialogView.setAdapter(mAdapter);
        mDialogView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the caller's listener runs; with a null listener
                // a tap only closes it.
                dismiss();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        Window dialogWindow = mDialog.getWindow();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Only true is applied; passing false leaves the setting that iniDialog already turned on.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
    }

}
