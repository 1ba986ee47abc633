// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven
// Central here). The app sets no in-app defaults, so a key missing from the data answers the
// library's static defaults: false, "" and 0. The values come from the file named by the system
// property "remoteconfig.data": a JSON object, e.g.
// {"is_ads_enabled": false, "app_launch_count": 5}, or a .properties file. getInstance() reads it
// again whenever the property names another file.
// Booleans read as the real one does: "1", "true", "t", "yes", "y", "on" (any case) are true.
package com.google.firebase.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static FirebaseRemoteConfig instance;

    private final String dataFile;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(String dataFile) {
        this.dataFile = dataFile;
        if (dataFile == null) {
            return;
        }
        try {
            if (dataFile.endsWith(".properties")) {
                Properties properties = new Properties();
                try (Reader reader = new FileReader(dataFile)) {
                    properties.load(reader);
                }
                for (String key : properties.stringPropertyNames()) {
                    values.put(key, properties.getProperty(key));
                }
            } else {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read remote config data " + dataFile, e);
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        String dataFile = System.getProperty("remoteconfig.data");
        if (instance == null || !Objects.equals(instance.dataFile, dataFile)) {
            instance = new FirebaseRemoteConfig(dataFile);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase(Locale.ROOT));
    }

    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        String value = values.get(key);
        // A non-numeric value throws NumberFormatException here; the real getLong falls back to 0.
        return value != null ? Long.parseLong(value.trim()) : 0L;
    }
}
