/*
 * Defines the MVP pair for the goal list: the view also shows today's goals in a header and
 * confirms deletion, and the presenter deletes goals or calls doDk by id.
 */
package com.galronor.number.app.mvp.aims;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.List;

public interface AimsContract {
    interface View extends BaseListView<AimsBean> {
        void setTodayList(List<AimsBean> mTodayList);

        void deleteSuccess();
    }

    interface Presenter extends IBaseListPresenter {

        void deleteAims(long id);

        void doDk(long id);

    }
}
