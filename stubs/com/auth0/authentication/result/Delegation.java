// Stand-in for the Auth0 SDK's Delegation (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.authentication.result;

public class Delegation {
    private final String idToken;
    private final long expiresIn;

    public Delegation(String idToken, long expiresIn) {
        this.idToken = idToken;
        this.expiresIn = expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    /** Seconds. */
    public long getExpiresIn() {
        return expiresIn;
    }
}
