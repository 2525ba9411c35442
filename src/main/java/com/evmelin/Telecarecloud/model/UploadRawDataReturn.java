/*
 * Reply adding rawdataArray, a list of strings that has no default and is null until filled.
 */
package com.evmelin.Telecarecloud.model;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import java.util.List;

public class UploadRawDataReturn extends BaseReturn {
    private List<String> rawdataArray;

    public List<String> getRawdataArray() {
        return rawdataArray;
    }
}
