/*
 * Hosts AchievementFragment in a BaseActivity; getFragment returns a new instance on every call.
 */
package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BaseActivity;

public class AchievementActivity extends BaseActivity<AchievementFragment> {
    @Override
    public AchievementFragment getFragment() {
        return new AchievementFragment();
    }
}
