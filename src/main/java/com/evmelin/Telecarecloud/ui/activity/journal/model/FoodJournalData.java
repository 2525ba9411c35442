/*
 * Holds one food diary entry as text fields, mapped by afinal annotations onto the local SQLite
 * table FoodJournalData, keyed by offlineId.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 饮食日志
 **/
@Table(name = "FoodJournalData")
public class FoodJournalData extends BaseReturn implements Serializable {

   @Id(column = "offlineId")
   public int offlineId;

   /**用户Uid */
   @Property(column = "uid")
   public String uid;

   /**日记ID */
   @Property(column = "diaryId")
   public String diaryId;

   /**记录时间 例如  2000-01-01 00:00:00 */
   @Property(column = "recordtime")
   public String recordtime;

   @Property(column = "situation")
   public String situation;

   @Property(column = "note")
   public String note;

   @Property(column = "datafrom")
   public String datafrom;

   /** 0 无用户uid 1，有  */
   @Property(column = "ifoffline")
   public String ifoffline;


   public String ifDate;


   /**
    * All images are kept in one text column, so a list of images must be joined into one string
    * before saving and split again after loading.
    */
   @Property(column = "imageArray")
   public String imageArray;

}
