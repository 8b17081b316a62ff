// Stand-in for Auth0 Lock 2.0-beta (sign-in services are not rebuilt here): its intent opens the plain LockActivity, whose closing reports a cancel.
package com.auth0.android.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.auth0.Auth0;
import com.auth0.android.lock.provider.AuthProviderResolver;

import java.util.Map;

public class Lock {
    static final String ACTION_CANCELED = "com.auth0.android.lock.action.Canceled";

    private final AuthenticationCallback callback;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onCanceled();
        }
    };

    private Lock(AuthenticationCallback callback) {
        this.callback = callback;
    }

    public static Builder newBuilder(Auth0 account, AuthenticationCallback callback) {
        return new Builder(callback);
    }

    public Intent newIntent(Activity activity) {
        return new Intent(activity, LockActivity.class);
    }

    /** Listens for what LockActivity reports. */
    public void onCreate(Activity activity) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_CANCELED));
    }

    public static class Builder {
        private final AuthenticationCallback callback;

        Builder(AuthenticationCallback callback) {
            this.callback = callback;
        }

        public Builder withSocialButtonStyle(int style) {
            return this;
        }

        public Builder closable(boolean closable) {
            return this;
        }

        public Builder withAuthenticationParameters(Map<String, Object> parameters) {
            return this;
        }

        public Builder withProviderResolver(AuthProviderResolver resolver) {
            return this;
        }

        public Builder fullscreen(boolean fullscreen) {
            return this;
        }

        public Builder useBrowser(boolean useBrowser) {
            return this;
        }

        public Lock build() {
            return new Lock(callback);
        }
    }
}
