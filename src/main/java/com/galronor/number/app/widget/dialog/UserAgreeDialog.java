/*
 * A full-width agreement dialog that cannot be dismissed by back press or outside taps. It shows
 * the user_agree string with two fixed character ranges turned into coloured, clickable links that
 * report which link was tapped. The two buttons close the dialog and report accept or decline to
 * an optional listener.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.okex.runner.R;

public class UserAgreeDialog extends Dialog implements View.OnClickListener {
    private SpannableStringBuilder style;
    private TextView tvContent;
    public UserAgreeClick mUserAgreeClick;

    public UserAgreeDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
    }

    public void setUserAgreeClick(UserAgreeClick mUserAgreeClick) {
        this.mUserAgreeClick = mUserAgreeClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agree);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps are ignored, so only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        tvContent = findViewById(R.id.tv_content);
        style = new SpannableStringBuilder();
        style.append(getContext().getString(R.string.user_agree));
        // The offsets are character indexes into user_agree, with exclusive ends: 76–80 covers 4
        // characters and is the privacy link, and 83–87 is the other link. If the string text
        // changes, the links move, and setSpan throws IndexOutOfBoundsException if an end goes
        // past the text length.
        setOtherText(76, 80, true);
        setOtherText(83, 87, false);
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(style);
    }

    /**
     * Each call adds a click span and a main_color span over the same range. The isPrivacy flag is
     * captured for the span's click.
     */
    private void setOtherText(int start, int end, boolean isPrivacy) {
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mUserAgreeClick != null) {
                    mUserAgreeClick.onContentClick(isPrivacy);
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the button id is checked, so even an unknown id closes
        // it.
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (mUserAgreeClick != null) {
                mUserAgreeClick.onSureOrCancelClick(false);
            }
        } else if (id == R.id.tv_sure) {
            if (mUserAgreeClick != null) {
                mUserAgreeClick.onSureOrCancelClick(true);
            }
        }
    }


    @Override
    public void show() {
        super.show();
        // Gravity is set after super.show, once the window is shown.
        getWindow().setGravity(Gravity.CENTER);
    }

    public interface UserAgreeClick {
        void onContentClick(boolean isPrivacy);

        void onSureOrCancelClick(boolean isSure);
    }
}
