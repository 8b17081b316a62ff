// Stand-in for Auth0 Lock 2.0-beta's provider AuthCallback (sign-in services are not rebuilt here).
package com.auth0.android.lock.provider;

import com.auth0.authentication.result.Credentials;

public interface AuthCallback {
    void onFailure(int titleResource, int messageResource, Throwable cause);

    void onSuccess(Credentials credentials);
}
