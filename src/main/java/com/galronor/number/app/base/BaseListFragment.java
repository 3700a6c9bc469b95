/*
 * Base fragment that shows a vertical RecyclerView list with pull-to-refresh and load-more, and
 * pages through data from the presenter. initView must run first, because it finds the views,
 * wraps the subclass adapter in a HeaderAndFooterWrapper and registers listeners that call
 * mPresenter.requestNetData. The fragment keeps the shown items in mListData and the paging cursor
 * in mMaxId and mPage. Replies come back through onNetSuccess, which replaces or appends items,
 * advances the cursor, shows or hides the end footer and notifies the wrapper. onNetFailing only
 * shows a toast and stops the spinner.
 */
package com.galronor.number.app.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.base.base_adapter.HeaderAndFooterWrapper;
import com.galronor.number.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：基础列表界面
 */

public abstract class BaseListFragment<P extends IBaseListPresenter,B>
        extends BaseFragment<P> implements BaseListView<B> {

    protected RecyclerView mRvList;
    protected LinearLayoutManager mLayoutManager;
    protected RecyclerView.Adapter mAdapter;
    protected List<B> mListData;
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * mMaxId and mPage are the cursor sent on load-more; after a first page of 15 items they are
     * 15 and 2.
     */
    protected int mMaxId = 0;
    protected int mPage = 1;
    /**
     * Page size returned by getLimit; a reply shorter than this is taken as the last page.
     */
    public static final int PAGE_LIST_NUMBER = 15;

    protected RefreshLayout mRefreshLayout;

    /**
     * 上啦加载视图容器
     */
    protected View mFooterView ;

    /**
     * 空视图
     */
    protected LinearLayout llEmpty;
    protected TextView mTvEmpty;

    /**
     * Set only by getFooterView, so it stays null when load-more is off.
     */
    protected TextView mTvNoMoreData;

    /**
     * 父容器
     */
    protected View mRlParent;

    /**
     * Supplies the item adapter, which is wrapped, so the RecyclerView itself gets
     * mHeaderAndFooterWrapper.
     */
    public abstract RecyclerView.Adapter getAdapter();



    @Override
    public void initView(View contentView) {
        llEmpty = contentView.findViewById(R.id.llEmpty);
        mTvEmpty = contentView.findViewById(R.id.tvEmpty);
        mRlParent = contentView.findViewById(R.id.mRlParent);
        mRlParent.setBackgroundColor(getResources().getColor(getBackgroundColor()));
        mRvList = contentView.findViewById(R.id.rvList);

        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);

        mListData = new ArrayList<>();
        mRvList.setHasFixedSize(hasFixedSize());
        mRvList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = getAdapter();
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);

        // The footer is added once here; onNetSuccess later only toggles its visibility.
        if (isNeedLoadMore())
            mHeaderAndFooterWrapper.addFootView(getFooterView());

        if (needDriver()) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getDriverDrawable());
            mRvList.addItemDecoration(dividerItemDecoration);
        }

        mRefreshLayout.setEnableRefresh(isNeedRefresh());//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadmore(isNeedLoadMore());//是否启用加载更多功能

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 with max id 0. The old list and its paging are
                // only reset once the reply arrives in onNetSuccess, so a failed refresh leaves
                // load-more on the pages already shown.
                mPresenter.requestNetData(0, 1, false);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Sends the cursor left by the last successful reply, so after a failed load-more
                // the same page is asked for again.
                mPresenter.requestNetData(mMaxId, mPage, true);
            }
        });

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mHeaderAndFooterWrapper);

        initEmptyView();
    }




    public void initEmptyView() {
        mTvEmpty.setText(getEmptyViewText());
        Drawable emptyImg = getResources().getDrawable(getEmptyImage());
        // setCompoundDrawables draws nothing unless the drawable's bounds are set first, so bounds
        // are set to its minimum size.
        emptyImg.setBounds(0, 0, emptyImg.getMinimumWidth(), emptyImg.getMinimumHeight());
        mTvEmpty.setCompoundDrawables(null, emptyImg, null, null);
    }

    public int getEmptyImage() {
        return R.mipmap.ico_no_data;
    }

    public String getEmptyViewText() {
        return "";
    }

    public void showEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        llEmpty.setVisibility(View.GONE);
    }



    public View getFooterView() {
        // Inflated without a parent, so the layout params are set by hand to make the footer full
        // width.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_no_more,null);
       mTvNoMoreData = mFooterView.findViewById(R.id.tv_no_more_data_text);
       mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT));
        return mFooterView;
    }

    /**
     * 控制是否已加载的数量是否等于分页数量
     */
    @Override
    public int getLimit() {
        return PAGE_LIST_NUMBER;
    }





    public boolean hasFixedSize(){
        return false;
    }

    public boolean isNeedRefresh() {
        return true;
    }

    public boolean isNeedLoadMore() {
        return true;
    }

    public int getBackgroundColor() {
        return R.color.white;
    }

    public boolean needDriver() {
        return false;
    }

    public Drawable getDriverDrawable() {
        return getResources().getDrawable(R.drawable.shape_default_driver);
    }



    @Override
    public void onNetSuccess(List<B> data, boolean isLoadMore) {
        // Turns load-more back on before the check below may turn it off, so a refresh after
        // reaching the end allows paging again.
        mRefreshLayout.setEnableLoadmore(isNeedLoadMore());//是否启用加载更多功能

        if (isLoadMore) {
            mListData.addAll(data);
        } else {
            // A refresh replaces the list instead of appending to it and restarts paging at page
            // 1. mListData is the list the subclass's adapter is expected to render.
            mPage = 1;
            if (mListData != null && !mListData.isEmpty()) {
                mListData.clear();
            }
            mListData.addAll(data);
        }
        // mMaxId becomes the item count after the merge, and getPage advances mPage only for a
        // non-empty reply; a refresh of 15 items gives mPage 1 then 2.
        mMaxId = getMaxId();
        mPage = getPage(data);

        hideRefreshState(isLoadMore);

        //添加上拉刷新底部判断
        if (isNeedLoadMore()&&mFooterView != null) {
            // With a limit of 15, a reply of 9 items shows the footer and stops load-more, while a
            // reply of 15 hides it; a limit of -1 treats every reply as the last page.
            if (data.isEmpty() || getLimit() == -1 || data.size() < getLimit()) {
                mFooterView.setVisibility(View.VISIBLE);
                mTvNoMoreData.setText("没有更多数据了");
                mRefreshLayout.setEnableLoadmore(false);//是否启用加载更多功能
            }else {
                mFooterView.setVisibility(View.GONE);
            }
        }

        // The wrapper is the adapter attached to the list, so it is the one notified.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    public void hideRefreshState(boolean isLoadMore) {
        if (isLoadMore) {
            // Stops the spinner with no delay, while onNetFailing uses the default delay.
            mRefreshLayout.finishLoadmore(0);
        } else {
            mRefreshLayout.finishRefresh(0);
        }
    }

    /**
     * The default cursor is the number of items shown; subclasses can override it to return an id.
     */
    public int getMaxId() {
        return mListData.size();
    }

    public int getPage(List<B> data) {
        if (data.size() > 0) {
            mPage++;
        }
        return mPage;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_base_list;
    }


    @Override
    public void initData() {

    }


    @Override
    public void startRefresh() {
        // autoRefresh plays the refresh animation and fires the OnRefreshListener set in initView,
        // which asks for page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onNetFailing(boolean isLoadMore) {

        // On failure the list and the paging cursor stay as they were.
        ToastUtils.showToast("加载失败");
        if (isLoadMore) {
            mRefreshLayout.finishLoadmore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
