/*
 * Sends a tap on a notification to the screen it names, reading the routing keys from the extras
 * of the intent that started it, and then closes itself. All the work happens in onResume. While a
 * measurement is running, nothing is opened. If the main screen is not found among the running
 * tasks, the extras go to the splash screen. Otherwise notification1 and notification2 choose
 * between the message list, the manager warning list and a chat. isMainActivityAlive decides which
 * of these paths is taken.
 */
package com.evmelin.Telecarecloud.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.ui.activity.MioDeviceMeasureStatus;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ChatActivity;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ManagerWarnActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.message.MessageThreeActivity;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.List;

public class NotifactionActivity extends Activity {

    private final String TAG = NotifactionActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG,"=======onCreate======");
        
	     // While the measurement status is true, the tap is dropped: the activity finishes and
	     // starts no screen at all.
	     if(MioDeviceMeasureStatus.getInstance().getMeasureStatus())
	     {
	    	  finish();
	     }
	     else{
	    	 // Main screen not running: restart the app through the splash screen with the notification data
	    	 if(!isMainActivityAlive("com.evmelin.Telecarecloud.ui.activity.MainActivityNew"))
		     {
				Intent intent=new Intent(NotifactionActivity.this,SplashActivity.class);
				Bundle bundle = new Bundle();
				// The key names change here: notification2 travels to the splash screen as
				// "messageType" and notification1 as "messageType1". An absent extra is passed on
				// as null.
				bundle.putBoolean("fromNotifaction", true);
				bundle.putString("messageType", getIntent().getStringExtra("notification2"));
				bundle.putString("messageType1", getIntent().getStringExtra("notification1"));
				bundle.putString("societyName", getIntent().getStringExtra("societyName"));
				bundle.putString("societyId", getIntent().getStringExtra("societyId"));
				
				bundle.putString("memberid", getIntent().getStringExtra("memberid"));
				bundle.putString("memberName", getIntent().getStringExtra("memberName"));
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
		     }else{
		    	 // A notification1 of "1" opens the message list, with notification2 passed
		    	 // through as its message type.
		    	 if(!StringUtil.isEmpty(getIntent().getStringExtra("notification1")) && "1".equals(getIntent().getStringExtra("notification1")))
		    	 {		
			    	 Intent intent = new Intent(NotifactionActivity.this,MessageThreeActivity.class);
			    	 Bundle bundle=new Bundle();
			    	 bundle.putString("messageType", getIntent().getStringExtra("notification2"));								
 					 intent.putExtras(bundle);
			    	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  startActivity(intent);
					  finish();
	    	 	} 
		    	 else if(!StringUtil.isEmpty(getIntent().getStringExtra("notification1")) && "2".equals(getIntent().getStringExtra("notification1")))
		    	 {		
		    		 // Inside type "2", a notification2 of "3" opens the manager warning list
		    		 // fragment, and any other value, null included, falls through to a chat.
		    		 if(!StringUtil.isEmpty(getIntent().getStringExtra("notification2")) && "3".equals(getIntent().getStringExtra("notification2")))
		    		 {
					    	Intent intent = new Intent(NotifactionActivity.this,ManagerWarnActivity.class);
    						intent.putExtra("showFragment", "ManagerWarnListFragment");
					    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
		    		 }
		    		 else
		    		 {
		    			 try{
		    				// When both memberid and memberName are present, the chat opens on the
		    				// doctor side, and its society name, society id and online-interaction
		    				// flag come from ChatHelperUtils rather than from the intent. If
		    				// either is missing, the society is taken from the societyName and
		    				// societyId extras, with isDoctor false.
		    				if(!StringUtil.isEmpty(getIntent().getStringExtra("memberid")) && !StringUtil.isEmpty(getIntent().getStringExtra("memberName"))){
			    				 startActivity(new Intent(NotifactionActivity.this,ChatActivity.class)
		    						.putExtra("doctorName",ChatHelperUtils.getChatObject().getMiansocietyName())
		    						.putExtra("doctorUid", "")
		    						.putExtra("memberName", getIntent().getStringExtra("memberName"))
		    						.putExtra("memberid", getIntent().getStringExtra("memberid"))
		    						.putExtra("societyId", ChatHelperUtils.getChatObject().getMainsocietyId())
		    						.putExtra("is_official", "0")
		    						.putExtra("isDoctor", true)
		    						.putExtra("ifOnlineInteraction", ChatHelperUtils.getChatObject().getIfOnlineInteraction()) );
		    				}else{
		    					Intent intent;
		    						 intent = new Intent(NotifactionActivity.this,ChatActivity.class);
		    						 intent.putExtra("doctorName", getIntent().getStringExtra("societyName"));
		    						 intent.putExtra("doctorUid", "");
		    						 intent.putExtra("societyId", getIntent().getStringExtra("societyId") );
		    						 intent.putExtra("is_official", 0);
		    						 intent.putExtra("isDoctor", false);
			    				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 	  					 startActivity(intent);
		    				}
		    			}catch (Exception e) {
		    					// A failure while building or starting the chat is only logged,
		    					// and the finish below still runs, so the activity never stays
		    					// open.
		    					Log.e("error", Log.getThrowableDetail(e));
		    			}
		    			finish();
		    		 }
		     	}
		    	 else
		    	 {
		    		 // Any other notification1, such as null, empty or "5", closes the activity
		    		 // without opening anything.
		    		 finish();
		    	 }
	     }
	    	 
	    }

	}
	
    /**
     * Returns true as soon as any of at most 100 tasks reported by ActivityManager has the given
     * name in its top or base activity.
     */
    private boolean isMainActivityAlive(final String activity) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(100);
        for (RunningTaskInfo taskInfo : runningTaskInfos) {
            // The match is a substring test on the component's string form, so the fully qualified
            // class name is found inside "ComponentInfo{package/class}". Any class whose name
            // starts with the given one would match as well.
            if (taskInfo.topActivity.toString().contains(activity)
                    || taskInfo.baseActivity.toString().contains(activity)) {
            	
                return true;
            }
        }
        return false;
    }
}
