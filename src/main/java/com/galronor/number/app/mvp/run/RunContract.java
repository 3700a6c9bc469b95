package com.galronor.number.app.mvp.run;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.WeatherBean;

import java.util.List;

/**
 * Contract for the run home screen, covering today's data, aims, weather and ads.
 */
public interface RunContract {

    /**
     * Loads feed the view through the View callbacks below, not through return values.
     */
    interface Presenter extends IBasePresenter{

        /**
         * 加载今天的数据
         */
        void loadRunData();

        /**
         * 加载目标数据
         */
        void loadTodayAims();

        /**
         * 加载天气
         * @param cityCode
         */
        void loadWeather(String cityCode);

        /**
         * 加载广告
         */
        void loadAd();

    }

    /**
     * Display callbacks for today's distance, time, steps and progress, the week's progress list,
     * today's aims, weather and ads.
     */
    interface View extends BaseView {

        /**
         * 设置还需跑多少
         * @param size
         */
        void setRunSize(int size);

        /**
         * 设置今天的里程
         * @param allPath
         */
        void setTodayAllPath(double allPath);

        /**
         * 设置今天跑步的时间
         * @param runTime
         */
        void setTodayRunTime(long runTime);

        /**
         * 设置今天走路的步数
         * @param walkNumber
         */
        void setTodayWalkNumber(int walkNumber);

        /**
         * 设置今天进度
         * @param progress
         */
        void setTodayProgress(float progress);

        /**
         * 设置这一周的进度
         * @param weekProgress
         */
        void setWeekProgress(List<Float> weekProgress);

        /**
         * 设置今天的跑步目标
         * @param aims
         */
        void setTodayAims(List<AimsBean> aims);

        /**
         * 更新天气
         * @param weatherBean
         */
        void loadWeatherSuccess(WeatherBean weatherBean);

        /**
         * 设置广告
         * @param mData
         */
        void setAd(List<HomeAdBean> mData);
    }
}
