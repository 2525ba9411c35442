package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetHealthPlanGoalNew.
 */
public class HcGetHealthPlanGoalNewReturn extends BaseReturn {

    public static class TotalNumberitemsBean implements Serializable {
        private List<PhaseListBean> phaseList = new ArrayList<>();

        public List<PhaseListBean> getPhaseList() {
            return phaseList;
        }

        public void setPhaseList(List<PhaseListBean> phaseList) {
            this.phaseList = phaseList;
        }

        public static class PhaseListBean implements Serializable {
            private String phaseType;

            public String getPhaseType() {
                return phaseType;
            }

            public void setPhaseType(String phaseType) {
                this.phaseType = phaseType;
            }
        }
    }
}
