/*
 * Blood-pressure diary entry, stored in the BloodPressureDiaryData table through afinal
 * annotations on public fields and passed between Android components as a Parcelable. It holds the
 * user, diary id, times, device, status, time slot, food and sport fields, plus systolic and
 * diastolic pressure in two units and heart rate. writeToParcel and the Parcel constructor handle
 * the same seventeen fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.evmelin.Telecarecloud.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "BloodPressureDiaryData")
public class BloodPressureDiaryData implements Parcelable {
    /**
     * Set to 1 on construction; the Parcel constructor overwrites it with the value that was
     * written.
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
    public int deviceType;// 设备类型
    /**
     * @Fields statue : 状态（0 正常，1 偏高，2偏低），
     */
    @Property(column = "statue")
    public String statue;// 状态（0 正常，1 偏高，2偏低），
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

    /**
     * @Fields highPresure : 收缩压（mmHg）
     */
    @Property(column = "highPresure")
    public String highPresure;// 收缩压（mmHg）
    /**
     * @Fields kpahighPresure : 收缩压（kpa）
     */
    @Property(column = "kpahighPresure")
    public String kpahighPresure;// 收缩压（kpa）
    /**
     * @Fields lowPresure : 舒张压(mmHg)
     */
    @Property(column = "lowPresure")
    public String lowPresure;// 舒张压(mmHg)
    /**
     * @Fields kpalowPresure : 舒张压(kpa)
     */
    @Property(column = "kpalowPresure")
    public String kpalowPresure;// 舒张压(kpa)
    /**
     * @Fields heartRate : 心率(次/分钟)
     */
    @Property(column = "heartRate")
    public String heartRate;// 心率(次/分钟)

    /**
     * No-argument constructor that leaves every field at its default: id 1, deviceType 0 and the
     * strings null.
     */
    public BloodPressureDiaryData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values are positional,
     * so reordering or inserting a field on only one side shifts every later value into the wrong
     * field.
     */
    protected BloodPressureDiaryData(Parcel in) {
        // id and deviceType are ints, read with readInt; the other fifteen fields are strings read
        // with readString, and null strings come back as null.
        this.id = in.readInt();
        this.uid = in.readString();
        this.diaryId = in.readString();
        this.timestamp = in.readString();
        this.measureTime = in.readString();
        this.syncTime = in.readString();
        this.macAddress = in.readString();
        this.deviceType = in.readInt();
        this.statue = in.readString();
        this.timeSlot = in.readString();
        this.foodList = in.readString();
        this.sportList = in.readString();
        this.highPresure = in.readString();
        this.kpahighPresure = in.readString();
        this.lowPresure = in.readString();
        this.kpalowPresure = in.readString();
        this.heartRate = in.readString();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.diaryId);
        dest.writeString(this.timestamp);
        dest.writeString(this.measureTime);
        dest.writeString(this.syncTime);
        dest.writeString(this.macAddress);
        dest.writeInt(this.deviceType);
        dest.writeString(this.statue);
        dest.writeString(this.timeSlot);
        dest.writeString(this.foodList);
        dest.writeString(this.sportList);
        dest.writeString(this.highPresure);
        dest.writeString(this.kpahighPresure);
        dest.writeString(this.lowPresure);
        dest.writeString(this.kpalowPresure);
        dest.writeString(this.heartRate);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's unmarshalling looks up this static CREATOR field to rebuild instances; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<BloodPressureDiaryData> CREATOR = new Parcelable.Creator<BloodPressureDiaryData>() {
        @Override
        public BloodPressureDiaryData createFromParcel(Parcel source) {
            return new BloodPressureDiaryData(source);
        }

        @Override
        public BloodPressureDiaryData[] newArray(int size) {
            return new BloodPressureDiaryData[size];
        }
    };
}
