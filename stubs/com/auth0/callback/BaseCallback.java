// Stand-in for the Auth0 SDK's BaseCallback (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.callback;

import com.auth0.Auth0Exception;

public interface BaseCallback<T> {
    void onSuccess(T payload);

    void onFailure(Auth0Exception error);
}
