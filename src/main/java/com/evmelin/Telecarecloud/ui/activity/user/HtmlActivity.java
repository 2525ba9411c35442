package com.evmelin.Telecarecloud.ui.activity.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Shows a piece of HTML text under a title: "html_title" and "html_text" of the intent (e.g. a
 * message's content from MessageThreeActivity).
 */
public class HtmlActivity extends BaseActivity {

    private WebView wvHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        wvHtml = (WebView) findViewById(R.id.wvHtml);
        String title = getIntent().getStringExtra("html_title");
        String text = getIntent().getStringExtra("html_text");
        setTitle(StringUtil.isEmpty(title) ? "" : title);
        wvHtml.loadDataWithBaseURL(null, StringUtil.isEmpty(text) ? "" : text, "text/html", "utf-8", null);
    }
}
