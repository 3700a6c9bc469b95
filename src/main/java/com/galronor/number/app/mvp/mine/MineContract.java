/*
 * Defines the presenter and view pair for the personal-center screen. The presenter loads totals
 * and rank, and pushes each result to the view through one setter per value.
 */
package com.galronor.number.app.mvp.mine;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

public interface MineContract {

    /**
     * Callers choose how much to refresh: everything on the first load, or only the goal or run
     * part that changed.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 加载所有的数据
         */
        void loadAllData();

        /**
         * 加载目标数量
         */
        void loadAimsNumber();

        /**
         * 加载跑步的信息
         */
        void loadRunInfo();
    }

    /**
     * Receives values that are already computed; the implementation only formats and shows them.
     */
    interface View extends BaseView {

        /**
         * 设置所有的次数
         *
         * @param allAims
         */
        void setAllAims(long allAims);

        /**
         * 设置总的跑步时间
         *
         * @param allTime
         */
        void setAllTime(long allTime);

        /**
         * 设置所有的公里数
         *
         * @param allPath
         */
        void setAllPath(double allPath);

        /**
         * 设置排名
         *
         * @param rank
         */
        void setRank(int rank);

        /**
         * 设置总共的走路步数
         *
         * @param walkNumber
         */
        void setWalkNumber(long walkNumber);
    }
}
