/*
 * Stand-in (server side): the endpoints of the data screens on the stand-in cloud server (CloudServer):
 * the daily digest of a user's entries and the reports that the export screens send, built from
 * the entries (health logs, HomeEndpoints.HEALTH_LOG) and ECG records (JournalEndpoints.ECG) that
 * the app uploaded for that user, and whether a data chart tab has entries to export. The model/api calls are mapped from the whole reply (onWhole).
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataEndpoints {
    /** Kind of record holding each report the app asked for. */
    public static final String REPORT = "data.report";
    /** The code the export screens show as "no data to export". */
    public static final String CODE_NO_DATA = "1001";
    /** The type ids of the data chart's first tabs (BP, glucose, cholesterol, uric acid), as in the catalogue (HomeEndpoints). */
    private static final String[] TABS = {"1", "2", "4", "3"};

    public static void register(final CloudServer server) {
        // the user's entries by day, newest first: each day's entries grouped by type
        server.onWhole("hcGetModuleDailySummaryLog", call -> {
            List<JsonObject> logs = inPeriod(call, call.store().records(call.uid(), HomeEndpoints.HEALTH_LOG));
            SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT);
            Map<String, Map<String, JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject log : logs) {
                String key = day.format(new Date(JournalEndpoints.time(log)));
                Map<String, JsonObject> types = days.get(key);
                if (types == null) {
                    types = new LinkedHashMap<>();
                    days.put(key, types);
                }
                String typeId = str(log, "typeId");
                JsonObject type = HomeEndpoints.type(typeId);
                JsonObject typeItem = types.get(typeId);
                if (typeItem == null) {
                    typeItem = new JsonObject();
                    typeItem.addProperty("typeId", typeId);
                    typeItem.addProperty("dataName", type == null ? "" : str(type, "name"));
                    typeItem.addProperty("dayTotal", "");
                    typeItem.add("recordItems", new JsonArray());
                    types.put(typeId, typeItem);
                }
                typeItem.getAsJsonArray("recordItems").add(recordItem(type, log));
            }
            int page = (int) number(call.param("page"), 1);
            int count = (int) number(call.param("count"), 10);
            List<String> keys = new ArrayList<>(days.keySet());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i >= 0 && i < Math.min(keys.size(), page * count); i++) {
                JsonObject bean = new JsonObject();
                bean.addProperty("recordDate", keys.get(i));
                JsonArray typeItems = new JsonArray();
                for (JsonObject typeItem : days.get(keys.get(i)).values()) {
                    typeItems.add(typeItem);
                }
                bean.add("typeItem", typeItems);
                list.add(bean);
            }
            JsonObject o = CloudServer.ok();
            o.add("diaryList", list);
            return o;
        });

        // a report of one type's entries: of the month of "month", or the last "frequency" ones
        server.onWhole("hcMmodularReportremitted", call -> {
            String typeId = call.param("typeId", "");
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : call.store().records(call.uid(), HomeEndpoints.HEALTH_LOG)) {
                if (typeId.equals(str(log, "typeId"))) {
                    logs.add(log);
                }
            }
            logs.sort((a, b) -> Long.compare(JournalEndpoints.time(b), JournalEndpoints.time(a)));
            List<JsonObject> chosen = new ArrayList<>();
            String month = call.param("month", "");
            if (!month.isEmpty()) {
                SimpleDateFormat ym = new SimpleDateFormat("yyyyMM", Locale.ROOT);
                String wanted = ym.format(new Date(number(month, 0)));
                for (JsonObject log : logs) {
                    if (wanted.equals(ym.format(new Date(JournalEndpoints.time(log))))) {
                        chosen.add(log);
                    }
                }
            } else {
                int n = (int) number(call.param("frequency"), logs.size());
                chosen.addAll(logs.subList(0, Math.min(Math.max(n, 0), logs.size())));
            }
            if (chosen.isEmpty()) {
                return CloudServer.error(CODE_NO_DATA, "no data to export");
            }
            JsonObject type = HomeEndpoints.type(typeId);
            StringBuilder rows = new StringBuilder();
            for (JsonObject log : chosen) {
                rows.append("<tr><td>").append(str(log, "recordTime")).append("</td>");
                for (JsonElement e : log.getAsJsonArray("itemList")) {
                    rows.append("<td>").append(str(e.getAsJsonObject(), "itemValue")).append("</td>");
                }
                rows.append("</tr>");
            }
            JsonObject report = new JsonObject();
            report.addProperty("typeId", typeId);
            report.addProperty("month", month);
            report.addProperty("frequency", call.param("frequency", ""));
            report.addProperty("entries", String.valueOf(chosen.size()));
            return keepReport(server, call, report, "module", (type == null ? "" : str(type, "name")) + " report", rows);
        });

        // whether the member (uid) has entries to export on the data chart's tab "type" (its index
        // in the app's tabs: the type ids of TABS, ECG, life records, daily digest, blood oxygen)
        server.on("hcMreportsbegenerated", call -> {
            int tab = (int) number(call.param("type"), -1);
            boolean any = false;
            if (tab == 4 || tab == 7) {
                any = !call.store().records(call.uid(), tab == 4 ? JournalEndpoints.ECG : JournalEndpoints.SAO2).isEmpty();
            }
            for (JsonObject log : call.store().records(call.uid(), HomeEndpoints.HEALTH_LOG)) {
                JsonObject type = HomeEndpoints.type(str(log, "typeId"));
                any |= tab == 6 || tab == 5 && "9".equals(str(type, "tabtypeid"))
                        || tab >= 0 && tab < TABS.length && TABS[tab].equals(str(type, "typeId"));
            }
            JsonObject o = CloudServer.ok();
            o.addProperty("ifgenerate", any ? "1" : "0");
            return o;
        });

        // the report of one ECG record that the app uploaded (JournalEndpoints.ECG), by diaryId
        server.on("hcMecgreportremitted", call -> {
            String diaryId = call.param("diaryId", "");
            JsonObject record = call.store().record(call.uid(), JournalEndpoints.ECG, diaryId);
            if (record == null) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            }
            StringBuilder rows = new StringBuilder();
            for (String name : new String[]{"ecgstartTime", "measuretotaltime", "measurementresults", "ecgstatus"}) {
                rows.append("<tr><td>").append(name).append("</td><td>").append(str(record, name)).append("</td></tr>");
            }
            JsonObject report = new JsonObject();
            report.addProperty("diaryId", diaryId);
            return keepReport(server, call, report, "ecg", "ECG report", rows);
        });
    }

    /**
     * Keeps the report the app asked for, serves its page (a title over a table of the rows) at
     * report/&lt;kind&gt;/&lt;uid&gt;/&lt;id&gt;, and answers with the page's link.
     */
    private static JsonObject keepReport(CloudServer server, CloudCall call, JsonObject report, String kind, String title,
                                         CharSequence rows) {
        String id = call.store().addRecord(call.uid(), REPORT, report).get("id").getAsString();
        String path = "report/" + kind + "/" + call.uid() + "/" + id;
        server.page(path, "<html><body><h1>" + title + "</h1><table>" + rows + "</table></body></html>");
        JsonObject o = CloudServer.ok();
        o.addProperty("reportlink", path);
        JsonArray links = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("link", path + "?page=1");
        links.add(link);
        o.add("reportlinks", links);
        return o;
    }

    /** The entries of the digest's period: the last N days of a preset (newtype 0 to 4), or a date range ("6"). */
    private static List<JsonObject> inPeriod(CloudCall call, List<JsonObject> logs) {
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        String newtype = call.param("newtype", "6");
        int i = (int) number(newtype, -1);
        if (i >= 0 && i < JournalEndpoints.DAYS.length) {
            from = System.currentTimeMillis() - JournalEndpoints.DAYS[i] * 24L * 3600 * 1000;
        } else {
            from = number(call.param("startdate"), Long.MIN_VALUE);
            to = number(call.param("enddate"), Long.MAX_VALUE);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : logs) {
            long t = JournalEndpoints.time(log);
            if (t >= from && t <= to) {
                out.add(log);
            }
        }
        out.sort((a, b) -> Long.compare(JournalEndpoints.time(b), JournalEndpoints.time(a)));
        return out;
    }

    /** One entry as the digest lists it (DailySummaryReturn's RecordItemBean). */
    private static JsonObject recordItem(JsonObject type, JsonObject log) {
        JsonObject item = new JsonObject();
        item.addProperty("diaryId", str(log, "diaryId"));
        item.addProperty("recordTime", str(log, "recordTime"));
        item.addProperty("timezonesec", str(log, "timezonesec"));
        item.addProperty("dataType", type == null ? "" : str(type, "dataType"));
        item.addProperty("source", "1");
        item.addProperty("situationId", str(log, "situation"));
        item.addProperty("drug", str(log, "drug").isEmpty() ? "0" : str(log, "drug"));
        item.addProperty("injection", str(log, "injection").isEmpty() ? "0" : str(log, "injection"));
        JsonArray items = new JsonArray();
        if (type != null) {
            for (JsonElement e : type.getAsJsonArray("itemList")) {
                JsonObject setting = e.getAsJsonObject();
                JsonObject value = new JsonObject();
                for (String name : new String[]{"itemId", "itemName", "itemCode", "itemType", "itemUnit", "unitText"}) {
                    value.addProperty(name, str(setting, name));
                }
                value.addProperty("value", HomeEndpoints.value(log, str(setting, "itemId")));
                value.addProperty("abnormal", HomeEndpoints.abnormal(setting, str(value, "value")) ? "1" : "0");
                items.add(value);
            }
        }
        item.add("itemList", items);
        return item;
    }

    private static String str(JsonObject o, String name) {
        String value = o == null ? null : CloudStore.str(o, name);
        return value == null ? "" : value;
    }

    private static long number(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }
}
