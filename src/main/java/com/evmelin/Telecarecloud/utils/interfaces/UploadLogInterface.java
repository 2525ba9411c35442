/*
 * Single-method callback that delivers a log upload's result, implementable as a lambda.
 */
package com.evmelin.Telecarecloud.utils.interfaces;

import com.evmelin.Telecarecloud.okhttp.model.UploadLogReturn;

/**
 * 日志上传结果回调，失败时为 null
 */
public interface UploadLogInterface {
    void getLogUrl(UploadLogReturn ur);
}
