/*
 * Holds one process-wide copy of the user's settings, made on first getInstance. hcGetSettinglist
 * posts the current user's uid in a SingleTask and copies the reply in through setFrom only when
 * its status is "true". Any field the reply leaves null keeps its earlier value. The setters
 * change only this local copy and send nothing to the server.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * The user's settings list (emergency phone and the on/off flags, "1" on, "0" off) as last read
 * from api/hcGetSettinglist or changed on this device.
 */
public class MySettingData {

    private static MySettingData instance;

    private String emergencyPhone = "";
    private String ifDoctor = "0";
    private String ifNotification = "0";
    private String ifPedometer = "0";
    private String ifPerson = "0";
    private String ifprivate = "0";

    /**
     * Synchronized, so two threads calling at once cannot each build an instance. Until a reply
     * arrives the fields hold "" and "0".
     */
    public static synchronized MySettingData getInstance() {
        if (instance == null) {
            instance = new MySettingData();
        }
        return instance;
    }

    /**
     * Reads the settings list for the current user off the main thread. A failed request keeps the
     * values held so far.
     */
    public static void hcGetSettinglist() {
        new SingleTask() {
            @Override
            public void onRun() {
                try {
                    HcGetSettingListPost post = new HcGetSettingListPost();
                    // The uid is read when the task runs, not when it is created, so the request
                    // is for whoever is signed in at that moment.
                    post.putParam("uid", User.getInstance().getUid());
                    HcGetSettingListReturn ret = HttpUtils.hcGetSettinglist(post);
                    // A null reply or any status but "true" leaves every field as it was; so does
                    // an exception, which is only logged.
                    if (ret != null && "true".equals(ret.getStatus())) {
                        // Goes through getInstance(), so the shared instance is created here if
                        // nothing has asked for it yet.
                        getInstance().setFrom(ret);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    private void setFrom(HcGetSettingListReturn ret) {
        // Each field is copied on its own. For example, a reply holding only ifDoctor "1" sets
        // ifDoctor to "1" and keeps the other five values.
        if (ret.getEmergencyPhone() != null) emergencyPhone = ret.getEmergencyPhone();
        if (ret.getIfDoctor() != null) ifDoctor = ret.getIfDoctor();
        if (ret.getIfNotification() != null) ifNotification = ret.getIfNotification();
        if (ret.getIfPedometer() != null) ifPedometer = ret.getIfPedometer();
        if (ret.getIfPerson() != null) ifPerson = ret.getIfPerson();
        if (ret.getIfprivate() != null) ifprivate = ret.getIfprivate();
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getIfDoctor() {
        return ifDoctor;
    }

    public void setIfDoctor(String ifDoctor) {
        this.ifDoctor = ifDoctor;
    }

    public String getIfNotification() {
        return ifNotification;
    }

    public void setIfNotification(String ifNotification) {
        this.ifNotification = ifNotification;
    }

    public String getIfPedometer() {
        return ifPedometer;
    }

    public String getIfPerson() {
        return ifPerson;
    }

    public void setIfPerson(String ifPerson) {
        this.ifPerson = ifPerson;
    }

    public String getIfprivate() {
        return ifprivate;
    }
}
