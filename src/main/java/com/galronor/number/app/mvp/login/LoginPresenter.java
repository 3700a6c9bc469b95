/*
 * Logs in or registers against the local user table in one call. After the empty checks it looks
 * for a row matching both phone and password. If there is none, a row with the phone alone means a
 * wrong password; otherwise a new user is saved. In both success cases the phone goes to
 * preferences and the user becomes DataConfig.userBean before the view is told.
 */
package com.galronor.number.app.mvp.login;

import android.text.TextUtils;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.UserBean;
import com.galronor.number.app.bean.db.local.UserBeanDaoImpl;
import com.galronor.number.app.mvp.config.DataConfig;
import com.galronor.number.app.utils.SPUtil;

/**
 * 登录presenter
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private UserBeanDaoImpl mUserBeanDaoImpl;

    public LoginPresenter(LoginContract.View view) {
        super(view);
        mUserBeanDaoImpl = new UserBeanDaoImpl();
    }

    @Override
    public void login(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mRootView.showMessage("请输入密码");
            return;
        }
        UserBean userBean = mUserBeanDaoImpl.getByPhonePwd(phone, password);
        if (userBean == null) {
            // A phone that is stored with another password stops here; only an unknown phone
            // reaches registration.
            if (mUserBeanDaoImpl.getByPhone(phone) != null) {
                mRootView.showMessage("密码错误");
                return;
            }
            // 新手机号：以此密码注册
            userBean = new UserBean();
            userBean.setPhone(phone);
            userBean.setPassword(password);
            mUserBeanDaoImpl.saveSingleData(userBean);
        }
        // SplashFragment checks this saved phone on the next launch to skip the login page.
        SPUtil.getInstance().putString("phone", phone);
        DataConfig.userBean = userBean;
        mRootView.loginSuccess();
    }
}
