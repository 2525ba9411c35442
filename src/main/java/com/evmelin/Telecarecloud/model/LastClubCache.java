/*
 * Maps a cached community record to the LastClubCache table through afinal annotations, with one
 * column per public field, keyed by uid. It holds community, unit and station ids and names, a
 * prefix, rules, admin details, instantecg and instant connection settings, and display and upload
 * flags, all as Strings. Every column starts as an empty string except uid, which is taken from
 * the current User when the object is built.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.account.User;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "LastClubCache")
public class LastClubCache implements Serializable {
    /**
     * uid is read from User.getInstance() in the field initializer, so each new object takes
     * whatever uid that User instance holds at construction time and is keyed by it.
     */
    @Id(column = "uid")
    public String uid = User.getInstance().getUid();
    @Property(column = "societyId")
    public String societyId = "";
    //英文社区名称
    @Property(column = "societyName")
    public String societyName = "";
    @Property(column = "societycode")
    public String societycode = "";
    @Property(column = "unitid")
    public String unitid = "";
    @Property(column = "unitName")
    public String unitName = "";
    @Property(column = "stationid")
    public String stationid = "";
    @Property(column = "stationName")
    public String stationName = "";

    /**
     * 预链接
     */
    @Property(column = "prefix")
    public String prefix = "";
    @Property(column = "rules")
    public String rules = "";

    @Property(column = "ifmxbpermissions")
    public String ifmxbpermissions = "";
    @Property(column = "publicaccounts")
    public String publicaccounts = "";
    @Property(column = "adminUid")
    public String adminUid = "";
    @Property(column = "adminGender")
    public String adminGender = "";
    @Property(column = "adminFirstClub")
    public String adminFirstClub = "";
    @Property(column = "adminPublicAccount")
    public String adminPublicAccount = "";
    //监护云中实时心电的功能
    @Property(column = "instantecgfunction")
    public String instantecgfunction = "";
    @Property(column = "instantecgip")
    public String instantecgip = "";
    @Property(column = "instantecgport")
    public String instantecgport = "";
    //是否显示日记
    @Property(column = "ifshowdairy")
    public String ifshowdairy = "";
    //是否开启发送离线数据
    @Property(column = "ifupload")
    public String ifupload = "";
    //不再使用这个字段是否支持联网模式
    @Property(column = "clubifOnlineInteraction")
    public String clubifOnlineInteraction = "";
    /**
     * instantip, instantport and instantprotocol are stored as text; the port is neither parsed
     * nor checked here.
     */
    @Property(column = "instantip")
    public String instantip = "";
    @Property(column = "instantport")
    public String instantport = "";
    @Property(column = "instantprotocol")
    public String instantprotocol = "";
}
