// Stand-in for Auth0 Lock 2.0-beta's AuthenticationCallback (sign-in services are not rebuilt here).
package com.auth0.android.lock;

import com.auth0.android.lock.utils.LockException;
import com.auth0.authentication.result.Credentials;

public abstract class AuthenticationCallback {
    public abstract void onAuthentication(Credentials credentials);

    public abstract void onCanceled();

    public abstract void onError(LockException error);
}
