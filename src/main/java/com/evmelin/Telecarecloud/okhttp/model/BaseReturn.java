package com.evmelin.Telecarecloud.okhttp.model;

import java.io.Serializable;

/**
 * The fields every reply of the cloud API carries: status is the text "true" when the request
 * succeeded, code is the server's four-digit code as text (e.g. "0207", "0702") and message its
 * description. Each *Return class adds the fields of its own endpoint.
 */
public class BaseReturn implements Serializable {

    private String status;
    private String code;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Callers compare the status with "true" to tell success; this is the same test.
     */
    public boolean isSuccessful() {
        return "true".equals(status);
    }
}
