// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): there is no config
// server, so fetch() completes at once and the values are the in-app defaults given to
// setDefaultsAsync (an xml resource of <entry><key/><value/></entry> items).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings argument is ignored in this stub, unlike Firebase, which applies settings such
     * as the fetch timeout and minimum fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        // The real library knows the app from its init provider; here the running application.
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag) && key != null) {
                    synchronized (values) {
                        values.put(key, parser.getText().trim());
                    }
                    key = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad remote config defaults", e);
        }
        return new Task<>(null);
    }

    /** No server: the defaults stay the active values. */
    public Task<Boolean> fetch() {
        return new Task<>(Boolean.FALSE);
    }

    private String value(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }

    public long getLong(String key) {
        String value = value(key);
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public double getDouble(String key) {
        String value = value(key);
        return value.isEmpty() ? 0.0 : Double.parseDouble(value);
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case reads as true in this stub, unlike Firebase, which also accepts
        // values such as "1", "yes" and "on", and throws on a value it cannot read as a boolean.
        return Boolean.parseBoolean(value(key));
    }
}
