/*
 * Saves an edited aim on the calling thread. It shows a wait dialog and writes the aim through
 * AimsBeanDaoImpl.insertOrReplace, then copies the returned id back onto the bean. It posts an
 * UpdateEvent on the default EventBus so subscribers can react. Finally it hides the dialog, shows
 * a success message and finishes the hosting activity.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class EditAimsPresenter extends BasePresenter<EditAimsContract.View> implements EditAimsContract.Presenter {
    private AimsBeanDaoImpl mAimsBeanDaoImpl = new AimsBeanDaoImpl();

    public EditAimsPresenter(EditAimsContract.View rootView) {
        super(rootView);
    }

    @Override
    public void saveAims(AimsBean aimsBean) {
        mRootView.showWaitDialog();
        long id = mAimsBeanDaoImpl.insertOrReplace(aimsBean);
        aimsBean.setId(id);
        EventBus.getDefault().post(new UpdateEvent(true,2));
        mRootView.hideWaitDialog();
        mRootView.showMessage("添加成功");
        mRootView.getViewActivity().finish();
    }


}
