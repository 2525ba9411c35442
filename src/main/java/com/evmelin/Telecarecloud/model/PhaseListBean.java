/*
 * Describes one phase as a three-level tree: the phase holds a list of middle classes, and each
 * middle class holds a frequency list and a list of small classes. Field names mirror the keys in
 * the JSON sample of the class comment, so a name-matching JSON mapper can fill the whole tree.
 * Every class in the tree is Serializable, so a built tree can travel as one object, provided the
 * list implementations put into it are serializable too. All fields start as null, lists included.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.List;

public class PhaseListBean implements Serializable {
    /**
     * phaseType : 阶段类型
     * middleClassList : [{"middleClassName":"中类名称","middleClassType":"中类类型","smallClassList":[{"smallClassName":"小类名称","smallClassType":"小类类型","smallClasseedit":"是否可编辑（0：否 1：是）","smallClassetype":"小类数据类型","smallClassunit":"小类单位"}]}]
     */

    private String phaseType;
    /**
     * middleClassList is null, not empty, until it is set, so iterating it without a null check
     * fails on a phase that was never filled.
     */
    private List<MiddleClassListBean> middleClassList;

    public String getPhaseType() {
        return phaseType;
    }

    public void setPhaseType(String phaseType) {
        this.phaseType = phaseType;
    }

    public List<MiddleClassListBean> getMiddleClassList() {
        return middleClassList;
    }

    public void setMiddleClassList(List<MiddleClassListBean> middleClassList) {
        this.middleClassList = middleClassList;
    }

    /**
     * Each middle class owns its frequencyList and smallClassList separately. Both start as null,
     * and their setters replace the reference rather than copying the list.
     */
    public static class MiddleClassListBean implements Serializable{
        /**
         * middleClassName : 中类名称
         * middleClassType : 中类类型
         * smallClassList : [{"smallClassName":"小类名称","smallClassType":"小类类型","smallClasseedit":"是否可编辑（0：否 1：是）","smallClassetype":"小类数据类型","smallClassunit":"小类单位"}]
         */

        private String middleClassName;
        private String middleClassType;
        /**
         * frequencyList is not in the JSON sample above, so that sample does not show every key
         * the mapper may receive.
         */
        private List<FrequencyListBean> frequencyList;
        private List<SmallClassListBean> smallClassList;
        public String getMiddleClassName() {
            return middleClassName;
        }

        public void setMiddleClassName(String middleClassName) {
            this.middleClassName = middleClassName;
        }

        public String getMiddleClassType() {
            return middleClassType;
        }

        public void setMiddleClassType(String middleClassType) {
            this.middleClassType = middleClassType;
        }

        public List<FrequencyListBean> getFrequencyList() {
            return frequencyList;
        }

        public void setFrequencyList(List<FrequencyListBean> frequencyList) {
            this.frequencyList = frequencyList;
        }

        public List<SmallClassListBean> getSmallClassList() {
            return smallClassList;
        }

        public void setSmallClassList(List<SmallClassListBean> smallClassList) {
            this.smallClassList = smallClassList;
        }

        /**
         * Wraps a single middleClassFrequency string, so frequencies arrive as a list of one-field
         * objects rather than a list of plain values.
         */
        public static class FrequencyListBean implements Serializable{
            /**
             * middleClassFrequency : 1
             */

            private String middleClassFrequency;

            public String getMiddleClassFrequency() {
                return middleClassFrequency;
            }

            public void setMiddleClassFrequency(String middleClassFrequency) {
                this.middleClassFrequency = middleClassFrequency;
            }
        }

        /**
         * A small class is the leaf of the tree and holds only Strings; nothing here checks that
         * smallClasseedit is one of the documented values.
         */
        public static class SmallClassListBean implements Serializable{
            /**
             * smallClassName : 小类名称
             * smallClassType : 小类类型
             * smallClasseedit : 是否可编辑（0：否 1：是）
             * smallClassetype : 小类数据类型
             * smallClassunit : 小类单位
             */

            private String smallClassName;
            private String smallClassType;
            private String smallClasseedit;
            private String smallClassetype;
            private String smallClassunit;
            /**
             * content, rangevalue, targetvalue and valuetype go beyond the keys in the JSON
             * sample. Range and target values are kept as unparsed text, so any numeric comparison
             * needs the caller to parse them first.
             */
            private String content;//加一个内容字段
            private String rangevalue;
            private String targetvalue;
            private String valuetype;
            /**
             * Accessors here follow a different order from the fields, starting with content and
             * rangevalue. Each one returns or stores the reference unchanged.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getSmallClasseedit() {
                return smallClasseedit;
            }

            public void setSmallClasseedit(String smallClasseedit) {
                this.smallClasseedit = smallClasseedit;
            }

            public String getSmallClassetype() {
                return smallClassetype;
            }

            public void setSmallClassetype(String smallClassetype) {
                this.smallClassetype = smallClassetype;
            }

            public String getSmallClassunit() {
                return smallClassunit;
            }

            public void setSmallClassunit(String smallClassunit) {
                this.smallClassunit = smallClassunit;
            }

            public String getTargetvalue() {
                return targetvalue;
            }

            public void setTargetvalue(String targetvalue) {
                this.targetvalue = targetvalue;
            }

            public String getValuetype() {
                return valuetype;
            }

            public void setValuetype(String valuetype) {
                this.valuetype = valuetype;
            }
        }
    }
}
