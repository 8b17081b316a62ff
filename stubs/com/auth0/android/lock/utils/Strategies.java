// Stand-in for Auth0 Lock 2.0-beta's Strategies (sign-in services are not rebuilt here): the connection names the app uses.
package com.auth0.android.lock.utils;

public enum Strategies {
    GooglePlus("google-oauth2");

    private final String name;

    Strategies(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
