package com.quaterel.wieght;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：显示提示文字，"确定"回调 onCommit，"取消"回调 onCancle。
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance;

    private DialogWithYesOrNoUtils() {
    }

    public static synchronized DialogWithYesOrNoUtils getInstance() {
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onCommit();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onCancle();
                        }
                    }
                })
                .show();
    }

    public interface DialogCallBack {
        void onCommit();

        void onCancle();
    }
}
