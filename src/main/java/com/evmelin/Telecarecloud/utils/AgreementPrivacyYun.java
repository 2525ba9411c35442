package com.evmelin.Telecarecloud.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;

/**
 * Click handler that opens the privacy page in WebviewActivity, passing the page address and title
 * as intent extras. When Utils reports no connection, it shows a network warning toast instead.
 */
public class AgreementPrivacyYun implements View.OnClickListener {

	private Context context;

	/**
	 * Privacy yun
	 * 
	 * @param context context used to open the page
	 */
	public AgreementPrivacyYun(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		boolean isConn = Utils.getNetWorkStatus(context);
		if (isConn) {
            Intent intent = new Intent(context, WebviewActivity.class);
            String newLanguage = Utils.getNewLanguage();
            // The page is chosen per language through the query parameter. The address and title
            // travel under the "web_url" and "web_title" extra keys.
            intent.putExtra("web_url", HttpConfig.BASE_URL + "privacyYun?language=" + newLanguage);
            intent.putExtra("web_title", context.getString(R.string.privacy_right));
            context.startActivity(intent);
        } else {
            Utils.showToast(context, context.getString(R.string.network_warning2));
        }
	}

}
