package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;

/**
 * 成就presenter
 */
public class AchievementPresenter extends BasePresenter<AchievementContract.View> implements AchievementContract.Presenter {

    /**
     * Both DAOs are created in the constructor, so they exist before loadAllData can be called.
     */
    private AimsBeanDaoImpl mAimsBeanDaoImpl;
    private RunBeanDaoImpl mRunBeanDaoImpl;
    private long allAimsNumber = 0;

    private long weekAllWalk = 0;
    private double weekAllPath = 0.00;
    private long weekAllTime = 0;

    public AchievementPresenter(AchievementContract.View view) {
        super(view);

        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    @Override
    public void loadAllData() {
    }

}
