/*
 * Holds one small-class item: its code, name and unit as labelled, plus a target value and some
 * content, all kept as strings with no parsing or checks.
 */
package com.evmelin.Telecarecloud.model;

public class smallClassList{
      private String smallClassType;//小类编号
      private String smallClassName;//小类名称
      private String smallClassunit;//小类单位
      /**
       * Kept as text; nothing here checks that it is a number, so any conversion falls to the code
       * that reads it.
       */
      private String targetvalue;
      /**
       * Free text held as given; it can be null until the setter runs.
       */
      private String content;

      public  String getSmallClassType(){
            return smallClassType;
      }
      public  void  setSmallClassType(String smc){
            this.smallClassType=smc;
      }

      public  String getSmallClassName(){
            return smallClassName;
      }
      public  void  setSmallClassName(String scn){
            this.smallClassName=scn;
      }


      public  String getSmallClassunit(){
            return smallClassunit;
      }
      public  void  setSmallClassunit(String scu){
            this.smallClassunit=scu;
      }

      public  String getTargetvalue(){
            return targetvalue;
      }
      public  void  setTargetvalue(String tv){
            this.targetvalue=tv;
      }

      public String getContent() {
            return content;
      }

      public void setContent(String content) {
            this.content = content;
      }
}
