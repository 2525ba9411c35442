/*
 * Response carrying a list of ad images that can also be passed between Android components as a
 * Parcelable. Only the image list goes into the parcel; inherited fields are not written.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmelin.Telecarecloud.model.AdImageArray;

import java.util.List;

public class AdImageArrayReturn extends BaseReturn implements Parcelable {

    private List<AdImageArray> imageArray;

    public List<AdImageArray> getImageArray() {
        return imageArray;
    }

    public void setImageArray(List<AdImageArray> imageArray) {
        this.imageArray = imageArray;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror createTypedArrayList in the Parcel constructor; any added field has to be
        // written here and read there in the same position.
        dest.writeTypedList(imageArray);
    }

    public AdImageArrayReturn() {
    }

    protected AdImageArrayReturn(Parcel in) {
        // Rebuilds each element through AdImageArray.CREATOR, so that class must stay Parcelable.
        this.imageArray = in.createTypedArrayList(AdImageArray.CREATOR);
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AdImageArrayReturn> CREATOR =
            new Parcelable.Creator<AdImageArrayReturn>() {
                @Override
                public AdImageArrayReturn createFromParcel(Parcel source) {
                    return new AdImageArrayReturn(source);
                }

                @Override
                public AdImageArrayReturn[] newArray(int size) {
                    return new AdImageArrayReturn[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
