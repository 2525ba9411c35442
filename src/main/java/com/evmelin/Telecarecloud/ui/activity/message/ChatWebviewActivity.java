/*
 * Opens the page given in the "url" extra inside an in-app WebView, titled by the "title" extra.
 * The back key steps back through the page history before it leaves the screen.
 */
package com.evmelin.Telecarecloud.ui.activity.message;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Link message of a care team chat (ChatAdapter): shows the page at "url" under the title "title".
 */
public class ChatWebviewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("title");
        // A missing title shows an empty title rather than null.
        setTitle(title == null ? "" : title);
        mWebView = (WebView) findViewById(R.id.webview);
        // With its own WebViewClient set, the WebView opens links itself rather than passing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!StringUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the visited pages and closes the screen only when
        // there is no earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
