/*
 * Builds the content view of a modal notice dialog whose title, button texts, highlight flags and
 * callbacks all come from a RemindDialogBuild supplied at construction. initContentView inflates
 * the layout and initView fills it, then replaces the body with fixed text containing four red,
 * non-underlined clickable links. Each link reports a code to an optional
 * OnClickCheckDetailListener, which is read only when a link is tapped. Either button runs its
 * builder callback and then dismisses, and the back key is swallowed, so the buttons are the way
 * out.
 */
package com.quaterel.wieght.dialog;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quaterel.R;

/**
 * The builder must be non-null and carry a context, because the constructor reads its context
 * before anything else.
 */
public class WarmPromptDialog extends BaseDialog {
    /**
     * Holds every configurable value; initView reads it once, when the content view is built.
     */
    private RemindDialogBuild remindDialogBuild;
    public WarmPromptDialog(RemindDialogBuild remindDialogBuild) {
        super(remindDialogBuild.context);
        this.remindDialogBuild = remindDialogBuild;
    }

    @Override
    public View initContentView(LayoutInflater layoutInflater) {
        // Inflates with a null root, so layout parameters on the root element are not resolved
        // against a parent here.
        final View view = layoutInflater.inflate(R.layout.dialog_warm_prompt, null);
        initView(view);
        return view;
    }

    private void initView(View warmPromptDailogView) {
        TextView tvTitle = warmPromptDailogView.findViewById(R.id.tvTitle);
        TextView tvContent = warmPromptDailogView.findViewById(R.id.tvContent);
        tvTitle.setText(remindDialogBuild.title);
        // This text is shown only briefly, because the end of initView calls setText again on the
        // same view with the built policy text.
        tvContent.setText(remindDialogBuild.content);
        TextView tvSure = warmPromptDailogView.findViewById(R.id.tvSure);
        tvSure.setText(remindDialogBuild.confirmText);
        // The highlight flags switch each button's selected state, which its layout drawables can
        // style.
        tvSure.setSelected(remindDialogBuild.confirmHighLight);
        // The builder callback runs before dismiss, so the dismiss listener set below fires after
        // the confirm handler.
        tvSure.setOnClickListener(view -> {
            if (remindDialogBuild.onConfirmListener != null) remindDialogBuild.onConfirmListener.onClick(tvSure);
            dismiss();
        });
        TextView tvCancel = warmPromptDailogView.findViewById(R.id.tvCancel);
        tvCancel.setText(remindDialogBuild.cancelText);
        tvCancel.setSelected(remindDialogBuild.cancelHighLight);
        tvCancel.setOnClickListener(view -> {
            if (remindDialogBuild.onCancelListener != null) remindDialogBuild.onCancelListener.onClick(view);
            dismiss();
        });
        // A null listener from the builder simply means nothing extra happens on dismiss.
        setOnDismissListener(remindDialogBuild.onDismissListener);
        // Collects the plain sentences and the four link pieces in reading order; it is applied to
        // tvContent at the end.
        SpannableStringBuilder content = new SpannableStringBuilder();

        SpannableStringBuilder privacy = new SpannableStringBuilder();
        privacy.append("《隐私政策》");
        // Each link piece gets its span over its whole length, so appending the piece into content
        // carries the span along and only the link text is clickable.
        privacy.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        // The listener field is read at tap time, so it may be set
                                        // after the dialog is created and shown.
                                        if (onClickCheckDetailListener != null) onClickCheckDetailListener.clickCheckDetailListener(1);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        // Removes the default link underline, leaving the red
                                        // colour as the only link marker.
                                        ds.setUnderlineText(false);
                                    }
                                }
                , 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the link text red from app resources, using the builder's context.
        privacy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(remindDialogBuild.context, R.color.red)), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder privacy1 = new SpannableStringBuilder();
        privacy1.append("《隐私政策》");
        privacy1.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                if (onClickCheckDetailListener != null) onClickCheckDetailListener.clickCheckDetailListener(1);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                , 0, privacy1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(remindDialogBuild.context, R.color.red)), 0, privacy1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder quaterelPolicy = new SpannableStringBuilder();
        quaterelPolicy.append("《平中隐私政策》");
        quaterelPolicy.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // Reports 1 like the other privacy links, so the listener cannot
                                // tell this link from those two.
                                if (onClickCheckDetailListener != null) onClickCheckDetailListener.clickCheckDetailListener(1);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                , 0, quaterelPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        quaterelPolicy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(remindDialogBuild.context, R.color.red)), 0, quaterelPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder agreement = new SpannableStringBuilder();
        agreement.append("《平中用户协议》");
        agreement.setSpan(new ClickableSpan() {
                                   @Override
                                   public void onClick(@NonNull View view) {
                                       // Only this agreement link reports 2; the three other links
                                       // report 1.
                                       if (onClickCheckDetailListener != null) onClickCheckDetailListener.clickCheckDetailListener(2);
                                   }

                                   @Override
                                   public void updateDrawState(@NonNull TextPaint ds) {
                                       ds.setUnderlineText(false);
                                   }
                               }
                , 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(ContextCompat.getColor(remindDialogBuild.context, R.color.red)), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.append("亲爱的用户：\n");
        content.append("感谢您信任并使用平中的产品和服务。我们依据最新的法律法规、监管政策要求，更新了");
        content.append(privacy);
        content.append("，特向你推送本提示。请您仔细阅读并充分理解相关条款。\n");
        content.append("1、平中会通过");
        content.append(privacy1);
        content.append("帮助您了解我们如何收集、使用、存储、共享、与保护您的个人信息，以及您所享有的相关权利；\n");
        content.append("2、基于您的授权我们会获取您的相片，位置等信息用来发布车源，获取语音权限进行语音聊天等；\n");
        content.append("3、我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息；\n");
        content.append("4、未经您同意，我们不会从第三方处获取、共享或向其提供您的个人信息；\n");
        content.append("5、您可以查询、更正、删除您的个人信息，我们也提供账号注销的渠道；\n");
        content.append("您可以通过阅读完整版");
        content.append(agreement);
        content.append("及");
        content.append(quaterelPolicy);
        content.append("了解详细条款内容");
        // The links accept taps only because of LinkMovementMethod; without it the ClickableSpans
        // would never receive clicks.
        tvContent.setGravity(Gravity.LEFT);
        // Makes the press highlight on a tapped link white.
        tvContent.setHighlightColor(Color.parseColor("#ffffff"));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(content);
    }

    /**
     * Passing null turns link taps into no-ops, because each span checks for null before calling.
     */
    public void setOnClickCheckDetailListener(OnClickCheckDetailListener onClickCheckDetailListener) {
        this.onClickCheckDetailListener = onClickCheckDetailListener;
    }

    private OnClickCheckDetailListener onClickCheckDetailListener;

    /**
     * Receives the code chosen by the tapped link; the caller opens the matching document.
     */
    public interface OnClickCheckDetailListener{
        /**
         * 查看详情
         * @param operation 1:查看隐私政策 2：查看用户协议
         */
        void clickCheckDetailListener(int operation);
    }

    // Consume the back key press so it does not close the dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event is consumed; the back key's up event and other keys return false and
        // go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return false;
        }
    }
}
