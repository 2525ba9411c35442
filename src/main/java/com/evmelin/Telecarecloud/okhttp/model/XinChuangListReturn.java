/*
 * Adds two flag strings and a list of NewlyCreatedListBean entries to BaseReturn. Each entry
 * describes one created item by name, type, id, plan URL, and check, join and assessment markers.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

public class XinChuangListReturn extends BaseReturn {
    /**
     * havaPlans and havaPlan are separate fields, each with its own getter and setter. They are
     * not linked, so setting one leaves the other unchanged.
     */
    private String havaPlans;
    private String havaPlan;
    /**
     * This field has no initializer, so getNewlyCreatedList returns null until setNewlyCreatedList
     * is called. Callers must null-check it before iterating.
     */
    private List<NewlyCreatedListBean> newlyCreatedList;

    public String getHavaPlans() {
        return havaPlans;
    }

    public void setHavaPlans(String havaPlans) {
        this.havaPlans = havaPlans;
    }

    public String getHavaPlan() {
        return havaPlan;
    }

    public void setHavaPlan(String havaPlan) {
        this.havaPlan = havaPlan;
    }

    public List<NewlyCreatedListBean> getNewlyCreatedList() {
        return newlyCreatedList;
    }

    public void setNewlyCreatedList(List<NewlyCreatedListBean> newlyCreatedList) {
        this.newlyCreatedList = newlyCreatedList;
    }

    /**
     * The class is nested static, so entries can be created without an outer XinChuangListReturn
     * instance. Every field except haveAssessment is a string.
     */
    public static class NewlyCreatedListBean {
        private String newlyCreatedName;
        private String newlyCreatedType;
        private String newlyCreatedld;
        private String planUrl;
        private String needcheck;
        private String needjoinclub;
        /**
         * This is an int rather than a String, so it reads 0, not null, until setHaveAssessment is
         * called.
         */
        private int haveAssessment;

        public String getNeedjoinclub() {
            return needjoinclub;
        }

        public int getHaveAssessment() {
            return haveAssessment;
        }

        public void setHaveAssessment(int haveAssessment) {
            this.haveAssessment = haveAssessment;
        }

        public void setNeedjoinclub(String needjoinclub) {
            this.needjoinclub = needjoinclub;
        }

        public String getNeedcheck() {
            return needcheck;
        }

        public void setNeedcheck(String needcheck) {
            this.needcheck = needcheck;
        }
        public String getNewlyCreatedName() {
            return newlyCreatedName;
        }

        public void setNewlyCreatedName(String newlyCreatedName) {
            this.newlyCreatedName = newlyCreatedName;
        }

        public String getNewlyCreatedType() {
            return newlyCreatedType;
        }

        public void setNewlyCreatedType(String newlyCreatedType) {
            this.newlyCreatedType = newlyCreatedType;
        }

        public String getNewlyCreatedld() {
            return newlyCreatedld;
        }

        public void setNewlyCreatedld(String newlyCreatedld) {
            this.newlyCreatedld = newlyCreatedld;
        }

        public String getPlanUrl() {
            return planUrl;
        }

        public void setPlanUrl(String planUrl) {
            this.planUrl = planUrl;
        }
    }
}
