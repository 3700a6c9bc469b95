/*
 * Defines what the edit screen and its presenter agree on: the view adds nothing beyond BaseView,
 * and the presenter's one job is to persist the edited aim.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;

public interface EditAimsContract {
    interface View extends BaseView {

    }

    interface Presenter extends IBasePresenter {
        void saveAims(AimsBean aimsBean);
    }

}
