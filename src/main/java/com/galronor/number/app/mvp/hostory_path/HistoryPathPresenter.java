package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseListPresenter;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

public class HistoryPathPresenter extends BaseListPresenter<HistoryPathContract.View> implements HistoryPathContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl = new RunBeanDaoImpl();

    public HistoryPathPresenter(HistoryPathContract.View view) {
        super(view);
    }

    /**
     * findAllRunData has no paging, so every walk/run/ride record comes back at once, newest first.
     */
    @Override
    public void requestNetData(int maxId, int page, boolean isLoadMore) {
        // maxId and page are ignored; the whole list goes back with the caller's isLoadMore flag.
        mRootView.onNetSuccess(mRunBeanDaoImpl.findAllRunData(), isLoadMore);
    }
}
