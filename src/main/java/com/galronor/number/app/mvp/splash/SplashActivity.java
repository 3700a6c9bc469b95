/*
 * Hosts the launch screen by giving BaseActivity a new SplashFragment.
 */
package com.galronor.number.app.mvp.splash;

import com.galronor.number.app.base.BaseActivity;

/**
 * 启动页（应用入口）
 */
public class SplashActivity extends BaseActivity<SplashFragment> {

    @Override
    public SplashFragment getFragment() {
        return new SplashFragment();
    }
}
