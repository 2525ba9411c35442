/*
 * Stand-in (server side): the endpoints the meters' screens call on the stand-in cloud server
 * (CloudServer): the server time the C21 meter's clock is set from, and the readings of the meters
 * (blood pressure, blood glucose, uric acid, total cholesterol) the app keeps in a person's
 * journal. A reading is kept for the person (uid) it names as an entry of its type
 * (HomeEndpoints.HEALTH_LOG: the item values, its time and situation, and what was sent), where
 * the journal, charts, digest and home pages read entries; the meter that sent it (its MAC) is
 * noted for the device lists.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MeterEndpoints {
    /** The app's number of the meter kind that sends each type's readings: the J21 ("0") and the C21 ("14"). */
    private static final String J21 = "0";
    private static final String C21 = "14";

    public static void register(CloudServer server) {
        server.on("getservertime", call -> {
            JsonObject o = CloudServer.ok();
            o.addProperty("time", String.valueOf(System.currentTimeMillis()));
            return o;
        });
        server.on("hcMUploadbloodpressurehealthlog", call -> keep(call, "1", J21, "highPresure", "101", "lowPresure", "102",
                "heartRate", "103"));
        server.on("hcMUploadglycemichealthlog", call -> keep(call, "2", C21, "bloodGlucose", "201"));
        server.on("hcMUploaduricacidhealthlog", call -> keep(call, "3", C21, "uricacid", "301"));
        server.on("hcMUploadtotalcholesterolhealthlog", call -> keep(call, "4", C21, "cholesterol", "401"));
    }

    /**
     * Keeps the reading sent for the person as an entry of the type, when the person exists and
     * the values are there: fields names each value sent and its item of the type, the first one
     * required.
     */
    private static JsonObject keep(CloudCall call, String typeId, String meterKind, String... fields) {
        String uid = call.uid();
        if (uid == null || uid.isEmpty() || call.store().user(uid) == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        if (call.param(fields[0], "").isEmpty()) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no " + fields[0]);
        }
        JsonObject entry = call.params();
        JsonArray items = new JsonArray();
        for (int i = 0; i < fields.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", fields[i + 1]);
            item.addProperty("itemValue", call.param(fields[i], ""));
            items.add(item);
        }
        entry.addProperty("typeId", typeId);
        entry.add("itemList", items);
        // the glucose meter's situation comes as its sortType
        entry.addProperty("situation", call.param("sortType", ""));
        if (call.param("recordTime", "").isEmpty()) {
            entry.addProperty("recordTime", String.valueOf(System.currentTimeMillis()));
        }
        String diaryId = call.store().newId();
        entry.addProperty("id", diaryId);
        entry.addProperty("diaryId", diaryId);
        call.store().addRecord(uid, HomeEndpoints.HEALTH_LOG, entry);
        MoreEndpoints.warnOfReading(call.store(), uid, entry);
        String mac = call.param("macAddress", "");
        if (!mac.isEmpty()) {
            SettingsEndpoints.noteSync(call.store(), uid, meterKind, meterKind, mac, String.valueOf(System.currentTimeMillis()));
        }
        JsonObject o = CloudServer.ok();
        o.addProperty("diaryId", diaryId);
        o.addProperty("stillmember", "1");
        return o;
    }
}
