/*
 * Reacts to a finished download. When the broadcast's download id matches the APK download id
 * stored in preferences, it asks DownloadManager for that download's status. On success, it starts
 * the system installer for the APK path, which is also read from preferences. Whoever enqueues the
 * download must save both the id and the path before the download completes.
 */
package com.evmelin.Telecarecloud;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.SharedPreferencesSettings;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.File;

public class DownloadEndBroadcastReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			SharedPreferencesSettings sharedPreferencesSettings = new SharedPreferencesSettings(context);
	        final long downloadId = sharedPreferencesSettings.getPreferenceValue(SharedPreferencesSettings.PREFERENCE_KEY_APK_DOWNLOAD_ID, -1L);
	        long lID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	        // Completions of other downloads carry a different id and are ignored.
	        if (downloadId==lID) {
	        	DownloadManager dManager  = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
	        	Intent install = new Intent(Intent.ACTION_VIEW);
	        	// A receiver context is not an Activity, so starting an activity from it needs
	        	// FLAG_ACTIVITY_NEW_TASK.
	        	install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	DownloadManager.Query query = new DownloadManager.Query();
	        	query.setFilterById(lID);

	        	Cursor c = dManager.query(query);
	        	try {
	        	if(c!=null&&c.moveToFirst()){
	        		int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
	        		LogUtils.logDebug("*******download state="+status);
	        		switch(status){
	        		// Only a successful status launches the installer; any other status falls
	        		// through without action.
	        		case DownloadManager.STATUS_SUCCESSFUL:
						String str = sharedPreferencesSettings.getPreferenceValue(SharedPreferencesSettings.PREFERENCE_KEY_APK_PATH, "");
						Log.d("str : " + str);
						if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
							install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

							Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.evmelin.Telecarecloud.fileprovider", new File(sharedPreferencesSettings.getPreferenceValue(SharedPreferencesSettings.PREFERENCE_KEY_APK_PATH, "")));
							install.setDataAndType(uri, "application/vnd.android.package-archive");
						}else {
							install.setDataAndType(Uri.fromFile(new File(sharedPreferencesSettings.getPreferenceValue(SharedPreferencesSettings.PREFERENCE_KEY_APK_PATH, ""))), "application/vnd.android.package-archive");
						}
						context.startActivity(install);
	        		}
	        	}
	        	} finally {
	        		if (c != null) {
	        			c.close();
	        		}
	        	}
		}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
}
