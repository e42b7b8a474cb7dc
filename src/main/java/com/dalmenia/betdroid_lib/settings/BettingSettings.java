package com.dalmenia.betdroid_lib.settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's betting settings as name and value, sent to the POS API as one JSON object.
 */
public class BettingSettings {

    private final Map<String, String> settings = new LinkedHashMap<>();

    public BettingSettings set(String name, String value) {
        settings.put(name, value);
        return this;
    }
}
