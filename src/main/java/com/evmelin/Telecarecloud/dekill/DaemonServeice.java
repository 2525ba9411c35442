/*
 * Service that, once created, adds a fully transparent, non-focusable 1x1 overlay view at the
 * top-left corner and removes that view when the service is destroyed.
 */
package com.evmelin.Telecarecloud.dekill;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * 保活助手
 *
 */
public class DaemonServeice extends Service {
    private View mView;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("CDH","DotWindowServeice.onCreate()");
        initView();
        showWindowView();
    }

    private void initView(){
        Log.d("CDH","DotWindowServeice.initView()");
        mView = new View(this);
    }

    private void showWindowView(){
        Log.d("CDH","DotWindowServeice.showWindowView()");
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        // TYPE_PHONE is a system overlay type, so addView below needs the overlay permission and
        // throws without it.
        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        mParams.width = 1;
        mParams.height = 1;
        // 设置悬浮窗口的透明度(0.0 透明；1.0 不透明)
        mParams.alpha = 0f;

        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mView, mParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideWindowView();
    }

    private void hideWindowView(){
        // Setting mView to null after removal means a repeated call does not try to remove the
        // same view twice.
        if (null != mView){
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(mView);
            mView = null;
        }
    }

    public static void start(Context context){
    }

    public static void stop(Context context){
    }
}
