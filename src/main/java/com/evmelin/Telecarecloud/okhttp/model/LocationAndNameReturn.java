/*
 * Nests the reply two levels deep, regions and then providers. Because regionList and every
 * nameList start as empty lists, walking region by region and then provider by provider meets null
 * only where a setter stored it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetServiceProvidersLocationAndName: the service areas, each with its providers
 * and their server addresses.
 */
public class LocationAndNameReturn extends BaseReturn {

    private List<RegionBean> regionList = new ArrayList<>();

    public List<RegionBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionBean> regionList) {
        this.regionList = regionList;
    }

    /**
     * Static nested, so it can be created without an outer LocationAndNameReturn. It is
     * Serializable, as is NameBean, because serializing a RegionBean also serializes each NameBean
     * held in its nameList.
     */
    public static class RegionBean implements Serializable {
        private String regionName;
        private List<NameBean> nameList = new ArrayList<>();

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<NameBean> getNameList() {
            return nameList;
        }

        public void setNameList(List<NameBean> nameList) {
            this.nameList = nameList;
        }

        public static class NameBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
