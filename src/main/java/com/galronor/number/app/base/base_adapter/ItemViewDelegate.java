package com.galronor.number.app.base.base_adapter;

/**
 * 一种条目：用哪个布局、哪些数据用它、怎么绑定
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /**
     * @param previousT 上一条数据，第一条时为 null
     * @param itemCount 数据总数
     */
    void convert(ViewHolder holder, T t, T previousT, int position, int itemCount);
}
