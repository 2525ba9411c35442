/*
 * Opens a screen whose only content is a WebView, which loads the user agreement page from the
 * server and passes the app's current language as a query parameter.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.Utils;

/**
 * 用户协议: the server's user agreement page in the current language.
 */
public class UserAgreementActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTitle(R.string.user_agreement);
        mWebView = (WebView) findViewById(R.id.webView);
        // Setting a WebViewClient keeps page loads and followed links inside this WebView instead
        // of handing them to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(HttpConfig.BASE_URL + "protocolYun?" + "language=" + Utils.getNewLanguage());
    }
}
