/*
 * View and presenter pair for the analysis screen: loadData gathers a week of run totals and
 * pushes them into the view through the four setters.
 */
package com.galronor.number.app.mvp.analysis;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

import java.util.List;

public interface AnalysisContract {

    interface View extends BaseView {
        /**
         * date and allData line up by index, one entry per day; each inner list holds the step,
         * time and distance totals at indexes 0, 1 and 2.
         */
        void setAllData(List<String> date,List<List<Double>> allData);

        /**
         * 设置步数均跑
         * @param num
         */
        void setWalkAver(int num);

        /**
         * 设置运动均时
         * @param num
         */
        void setTimeAver(int num);

        /**
         * 设置运动均距
         * @param num
         */
        void setDistanceAver(double num);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 加载数据
         */
        void loadData(boolean showLoading);
    }
}
