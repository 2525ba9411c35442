/*
 * Stand-in (server side): the endpoints of the "more" menu's screens on the stand-in cloud server (CloudServer):
 * the chronic disease questionnaire of a member in a community (its three sections are uploaded
 * one by one and answered back as the "servicetypes" list, bigtype "0" case information, "1" WHO
 * screening, "2" tracking information), and the medical institutions (the communities the user
 * joined, AccountScreenEndpoints.CLUBS) with the one chosen as home institution; the family circles
 * (members invited by search, who accept or refuse the invitation message), the family data
 * ranges of one's own design (the server's item catalog with standard ranges until a member's
 * ranges are saved; a reset returns to the catalog), each user's messages (read, deleted) and
 * notice settings (the user's own, and per community the abnormal data notice). What the app sends is kept per member and community.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MoreEndpoints {
    /** Object holding a member's questionnaire sections of one community: "chronic:" + societyId. */
    public static final String CHRONIC = "chronic:";
    /** Where the family circles are kept (their members are several users). */
    public static final String FAMILIES_OWNER = "_families";
    /** Kind of record of a family circle: familyTitle, members [{uid, isjoin "0" invited / "1"}]. */
    public static final String FAMILY = "familycircle";
    /** Kind of record of a user's message: messageId, type, tab ("0" notices, "1" family), isRead ... */
    public static final String MESSAGE = "message";
    /** Message type of a family circle invitation. */
    public static final String TYPE_FAMILY_INVITE = "6";
    /** Object holding the user's home medical institution (societyId). */
    public static final String HOME_INSTITUTION = "homeInstitution";

    public static void register(final CloudServer server) {
        server.onWhole("hcGetchronicdiseasemanagementquestionnaire", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject sections = call.store().object(call.uid(), CHRONIC + call.param("societyId", ""));
            JsonArray servicetypes = new JsonArray();
            for (String bigtype : new String[]{"0", "1", "2"}) {
                if (sections.has(bigtype)) {
                    servicetypes.add(sections.get(bigtype));
                }
            }
            JsonObject o = CloudServer.ok();
            o.add("servicetypes", servicetypes);
            return o;
        });
        server.on("hcGetinformationmedicalinstitutions", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonArray list = new JsonArray();
            for (JsonObject club : call.store().records(call.uid(), AccountScreenEndpoints.CLUBS)) {
                String societyId = CloudStore.str(club, "societyId");
                String name = CloudStore.str(club, "societyName");
                JsonObject society = new JsonObject();
                society.addProperty("societyld", societyId);
                society.addProperty("societyName", name == null ? societyId : name);
                list.add(society);
            }
            JsonObject o = CloudServer.ok();
            o.add("mySocietyList", list);
            return o;
        });
        server.on("hcsethomemedicalfacility", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String societyId = call.param("societyId", "");
            boolean member = false;
            for (JsonObject club : call.store().records(call.uid(), AccountScreenEndpoints.CLUBS)) {
                member |= societyId.equals(CloudStore.str(club, "societyId"));
            }
            if (!member) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "not a member of this institution");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("societyId", societyId);
            call.store().putObject(call.uid(), HOME_INSTITUTION, fields);
            return CloudServer.ok();
        });
        registerFamily(server);
        registerDiy(server);
        registerNotices(server);
        registerMessages(server);
        server.onWhole("HCUploadcaseinformation", call -> keepSection(call, "0"));
        server.onWhole("HCUploadWHOscale", call -> keepSection(call, "1"));
        server.onWhole("HCUploadtrackinginformation", call -> keepSection(call, "2"));
    }

    /** Keeps the "questionnaires" JSON of one section under its bigtype. */
    private static JsonObject keepSection(CloudCall call, String bigtype) {
        if (call.user() == null) {
            return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
        }
        String societyId = call.param("societyId", "");
        JsonObject section;
        try {
            JsonElement e = JsonParser.parseString(call.param("questionnaires", ""));
            section = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            section = null;
        }
        if (societyId.isEmpty() || section == null) {
            return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "questionnaire incomplete");
        }
        section.addProperty("bigtype", bigtype);
        JsonObject fields = new JsonObject();
        fields.add(bigtype, section);
        call.store().putObject(call.uid(), CHRONIC + societyId, fields);
        return CloudServer.ok();
    }

    // ---- family circles ----

    /** Adds a family circle with its owner as a joined member; returns it (for set-ups and tests). */
    public static JsonObject addFamily(CloudStore store, String ownerUid, String title) {
        JsonObject family = new JsonObject();
        family.addProperty("familyTitle", title);
        family.addProperty("owner", ownerUid);
        JsonArray members = new JsonArray();
        members.add(member(ownerUid, "1"));
        family.add("members", members);
        return store.addRecord(FAMILIES_OWNER, FAMILY, family);
    }

    private static JsonObject member(String uid, String isjoin) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("isjoin", isjoin);
        return m;
    }

    /** The member entry of uid in the family, or null. */
    private static JsonObject memberOf(JsonObject family, String uid) {
        for (JsonElement e : family.getAsJsonArray("members")) {
            if (uid != null && uid.equals(CloudStore.str(e.getAsJsonObject(), "uid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String profile(CloudStore store, String uid, String name) {
        String value = CloudStore.str(store.user(uid), name);
        return value == null ? "" : value;
    }

    private static void registerFamily(final CloudServer server) {
        // whole body: {status, Familycircles: [{familyID, familyTitle, joinNmber, familyList}]}
        server.onWhole("hcCaringhomepage", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonArray circles = new JsonArray();
            for (JsonObject family : call.store().records(FAMILIES_OWNER, FAMILY)) {
                JsonObject me = memberOf(family, call.uid());
                if (me == null || !"1".equals(CloudStore.str(me, "isjoin"))) {
                    continue;
                }
                JsonArray list = new JsonArray();
                int joined = 0;
                for (JsonElement e : family.getAsJsonArray("members")) {
                    String uid = CloudStore.str(e.getAsJsonObject(), "uid");
                    String isjoin = CloudStore.str(e.getAsJsonObject(), "isjoin");
                    joined += "1".equals(isjoin) ? 1 : 0;
                    JsonObject m = new JsonObject();
                    m.addProperty("familyID", CloudStore.str(family, "id"));
                    m.addProperty("uid", uid);
                    m.addProperty("realname", profile(call.store(), uid, "realname"));
                    m.addProperty("gender", profile(call.store(), uid, "gender"));
                    m.addProperty("genderNew", profile(call.store(), uid, "genderNew"));
                    m.addProperty("avatar", profile(call.store(), uid, "avatar"));
                    m.addProperty("isjoin", isjoin);
                    list.add(m);
                }
                JsonObject circle = new JsonObject();
                circle.addProperty("familyID", CloudStore.str(family, "id"));
                circle.addProperty("familyTitle", CloudStore.str(family, "familyTitle"));
                circle.addProperty("joinNmber", String.valueOf(joined));
                circle.add("familyList", list);
                circles.add(circle);
            }
            JsonObject o = CloudServer.ok();
            o.add("Familycircles", circles);
            return o;
        });

        // whole body: {status, familyList: [{uid, realname, genderNew, avatar}]}; the keyword is an
        // account or phone, or part of a name; members of the family and the asker are left out
        server.onWhole("hcSearchfamilymembers", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject family = call.store().record(FAMILIES_OWNER, FAMILY, call.param("familyId", ""));
            String keyword = call.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            if (family == null || keyword.isEmpty()) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no family or keyword");
            }
            List<String> found = new ArrayList<>();
            String byAccount = call.store().uidOf(keyword);
            if (byAccount != null) {
                found.add(byAccount);
            }
            for (String uid : call.store().uids()) {
                if (!found.contains(uid) && profile(call.store(), uid, "realname").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(uid);
                }
            }
            int count = Math.max(1, parse(call.param("count", "10"), 10));
            int page = Math.max(1, parse(call.param("page", "1"), 1));
            JsonArray list = new JsonArray();
            int index = 0;
            for (String uid : found) {
                if (uid.equals(call.uid()) || memberOf(family, uid) != null) {
                    continue;
                }
                if (index++ < (page - 1) * count || list.size() >= count) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("uid", uid);
                m.addProperty("realname", profile(call.store(), uid, "realname"));
                m.addProperty("genderNew", profile(call.store(), uid, "genderNew"));
                m.addProperty("avatar", profile(call.store(), uid, "avatar"));
                list.add(m);
            }
            JsonObject o = CloudServer.ok();
            o.add("familyList", list);
            return o;
        });

        // type "1": invites changeId (a message of type 6 goes to the invitee)
        server.onWhole("hcManagefamilycirclemembers", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String familyId = call.param("familyId", "");
            JsonObject family = call.store().record(FAMILIES_OWNER, FAMILY, familyId);
            String changeId = call.param("changeId", "");
            if (family == null || memberOf(family, call.uid()) == null || call.store().user(changeId) == null
                    || !"1".equals(call.param("type", ""))) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such family or member");
            }
            if (memberOf(family, changeId) == null) {
                family.getAsJsonArray("members").add(member(changeId, "0"));
                JsonObject fields = new JsonObject();
                fields.add("members", family.getAsJsonArray("members"));
                call.store().updateRecord(FAMILIES_OWNER, FAMILY, familyId, fields);
            }
            String inviter = profile(call.store(), call.uid(), "realname");
            if (inviter.isEmpty()) {
                inviter = profile(call.store(), call.uid(), "account");
            }
            JsonObject message = new JsonObject();
            message.addProperty("type", TYPE_FAMILY_INVITE);
            message.addProperty("tab", "1");
            message.addProperty("title", CloudStore.str(family, "familyTitle"));
            message.addProperty("content", inviter + " invites you to the family group " + CloudStore.str(family, "familyTitle"));
            message.addProperty("familyId", familyId);
            message.addProperty("familyTitle", CloudStore.str(family, "familyTitle"));
            message.addProperty("uidFamily", call.uid());
            message.addProperty("familyHandle", "0");
            addMessage(call.store(), changeId, message);
            return CloudServer.ok();
        });

        // type "0" accepts, "1" refuses the invitation of the message
        server.onWhole("hcFamilycircleinvitationprocessing", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String familyId = call.param("familyId", "");
            JsonObject family = call.store().record(FAMILIES_OWNER, FAMILY, familyId);
            JsonObject me = family == null ? null : memberOf(family, call.uid());
            String type = call.param("type", "");
            if (me == null || !"0".equals(CloudStore.str(me, "isjoin")) || !("0".equals(type) || "1".equals(type))) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no invitation to answer");
            }
            JsonArray members = new JsonArray();
            for (JsonElement e : family.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                if (call.uid().equals(CloudStore.str(m, "uid"))) {
                    if ("0".equals(type)) {
                        members.add(member(call.uid(), "1"));
                    }
                } else {
                    members.add(m);
                }
            }
            JsonObject fields = new JsonObject();
            fields.add("members", members);
            call.store().updateRecord(FAMILIES_OWNER, FAMILY, familyId, fields);
            String messageId = call.param("messageId", "");
            if (call.store().record(call.uid(), MESSAGE, messageId) != null) {
                JsonObject handled = new JsonObject();
                handled.addProperty("familyHandle", "1");
                call.store().updateRecord(call.uid(), MESSAGE, messageId, handled);
            }
            return CloudServer.ok();
        });
    }

    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---- messages ----

    /** Sends a message to uid (unread, dated now); returns it. */
    public static JsonObject addMessage(CloudStore store, String uid, JsonObject message) {
        message.addProperty("isRead", "0");
        message.addProperty("createtime", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT)
                .format(new java.util.Date()));
        if (!message.has("tab")) {
            message.addProperty("tab", "0");
        }
        JsonObject kept = store.addRecord(uid, MESSAGE, message);
        JsonObject fields = new JsonObject();
        fields.addProperty("messageId", CloudStore.str(kept, "id"));
        store.updateRecord(uid, MESSAGE, CloudStore.str(kept, "id"), fields);
        kept.addProperty("messageId", CloudStore.str(kept, "id"));
        return kept;
    }

    /** The user's messages of a tab, newest first. */
    private static List<JsonObject> tab(CloudCall call, String tab) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : call.store().records(call.uid(), MESSAGE)) {
            if (tab.equals(CloudStore.str(m, "tab"))) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The ids a delete / mark call is about: the ones listed, or with ifallchoose "1" all others. */
    private static List<String> chosen(CloudCall call) {
        Set<String> listed = new HashSet<>();
        for (String id : call.param("messageIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                listed.add(id.trim());
            }
        }
        boolean all = "1".equals(call.param("ifallchoose", "0"));
        List<String> ids = new ArrayList<>();
        for (JsonObject m : tab(call, call.param("type", "0"))) {
            String id = CloudStore.str(m, "id");
            if (all != listed.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void registerMessages(final CloudServer server) {
        // type "0" notices, "1" family; the page after messageid (newest first), count long
        server.on("hcGetmessagenotificationList", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            List<JsonObject> all = tab(call, call.param("type", "0"));
            int unread = 0;
            for (JsonObject m : all) {
                unread += "1".equals(CloudStore.str(m, "isRead")) ? 0 : 1;
            }
            String after = call.param("messageid", "");
            int count = Math.max(1, parse(call.param("count", "10"), 10));
            JsonArray page = new JsonArray();
            boolean started = after.isEmpty();
            for (JsonObject m : all) {
                if (!started) {
                    started = after.equals(CloudStore.str(m, "id"));
                    continue;
                }
                if (page.size() < count) {
                    m.remove("id");
                    m.remove("tab");
                    page.add(m);
                }
            }
            JsonObject o = CloudServer.ok();
            o.addProperty("allNumber", String.valueOf(all.size()));
            o.addProperty("totalNumber", String.valueOf(unread));
            o.add("messageList", page);
            return o;
        });
        server.on("hcDeterminemessagestatus", call -> {
            JsonObject o = CloudServer.ok();
            o.addProperty("ifdelete", call.store().record(call.uid(), MESSAGE, call.param("messageId", "")) == null ? "1" : "0");
            return o;
        });
        server.on("hcMarkReadMessage", call -> {
            JsonObject read = new JsonObject();
            read.addProperty("isRead", "1");
            if (!call.store().updateRecord(call.uid(), MESSAGE, call.param("messageId", ""), read)) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no such message");
            }
            return CloudServer.ok();
        });
        server.onWhole("hcMessagenotificationflagread", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject read = new JsonObject();
            read.addProperty("isRead", "1");
            for (String id : chosen(call)) {
                call.store().updateRecord(call.uid(), MESSAGE, id, read);
            }
            return CloudServer.ok();
        });
        server.onWhole("hcDeletemessagenotification", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            for (String id : chosen(call)) {
                call.store().removeRecord(call.uid(), MESSAGE, id);
            }
            return CloudServer.ok();
        });
    }

    // ---- family data of one's own design ----

    /** Object (under the member's uid) holding the ranges saved for one family: "diy:" + familyId. */
    public static final String DIY = "diy:";

    /**
     * The server's catalog of the item types a family can design its data from, with their
     * standard ranges: group, item code, item name, type, unit, accuracy, bounds, situations
     * {name, max, min}. Configuration, the same for every family (as HomeEndpoints.catalogue), not
     * user data: a family's own ranges, once the app saved them, are answered instead.
     */
    private static JsonArray catalog() {
        JsonArray groups = new JsonArray();
        groups.add(group("Blood pressure",
                item("SBP", "Systolic", "0", "mmHg", "", "300", "0", range("", "140", "90")),
                item("DBP", "Diastolic", "0", "mmHg", "", "300", "0", range("", "90", "60")),
                item("PulsePressureDifference", "Pulse pressure", "0", "mmHg", "", "300", "0", range("", "60", "30"))));
        groups.add(group("Blood glucose",
                item("BG", "Glucose", "1", "mg/dL", "", "600", "0",
                        range("Fasting", "100", "70"), range("After a meal", "140", "70"))));
        return groups;
    }

    private static JsonObject group(String name, JsonObject... items) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (JsonObject i : items) {
            list.add(i);
        }
        g.add("itemList", list);
        return g;
    }

    private static JsonObject item(String code, String name, String type, String unit, String accuracy,
                                   String max, String min, JsonObject... ranges) {
        JsonObject i = new JsonObject();
        i.addProperty("itemCode", code);
        i.addProperty("itemName", name);
        i.addProperty("type", type);
        i.addProperty("unitText", unit);
        i.addProperty("accuracy", accuracy);
        i.addProperty("maxValue", max);
        i.addProperty("minVlaue", min);
        JsonArray list = new JsonArray();
        for (JsonObject r : ranges) {
            list.add(r);
        }
        i.add("rang", list);
        return i;
    }

    private static JsonObject range(String situation, String max, String min) {
        JsonObject r = new JsonObject();
        r.addProperty("situationName", situation);
        r.addProperty("standardMax", max);
        r.addProperty("standardMin", min);
        return r;
    }

    /** The item of a type (HomeEndpoints.catalogue) that each item code of the catalog above stands for. */
    private static final String[][] DIY_ITEMS = {{"SBP", "101"}, {"DBP", "102"}, {"BG", "201"}};

    /**
     * Warns the care team of each family that set the member's ranges (hcsetsFamilyCircleMemberRangeValue)
     * when an entry the member uploaded has a value outside them, or, for an item they don't
     * range, outside the type's limits: a warning (CareEndpoints.WARNING) for the one who set
     * them, in the community of their care area.
     */
    static void warnOfReading(CloudStore store, String member, JsonObject entry) {
        JsonObject type = HomeEndpoints.type(CloudStore.str(entry, "typeId"));
        if (type == null) {
            return;
        }
        for (JsonObject family : store.records(FAMILIES_OWNER, FAMILY)) {
            JsonObject saved = store.object(member, DIY + CloudStore.str(family, "id"));
            if (!saved.has("dataList") || !saved.get("dataList").isJsonArray()) {
                continue;
            }
            JsonArray items = new JsonArray();
            JsonArray names = new JsonArray();
            for (JsonElement e : type.getAsJsonArray("itemList")) {
                JsonObject setting = e.getAsJsonObject().deepCopy();
                String itemId = CloudStore.str(setting, "itemId");
                JsonObject range = teamRange(saved.getAsJsonArray("dataList"), itemId);
                if (range != null) {
                    range.addProperty("gender", "");
                    JsonArray rang = new JsonArray();
                    rang.add(range);
                    setting.getAsJsonObject("standardRangs").add("rang", rang);
                }
                String value = HomeEndpoints.value(entry, itemId);
                if (HomeEndpoints.abnormal(setting, value)) {
                    JsonObject limits = setting.getAsJsonObject("standardRangs").getAsJsonArray("rang").get(0).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("itemName", CloudStore.str(setting, "itemName"));
                    item.addProperty("unitText", CloudStore.str(setting, "unitText"));
                    item.addProperty("itemValue", value);
                    item.addProperty("standardValueLowerLimit", CloudStore.str(limits, "standardMin"));
                    item.addProperty("standardValueUpperLimit", CloudStore.str(limits, "standardMax"));
                    items.add(item);
                    names.add(abnormalName(names.size() == 0 ? "0" : "1", CloudStore.str(setting, "itemName")));
                }
            }
            if (items.size() == 0) {
                continue;
            }
            String team = CloudStore.str(saved, "updater");
            JsonObject warning = new JsonObject();
            for (String name : new String[]{"diaryId", "typeId", "recordTime", "timezonesec"}) {
                warning.addProperty(name, CloudStore.str(entry, name));
            }
            warning.addProperty("societyId", CloudStore.str(store.object(team, AccountScreenEndpoints.CARE_AREA), "societyId"));
            warning.addProperty("deviceCode", CloudStore.str(type, "deviceCode"));
            warning.addProperty("uid", member);
            warning.addProperty("realname", profile(store, member, "realname"));
            warning.addProperty("gender", profile(store, member, "gender"));
            warning.addProperty("ifReadDetails", "0");
            warning.add("bpAbnormalList", names);
            JsonObject slot = new JsonObject();
            slot.add("itemlist", items);
            JsonArray itemList = new JsonArray();
            itemList.add(slot);
            warning.add("itemList", itemList);
            store.addRecord(team, CareEndpoints.WARNING, warning);
        }
    }

    /** The first range the care team saved for the item of the type, as {standardMin, standardMax}, or null. */
    private static JsonObject teamRange(JsonArray dataList, String itemId) {
        for (JsonElement group : dataList) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject();
                for (String[] code : DIY_ITEMS) {
                    if (code[0].equals(CloudStore.str(item, "itemCode")) && code[1].equals(itemId)
                            && item.getAsJsonArray("rang").size() > 0) {
                        JsonObject range = item.getAsJsonArray("rang").get(0).getAsJsonObject();
                        JsonObject limits = new JsonObject();
                        limits.addProperty("standardMin", CloudStore.str(range, "standardMin"));
                        limits.addProperty("standardMax", CloudStore.str(range, "standardMax"));
                        return limits;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject abnormalName(String kind, String name) {
        JsonObject n = new JsonObject();
        n.addProperty("type", kind);
        n.addProperty("name", name);
        return n;
    }

    private static void registerDiy(final CloudServer server) {
        // whole body, at model/api/: uid is the member whose ranges these are
        server.onWhole("hcGetsFamilyCircleMemberRangeValue", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject saved = call.store().object(call.uid(), DIY + call.param("familyId", ""));
            JsonObject o = CloudServer.ok();
            if (saved.has("dataList") && saved.get("dataList").isJsonArray()) {
                o.add("dataList", saved.get("dataList"));
                String updater = CloudStore.str(saved, "updater");
                o.addProperty("updateTime", CloudStore.str(saved, "updateTime"));
                o.addProperty("updaterealname", profile(call.store(), updater, "realname"));
                o.addProperty("updateavatar", profile(call.store(), updater, "avatar"));
                o.addProperty("updategenderNew", profile(call.store(), updater, "genderNew"));
            } else {
                o.add("dataList", catalog());
            }
            return o;
        });
        server.onWhole("hcsetsFamilyCircleMemberRangeValue", call -> {
            String member = call.param("familyuid", "");
            if (call.user() == null || call.store().user(member) == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonElement dataList;
            try {
                dataList = JsonParser.parseString(call.param("dataList", ""));
            } catch (Exception e) {
                dataList = null;
            }
            if (dataList == null || !dataList.isJsonArray() || dataList.getAsJsonArray().size() == 0) {
                return CloudServer.error(CloudServer.CODE_BAD_PARAMS, "no data");
            }
            JsonObject fields = new JsonObject();
            fields.add("dataList", dataList);
            fields.addProperty("updater", call.uid());
            fields.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            call.store().putObject(member, DIY + call.param("familyId", ""), fields);
            return CloudServer.ok();
        });
        server.onWhole("hcResetsFamilyCircleMemberRangeValue", call -> {
            String member = call.param("familyuid", "");
            if (call.user() == null || call.store().user(member) == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject fields = new JsonObject();
            fields.add("dataList", com.google.gson.JsonNull.INSTANCE);
            call.store().putObject(member, DIY + call.param("familyId", ""), fields);
            return CloudServer.ok();
        });
    }

    // ---- notice settings ----

    /** Object holding the user's notice flags. */
    public static final String NOTICES = "notices";
    /** Object holding the user's abnormal data notice of a community: "clubNotices:" + societyId. */
    public static final String CLUB_NOTICES = "clubNotices:";

    private static final String[] NOTICE_FLAGS = {"messageNotification", "messageList", "casesPrivateNotification"};

    private static void registerNotices(final CloudServer server) {
        server.on("hcgetNotificationSettings", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject kept = call.store().object(call.uid(), NOTICES);
            JsonObject o = CloudServer.ok();
            for (String flag : NOTICE_FLAGS) {
                String value = CloudStore.str(kept, flag);
                // notices are on until the user turns them off
                o.addProperty(flag, value == null ? "1" : value);
            }
            return o;
        });
        server.on("hcNotificationSettings", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject fields = new JsonObject();
            for (String flag : NOTICE_FLAGS) {
                String value = call.param(flag);
                if (value != null) {
                    fields.addProperty(flag, value);
                }
            }
            call.store().putObject(call.uid(), NOTICES, fields);
            return CloudServer.ok();
        });
        server.on("hcgetClubNotificationSettings", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            String value = CloudStore.str(call.store().object(call.uid(), CLUB_NOTICES + call.param("societyId", "")),
                    "abnormalMsgNotification");
            JsonObject o = CloudServer.ok();
            o.addProperty("abnormalMsgNotification", value == null ? "1" : value);
            return o;
        });
        server.on("hcClubNotificationSettings", call -> {
            if (call.user() == null) {
                return CloudServer.error(CloudServer.CODE_NO_USER, "user does not exist");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("abnormalMsgNotification", call.param("abnormalMsgNotification", "0"));
            call.store().putObject(call.uid(), CLUB_NOTICES + call.param("societyId", ""), fields);
            return CloudServer.ok();
        });
    }
}
