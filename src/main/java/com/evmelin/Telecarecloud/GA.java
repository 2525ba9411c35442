/*
 * Wraps one Google Analytics tracker for screen views, events and exceptions. init stores the
 * application context, builds a campaign URL from the "apk_source" meta-data and creates the
 * tracker. The send methods use mTracker directly, so init must run first. Each screen view and
 * event carries the user's uid in custom dimension 2, or "0" when no user is logged in, plus the
 * campaign parameters.
 */
package com.evmelin.Telecarecloud;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class GA {

	private static GA self;
	private static String mTrackingID = "UA-00000000-1";
	private static final int customDimensionIndex = 2;
	private static final String customDimensionName = "uid";

	private Context mContext;
	private Tracker mTracker;

	private String platform;
	private String platformUrl;

	private GA() {

	}

	public static synchronized GA getInstance() {

		if (self == null) {
			self = new GA();
		}

		return self;
	}

	void init(Application application) {
		mContext = application;
		// When the "apk_source" meta-data is missing, "Evmelin_Android" is used. The source
		// becomes utm_source: "X" gives "...?utm_source=X&utm_medium=APP".
		platform = Utils.getMetaValue(application, "apk_source");
        if (platform == null) {
            platform = "Evmelin_Android";
        }

        Log.d("CDH", "GA platform:" + platform);

        platformUrl = getSourceUrl(platform);
		
        getDefaultTracker();
	}

	private synchronized Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);

			// Env must be set before this runs, because mCurEnv starts as release. Once changed,
			// the static ID stays changed for the whole process.
			if (!Env.isRelease()) {
				mTrackingID = "UA-00000000-5";
			}

			mTracker = analytics.newTracker(mTrackingID);

			// Sets the uid only if one exists at this moment; call setUserId again after login to
			// attach it.
			setUserId();
		}

		return mTracker;
	}

	public void setUserId() {
		if (mTracker != null && !TextUtils.isEmpty(User.getInstance().getUid())) {
			mTracker.set("&uid", User.getInstance().getUid());
		}
	}

	public void onScreenView(String screen) {
		onScreenView(screen, 0, null);
	}

	public void onScreenView(String screen, int index, String value) {
		mTracker.setScreenName(screen);

		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

		if (!CheckUtil.isEmpty(value)) {
			builder.setCustomDimension(index, value);
		}

		if (CheckUtil.isEmpty(User.getInstance().getUid())) {
			builder.setCustomDimension(customDimensionIndex, "0");
		} else {
			builder.setCustomDimension(customDimensionIndex, User.getInstance().getUid());
		}

		builder.setCampaignParamsFromUrl(platformUrl);

		mTracker.send(builder.build());
	}

	public void onEvent(String action) {
		// Shorthand for category "serverAction", action "buttonPress", the given text as label and
		// value 1.
		onEvent("serverAction", "buttonPress", action, 1);
	}

	public void onEvent(String category, String action, String label, long value) {

		String uid = "0";

		if (!CheckUtil.isEmpty(User.getInstance().getUid())) {
			uid = User.getInstance().getUid();
		}

		mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).setCustomDimension(customDimensionIndex, uid).setCampaignParamsFromUrl(platformUrl).build());

	}

	public void onException(String description) {
		onException(description, false);
	}

	public void onException(String description, boolean isFatal) {

		// Exception hits carry no uid dimension and no campaign parameters, unlike screen views
		// and events.
		mTracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(isFatal).build());
	}

	public Tracker getTracker() {
		return mTracker;
	}

	private String getSourceUrl(String source) {

		// The source is inserted as is, without URL encoding.
		return "http://www.clinic-portal.example?utm_source=" + source + "&utm_medium=APP";

	}
	
}
