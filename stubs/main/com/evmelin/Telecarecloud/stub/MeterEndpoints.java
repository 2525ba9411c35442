/*
 * Stand-in (server side): the endpoints the meters' screens call on the stand-in cloud server
 * (CloudServer): the server time the C21 meter's clock is set from, and the readings of the meters
 * (blood pressure, blood glucose, uric acid, total cholesterol) the app keeps in a person's
 * journal. What the app sends is kept for the person (uid) it names.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonObject;

public class MeterEndpoints {
    /** Kinds of record of the meters' readings, by the name in their upload endpoints. */
    public static final String BP = "journal.bloodpressure";
    public static final String BG = "journal.glycemic";
    public static final String UA = "journal.uricacid";
    public static final String CHOL = "journal.totalcholesterol";

    public static void register(CloudServer server) {
        server.on("getservertime", call -> {
            JsonObject o = CloudServer.ok();
            o.addProperty("time", String.valueOf(System.currentTimeMillis()));
            return o;
        });
        server.on("hcMUploadbloodpressurehealthlog", call -> keep(call, BP, "highPresure", "lowPresure"));
        server.on("hcMUploadglycemichealthlog", call -> keep(call, BG, "bloodGlucose"));
        server.on("hcMUploaduricacidhealthlog", call -> keep(call, UA, "uricacid"));
        server.on("hcMUploadtotalcholesterolhealthlog", call -> keep(call, CHOL, "cholesterol"));
    }

    /** Keeps the reading sent for the person, when the person exists and the values are there. */
    private static JsonObject keep(CloudCall call, String kind, String... required) {
        String uid = call.uid();
        if (uid == null || uid.isEmpty() || call.store().user(uid) == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        for (String field : required) {
            if (call.param(field, "").isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no " + field);
            }
        }
        JsonObject entry = call.params();
        String diaryId = call.store().newId();
        entry.addProperty("id", diaryId);
        entry.addProperty("diaryId", diaryId);
        call.store().addRecord(uid, kind, entry);
        JsonObject o = CloudServer.ok();
        o.addProperty("diaryId", diaryId);
        o.addProperty("stillmember", "1");
        return o;
    }
}
