/*
 * Only passes the view to BasePresenter; subclasses supply requestNetData for paging.
 */
package com.galronor.number.app.base;

/**
 * 列表界面 presenter 的基类，子类实现 requestNetData
 */
public abstract class BaseListPresenter<V extends BaseListView> extends BasePresenter<V>
        implements IBaseListPresenter {

    public BaseListPresenter(V rootView) {
        super(rootView);
    }
}
