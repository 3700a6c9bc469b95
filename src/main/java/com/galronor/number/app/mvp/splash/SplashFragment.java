/*
 * Decides where the app goes on launch. If the agreement flag is already stored, goNext runs at
 * once. Otherwise a UserAgreeDialog is shown: its links open the bundled privacy policy or user
 * agreement pages, confirm stores the flag and calls goNext, and cancel finishes the activity.
 * goNext picks login or home by whether a phone number is saved, then finishes the splash
 * activity.
 */
package com.galronor.number.app.mvp.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.login.LoginActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.dialog.UserAgreeDialog;

/**
 * 启动页：首次启动先弹出用户协议与隐私政策，同意后已登录进入首页，未登录进入登录页
 */
public class SplashFragment extends BaseFragment {

    /**
     * 是否已同意用户协议与隐私政策
     */
    public static final String KEY_USER_AGREE = "user_agree";

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // Defaults to false, so on a fresh install or after preferences are cleared the dialog is
        // shown.
        if (SPUtil.getInstance().getBoolean(KEY_USER_AGREE, false)) {
            goNext();
            return;
        }
        UserAgreeDialog userAgreeDialog = new UserAgreeDialog(getActivity());
        userAgreeDialog.setUserAgreeClick(new UserAgreeDialog.UserAgreeClick() {
            @Override
            public void onContentClick(boolean isPrivacy) {
                if (isPrivacy) {
                    WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/privacy_policy.html", "隐私政策");
                } else {
                    WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agreement.html", "用户协议");
                }
            }

            @Override
            public void onSureOrCancelClick(boolean isSure) {
                if (isSure) {
                    // Stored before goNext so that the next launch skips the dialog.
                    SPUtil.getInstance().putBoolean(KEY_USER_AGREE, true);
                    goNext();
                } else {
                    // 不同意则退出应用
                    getActivity().finish();
                }
            }
        });
        userAgreeDialog.show();
    }

    /**
     * 保存过手机号（已登录）进入首页，否则进入登录页
     */
    private void goNext() {
        // The phone is written by LoginPresenter after a successful login; a null or empty value
        // sends the user to the login page.
        if (TextUtils.isEmpty(SPUtil.getInstance().getString("phone", null))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class));
        }
        // Finishing keeps back from returning to the splash page.
        getActivity().finish();
    }
}
