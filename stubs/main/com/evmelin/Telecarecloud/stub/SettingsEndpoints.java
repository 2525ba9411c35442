/*
 * Stand-in (server side): the endpoints of the settings screens on the stand-in cloud server
 * (CloudServer): the avatar upload, the settings list (emergency phone and the on/off flags), the
 * meters that synchronised data, the past-illness and allergic-drug records, the problem report
 * with its pictures and log archive, and the push registration. What the app sends is kept per
 * user; the lists answer from it.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsEndpoints {
    /** Kind of record of a meter's synchronisation (see noteSync). */
    public static final String EQUIPMENT = "equipment";
    /** Kind of record of the past illnesses (type 19) and allergic drugs (type 20). */
    public static final String HEALTH_RECORD = "healthRecord";
    /** Kind of record of the problem reports. */
    public static final String PROBLEM = "problemFeedback";
    /** Object holding the user's settings flags. */
    public static final String SETTINGS = "settings";
    /** Object holding the user's push registration. */
    public static final String PUSH = "push";

    private static final String[] FLAGS = {"ifDoctor", "ifNotification", "ifPedometer", "ifPerson", "ifprivate"};

    /**
     * Notes that a meter synchronised data for a user, for the device lists: equipmentType as the
     * app numbers meters ("0" J21 ...), its name, its id (e.g. MAC) and the time in epoch
     * milliseconds. The endpoints that take a meter's readings call this.
     */
    public static void noteSync(CloudStore store, String uid, String equipmentType, String equipmentName,
                                String equipmentId, String timestamp) {
        JsonObject sync = new JsonObject();
        sync.addProperty("equipmentType", equipmentType);
        sync.addProperty("equipmentName", equipmentName);
        sync.addProperty("equipmentId", equipmentId);
        sync.addProperty("timestamp", timestamp);
        store.addRecord(uid, EQUIPMENT, sync);
    }

    public static void register(final CloudServer server) {
        // whole body: {status, avatar}; the avatar is a path under the server's address
        server.onWhole("hcUploadavatar", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            CloudCall.Upload file = call.file("file");
            if (file == null || file.data.length == 0) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no picture");
            }
            String avatar = "files/" + server.keepFile(file);
            user.addProperty("avatar", avatar);
            call.store().save();
            JsonObject o = CloudServer.ok();
            o.addProperty("avatar", avatar);
            return o;
        });

        server.on("hcGetSettinglist", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject settings = call.store().object(call.uid(), SETTINGS);
            JsonObject o = CloudServer.ok();
            String emergency = CloudStore.str(user, "emergencyNumber");
            o.addProperty("emergencyPhone", emergency == null ? "" : emergency);
            for (String flag : FLAGS) {
                String value = CloudStore.str(settings, flag);
                o.addProperty(flag, value == null ? "0" : value);
            }
            return o;
        });
        server.on("hcUploadSettinglist", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject settings = new JsonObject();
            for (String flag : FLAGS) {
                String value = call.param(flag);
                if (value != null) {
                    settings.addProperty(flag, value);
                }
            }
            call.store().putObject(call.uid(), SETTINGS, settings);
            String emergency = call.param("emergencyPhone");
            if (emergency != null) {
                user.addProperty("emergencyNumber", emergency);
                call.store().save();
            }
            return CloudServer.ok();
        });

        // the latest synchronisation per meter name
        server.on("hcGetEquipmentList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject sync : latestSyncs(call).values()) {
                JsonObject e = new JsonObject();
                e.addProperty("equipmentName", CloudStore.str(sync, "equipmentName"));
                e.addProperty("timestamp", CloudStore.str(sync, "timestamp"));
                list.add(e);
            }
            JsonObject o = CloudServer.ok();
            o.add("equipmentList", list);
            return o;
        });
        // the latest synchronisation per meter (type and id)
        server.on("hcGetlistofdevicessynchronized", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject sync : latestSyncs(call).values()) {
                sync.remove("id");
                list.add(sync);
            }
            JsonObject o = CloudServer.ok();
            o.add("equipmentList", list);
            return o;
        });

        // past illnesses and allergic drugs: newest first, "count" a page
        server.on("hcGetHealthRecorddata", call -> {
            String type = call.param("type", "");
            int page = number(call.param("page"), 1);
            int count = number(call.param("count"), 10);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : call.store().records(call.uid(), HEALTH_RECORD)) {
                if (type.equals(CloudStore.str(record, "type"))) {
                    records.add(0, record);
                }
            }
            JsonArray array = new JsonArray();
            for (int i = (page - 1) * count; i >= 0 && i < records.size() && i < page * count; i++) {
                JsonObject record = records.get(i);
                JsonObject r = new JsonObject();
                r.addProperty("data", CloudStore.str(record, "data"));
                r.addProperty("recordTime", CloudStore.str(record, "recordTime"));
                r.addProperty("recordId", CloudStore.str(record, "id"));
                array.add(r);
            }
            JsonObject o = CloudServer.ok();
            o.add("recordArray", array);
            return o;
        });
        server.on("hcUploadHealthdata", call -> {
            String uid = call.uid();
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String data = call.param("data");
            if (data == null || data.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no data");
            }
            JsonObject record = new JsonObject();
            record.addProperty("type", call.param("type", ""));
            record.addProperty("data", data);
            String time = call.param("recordTime", "");
            record.addProperty("recordTime", time.isEmpty() ? String.valueOf(System.currentTimeMillis()) : time);
            call.store().addRecord(uid, HEALTH_RECORD, record);
            return CloudServer.ok();
        });
        server.on("hcModifyHealthdata", call -> {
            String data = call.param("data");
            if (data == null || data.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no data");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("data", data);
            if (!call.store().updateRecord(call.uid(), HEALTH_RECORD, call.param("recordId"), fields)) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            }
            return CloudServer.ok();
        });
        server.on("hcDeleteHealthRecorddata", call -> {
            if (!call.store().removeRecord(call.uid(), HEALTH_RECORD, call.param("recordId"))) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            }
            return CloudServer.ok();
        });

        // whole body: {status, pictureArray}, the kept pictures' paths comma-separated, and the
        // same under "result": the blocking upload reads the whole body, the others "result"
        server.onWhole("hcUploadPicture", call -> {
            JsonObject o = CloudServer.ok();
            o.addProperty("pictureArray", keepAll(server, call));
            o.add("result", o.deepCopy());
            return o;
        });
        server.on("hcUploaderrorlog", call -> {
            JsonObject o = CloudServer.ok();
            o.addProperty("logfileList", keepAll(server, call));
            return o;
        });
        server.on("hcproblemfeedback", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            call.store().addRecord(call.uid(), PROBLEM, call.params());
            return CloudServer.ok();
        });

        server.on("hcRegisterPushmessage", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String regId = call.param("regId");
            if (regId == null || regId.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no registration id");
            }
            call.store().putObject(call.uid(), PUSH, call.params());
            return CloudServer.ok();
        });
        server.on("hcSolutionpush", call -> {
            JsonObject push = new JsonObject();
            push.addProperty("regId", "");
            call.store().putObject(call.uid(), PUSH, push);
            return CloudServer.ok();
        });
    }

    private static Map<String, JsonObject> latestSyncs(CloudCall call) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject sync : call.store().records(call.uid(), EQUIPMENT)) {
            String key = CloudStore.str(sync, "equipmentType") + "/" + CloudStore.str(sync, "equipmentId")
                    + "/" + CloudStore.str(sync, "equipmentName");
            JsonObject known = latest.get(key);
            if (known == null || millis(sync) >= millis(known)) {
                latest.put(key, sync);
            }
        }
        return latest;
    }

    private static String keepAll(CloudServer server, CloudCall call) {
        StringBuilder paths = new StringBuilder();
        for (CloudCall.Upload upload : call.files()) {
            if (paths.length() > 0) {
                paths.append(',');
            }
            paths.append("files/").append(server.keepFile(upload));
        }
        return paths.toString();
    }

    private static long millis(JsonObject sync) {
        try {
            return Long.parseLong(CloudStore.str(sync, "timestamp"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String value, int def) {
        try {
            return value == null ? def : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
