// Stand-in for Auth0 Lock 2.0-beta's LockException (sign-in services are not rebuilt here).
package com.auth0.android.lock.utils;

public class LockException extends Exception {

    public LockException(String message) {
        super(message);
    }
}
