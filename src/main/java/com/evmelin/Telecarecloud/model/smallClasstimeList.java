/*
 * Wraps one small-class date string, stored exactly as given with no parsing or format check.
 */
package com.evmelin.Telecarecloud.model;

public class smallClasstimeList{
      private String smallClassdate;//小类日期
      public  String getSmallClassdate(){
            return smallClassdate;
      }
      public  void  setSmallClassdate(String scd){
            this.smallClassdate=scd;
      }
}
