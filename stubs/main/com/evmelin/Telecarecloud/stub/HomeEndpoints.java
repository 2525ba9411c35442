/*
 * Stand-in (server side): the endpoints of the main screen on the stand-in cloud server
 * (CloudServer): the user's institution functions, the module tabs (those of the module order the
 * user saved) and input settings (the server's catalogue of data types, the same for every user),
 * the home module data (each type's latest entry; for the ECG meter and the oximeter, their
 * journal's latest record), and the entries (health logs: manual input and meter readings) that
 * the app uploads, lists and deletes, kept per user, with their situation's name and whether a
 * value lies outside its item's limits. These calls are mapped from the whole reply (onWhole).
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HomeEndpoints {
    /** Kind of record holding a user's manual input entries. */
    public static final String HEALTH_LOG = "healthLog";
    /** Name of the user's object holding the home module order. */
    public static final String MODULE_ORDER = "moduleOrder";
    /** Input tab of the device readings; the app shows its C21 entry only under this name. */
    public static final String TAB_MEASURE = "Measure";
    public static final String TAB_MANUAL = "Manual input";

    public static void register(CloudServer server) {
        server.onWhole("hcGetFuncListNew", call -> {
            JsonObject o = CloudServer.ok();
            JsonObject care = firstCareArea(call);
            // the institution's name is not kept by the stand-in; its id is
            String societyId = care == null ? "" : str(care, "societyId");
            String societyName = care == null ? "" : str(care, "societyName");
            // the other fields as kept with the care area (e.g. its care team's ifOnlineInteraction, mainisAdmin), else empty
            for (String name : new String[]{"mianifisolation", "maincaseRemind", "mainmeasureicon", "mainmeasureName",
                    "mainmeasureTitle", "clubifOnlineInteraction", "lineLogo", "serviceOverdue", "dueDate",
                    "mainserviceOverdue", "maindueDate", "ifOnlineInteraction", "ifbindFitbit", "mianicon",
                    "mianiconlink", "miansocietyAvatar", "unitid", "unitName", "stationid", "stationName",
                    "publicaccounts", "societycode", "ifmxbpermissions", "prefix", "rules", "ifAdmini", "mainisAdmin",
                    "instantecgfunction", "instantecgip", "instantecgport", "ifshowdairy", "ifupload"}) {
                o.addProperty(name, str(care, name));
            }
            o.addProperty("mainsocietyId", societyId);
            o.addProperty("miansocietyName", societyName);
            o.addProperty("societyId", societyId);
            o.addProperty("societyName", societyName);
            return o;
        });

        server.onWhole("hcGetFuncList", call -> {
            JsonObject o = CloudServer.ok();
            String order = str(call.store().object(call.uid(), MODULE_ORDER), "moduleOrderclass");
            o.addProperty("moduleOrderclass", order);
            o.addProperty("uploadModularityTime", str(call.store().object(call.uid(), MODULE_ORDER), "time"));
            return o;
        });

        // the order is taken unless the server's order changed since the app last read it
        server.onWhole("UploadHomeModularityclass", call -> {
            JsonObject kept = call.store().object(call.uid(), MODULE_ORDER);
            String current = str(kept, "moduleOrderclass");
            String old = call.param("oldModuleOrderclass", "");
            if (!current.isEmpty() && !current.equals(old)) {
                return CloudServer.error("0102", "the module order changed meanwhile");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("moduleOrderclass", call.param("moduleOrderclass", ""));
            fields.addProperty("time", String.valueOf(System.currentTimeMillis()));
            call.store().putObject(call.uid(), MODULE_ORDER, fields);
            return CloudServer.ok();
        });

        // the tabs of the types that the user's module order names, in its order; a type that no
        // module names, or every type while no order was saved, after them in the catalogue's order
        server.onWhole("HCGetmodularTab", call -> {
            JsonObject o = CloudServer.ok();
            JsonArray tabs = new JsonArray();
            List<String> seen = new ArrayList<>();
            List<String> order = new ArrayList<>();
            for (String module : str(call.store().object(call.uid(), MODULE_ORDER), "moduleOrderclass").split(",")) {
                if (!module.trim().isEmpty()) {
                    order.add(module.trim());
                }
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : catalogue()) {
                JsonObject type = e.getAsJsonObject();
                int place = order.isEmpty() || !type.has("modules") ? order.size() : Integer.MAX_VALUE;
                for (JsonElement module : type.has("modules") ? type.getAsJsonArray("modules") : new JsonArray()) {
                    place = order.contains(module.getAsString()) ? Math.min(place, order.indexOf(module.getAsString())) : place;
                }
                if (place < Integer.MAX_VALUE) {
                    type.addProperty("place", place);
                    shown.add(type);
                }
            }
            shown.sort(Comparator.comparingInt(type -> type.get("place").getAsInt()));
            for (JsonObject type : shown) {
                String tabtypeid = str(type, "tabtypeid");
                if (!seen.contains(tabtypeid)) {
                    seen.add(tabtypeid);
                    JsonObject tab = new JsonObject();
                    tab.addProperty("tabtypeid", tabtypeid);
                    tab.addProperty("tabname", str(type, "tabname"));
                    tabs.add(tab);
                }
            }
            o.add("tabList", tabs);
            return o;
        });

        server.onWhole("HCGetDataTypeSetting", call -> {
            JsonObject o = CloudServer.ok();
            o.add("dataList", catalogue());
            return o;
        });

        // each type of the catalogue with its latest entry's values (none: empty values)
        server.onWhole("hcMGetModuleHomepageData", call -> {
            String uid = call.uid();
            List<JsonObject> logs = call.store().records(uid, HEALTH_LOG);
            JsonArray dataTypes = new JsonArray();
            for (JsonElement e : catalogue()) {
                JsonObject type = e.getAsJsonObject();
                String typeId = str(type, "typeId");
                JsonObject latest = null;
                for (JsonObject log : logs) {
                    if (typeId.equals(str(log, "typeId"))
                            && (latest == null || time(log) >= time(latest))) {
                        latest = log;
                    }
                }
                JsonObject bean = new JsonObject();
                for (String name : new String[]{"typeId", "name", "tabtypeid", "tabname", "deviceCode", "dataType",
                        "inputWay", "ifedit", "displayMode", "arrangement", "ifshowItemName", "source", "dataImg"}) {
                    bean.addProperty(name, str(type, name));
                }
                bean.addProperty("diaryId", latest == null ? "" : str(latest, "diaryId"));
                bean.addProperty("recordTime", latest == null ? "" : str(latest, "recordTime"));
                bean.addProperty("timezonesec", latest == null ? "" : str(latest, "timezonesec"));
                bean.addProperty("situationId", latest == null ? "" : str(latest, "situation"));
                bean.addProperty("situationName", latest == null ? "" : situationName(type, str(latest, "situation")));
                bean.addProperty("drug", latest == null ? "" : str(latest, "drug"));
                bean.addProperty("injection", latest == null ? "" : str(latest, "injection"));
                bean.addProperty("ifdayTotal", str(type, "ifdayTotal"));
                bean.add("itemList", entryItems(type, latest));
                // the ECG meter (Q21) and the oximeter (S68) show the latest record of their journal
                String deviceCode = str(type, "deviceCode");
                String journal = "Q21".equals(deviceCode) ? JournalEndpoints.ECG : "S68".equals(deviceCode) ? JournalEndpoints.SAO2 : null;
                JsonObject record = null;
                for (JsonObject r : journal == null ? new ArrayList<JsonObject>() : call.store().records(uid, journal)) {
                    if (record == null || JournalEndpoints.time(r) >= JournalEndpoints.time(record)) {
                        record = r;
                    }
                }
                if (record != null) {
                    bean.add("Q21".equals(deviceCode) ? "ecgData" : "s68Data", record);
                    bean.addProperty("diaryId", str(record, "diaryId"));
                    bean.addProperty("recordTime", String.valueOf(JournalEndpoints.time(record)));
                }
                dataTypes.add(bean);
            }
            JsonObject o = CloudServer.ok();
            o.add("data_types", dataTypes);
            return o;
        });

        // unread counts of the care team's notes to the user (none are kept here unless sent)
        server.onWhole("hcConcernisnotread", call -> {
            JsonObject unread = call.store().object(call.uid(), "concernUnread");
            JsonObject o = CloudServer.ok();
            for (String name : new String[]{"examinationNotRead", "whetherNotRead", "otherNotRead"}) {
                o.addProperty(name, str(unread, name).isEmpty() ? "0" : str(unread, name));
            }
            return o;
        });

        // the user's health check reports (Me: medical records), newest first
        server.onWhole("hcGetHealthChecksReport", call -> {
            List<JsonObject> reports = call.store().records(call.uid(), "healthChecksReport");
            JsonArray list = new JsonArray();
            for (int i = reports.size() - 1; i >= 0; i--) {
                list.add(reports.get(i));
            }
            JsonObject o = CloudServer.ok();
            o.add("checksReportList", list);
            return o;
        });

        // the kinds of health information the institution publishes (none on the stand-in)
        server.onWhole("hcgethealthInformationclass", call -> {
            JsonObject o = CloudServer.ok();
            o.add("healthInformationList", new JsonArray());
            return o;
        });

        // keeps a manual input entry (a new one, or the one of diaryId)
        server.onWhole("hcModuleUploadhealthlog", call -> {
            String uid = call.uid();
            if (uid == null || uid.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no uid");
            }
            JsonObject data = JsonParser.parseString(call.param("dataList", "{}")).getAsJsonObject();
            String typeId = str(data, "typeId");
            if (type(typeId) == null) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "unknown type " + typeId);
            }
            JsonObject log = new JsonObject();
            log.addProperty("typeId", typeId);
            String recordTime = call.param("recordTime", "");
            log.addProperty("recordTime", recordTime.isEmpty() ? String.valueOf(System.currentTimeMillis()) : recordTime);
            log.addProperty("timezonesec", call.param("timezonesec", ""));
            log.addProperty("activeuid", call.param("activeuid", ""));
            for (String name : new String[]{"situation", "drug", "drugRemark", "drug_time", "injection", "injectNum",
                    "injectRemark", "injectTime"}) {
                log.addProperty(name, str(data, name));
            }
            log.add("itemList", data.has("itemList") ? data.get("itemList") : new JsonArray());
            String diaryId = call.param("diaryId", "");
            if (!diaryId.isEmpty() && call.store().record(uid, HEALTH_LOG, diaryId) != null) {
                call.store().updateRecord(uid, HEALTH_LOG, diaryId, log);
            } else {
                diaryId = call.store().newId();
                log.addProperty("id", diaryId);
                log.addProperty("diaryId", diaryId);
                call.store().addRecord(uid, HEALTH_LOG, log);
            }
            log.addProperty("diaryId", diaryId);
            MoreEndpoints.warnOfReading(call.store(), uid, log);
            JsonObject o = CloudServer.ok();
            o.addProperty("diaryId", diaryId);
            o.addProperty("stillmember", "1");
            return o;
        });

        server.onWhole("hcModuleDeleteHealthLogs", call -> {
            String ids = call.param("diaryIds", call.param("diaryId", ""));
            for (String id : ids.split(",")) {
                call.store().removeRecord(call.uid(), HEALTH_LOG, id.trim());
            }
            return CloudServer.ok();
        });

        // the entries of a type, newest first, grouped by day
        server.onWhole("hcModuleHealthLog", call -> {
            String typeId = call.param("typeId", "");
            JsonObject type = type(typeId);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : call.store().records(call.uid(), HEALTH_LOG)) {
                if (typeId.isEmpty() || typeId.equals(str(log, "typeId"))) {
                    logs.add(log);
                }
            }
            // newest first, as the journal's filter asks (JournalEndpoints.filter)
            logs = JournalEndpoints.filter(call, logs, false);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            day.setTimeZone(TimeZone.getDefault());
            for (JsonObject log : logs) {
                String key = day.format(new Date(time(log)));
                JsonObject group = days.get(key);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("recordDate", str(log, "recordTime"));
                    group.addProperty("title", "");
                    group.addProperty("dayTotal", "");
                    group.addProperty("unit", "");
                    group.add("recordItems", new JsonArray());
                    days.put(key, group);
                }
                group.getAsJsonArray("recordItems").add(journalData(call.uid(), type == null ? type(str(log, "typeId")) : type, log));
            }
            JsonArray list = new JsonArray();
            for (JsonObject group : days.values()) {
                list.add(group);
            }
            JsonObject o = CloudServer.ok();
            o.add("diaryList", list);
            return o;
        });
    }

    /** The user's care area settings (community), or null when none were made. */
    private static JsonObject firstCareArea(CloudCall call) {
        JsonObject area = call.store().object(call.uid(), AccountScreenEndpoints.CARE_AREA);
        return area.size() == 0 ? null : area;
    }

    /** A field as text; "" when it is missing. */
    private static String str(JsonObject o, String name) {
        String value = o == null ? null : CloudStore.str(o, name);
        return value == null ? "" : value;
    }

    private static long time(JsonObject log) {
        try {
            return Long.parseLong(str(log, "recordTime"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The items of a type with the values of an entry (null: empty values). */
    private static JsonArray entryItems(JsonObject type, JsonObject log) {
        JsonArray items = new JsonArray();
        for (JsonElement e : type.getAsJsonArray("itemList")) {
            JsonObject setting = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String name : new String[]{"itemId", "itemName", "itemCode", "itemType", "itemUnit", "unitText", "itemMust", "ifshow"}) {
                item.addProperty(name, str(setting, name));
            }
            item.addProperty("value", value(log, str(setting, "itemId")));
            item.addProperty("abnormal", abnormal(setting, str(item, "value")) ? "1" : "0");
            item.addProperty("recordTime", log == null ? "" : str(log, "recordTime"));
            items.add(item);
        }
        return items;
    }

    static String value(JsonObject log, String itemId) {
        if (log == null || !log.has("itemList")) {
            return "";
        }
        for (JsonElement e : log.getAsJsonArray("itemList")) {
            JsonObject sent = e.getAsJsonObject();
            if (itemId.equals(str(sent, "item_id"))) {
                return str(sent, "itemValue");
            }
        }
        return "";
    }

    /** One entry as the journal lists it (ModuleJournalData). */
    private static JsonObject journalData(String uid, JsonObject type, JsonObject log) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("diaryId", str(log, "diaryId"));
        data.addProperty("typeId", str(log, "typeId"));
        data.addProperty("recordTime", str(log, "recordTime"));
        data.addProperty("timezonesec", str(log, "timezonesec"));
        data.addProperty("dataType", type == null ? "" : str(type, "dataType"));
        data.addProperty("source", "1");
        data.addProperty("situationId", str(log, "situation"));
        data.addProperty("situationName", situationName(type, str(log, "situation")));
        data.addProperty("drug", str(log, "drug").isEmpty() ? "0" : str(log, "drug"));
        data.addProperty("injection", str(log, "injection").isEmpty() ? "0" : str(log, "injection"));
        data.addProperty("ifoffline", "0");
        JsonArray items = new JsonArray();
        if (type != null) {
            for (JsonElement e : entryItems(type, log)) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("ifdayTotal", type.has("ifdayTotal") ? str(type, "ifdayTotal") : "0");
                item.addProperty("drug", "0");
                item.addProperty("injection", "0");
                item.addProperty("selectType", "");
                item.addProperty("accuracy", "1");
                items.add(item);
            }
        }
        data.add("itemList", items);
        return data;
    }

    /** Whether a value lies outside the item's standard range (the type's limits); false without a range or a number. */
    static boolean abnormal(JsonObject item, String value) {
        JsonObject standard = item.getAsJsonObject("standardRangs");
        if (standard == null || value.isEmpty()) {
            return false;
        }
        try {
            double v = Double.parseDouble(value);
            for (JsonElement e : standard.getAsJsonArray("rang")) {
                JsonObject range = e.getAsJsonObject();
                if (v < Double.parseDouble(str(range, "standardMin")) || v > Double.parseDouble(str(range, "standardMax"))) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /** The name of the type's situation of this id; "" when it has none such. */
    static String situationName(JsonObject type, String situationId) {
        for (JsonElement e : type == null ? new JsonArray() : type.getAsJsonArray("situationList")) {
            if (situationId.equals(str(e.getAsJsonObject(), "id"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    static JsonObject type(String typeId) {
        return type(catalogue(), typeId);
    }

    private static JsonObject type(JsonArray catalogue, String typeId) {
        for (JsonElement e : catalogue) {
            if (typeId != null && typeId.equals(str(e.getAsJsonObject(), "typeId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the server's catalogue of data types (configuration, not user data) ----

    /** The data types the app can record: device readings first (tab "Measure"), then manual input. */
    public static JsonArray catalogue() {
        JsonArray list = new JsonArray();
        list.add(dataType("1", "1", "Blood pressure", "Blood Pressure", TAB_MEASURE, "1",
                item("101", "Systolic", "Systolic", "1", "mmHg", "0", "90", "140"),
                item("102", "Diastolic", "Diastolic", "1", "mmHg", "0", "60", "90"),
                item("103", "Pulse", "Heart rate", "1", "bpm", "0")));
        list.add(situations(dataType("2", "2", "Blood glucose", "Blood Glucose", TAB_MEASURE, "1",
                item("201", "Blood glucose", "Blood Glucose", "1", "mg/dL", "0", "70", "140")),
                "Before breakfast", "After breakfast", "Before lunch", "After lunch", "Before dinner", "After dinner",
                "Before sleep", "Other"));
        list.add(dataType("10", "10", "ECG", "Q21", TAB_MEASURE, "1"));
        list.add(dataType("11", "11", "Blood oxygen", "S68", TAB_MEASURE, "1"));
        list.add(dataType("3", "3", "Uric acid", "Uric Acid", TAB_MEASURE, "1",
                item("301", "Uric acid", "Uric Acid", "1", "mg/dL", "2", "2.5", "7")));
        list.add(dataType("4", "4", "Total cholesterol", "Total Cholesterol", TAB_MEASURE, "1",
                item("401", "Total cholesterol", "Total Cholesterol", "1", "mg/dL", "0", "100", "200")));
        list.add(dataType("5", "9", "Weight", "", TAB_MANUAL, "1",
                item("501", "Weight", "WEIGHT", "1", "kg", "1")));
        list.add(summedPerDay(dataType("6", "9", "Water", "", TAB_MANUAL, "1",
                item("601", "Water", "WATER", "1", "cc", "0"))));
        list.add(dataType("7", "9", "Sleep", "", TAB_MANUAL, "2",
                item("701", "Sleep length", "SLEEP", "2", "min", "0")));
        list.add(dataType("8", "9", "Medication", "", TAB_MANUAL, "1",
                multiSelect(item("801", "Drugs", "DRUG", "6", "", "0"), "Aspirin", "Metformin", "Insulin")));
        list.add(dataType("12", "9", "Note", "", TAB_MANUAL, "1",
                item("1201", "Note", "NOTE", "5", "", "0"), item("1202", "Photos", "PHOTO", "8", "", "0")));
        String[][] modules = {{"1", "BloodPressure", "BloodPressureDevice"}, {"2", "BloodSugar", "BloodSugarDevice", "EtbDevice"},
                {"3", "UricAcid", "EtbDevice"}, {"4", "TC", "EtbDevice"}, {"5", "Weight", "WeightScaleDevice"}, {"6", "Water"},
                {"7", "Sleep"}, {"8", "Medication"}};
        for (String[] m : modules) {
            JsonArray names = new JsonArray();
            for (int i = 1; i < m.length; i++) {
                names.add(m[i]);
            }
            type(list, m[0]).add("modules", names);
        }
        return list;
    }

    /** The type's situations, numbered from 1 as the app numbers them (SituationUtils); its entries name one. */
    private static JsonObject situations(JsonObject type, String... names) {
        type.addProperty("situation", "1");
        JsonArray list = type.getAsJsonArray("situationList");
        for (int i = 0; i < names.length; i++) {
            JsonObject situation = new JsonObject();
            situation.addProperty("id", String.valueOf(i + 1));
            situation.addProperty("name", names[i]);
            list.add(situation);
        }
        return type;
    }

    /** A selection item (type 6/7) whose options are picked several at a time (select_type "2"). */
    private static JsonObject multiSelect(JsonObject item, String... labels) {
        JsonObject select = new JsonObject();
        select.addProperty("select_type", "2");
        JsonArray options = new JsonArray();
        for (String label : labels) {
            JsonObject option = new JsonObject();
            option.addProperty("value", label);
            option.addProperty("label", label);
            options.add(option);
        }
        select.add("options", options);
        item.add("select_inptut", select);
        return item;
    }

    private static JsonObject dataType(String typeId, String tabtypeid, String name, String deviceCode,
                                       String inputTabName, String dataType, JsonObject... items) {
        JsonObject type = new JsonObject();
        type.addProperty("typeId", typeId);
        type.addProperty("tabtypeid", tabtypeid);
        type.addProperty("tabname", "9".equals(tabtypeid) ? "Life records" : name);
        type.addProperty("name", name);
        type.addProperty("dataName", name);
        type.addProperty("dataImg", "");
        type.addProperty("inputWay", "1");
        type.addProperty("dataType", dataType);
        type.addProperty("deviceCode", deviceCode);
        type.addProperty("deviceName", deviceCode);
        type.addProperty("inputTabName", inputTabName);
        type.addProperty("ifdayTotal", "0");
        type.addProperty("situation", "0");
        type.addProperty("havedrug", "0");
        type.addProperty("haveinjection", "0");
        type.addProperty("drug", "0");
        type.addProperty("injection", "0");
        type.addProperty("canVis", "1");
        type.addProperty("ifedit", "1");
        type.addProperty("source", "1");
        type.addProperty("displayMode", "1");
        type.addProperty("arrangement", "1");
        type.addProperty("ifshowItemName", "1");
        type.addProperty("ifDrawChart", "1");
        type.addProperty("manualType", "1");
        type.addProperty("measurement", "");
        type.addProperty("diffType", "");
        type.add("situationList", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        type.add("itemList", list);
        return type;
    }

    /** A type whose entries are summed per day: its home tile opens the type's chart. */
    private static JsonObject summedPerDay(JsonObject type) {
        type.addProperty("ifdayTotal", "1");
        return type;
    }

    /** An item; with limits (lowest, highest) it carries them as its standard range, for everyone. */
    private static JsonObject item(String itemId, String itemName, String itemCode, String itemType, String unit,
                                   String accuracy, String... limits) {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", itemId);
        item.addProperty("itemName", itemName);
        item.addProperty("itemCode", itemCode);
        item.addProperty("itemType", itemType);
        item.addProperty("itemMust", "1");
        item.addProperty("itemUnit", unit);
        item.addProperty("unitText", unit);
        item.addProperty("itemValue", "");
        item.addProperty("ifshow", "1");
        item.addProperty("selectType", "");
        item.addProperty("diffType", "");
        item.addProperty("timeInputRange", "");
        JsonObject valueInput = new JsonObject();
        valueInput.addProperty("unit", unit);
        valueInput.addProperty("unitText", unit);
        valueInput.addProperty("accuracy", accuracy);
        valueInput.addProperty("minVlaue", "0");
        valueInput.addProperty("maxValue", "99999");
        item.add("valueInput", valueInput);
        JsonObject text = new JsonObject();
        text.addProperty("stringMin", "");
        text.addProperty("stringMax", "");
        text.addProperty("hint", "");
        item.add("stringInput", text);
        JsonObject pictures = new JsonObject();
        pictures.addProperty("imgMax", "3");
        item.add("imgageInput", pictures);
        if (limits.length == 2) {
            JsonObject range = new JsonObject();
            range.addProperty("gender", "");
            range.addProperty("situationId", "");
            range.addProperty("standardMin", limits[0]);
            range.addProperty("standardMax", limits[1]);
            JsonArray rang = new JsonArray();
            rang.add(range);
            JsonObject standard = new JsonObject();
            standard.addProperty("type", "");
            standard.add("rang", rang);
            item.add("standardRangs", standard);
        }
        return item;
    }
}
