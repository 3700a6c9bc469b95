/*
 * Collects a phone number and a password and passes them to LoginPresenter when the login button
 * is tapped. On loginSuccess it hides the keyboard and opens HomeActivity.
 */
package com.galronor.number.app.mvp.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.utils.Utils;

/**
 * 登录页面：手机号 + 密码，未注册的手机号自动注册
 */
public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    private EditText mEtPhone;
    private EditText mEtPassword;

    @Override
    public LoginContract.Presenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public String setCenterTitle() {
        return "登录";
    }

    @Override
    public int setLeftImage() {
        return 0;
    }

    @Override
    public void initView(View view) {
        mEtPhone = view.findViewById(R.id.mEtPhone);
        mEtPassword = view.findViewById(R.id.mEtPassword);
        view.findViewById(R.id.mTvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed. The password goes on exactly as typed, spaces
                // included, so it must match the stored one character for character.
                mPresenter.login(mEtPhone.getText().toString().trim(), mEtPassword.getText().toString());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loginSuccess() {
        Utils.hideSoftKeyboard(getContext(), mEtPhone);
        startActivity(new Intent(getActivity(), HomeActivity.class));
        // Finishing removes the login page, so back from the home screen does not return here.
        getActivity().finish();
    }
}
