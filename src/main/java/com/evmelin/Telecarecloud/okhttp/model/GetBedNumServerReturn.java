package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcgetBedNoListFromWeb: the bed number stored for a member.
 */
public class GetBedNumServerReturn extends BaseReturn {
    public String bedNumber;
}
