package com.evmelin.Telecarecloud.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;

/**
 * Click handler that opens the user agreement page in WebviewActivity with its address and title
 * as extras, or shows a network warning toast when there is no connection.
 */
public class AgreementProtocolYun implements View.OnClickListener {
    private Activity context;

    /**
     * Protocol yun
     *
     * @param context activity used to open the page
     */
    public AgreementProtocolYun(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        boolean isConn = Utils.getNetWorkStatus(context);
        // Connectivity is checked before the intent is built, so no page is opened while offline.
        // The toast text comes from the network_warning2 string.
        if (isConn) {
            Intent intent = new Intent(context, WebviewActivity.class);
            String newLanguage = Utils.getNewLanguage();
            intent.putExtra("web_url", HttpConfig.BASE_URL + "protocolYun?language=" + newLanguage);
            intent.putExtra("web_title", context.getString(R.string.user_agreement));
            context.startActivity(intent);
        } else {
            Utils.showToast(context, context.getString(R.string.network_warning2));
        }
    }

}
