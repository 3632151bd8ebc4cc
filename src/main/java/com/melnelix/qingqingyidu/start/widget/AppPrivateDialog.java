/*
 * Shows the privacy notice dialog, with two taps that open the user and privacy agreements in
 * WebViewActivity. The base class's onCreateDialog calls initListeners, which wires the cancel and
 * confirm buttons to the DialogActionListener and then builds the styled agreement text. The
 * agreement URLs are read from shared preferences at tap time. onStart blocks outside taps and the
 * back key, so only the buttons act. setListener must be called before a button is tapped for
 * onAgree or onDismiss to be reported.
 */
package com.melnelix.qingqingyidu.start.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.ui.WebViewActivity;

import java.util.HashMap;

public final class AppPrivateDialog extends BaseDialogFragment {

    public static final Factory FACTORY = new Factory();

    public TextView agreementView;

    public DialogActionListener listener;

    public HashMap viewCache;

    public interface DialogActionListener {
        void onAgree();

        void onDismiss();
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * An empty arguments Bundle is attached so getArguments returns a Bundle rather than null.
         */
        public final AppPrivateDialog newInstance() {
            AppPrivateDialog appPrivateDialog = new AppPrivateDialog();
            appPrivateDialog.setArguments(new Bundle());
            return appPrivateDialog;
        }
    }

    /**
     * This does nothing when viewCache was never created.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // Cancel only reports onDismiss, so the dialog stays open unless the listener
                // closes it.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // Confirm closes the dialog first and then reports onAgree. With no listener set,
                // it still closes.
                AppPrivateDialog.this.dismissDialog();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        // This must be assigned before setupAgreementText, which does nothing while agreementView
        // is null.
        this.agreementView = view.findViewById(R.id.tv_agreement_detail);
        setupAgreementText();
    }

    public final void setListener(DialogActionListener dialogActionListener) {
        this.listener = dialogActionListener;
    }

    public final void setupAgreementText() {
        if (this.agreementView != null) {
            SpannableString spannableString = new SpannableString("欢迎使用倾倾一读，我们非常重视您的个人信息和隐私保护。我们将通过《隐私协议》帮助您了解我们收集和处理个人信息和信息的情况。\n1.使用时，我们会收集、使用设备标识信息用于统计分析服务，校准数据准确性。提供基础反作弊功能。\n2.我们可能会申请储存权限，以实现头像的更换、小说内容和相关图片的下载功能。\n3.申请相机权限，用于头像图片拍摄。如果您同意请点击下面的按钮接受我们的服务。\n请您在使用前仔细阅读《用户协议》和《隐私协议》。");
            // Highlight the two agreement titles at the end of the text and make them clickable
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5296FD")), 199, 205, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not extend
            // the span.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5296FD")), 206, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each ClickableSpan covers the same range as one colour span, so exactly the coloured
            // text responds to taps.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    // Skipping super keeps ClickableSpan from applying its link colour and
                    // underline. Only the underline is set here, so the colour comes from the
                    // ForegroundColorSpan over the same range.
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    final String string = SharedPreferencesTool.getSharedPreferencesString("USER_AGREEMENT_URL");
                    // With no stored URL, null or empty, the tap does nothing instead of opening
                    // an empty page.
                    if (string == null || string.length() == 0) {
                        return;
                    }
                    // This uses the context captured in onCreateDialog. The first extra is the
                    // page title and the second is the address to load.
                    Intent intent = new Intent(AppPrivateDialog.this.context, WebViewActivity.class);
                    intent.putExtra("AGREEMENT", "用户协议");
                    intent.putExtra("AGREEMENT_URL", string);
                    AppPrivateDialog.this.context.startActivity(intent);
                }
            }, 199, 205, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    final String string = SharedPreferencesTool.getSharedPreferencesString("PRIVACY_AGREEMENT_URL");
                    if (string == null || string.length() == 0) {
                        return;
                    }
                    Intent intent = new Intent(AppPrivateDialog.this.context, WebViewActivity.class);
                    intent.putExtra("AGREEMENT", "隐私协议");
                    intent.putExtra("AGREEMENT_URL", string);
                    AppPrivateDialog.this.context.startActivity(intent);
                }
            }, 206, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it, the text
            // would be coloured but would not respond.
            this.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            this.agreementView.setText(spannableString);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_private_layout;
    }

    @Override
    public String getTagName() {
        // showDialog passes this as the fragment tag.
        return "AppPrivateDialog";
    }

    @Override
    public void initData(View view) {
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are cleared along with the view so none outlive it.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, which leaves the window alone here because isBottomStyle
        // is false. After these two calls, neither outside taps nor the back key can close the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(BackKeyListener.instance);
    }
}
