/*
 * Stores a finished run through RunBeanDaoImpl and copies the returned id into the bean. It then
 * posts an UpdateEvent on the default EventBus, and afterwards tells the view to hide its wait
 * dialog and open the success screen.
 */
package com.galronor.number.app.mvp.run.run_map;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class RunMapPresenter extends BasePresenter<RunMapContract.View> implements RunMapContract.Presenter {
    private RunBeanDaoImpl mRunBeanDaoImpl;

    public RunMapPresenter(RunMapContract.View rootView) {
        super(rootView);
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    @Override
    public void saveData(RunBean runBean) {
        // Runs on the caller's thread; the returned id becomes the bean's id before the view gets
        // it.
        long id = mRunBeanDaoImpl.saveSingleData(runBean);
        runBean.setId(id);
        EventBus.getDefault().post(new UpdateEvent(true, 1));

        mRootView.hideWaitDialog();
        mRootView.jumpSuccess(runBean);
    }
}
