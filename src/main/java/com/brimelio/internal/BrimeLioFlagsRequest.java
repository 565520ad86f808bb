package com.brimelio.internal;

import java.util.LinkedHashMap;
import java.util.Map;

// Body of a feature flags request; a map so the wire names are its keys.
public final class BrimeLioFlagsRequest extends LinkedHashMap<String, Object> {
    public BrimeLioFlagsRequest(String apiKey, String distinctId, Map<String, Object> groups) {
        put("api_key", apiKey);
        put("distinct_id", distinctId);
        // Without groups, the "$groups" key is left out rather than sent as null.
        if (groups != null) {
            put("$groups", groups);
        }
    }
}
