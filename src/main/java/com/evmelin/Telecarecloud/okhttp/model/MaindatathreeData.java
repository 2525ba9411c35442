/*
 * Carries one health-data record between Android components as a Parcelable whose fields are all
 * strings. Calling setType stores the numeric type code and also derives the readable dataType
 * through getDataType(String), so the two stay in step only when type goes through that setter.
 * writeToParcel and the Parcel constructor must handle the same thirteen fields in the same order.
 * dataType is not among them, and the constructor assigns type directly, so a copy rebuilt from a
 * Parcel has a null dataType until setType is called again.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MaindatathreeData implements Parcelable {
    private String type;
    private String numericaloneValue;
    private String numericalonedouberValue;
    private String compareoneGoal;
    private String numericaltwoValue;
    private String numericaltwodouberValue;
    private String comparetwoGoal;
    private String numericalthreeValue;
    private String comparethreeGoal;
    private String mesureTime;
    private String timeSlot;
    private String dataintervaltype;
    private String dataintervalAccounted;
    /**
     * Readable name derived from type, for example "BloodPressure" for "1". Besides its own
     * setter, getDataType(String) also writes it as a side effect.
     */
    private String dataType;

    public String getType() {
        return type;
    }

    /**
     * getDataType(type) already assigns dataType for a non-empty code, and setDataType then sets
     * it again to the same value. For null or "" the field becomes "", even if it held a name
     * before.
     */
    public void setType(String type) {
        this.type = type;
        setDataType(getDataType(type));
    }

    public String getNumericaloneValue() {
        return numericaloneValue;
    }

    public void setNumericaloneValue(String numericaloneValue) {
        this.numericaloneValue = numericaloneValue;
    }

    public String getNumericalonedouberValue() {
        return numericalonedouberValue;
    }

    public void setNumericalonedouberValue(String numericalonedouberValue) {
        this.numericalonedouberValue = numericalonedouberValue;
    }

    public String getCompareoneGoal() {
        return compareoneGoal;
    }

    public void setCompareoneGoal(String compareoneGoal) {
        this.compareoneGoal = compareoneGoal;
    }

    public String getNumericaltwoValue() {
        return numericaltwoValue;
    }

    public void setNumericaltwoValue(String numericaltwoValue) {
        this.numericaltwoValue = numericaltwoValue;
    }

    public String getNumericaltwodouberValue() {
        return numericaltwodouberValue;
    }

    public void setNumericaltwodouberValue(String numericaltwodouberValue) {
        this.numericaltwodouberValue = numericaltwodouberValue;
    }

    public String getComparetwoGoal() {
        return comparetwoGoal;
    }

    public void setComparetwoGoal(String comparetwoGoal) {
        this.comparetwoGoal = comparetwoGoal;
    }

    public String getNumericalthreeValue() {
        return numericalthreeValue;
    }

    public void setNumericalthreeValue(String numericalthreeValue) {
        this.numericalthreeValue = numericalthreeValue;
    }

    public String getComparethreeGoal() {
        return comparethreeGoal;
    }

    public void setComparethreeGoal(String comparethreeGoal) {
        this.comparethreeGoal = comparethreeGoal;
    }

    public String getMesureTime() {
        return mesureTime;
    }

    public void setMesureTime(String mesureTime) {
        this.mesureTime = mesureTime;
    }

    public String getDataintervaltype() {
        return dataintervaltype;
    }

    public void setDataintervaltype(String dataintervaltype) {
        this.dataintervaltype = dataintervaltype;
    }

    public String getDataintervalAccounted() {
        return dataintervalAccounted;
    }

    public void setDataintervalAccounted(String dataintervalAccounted) {
        this.dataintervalAccounted = dataintervalAccounted;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen strings in a fixed order. Adding, removing or reordering one here must be
        // mirrored in the Parcel constructor, or every later field is read into the wrong member.
        dest.writeString(this.type);
        dest.writeString(this.numericaloneValue);
        dest.writeString(this.numericalonedouberValue);
        dest.writeString(this.compareoneGoal);
        dest.writeString(this.numericaltwoValue);
        dest.writeString(this.numericaltwodouberValue);
        dest.writeString(this.comparetwoGoal);
        dest.writeString(this.numericalthreeValue);
        dest.writeString(this.comparethreeGoal);
        dest.writeString(this.mesureTime);
        dest.writeString(this.dataintervaltype);
        dest.writeString(this.dataintervalAccounted);
        // timeSlot is written last although it is declared before dataintervaltype, so the
        // constructor must also read it last.
        dest.writeString(this.timeSlot);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default constructor, so this keeps a
     * no-argument form available for building an instance and filling it through setters.
     */
    public MaindatathreeData() {
    }

    /**
     * Reads the thirteen strings back in exactly the order writeToParcel wrote them. dataType
     * stays null because it is neither written nor derived here.
     */
    protected MaindatathreeData(Parcel in) {
        this.type = in.readString();
        this.numericaloneValue = in.readString();
        this.numericalonedouberValue = in.readString();
        this.compareoneGoal = in.readString();
        this.numericaltwoValue = in.readString();
        this.numericaltwodouberValue = in.readString();
        this.comparetwoGoal = in.readString();
        this.numericalthreeValue = in.readString();
        this.comparethreeGoal = in.readString();
        this.mesureTime = in.readString();
        this.dataintervaltype = in.readString();
        this.dataintervalAccounted = in.readString();
        this.timeSlot = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<MaindatathreeData> CREATOR = new Creator<MaindatathreeData>() {
        @Override
        public MaindatathreeData createFromParcel(Parcel source) {
            return new MaindatathreeData(source);
        }

        @Override
        public MaindatathreeData[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new MaindatathreeData[size];
        }
    };

    /**
     * 获取DataType
     * 注意跟“类型”进行区别
     */
    public String getDataType(String type) {
        // Null or "" returns "" at once and leaves the dataType field untouched.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        // Codes "1" to "13" are matched as exact strings, so " 2" or "02" fall through to the
        // final else. Each match also overwrites the dataType field; for example "4" sets and
        // returns "TC".
        if ("1".equals(type)) {
            dataType = "BloodPressure";
        } else if ("2".equals(type)) {
            dataType = "BloodSugar";
        } else if ("3".equals(type)) {
            dataType = "Hemoglobin";
        } else if ("4".equals(type)) {
            dataType = "TC";
        } else if ("5".equals(type)) {
            dataType = "TG";
        } else if ("6".equals(type)) {
            dataType = "HDL";
        } else if ("7".equals(type)) {
            dataType = "LDL";
        } else if ("8".equals(type)) {
            dataType = "WaistLine";
        } else if ("9".equals(type)) {
            dataType = "Weight";
        } else if ("10".equals(type)) {
            dataType = "BodyFat";
        } else if ("11".equals(type)) {
            dataType = "Sport";
        } else if ("12".equals(type)) {
            dataType = "Water";
        } else if ("13".equals(type)) {
            dataType = "UricAcid";
        } else {
            // Any other non-empty code, such as "14", clears the field to "" and returns "".
            dataType = "";
        }
        return dataType;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
