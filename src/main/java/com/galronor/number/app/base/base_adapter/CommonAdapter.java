/*
 * Adapter for lists where every row uses one layout. It registers a single ItemViewDelegate that
 * claims every item and uses layoutId. The delegate passes binding to the abstract three-argument
 * convert and drops the previous item and the item count.
 */
package com.galronor.number.app.base.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class CommonAdapter<T>
        extends MultiItemTypeAdapter<T>
{
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;

        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Accepts every item, so this delegate serves every position.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, T previousT, int position, int itemCount)
            {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
