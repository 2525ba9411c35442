package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;

public class BaseDiaryData {
    /**
     * Each new instance starts with id 1, so unsaved instances all share the same id until one is
     * assigned.
     */
    @Id(column = "id")
    public int id = 1;
    /**
     * @Fields uid : UID
     */
    @Property(column = "uid")
    public String uid;
    /**
     * @Fields DiaryId : DiaryId
     */
    @Property(column = "diaryId")
    public String diaryId;
    /**
     * @Fields timestamp : 时间戳，yyyy-MM-dd HH:mm:ss格式
     */
    @Property(column = "timestamp")
    public String timestamp;// yyyy-MM-dd HH:mm:ss格式
    /**
     * @Fields measureTime : 时间戳，格式yyyy-MM-dd HH:mm:ss
     */
    @Property(column = "measureTime")
    public String measureTime;// yyyy-MM-dd HH:mm:ss
    /**
     * @Fields syncTime : 上传时间，格式yyyy-MM-dd HH:mm:ss
     */
    @Property(column = "syncTime")
    public String syncTime;// yyyy-MM-dd HH:mm:ss
    /**
     * @Fields macAddress : mac地址，不带冒号
     */
    @Property(column = "macAddress")
    public String macAddress;// mac地址，不带冒号
    /**
     * @Fields deviceType : 设备类型
     */
    @Property(column = "deviceType")
    public String deviceType;// 设备类型
    /**
     * @Fields statue : 状态（0 正常，1 低血糖，2 偏高），
     */
    @Property(column = "statue")
    public String statue;// 状态（0 正常，1 低血糖，2 偏高），
    /**
     * @Fields timeSlot : 测量时间点(早餐前、早餐后、中餐、晚餐、睡前、其他)
     */
    @Property(column = "timeSlot")
    public String timeSlot;// 测量时间点(早餐前、早餐后、中餐、晚餐、睡前、其他)
    /**
     * @Fields foodList : 食物信息
     */
    @Property(column = "foodList")
    public String foodList;// 食物信息
    /**
     * @Fields sportList : 运动信息
     */
    @Property(column = "sportList")
    public String sportList;// 运动信息
}
