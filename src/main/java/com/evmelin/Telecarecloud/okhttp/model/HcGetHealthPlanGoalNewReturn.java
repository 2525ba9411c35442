/*
 * Holds the plan goal reply in three nested levels: the top object, its phases, and each phase's
 * goal items. totalNumberitems has no initializer, so getTotalNumberitems returns null when the
 * reply omits it, while phaseList and goalList start as empty ArrayLists.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/hcGetHealthPlanGoalNew.
 */
public class HcGetHealthPlanGoalNewReturn extends BaseReturn {
    /** The plan's phases with their recommended amounts. */
    private TotalNumberitemsBean totalNumberitems;

    /**
     * The field has no setter, so this class gives other code no way to assign it.
     */
    public TotalNumberitemsBean getTotalNumberitems() {
        return totalNumberitems;
    }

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

            /** The recommended daily amounts of this phase (food groups, calories), shown by GoalCommonAdapter. */
            private List<GoalItemBean> goalList = new ArrayList<>();

            public List<GoalItemBean> getGoalList() {
                return goalList;
            }

            public void setGoalList(List<GoalItemBean> goalList) {
                this.goalList = goalList;
            }

            /**
             * Name, value and unit are all text with getters only, so a caller shows them as given
             * and cannot change them through this class.
             */
            public static class GoalItemBean implements Serializable {
                private String goalName;
                private String goalValue;
                private String goalUnit;

                public String getGoalName() {
                    return goalName;
                }

                public String getGoalValue() {
                    return goalValue;
                }

                public String getGoalUnit() {
                    return goalUnit;
                }
            }
        }
    }
}
