/*
 * Stand-in (server side): the journal endpoints of the stand-in cloud server (CloudServer): the
 * life journal entries (sport, diet, water, sleep, medication, body condition) the app creates and
 * lists, the ECG and blood oxygen lists, the journal search by name or birthday, the blood oxygen
 * report export and the sending of an export link by mail. What the app sends is kept per user;
 * the lists answer from it.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JournalEndpoints {
    /** Kinds of record of the life journals, by the name in their endpoints. */
    public static final String[] LIFE = {"sport", "diet", "water", "sleep", "medication", "condition"};
    /** Kind of record of the ECG journal: the ECG uploads (api/hcMUploadecghealthlog) keep them here. */
    public static final String ECG = "journal.ecg";
    /** Kind of record of the blood oxygen journal. */
    public static final String SAO2 = "journal.saO2";
    /** Kind of record of the mails sent. */
    public static final String MAIL = "journal.mail";
    /** How many entries each preset of the app's filter (R.array.journal_times) asks for. */
    static final int[] TIMES = {10, 20, 30, 40, 50};
    /** How many days each preset of the life journal filter (R.array.journal_days) asks for. */
    static final int[] DAYS = {7, 30, 90, 180, 365};
    /** The field holding each kind's time. */
    private static final String[] TIME_FIELDS = {"recordtime", "recordTime", "medicationtime", "mesuretime", "bedtime", "ecgstartTime",
            "starttime", "measuretime"};

    public static void register(CloudServer server) {
        for (final String life : LIFE) {
            server.on("hcCreatenew" + life + "healthlog", call -> keep(call, "journal." + life));
            server.on("hcGet" + life + "healthlog", call -> lifeList(call, "journal." + life, life));
        }
        // deletes the user's life journal entry of diaryId, whatever its kind (the edit screens' Delete)
        server.on("hcMDeletehealthlogs", call -> {
            String diaryId = call.param("diaryId", "");
            boolean removed = false;
            for (String life : LIFE) {
                removed |= call.store().removeRecord(call.uid(), "journal." + life, diaryId);
            }
            return removed ? CloudServer.ok() : CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such entry");
        });
        // keeps an ECG measurement as sent (its raw data files went up by hcMUploadecgfile), under
        // the names the ECG journal reads: the start time and the raw data paths
        server.on("hcMUploadecghealthlog", call -> {
            String uid = call.uid();
            if (uid == null || uid.isEmpty() || call.store().user(uid) == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject entry = call.params();
            entry.addProperty("ecgstartTime", call.param("recordTime", ""));
            entry.addProperty("Ecgrawstring", call.param("ecgrawdata", ""));
            String diaryId = call.store().newId();
            entry.addProperty("id", diaryId);
            entry.addProperty("diaryId", diaryId);
            call.store().addRecord(uid, ECG, entry);
            JsonObject o = CloudServer.ok();
            o.addProperty("diaryId", diaryId);
            return o;
        });
        server.on("hcMGetecghealthlog", call -> flatList(call, ECG));
        server.on("hcMGetSaO2HealthLogList", call -> {
            JsonObject o = flatList(call, SAO2);
            o.addProperty("macAddress", "");
            return o;
        });
        server.on("hcMSaO2ReportExport", call -> {
            String diaryId = call.param("diaryId", "");
            JsonObject record = call.store().record(call.uid(), SAO2, diaryId);
            if (record == null) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            }
            // the report page: the record's values, one a row
            StringBuilder rows = new StringBuilder();
            for (String name : record.keySet()) {
                rows.append("<tr><td>").append(name).append("</td><td>").append(record.get(name).isJsonPrimitive()
                        ? record.get(name).getAsString() : record.get(name).toString()).append("</td></tr>");
            }
            String path = "report/saO2/" + call.uid() + "/" + diaryId;
            server.page(path, "<html><body><h1>Blood oxygen report</h1><table>" + rows + "</table></body></html>");
            JsonObject o = CloudServer.ok();
            o.addProperty("reportlink", server.url() + "/" + path);
            JsonArray links = new JsonArray();
            JsonObject link = new JsonObject();
            link.addProperty("link", server.url() + "/" + path + "?page=1");
            links.add(link);
            o.add("reportlinks", links);
            return o;
        });
        server.on("hcSendemail", call -> {
            String email = call.param("email", "");
            if (email.isEmpty() || !email.contains("@")) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no address");
            }
            call.store().addRecord(call.uid(), MAIL, call.params());
            return CloudServer.ok();
        });
        server.onWhole("hcHealthlogsearch", JournalEndpoints::search);
    }

    /** Keeps what the app sent as an entry (a new one, or the one of diaryId). */
    private static JsonObject keep(CloudCall call, String kind) {
        String uid = call.uid();
        if (uid == null || uid.isEmpty() || call.store().user(uid) == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        JsonObject entry = call.params();
        String diaryId = call.param("diaryId", "");
        if (!diaryId.isEmpty() && call.store().record(uid, kind, diaryId) != null) {
            call.store().updateRecord(uid, kind, diaryId, entry);
        } else {
            diaryId = call.store().newId();
            entry.addProperty("id", diaryId);
            entry.addProperty("diaryId", diaryId);
            call.store().addRecord(uid, kind, entry);
        }
        JsonObject o = CloudServer.ok();
        o.addProperty("diaryId", diaryId);
        return o;
    }

    static long time(JsonObject entry) {
        for (String field : TIME_FIELDS) {
            String value = CloudStore.str(entry, field);
            if (value != null && !value.isEmpty()) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    // another form: try the next field
                }
            }
        }
        return 0;
    }

    private static int preset(String value, int[] table) {
        try {
            int i = Integer.parseInt(value);
            return i >= 0 && i < table.length ? table[i] : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long number(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    /** The user's entries of a kind that the app's filter asks for (see filter). */
    static List<JsonObject> chosen(CloudCall call, String kind, boolean byDays) {
        return filter(call, call.store().records(call.uid(), kind), byDays);
    }

    /**
     * The entries the app's filter asks for, newest first: a date range (type or sortType "5", or
     * no preset) or a preset (0 to 4: the last N entries, or with byDays the last N days); then,
     * when situationId lists situations (its first not "0", all), only the entries of those.
     */
    static List<JsonObject> filter(CloudCall call, List<JsonObject> entries, boolean byDays) {
        entries = new ArrayList<>(entries);
        entries.sort(Comparator.comparingLong(JournalEndpoints::time).reversed());
        String situations = call.param("situationId", "");
        if (!situations.isEmpty() && !situations.split(",")[0].equals("0")) {
            List<String> wanted = java.util.Arrays.asList(situations.split(","));
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject e : entries) {
                if (wanted.contains(CloudStore.str(e, "situation"))) {
                    kept.add(e);
                }
            }
            entries = kept;
        }
        String type = call.param("type", call.param("sortType", "5"));
        int n = preset(type, byDays ? DAYS : TIMES);
        List<JsonObject> out = new ArrayList<>();
        if (n < 0) {
            long start = number(call.param("startdate"), Long.MIN_VALUE);
            long end = number(call.param("enddate"), Long.MAX_VALUE);
            for (JsonObject e : entries) {
                if (time(e) >= start && time(e) <= end) {
                    out.add(e);
                }
            }
        } else if (byDays) {
            long from = System.currentTimeMillis() - n * 24L * 3600 * 1000;
            for (JsonObject e : entries) {
                if (time(e) >= from) {
                    out.add(e);
                }
            }
        } else {
            out.addAll(entries.subList(0, Math.min(n, entries.size())));
        }
        return out;
    }

    /** A flat list: {"diaryList": [...]}. */
    private static JsonObject flatList(CloudCall call, String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject e : chosen(call, kind, false)) {
            list.add(e);
        }
        JsonObject o = CloudServer.ok();
        o.add("diaryList", list);
        return o;
    }

    /** The entries grouped by day, newest first; water and sleep days carry their totals. */
    private static JsonObject lifeList(CloudCall call, String kind, String life) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        for (JsonObject e : chosen(call, kind, true)) {
            String key = day.format(new Date(time(e)));
            JsonObject group = days.get(key);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("recordDate", String.valueOf(time(e)));
                group.add("recordItems", new JsonArray());
                days.put(key, group);
            }
            group.getAsJsonArray("recordItems").add(e);
            if ("water".equals(life)) {
                long total = number(CloudStore.str(group, "totalwater"), 0) + number(CloudStore.str(e, "water"), 0);
                group.addProperty("totalwater", String.valueOf(total));
            } else if ("sleep".equals(life)) {
                long total = number(CloudStore.str(group, "totalsleeptime"), 0) + number(CloudStore.str(e, "sleepduration"), 0);
                group.addProperty("totalsleeptime", String.valueOf(total));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : days.values()) {
            list.add(group);
        }
        JsonObject o = CloudServer.ok();
        o.add("diaryList", list);
        return o;
    }

    /** People whose name holds the name asked, or whose birthday is the one asked, a page at a time. */
    private static JsonObject search(CloudCall call) {
        String realname = call.param("realname", "");
        String birthday = call.param("birthday", "");
        if (realname.isEmpty() && birthday.isEmpty()) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no name or birthday");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String uid : call.store().uids()) {
            JsonObject user = call.store().user(uid);
            String name = CloudStore.str(user, "realname");
            String birth = CloudStore.str(user, "birthday");
            if (!realname.isEmpty() ? name != null && name.contains(realname) : birthday.equals(birth)) {
                JsonObject person = new JsonObject();
                person.addProperty("uid", uid);
                person.addProperty("realname", name);
                person.addProperty("genderNew", CloudStore.str(user, "gender"));
                person.addProperty("avatar", CloudStore.str(user, "avatar"));
                person.addProperty("birthday", birth);
                found.add(person);
            }
        }
        int page = (int) Math.max(1, number(call.param("page"), 1));
        int count = (int) Math.max(1, number(call.param("count"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            list.add(found.get(i));
        }
        JsonObject o = CloudServer.ok();
        o.add("familyList", list);
        return o;
    }
}
