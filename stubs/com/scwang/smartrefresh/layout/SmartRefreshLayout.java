package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's SmartRefreshLayout view (not served by any registry).
 * A FrameLayout around the list (its first child): pulling down while that child is at its top
 * drags it down, and letting go after {@link #PULL_TO_REFRESH_DP} dp (or calling autoRefresh)
 * starts a refresh and tells the refresh listener, when refresh is on. When a RecyclerView child
 * scrolls to its end while load-more is on, the load-more listener is told. A refresh or a load
 * runs until finishRefresh / finishLoadmore; none starts while another runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * How far (dp) the list must be dragged down for a refresh.
     */
    private static final int PULL_TO_REFRESH_DP = 60;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private final int mTouchSlop;
    private final float mPullToRefresh;
    private float mDownY;
    private boolean mPulling;

    private final Runnable mEndRefresh = new Runnable() {
        @Override
        public void run() {
            mRefreshing = false;
        }
    };

    private final Runnable mEndLoadmore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullToRefresh = PULL_TO_REFRESH_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Watches every RecyclerView child for reaching its end. The check runs posted, outside the
     * list's own scroll or layout pass, so the listener may change the list's data.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) child;
            final Runnable loadmoreIfAtEnd = new Runnable() {
                @Override
                public void run() {
                    if (mEnableLoadmore && !mLoading && !mRefreshing && mLoadmoreListener != null
                            && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                            && !list.canScrollVertically(1)) {
                        // Unlike the library, no footer is shown while a load runs.
                        mLoading = true;
                        mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                    }
                }
            };
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    removeCallbacks(loadmoreIfAtEnd);
                    post(loadmoreIfAtEnd);
                }
            });
        }
    }

    private boolean canPull() {
        View content = getChildAt(0);
        return mEnableRefresh && !mRefreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mPulling = true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch: keep it so that a pull can follow.
                mDownY = ev.getY();
                mPulling = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mPulling = true;
                }
                if (mPulling && content != null) {
                    // Half the finger's way, as a resistance.
                    content.setTranslationY(Math.max(0, (ev.getY() - mDownY) / 2));
                }
                return mPulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPulling) {
                    return false;
                }
                mPulling = false;
                float pulled = content == null ? 0 : content.getTranslationY();
                if (content != null) {
                    // This springs back at once. The library keeps the list pushed down under its
                    // header until the refresh ends.
                    content.animate().translationY(0).start();
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mPullToRefresh) {
                    autoRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        removeCallbacks(mEndRefresh);
        mRefreshing = true;
        if (mRefreshListener != null) {
            // The listener is told without any header being shown, whereas the library shows its
            // header while refreshing.
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(mEndRefresh, delayed);
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        return finish(mEndLoadmore, delayed);
    }

    private RefreshLayout finish(Runnable end, int delayed) {
        removeCallbacks(end);
        if (delayed > 0) {
            postDelayed(end, delayed);
        } else {
            end.run();
        }
        return this;
    }
}
