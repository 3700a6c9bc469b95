/*
 * Renders the achievement statistics. initView binds every label once, and initData asks the
 * presenter to compute all the totals. The presenter answers synchronously through the setters
 * here, and each setter only formats a value with its unit and writes it to a view. Distances and
 * speeds pass through DataUtil.getMaxTwoZero, while counts are printed as plain longs. An empty
 * date string shows 暂无记录 instead of a date.
 */
package com.galronor.number.app.mvp.achievement;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.utils.DataUtil;

public class AchievementFragment extends BaseFragment<AchievementContract.Presenter> implements AchievementContract.View {
    private ImageView mIvRank;
    private View mParent;
    private TextView mTvRankPf;
    private TextView mTvRank;
    private TextView mTvHot;
    private TextView mTvMaxCyclingSpeedTime;
    private TextView mTvMaxCyclingSpeed;
    private TextView mTvMaxCyclingPathTime;
    private TextView mTvMaxCyclingPath;
    private TextView mTvMaxRunSpeedTime;
    private TextView mTvMaxRunSpeed;
    private TextView mTvRunMaxPathTime;
    private TextView mTvRunMaxPath;
    private TextView mTvMaxWalkTime;
    private TextView mTvMaxWalkPath;
    private TextView mTvWalkMaxTime;
    private TextView mTvWalkMax;
    private TextView mTvPathNumber;
    private TextView mTvWalkNumber;
    private TextView mTvDayNumber;
    private TextView mTvStartTime;

    public AchievementFragment() {
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_achievement;
    }

    @Override
    public String setCenterTitle() {
        return "我的成就";
    }

    /**
     * Every setter writes to these fields, so they must be bound before loadAllData reports back.
     */
    @Override
    public void initView(View view) {
        mTvDayNumber = view.findViewById(R.id.mTvDayNumber);
        mTvStartTime = view.findViewById(R.id.mTvStartTime);
        mTvWalkNumber = view.findViewById(R.id.mTvWalkNumber);
        mTvPathNumber = view.findViewById(R.id.mTvPathNumber);
        mTvMaxWalkPath = view.findViewById(R.id.mTvMaxWalkPath);
        mTvMaxWalkTime = view.findViewById(R.id.mTvMaxWalkTime);
        mTvWalkMax = view.findViewById(R.id.mTvWalkMax);
        mTvWalkMaxTime = view.findViewById(R.id.mTvWalkMaxTime);
        mTvRunMaxPath = view.findViewById(R.id.mTvRunMaxPath);
        mTvRunMaxPathTime = view.findViewById(R.id.mTvRunMaxPathTime);
        mTvMaxRunSpeed = view.findViewById(R.id.mTvMaxRunSpeed);
        mTvMaxRunSpeedTime = view.findViewById(R.id.mTvMaxRunSpeedTime);
        mTvMaxCyclingPath = view.findViewById(R.id.mTvMaxCyclingPath);
        mTvMaxCyclingPathTime = view.findViewById(R.id.mTvMaxCyclingPathTime);
        mTvMaxCyclingSpeed = view.findViewById(R.id.mTvMaxCyclingSpeed);
        mTvMaxCyclingSpeedTime = view.findViewById(R.id.mTvMaxCyclingSpeedTime);
        mTvRank = view.findViewById(R.id.mTvRank);
        mTvRankPf = view.findViewById(R.id.mTvRankPf);
        mIvRank = view.findViewById(R.id.mIvRank);
        mTvHot = view.findViewById(R.id.mTvHot);
        mParent = view.findViewById(R.id.mParent);
    }

    @Override
    public void initData() {
        // Triggers one full recomputation, and the presenter calls each setter below exactly once
        // per call.
        mPresenter.loadAllData();
    }

    @Override
    public AchievementContract.Presenter getPresenter() {
        // A new presenter is built with this fragment as its view, so its results come back into
        // these setters.
        return new AchievementPresenter(this);
    }

    /**
     * rankIcon is a drawable resource id, and integral is the score shown after 成就评分.
     */
    @Override
    public void setRank(int rankIcon, String name, double integral) {
        mIvRank.setImageResource(rankIcon);
        mTvRank.setText(name);
        mTvRankPf.setText("成就评分: " + DataUtil.getMaxTwoZero(integral) + "分");
    }

    @Override
    public void setAllDay(long days, String startTime) {
        // The presenter passes the number of distinct dates that have records, so two workouts on
        // one day add only 1.
        mTvDayNumber.setText(days + " 天");
        // startTime is empty when no record exists, and the text then reads 暂无记录 rather than a
        // start date.
        mTvStartTime.setText(TextUtils.isEmpty(startTime) ? "暂无记录" : "从 " + startTime + " 开始运动");
    }

    @Override
    public void setAllPath(double allPath) {
        mTvPathNumber.setText(DataUtil.getMaxTwoZero(allPath) + " 公里");
    }

    @Override
    public void setWalkNumber(long allWalk) {
        // Step totals are longs printed as they are; for example, 12345 gives 12345 步.
        mTvWalkNumber.setText(allWalk + " 步");
    }

    @Override
    public void setWalkMaxPath(double maxWalkPath, String date) {
        mTvMaxWalkPath.setText(DataUtil.getMaxTwoZero(maxWalkPath) + " 公里");
        // Each best value comes paired with the date it was set; an empty date means that mode has
        // no record, and the value stays 0.
        mTvMaxWalkTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setWalkMax(long maxWalk, String date) {
        mTvWalkMax.setText(maxWalk + " 步");
        mTvWalkMaxTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setRunMaxPath(double runPath, String date) {
        mTvRunMaxPath.setText(DataUtil.getMaxTwoZero(runPath) + " 公里");
        mTvRunMaxPathTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setRunMaxSpeed(double runSpeed, String date) {
        // Speeds are labelled km/h, while distances use 公里.
        mTvMaxRunSpeed.setText(DataUtil.getMaxTwoZero(runSpeed) + " km/h");
        mTvMaxRunSpeedTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setCyclingMaxPath(double cyclePath, String date) {
        mTvMaxCyclingPath.setText(DataUtil.getMaxTwoZero(cyclePath) + " 公里");
        mTvMaxCyclingPathTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setCyclingMaxSpeed(double cycleSpeed, String date) {
        mTvMaxCyclingSpeed.setText(DataUtil.getMaxTwoZero(cycleSpeed) + " km/h");
        mTvMaxCyclingSpeedTime.setText(TextUtils.isEmpty(date) ? "暂无记录" : date);
    }

    @Override
    public void setHot(long calories) {
        // calories is already rounded by the presenter, so no decimals appear.
        mTvHot.setText(calories + " 千卡");
    }

}
