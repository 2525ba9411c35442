package com.evmelin.Telecarecloud.model;

/**
 * The health plan (PDCA) targets being set up for upload; one for the signed-in user, reset at
 * log-out.
 */
public class UpLoadPDCATargetModel {

    private static UpLoadPDCATargetModel instance;

    public String planId = "";
    public String targetList = "";

    public static synchronized UpLoadPDCATargetModel getInstance() {
        if (instance == null) {
            instance = new UpLoadPDCATargetModel();
        }
        return instance;
    }

    public void clear() {
        planId = "";
        targetList = "";
    }
}
