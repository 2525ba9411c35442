package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadPicture: the addresses of the stored pictures, comma-separated.
 */
public class UploadPictureReturn extends BaseReturn {

    private String pictureArray;

    public String getPictureArray() {
        return pictureArray;
    }

    public void setPictureArray(String pictureArray) {
        this.pictureArray = pictureArray;
    }
}
