/*
 * Feeds the run screen's view with a fixed list of tip items, the current weather fetched over
 * HTTP, today's aims, and today's totals and goal-completion fractions read from the local aim and
 * run stores. Each load method pushes its result straight into mRootView; loadWeather answers
 * later from a Volley callback, the others at once. Daily progress comes from getFinishProgress,
 * which loadRunData calls for today and for each day DateUtils.getWeekDay returns.
 */
package com.galronor.number.app.mvp.run;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.WeatherBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class RunPresenter extends BasePresenter<RunContract.View> implements RunContract.Presenter {
    /**
     * Fixed-size list from Arrays.asList; loadAd hands this same instance to the view on every
     * call.
     */
    List<HomeAdBean>list= Arrays.asList(new HomeAdBean("运动里程过少将不计入有效次数！",null),
            new HomeAdBean("做好这三点，让肥胖彻底远离你！","zx_1.html"),
            new HomeAdBean("减肥千万别只跑步，当心越跑越胖！","zx_2.html"),
            new HomeAdBean("超火的4分钟tabata训练！","zx_3.html"),
            new HomeAdBean("胖子减肥瘦下来皮肤会松弛吗?","zx_4.html"),
            new HomeAdBean("5个非常帮的腹肌训练动作？","zx_5.html")
    );
    private AimsBeanDaoImpl mAimsBeanDaoImpl=new AimsBeanDaoImpl();
    private RunBeanDaoImpl mRunBeanDaoImpl=new RunBeanDaoImpl();

    public RunPresenter(RunContract.View rootView) {
        super(rootView);
    }

    @Override
    public void loadAd() {

        mRootView.setAd(list);

    }

    @Override
    public void loadWeather(String cityCode) {
        Log.i("天气",cityCode);
        RequestQueue queue = Volley.newRequestQueue(mRootView.getViewActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://www.weather.com.cn/data/cityinfo/" + cityCode + ".html",
                response -> {
                    try {
                        // Volley decodes a body that declares no charset as ISO-8859-1;
                        // re-encoding with that charset restores the raw bytes, which are then
                        // read as UTF-8.
                        String s = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        Log.i("天气", s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A reply without weatherinfo is dropped, and any parse failure is only
                        // printed, so the view hears nothing in either case.
                        if (jsonObject.has("weatherinfo")){
                            mRootView.loadWeatherSuccess(new WeatherBean(jsonObject.getJSONObject("weatherinfo")));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One request a queue: its worker threads end with the answer.
                    queue.stop();
                }, error -> {
            WeatherErrorListener.INSTANCE.onErrorResponse(error);
            queue.stop();
        });
        stringRequest.setTag("get");
        queue.add(stringRequest);
    }

    @Override
    public void loadTodayAims() {
        mRootView.setTodayAims( mAimsBeanDaoImpl.findToday());
    }

    @Override
    public void loadRunData() {
        // Only records DataUtil.isRun accepts count toward the totals and runCount; other kinds of
        // record are skipped.
        List<RunBean> runBeans = mRunBeanDaoImpl.findTodayRun();
        long totalTime=0;
        double totalDistance=0;
        int totalSteps=0;
        int runCount=0;
        for (int i = 0; i < runBeans.size(); i++) {
            if (DataUtil.isRun(runBeans.get(i).getType())){
                totalDistance+=runBeans.get(i).getAllDistance();
                totalTime+=runBeans.get(i).getTime();
                totalSteps+=runBeans.get(i).getWalkNumber();
                runCount++;
            }
        }
        mRootView.setTodayRunTime(totalTime);
        mRootView.setTodayWalkNumber(totalSteps);
        mRootView.setTodayAllPath(totalDistance);
        mRootView.setRunSize(runCount);
        mRootView.setTodayProgress(getFinishProgress(DateUtils.getYear(),DateUtils.getMonth(),DateUtils.getDay()));

        List<Calendar> weekDay = DateUtils.getWeekDay();
        ArrayList<Float> floats = new ArrayList<>();
        // One progress value per day, in the order DateUtils.getWeekDay returns them, so floats
        // ends up the same size as weekDay.
        for (int i = 0; i < weekDay.size(); i++) {
            Calendar calendar = weekDay.get(i);
            floats.add(getFinishProgress(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));

        }
        mRootView.setWeekProgress(floats);



    }
    /**
     * Returns a day's completion as a fraction: non-run aims add their share of all aims times
     * (non-run records / non-run aims), and run aims add their share times the average of the
     * distance, step and time ratios that have a target. Example: 4 aims, 1 non-run, targets 5
     * distance and 10000 steps; 1 non-run record, 2.5 distance, 5000 steps gives 0.25*1 +
     * (0.75*0.5 + 0.75*0.5)/2 = 0.625.
     */
    private  float getFinishProgress(int year,int month,int day){
        List<AimsBean> aimsBeans = mAimsBeanDaoImpl.findByDate(year,month,day);
        List<RunBean> runBeanDay = mRunBeanDaoImpl.findByDate(year, month, day);
        float progress=0f;
        if (!aimsBeans.isEmpty()){

            int nonRunAimCount=0;
            int stepAim=0;
            long timeAim=0;
            double distanceAim=0;
            for (int i = 0; i < aimsBeans.size(); i++) {
                // Non-run aims are only counted; run aims add their target to the total for the
                // condition label they carry, and a label matching none of the three adds nothing.
                if (!DataUtil.isRun(aimsBeans.get(i).getType())){
                    nonRunAimCount++;
                }
                else {
                    if (aimsBeans.get(i).getCondition().equals("步数")){
                        stepAim+=aimsBeans.get(i).getAims();
                    }
                    else if (aimsBeans.get(i).getCondition().equals("时间")){
                        timeAim+=aimsBeans.get(i).getAims();
                    }
                    else if (aimsBeans.get(i).getCondition().equals("距离")){
                        distanceAim+=aimsBeans.get(i).getAims();
                    }
                }
            }
            //非跑步记录数
            int nonRunRecordCount=0;
            //步数
            int steps=0;
            //时间
            long time=0;
            //里程
            double distance=0.0;
            // Actual totals for the day, split the same way as the aims: non-run records counted,
            // run records summed.
            for (int i = 0; i < runBeanDay.size(); i++) {

                if (!DataUtil.isRun(runBeanDay.get(i).getType())){
                    nonRunRecordCount++;
                }
                else {
                    distance+=runBeanDay.get(i).getAllDistance();
                    steps+=runBeanDay.get(i).getWalkNumber();
                    time+=runBeanDay.get(i).getTime();
                }
            }
            double notSetNotFinish=0.0;
            if (nonRunAimCount!=0){

                notSetNotFinish=(double) nonRunAimCount/aimsBeans.size()*((double) nonRunRecordCount/nonRunAimCount);
            }
            //安排内的项的达标率
            float lastFinish=0f;
            //当天设定了目标的条件数
            int total=0;
            //里程达标的部分
            if (distanceAim>0.0){
                // Each run condition with a positive target is one term, weighted by the run aims'
                // share of all aims; total counts the terms so they can be averaged.
                float share = (float) ((float) (aimsBeans.size() - nonRunAimCount) / aimsBeans.size()*(distance/distanceAim));
                lastFinish+=share;
                total+=1;
            }
            if (stepAim>0){
                float share = (float) (aimsBeans.size() - nonRunAimCount) / aimsBeans.size()*((float) steps/stepAim);
                lastFinish+=share;
                total+=1;
            }
            if (timeAim>0){
                float share = (float) (aimsBeans.size() - nonRunAimCount) / aimsBeans.size()*((float) time/timeAim);
                lastFinish+=share;
                total+=1;
            }
            // If no run target is set, total stays 0 and the run part stays 0, so the division is
            // skipped.
            if (total!=0){
                lastFinish/=total;
            }
            progress=(float) (notSetNotFinish+lastFinish);
        }
        else{
            // With no aims, any record at all yields 100, which the check below turns into 1; no
            // records gives 0.
            if (!runBeanDay.isEmpty()){
                progress=100;
            }
            else
                progress=0;

        }


        // Ratios above target can push progress past 1; such values are logged and capped at 1,
        // while values up to 1 pass unchanged.
        if (progress <= 1f) {
            return progress;
        } else {
            Log.w("progress错误", "" + progress);
            return 1f;
        }
    }
}
