// Stand-in for Auth0 Lock 2.0-beta's AuthProviderResolver (sign-in services are not rebuilt here).
package com.auth0.android.lock.provider;

import android.content.Context;

public interface AuthProviderResolver {
    AuthProvider onAuthProviderRequest(Context context, AuthCallback callback, String connectionName);
}
