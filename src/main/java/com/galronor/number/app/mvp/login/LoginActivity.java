/*
 * Hosts the login screen by giving BaseActivity a new LoginFragment.
 */
package com.galronor.number.app.mvp.login;

import com.galronor.number.app.base.BaseActivity;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity<LoginFragment> {

    @Override
    public LoginFragment getFragment() {
        return new LoginFragment();
    }
}
