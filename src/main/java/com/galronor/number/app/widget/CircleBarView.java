/*
 * Draws a ring fitted to the largest centered square inside the padding: a full background circle,
 * then a round-capped arc for progress. setProgressNum clamps the target to 0..1 and either
 * applies it at once or animates from the value currently shown, so a new call continues from
 * wherever the previous animation stopped. The stroke width is recomputed from the ring size on
 * every draw.
 */
package com.galronor.number.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.okex.runner.R;

/**
 * 圆环进度条：灰色底环上用主题色画出完成的部分，大小由布局决定
 */
public class CircleBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * 当前画出的进度，0 到 1
     */
    private float mShowProgress;
    private ValueAnimator mAnimator;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.login_driver_color));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    /**
     * 设置进度
     *
     * @param progress 0 到 1，大于 1 画满一圈
     * @param time     动画时长，毫秒；0 时直接画出
     */
    public void setProgressNum(float progress, int time) {
        // 1.4 becomes 1 and -0.2 becomes 0, so a negative value draws no arc.
        float target = Math.max(0f, Math.min(progress, 1f));
        if (mAnimator != null) {
            // Cancelling before reading mShowProgress makes the next animation start from the
            // value the old one reached.
            mAnimator.cancel();
        }
        // A zero or negative time creates no animator; any previous one stays cancelled.
        if (time <= 0) {
            mShowProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mShowProgress, target);
        mAnimator.setDuration(time);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShowProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller padded side, so the ring stays circular in a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // 环宽随大小变化，大环粗、小环细
        float stroke = Math.max(2f, size / 12f);
        // A 120px ring gets a 10px stroke; below 24px the 2px minimum applies.
        mBgPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        // Centers the square in the padded area, then insets by half the stroke, because a stroke
        // is drawn centered on the oval's edge and would otherwise be clipped.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        if (mShowProgress > 0) {
            // 从正上方顺时针画
            canvas.drawArc(mOval, -90, 360 * mShowProgress, false, mProgressPaint);
        }
    }
}
