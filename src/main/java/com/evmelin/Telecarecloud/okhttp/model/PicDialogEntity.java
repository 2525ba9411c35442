/*
 * Carries image strings, text strings and cancel and OK labels for a dialog. writeToParcel packs
 * them into an Android Parcel, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PicDialogEntity implements Parcelable {

    public  List<String> picList = new ArrayList<>();
    public List<String> textList = new ArrayList<>();

    public PicDialogEntity() {
    }

    /**
     * Reads in the same order that writeToParcel writes: both lists, then cancelTxt, then okTxt.
     * Changing one order without the other would put values in the wrong fields.
     */
    protected PicDialogEntity(Parcel in) {
        picList = in.createStringArrayList();
        textList = in.createStringArrayList();
        cancelTxt = in.readString();
        okTxt = in.readString();
    }

    public static final Creator<PicDialogEntity> CREATOR = new Creator<PicDialogEntity>() {
        @Override
        public PicDialogEntity createFromParcel(Parcel in) {
            return new PicDialogEntity(in);
        }

        @Override
        public PicDialogEntity[] newArray(int size) {
            return new PicDialogEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(picList);
        dest.writeStringList(textList);
        dest.writeString(cancelTxt);
        dest.writeString(okTxt);
    }

    public String cancelTxt;
    public String okTxt;
}
