/*
 * Pairs a run-map presenter that is asked to save a RunBean with a view whose jumpSuccess receives
 * a RunBean.
 */
package com.galronor.number.app.mvp.run.run_map;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.RunBean;

public interface RunMapContract {
    interface  Presenter  extends IBasePresenter {
        void saveData(RunBean runBean);
    }

    interface  View extends BaseView{

        void jumpSuccess(RunBean runBean);
    }
}
