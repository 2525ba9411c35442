/*
 * Loads either a remote page or an inline HTML string into a WebView, chosen by which Intent extra
 * is set. onCreate sets the title and then initView loads the content. Back presses step through
 * the WebView's history before closing the screen.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * 网页: shows the page at "web_url", or the HTML text in "web_data", under the title
 * "web_title".
 */
public class WebviewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("web_title");
        // A missing title extra becomes an empty title instead of null.
        setTitle(title == null ? "" : title);
        initView();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient makes followed links load inside this WebView instead of being
        // handed to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("web_url");
        String data = getIntent().getStringExtra("web_data");
        // The URL wins when both extras are set; with neither set, the view stays blank.
        if (!StringUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else if (!StringUtil.isEmpty(data)) {
            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
