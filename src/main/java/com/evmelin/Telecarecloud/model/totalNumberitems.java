/*
 * Top level of a three-level category tree: a category code and name own a list of middle-class
 * entries, and each entry holds its own small-class lists.
 */
package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

public class totalNumberitems{
      private String categoriesType;//大类编号
      private String categoriesName;//大类名称
      /**
       * Starts empty, so getMiddleClassList returns non-null until setMiddleClassList stores
       * another reference; the getter hands out this list itself, so additions through it change
       * this object.
       */
      private List<middleClassList> middleClassList=new ArrayList<middleClassList>();

      public String getCategoriesType() {
            return categoriesType;
      }
      public void setCategoriesType(String categoriesType) {

            this.categoriesType = categoriesType;
      }

      public  String getCategoriesName() {
            return categoriesName;
      }
      public void setCategoriesName(String categoriesName) {
            this.categoriesName = categoriesName;
      }

      public List<middleClassList> getMiddleClassList() {
            return middleClassList;
      }
      public void setMiddleClassList(List<middleClassList> middleClassList) {
            this.middleClassList = middleClassList;
      }
}
