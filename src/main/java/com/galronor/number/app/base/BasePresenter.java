/*
 * Stores the view given at construction for subclasses; both lifecycle hooks are empty here.
 */
package com.galronor.number.app.base;

/**
 * presenter 基类，持有对应的 view
 */
public class BasePresenter<V extends BaseView> implements IBasePresenter {

    protected V mRootView;

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
