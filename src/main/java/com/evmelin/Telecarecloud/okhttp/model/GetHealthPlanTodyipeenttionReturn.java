/*
 * Describes a health-plan reply as a three-level tree: the reply holds a list of
 * CollectionListBean, each with a typeList of TypeListBean, each with a detailtypeList of
 * DetailtypeListBean items. No list is initialized, so any level can be null, and a walk from
 * collectionList down must check each one before iterating. All values are strings kept as given,
 * and setters store the caller's list rather than a copy.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class GetHealthPlanTodyipeenttionReturn extends BaseReturn {

    /**
     * Null until setCollectionList is called; the setter keeps the caller's list itself.
     */
    private List<CollectionListBean> collectionList;

    public List<CollectionListBean> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionListBean> collectionList) {
        this.collectionList = collectionList;
    }

    /**
     * Top level of the tree: a matter name and type plus the typeList of its sub-groups.
     */
    public static class CollectionListBean {

        private String matterName;
        private String mattertype;
        private List<TypeListBean> typeList;

        public String getMatterName() {
            return matterName;
        }

        public void setMatterName(String matterName) {
            this.matterName = matterName;
        }

        public String getMattertype() {
            return mattertype;
        }

        public void setMattertype(String mattertype) {
            this.mattertype = mattertype;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        /**
         * Middle level: a type code and name plus detailtypeList, the leaf items of that group.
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
             * Leaf item of the plan; the times and completion flag are strings with no parsing, so
             * ordering by startTime or testing ifComplete is left to the caller.
             */
            public static class DetailtypeListBean {

                private String content;
                private String detailid;
                private String endTime;
                /**
                 * Compare it as text; no meaning of its values is fixed here, and it is null when
                 * unset.
                 */
                private String ifComplete;
                private String mainPlanId;
                private String stageId;
                private String startTime;
                private String ifuser;


                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getDetailid() {
                    return detailid;
                }

                public void setDetailid(String detailid) {
                    this.detailid = detailid;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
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

                public String getMainPlanId() {
                    return mainPlanId;
                }

                public void setMainPlanId(String mainPlanId) {
                    this.mainPlanId = mainPlanId;
                }

                public String getStageId() {
                    return stageId;
                }

                public void setStageId(String stageId) {
                    this.stageId = stageId;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }
                /**
                 * A public field with no getter or setter, unlike the rest of this class, so it is
                 * read and written directly and starts as null.
                 */
                public String tempText;
            }
        }
    }
}
