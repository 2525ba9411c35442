/*
 * Delete reply that adds a stillmember text field to BaseReturn's fields.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class DeleteJournalReturn extends BaseReturn {
    private String stillmember;

    public String getStillmember() {
        return stillmember;
    }
}
