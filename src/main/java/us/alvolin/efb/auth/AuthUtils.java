/*
 * Drives sign-in and token upkeep against Auth0, keeping tokens, account ids and licence data in
 * the app's shared preferences file. authenticateAuth0 opens the Lock login screen and saves the
 * returned id token. For an install not yet registered, it then fetches the Auth0 profile,
 * resolves the backend account through getAlvoLinUser and shows a welcome dialog whose button
 * records registration. getRefreshToken later reads that stored id token and, once the cached
 * delegated token has expired, revalidates the profile and requests a fresh delegation. A failed
 * profile check prompts a new login that loops back into authenticateAuth0. Every dialog path
 * casts the Context to Activity, so callers must pass an Activity.
 */
package us.alvolin.efb.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.auth0.Auth0;
import com.auth0.Auth0Exception;
import com.auth0.android.lock.AuthenticationCallback;
import com.auth0.android.lock.Lock;
import com.auth0.android.lock.provider.AuthCallback;
import com.auth0.android.lock.provider.AuthProvider;
import com.auth0.android.lock.provider.AuthProviderResolver;
import com.auth0.android.lock.utils.LockException;
import com.auth0.authentication.AuthenticationAPIClient;
import com.auth0.authentication.ParameterBuilder;
import com.auth0.authentication.result.Credentials;
import com.auth0.authentication.result.Delegation;
import com.auth0.authentication.result.UserProfile;
import com.auth0.callback.BaseCallback;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.billing.AccountStatus;
import us.alvolin.efb.billing.Billing;
import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.RestCallback;
import us.alvolin.efb.rest.ProfileServiceClient;
import us.alvolin.efb.rest.RestException;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

/**
 * Utility class to perform auth0 authentications
 */
public class AuthUtils {

    /**
     * Single Auth0 account descriptor shared by every Lock instance and by the native providers
     * built in authenticateAuth0; it is built once from the client id and domain constants.
     */
    static final Auth0 auth0;
    /**
     * One API client reused for token info and delegation requests; both fields are set in the
     * static initializer before any method can run.
     */
    static final AuthenticationAPIClient client;

    static {
        auth0 = new Auth0(AppConstants.Auth0ClientId, AppConstants.Auth0Domain);
        client = new AuthenticationAPIClient(auth0);
    }

    /**
     * Builds the device description sent to the profile service: the secure Android ID, hardware
     * and OS fields from Build, and the app version from resources, stored under both version and
     * build. An exception, for example a missing resource, stops collection at that point, so the
     * returned object may hold only the properties added before it; the object itself is always
     * returned.
     */
    public static JsonObject getDeviceDetails(Context context) {
        JsonObject deviceDetails = new JsonObject();
        try {
            deviceDetails.addProperty("device_id", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            deviceDetails.addProperty("manufacturer", Build.MANUFACTURER);
            deviceDetails.addProperty("brand", Build.BRAND);
            deviceDetails.addProperty("model", Build.MODEL);
            deviceDetails.addProperty("product", Build.PRODUCT);
            deviceDetails.addProperty("sdk", Build.VERSION.SDK_INT);
            deviceDetails.addProperty("os_version", Build.VERSION.RELEASE);
            deviceDetails.addProperty("os", "android");
            deviceDetails.addProperty("version", context.getString(R.string.app_version));
            // The value comes from a boolean resource, so it follows whichever resource qualifiers
            // match the current configuration.
            deviceDetails.addProperty("isTablet", context.getResources().getBoolean(R.bool.isTablet));
            deviceDetails.addProperty("build", context.getString(R.string.app_version));
        } catch (Exception e) {
            // Best effort: return whatever details were collected
        }
        return deviceDetails;
    }

    /**
     * Asks Auth0 for the profile behind id_token and forwards it to result. An asynchronous
     * failure and an exception thrown while building or starting the request both become a
     * FAILED_TO_GET_PROFILE RestException, so the caller sees the same error code either way. The
     * context parameter is not used.
     */
    public static void getAuth0UserProfile(final Context context, String id_token, final RestCallback<UserProfile> result) {
        try {
            client.tokenInfo(id_token).start(new BaseCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile userProfile) {
                    result.onSuccess(userProfile);
                }

                @Override
                public void onFailure(Auth0Exception e) {
                    result.onFailure(new RestException(AppConstants.ErrorCodes.FAILED_TO_GET_PROFILE,
                            "Unable to get Auth0 user profile from token", e));
                }
            });
        } catch (Exception ex) {
            result.onFailure(new RestException(AppConstants.ErrorCodes.FAILED_TO_GET_PROFILE,
                    "Auth0 API calls failed to get user profile from id token", ex));
        }
    }

    /**
     * Delivers through result a delegated id token for backend calls. A cached AUTH_REFRESH_TOKEN
     * is reused until AUTH_REFRESH_TOKEN_EXPIRES passes. Otherwise the stored AUTH_ID_TOKEN is
     * checked with tokenInfo and, if still valid, exchanged by delegation for a new token that is
     * cached with a new expiry. The work runs only when the device is connected.
     */
    public static void getRefreshToken(final Context mContext, final RestCallback<String> result) {

        if (NetworkUtils.isConnected(mContext)) {
            final SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
            // Read once up front, so every callback below uses this value even if the preferences
            // change while requests are in flight.
            final String id_token = prefs.getString("AUTH_ID_TOKEN", "");
            // Built here but run only from the profile-failure path, and posted to the UI thread
            // there because it shows a dialog.
            final Runnable reAuthenticateRunner = new Runnable() {
                @Override
                public void run() {
                    Logger.i("auth0", "Re-authenticating");
                    AlertDialog.Builder builder =
                            new MaterialDialogBuilder(mContext)
                                    .setTitle("Please re-authenticate")
                                    .setMessage("It has been a while since we authenticated you. " +
                                            "Please re-authenticate. If this fails you may have to " +
                                            "re-install the App. Sorry for the inconvenience.");

                    // The button starts a full Lock login; the dialog is cancelled right after
                    // that login is launched, not after it finishes.
                    builder.setPositiveButton("Re-authenticate ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AuthUtils.authenticateAuth0(mContext, new RestCallback<Boolean>() {

                                @Override
                                public void onSuccess(Boolean callback) {
                                    Logger.i("auth0", "Re-authentication succesful");
                                    // After a successful login, start again from the top so the
                                    // fresh AUTH_ID_TOKEN written by authenticateAuth0 is read
                                    // back from prefs. The caller has already been told of the
                                    // failure, so the renewed token is only stored here.
                                    AuthUtils.getRefreshToken(mContext, new RestCallback<String>() {
                                        @Override
                                        public void onSuccess(String token) {
                                            Logger.i("auth0", "Token refreshed after re-authentication");
                                        }

                                        @Override
                                        public void onFailure(RestException refreshEx) {
                                            Logger.e("auth0", "Failed to refresh token after re-authentication: ", refreshEx);
                                        }
                                    });
                                }

                                // Login failed again: as a last resort, offer to open the app's
                                // store listing. The dialog is posted to the UI thread because it
                                // is built inside a network callback.
                                @Override
                                public void onFailure(RestException ex) {

                                    Logger.e("auth0", "Failed to re-authenticate: ", ex);
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder2 =
                                                    new MaterialDialogBuilder(mContext)
                                                            .setTitle("Failed to get User profile")
                                                            .setMessage("Sorry, we could not authenticate you. " +
                                                                    "Re-installing the App may solve the problem. " +
                                                                    " Else contact AlvoLin.");

                                            builder2.setPositiveButton("Re-install App", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog2, int which) {
                                                    final String appPackageName = mContext.getResources().
                                                            getString(R.string.app_package_name);
                                                    // The package name comes from a string resource, so
                                                    // it must match the published package for the market
                                                    // URI to open the right listing.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                                    // NO_HISTORY keeps the store screen off the back
                                                    // stack once the user leaves it; NEW_DOCUMENT opens
                                                    // it as a separate task in the recents list.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                                    mContext.startActivity(intent);
                                                    dialog2.cancel();
                                                }
                                            });

                                            builder2.show();
                                        }
                                    });
                                }
                            });
                            dialog.cancel();
                        }
                    });

                    builder.show();
                }
            };

            // Second stage of a refresh, run after tokenInfo. A profile coming back means the id
            // token is still accepted, so it is exchanged for a delegated token. A failure means
            // it is not, so the user is asked to log in again.
            final BaseCallback<UserProfile> profileCallback = new BaseCallback<UserProfile>() {
                @Override
                public void onSuccess(final UserProfile userprofile) {
                    //Get delegation to update id token to renew it
                    final Map<String, Object> parameters = ParameterBuilder.newBuilder()
                            .set("id_token", id_token)
                            .set("api_type", "app")
                            .asDictionary();

                    client.delegationWithIdToken(id_token)
                            .addParameters(parameters)
                            .start(new BaseCallback<Delegation>() {
                                @Override
                                public void onSuccess(Delegation delegation) {
                                    String newToken = delegation.getIdToken();
                                    // Only logged; the new token is cached and returned whether or
                                    // not it differs from the id token.
                                    if (!newToken.equals(id_token)) {
                                        Logger.i("auth0", "refresh and id tokens are different");
                                    }
                                    // expiresIn is multiplied by 1000, so it is taken as seconds.
                                    // Example: expiresIn 36000 at time T gives an expiry of T +
                                    // 36,000,000 ms, ten hours later.
                                    long token_expir_time = Calendar.getInstance().getTimeInMillis() +
                                            (1000L * delegation.getExpiresIn());

                                    // The profile id, token and expiry are committed synchronously
                                    // before result fires. A second call made right after success
                                    // therefore sees the new expiry and takes the cached branch.
                                    mContext.getSharedPreferences("AlvoLin", 0).
                                            edit().
                                            putString("PROFILE_ID", userprofile.getId()).
                                            putString("AUTH_REFRESH_TOKEN", newToken).
                                            putLong("AUTH_REFRESH_TOKEN_EXPIRES", token_expir_time).
                                            commit();
                                    Logger.i("Auth0", "Saving Id Token for future use. Expires in: " +
                                            delegation.getExpiresIn() + " ms");
                                    result.onSuccess(newToken);
                                }

                                // On delegation failure a dialog is shown and the caller's
                                // request fails.
                                @Override
                                public void onFailure(final Auth0Exception e) {
                                    // The caller is failed first and the dialog is posted
                                    // afterwards. The cached token and expiry are left untouched,
                                    // so the next call runs the whole renew sequence again.
                                    result.onFailure(new RestException(AppConstants.ErrorCodes.FAILED_TO_REFRESH_TOKEN, "Failed to get delegation", e));
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder =
                                                    new MaterialDialogBuilder(mContext)
                                                            .setTitle("Failed to get delegation ")
                                                            .setMessage("Delegation failed " + e.getMessage());
                                            builder.show();
                                        }
                                    });
                                }
                            });
                }

                // The re-login prompt is posted before result fails, so the dialog can appear
                // while the caller is still handling the error. A later successful login refreshes
                // the token on its own through the nested getRefreshToken call.
                @Override
                public void onFailure(Auth0Exception e) {
                    Logger.e("auth0", "Failed to get user profile: ", e);
                    ((Activity) mContext).runOnUiThread(reAuthenticateRunner);
                    result.onFailure(new RestException(AppConstants.ErrorCodes.FAILED_TO_REFRESH_TOKEN, "Failed to get user profile", e));
                }
            };

            // Holds an absolute expiry instant in epoch milliseconds, not a duration. The 0
            // default makes the first call, before any token is cached, take the renew path.
            long time_left = prefs.getLong("AUTH_REFRESH_TOKEN_EXPIRES", 0);

            // Example: an expiry of 1,000 with now at 1,500 renews, while an expiry of 2,000 with
            // now at 1,500 returns the cached token. An expiry equal to now still counts as valid.
            if (time_left < Calendar.getInstance().getTimeInMillis()) {
                //Start the process of renewing token by first get profile from id_token and then get delegation
                Logger.i("auth0", "Token expired, start a new sequence to refresh token. Ago: " +
                        (Calendar.getInstance().getTimeInMillis() - prefs.getLong("AUTH_REFRESH_TOKEN_EXPIRES", 0)));
                client.tokenInfo(id_token)
                        .start(profileCallback);
            } else {
                // Fast path that makes no network request.
                result.onSuccess(prefs.getString("AUTH_REFRESH_TOKEN", ""));
            }
        }
    }


    /**
     * Opens the Auth0 Lock login screen and returns the Lock, or returns null when offline, where
     * a dialog offers only to close the activity. A successful login saves the id token and v2
     * refresh token. An already registered install then reports success at once; otherwise the
     * profile and account lookup runs, and result fires from the welcome dialog's button.
     */
    public static Lock authenticateAuth0(final Context mContext, final RestCallback<Boolean> result) {
        final Lock lock;
        if (NetworkUtils.isConnected(mContext)) {
            AuthenticationCallback auth0Callback = new AuthenticationCallback() {

                @Override
                public void onAuthentication(Credentials credentials) {
                    final SharedPreferences prefs = mContext.getSharedPreferences("AlvoLin", 0);
                    // Each value is committed in its own synchronous edit before any further
                    // request, so getRefreshToken can read AUTH_ID_TOKEN as soon as result
                    // succeeds.
                    prefs.edit().putString("AUTH_ID_TOKEN", credentials.getIdToken()).commit();
                    prefs.edit().putString("AUTH_REFRESH_TOKEN_V2", credentials.getRefreshToken()).commit();

                    // REGISTERED is set only by the welcome dialog buttons below. Until
                    // registration completes through one of them, each login repeats the account
                    // lookup and the dialog.
                    if (!prefs.getBoolean("REGISTERED", false)) {

                        AuthUtils.getAuth0UserProfile(mContext, credentials.getIdToken(), new RestCallback<UserProfile>() {
                            @Override
                            public void onSuccess(final UserProfile callback) {
                                Logger.i("auth0", "Logged: " + callback.getEmail() + " Name: " + callback.getName());

                                // Finds or creates the backend account for this Auth0 profile; the
                                // return code in its AccountStatus picks the dialog text and the
                                // button.
                                AuthUtils.getAlvoLinUser(mContext, callback, new RestCallback<AccountStatus>() {
                                    @Override
                                    public void onSuccess(final AccountStatus status) {
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);

                                                String nick_name = callback.getGivenName();
                                                nick_name = nick_name == null ? " Aviator" : nick_name;

                                                // Return codes: 1 license found, 2 ongoing trial, 3 trial extended, 4 new trial
                                                if (status.getReturn_code() == 1) {
                                                    builder.setTitle("Welcome Back, " + nick_name + "!");
                                                    builder.setMessage("We found a subscription for " +
                                                            "you and we have linked it to your profile. Your Customer " +
                                                            "id is: " + status.getId() + ". We value your support as a " +
                                                            "subscriber. Please feel free to contact us should you " +
                                                            "need any help with the App. Thank you for using AlvoLin.");
                                                    Logger.i("billing", "Welcome existing License holder");
                                                } else if (status.getReturn_code() == 2) {
                                                    builder.setTitle("Welcome Back, " + nick_name + "!");
                                                    builder.setMessage("Your ongoing trial expires: " +
                                                            status.getTrial_expiration_date() +
                                                            ". Your Customer id is: " + status.getId() +
                                                            ". Please feel free to contact us should you need any " +
                                                            "help with the App. Thank you for using AlvoLin.");
                                                    Logger.i("billing", "Welcome ongoing trial");
                                                } else if (status.getReturn_code() == 3) {
                                                    builder.setTitle("Welcome Back, " + nick_name + "!");
                                                    builder.setMessage("It seems you have used this email or " +
                                                            "device for a previous trial.  " +
                                                            "We are granting you a new 15 day trial. " +
                                                            "It will expire: " + status.getTrial_expiration_date() +
                                                            ". Your Customer id is: " + status.getId() + ". Please feel " +
                                                            "free to contact us should you need any help with the App. " +
                                                            "Thank you for using AlvoLin.");

                                                    Logger.i("billing", "Welcome trial extended");

                                                } else if (status.getReturn_code() == 4) {
                                                    builder.setTitle("Welcome " + nick_name + "!");
                                                    builder.setMessage("Your trial expires: " +
                                                            status.getTrial_expiration_date() +
                                                            " Your Customer id is: " + status.getId() +
                                                            ". Please feel free to contact us should you " +
                                                            "need any help with the App. Thank you for using AlvoLin.");

                                                    Logger.i("billing", "Welcome new trial");
                                                } else {
                                                    // Any code outside 1 to 4, for example 0 or 5, lands
                                                    // here. The same test further down gives this dialog
                                                    // the purchase button instead of Continue.
                                                    builder.setTitle("Welcome Back, " + nick_name);
                                                    builder.setMessage("It seems you have used this device " +
                                                            "or email for a previous trial. " +
                                                            "(Customer id: " + status.getId() + " : Email: " +
                                                            status.getEmail_id() + ").  Your trial " +
                                                            "expired: " + status.getTrial_expiration_date());

                                                    Logger.i("billing", "Welcome denied");
                                                }

                                                long timestamp = Calendar.getInstance().getTimeInMillis();
                                                // Recorded for every return code as soon as the
                                                // dialog is built, before the user presses any
                                                // button.
                                                prefs.edit().putLong("PROFILE_LIC_DATE", timestamp).commit();

                                                // Mirrors the final else above: only codes outside 1
                                                // to 4 get the purchase flow.
                                                if (status.getReturn_code() != 1 &&
                                                        status.getReturn_code() != 2 &&
                                                        status.getReturn_code() != 3 &&
                                                        status.getReturn_code() != 4) {

                                                    builder.setPositiveButton("Purchase License",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.dismiss();
                                                                    // Only a completed purchase stores the ids and sets
                                                                    // REGISTERED and HAS_PURCHASED_LICENSE. A failed
                                                                    // purchase leaves the install unregistered, so the
                                                                    // next login shows this dialog again. Name, email
                                                                    // and picture are not stored on this path.
                                                                    Billing.checkAndLaunchPurchase((Activity) mContext, true, new AlvolinAppHandler<JsonObject>() {
                                                                        @Override
                                                                        public void onSuccess(JsonObject obj) {
                                                                            prefs.edit().putBoolean("REGISTERED", true).commit();
                                                                            prefs.edit().putInt("PROFILE_CUST_ID", status.getId()).commit();
                                                                            prefs.edit().putInt("PROFILE_DEVICE_ID", status.getDevice_id()).commit();
                                                                            prefs.edit().putInt("PROFILE_PROFILE_ID", status.getProfile_id()).commit();
                                                                            prefs.edit().putBoolean("HAS_PURCHASED_LICENSE", true).commit();
                                                                            result.onSuccess(true);
                                                                        }

                                                                        @Override
                                                                        public void onFailure(AlvoLinAppException exception) {
                                                                            result.onFailure(new RestException(exception.getCode(),
                                                                                    "Purchase failed", exception));
                                                                        }
                                                                    });

                                                                }
                                                            })
                                                            .setCancelable(false);
                                                    // Not cancelable, so the purchase button is the only
                                                    // way out; result stays pending until the purchase
                                                    // handler reports back.
                                                    builder.show();

                                                } else {
                                                    builder.setPositiveButton("Continue",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Registration data is committed before the licence
                                                                    // dates are parsed, so a ParseException still leaves
                                                                    // REGISTERED true and the account ids saved.
                                                                    prefs.edit().putBoolean("REGISTERED", true).commit();
                                                                    prefs.edit().putInt("PROFILE_CUST_ID", status.getId()).commit();
                                                                    prefs.edit().putInt("PROFILE_DEVICE_ID", status.getDevice_id()).commit();
                                                                    prefs.edit().putInt("PROFILE_PROFILE_ID", status.getProfile_id()).commit();
                                                                    prefs.edit().putString("PROFILE_NAME", callback.getName()).commit();
                                                                    prefs.edit().putString("PROFILE_EMAIL", callback.getEmail()).commit();
                                                                    prefs.edit().putString("PROFILE_PICTURE_URL", callback.getPictureURL()).commit();

                                                                    try {
                                                                        // A valid licence takes precedence over a trial.
                                                                        // With neither, LIC_EXPIRATION_DATE keeps whatever
                                                                        // value it held before. HAS_PURCHASED_LICENSE is
                                                                        // only ever written true here.
                                                                        if (status.hasValidLicense()) {
                                                                            prefs.edit().putBoolean("HAS_PURCHASED_LICENSE", status.hasValidLicense()).commit();

                                                                            prefs.edit().putLong("LIC_EXPIRATION_DATE", status.getLicenseEndTime()).commit();
                                                                        } else if (status.hasPendingTrial()) {
                                                                            prefs.edit().putLong("LIC_EXPIRATION_DATE", status.getTrialEndTime()).commit();
                                                                        }
                                                                        result.onSuccess(true);
                                                                        dialog.dismiss();
                                                                    } catch (ParseException e) {
                                                                        result.onFailure(new RestException(AppConstants.ErrorCodes.DATE_PARSE_EXCEPTION,
                                                                                "Failed to parse date", e));
                                                                    }

                                                                }
                                                            })
                                                            .setCancelable(false);
                                                    builder.show();
                                                }


                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(RestException ex) {
                                        result.onFailure(ex);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(RestException ex) {
                                result.onFailure(ex);
                            }
                        });

                    } else {
                        // Already registered: the freshly saved tokens are the only update.
                        result.onSuccess(true);
                    }
                }

                // Lock errors get a retry dialog whose button builds a fresh Lock with the same
                // result callback, so a later attempt may be the one that answers result.
                @Override
                public void onError(final LockException error) {
                    Logger.e("auth0", "Failed to refresh Token: ", error);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder =
                                    new MaterialDialogBuilder(mContext)
                                            .setTitle("Failed to refresh token: Is Internet On ?")
                                            .setMessage(error.getMessage());

                            builder.setPositiveButton("Re-authenticate",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            authenticateAuth0(mContext, result);
                                            dialog.cancel();
                                        }
                                    });

                            builder.show();
                        }
                    });

                }

                // Nothing is done on cancel, so result is not called on this path.
                @Override
                public void onCanceled() {
                }


            };

            // The Android ID is passed as an authentication parameter; it is the same value that
            // getDeviceDetails reports as device_id.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

            // closable(false) hides the close control, and useBrowser(false) keeps web-based
            // connections inside the app rather than in a browser. The resolver swaps the Facebook
            // and google-oauth2 connections for native SDK providers.
            lock = Lock.newBuilder(auth0, auth0Callback)
                    .withSocialButtonStyle(1)
                    .closable(false)
                    .withAuthenticationParameters(parameters)
                    .withProviderResolver(new AuthProviderResolver() {
                        //This is done to allow native Facebook and Google login
                        @Override
                        public AuthProvider onAuthProviderRequest(Context ctx, AuthCallback cb, String prov) {
                            if ("facebook".equals(prov)) {
                                return new FacebookNativeAuthProvider((Activity) ctx, auth0, cb);
                            } else if ("google-oauth2".equals(prov)) {
                                return new GoogleNativeAuthProvider((Activity) ctx, auth0, cb);
                            }
                            // Any other connection gets no native provider from this resolver.
                            return null;
                        }
                    })
                    .fullscreen(false)
                    .useBrowser(false)
                    .build();

            Activity activity = (Activity) mContext;
            // Lock.onCreate is called before its activity is launched, so this Lock instance is
            // set up to receive the login result.
            lock.onCreate(activity);
            activity.startActivity(lock.newIntent(activity));
        } else {
            // Offline: no Lock is built, result is not called, and the only button finishes the
            // activity.
            MaterialDialogBuilder builder = new MaterialDialogBuilder(mContext);

            builder.setTitle("No Internet Connection");
            builder.setMessage("Sorry, but internet is required for initial setup. " +
                    "Please turn on your Wifi or cellular network and restart the app.");

            builder.setPositiveButton("Exit App",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((Activity) mContext).finish();
                        }
                    }).show();
            lock = null;
        }

        return lock;
    }

    /**
     * Thin adapter that asks the profile service to get or create the account for an Auth0
     * profile, passing an empty list and the device details. It relays the AccountStatus or the
     * error unchanged.
     */
    public static void getAlvoLinUser(Context context, UserProfile callback, RestCallback<AccountStatus> restCallback) {
        ProfileServiceClient.getorCreateProfile(context, callback, new ArrayList<>(), AuthUtils.getDeviceDetails(context),
                new RestCallback<AccountStatus>() {
                    @Override
                    public void onSuccess(AccountStatus user) {
                        restCallback.onSuccess(user);
                    }

                    @Override
                    public void onFailure(RestException ex) {
                        restCallback.onFailure(ex);
                    }
                });
    }

}
