package com.galronor.number.app.base;

/**
 * MVP 中 presenter 的基类接口，随 fragment 的生命周期调用
 */
public interface IBasePresenter {

    /**
     * Both methods are called in step with the fragment's lifecycle.
     */
    void onStart();

    void onDestroy();
}
