// Stand-in for an Auth0 SDK request (Lock 2.0-beta API; sign-in services are not rebuilt here): Auth0 is not reachable from this host, so every request fails, on the main looper.
package com.auth0.request;

import android.os.Handler;
import android.os.Looper;

import com.auth0.Auth0;
import com.auth0.Auth0Exception;
import com.auth0.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class Request<T> {
    private final Auth0 account;
    private final String path;
    private final Map<String, Object> parameters = new HashMap<>();

    public Request(Auth0 account, String path) {
        this.account = account;
        this.path = path;
    }

    public Request<T> addParameters(Map<String, Object> parameters) {
        this.parameters.putAll(parameters);
        return this;
    }

    public void start(final BaseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(
                new Auth0Exception("Request to https://" + account.getDomain() + path + " failed: Auth0 is not available on this host")));
    }
}
