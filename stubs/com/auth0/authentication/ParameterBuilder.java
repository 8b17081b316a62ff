// Stand-in for the Auth0 SDK's ParameterBuilder (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.authentication;

import java.util.HashMap;
import java.util.Map;

public class ParameterBuilder {
    private final Map<String, Object> parameters = new HashMap<>();

    public static ParameterBuilder newBuilder() {
        return new ParameterBuilder();
    }

    public ParameterBuilder set(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    public Map<String, Object> asDictionary() {
        return new HashMap<>(parameters);
    }
}
