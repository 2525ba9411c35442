/*
 * Stand-in (server side): the endpoints of the care screens on the stand-in cloud server (CloudServer):
 * the member's online interaction with the care team of each community (messages kept per member,
 * with the community they belong to; the member's messages have from "1", the care team's from "0"),
 * the list of those conversations (for the member, and for the care team the members who talked, whose
 * conversations it deletes or marks read), messages left for a community, applications to join a group and
 * agreeing to a group's invitation (which makes the user a member, AccountScreenEndpoints.CLUBS), and
 * a group's patient satisfaction entries, and the warnings of abnormal member data that a care team
 * leader reads (kept under the leader, each with its community; listed newest first, deleted or
 * marked read by diaryId), the evaluations of a community's service plan and a plan's meal goals
 * (its phases, kept under the community or the user). A warning's detail answers from the kept
 * warning, with the member's ECG or blood oxygen record of that diaryId where one was kept; an ECG
 * warning's detail marks it read. Messages the user collects from a conversation are kept as copies.
 * What the app sends is kept per member and community.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CareEndpoints {
    /** Kind of record of a chat message: societyId, uid, speakerId, speaker, content, sendpicture, from, messageType, createTime. */
    public static final String CHAT = "carechat";
    /** Kind of record of a message left for a community: societyId, messageContent, createTime. */
    public static final String LEAVE_MESSAGE = "leavemessage";
    /** Kind of record of an application to join a group: societyId, realname, applyReson. */
    public static final String APPLY = "groupapply";
    /** Kind of record of a satisfaction entry, kept under the community's id. */
    public static final String APPRAISE = "appraise";

    /** Kind of record of a warning for a care team leader: diaryId, societyId, typeId, uid, realname, abnormalName, recordTime, ifReadDetails, bpAbnormalList. */
    public static final String WARNING = "carewarn";

    /** Kind of record of an evaluation of a community's service plan (kept under the community): newlyCreatedld, packageTpye. */
    public static final String PLAN_EVALUATION = "planevaluation";
    /** Object holding a plan's meal goals for a user: "plangoal:" + mainPlanId, {phaseList: [{phaseType, goalList}]}. */
    public static final String PLAN_GOAL = "plangoal:";

    /** Kind of record of a collected message: societyId, uid2, messageId, speaker, content, sendpicture, createTime. */
    public static final String COLLECT = "collectchat";

    public static void register(final CloudServer server) {
        // the user's health goals (LoginFragment asks after each log-in): the app uploads none, so none are set
        server.on("hcGetHealthGoal", call -> call.user() == null
                ? CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist") : CloudServer.ok());
        server.onWhole("hcModuleMemberNonEcgAbnormalDataDetail", call -> warningDetail(call, null));
        server.on("hcMemberEcgAbnormalDataDetail", call -> warningDetail(call, JournalEndpoints.ECG));
        server.onWhole("hcMemberExceptionFlagRead", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject w = warning(call);
            if (w == null) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such warning");
            }
            JsonObject read = new JsonObject();
            read.addProperty("ifReadDetails", "1");
            call.store().updateRecord(call.uid(), WARNING, CloudStore.str(w, "id"), read);
            return CloudServer.ok();
        });
        server.on("hcMGetSaO2HealthDetail", call -> {
            // the blood oxygen record of diaryId, kept under the uid sent (the member's)
            JsonObject record = call.store().record(call.uid(), JournalEndpoints.SAO2, call.param("diaryId", ""));
            if (record == null) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such record");
            }
            JsonObject o = CloudServer.ok();
            for (String name : record.keySet()) {
                o.add(name, record.get(name));
            }
            return o;
        });
        server.on("hcCollectprivateletter", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String societyId = call.param("societyId", "");
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(call.param("messageidList", "").split(",")));
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject m : call.store().records(call.uid(), CHAT)) {
                if (societyId.equals(CloudStore.str(m, "societyId")) && ids.contains(CloudStore.str(m, "id"))) {
                    picked.add(m);
                }
            }
            if (picked.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such message");
            }
            for (JsonObject m : picked) {
                JsonObject c = new JsonObject();
                c.addProperty("societyId", societyId);
                c.addProperty("uid2", call.param("uid2", ""));
                c.addProperty("messageId", CloudStore.str(m, "id"));
                for (String name : new String[]{"speaker", "content", "sendpicture", "createTime"}) {
                    c.addProperty(name, CloudStore.str(m, name));
                }
                call.store().addRecord(call.uid(), COLLECT, c);
            }
            return CloudServer.ok();
        });
        server.on("hcGetservicePlanEvaluationList", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String planId = call.param("newlyCreatedld", "");
            JsonArray list = new JsonArray();
            for (JsonObject e : call.store().records(call.param("societyld", ""), PLAN_EVALUATION)) {
                if (planId.equals(CloudStore.str(e, "newlyCreatedld"))) {
                    list.add(e);
                }
            }
            JsonObject o = CloudServer.ok();
            o.add("serviceList", list);
            o.addProperty("endAssessment", list.size());
            return o;
        });
        server.on("hcGetHealthPlanGoalNew", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject goals = call.store().object(call.uid(), PLAN_GOAL + call.param("mainPlanId", ""));
            if (!goals.has("phaseList")) {
                goals.add("phaseList", new JsonArray());
            }
            JsonObject o = CloudServer.ok();
            o.add("totalNumberitems", goals);
            return o;
        });
        server.onWhole("hcGetModuleMemberAbnormalDataList", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            List<JsonObject> all = warnings(call);
            java.util.Collections.reverse(all);
            int page = toInt(call.param("page", "1"), 1);
            int count = toInt(call.param("count", "10"), 10);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
                list.add(all.get(i));
            }
            JsonObject o = CloudServer.ok();
            o.add("dataList", list);
            return o;
        });
        server.onWhole("hcDeleteAbnormalMemberMessages", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            // The ids name the chosen warnings, or with ifallchoose "1" the ones left out.
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(call.param("diaryIds", "").split(",")));
            boolean all = "1".equals(call.param("ifallchoose", "0"));
            boolean delete = "0".equals(call.param("type", "0"));
            for (JsonObject w : warnings(call)) {
                if (ids.contains(CloudStore.str(w, "diaryId")) == all) {
                    continue;
                }
                if (delete) {
                    call.store().removeRecord(call.uid(), WARNING, CloudStore.str(w, "id"));
                } else {
                    JsonObject read = new JsonObject();
                    read.addProperty("ifReadDetails", "1");
                    call.store().updateRecord(call.uid(), WARNING, CloudStore.str(w, "id"), read);
                }
            }
            return CloudServer.ok();
        });
        server.on("hcGetMemberPrivateMessageList", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            // The care team's view: each member who has talked with the community, with the time of
            // the last message and how many of the member's messages are unread.
            String societyId = call.param("societyId", "");
            List<JsonObject> members = new ArrayList<>();
            for (String member : call.store().uids()) {
                JsonObject row = null;
                int unread = 0;
                for (JsonObject m : call.store().records(member, CHAT)) {
                    if (!societyId.equals(CloudStore.str(m, "societyId"))) {
                        continue;
                    }
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("uid", member);
                        row.addProperty("realname", CloudStore.str(call.store().user(member), "account"));
                    }
                    row.addProperty("time", CloudStore.str(m, "createTime"));
                    if ("1".equals(CloudStore.str(m, "from")) && !"1".equals(CloudStore.str(m, "ifRead"))) {
                        unread++;
                    }
                }
                if (row != null) {
                    row.addProperty("newNumber", String.valueOf(unread));
                    members.add(row);
                }
            }
            int page = toInt(call.param("page", "1"), 1);
            int count = toInt(call.param("count", "10"), 10);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(members.size(), page * count); i++) {
                list.add(members.get(i));
            }
            JsonObject o = CloudServer.ok();
            o.add("dataList", list);
            return o;
        });
        // the care team deletes (type "0") or marks read (type "1") the conversations of the
        // members listed in memberIds, or with ifallchoose "1" of every other member who talked
        server.onWhole("hcMemberPrivateMessageEditor", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String societyId = call.param("societyId", "");
            List<String> listed = java.util.Arrays.asList(call.param("memberIds", "").split(","));
            boolean all = "1".equals(call.param("ifallchoose", "0"));
            JsonObject read = new JsonObject();
            read.addProperty("ifRead", "1");
            for (String member : call.store().uids()) {
                if (all == listed.contains(member)) {
                    continue;
                }
                for (JsonObject m : call.store().records(member, CHAT)) {
                    if (!societyId.equals(CloudStore.str(m, "societyId"))) {
                        continue;
                    }
                    if ("0".equals(call.param("type", ""))) {
                        call.store().removeRecord(member, CHAT, CloudStore.str(m, "id"));
                    } else if ("1".equals(CloudStore.str(m, "from"))) {
                        call.store().updateRecord(member, CHAT, CloudStore.str(m, "id"), read);
                    }
                }
            }
            return CloudServer.ok();
        });
        server.on("hcSendingprivatemessages", call -> send(call, call.uid(), "1"));
        server.on("hcleaderSendingprivatemessages", call -> send(call, call.param("memberid", ""), "0"));
        server.on("hcGetlistofonlineinteractiveprivatemessages", CareEndpoints::conversation);
        // the same conversation as the member reads it (uid2 is the doctor, empty for the care team)
        server.on("hcGetSocietyConversationList", CareEndpoints::conversation);
        server.on("hcGetlistofonlineinteractions", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            // One conversation per community the user belongs to or has talked with, with its last message.
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject club : call.store().records(call.uid(), AccountScreenEndpoints.CLUBS)) {
                String id = CloudStore.str(club, "societyId");
                if (id != null && !last.containsKey(id)) {
                    last.put(id, null);
                }
            }
            for (JsonObject m : call.store().records(call.uid(), CHAT)) {
                last.put(CloudStore.str(m, "societyId"), m);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("societyld", e.getKey());
                c.addProperty("societyName", societyName(call, e.getKey()));
                if (e.getValue() != null) {
                    c.addProperty("content", CloudStore.str(e.getValue(), "content"));
                    c.addProperty("createTime", CloudStore.str(e.getValue(), "createTime"));
                }
                c.addProperty("unreadCount", 0);
                list.add(c);
            }
            JsonObject o = CloudServer.ok();
            o.add("imageArray", new JsonArray());
            o.add("messageList", list);
            return o;
        });
        server.on("hcMessageSociety", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String content = call.param("messageContent", "");
            if (content.trim().isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "message is empty");
            }
            JsonObject r = new JsonObject();
            r.addProperty("societyId", call.param("societyId", ""));
            r.addProperty("messageContent", content);
            r.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            call.store().addRecord(call.uid(), LEAVE_MESSAGE, r);
            return CloudServer.ok();
        });
        server.on("hcApplyDignosisSocienty", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject r = new JsonObject();
            r.addProperty("societyId", call.param("societyId", ""));
            r.addProperty("realname", call.param("realname", ""));
            r.addProperty("applyReson", call.param("applyReson", ""));
            call.store().addRecord(call.uid(), APPLY, r);
            return CloudServer.ok();
        });
        server.on("hcAgreejoinfamilyinvitations", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String societyId = call.param("societyld", "");
            if (societyId.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no group");
            }
            boolean member = false;
            for (JsonObject club : call.store().records(call.uid(), AccountScreenEndpoints.CLUBS)) {
                member |= societyId.equals(CloudStore.str(club, "societyId"));
            }
            if (!member) {
                JsonObject club = new JsonObject();
                club.addProperty("societyId", societyId);
                call.store().addRecord(call.uid(), AccountScreenEndpoints.CLUBS, club);
            }
            return CloudServer.ok();
        });
        server.on("hcGetSocietyAppraiseList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : call.store().records(call.param("societyId", ""), APPRAISE)) {
                list.add(a);
            }
            JsonObject o = CloudServer.ok();
            o.add("appraiseList", list);
            return o;
        });
    }

    private static List<JsonObject> warnings(CloudCall call) {
        String societyId = call.param("societyId", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : call.store().records(call.uid(), WARNING)) {
            if (societyId.isEmpty() || societyId.equals(CloudStore.str(w, "societyId"))) {
                out.add(w);
            }
        }
        return out;
    }

    /** The leader's warning of the diaryId sent, or null. */
    private static JsonObject warning(CloudCall call) {
        String diaryId = call.param("diaryId", "");
        for (JsonObject w : warnings(call)) {
            if (diaryId.equals(CloudStore.str(w, "diaryId"))) {
                return w;
            }
        }
        return null;
    }

    /** A warning's detail: the kept warning, over the member's reading of that diaryId (of readingKind) where one was kept. */
    private static JsonObject warningDetail(CloudCall call, String readingKind) {
        if (call.user() == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        JsonObject w = warning(call);
        if (w == null) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such warning");
        }
        JsonObject o = CloudServer.ok();
        String member = CloudStore.str(w, "uid");
        JsonObject reading = readingKind == null || member == null ? null
                : call.store().record(member, readingKind, CloudStore.str(w, "diaryId"));
        for (JsonObject from : new JsonObject[]{reading, w}) {
            if (from != null) {
                for (String name : from.keySet()) {
                    o.add(name, from.get(name));
                }
            }
        }
        return o;
    }

    /** A page of the conversation of a community with the member sent (memberid), else with the user. */
    private static JsonObject conversation(CloudCall call) {
        if (call.user() == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        String member = call.param("memberid", "");
        String owner = member.isEmpty() ? call.uid() : member;
        String societyId = call.param("societyId", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : call.store().records(owner, CHAT)) {
            if (societyId.equals(CloudStore.str(m, "societyId"))) {
                all.add(m);
            }
        }
        // Pages count back from the newest message: page 1 holds the newest "count" messages.
        int page = toInt(call.param("page", "1"), 1);
        int count = toInt(call.param("count", "10"), 10);
        int end = all.size() - (page - 1) * count;
        int start = Math.max(0, end - count);
        JsonArray list = new JsonArray();
        StringBuilder pictures = new StringBuilder();
        for (int i = 0; i < all.size(); i++) {
            JsonObject m = all.get(i);
            String pic = CloudStore.str(m, "sendpicture");
            if (pic != null && !pic.isEmpty()) {
                pictures.append(pictures.length() == 0 ? "" : ",").append(pic);
            }
            if (i >= start && i < end) {
                m.addProperty("messageId", CloudStore.str(m, "id"));
                list.add(m);
            }
        }
        JsonObject o = CloudServer.ok();
        o.add("imageArray", new JsonArray());
        o.add("conversationList", list);
        o.addProperty("allpictures", pictures.toString());
        return o;
    }

    private static JsonObject send(CloudCall call, String owner, String from) {
        JsonObject user = call.user();
        if (user == null || owner == null || owner.isEmpty() || call.store().user(owner) == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        String content = call.param("content", "");
        String picture = call.param("sendpicture", "");
        if (content.isEmpty() && picture.isEmpty()) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "message is empty");
        }
        JsonObject m = new JsonObject();
        m.addProperty("societyId", call.param("societyId", ""));
        m.addProperty("uid", owner);
        m.addProperty("speakerId", call.uid());
        String name = CloudStore.str(user, "nickname");
        m.addProperty("speaker", name == null ? CloudStore.str(user, "account") : name);
        m.addProperty("content", content);
        m.addProperty("sendpicture", picture);
        m.addProperty("from", from);
        m.addProperty("messageType", picture.isEmpty() ? 0 : 1);
        m.addProperty("ifRead", 0);
        m.addProperty("sendStatue", 0);
        m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        call.store().addRecord(owner, CHAT, m);
        return CloudServer.ok();
    }

    private static int toInt(String s, int def) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The community's name as a care area of it keeps it (the user's own or its team's: a member who
     * joined by invitation keeps none) or the user's membership; "" when none is kept.
     */
    private static String societyName(CloudCall call, String societyId) {
        String name = null;
        for (String uid : call.store().uids()) {
            JsonObject area = call.store().object(uid, AccountScreenEndpoints.CARE_AREA);
            if (name == null && java.util.Objects.equals(societyId, CloudStore.str(area, "societyId"))) {
                name = CloudStore.str(area, "societyName");
            }
        }
        for (JsonObject club : call.store().records(call.uid(), AccountScreenEndpoints.CLUBS)) {
            if (name == null && java.util.Objects.equals(societyId, CloudStore.str(club, "societyId"))) {
                name = CloudStore.str(club, "societyName");
            }
        }
        return name == null ? "" : name;
    }
}
