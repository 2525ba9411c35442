/*
 * Pairs a completion-date timeline string with a daily goal completion rate for one record; both
 * stay strings, so no date or number format is checked.
 */
package com.evmelin.Telecarecloud.model;

public class stageDayList{

      private String stagedayTime;//每条数据记录具体完成日期的时间线
      private String dayAchieveRate;//每日目标完成率

      public String getStagedayTime(){
            return stagedayTime;
      }
      public void  setStagedayTime(String std){
            this.stagedayTime=std;
      }

      public  String getDayAchieveRate(){
            return dayAchieveRate;
      }
      public  void  setDayAchieveRate(String dar){
            this.dayAchieveRate=dar;
      }

}
