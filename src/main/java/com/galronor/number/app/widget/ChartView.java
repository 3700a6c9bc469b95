/*
 * Draws a grouped bar chart from three parallel inputs: types, day labels, and per-day value lists
 * indexed by type. setData replaces all three and restarts a ValueAnimator whose 0..1 value scales
 * every bar height, so all bars grow together; onDetachedFromWindow cancels it. onDraw lays out
 * from top to bottom: a legend row, the bar area with its base line, then the day labels. The
 * number of groups comes from the labels; missing or extra values are skipped rather than causing
 * errors.
 */
package com.galronor.number.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组柱状图：每天一组，每种类型一根柱子，按类型各自的最大值缩放，底部为日期，顶部为图例
 */
public class ChartView extends View {

    /**
     * 图表的一种数据类型（名称和颜色）
     */
    public static class TypeBean {
        private String name;
        private int color;

        public TypeBean(String name, int color) {
            this.name = name;
            this.color = color;
        }
    }

    private List<TypeBean> mTypes = new ArrayList<>();
    private List<String> mDates = new ArrayList<>();
    /**
     * Outer index matches mDates, inner index matches mTypes.
     */
    private List<List<Double>> mValues = new ArrayList<>();
    /**
     * 柱子长出的进度 0..1
     */
    private float mProgress = 1f;
    /**
     * Kept so a new setData or detaching from the window can cancel a running growth animation.
     */
    private ValueAnimator mAnimator;

    /**
     * Shared by legend squares and bars; its color is set before each rectangle.
     */
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#999999"));
        // Text size and line width go through dp so they scale with screen density.
        mTextPaint.setTextSize(dp(11));
        mAxisPaint.setColor(Color.parseColor("#EEEEEE"));
        mAxisPaint.setStrokeWidth(dp(1));
    }

    /**
     * 设置数据
     *
     * @param types    数据类型，顺序与每天数据内的下标一致
     * @param dates    每天的标签
     * @param values   每天一个列表，与 dates 按下标对应，内部按 types 的顺序存放数值
     * @param duration 柱子长出的动画时长（毫秒）
     */
    public void setData(List<TypeBean> types, List<String> dates, List<List<Double>> values, int duration) {
        // The lists are stored by reference; changes made to them later show up at the next
        // redraw.
        mTypes = types;
        mDates = dates;
        mValues = values;
        // Cancelling first keeps an old animator from writing mProgress alongside the new one.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Bars restart from 0 on every setData, even when the data is unchanged.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Invalidating on each frame reruns onDraw with the new progress.
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame callbacks that would keep invalidating a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 8dp inset on both sides keeps the first and last groups off the edges.
        float left = getPaddingLeft() + dp(8);
        float right = getWidth() - getPaddingRight() - dp(8);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One text line's height, used for both the legend row and the label row.
        float textHeight = fm.descent - fm.ascent;

        // 图例
        float legendX = left;
        // legendY is the legend row's bottom: each square sits on it, and the text baseline is
        // raised by descent so the text bottom lines up too.
        float legendY = top + textHeight;
        float square = dp(10);
        for (TypeBean type : mTypes) {
            mBarPaint.setColor(type.color);
            canvas.drawRect(legendX, legendY - square, legendX + square, legendY, mBarPaint);
            legendX += square + dp(4);
            canvas.drawText(type.name, legendX, legendY - fm.descent, mTextPaint);
            // 16dp gap between items; the row does not wrap.
            legendX += mTextPaint.measureText(type.name) + dp(16);
        }

        float chartTop = legendY + dp(16);
        // The bottom band keeps one text line plus 6dp for the day labels.
        float chartBottom = bottom - textHeight - dp(6);
        int days = mDates.size();
        // With no days or no height left for bars, only the legend is drawn.
        if (days == 0 || chartBottom <= chartTop) {
            return;
        }
        canvas.drawLine(left, chartBottom, right, chartBottom, mAxisPaint);

        // 每种类型各自的最大值，用于缩放
        double[] max = new double[mTypes.size()];
        // max starts at 0, so a type whose values are all zero or negative keeps max 0 and its
        // bars are skipped below.
        for (List<Double> day : mValues) {
            for (int t = 0; t < max.length && t < day.size(); t++) {
                max[t] = Math.max(max[t], day.get(t));
            }
        }

        float groupWidth = (right - left) / days;
        // Bars fill 70% of a group, split evenly between types, with 15% margins on each side:
        // three types in a 90px group give 21px bars starting 13.5px into the group.
        float barWidth = mTypes.isEmpty() ? 0 : groupWidth * 0.7f / mTypes.size();
        float chartHeight = chartBottom - chartTop;
        for (int d = 0; d < days; d++) {
            float groupLeft = left + groupWidth * d;
            float barLeft = groupLeft + groupWidth * 0.15f;
            // Days beyond mValues draw only their label.
            List<Double> day = d < mValues.size() ? mValues.get(d) : null;
            for (int t = 0; day != null && t < mTypes.size() && t < day.size(); t++) {
                // Skipping max <= 0 avoids dividing by zero.
                if (max[t] <= 0) {
                    continue;
                }
                // Heights are relative to each type's own maximum over all days: values 5 and 10
                // of one type give a half-height and a full-height bar whatever the other types
                // hold.
                float h = (float) (day.get(t) / max[t]) * chartHeight * mProgress;
                mBarPaint.setColor(mTypes.get(t).color);
                canvas.drawRect(barLeft + barWidth * t, chartBottom - h,
                        barLeft + barWidth * (t + 1), chartBottom, mBarPaint);
            }
            String label = mDates.get(d);
            // Centered under its group, with the baseline lifted by descent off the bottom.
            canvas.drawText(label, groupLeft + (groupWidth - mTextPaint.measureText(label)) / 2,
                    bottom - fm.descent, mTextPaint);
        }
    }

    private float dp(float value) {
        // Plain multiplication without rounding, so results can be fractional pixels.
        return value * getResources().getDisplayMetrics().density;
    }
}
