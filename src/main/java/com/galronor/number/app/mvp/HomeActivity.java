/*
 * Hosts the home screen by giving BaseActivity a new HomeFragment whenever it asks for its
 * content.
 */
package com.galronor.number.app.mvp;

import com.galronor.number.app.base.BaseActivity;

/**
 * 首页，承载四个底部标签页的 HomeFragment
 */
public class HomeActivity extends BaseActivity<HomeFragment> {

    @Override
    public HomeFragment getFragment() {
        return new HomeFragment();
    }
}
