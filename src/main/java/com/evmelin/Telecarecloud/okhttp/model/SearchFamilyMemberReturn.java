/*
 * Carries the matches of a family member search as a list of FamilyListBean entries. Each entry
 * holds uid, real name, gender and avatar strings as received. FamilyListBean is static and
 * Serializable, so one match can be passed on its own.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcSearchfamilymembers.
 */
public class SearchFamilyMemberReturn extends BaseReturn {

    /**
     * Starts empty, so a reply without a list reads as zero matches, not null; the getter returns
     * this same list object.
     */
    private List<FamilyListBean> familyList = new ArrayList<>();

    public List<FamilyListBean> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyListBean> familyList) {
        this.familyList = familyList;
    }

    public static class FamilyListBean implements Serializable {
        private String uid;
        private String realname;
        private String genderNew;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getGenderNew() {
            return genderNew;
        }

        public void setGenderNew(String genderNew) {
            this.genderNew = genderNew;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
