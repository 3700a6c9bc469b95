package com.galronor.number.app.base;

import java.util.List;

/**
 * 列表界面的 view：分页取得的数据交给它
 */
public interface BaseListView<B> extends BaseView {

    /**
     * @param isLoadMore true 时追加到列表后，false 时替换列表
     */
    void onNetSuccess(List<B> data, boolean isLoadMore);

    /**
     * Called when a page fails to load. isLoadMore tells a failed load-more from a failed refresh.
     */
    void onNetFailing(boolean isLoadMore);

    /**
     * 开始下拉刷新，取第一页
     */
    void startRefresh();

    /**
     * 每页的条数，-1 表示不分页
     */
    int getLimit();
}
