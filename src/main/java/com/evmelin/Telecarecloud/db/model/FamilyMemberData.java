/*
 * Family member profile persisted in the FamilyMemberData table via afinal annotations, and
 * Serializable. It holds identity, gender, body measures, device codes, per-device addresses,
 * ports, protocol and function strings, and society details. Equality rests only on uid and
 * whoUid.
 */
package com.evmelin.Telecarecloud.db.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "FamilyMemberData")
public class FamilyMemberData implements Serializable {
    public static final int MAJIE = 1;
    @Id(column = "id")
    public int id = 1;
    @Property(column = "pos")
    public int pos;

    @Property(column = "realname")
    public String realname;
    @Property(column = "genderNew")
    public String genderNew;
    @Property(column = "gender")
    public String gender;
    @Property(column = "uid")
    public String uid;
    @Property(column = "whoUid")
    public String whoUid;
    public int familyFrom;
    @Property(column = "identity")
    public String identity;
    @Property(column = "avatar")
    public String avatar;
    @Property(column = "height")
    public String height;
    @Property(column = "weight")
    public String weight;
    @Property(column = "deviceCodes")
    public String deviceCodes;
    @Property(column = "instantip")
    public String instantip;
    @Property(column = "instantport")
    public String instantport;
    @Property(column = "instantecgip")
    public String instantecgip;
    @Property(column = "instantecgport")
    public String instantecgport;
    @Property(column = "instantprotocol")
    public String instantprotocol;
    @Property(column = "j21instantip")
    public String j21instantip;
    @Property(column = "j21instantport")
    public String j21instantport;
    @Property(column = "instantecgfunction")
    public String instantecgfunction;

    @Property(column = "s68instantip")
    public String s68instantip;
    @Property(column = "s68instantport")
    public String s68instantport;
    @Property(column = "s68instantfunction")
    public String s68instantfunction;
    @Property(column = "j21instantfunction")
    public String j21instantfunction;
    public boolean mIfFromJump = false;
    @Property(column = "societyId")
    public String societyId;
    @Property(column = "societyName")
    public String societyName;
    @Property(column = "ifupload")
    public String ifupload;

    public FamilyMemberData() {
    }

    /**
     * Two members are equal when both uid and whoUid match; id, pos and every other field are
     * ignored, so the same uid under two different whoUid values counts as two members.
     */
    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false.
        if (o instanceof FamilyMemberData) {
            FamilyMemberData fm = (FamilyMemberData) o;
            // The argument's uid and whoUid must be non-null or this throws NullPointerException;
            // a null this.uid just yields false.
            return fm.uid.equals(this.uid) && fm.whoUid.equals(this.whoUid);
        }
        return false;
    }

}
