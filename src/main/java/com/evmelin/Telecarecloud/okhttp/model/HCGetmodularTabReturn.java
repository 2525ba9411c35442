/*
 * Holds the module tab reply. tabList starts as an empty ArrayList, so it is empty rather than
 * null when the reply leaves it out, though setTabList can still replace it with null. Each entry
 * carries only its tabtypeid, as text.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of model/api/HCGetmodularTab: the tabs of the home modules.
 */
public class HCGetmodularTabReturn extends BaseReturn {

    private List<TabListDTO> tabList = new ArrayList<>();

    public List<TabListDTO> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabListDTO> tabList) {
        this.tabList = tabList;
    }

    public static class TabListDTO implements Serializable {
        private String tabtypeid;

        public String getTabtypeid() {
            return tabtypeid;
        }

        public void setTabtypeid(String tabtypeid) {
            this.tabtypeid = tabtypeid;
        }
    }
}
