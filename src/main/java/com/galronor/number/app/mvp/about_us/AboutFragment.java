/*
 * Shows the about screen: the app version from Utils.getVerName, plus two links that open bundled
 * HTML pages from the app's assets in WebViewPageActivity. It has no presenter and loads no data,
 * so all the work happens in initView.
 */
package com.galronor.number.app.mvp.about_us;

import android.view.View;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.Utils;

public class AboutFragment extends BaseFragment {
    private TextView mTvVersion;

    public AboutFragment() {
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public String setCenterTitle() {
        return "关于我们";
    }

    @Override
    public void initView(View view) {
        mTvVersion = view.findViewById(R.id.mTvVision);

        // The label is prefixed with 版本号：v, so a version name of 1.2 shows as 版本号：v 1.2.
        mTvVersion.setText("版本号：v " + Utils.getVerName(getContext()));

        view.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_service opens the privacy policy page, and tv_conceal below opens the user
                // agreement page.
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/privacy_policy.html", "隐私政策");

            }
        });
        view.findViewById(R.id.tv_conceal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agreement.html", "用户协议");
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }
}
