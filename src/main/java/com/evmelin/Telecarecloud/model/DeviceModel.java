/*
 * Holds seven String fields describing a synced meter and moves them between Android components as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.evmelin.Telecarecloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meter the user has synced, as shown in the device list.
 */
public class DeviceModel implements Parcelable {
    private String name;
    private String id;
    private String mac;
    private String ble;
    private String fw;
    private String time;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBle() {
        return ble;
    }

    public void setBle(String ble) {
        this.ble = ble;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeviceModel() {
    }

    /**
     * Reads must follow the order of writeToParcel exactly; adding, removing or reordering a field
     * in one place without the other shifts every later value into the wrong field.
     */
    protected DeviceModel(Parcel in) {
        name = in.readString();
        id = in.readString();
        mac = in.readString();
        ble = in.readString();
        fw = in.readString();
        time = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel's string methods pass null through, so an unset field arrives as null.
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(mac);
        dest.writeString(ble);
        dest.writeString(fw);
        dest.writeString(time);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android finds this by the name CREATOR; it must stay public static final for the type to be
     * unparcelled.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
