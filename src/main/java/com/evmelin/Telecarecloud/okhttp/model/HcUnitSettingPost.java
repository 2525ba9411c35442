package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/hcuserGetEquipmentList.
 */
public class HcUnitSettingPost extends BasePost {
}
