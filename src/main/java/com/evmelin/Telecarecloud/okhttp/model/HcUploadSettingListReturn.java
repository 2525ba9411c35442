package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadSettinglist and api/hcuserGetEquipmentList.
 */
public class HcUploadSettingListReturn extends BaseReturn {
}
