/*
 * Stand-in (server side): one request to the stand-in cloud server (CloudServer), as its endpoint
 * handlers see it. Parameters come from the query, form posts (OkHttpHelper), multipart uploads and
 * JSON bodies; param() opens the values the app AES-encrypted with a key the server knows.
 */
package com.evmelin.Telecarecloud.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudCall {
    /** A file part of a multipart upload. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String name;
    final CloudServer server;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();
    final Map<String, String> replyHeaders = new LinkedHashMap<>();
    private String key;

    CloudCall(String name, CloudServer server) {
        this.name = name;
        this.server = server;
    }

    void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** The endpoint name (the path after "api/"). */
    public String name() {
        return name;
    }

    public CloudStore store() {
        return server.store();
    }

    /** The value as sent, or null. */
    public String raw(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value sent under this name, as sent. */
    public List<String> raws(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    /** The value, opened when the app AES-encrypted it with a known key; null when absent. */
    public String param(String name) {
        return open(raw(name));
    }

    /** The value opened as in param(), or def when absent or empty. */
    public String param(String name, String def) {
        String value = param(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** Opens one value; remembers the key that opened it so the reply uses the same key. */
    public String open(String value) {
        String[] opened = server.keys().open(value);
        if (opened == null) {
            return value;
        }
        if (key == null) {
            key = opened[1];
        }
        return opened[0];
    }

    /** Every parameter opened, less the time zone fields BasePost adds to each post. */
    public JsonObject params() {
        JsonObject o = new JsonObject();
        for (String name : params.keySet()) {
            if (!"timezone".equals(name) && !"timezonesec".equals(name)) {
                o.addProperty(name, param(name));
            }
        }
        return o;
    }

    /** The first uploaded file under this part name, or null. */
    public Upload file(String name) {
        List<Upload> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Every uploaded file, all part names. */
    public List<Upload> files() {
        List<Upload> all = new ArrayList<>();
        for (List<Upload> list : files.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** The uid sent, or null. */
    public String uid() {
        return param("uid");
    }

    /** The profile of the uid sent, or null when it is unknown. */
    public JsonObject user() {
        return store().user(uid());
    }

    /**
     * AES-encrypts a value for the reply, for fields the app decrypts: with the key that opened this
     * call's fields, else the key the user last used, else the server's key.
     */
    public String enc(String plain) {
        if (plain == null) {
            return null;
        }
        String k = key;
        if (k == null) {
            JsonObject user = user();
            k = user == null ? null : CloudStore.str(user, "appKey");
        }
        String hex = CloudKeys.aesEncrypt(plain, k == null ? server.keys().serverKey() : k);
        return hex == null ? plain : hex;
    }

    /** The key that opened this call's fields, or null when none was encrypted. */
    public String key() {
        return key;
    }

    /** Adds a header to the reply. */
    public void header(String name, String value) {
        replyHeaders.put(name, value);
    }
}
