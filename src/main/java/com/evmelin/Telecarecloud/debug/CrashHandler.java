/*
 * Records a report for each uncaught exception and then ends the process. register saves whichever
 * default handler was installed before and puts this singleton in its place. uncaughtException
 * logs the stack trace, then builds a report from device and app version data plus the full cause
 * chain and passes it to XLog. For any non-null throwable it then kills the process after three
 * seconds instead of calling the earlier handler.
 */
package com.evmelin.Telecarecloud.debug;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private CrashHandler(){}

    /**
     * Creates the single instance lazily; synchronized so two threads calling at once cannot each
     * build their own.
     */
    public static synchronized CrashHandler getInstance(){

        if (instance == null){
            instance = new CrashHandler();
        }

        return instance;
    }

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    /**
     * The earlier default handler must be read before this one replaces it; if the two steps were
     * reversed, the saved handler would be this object itself.
     */
    public void register(Context context){
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("crash",Log.getStackTraceString(e));

        // handleException returns false only for a null throwable, so a real crash never reaches
        // the earlier handler; it takes the else branch, where a new thread sleeps three seconds
        // and then kills this process.
        if (! handleException(e) && mDefaultHandler != null){
            mDefaultHandler.uncaughtException(t, e);
        }else{
            new Thread() {

                public void run() {

                    try {
                        Thread.sleep(3 * 1000);

                    } catch (InterruptedException ex) {
                        com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",
                                com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(ex));
                    }

                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }.start();
        }
    }

    private boolean handleException(Throwable e){
        if (e == null){
            return false;
        }

        // mContext stays null if register was never called, and collectDeviceInfo then leaves out
        // the app version lines.
        String deviceInfo = collectDeviceInfo(mContext);

        saveCrashInfo2LocaleFile(e, deviceInfo);

        return true;
    }

    private String collectDeviceInfo(Context context){

        StringBuilder mStringBuilder = new StringBuilder();

        mStringBuilder.append("OS版本：").append(Build.VERSION.SDK_INT).append("\n");
        mStringBuilder.append("品牌：").append(Build.BRAND).
                append("型号：").append(Build.MODEL);

        if (context != null){

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

                mStringBuilder.append("\n").append("APP版本号：").
                        append(pi.versionCode).append("\n").
                        append("APP版本名称：").append(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged; the report keeps the OS, brand and model part
                // built above.
                com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",
                        com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(e));
            }

        }

        return mStringBuilder.toString();
    }

    private void saveCrashInfo2LocaleFile(Throwable e,String deviceInfo){

        StringBuilder mStringBuilder = new StringBuilder();
        mStringBuilder.append(deviceInfo).append("\n");
        // getMessage may return null, which StringBuilder appends as the text null.
        mStringBuilder.append(e.getMessage()).append("\n");

        Writer mWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mWriter);

        e.printStackTrace(mPrintWriter);

        // Walks getCause until it returns null, printing each cause's own trace after the top one
        // into the same writer.
        Throwable cause = e.getCause();

        while (cause != null) {

            cause.printStackTrace(mPrintWriter);

            cause = cause.getCause();
        }

        // Closing the PrintWriter flushes it, so the toString call below sees the whole trace.
        mPrintWriter.close();

        mStringBuilder.append(mWriter.toString());

        try {
            mWriter.close();
        } catch (IOException ex) {
            com.evmelin.Telecarecloud.utils.XLog.Log.e("exception",
                    com.evmelin.Telecarecloud.utils.XLog.Log.getStackTraceString(ex));
        }

        com.evmelin.Telecarecloud.utils.XLog.Log.e("crash",mStringBuilder.toString());
    }


}
