/*
 * Caches family circles and their member lists in two tables. insertData replaces both tables from
 * a server response, and loadData rebuilds each circle's member list from the stored members that
 * carry its family id.
 */
package com.evmelin.Telecarecloud.db.dbService;

import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.okhttp.model.CaringhomepageReturn;
import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.Where;

public class FamilySettingListService {

    public static void insertData(CaringhomepageReturn model) {
        // Both tables are cleared before the response is checked, so a failed or empty response
        // leaves the cache empty.
        DaoHelper.getInstance().deleteAll(Familycircles.class);
        DaoHelper.getInstance().deleteAll(familySettingList.class);
        if (model == null || !model.isSuccessful() || CheckUtil.isEmpty(model.getFamilycircles())) {
            return;
        }
        List<Familycircles> circles = new ArrayList<>();
        circles.addAll(model.getFamilycircles());
        for (int i = 0; i < circles.size(); i++) {
            int id = 0;
            for (familySettingList member : circles.get(i).getFamilyList()) {
                member.setFamilyID(circles.get(i).getFamilyID());
                // The id restarts at 0 for each circle, so two circles of two members each give
                // ids 0, 1, 0, 1.
                member.setId(id);
                id++;
                DaoHelper.getInstance().save(member);
            }
        }
        DaoHelper.getInstance().save(circles);
    }


    public static List<Familycircles> loadData(){
        List<Familycircles> cirlce = new ArrayList<>();
        cirlce = DaoHelper.getInstance().queryAll(Familycircles.class);
        for (int i = 0;i<cirlce.size();i++){
            Where where = new Where();
            where.put("familyId",cirlce.get(i).getFamilyID());
            List<familySettingList> familyList = DaoHelper.getInstance().queryByWhere(familySettingList.class,where);
            cirlce.get(i).setFamilyList(familyList);
        }
        return cirlce;
    }
}
