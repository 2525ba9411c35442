/*
 * Reply whose only field of its own, partof, is public and has no accessors, so callers read it
 * directly.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HcifbelongfamilycirclememberReturn extends BaseReturn {
    public  String partof;
        //1表示己加入家圈 0表示未加入

}
