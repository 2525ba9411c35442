/*
 * Server reply holding a report link, either as one string or as a list of LinkBean entries that
 * each hold one link. Only getters are declared, so nothing in this class sets the fields.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import java.io.Serializable;
import java.util.List;

public class MreportremittedReturn extends BaseReturn {
    private String reportlink;
    private List<LinkBean> reportlinks;

    public String getReportlink() {
        return reportlink;
    }

    public List<LinkBean> getReportlinks() {
        return reportlinks;
    }

    public static class LinkBean implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
