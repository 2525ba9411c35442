/*
 * Single-method callback that delivers a picture upload's result, implementable as a lambda.
 */
package com.evmelin.Telecarecloud.utils.interfaces;

import com.evmelin.Telecarecloud.okhttp.model.UploadPictureReturn;

/**
 * 图片上传结果回调，失败时为 null
 */
public interface UploadPicInterface {
    void getPicUrl(UploadPictureReturn upr);
}
