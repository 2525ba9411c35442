/*
 * Builds a request with user, diary, image and label parameters. Each setter puts its value under
 * its field's key via putParam, and no getter reads the values back.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class UpdateDiaryPicturePost extends BasePost{

    private String uid="uid";
    private String diaryId="diaryId";
    private String imageArray="imageArray";
    private String imagelabel="imagelabel";

    public void setUid(String uid) {
        putParam(this.uid,uid);
    }
    public void setDiaryId(String diaryId) {
        putParam(this.diaryId,diaryId);
    }
    public void setImageArray(String imageArray) {
        putParam(this.imageArray,imageArray);
    }
    public void setImagelabel(String imagelabel) {
        putParam(this.imagelabel,imagelabel);
    }


}
