/*
 * Parses the seed JSON once and keeps it only in memory. Every method locks the Store and hands
 * back the arrays and objects it holds, so a caller's edits show in later answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The stand-in's memory: the seed file's records, then what the app posts, kept by kind. A kind
 * is a top-level key of the seed file: a list of records ("accounts") or one object ("version").
 * Nothing is written back to the file.
 */
public class Store {

    private final JsonObject data;

    Store(Path seedFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * The records of a kind; an unknown kind starts as an empty list.
     */
    public synchronized JsonArray list(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    /**
     * Keeps a record that the app posted, after those already held of its kind.
     */
    public synchronized void add(String kind, JsonObject record) {
        list(kind).add(record);
    }

    /**
     * The first record of a kind whose field has the given value as text, or null.
     */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonElement element : list(kind)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The single object of a kind, such as "version"; changes made to it show in later answers.
     */
    public synchronized JsonObject object(String kind) {
        return data.getAsJsonObject(kind);
    }
}
