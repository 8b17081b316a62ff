/*
 * Lets Auth0 Lock sign in through the native Facebook SDK instead of a web page. requestAuth
 * starts the SDK login, asking for public_profile and email. The SDK's activity result reaches
 * authorize, which hands it to the CallbackManager registered in the constructor. That callback
 * refuses logins in which email was not granted, exchanges the Facebook access token for Auth0
 * credentials, stores the id token under the same preferences key authenticateAuth0 uses, and
 * reports success or failure to Lock's AuthCallback.
 */
package us.alvolin.efb.auth;

import android.app.Activity;
import android.content.Context;

import com.auth0.Auth0;
import com.auth0.Auth0Exception;
import com.auth0.android.lock.provider.AuthCallback;
import com.auth0.android.lock.provider.AuthProvider;
import com.auth0.android.lock.provider.AuthorizeResult;
import com.auth0.authentication.AuthenticationAPIClient;
import com.auth0.authentication.result.Credentials;
import com.auth0.callback.BaseCallback;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;

/**
 * Native Facebook login provider for Auth0 Lock
 */
public class FacebookNativeAuthProvider extends AuthProvider {

    CallbackManager mCallBackManager;
    Context mContext;
    AuthCallback mCallback;
    AuthenticationAPIClient client;
    Auth0 mAccount;

    /**
     * The SDK is initialised and the callback registered here. Each new provider therefore
     * re-registers the shared LoginManager instance with its own CallbackManager.
     */
    public FacebookNativeAuthProvider(Activity activity, Auth0 account, AuthCallback callback) {
        super(callback);

        mContext = activity;
        mCallback = callback;
        mAccount = account;
        client = new AuthenticationAPIClient(account);

        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        mCallBackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallBackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // Only permissions granted in this login are checked; a user who declines
                        // email is refused even though the Facebook login itself succeeded.
                        if (!loginResult.getRecentlyGrantedPermissions().contains("email")) {
                            Logger.e("auth0", "Did not grant email permission");
                            callback.onFailure(R.string.com_auth0_lock_social_error_title, R.string.com_auth0_lock_social_access_denied_email_message, new Auth0Exception("You must grant email permission"));
                            return;
                        }

                        client.loginWithOAuthAccessToken(loginResult.getAccessToken().getToken(), "facebook")
                                .start(new BaseCallback<Credentials>() {
                                    @Override
                                    public void onSuccess(Credentials credentials) {

                                        // Stored before Lock is told of the success, under the
                                        // same AUTH_ID_TOKEN key that authenticateAuth0 writes
                                        // from the credentials.
                                        mContext.getSharedPreferences("AlvoLin", 0).edit().putString("AUTH_ID_TOKEN"
                                                , credentials.getIdToken()).commit();
                                        Logger.i("auth0", "Logged into FB with permissions: "
                                                +loginResult.getRecentlyGrantedPermissions());
                                        mCallback.onSuccess(credentials);
                                    }

                                    @Override
                                    public void onFailure(Auth0Exception e) {
                                        Logger.e("auth0", "Failed to authenticate with FB", e);
                                        callback.onFailure(R.string.com_auth0_lock_social_error_title, R.string.com_auth0_lock_social_access_denied_message, e);
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        callback.onFailure(R.string.com_auth0_lock_social_error_title, R.string.com_auth0_lock_social_access_denied_message, null);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        callback.onFailure(R.string.com_auth0_lock_social_error_title, R.string.com_auth0_lock_social_access_denied_message, e);
                    }
                });
    }

    @Override
    public boolean authorize(Activity activity, AuthorizeResult result) {
        // Returns true only when the Facebook SDK recognises the result, in which case the
        // registered callback runs.
        return mCallBackManager.onActivityResult(result.getRequestCode(), result.getResultCode(), result.getIntent());
    }

    @Override
    protected void requestAuth(Activity activity, String connection) {
        final List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public String[] getRequiredAndroidPermissions() {
        // Reports no runtime Android permissions for Lock to request before login.
        return new String[0];
    }

    @Override
    public void clearSession() {
        LoginManager.getInstance().logOut();
    }
}
