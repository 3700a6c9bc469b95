/*
 * Shows one run record that is passed in whole. goToRunSuccessActivity puts the RunBean in the
 * intent as a Parcelable, and getFragment reads it back and gives it to RunSuccessFragment.
 * HistoryPathDetailActivity overrides getFragment to load the record by id instead.
 */
package com.galronor.number.app.mvp.run.run_success;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;
import com.galronor.number.app.bean.RunBean;

/**
 * 运动完成页：显示刚保存的运动记录（历史轨迹详情也用这个页面）
 */
public class RunSuccessActivity extends BaseActivity<RunSuccessFragment> {
    private static final String RUN_BEAN = "run_bean";

    @Override
    public RunSuccessFragment getFragment() {
        RunBean runBean = getIntent().getParcelableExtra(RUN_BEAN);
        return new RunSuccessFragment(runBean);
    }

    public static void goToRunSuccessActivity(Context context, RunBean runBean) {
        Intent intent = new Intent(context, RunSuccessActivity.class);
        intent.putExtra(RUN_BEAN, runBean);
        context.startActivity(intent);
    }
}
