/*
 * Holds parameters handed between screens. Static fields carry the jump flag and the target user's
 * profile for the whole process, while instance fields carry per-jump measurement, device and
 * upload data. Since Java serialization skips static fields, only the instance fields travel when
 * the object is serialized. getMJFamilyData builds a FamilyMemberData from the static profile when
 * the flag is "1", and returns null otherwise.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.app.Activity;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.C21NotDisLineData;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.io.Serializable;

/**
 * <PRE>接收跳轉參數</PRE>
 */
@SuppressWarnings("serial")
public class JumpData implements Serializable {

    /**
     * Static, so it is shared by all instances and left out of the serialized form, like every
     * static field below.
     */
    public static Activity mContext;

    public String q21MeasureType = "";
    public String q21MeasureTime = "";
    public String q21MeasureTool = "";

    public static String mJumpType;
    public static String mIsJump; // 1 為跳轉
    public static String uid ; // uid
    public static String avatar ; // avatar
    public static String gender ; // gender
    public static String realName ; // realName
    public static String timeslot ; // timeslot
    public static String doctoruid ; // doctoruid
    /**
     * Starts as the base URL from HttpConfig.
     */
    public static String doMainName = HttpConfig.BASE_URL ;
    public static String glucoseSituation ;
    public static String appType = "7" ;
    public static String ifPresureMedicine = "0" ;

    public String token = "";

    public String uploadInfo = "";

    public String ecgMode ;

    public String measureFrom = "";

    public String oneToManyInfo = "";
    public String ecgVariationMark = "";
    public String ecgVariationType = "1";
    public String ifupload = "";
    public String s68uploadInfo;
    public String j21uploadInfo;
    public String jsonMioDeviceEquipmentReturn;
    /**
     * Created up front, so readers get an empty object instead of null.
     */
    public C21NotDisLineData c21NotDisLineDataReturn = new C21NotDisLineData();

    public String sendToSmartNetDatas ;
    public String tabTypeId = "";
    public String deviceCode ="";
    public String modularInfo="";
    public String C21modularInfos="";
    public String uploadWay = "1";
    public String userRegisterInfo;

    public static FamilyMemberData getMJFamilyData() {
        // A flag that StringUtil treats as empty, or any value other than "1", gives null.
        if (!StringUtil.isEmpty(mIsJump)) {
            if ("1".equals(mIsJump)) {
                FamilyMemberData member = new FamilyMemberData();
                member.uid = uid;
                member.avatar = avatar;
                member.genderNew = gender ;
                member.realname = realName ;
                // The member takes the static profile values as they stand at call time, sits at
                // pos 0, has the logged-in user as whoUid, and has familyFrom fixed at 1.
                member.pos = 0;
                member.whoUid = User.getInstance().getUid();
                member.familyFrom = 1;
                return member;
            }
        }

        return null;
    }

}
