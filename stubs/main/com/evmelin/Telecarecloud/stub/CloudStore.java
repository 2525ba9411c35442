/*
 * Stand-in (server side) for the cloud's database: part of the stand-in cloud server (CloudServer).
 * Keeps, per user, what the app sends: the account and its password, the profile, and records of any
 * kind (readings, journal entries, family members, messages ...) plus single objects (settings).
 * In memory; when a folder is given, also saved to <folder>/cloud-store.json after each change and
 * read back at the next start. It starts empty: no sample data.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final File file;
    private JsonObject root;

    CloudStore(File folder) {
        file = folder == null ? null : new File(folder, "cloud-store.json");
        root = new JsonObject();
        if (file != null && file.isFile()) {
            try {
                root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
        for (String name : new String[]{"accounts", "users", "records", "objects"}) {
            if (!root.has(name)) {
                root.add(name, new JsonObject());
            }
        }
        if (!root.has("seq")) {
            root.addProperty("seq", 10000);
        }
        if (!root.has("key")) {
            // The server's AES key, made once per store
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            root.addProperty("key", sb.toString());
        }
        save();
    }

    String serverKey() {
        return root.get("key").getAsString();
    }

    /** A new id, unique in this store ("10001", "10002" ...). */
    public synchronized String newId() {
        long id = root.get("seq").getAsLong() + 1;
        root.addProperty("seq", id);
        save();
        return String.valueOf(id);
    }

    // ---- accounts and profiles ----

    /** The uid of an account (names compare without case), or null. */
    public synchronized String uidOf(String account) {
        if (account == null) {
            return null;
        }
        JsonElement uid = root.getAsJsonObject("accounts").get(account.toLowerCase(Locale.ROOT));
        return uid == null ? null : uid.getAsString();
    }

    /** Creates an account; its profile holds "uid", "account" and "password". Null if taken. */
    public synchronized JsonObject addUser(String account, String password) {
        if (account == null || uidOf(account) != null) {
            return null;
        }
        String uid = newId();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("account", account);
        user.addProperty("password", password);
        root.getAsJsonObject("users").add(uid, user);
        root.getAsJsonObject("accounts").addProperty(account.toLowerCase(Locale.ROOT), uid);
        save();
        return user;
    }

    /** Lets the account of uid also be found by another name (e.g. its phone). */
    public synchronized void addAlias(String name, String uid) {
        root.getAsJsonObject("accounts").addProperty(name.toLowerCase(Locale.ROOT), uid);
        save();
    }

    /** Lets the account of uid no longer be found by that other name. */
    public synchronized void removeAlias(String name, String uid) {
        if (uid.equals(uidOf(name))) {
            root.getAsJsonObject("accounts").remove(name.toLowerCase(Locale.ROOT));
            save();
        }
    }

    /** The profile of a user (a live object: change it, then call save()), or null. */
    public synchronized JsonObject user(String uid) {
        return uid == null ? null : root.getAsJsonObject("users").getAsJsonObject(uid);
    }

    /** Every uid known. */
    public synchronized List<String> uids() {
        return new ArrayList<>(root.getAsJsonObject("users").keySet());
    }

    // ---- records: lists of objects of a kind, per user ----

    private JsonArray list(String uid, String kind) {
        JsonObject kinds = root.getAsJsonObject("records").getAsJsonObject(uid);
        if (kinds == null) {
            kinds = new JsonObject();
            root.getAsJsonObject("records").add(uid, kinds);
        }
        JsonArray list = kinds.getAsJsonArray(kind);
        if (list == null) {
            list = new JsonArray();
            kinds.add(kind, list);
        }
        return list;
    }

    /** Keeps a record; gives it an "id" when it has none. Returns it. */
    public synchronized JsonObject addRecord(String uid, String kind, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", newId());
        }
        list(uid, kind).add(record);
        save();
        return record;
    }

    /** Copies of the user's records of a kind, oldest first. */
    public synchronized List<JsonObject> records(String uid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(uid, kind)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** A copy of one record by its "id", or null. */
    public synchronized JsonObject record(String uid, String kind, String id) {
        for (JsonElement e : list(uid, kind)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Sets the given fields on the record with this id; false when there is none. */
    public synchronized boolean updateRecord(String uid, String kind, String id, JsonObject fields) {
        for (JsonElement e : list(uid, kind)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                for (String name : fields.keySet()) {
                    e.getAsJsonObject().add(name, fields.get(name).deepCopy());
                }
                save();
                return true;
            }
        }
        return false;
    }

    /** Removes the record with this id; false when there is none. */
    public synchronized boolean removeRecord(String uid, String kind, String id) {
        JsonArray list = list(uid, kind);
        for (int i = 0; i < list.size(); i++) {
            if (id != null && id.equals(str(list.get(i).getAsJsonObject(), "id"))) {
                list.remove(i);
                save();
                return true;
            }
        }
        return false;
    }

    // ---- single objects per user (settings and the like) ----

    /** A copy of the user's object of this name; empty when none was kept. */
    public synchronized JsonObject object(String uid, String name) {
        JsonObject objects = root.getAsJsonObject("objects").getAsJsonObject(uid);
        JsonObject o = objects == null ? null : objects.getAsJsonObject(name);
        return o == null ? new JsonObject() : o.deepCopy();
    }

    /** Sets the given fields on the user's object of this name. */
    public synchronized void putObject(String uid, String name, JsonObject fields) {
        JsonObject objects = root.getAsJsonObject("objects").getAsJsonObject(uid);
        if (objects == null) {
            objects = new JsonObject();
            root.getAsJsonObject("objects").add(uid, objects);
        }
        JsonObject o = objects.getAsJsonObject(name);
        if (o == null) {
            o = new JsonObject();
            objects.add(name, o);
        }
        for (String field : fields.keySet()) {
            o.add(field, fields.get(field).deepCopy());
        }
        save();
    }

    /** Writes the store to its file, when it has one. */
    public synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("can't write " + file, e);
        }
    }

    /** A string member of an object, or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
