// Stand-in for the Auth0 SDK account (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0;

public class Auth0 {
    private final String clientId;
    private final String domain;

    public Auth0(String clientId, String domain) {
        this.clientId = clientId;
        this.domain = domain;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDomain() {
        return domain;
    }
}
