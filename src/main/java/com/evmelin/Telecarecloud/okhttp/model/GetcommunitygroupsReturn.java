package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Reply of api/hcGetcommunitygroups (the "result" object). No caller reads more than the status,
 * code and message of BaseReturn.
 */
public class GetcommunitygroupsReturn extends BaseReturn {
}
