// Stand-in for the Facebook SDK entry point (Facebook login is not rebuilt here); there is nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
