/*
 * Pairs the history list view, whose items are RunBean records, with its list presenter; neither
 * side adds methods to its base interface.
 */
package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.RunBean;

public interface HistoryPathContract {

    interface View extends BaseListView<RunBean> {
    }

    interface Presenter extends IBaseListPresenter {
    }
}
