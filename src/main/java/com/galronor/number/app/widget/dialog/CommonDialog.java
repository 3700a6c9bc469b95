/*
 * Shows a confirm dialog whose texts are set through chained setters that only store values.
 * refreshView copies those values onto the views inside show, after super.show has run onCreate
 * and found the views. Because of that order, text changes made after show appear only on the next
 * show. The two buttons pass the dialog to the listener and do not dismiss it themselves, so the
 * listener decides whether it closes. onCreate sizes the window to 80% of the screen width.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.okex.runner.R;

/**
 * 通用提示对话框：标题、内容，取消/确定两个按钮（或只有确定一个按钮），链式设置后 show
 */
public class CommonDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvNegative;
    private TextView mTvPositive;
    private View mColumnLine;

    private String title;
    private String message;
    /**
     * 内容文字颜色的资源 id，0 为布局默认颜色
     */
    private int messageColor;
    private String positive;
    /**
     * true 只显示确定按钮
     */
    private boolean isSingle = false;

    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mTvNegative = findViewById(R.id.tv_negative);
        mTvPositive = findViewById(R.id.tv_positive);
        mColumnLine = findViewById(R.id.v_column_line);
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(CommonDialog.this);
                }
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick(CommonDialog.this);
                }
            }
        });
        Window window = getWindow();
        // On a 1080 px wide screen this gives 864 px; the int cast drops any fraction.
        if (window != null) {
            // 宽度为屏幕宽度的 80%
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        super.show();
        // Must come after super.show: before the first show, onCreate has not run and every view
        // field is still null.
        refreshView();
    }

    /**
     * 把链式设置的内容显示到控件上
     */
    private void refreshView() {
        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        mTvMessage.setText(message);
        if (messageColor != 0) {
            // The value goes through a resource lookup, so it must be a color resource id. 0 skips
            // the call, but a color applied on an earlier show stays on the view.
            mTvMessage.setTextColor(ContextCompat.getColor(getContext(), messageColor));
        }
        // Without a positive text the button keeps the label from the layout.
        if (!TextUtils.isEmpty(positive)) {
            mTvPositive.setText(positive);
        }
        // Single mode hides the cancel button and the v_column_line view together, leaving only
        // the confirm button.
        mTvNegative.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        mColumnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @param colorId 颜色资源 id
     */
    public CommonDialog setMessageColor(int colorId) {
        this.messageColor = colorId;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * 返回键能否关闭
     */
    public CommonDialog setBackCancelable(boolean cancelable) {
        // This setter and setCanceledOutside pass straight to Dialog and take effect at once,
        // unlike the text setters, which wait for show.
        setCancelable(cancelable);
        return this;
    }

    /**
     * 点击外部能否关闭
     */
    public CommonDialog setCanceledOutside(boolean canceledOutside) {
        setCanceledOnTouchOutside(canceledOutside);
        return this;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Both callbacks receive this dialog, so an implementer calls dismiss on it when it should
     * close.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮
         */
        void onPositiveClick(Dialog dialog);

        /**
         * 点击取消按钮
         */
        void onNegtiveClick(Dialog dialog);
    }
}
