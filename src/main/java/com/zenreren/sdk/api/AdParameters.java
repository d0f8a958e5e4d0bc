/*
 * Holds ad request extras in two stores: an Android Bundle for booleans, ints, longs and strings,
 * and an insertion-ordered map for arbitrary objects. Typed getters and puts go to the Bundle,
 * while getObject and putObject use the map; containsKey, remove and size span both.
 */
package com.zenreren.sdk.api;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * ad parameters.
 */
public class AdParameters {
    public final Bundle bundle = new Bundle();
    public final LinkedHashMap<String, Object> objectMapping = new LinkedHashMap<>();

    public AdParameters() {
    }

    /**
     * Copies entries from both stores; object values are shared references, not cloned.
     */
    public AdParameters(AdParameters parameters) {
        this.bundle.putAll(parameters.bundle);
        this.objectMapping.putAll(parameters.objectMapping);
    }

    public void clear() {
        this.bundle.clear();
        this.objectMapping.clear();
    }

    public boolean containsKey(String key) {
        if (bundle.containsKey(key)) {
            return true;
        } else
            return objectMapping.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return this.bundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.bundle.getBoolean(key, defaultValue);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getInt(String key) {
        return this.bundle.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return this.bundle.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return this.bundle.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return this.bundle.getLong(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        // Unchecked cast: a value of another type fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) objectMapping.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, T defaultValue) {
        // Tests the key rather than the value, so a key stored with null returns null, not
        // defaultValue.
        if (!objectMapping.containsKey(key)) {
            return defaultValue;
        }
        return (T) objectMapping.get(key);
    }

    /**
     * Returns the live map, so changes made through it alter these parameters.
     */
    public LinkedHashMap<String, Object> getObjectMapping() {
        return objectMapping;
    }

    public String getString(String key) {
        return this.bundle.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    public void putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
    }

    public void putBoolean(String key, boolean value) {
        this.bundle.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        this.bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        this.bundle.putLong(key, value);
    }

    public void putObject(String key, Object value) {
        this.objectMapping.put(key, value);
    }

    public void putString(String key, String value) {
        this.bundle.putString(key, value);
    }

    public void remove(String key) {
        // Checks the Bundle first, so a key present in both stores loses only its Bundle entry per
        // call.
        if (bundle.containsKey(key)) {
            bundle.remove(key);
        } else if (objectMapping.containsKey(key)) {
            objectMapping.remove(key);
        }
    }

    public int size() {
        // A key present in both stores is counted twice.
        return bundle.size() + objectMapping.size();
    }

}
