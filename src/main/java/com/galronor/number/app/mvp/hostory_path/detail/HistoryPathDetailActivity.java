/*
 * Reuses the run-complete screen for one saved record. goToHistoryPathDetailActivity puts the
 * record id in the intent, and getFragment looks the record up by that id and hands it to
 * RunSuccessFragment.
 */
package com.galronor.number.app.mvp.hostory_path.detail;

import android.app.Activity;
import android.content.Intent;

import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.run.run_success.RunSuccessActivity;
import com.galronor.number.app.mvp.run.run_success.RunSuccessFragment;

/**
 * 轨迹详情：按 id 读出记录，在运动完成页上显示
 */
public class HistoryPathDetailActivity extends RunSuccessActivity {
    private static final String RUN_ID = "run_id";

    @Override
    public RunSuccessFragment getFragment() {
        RunBean runBean = new RunBeanDaoImpl().getSingleDataFromCache(getIntent().getLongExtra(RUN_ID, -1));
        return new RunSuccessFragment(runBean);
    }

    public static void goToHistoryPathDetailActivity(Activity activity, Long id) {
        Intent intent = new Intent(activity, HistoryPathDetailActivity.class);
        // The cast unboxes id, so the caller must pass a non-null id or this line throws before
        // the activity starts.
        intent.putExtra(RUN_ID, (long) id);
        activity.startActivity(intent);
    }
}
