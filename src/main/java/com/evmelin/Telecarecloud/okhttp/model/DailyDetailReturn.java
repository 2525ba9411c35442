/*
 * Models a daily detail result as a four-level tree: the top holds a dayCompletion string and a
 * list of CollectionListBean, each of those a list of TypeListBean, each of those a list of
 * DetailtypeListBean, and each of those two leaf lists of MeasurementBean and TargetListBean.
 * Every getter returns the stored reference, so a list changed through a getter changes the model
 * itself. Every value is a String and every list is null until its setter runs, so code walking
 * the tree has to check each level.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.List;

public class DailyDetailReturn extends BaseReturn {

    /**
     * dayCompletion is kept as text at the top level, separate from the per-entry ifComplete
     * values; nothing here computes one from the other.
     */
    private String dayCompletion;
    private List<CollectionListBean> collectionList;

    public String getDayCompletion() {
        return dayCompletion;
    }

    public void setDayCompletion(String dayCompletion) {
        this.dayCompletion = dayCompletion;
    }

    public List<CollectionListBean> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionListBean> collectionList) {
        this.collectionList = collectionList;
    }

    /**
     * Static nested, so an instance needs no enclosing DailyDetailReturn, and the same holds for
     * every bean below it. Neither this class nor TypeListBean implements Serializable, unlike the
     * deepest level.
     */
    public static class CollectionListBean {

        private String mattertype;
        private String mattertypeName;
        private List<TypeListBean> typeList;

        public String getMattertype() {
            return mattertype;
        }

        public void setMattertype(String mattertype) {
            this.mattertype = mattertype;
        }

        public String getMattertypeName() {
            return mattertypeName;
        }

        public void setMattertypeName(String mattertypeName) {
            this.mattertypeName = mattertypeName;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        /**
         * Middle level: detailtype and typeName label one group, and detailtypeList carries that
         * group's entries.
         */
        public static class TypeListBean {

            private String detailtype;
            private String typeName;
            private List<DetailtypeListBean> detailtypeList;

            public String getDetailtype() {
                return detailtype;
            }

            public void setDetailtype(String detailtype) {
                this.detailtype = detailtype;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<DetailtypeListBean> getDetailtypeList() {
                return detailtypeList;
            }

            public void setDetailtypeList(List<DetailtypeListBean> detailtypeList) {
                this.detailtypeList = detailtypeList;
            }

            /**
             * Deepest entry and the first level of this tree that implements Serializable, so an
             * entry can be written out on its own; its two lists go with it, which works when the
             * list objects are serializable, as ArrayList is, since both element types implement
             * Serializable too.
             */
            public static class DetailtypeListBean implements Serializable{

                /**
                 * All flags and counts here, such as ifComplete or targetNumberDone, are text; a
                 * test on ifComplete compares strings, and a count must be parsed before any
                 * arithmetic.
                 */
                private String content;
                private String ifComplete;
                private String ifuser;
                private String measurementDone;
                private String measurementText;
                private String rangevalue;
                private String smallClassName;
                private String smallClassType;
                private String smallClassid;
                private String targetNumberDone;
                private String targetType;
                private String targetrang;
                private String targeunit;
                /**
                 * measurement holds content with its measurementTime per entry while targetList
                 * holds bare target strings; the two lists are independent and need not have the
                 * same length.
                 */
                private List<MeasurementBean> measurement;
                private List<TargetListBean> targetList;

                public String getSmallClassid() {
                    return smallClassid;
                }

                public void setSmallClassid(String smallClassid) {
                    this.smallClassid = smallClassid;
                }


                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getIfComplete() {
                    return ifComplete;
                }

                public void setIfComplete(String ifComplete) {
                    this.ifComplete = ifComplete;
                }

                public String getIfuser() {
                    return ifuser;
                }

                public void setIfuser(String ifuser) {
                    this.ifuser = ifuser;
                }

                public String getMeasurementDone() {
                    return measurementDone;
                }

                public void setMeasurementDone(String measurementDone) {
                    this.measurementDone = measurementDone;
                }

                public String getMeasurementText() {
                    return measurementText;
                }

                public void setMeasurementText(String measurementText) {
                    this.measurementText = measurementText;
                }

                public String getRangevalue() {
                    return rangevalue;
                }

                public void setRangevalue(String rangevalue) {
                    this.rangevalue = rangevalue;
                }

                public String getSmallClassName() {
                    return smallClassName;
                }

                public void setSmallClassName(String smallClassName) {
                    this.smallClassName = smallClassName;
                }

                public String getSmallClassType() {
                    return smallClassType;
                }

                public void setSmallClassType(String smallClassType) {
                    this.smallClassType = smallClassType;
                }

                public String getTargetNumberDone() {
                    return targetNumberDone;
                }

                public void setTargetNumberDone(String targetNumberDone) {
                    this.targetNumberDone = targetNumberDone;
                }

                public String getTargetType() {
                    return targetType;
                }

                public void setTargetType(String targetType) {
                    this.targetType = targetType;
                }

                public String getTargetrang() {
                    return targetrang;
                }

                public void setTargetrang(String targetrang) {
                    this.targetrang = targetrang;
                }

                public String getTargeunit() {
                    return targeunit;
                }

                public void setTargeunit(String targeunit) {
                    this.targeunit = targeunit;
                }

                public List<MeasurementBean> getMeasurement() {
                    return measurement;
                }

                public void setMeasurement(List<MeasurementBean> measurement) {
                    this.measurement = measurement;
                }

                public List<TargetListBean> getTargetList() {
                    return targetList;
                }

                public void setTargetList(List<TargetListBean> targetList) {
                    this.targetList = targetList;
                }




                /**
                 * Each element holds only target, so reading the targets means calling getTarget
                 * on every element.
                 */
                public static class TargetListBean implements Serializable{

                    private String target;

                    public String getTarget() {
                        return target;
                    }

                    public void setTarget(String target) {
                        this.target = target;
                    }
                }

                /**
                 * Pairs one content string with its measurementTime; both are text, so sorting by
                 * time as text only matches time order when every entry uses the same fixed-width
                 * layout, e.g. "09:05" sorts before "10:00" but "9:05" sorts after it.
                 */
                public static class MeasurementBean implements Serializable{

                    private String content;
                    private String measurementTime;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getMeasurementTime() {
                        return measurementTime;
                    }

                    public void setMeasurementTime(String measurementTime) {
                        this.measurementTime = measurementTime;
                    }
                }
            }
        }
    }
}
