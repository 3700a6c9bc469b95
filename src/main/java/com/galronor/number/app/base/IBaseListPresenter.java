package com.galronor.number.app.base;

/**
 * 列表界面的 presenter
 */
public interface IBaseListPresenter extends IBasePresenter {

    /**
     * 取一页数据，结果交给 BaseListView.onNetSuccess
     *
     * @param maxId      已加载的条数，刷新时为 0
     * @param page       页码，从 1 开始
     * @param isLoadMore true 为加载更多，false 为刷新
     */
    void requestNetData(int maxId, int page, boolean isLoadMore);
}
