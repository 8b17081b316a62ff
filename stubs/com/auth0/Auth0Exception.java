// Stand-in for the Auth0 SDK's exception (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0;

public class Auth0Exception extends RuntimeException {

    public Auth0Exception(String message) {
        super(message);
    }
}
