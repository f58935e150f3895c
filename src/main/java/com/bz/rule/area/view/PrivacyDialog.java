/*
 * Shows a privacy and user-agreement dialog that the user must accept or reject. showPrivacy
 * decides from SharedPreferences whether to show it. show() fills the message text, and onCreate
 * wires the two buttons. Accepting records the stored flag and version, so later showPrivacy calls
 * return false. Rejecting stores nothing, so the dialog appears again next time. Both choices
 * notify the listener and then dismiss.
 */
package com.bz.rule.area.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bz.rule.area.activity.PrivacyActivity;
import com.quatavik.ruler.area.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {
    private TextView negtiveBn;
    private TextView messageTv;
    private final OnClickBottomListener onClickBottomListener;
    private QMUIAlphaImageButton positiveBn;

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    public PrivacyDialog(Context context, OnClickBottomListener onClickListener) {
        super(context, R.style.CustomDialog);
        onClickBottomListener = onClickListener;
    }

    private void acceptPrivacy(View view) {
        // Writes exactly the two values showPrivacy checks. The version string here must match the
        // one in showPrivacy, or accepted users will keep seeing the dialog.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).putString("version", "2.3.5").apply();
        onClickBottomListener.onPositiveClick(this);
        dismiss();
    }

    private void rejectPrivacy(View view) {
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(this::acceptPrivacy);
        negtiveBn.setOnClickListener(this::rejectPrivacy);
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
    }

    /**
     * The span offsets are fixed character indices into the text. Editing the text means
     * recomputing them, or the links and colour will cover the wrong characters.
     */
    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");

        ClickableSpan spanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Argument 1 opens the privacy page for the 78–82 range; the span at 85–89 passes
                // 0.
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan spanUser = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        builder.setSpan(spanPrivacy, 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(spanUser, 85, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(builder);
        // Two separate colour spans are created because attaching the same span object a second
        // time would move it instead of copying it.
        ForegroundColorSpan user = new ForegroundColorSpan(Color.parseColor("#31A16A"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#31A16A")), 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(user, 85, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);

    }
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickListener) {
        SharedPreferences preferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        String version = preferences.getString("version", "1.0");
        boolean first = preferences.getBoolean("first", true);
        // Shows the dialog on first run, or whenever the stored version differs from the current
        // string. A missing version reads as "1.0", which also triggers it.
        boolean show = !version.equals("2.3.5") || first;
        if (show) new PrivacyDialog(context, onClickListener).show();
        return show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are blocked, so only the two buttons can close the dialog.
        setCancelable(false);
        initView();
        initEvent();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before refreshView uses
        // messageTv.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        void onPositiveClick(PrivacyDialog dialog);

        void onNegtiveClick();
    }
}
