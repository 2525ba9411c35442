/*
 * Lists the user's health records as text rows. fetch requests the first page of type "0" records
 * for the current user, and lines renders each record as its time and data. The title comes from
 * the "titleName" extra, or the default health record title when that is empty.
 */
package com.evmelin.Telecarecloud.ui.activity.healthrecord;

import android.os.Bundle;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.SimpleListActivity;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.model.HealthRecordData;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataPost;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的健康记录: the user's health records, newest first (first page), each as its time and content.
 */
public class HealthRecordOrReportActivity extends SimpleListActivity<getHealthRecordDataReturn> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleName = getIntent().getStringExtra("titleName");
        setTitle(StringUtil.isEmpty(titleName) ? getString(R.string.health_record) : titleName);
    }

    @Override
    protected getHealthRecordDataReturn fetch() throws Exception {
        getHealthRecordDataPost post = new getHealthRecordDataPost();
        post.setUid(User.getInstance().getUid());
        // Only type "0" and page 1 are requested, so later pages never appear.
        post.setType("0");
        post.setPage("1");
        return HttpUtils.getHealthRecordData(post);
    }

    @Override
    protected List<String> lines(getHealthRecordDataReturn reply) {
        List<String> lines = new ArrayList<>();
        for (HealthRecordData item : reply.getRecordArray()) {
            // Time and data are joined by two spaces, and a missing time also drops the spaces.
            // Example: time "T" and data "D" give "T  D", no time gives "D", and neither gives an
            // empty row.
            lines.add((StringUtil.isEmpty(item.getRecordTime()) ? "" : item.getRecordTime() + "  ")
                    + (StringUtil.isEmpty(item.getData()) ? "" : item.getData()));
        }
        return lines;
    }
}
