/*
 * Shows the run history by handing BaseActivity a new HistoryPathFragment as its content.
 */
package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseActivity;

/**
 * 历史运动记录
 */
public class HistoryPathActivity extends BaseActivity<HistoryPathFragment> {

    @Override
    public HistoryPathFragment getFragment() {
        return new HistoryPathFragment();
    }
}
