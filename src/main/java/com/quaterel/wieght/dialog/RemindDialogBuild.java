/*
 * Fluent builder for WarmPromptDialog: a static create takes a context, the setters change the
 * button texts and click handlers and return the builder for chaining, and buildWarmPromptDialog
 * passes the whole builder to the dialog. Fields are package-private so that the dialog, in the
 * same package, reads them directly.
 */
package com.quaterel.wieght.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * WarmPromptDialog 的构建器：标题、按钮文字和点击回调放在这里，WarmPromptDialog 直接读取。
 */
public class RemindDialogBuild {
    Context context;
    /**
     * Defaults apply when no setter replaces them; the title and content have no setter here.
     */
    String title = "温馨提示";
    String content;
    String confirmText = "确定";
    String cancelText = "取消";
    boolean confirmHighLight = true;
    /**
     * Left false, so only the confirm button is highlighted by default.
     */
    boolean cancelHighLight;
    View.OnClickListener onConfirmListener;
    View.OnClickListener onCancelListener;
    DialogInterface.OnDismissListener onDismissListener;

    /**
     * Private, so create is the only way to get an instance.
     */
    private RemindDialogBuild(Context context) {
        this.context = context;
    }

    public static RemindDialogBuild create(Context context) {
        return new RemindDialogBuild(context);
    }

    public RemindDialogBuild setCancel(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public RemindDialogBuild setConfirm(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public RemindDialogBuild setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public RemindDialogBuild setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public WarmPromptDialog buildWarmPromptDialog() {
        return new WarmPromptDialog(this);
    }
}
