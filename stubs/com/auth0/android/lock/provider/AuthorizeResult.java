// Stand-in for Auth0 Lock 2.0-beta's AuthorizeResult (sign-in services are not rebuilt here).
package com.auth0.android.lock.provider;

import android.content.Intent;

public class AuthorizeResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent intent;

    public AuthorizeResult(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
