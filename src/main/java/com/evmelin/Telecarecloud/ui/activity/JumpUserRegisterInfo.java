/*
 * Plain holder of user registration details: every field is a public String, starts as null and is
 * read and written directly.
 */
package com.evmelin.Telecarecloud.ui.activity;

public class JumpUserRegisterInfo {

    public String appFrom ;
    public String realname ;
    public String birthday ;
    public String gender ;
    public String worknumber ;
    public String unitid ;
    public String stationid ;
    public String nickname ;
    public String way ;
    public String identity ;
    public String viewfrom ;
    public String societyId;
}
