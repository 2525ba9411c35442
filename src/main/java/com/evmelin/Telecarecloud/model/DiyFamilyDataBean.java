/*
 * Holds a BaseReturn reply that lists items in named groups. Each DiyDataListBean has a name and
 * its items. Each DiyItemListBean describes one item by code, name, type, unit text, accuracy, max
 * and min, and each DiyRangListBean gives one situation's standard max and min. All values are
 * strings. Only a group's item list and a range's standard bounds have setters, so these are the
 * parts callers can change after the reply is read.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import java.io.Serializable;
import java.util.List;

/**
 * The update* fields sit beside the groups rather than inside them, so one set covers the whole
 * list.
 */
public class DiyFamilyDataBean extends BaseReturn {
    private String updateTime;
    private String updaterealname;
    private String updateavatar;
    private String updategenderNew;
    private List<DiyDataListBean> dataList;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdaterealname() {
        return updaterealname;
    }

    public String getUpdateavatar() {
        return updateavatar;
    }

    public String getUpdategenderNew() {
        return updategenderNew;
    }

    public List<DiyDataListBean> getDataList() {
        return dataList;
    }

    public static class DiyDataListBean implements Serializable {
        private String name;
        private List<DiyItemListBean> itemList;

        public String getName() {
            return name;
        }

        public List<DiyItemListBean> getItemList() {
            return itemList;
        }

        /**
         * Replaces the group's item list with the given reference, so later changes to that list
         * show through here.
         */
        public void setItemList(List<DiyItemListBean> itemList) {
            this.itemList = itemList;
        }

        public static class DiyItemListBean implements Serializable {
            private String itemCode;
            private String itemName;
            private String type;
            private String unitText;
            private String accuracy;
            private String maxValue;
            /**
             * Spelled minVlaue in both the field and the getter, so callers must use that
             * spelling.
             */
            private String minVlaue;
            private List<DiyRangListBean> rang;

            public String getItemCode() {
                return itemCode;
            }

            public String getItemName() {
                return itemName;
            }

            public String getType() {
                return type;
            }

            public String getUnitText() {
                return unitText;
            }

            public String getAccuracy() {
                return accuracy;
            }

            public String getMaxValue() {
                return maxValue;
            }

            public String getMinVlaue() {
                return minVlaue;
            }

            public List<DiyRangListBean> getRang() {
                return rang;
            }

            public static class DiyRangListBean implements Serializable {
                private String situationName;
                private String standardMax;
                private String standardMin;

                public String getSituationName() {
                    return situationName;
                }

                public String getStandardMax() {
                    return standardMax;
                }

                /**
                 * Stores the bound as a string with no parsing and no check against standardMin,
                 * so a max below the min is kept as given.
                 */
                public void setStandardMax(String standardMax) {
                    this.standardMax = standardMax;
                }

                public String getStandardMin() {
                    return standardMin;
                }

                public void setStandardMin(String standardMin) {
                    this.standardMin = standardMin;
                }
            }
        }
    }
}
