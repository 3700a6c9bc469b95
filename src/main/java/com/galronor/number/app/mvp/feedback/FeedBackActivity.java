/*
 * Feedback screen activity whose getFragment override returns a new FeedBackFragment each time it
 * is called.
 */
package com.galronor.number.app.mvp.feedback;

import com.galronor.number.app.base.BaseActivity;

/**
 *
 * 描述: 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity<FeedBackFragment> {

    @Override
    public FeedBackFragment getFragment() {
        return new FeedBackFragment();
    }
}
