/*
 * Opens a web page inside the app. startToWebViewPageActivity puts the url and title in the intent
 * under KEY_URL and KEY_TITLE, and getFragment passes them on to WebViewFragment.newInstance,
 * which stores them under the same keys.
 */
package com.galronor.number.app.mvp.webview;

import android.app.Activity;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;

/**
 * 网页页面，标题栏显示传入的标题
 */
public class WebViewPageActivity extends BaseActivity<WebViewFragment> {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public static void startToWebViewPageActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewPageActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public WebViewFragment getFragment() {
        return WebViewFragment.newInstance(getIntent().getStringExtra(KEY_URL), getIntent().getStringExtra(KEY_TITLE));
    }
}
