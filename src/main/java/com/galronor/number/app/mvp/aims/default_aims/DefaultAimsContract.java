/*
 * View and presenter pair for the preset-goal list: the presenter loads goals for a category type
 * and returns them through loadSuccess.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.List;

public interface DefaultAimsContract {

    interface View extends BaseView {
        void loadSuccess(List<AimsBean> aimsBeans);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String type);
    }

}
