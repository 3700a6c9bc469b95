/*
 * Defines the MVP pair for the achievement screen: the presenter's single loadAllData call
 * computes every figure and pushes each one through the View setters.
 */
package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

public interface AchievementContract {
    interface View extends BaseView {

        void setRank(int rankIcon, String name, double integral);

        /**
         * Date strings are empty when no matching record exists, and the view then shows a
         * placeholder instead.
         */
        void setAllDay(long days, String startTime);

        void setAllPath(double allPath);

        void setWalkNumber(long allWalk);

        void setWalkMaxPath(double maxWalkPath, String date);

        void setWalkMax(long maxWalk, String date);

        void setRunMaxPath(double runPath, String date);

        void setRunMaxSpeed(double runSpeed, String date);

        void setCyclingMaxPath(double cyclePath, String date);

        void setCyclingMaxSpeed(double cycleSpeed, String date);

        void setHot(long calories);
    }

    interface Presenter extends IBasePresenter {
        void loadAllData();
    }
}
