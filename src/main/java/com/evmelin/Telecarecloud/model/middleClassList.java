/*
 * Holds one middle-level category: its code and name, plus two child lists, one of small-class
 * items and one of small-class dates. Both lists start empty, so their getters return a non-null
 * list until a setter stores some other reference.
 */
package com.evmelin.Telecarecloud.model;

import java.util.ArrayList;
import java.util.List;

public class middleClassList{
      private String middleClassType;//中类编号
      private String middleClassName;//中类名称
      /**
       * The getter hands out this list itself, so items added through it change this object
       * directly.
       */
      private List<smallClassList> smallClassList=new ArrayList<smallClassList>();
      private List<smallClasstimeList> smallClasstimeList=new ArrayList<smallClasstimeList>();

      public  String getMiddleClassType(){
            return middleClassType;
      }
      public  void  setMiddleClassType(String m){
            this.middleClassType=m;
      }

      public  String getMiddleClassName(){
            return middleClassName;
      }
      public  void  setMiddleClassName(String mcn){
            this.middleClassName=mcn;
      }

      public List<smallClassList> getSmallClassList() {
            return smallClassList;
      }
      /**
       * Replaces the reference and does not copy the elements, so later changes to the caller's
       * list show up here.
       */
      public void setSmallClassList(List<smallClassList> smallClassList) {
            this.smallClassList = smallClassList;
      }

      public List<smallClasstimeList> getSmallClasstimeList() {
            return smallClasstimeList;
      }
      public void setSmallClasstimeList(List<smallClasstimeList> smallClasstimeList) {
            this.smallClasstimeList = smallClasstimeList;
      }
}
