/*
 * Stand-in (server side): the endpoints the ECG screens call on the stand-in cloud server
 * (CloudServer): the ECG recorder's raw data files the app uploads (kept as files, their paths
 * answered in rawdataArray) and the finished transfers the app reports, and the S68 monitor's
 * normal ranges and over-limit alarm switches, kept per person (uid); the detail of an uploaded ECG
 * record.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class EcgEndpoints {
    /** Kind of record of the uploaded ECG raw data files. */
    public static final String ECG_FILE = "ecg.file";
    /** Kind of record of a finished transfer the app reports (the files' paths, the recorder). */
    public static final String ECG_REPORTED = "ecg.reported";
    /** The person's S68 settings object. */
    public static final String S68 = "s68";

    private static final String[] RANGES = {"saO2RangeLower", "saO2RangeUpper", "respirationRateRangeLower",
            "respirationRateRangeUpper", "heartRateRangeLower", "heartRateRangeUpper"};

    public static void register(CloudServer server) {
        server.on("hcMUploadecgfile", call -> {
            JsonObject user = known(call);
            if (user == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            if (call.files().isEmpty()) return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no file");
            JsonArray paths = new JsonArray();
            for (CloudCall.Upload upload : call.files()) {
                String path = "files/" + server.keepFile(upload);
                JsonObject record = new JsonObject();
                record.addProperty("fileName", upload.fileName);
                record.addProperty("path", path);
                record.addProperty("type", call.param("type", ""));
                call.store().addRecord(call.uid(), ECG_FILE, record);
                paths.add(path);
            }
            JsonObject o = CloudServer.ok();
            o.add("rawdataArray", paths);
            return o;
        });
        server.on("hcMecgfilehasbeenuploaded", call -> {
            if (known(call) == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            JsonObject report = new JsonObject();
            for (String field : new String[]{"activeuid", "ecgmacAddress", "rawdataArray", "distinguish"}) {
                report.addProperty(field, call.param(field, ""));
            }
            call.store().addRecord(call.uid(), ECG_REPORTED, report);
            return CloudServer.ok();
        });
        // the ECG record of diaryId (JournalEndpoints.ECG, kept under the uid sent) as kept; what
        // an upload did not give is made from it: one block a raw data file it names, ecgstatus
        // "0" when a file is a moving recording ("_D_"), measuretotaltime its suspected abnormal count
        server.on("hcMGetecghealthdetail", call -> {
            JsonObject record = call.store().record(call.uid(), JournalEndpoints.ECG, call.param("diaryId", ""));
            if (record == null) return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            String moving = "1";
            JsonArray blocks = new JsonArray();
            for (String path : String.valueOf(CloudStore.str(record, "Ecgrawstring")).split(",")) {
                if (path.trim().isEmpty() || "null".equals(path)) continue;
                moving = path.contains("_D_") ? "0" : moving;
                JsonObject block = new JsonObject();
                block.addProperty("blockstarttime", CloudStore.str(record, "ecgstartTime"));
                block.addProperty("Ecgrawstring", path.trim());
                blocks.add(block);
            }
            JsonObject o = CloudServer.ok();
            o.addProperty("ecgstatus", moving);
            o.addProperty("measuretotaltime", CloudStore.str(record, "suspectabnormal") == null ? "0" : CloudStore.str(record, "suspectabnormal"));
            o.add("blockList", blocks);
            for (String field : record.keySet()) o.add(field, record.get(field));
            return o;
        });
        server.on("hcGetSaO2NormalRange", call -> {
            if (known(call) == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            JsonObject o = CloudServer.ok();
            JsonObject kept = call.store().object(call.uid(), S68);
            for (String field : kept.keySet()) o.add(field, kept.get(field));
            return o;
        });
        server.on("hcUploadSaO2NormalRange", call -> {
            if (known(call) == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            JsonObject fields = new JsonObject();
            for (String field : RANGES) {
                if (call.param(field) != null) fields.addProperty(field, call.param(field, ""));
            }
            call.store().putObject(call.uid(), S68, fields);
            return CloudServer.ok();
        });
        server.on("hcGetAlarmSettings", call -> {
            if (known(call) == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            JsonObject kept = call.store().object(call.uid(), S68);
            JsonObject o = CloudServer.ok();
            o.addProperty("alarmSoundEnable", kept.has("alarmSoundEnable") ? kept.get("alarmSoundEnable").getAsString() : "0");
            o.addProperty("alarmLampEnable", kept.has("alarmLampEnable") ? kept.get("alarmLampEnable").getAsString() : "0");
            return o;
        });
        server.on("hcSetAlarm", call -> {
            if (known(call) == null) return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            JsonObject fields = new JsonObject();
            fields.addProperty("alarmSoundEnable", call.param("alarmSoundEnable", "0"));
            fields.addProperty("alarmLampEnable", call.param("alarmLampEnable", "0"));
            call.store().putObject(call.uid(), S68, fields);
            return CloudServer.ok();
        });
    }

    private static JsonObject known(CloudCall call) {
        String uid = call.uid();
        return uid == null || uid.isEmpty() ? null : call.store().user(uid);
    }
}
