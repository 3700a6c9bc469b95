/*
 * Shows a web page taken from its arguments. newInstance stores the url and title under
 * WebViewPageActivity's keys; setCenterTitle puts the title in the bar, and initData loads the url
 * into the WebView found in initView. The fragment must be created through newInstance, since both
 * methods read getArguments.
 */
package com.galronor.number.app.mvp.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;

/**
 * 网页内容，加载传入的地址
 */
public class WebViewFragment extends BaseFragment {

    private WebView mWebView;

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WebViewPageActivity.KEY_URL, url);
        bundle.putString(WebViewPageActivity.KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public String setCenterTitle() {
        return getArguments().getString(WebViewPageActivity.KEY_TITLE);
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        mWebView = view.findViewById(R.id.mWebView);
        // 页面内的链接在本页打开，不跳到外部浏览器
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getArguments().getString(WebViewPageActivity.KEY_URL));
    }
}
