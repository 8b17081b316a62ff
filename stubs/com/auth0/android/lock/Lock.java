// Stand-in for Auth0 Lock 2.0-beta (sign-in services are not rebuilt here): its intent opens the plain LockActivity, whose closing reports a cancel; as Lock, it can't be closed by the user unless built closable.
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
    static final String EXTRA_CLOSABLE = "com.auth0.android.lock.extra.Closable";

    private final AuthenticationCallback callback;
    private final boolean closable;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast reaching this receiver is reported as a cancel.
            callback.onCanceled();
        }
    };

    private Lock(AuthenticationCallback callback, boolean closable) {
        this.callback = callback;
        this.closable = closable;
    }

    public static Builder newBuilder(Auth0 account, AuthenticationCallback callback) {
        // The account is ignored here, while Lock uses it for the account's client and domain.
        return new Builder(callback);
    }

    public Intent newIntent(Activity activity) {
        return new Intent(activity, LockActivity.class).putExtra(EXTRA_CLOSABLE, closable);
    }

    /** Listens for what LockActivity reports. */
    public void onCreate(Activity activity) {
        // Only the cancel action is registered. Lock also listens for authentication and error
        // actions and passes them to the callback's other methods.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_CANCELED));
    }

    /** Stops listening; the host calls it when it is destroyed. */
    public void onDestroy(Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    public static class Builder {
        private final AuthenticationCallback callback;
        private boolean closable;

        Builder(AuthenticationCallback callback) {
            this.callback = callback;
        }

        /**
         * Ignored here, as are the parameters, resolver, fullscreen and browser settings below;
         * Lock applies each to its sign-in screen.
         */
        public Builder withSocialButtonStyle(int style) {
            return this;
        }

        public Builder closable(boolean closable) {
            this.closable = closable;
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
            return new Lock(callback, closable);
        }
    }
}
