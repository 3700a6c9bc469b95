/*
 * Builds the header shown above the goal list: a today section with its own non-scrolling list of
 * goals, and a card that opens AddAimsActivity. The header owns mListBean, which its adapter reads
 * directly. refreshData refills that same list and notifies the adapter, hiding the section when
 * there is nothing to show. Clicks are forwarded through two listeners that the owner sets after
 * construction.
 */
package com.galronor.number.app.mvp.aims;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.adapter.AimsAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.mvp.aims.add_aims.AddAimsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动目标列表  头
 */
public class AimsHeader {
    /**
     * Shared with aimsAdapter; refreshData clears and refills it in place, so the adapter keeps
     * seeing current data.
     */
    public List<AimsBean> mListBean = new ArrayList<>();
    private View mAimsHeader;
    private View mLlToday;
    private View mCvAdd;
    private RecyclerView mRvToday;
    private AimsAdapter aimsAdapter;
    private AimsAdapter.OnDkClickListener mOnDkClickListener;
    public OnLongClick onLongClickListener;

    public Context mContext;


    public AimsHeader(Context context) {
        mContext = context;
        // Inflated with no parent, and the owner attaches the returned view as a list header.
        mAimsHeader = LayoutInflater.from(context).inflate(R.layout.header_aims_today, null);
        initView();
    }

    public interface OnLongClick {
        void onLongClick(AimsBean aimsBean);

    }

    public void setOnLongClickListener(OnLongClick onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnDkClickListener(AimsAdapter.OnDkClickListener onDkClickListener) {
        mOnDkClickListener = onDkClickListener;
        // initView ran in the constructor while this listener was still null, so the listener must
        // be pushed into the adapter here.
        aimsAdapter.setOnDkClickListener(mOnDkClickListener);
    }

    public View getAimsHeader() {
        return mAimsHeader;
    }

    private void initView() {
        mLlToday = mAimsHeader.findViewById(R.id.mLlToday);
        mRvToday = mAimsHeader.findViewById(R.id.mRvToday);
        mCvAdd = mAimsHeader.findViewById(R.id.mCvAdd);

        mCvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, AddAimsActivity.class));
            }
        });

        aimsAdapter = new AimsAdapter(mContext, R.layout.item_aims, mListBean);
        // This is null at this point, since setOnDkClickListener can only run after the
        // constructor.
        aimsAdapter.setOnDkClickListener(mOnDkClickListener);

        aimsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

            }


            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returns false when no listener is set, so the long press is not consumed.
                if (onLongClickListener == null) {
                    return false;
                }
                // position indexes mListBean directly, the list this adapter was built on.
                onLongClickListener.onLongClick(mListBean.get(position));
                return true;
            }
        });
        mRvToday.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Turns off the inner list's own vertical scrolling inside the header.
                return false;
            }
        });
        mRvToday.setAdapter(aimsAdapter);
    }

    public void refreshData(List<AimsBean> list) {
        mListBean.clear();
        // A null or empty list hides both the today label and its list; mListBean is already
        // cleared either way.
        if (list == null || list.isEmpty()) {
            mLlToday.setVisibility(View.GONE);
            mRvToday.setVisibility(View.GONE);
        } else {
            mLlToday.setVisibility(View.VISIBLE);
            mRvToday.setVisibility(View.VISIBLE);
            mListBean.addAll(list);
        }
        if (aimsAdapter != null) {
            aimsAdapter.notifyDataSetChanged();
        }
    }
}
