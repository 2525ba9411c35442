/*
 * Shows the current user's health check reports as a list of text rows. fetch builds a request for
 * the first page of up to 20 reports and sends it through HttpUtils. lines turns a report reply
 * into one display string per report, keeping the reply's order.
 */
package com.evmelin.Telecarecloud.ui.activity.medicalrecord;

import android.os.Bundle;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.SimpleListActivity;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.model.HealthChecksReportData;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportPost;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的病历: the user's health check reports (first page), each as its time and name.
 */
public class MedicalRecordActivity extends SimpleListActivity<GetHealthChecksReportReturn> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.medical_record_title);
    }

    @Override
    protected GetHealthChecksReportReturn fetch() {
        // The request always asks for page "1" with "20" per page, so reports beyond the first
        // twenty are not shown.
        GetHealthChecksReportPost post = new GetHealthChecksReportPost();
        post.setUid(User.getInstance().getUid());
        post.setPage("1");
        post.setCount("20");
        return HttpUtils.getHealthChecksReport(post);
    }

    @Override
    protected List<String> lines(GetHealthChecksReportReturn reply) {
        List<String> lines = new ArrayList<>();
        for (HealthChecksReportData item : reply.getChecksReportList()) {
            // A missing time drops both the time and its two-space gap, and a missing name adds
            // nothing. For example, "08:30" with "Blood test" gives "08:30  Blood test", an empty
            // time gives "Blood test", and both empty give "".
            lines.add((StringUtil.isEmpty(item.getChecksReportTime()) ? "" : item.getChecksReportTime() + "  ")
                    + (StringUtil.isEmpty(item.getChecksReportName()) ? "" : item.getChecksReportName()));
        }
        return lines;
    }
}
