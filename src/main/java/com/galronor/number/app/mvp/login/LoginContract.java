/*
 * Defines the login exchange. The view passes phone and password to the presenter's login, and the
 * presenter answers with loginSuccess once the user is signed in.
 */
package com.galronor.number.app.mvp.login;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;

/**
 * 登录页 view 与 presenter 的约定
 */
public interface LoginContract {
    interface View extends BaseView {

        /**
         * 登录成功，进入首页
         */
        void loginSuccess();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 手机号已注册时校验密码，未注册时以此密码注册并登录
         */
        void login(String phone, String password);
    }
}
