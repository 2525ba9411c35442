/*
 * Holds one advertisement image as a Parcelable that carries no fields. writeToParcel writes
 * nothing and the Parcel constructor reads nothing, so a round trip through a Parcel yields an
 * empty object.
 */
package com.evmelin.Telecarecloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张广告图，AdImageArrayReturn 的列表项
 */
public class AdImageArray implements Parcelable {

    public AdImageArray() {
    }

    protected AdImageArray(Parcel in) {
    }

    public static final Parcelable.Creator<AdImageArray> CREATOR = new Parcelable.Creator<AdImageArray>() {
        @Override
        public AdImageArray createFromParcel(Parcel source) {
            return new AdImageArray(source);
        }

        @Override
        public AdImageArray[] newArray(int size) {
            return new AdImageArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and must stay in step with the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
