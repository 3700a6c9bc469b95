/*
 * Lists saved run records. initData starts a refresh right away, the presenter from getPresenter
 * supplies the records, and getAdapter binds them to item_run rows. Tapping a row opens
 * HistoryPathDetailActivity with that record's id; long presses do nothing. Paging is off, so one
 * refresh fills the whole list.
 */
package com.galronor.number.app.mvp.hostory_path;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.adapter.HistoryRunAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;

/**
 * 历史运动记录列表
 */
public class HistoryPathFragment extends BaseListFragment<HistoryPathContract.Presenter, RunBean> implements HistoryPathContract.View {

    @Override
    public String setCenterTitle() {
        return "运动记录";
    }

    /**
     * 全部记录一次加载完，不分页
     */
    @Override
    public boolean isNeedLoadMore() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load as soon as the base data setup is done, so the list is filled
        // without any user action.
        startRefresh();
    }

    @Override
    public HistoryPathContract.Presenter getPresenter() {
        return new HistoryPathPresenter(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        HistoryRunAdapter adapter = new HistoryRunAdapter(getContext(), R.layout.item_run, mListData);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // position includes the header rows of mHeaderAndFooterWrapper, so the header count is
            // subtracted: with one header, tapping position 1 opens mListData.get(0).
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                //跳转轨迹详情
                HistoryPathDetailActivity.goToHistoryPathDetailActivity(getActivity(), mListData.get
                        (position - mHeaderAndFooterWrapper.getHeadersCount()).getId());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return adapter;
    }
}
