package com.evmelin.Telecarecloud;

import android.text.TextUtils;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Picks the server parameter values for the current app. setAppFrom must run before any hc* field
 * is read. Until then each field holds its initial value, and those values match none of the
 * branches (hcGethomebanner starts at "7" but the Beitou branch sets "0").
 */
public class AppFromUtils {
	public static final int Beitou=0x111;
	public static final int Telecarecloud=0x112;
	public static final int TMUH_Telemedicine=0x113;
	/**
	 * Stays Beitou when the process name matches none of the three package names.
	 */
	public static int WHICH_APP=Beitou;
	public static final String APP_FROM_0="0";
	public static final String APP_FROM_1="1";
	public static final String APP_FROM_2="2";
	public static final String APP_FROM_3="3";
	public static final String APP_FROM_4="4";
	public static final String APP_FROM_5="5";
	public static final String APP_FROM_6="6";
	public static final String APP_FROM_7="7";
	public static final String APP_FROM_8="8";
	public static String milltype=APP_FROM_0;
	public static String hcLanguageNew=APP_FROM_2;
	public static String hcGetFuncListNew=APP_FROM_3;
	public static String hcLanguage=APP_FROM_0;
	public static String hcPushType=APP_FROM_1;
	public static  String hcLogin1=APP_FROM_0;
	public static  String hcThirdlogin=APP_FROM_0;
	public static  String hcForgetpassword=APP_FROM_0;
	public static  String hcGetverificationcode=APP_FROM_0;
	public static  String hcEmailoperation=APP_FROM_0;
	public static  String hcRegister=APP_FROM_0;
	public static String hcGetModularizationmedicalcareareas=APP_FROM_0;
	public static String hcHealthcarezonesetting=APP_FROM_0;
	public static String hcGethomebanner=APP_FROM_7;
	public static String hcRegisterPushmessage=APP_FROM_8;
	public static String hcSolutionpush=APP_FROM_8;
	public static String hcMGetthehomepagedata=APP_FROM_7;
	//问诊
	public static String hcSendingprivatemessages=APP_FROM_7;
	public static String hcGetlistofonlineinteractiveprivatemessages=APP_FROM_7;
	public static String hcGetnumberofunreadmessages=APP_FROM_7;
	public static String hcGetsmessagesforonlineinteractions=APP_FROM_7;
	//通知
	public static String hcGetmessagenotificationList=APP_FROM_7;
	public static String hcDeleteAbnormalMemberMessages=APP_FROM_7;
	public static String hcGetModuleHomepageData=APP_FROM_7;
	public static String hcUploaduseragreementversion=APP_FROM_7;
	public static String hcWhetherCommunityServiceHasExpired=APP_FROM_7;
	public static String hcLatestVisitReminders=APP_FROM_7;
	//籍以来自身分辨当前是什么APP
	public static void setAppFrom(){
		// Only an exact process name matches, so a secondary process such as
		// "com.evmelin.Telecarecloud:push" hits no case. A field a branch does not assign keeps
		// its initial value. For example, hcUploaduseragreementversion stays "7" for Beitou and
		// TMUH_Telemedicine, and hcGetsmessagesforonlineinteractions is never changed here.
		String processName=getProcessName(android.os.Process.myPid());
		switch (processName){
			case "com.evmelin.BeitouCHCG":
				WHICH_APP=Beitou;
				break;
			case "com.evmelin.Telecarecloud":
				WHICH_APP=Telecarecloud;
				break;
			case "com.evmelin.TMUH_Telemedicine":
				WHICH_APP=TMUH_Telemedicine;
				break;
		}
		if (isTelecarecloud()){
			hcRegister=APP_FROM_7;
			hcLogin1=APP_FROM_7;
			//THIRDlogin
			hcThirdlogin=APP_FROM_7;
			//忘记密码
			hcForgetpassword=APP_FROM_7;
			//获取验证码
			hcGetverificationcode=APP_FROM_7;
			//	调用邮件
			hcEmailoperation=APP_FROM_7;
			//	获取功能列表
			hcGetFuncListNew=APP_FROM_5;
			//	获取首页模块化固定义的医疗健康专区
			hcGetModularizationmedicalcareareas=APP_FROM_7;
			//	程控后台设置首页的模块化的医学练
			hcHealthcarezonesetting=APP_FROM_7;
			//	获取首页的模块化广告栏
			hcGethomebanner=APP_FROM_7;
			//	调用推送列表
			hcRegisterPushmessage=APP_FROM_8;
			//	获取后台的模块化的项目的解决方案项目列表
			hcSolutionpush=APP_FROM_8;
			//获取主页的数据
			hcMGetthehomepagedata=APP_FROM_7;
			//发送私信
			hcSendingprivatemessages=APP_FROM_7;
			//获取在线互动私信列表
			hcGetlistofonlineinteractiveprivatemessages=APP_FROM_7;
			hcGetmessagenotificationList=APP_FROM_7;
			//获取未读信息数量
			hcGetnumberofunreadmessages=APP_FROM_7;
			hcUploaduseragreementversion=APP_FROM_7;
		}else if (isBeitou()){
			hcRegister=APP_FROM_0;
			hcLogin1=APP_FROM_0;
			//THIRDlogin
			hcThirdlogin=APP_FROM_7;
			//忘记密码
			hcForgetpassword=APP_FROM_7;
			//获取验证码
			hcGetverificationcode=APP_FROM_7;
			//	调用邮件
			hcEmailoperation=APP_FROM_7;
			//	获取功能列表
			hcGetFuncListNew=APP_FROM_3;
			//	获取首页模块化固定义的医疗健康专区
			hcGetModularizationmedicalcareareas=APP_FROM_0;
			//	程控后台设置首页的模块化的医学练
			hcHealthcarezonesetting=APP_FROM_0;
			//	获取首页的模块化广告栏
			hcGethomebanner=APP_FROM_0;
			//	调用推送列表
			hcRegisterPushmessage=APP_FROM_7;
			//	获取后台的模块化的项目的解决方案项目列表
			hcSolutionpush=APP_FROM_7;
			//获取主页的数据
			hcMGetthehomepagedata=APP_FROM_0;
			//发送私信
			hcSendingprivatemessages=APP_FROM_0;
			//获取在线互动私信列表
			hcGetlistofonlineinteractiveprivatemessages=APP_FROM_0;
			hcGetmessagenotificationList=APP_FROM_0;
			//获取未读信息数量
			hcGetnumberofunreadmessages=APP_FROM_0;
		}else if (isBeiYi()){
			hcRegister=APP_FROM_1;
			hcLogin1=APP_FROM_1;
			//THIRDlogin
			hcThirdlogin=APP_FROM_7;
			//忘记密码
			hcForgetpassword=APP_FROM_7;
			//获取验证码
			hcGetverificationcode=APP_FROM_7;
			//	调用邮件
			hcEmailoperation=APP_FROM_7;
			//	获取功能列表
			hcGetFuncListNew=APP_FROM_4;
			//	获取首页模块化固定义的医疗健康专区
			hcGetModularizationmedicalcareareas=APP_FROM_1;
			//	程控后台设置首页的模块化的医学练
			hcHealthcarezonesetting=APP_FROM_1;
			//	获取首页的模块化广告栏
			hcGethomebanner=APP_FROM_1;
			//	调用推送列表
			hcRegisterPushmessage=APP_FROM_6;
			//	获取后台的模块化的项目的解决方案项目列表
			hcSolutionpush=APP_FROM_6;
			//获取主页的数据
			hcMGetthehomepagedata=APP_FROM_1;
			//发送私信
			hcSendingprivatemessages=APP_FROM_1;
			//获取在线互动私信列表
			hcGetlistofonlineinteractiveprivatemessages=APP_FROM_1;
			hcGetmessagenotificationList=APP_FROM_1;
			//获取未读信息数量
			hcGetnumberofunreadmessages=APP_FROM_1;
		}
	}
	//是北投版本
	public static boolean isBeitou(){
		return WHICH_APP==Beitou;
	}
	//TC版本
	public static boolean isTelecarecloud(){
		return WHICH_APP==Telecarecloud;
	}
	//是北医版本
	public static boolean isBeiYi(){
		return WHICH_APP==TMUH_Telemedicine;
	}
		/**
		 * /proc/<pid>/cmdline ends each argument with a NUL. trim() strips chars up to a space,
		 * NUL included, so "com.evmelin.Telecarecloud\0" becomes equal to the case label. Returns
		 * null for an empty file or when reading fails.
		 */
		private static String getProcessName(int pid) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
				String processName = reader.readLine();
				if (!TextUtils.isEmpty(processName)) {
					processName = processName.trim();
				}
				return processName;
			} catch (Throwable throwable) {
				// Any failure is only logged and falls through to return null.
				Log.e ("exception", Log.getStackTraceString (throwable));
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			return null;
		}
}
