/*
 * Nests data modules two levels deep: the outer object holds a list of ModularDataModel, and each
 * of those pairs a name with its ModularItemDataModel list.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data modules grouped by class (a name and its modules), for the module setting screen.
 */
public class ModularDataModelClazz implements Serializable {

    /**
     * Starts as an empty list, so the getter returns non-null unless a setter was given null.
     */
    private List<ModularDataModel> modularDataModelList = new ArrayList<>();

    public List<ModularDataModel> getModularDataModelList() {
        return modularDataModelList;
    }

    public void setModularDataModelList(List<ModularDataModel> modularDataModelList) {
        this.modularDataModelList = modularDataModelList;
    }

    public static class ModularDataModel implements Serializable {

        private String name;
        private List<ModularItemDataModel> modularItemDataModel = new ArrayList<>();

        /**
         * Leaves the name null and the item list empty.
         */
        public ModularDataModel() {
        }

        /**
         * Keeps the given list object rather than a copy, so changes to that list show through.
         */
        public ModularDataModel(String name, List<ModularItemDataModel> modularItemDataModel) {
            this.name = name;
            this.modularItemDataModel = modularItemDataModel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ModularItemDataModel> getModularItemDataModel() {
            return modularItemDataModel;
        }

        public void setModularItemDataModel(List<ModularItemDataModel> modularItemDataModel) {
            this.modularItemDataModel = modularItemDataModel;
        }
    }
}
