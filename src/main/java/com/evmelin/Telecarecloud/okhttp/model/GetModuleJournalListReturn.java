package com.evmelin.Telecarecloud.okhttp.model;

import java.util.List;

/**
 * Reply of api/hcModuleHealthLog: the records of one module grouped by day. Callers read and
 * replace diaryList directly.
 */
public class GetModuleJournalListReturn extends BaseReturn {
    public List<ModuleJournalDateList> diaryList;
}
