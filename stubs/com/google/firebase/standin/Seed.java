// Seed data for the Firebase stand-ins (Firestore, Auth, Storage in stubs/), which replace SDKs that
// Maven Central does not serve. This class is the stand-ins' own API, not part of any Firebase SDK.
//
// Setting: system property "melbetra.seed", else environment variable MELBETRA_SEED, names a JSON file
// read when the first stand-in is created. Tests can instead call Seed.load(jsonText), which resets
// every stand-in (documents, accounts and signed-in user, stored files) to that data; load("{}")
// empties them.
//
// Format:
//   {
//     "firestore": { "users/u1": { "userName": "ola", "created": {"__timestamp": "2024-05-01T10:00:00Z"} },
//                    "users/u1/catches/c1": { "geoPoint": {"__geopoint": [59.9, 10.7]}, "length": 42 } },
//     "auth": [ { "uid": "u1", "email": "ola@example.com", "password": "secret1",
//                 "displayName": "Ola Nordmann", "photoUrl": null, "googleIdToken": "token-for-ola" } ]
//   }
// Keys of "firestore" are document paths; values are the document fields (JSON numbers become Long or
// Double). {"__timestamp": ISO-8601 instant} is a Timestamp, {"__geopoint": [lat, lng]} a GeoPoint.
// In "auth" only uid is required; an account with googleIdToken is the one a Google sign-in with that
// id token signs into; "signedIn": true makes an account the signed-in user at start (a device's
// persisted session).
package com.google.firebase.standin;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.GeoPoint;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Seed {
    private static Map<String, Map<String, Object>> documents;
    private static List<Map<String, Object>> accounts;
    private static final List<Runnable> hooks = new ArrayList<>();

    private Seed() {}

    /** Replaces the data of every stand-in with the seed in json. */
    public static void load(String json) {
        List<Runnable> toRun;
        synchronized (Seed.class) {
            parse(json);
            toRun = new ArrayList<>(hooks);
        }
        for (Runnable r : toRun) r.run();
    }

    /** The seed's documents, path -> fields. */
    public static synchronized Map<String, Map<String, Object>> documents() {
        ensureLoaded();
        return documents;
    }

    /** The seed's accounts (uid, email, password, displayName, photoUrl, googleIdToken). */
    public static synchronized List<Map<String, Object>> accounts() {
        ensureLoaded();
        return accounts;
    }

    /** For the stand-ins: runs reset now and again on every load(). */
    public static void register(Runnable reset) {
        synchronized (Seed.class) { hooks.add(reset); }
        reset.run();
    }

    private static void ensureLoaded() {
        if (documents != null) return;
        String file = System.getProperty("melbetra.seed");
        if (file == null || file.isEmpty()) file = System.getenv("MELBETRA_SEED");
        try {
            parse(file == null || file.isEmpty() ? "{}" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the seed file " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
            JSONObject fs = root.optJSONObject("firestore");
            if (fs != null)
                for (Iterator<String> it = fs.keys(); it.hasNext(); ) {
                    String path = it.next();
                    docs.put(path, (Map<String, Object>) value(fs.getJSONObject(path)));
                }
            List<Map<String, Object>> acc = new ArrayList<>();
            JSONArray auth = root.optJSONArray("auth");
            if (auth != null)
                for (int i = 0; i < auth.length(); i++) acc.add((Map<String, Object>) value(auth.getJSONObject(i)));
            documents = docs;
            accounts = acc;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid seed JSON: " + e.getMessage(), e);
        }
    }

    private static Object value(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(value(((JSONArray) v).get(i)));
            return l;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("__timestamp")) return new Timestamp(Instant.parse(o.getString("__timestamp")));
            if (o.length() == 1 && o.has("__geopoint"))
                return new GeoPoint(o.getJSONArray("__geopoint").getDouble(0), o.getJSONArray("__geopoint").getDouble(1));
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, value(o.get(k)));
            }
            return m;
        }
        return v;
    }
}
