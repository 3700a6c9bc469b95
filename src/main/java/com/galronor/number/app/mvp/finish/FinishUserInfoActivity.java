/*
 * Profile completion activity whose getFragment override returns a new FinishUserInfoFragment each
 * time it is called.
 */
package com.galronor.number.app.mvp.finish;

import com.galronor.number.app.base.BaseActivity;

/**
 *
 * 描述: 完善用户信息页面
 */
public class FinishUserInfoActivity extends BaseActivity<FinishUserInfoFragment> {

    @Override
    public FinishUserInfoFragment getFragment() {
        return new FinishUserInfoFragment();
    }
}
