/*
 * Hosts a RunMapFragment built from the run type carried in the launching intent;
 * goToRunMapActivity starts it with that extra set, and the empty onBackPressed makes the back key
 * do nothing here.
 */
package com.galronor.number.app.mvp.run.run_map;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;

public class RunMapActivity extends BaseActivity<RunMapFragment> {
    private static final String RUN_TYPE="run_type";
    @Override
    public RunMapFragment getFragment() {
        return new RunMapFragment( getIntent().getStringExtra(RUN_TYPE));
    }

    public static void goToRunMapActivity(Context context ,String runType ){
        Intent intent = new Intent(context, RunMapActivity.class);
        intent.putExtra(RUN_TYPE,runType);
       context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {


    }
}
