/*
 * Reads a notification payload sent as the JSON string extra "messageBundle" and opens the
 * matching screen. The parsed values go into a NotificationList. Type "1" goes to the splash
 * screen or the message list, depending on whether the main screen is among the running tasks.
 * Type "2" opens a society chat. Nothing opens when the type is empty or a measurement is running,
 * and the activity finishes whenever it has an intent.
 */
package com.evmelin.Telecarecloud.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmelin.Telecarecloud.SplashActivity;
import com.evmelin.Telecarecloud.model.NotificationList;
import com.evmelin.Telecarecloud.ui.activity.MioDeviceMeasureStatus;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ChatActivity;
import com.evmelin.Telecarecloud.ui.activity.moremenu.message.MessageThreeActivity;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class NotificationSolveActivity extends Activity {
    private String messageBundle="";   
    /**
     * Filled field by field from the JSON in onCreate and read only by the routing just after it.
     */
    private NotificationList notification=new NotificationList();
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
        	 messageBundle=getIntent().getStringExtra("messageBundle");
		     Log.i("Tistary_notification","click: "+messageBundle);	        
       try {
			// Keys are read in order: messageId, notification, notification2, societyId,
			// societyName. A malformed payload or a missing key throws JSONException, which is
			// logged. For example, if societyId is missing, societyName is never read, while the
			// fields assigned before it keep their values.
			JSONObject obj = new JSONObject(messageBundle);
			notification.messageId=((obj.getString("messageId")!=null?obj.getString("messageId"):""));
			notification.notification=((obj.getString("notification")!=null?obj.getString("notification"):""));
			notification.notification2=((obj.getString("notification2")!=null?obj.getString("notification2"):""));
			notification.societyId=	((obj.getString("societyId")!=null?obj.getString("societyId"):""));
			notification.societyName=	((obj.getString("societyName")!=null?obj.getString("societyName"):""));		
		  } catch (JSONException e) {
		  Log.e("exception",Log.getStackTraceString(e));
	   }
	    
     // Routing needs a non-empty notification type and no running measurement. Otherwise control
     // goes straight to finish.
     if(!StringUtil.isEmpty(notification.notification) &&!MioDeviceMeasureStatus.getInstance().getMeasureStatus())
		 {			
		  if("1".equals(notification.notification))  //公告				
		  {															
				if(!isMainActivityAlive("com.evmelin.Telecarecloud.ui.activity.MainActivityNew"))
				{
					// Unlike the other notification activity, only fromNotifaction and messageType
					// are passed to the splash screen, and they are set directly on the intent.
					Intent intent=new Intent(NotificationSolveActivity.this,SplashActivity.class);
					intent.putExtra("fromNotifaction", true);
					intent.putExtra("messageType", notification.notification2);				
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else{							
					Intent intent = new Intent(NotificationSolveActivity.this,MessageThreeActivity.class);
					intent.putExtra("messageType", notification.notification2);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);		
					
				}				 
				
		  }else if("2".equals(notification.notification)){ //聊天
			    
		    	 // The chat opens as the non-doctor side, with the society name shown as
		    	 // doctorName. It is started even if the main screen is not running.
		    	 Intent intent = new Intent(NotificationSolveActivity.this,ChatActivity.class);
					intent.putExtra("doctorName", notification.societyName);
					intent.putExtra("doctorUid", "");
					intent.putExtra("societyId", notification.societyId);
					intent.putExtra("is_official", 0);
					intent.putExtra("isDoctor", false);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);	
		    	 
		     }
		      
		  }
        	 // Runs after every branch, including a failed parse, so the activity always closes
        	 // once it has an intent.
        	 finish();
       }
     
    }

	
	   /**
	    * Same task scan as in the other notification activity: a substring match on the top or
	    * base component of at most 100 tasks.
	    */
	   private boolean isMainActivityAlive(final String activity) {
	        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        List<RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(100);
	        for (RunningTaskInfo taskInfo : runningTaskInfos) {
	            if (taskInfo.topActivity.toString().contains(activity)
	                    || taskInfo.baseActivity.toString().contains(activity)) {
	            	
	                return true;
	            }
	        }
	        return false;
	    }
}
