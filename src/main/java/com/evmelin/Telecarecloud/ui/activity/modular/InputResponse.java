/*
 * Server reply model that adds a stillmember string and a diaryId string to the fields inherited
 * from BaseReturn; both getters return null until set.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;

public class InputResponse extends BaseReturn {

    private String stillmember;
    private String diaryId;

    public String getStillmember() {
        return stillmember;
    }

    public void setStillmember(String stillmember) {
        this.stillmember = stillmember;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }
}
