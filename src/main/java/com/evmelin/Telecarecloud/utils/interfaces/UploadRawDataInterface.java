/*
 * Single-method callback that delivers a raw data upload's result, implementable as a lambda.
 */
package com.evmelin.Telecarecloud.utils.interfaces;

import com.evmelin.Telecarecloud.model.UploadRawDataReturn;

/**
 * 原始数据文件上传结果回调，失败时为 null
 */
public interface UploadRawDataInterface {
    void getRawDataUrl(UploadRawDataReturn urr);
}
