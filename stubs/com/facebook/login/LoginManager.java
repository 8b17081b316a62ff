// Stand-in for the Facebook SDK's LoginManager (Facebook login is not rebuilt here): a login is reported cancelled, on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored here; in the Facebook SDK the result reaches the callback
        // only through it.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> pending = callback;
        if (pending != null) {
            new Handler(Looper.getMainLooper()).post(pending::onCancel);
        }
    }

    /** No session is ever opened. */
    public void logOut() {
    }
}
