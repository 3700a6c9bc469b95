/*
 * A small input dialog where the user types a target value. The confirm button parses the text as
 * a double and passes it to an optional listener. A unit label next to the field comes from setDw,
 * which turns a few category words into their unit (for example "距离" becomes "公里"). Cancel only
 * closes the dialog.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.okex.runner.R;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.widget.EditTextDelOrSee;

public class CenterEditClaimDialog extends Dialog {
    public EditTextDelOrSee mEdtDw;
    public OnCallbackListener listener;
    private TextView mTvDw;
    /**
     * Starts empty so the unit label stays hidden until setDw gives a non-empty value. It must not
     * be null, because setText calls equals on it.
     */
    private String mTextDw = "";

    public CenterEditClaimDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    public interface OnCallbackListener {
        void onCallback(double content);
    }

    public CenterEditClaimDialog setListener(OnCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Safe to call before the dialog is shown: mTvDw is still null then, so setText does nothing,
     * and initView applies the stored value once the views exist.
     */
    public CenterEditClaimDialog setDw(String mTextDw) {
        this.mTextDw = mTextDw;
        setText();
        return this;
    }

    private void setText() {
        if (mTvDw != null) {
            // An empty value hides the label. The mapping is exact-match only, so "时间" shows "秒"
            // and any other word, such as "米", is shown unchanged.
            mTvDw.setVisibility(TextUtils.isEmpty(mTextDw) ? View.GONE : View.VISIBLE);
            String unit = this.mTextDw;
            if (unit.equals("距离")) {
                unit = "公里";
            }
            if (unit.equals("时间")) {
                unit = "秒";
            }
            if (unit.equals("步数")) {
                unit = "步";
            }
            mTvDw.setText(unit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_c_layout);
        initView();
    }

    private void initView() {
        mEdtDw = findViewById(R.id.mEdtDw);
        mTvDw = findViewById(R.id.mTvDw);
        setText();
        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is rejected before parsing. Double.parseDouble also ignores leading
                // and trailing spaces, so " 5 " is read as 5.0.
                if (mEdtDw.getEdtCenter().getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast("请输入达标数目");
                    return;
                }
                try {
                    double target = Double.parseDouble(mEdtDw.getEdtCenter().getText().toString());
                    // The dialog closes before the listener receives the value. On a parse
                    // failure, such as "abc", it stays open and shows a toast instead.
                    dismiss();
                    if (listener != null) {
                        listener.onCallback(target);
                    }
                } catch ( Exception e) {
                    ToastUtils.showToast("输入格式不正确");
                }
            }
        });
    }
}
