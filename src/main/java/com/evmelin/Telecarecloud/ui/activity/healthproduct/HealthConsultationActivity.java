/*
 * Fills a simple text list with the names of health information kinds. fetch asks the server for
 * them with the user's uid and language, and lines turns the reply into one row per item.
 */
package com.evmelin.Telecarecloud.ui.activity.healthproduct;

import android.os.Bundle;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.SimpleListActivity;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformation;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformationListReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯: the kinds of health information the user's institution publishes.
 */
public class HealthConsultationActivity extends SimpleListActivity<HealthInformationListReturn> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after the base setup has run.
        setTitle(R.string.health_consultation_title);
    }

    @Override
    protected HealthInformationListReturn fetch() {
        BasePost post = new BasePost();
        post.putParam("uid", User.getInstance().getUid());
        post.putParam("language", Utils.getLanguage());
        return HttpUtils.getHealthInformationclass(post);
    }

    @Override
    protected List<String> lines(HealthInformationListReturn reply) {
        List<String> lines = new ArrayList<>();
        // One line per item, in reply order; a missing name becomes an empty line, so rows stay
        // aligned with items.
        for (HealthInformation item : reply.getHealthInformationList()) {
            lines.add(StringUtil.isEmpty(item.getInformationName()) ? "" : item.getInformationName());
        }
        return lines;
    }
}
