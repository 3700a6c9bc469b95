/*
 * Adapter for a list with several kinds of row. Each kind is an ItemViewDelegate registered under
 * a view type equal to its registration index. getItemViewType asks the delegates in that order
 * and takes the first one that claims the item. onCreateViewHolder inflates that delegate's layout
 * and wires the click listeners. onBindViewHolder passes the item, the item before it and the
 * total count to the delegate that owns the holder's type. The data list is held by reference as
 * passed to the constructor.
 */
package com.galronor.number.app.base.base_adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 多种条目的列表适配器：每种条目是一个 ItemViewDelegate，按加入的顺序取第一个认领该数据的
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * 条目类型（加入的顺序）到 delegate
     */
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The type key is the current delegate count: the first delegate gets 0 and the second
        // gets 1.
        mDelegates.put(mDelegates.size(), delegate);
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(mDatas.get(position), position)) {
                return mDelegates.keyAt(i);
            }
        }
        // Thrown when no delegate claims the item, so every item must be covered by at least one
        // delegate.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    /**
     * The position handed to the listener is the holder's adapter position, that is its place in
     * the adapter the RecyclerView shows: behind a HeaderAndFooterWrapper it counts the headers.
     */
    protected void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener field is read at click time, so a listener set after holders
                    // were created still takes effect.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                // Returning false leaves the long click unconsumed when no listener is set.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mDatas.get(position);
        // Position 0 gets null as its previous item; position 3 gets item 2.
        T previous = position > 0 ? mDatas.get(position - 1) : null;
        // The holder's own view type picks the delegate that created it, and that delegate binds
        // the row.
        mDelegates.get(holder.getItemViewType()).convert(holder, item, previous, position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }
}
