package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetJoinedGroupNames: the names of the groups the user joined.
 */
public class HcGetJoinedGroupNamesReturn extends BaseReturn {

    public String joinNameList;
}
