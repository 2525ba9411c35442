/*
 * Holds the evaluation list reply. serviceList has no initializer, so it may be null, and each
 * entry carries only packageTpye.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcGetservicePlanEvaluationList: the evaluations of a service plan.
 */
public class GetservicePlanEvaluationListReturn extends BaseReturn {
    private List<ServiceListBean> serviceList;
    /**
     * endAssessment is a primitive int, so it reads 0 when the reply omits it, and that case
     * cannot be told apart from a 0 the server sends.
     */
    private int endAssessment;

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceListBean> serviceList) {
        this.serviceList = serviceList;
    }

    public int getEndAssessment() {
        return endAssessment;
    }

    public void setEndAssessment(int endAssessment) {
        this.endAssessment = endAssessment;
    }

    /**
     * One evaluation. packageTpye 0 is FRS, 1 nephropathy, any other value diabetes.
     */
    public static class ServiceListBean {
        private int packageTpye;

        public int getPackageTpye() {
            return packageTpye;
        }

        public void setPackageTpye(int packageTpye) {
            this.packageTpye = packageTpye;
        }
    }
}
