package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcUploadavatar, read from the whole body: the address of the stored avatar.
 */
public class UploadAvatarReturn extends BaseReturn {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
