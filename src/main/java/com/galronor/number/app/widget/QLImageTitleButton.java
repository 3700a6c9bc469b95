/*
 * Builds a horizontal row of two TextViews in code: a label on the left, whose text comes from the
 * left_text layout attribute, and a grey single-line value on the right, which callers reach
 * through getTvRight. The right view takes all the width the label leaves and aligns its text to
 * the end, so values sit at the right edge.
 */
package com.galronor.number.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.okex.runner.R;

/**
 * 标题行：左边是布局里 app:left_text 给的标题，右边是代码填的内容
 */
public class QLImageTitleButton extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvRight;

    public QLImageTitleButton(Context context) {
        this(context, null);
    }

    public QLImageTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp converted to pixels for this screen, e.g. 45 px at a density of 3; it is used for
        // the label's left margin and for both margins of the value.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        mTvLeft = new TextView(context);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvLeft.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        // With the one-argument constructor attrs is null, so no left_text is found and the label
        // stays empty; the array is recycled right after its single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QLImageTitleButton);
        mTvLeft.setText(a.getString(R.styleable.QLImageTitleButton_left_text));
        a.recycle();
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = margin;
        addView(mTvLeft, leftParams);

        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRight.setTextColor(ContextCompat.getColor(context, R.color.color_grey));
        mTvRight.setHintTextColor(ContextCompat.getColor(context, R.color.general_for_hint));
        mTvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTvRight.setSingleLine(true);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = margin;
        rightParams.rightMargin = margin;
        addView(mTvRight, rightParams);
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }
}
