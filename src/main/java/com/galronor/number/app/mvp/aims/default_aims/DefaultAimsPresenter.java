/*
 * Supplies fixed preset goals for each category without touching the database: loadData picks one
 * of five in-memory lists by type string and passes it to the view unchanged.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.Arrays;
import java.util.List;

public class DefaultAimsPresenter extends BasePresenter<DefaultAimsContract.View> implements DefaultAimsContract.Presenter {

    /**
     * Each preset holds a category title, a goal title, a condition and a numeric target. The
     * conditions 步数, 距离 and 时间 are the three that AimsPresenter.getFinishProgress measures for
     * run-type goals.
     */
    private List<AimsBean> walks = Arrays.asList(
            new AimsBean("徒步", "每日徒步5千步", "步数", 5000.0),
            new AimsBean("徒步", "每日徒步8千步", "步数", 8000.0),
            new AimsBean("徒步", "每日徒步1万步", "步数", 10000.0),
            new AimsBean("徒步", "每日徒步2万步", "步数", 20000.0)
    );
    /**
     * Time targets are in seconds: 30 * 60.0 gives 1800 for a 30-minute goal, and AimsPresenter
     * divides summed record time by this number.
     */
    private List<AimsBean> runs = Arrays.asList(
            new AimsBean("跑步", "每日跑步1公里", "距离", 1.0),
            new AimsBean("跑步", "每日跑步3公里", "距离", 3.0),
            new AimsBean("跑步", "每日跑步5公里", "距离", 5.0),
            new AimsBean("跑步", "每日跑步8公里", "距离", 8.0),
            new AimsBean("跑步", "每日跑步30分钟", "时间", 30 * 60.0)
    );
    private List<AimsBean> cycling = Arrays.asList(
            new AimsBean("骑行", "每日骑行3公里", "距离", 3.0),
            new AimsBean("骑行", "每日骑行5公里", "距离", 5.0),
            new AimsBean("骑行", "每日骑行8公里", "距离", 8.0),
            new AimsBean("骑行", "每日骑行10公里", "距离", 10.0),
            new AimsBean("骑行", "每日骑行15公里", "距离", 15.0)
    );
    private List<AimsBean> fitness = Arrays.asList(
            new AimsBean("运动健身", "每日俯卧撑50个", "个", 50.0),
            new AimsBean("运动健身", "每日俯卧撑100个", "个", 100.0),
            new AimsBean("运动健身", "每日引体向上10个", "个", 10.0),
            new AimsBean("运动健身", "每日30分钟有氧锻炼", "时间", 30 * 60.0),
            new AimsBean("运动健身", "每日高抬腿50个", "个", 50.0),
            new AimsBean("运动健身", "每日30分钟无氧锻炼", "时间", 30 * 60.0)
    );
    private List<AimsBean> foods = Arrays.asList(
            new AimsBean("健康饮食", "每日8杯水", "杯", 8.0),
            new AimsBean("健康饮食", "每日摄入一次蔬菜", "次", 1.0),
            new AimsBean("健康饮食", "每日一个苹果", "个", 1.0)
    );

    public DefaultAimsPresenter(DefaultAimsContract.View rootView) {
        super(rootView);
    }

    @Override
    public void loadData(String type) {
        //按类型选出默认目标
        List<AimsBean> list = null;
        // An unknown or null type leaves list null, so loadSuccess is skipped and the view keeps
        // its current, initially empty, list.
        if (DefaultAimsFragment.TYPE_WALK.equals(type)) {
            list = walks;
        } else if (DefaultAimsFragment.TYPE_RUN.equals(type)) {
            list = runs;
        } else if (DefaultAimsFragment.TYPE_CYCLING.equals(type)) {
            list = cycling;
        } else if (DefaultAimsFragment.TYPE_FITNESS.equals(type)) {
            list = fitness;
        } else if (DefaultAimsFragment.TYPE_FOOD.equals(type)) {
            list = foods;
        }
        if (list != null) {
            mRootView.loadSuccess(list);
        }
    }
}
