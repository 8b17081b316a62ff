// Stand-in for the Auth0 SDK's Credentials (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.authentication.result;

public class Credentials {
    private final String idToken;
    private final String refreshToken;

    public Credentials(String idToken, String refreshToken) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
