// Stand-in for Auth0 Lock 2.0-beta's AuthProvider (sign-in services are not rebuilt here).
package com.auth0.android.lock.provider;

import android.app.Activity;

public abstract class AuthProvider {
    /**
     * The callback is dropped here, whereas AuthProvider keeps it to report results.
     */
    public AuthProvider(AuthCallback callback) {
    }

    public void start(Activity activity, String connectionName, int requestCode) {
        requestAuth(activity, connectionName);
    }

    protected abstract void requestAuth(Activity activity, String connectionName);

    public abstract boolean authorize(Activity activity, AuthorizeResult result);

    public abstract String[] getRequiredAndroidPermissions();

    public void clearSession() {
    }
}
