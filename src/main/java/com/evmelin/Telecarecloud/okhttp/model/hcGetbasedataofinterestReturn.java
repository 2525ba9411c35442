/*
 * Adds a list of CommunityList entries to BaseReturn.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.model.CommunityList;

import java.util.ArrayList;
import java.util.List;

public class hcGetbasedataofinterestReturn extends BaseReturn {
    /**
     * The list is initialized empty, so the getter returns non-null unless setCommunityList is
     * given null.
     */
    private List<CommunityList> communityList=new ArrayList<>();

    public List<CommunityList> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityList> communityList) {
        this.communityList = communityList;
    }
}
