/*
 * Hosts AboutFragment in a BaseActivity; getFragment builds a fresh instance on each call.
 */
package com.galronor.number.app.mvp.about_us;

import com.galronor.number.app.base.BaseActivity;

public class AboutUsActivity extends BaseActivity<AboutFragment> {


    @Override
    public AboutFragment getFragment() {
        return new AboutFragment();
    }
}
