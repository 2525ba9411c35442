/*
 * Local cache of family members, with every row tagged by the owning account's uid in whoUid and
 * every query filtered on it. insertData merges a server response into the stored rows, keeping
 * each known member's pos and locally stored height and weight, then rewrites that user's rows.
 * insertForNewPos and the JumpData overload renumber pos, and the query methods read rows ordered
 * by pos. When no rows are stored, queryFamilyDataWithMe supplies an unsaved entry built from the
 * User singleton, so callers always get at least the user.
 */
package com.evmelin.Telecarecloud.db.dbService;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.okhttp.model.GetFamilyDataReturn;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.OrderBy;
import net.tsz.afinal.Where;

public class FamilyDataService {


    public static void insertData(GetFamilyDataReturn result) {
        if (result == null || !result.isSuccessful()) {
            return;
        }
        // Matching below uses List.contains and indexOf, so it relies on FamilyMemberData's
        // equals. When nothing is stored, this list holds only the unsaved fallback entry for the
        // current user.
        List<FamilyMemberData> oldDatas = queryFamilyDataWithMe();
        List<FamilyMemberData> realData = new ArrayList();
        List<FamilyMemberData> addData = new ArrayList();
        int maxId = 0;
        if (!CheckUtil.isEmpty(result.getDataList())) {
            for (FamilyMemberData member : result.getDataList()) {
                member.whoUid = User.getInstance().getUid();
                if (oldDatas.contains(member)) {
                    member.pos = oldDatas.get(oldDatas.indexOf(member)).pos;
                    // The server's height and weight are replaced only by non-empty stored values;
                    // an empty stored value keeps the server's value.
                    if (!StringUtil.isEmpty(oldDatas.get(oldDatas.indexOf(member)).height)) {
                        member.height = oldDatas.get(oldDatas.indexOf(member)).height;
                    }
                    if (!StringUtil.isEmpty(oldDatas.get(oldDatas.indexOf(member)).weight)) {
                        member.weight = oldDatas.get(oldDatas.indexOf(member)).weight;
                    }
                    realData.add(member);
                    // maxId ends as the highest pos among matched members. With old
                    // A0 and B1 and a server list of B then C, B keeps 1 and C gets 2.
                    maxId = Math.max(maxId, member.pos);
                } else {
                    addData.add(member);
                }
            }
            // New members are numbered after the highest matched pos, in server order. With no
            // matches maxId stays 0, so three new members get pos 1, 2 and 3 and none of them gets
            // 0.
            if (!CheckUtil.isEmpty(addData)) {
                for (FamilyMemberData member : addData) {
                    maxId++;
                    member.pos = maxId;
                    realData.add(member);
                }
            }
            // This user's rows are deleted and the merged list saved, so members missing from the
            // response are dropped. An empty response list skips this block and leaves the stored
            // rows untouched.
            Where where = new Where();
            where.put("whoUid", User.getInstance().getUid());
            DaoHelper.getInstance().deleteByWhere(FamilyMemberData.class, where);
            DaoHelper.getInstance().save(realData);
        }
    }

    public static void insertDataForLocal(FamilyMemberData oldMember) {
        // Requires a stored row for this uid under the current user. Its id is copied so that
        // saveOrUpdate overwrites that row rather than inserting a new one.
        FamilyMemberData oldQueryMember = queryWithUid(oldMember.uid);
        oldMember.id = oldQueryMember.id;
        DaoHelper.getInstance().saveOrUpdate(oldMember);
    }

    public static FamilyMemberData queryWithUid(String uid) {
        List<FamilyMemberData> realData;
        Where where = new Where();
        where.put("whoUid", User.getInstance().getUid());
        where.put("uid", uid);
        realData = DaoHelper.getInstance().queryByWhere(FamilyMemberData.class, where);
        if (CheckUtil.isEmpty(realData)) {
            return null;
        } else {
            return realData.get(0);
        }
    }

    public static void delWithUid(String whoUid, String uid) {
        Where where = new Where();
        where.put("whoUid", whoUid);
        where.put("uid", uid);
        DaoHelper.getInstance().deleteByWhere(FamilyMemberData.class, where);
    }

    public static void insertForNewPos(String mainUid) {
        if (mainUid == null) {
            return;
        }
        List<FamilyMemberData> oldDatas = queryFamilyDataWithMe();
        // Renumbers in stored pos order: mainUid gets 0 and the rest count up from 1. Stored A0,
        // B1, C2 with mainUid C become C0, A1, B2, and each row is written back with saveOrUpdate.
        int maxId = 1;
        for (int i = 0; i < oldDatas.size(); i++) {
            FamilyMemberData member = oldDatas.get(i);
            if (member.uid.equals(mainUid)) {
                member.pos = 0;
            } else {
                member.pos = maxId;
                maxId++;
            }
            DaoHelper.getInstance().saveOrUpdate(member);
        }
    }

    /**
     * Unordered and without the fallback entry, so the result may be empty.
     */
    public static List<FamilyMemberData> queryFamilyData() {
        List<FamilyMemberData> realData;
        Where where = new Where();
        where.put("whoUid", User.getInstance().getUid());
        realData = DaoHelper.getInstance().queryByWhere(FamilyMemberData.class, where);
        return realData;
    }

    public static List<FamilyMemberData> queryFamilyDataWithMe() {
        Where where = new Where();
        where.put("whoUid", User.getInstance().getUid());
        OrderBy orderBy = new OrderBy();
        orderBy.put("pos", OrderBy.Order.ASC);
        List<FamilyMemberData> list = DaoHelper.getInstance().queryByWhere(FamilyMemberData.class, where, orderBy);
        // The fallback entry exists only in memory, so the returned list is never empty but may
        // describe a row that is not in the table.
        if (CheckUtil.isEmpty(list)) {
            list = new ArrayList();
            FamilyMemberData member = new FamilyMemberData();
            member.realname = User.getInstance().getRealname();
            member.avatar = User.getInstance().getAvatar();
            member.uid = User.getInstance().getUid();
            member.genderNew = User.getInstance().getGenderNew();
            member.pos = 0;
            member.familyFrom = 0;
            member.whoUid = User.getInstance().getUid();
            list.add(member);
        }
        return list;
    }

    /**
     * 查询当前用户的家庭成员列表，传入跳转数据时在首位插入MJ家庭数据并重排pos
     *
     * @param model
     * @return 未登录时返回null
     */
    public static List<FamilyMemberData> queryFamilyDataWithMe(JumpData model) {
        if (StringUtil.isEmpty(User.getInstance().getUid())) {
            return null;
        }
        Where where = new Where();
        where.put("whoUid", User.getInstance().getUid());
        OrderBy orderBy = new OrderBy();
        orderBy.put("pos", OrderBy.Order.ASC);
        List<FamilyMemberData> list = DaoHelper.getInstance().queryByWhere(FamilyMemberData.class, where, orderBy);
        if (CheckUtil.isEmpty(list)) {
            list = new ArrayList();
            FamilyMemberData member = new FamilyMemberData();
            member.realname = User.getInstance().getRealname();
            member.avatar = User.getInstance().getAvatar();
            member.uid = User.getInstance().getUid();
            member.genderNew = User.getInstance().getGenderNew();
            member.pos = 0;
            member.familyFrom = 0;
            member.whoUid = User.getInstance().getUid();
            list.add(member);
        }
        //放置新数据
        if (model != null) {
            // The renumbering happens only in memory. Stored A0, B1 become MJ at 0, A at 1 and B
            // at 2 in the returned list, while the table keeps A0, B1.
            list.add(0, JumpData.getMJFamilyData());
            for (int i = 0; i < list.size(); i++) {
                FamilyMemberData member = list.get(i);
                member.pos = i;
            }
        }
        return list;
    }

    /**
     * 只检查排序后的首位成员，familyFrom为1时返回其pos
     *
     * @return index，否则-1
     */
    public static int getInitFamilyPos() {
        // Because the fallback entry has familyFrom 0, an empty table always gives -1.
        Iterator<FamilyMemberData> iterator = queryFamilyDataWithMe().iterator();
        if (iterator.hasNext()) {
            FamilyMemberData member = iterator.next();
            if (member.familyFrom == 1) {
                return member.pos;
            }
        }
        return -1;
    }

    /**
     * 查找MJ家庭数据（只检查排序后的首位成员）
     *
     * @return
     */
    public static FamilyMemberData getFamilyDataFromMj() {
        Iterator<FamilyMemberData> iterator = queryFamilyDataWithMe().iterator();
        if (iterator.hasNext()) {
            FamilyMemberData member = iterator.next();
            if (member.familyFrom == 1) {
                return member;
            }
        }
        return null;
    }

    /**
     * 判断是否在本地数据中存在
     *
     * @param uid
     * @return
     */
    public static boolean ifFamilyData(String uid) {
        List<FamilyMemberData> oldDatas = queryFamilyData();
        // Scans only stored rows, so the current user's own uid is found only after a row for it
        // has been saved.
        for (FamilyMemberData member : oldDatas) {
            if (member.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
