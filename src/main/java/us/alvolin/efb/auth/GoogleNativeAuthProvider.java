/*
 * Plugs Google Sign-In into an Auth0 Lock login as a custom provider. The constructor builds a
 * Google API client bound to the hosting LockActivity, plus an Auth0 authentication client. start
 * opens the Google sign-in screen, and authorize later receives that screen's activity result. On
 * a successful Google result, the Google ID token is exchanged through Auth0 for credentials;
 * their ID token is saved to shared preferences before the Lock callback is told of success, and
 * Auth0 failures go to the same callback. start must run before authorize, and the activity given
 * to the constructor must be a LockActivity or the cast there throws.
 */
package us.alvolin.efb.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.auth0.Auth0;
import com.auth0.Auth0Exception;
import com.auth0.android.lock.LockActivity;
import com.auth0.android.lock.provider.AuthCallback;
import com.auth0.android.lock.provider.AuthProvider;
import com.auth0.android.lock.provider.AuthorizeResult;
import com.auth0.android.lock.utils.Strategies;
import com.auth0.authentication.AuthenticationAPIClient;
import com.auth0.authentication.result.Credentials;
import com.auth0.callback.BaseCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;

/*
*
* This class extends the AuthProvider class so it can be used as a custom Auth0 Lock provider
* This Provider will launch the Google+ authentication screen using the Google API SDK.
* Then it will get the authentication token from google and pass to the Auth0 Lock Client authentication (client.loginWithOAuthAccessToken)
* 
* Note that this class implements GoogleApiClient.OnConnectionFailedListener which is required
* to initialize the AuthClient.
*
*/

public class GoogleNativeAuthProvider extends AuthProvider implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Launches the sign-in intent and opens shared preferences; it receives the sign-in result, so
	 * its onActivityResult must feed authorize.
	 */
	Activity mContext;
	AuthenticationAPIClient client;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * authorize handles only results with this request code and returns false for every other
	 * code.
	 */
	public static final int RC_SIGN_IN = 1;
	AuthCallback mCallback;
	Auth0 mAccount;
	/**
	 * Also serves as the name of the shared-preferences file that holds the Auth0 ID token.
	 */
	private static String TAG="AlvoLin";
	
	public GoogleNativeAuthProvider(Activity act, Auth0 auth0, AuthCallback callback){
		super(callback);
		this.mContext=act;
		
		// The ID token is requested so it can be handed to Auth0, and the email is read later for
		// the success log.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder()
	        .requestEmail()
	        .requestProfile()
	    	.requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
	        .build();
		
		// enableAutoManage ties the client's connection to the LockActivity lifecycle and sends
		// unresolvable connection errors to onConnectionFailed; the cast throws ClassCastException
		// for any other activity type.
		mGoogleApiClient = new GoogleApiClient.Builder(mContext)
	        .enableAutoManage((LockActivity) mContext /* FragmentActivity */, this /* OnConnectionFailedListener */)
	        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
	        .build();
		
		this.mCallback=callback;
		this.mAccount=auth0;
		client=new AuthenticationAPIClient(auth0);
		
	}
	
	
	/**Begins the authentication flow.
    * @param activity the Activity that holds the Lock
    * @param connection name of the connection to request oauth authentication for
    */
	@Override
	public void start(Activity activity, String connection, int requestId){
		
		
		// Uses the stored mContext rather than the activity and requestId parameters, so the
		// result always comes back with RC_SIGN_IN.
		final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
	    mContext.startActivityForResult(signInIntent, RC_SIGN_IN);
	    
	}
	
	/**
	 * 
	 *  this is usually the method called by Lock to start the authentication process.
	 *  However, we are overriding the authentication trigger in - start()
	 */
	@Override
	protected void requestAuth(Activity activity, String connection) {
		//do nothing
	}
	
	
	 /**
	  * Only logs; mCallback is not called, so Lock is not told of the failure.
	  */
	 @Override
     public void onConnectionFailed(ConnectionResult connectionResult) {
         // An unresolvable error has occurred and Google APIs (including Sign-In) will not
         // be available.
         Logger.e(getClass()+".onConnectionFailed", "onConnectionFailed:" + connectionResult);
     }
      
 
	/**Handles the result from the login flow.
    * @param activity the Activity that holds the Lock
    * @param result data from the activity's onActivityResult
    */
	@Override
	public boolean authorize(Activity activity, AuthorizeResult result){
		
		 // Other request codes return false so Lock can route them elsewhere.
		 if (result.getRequestCode() == RC_SIGN_IN) {
		        GoogleSignInResult googleResult = Auth.GoogleSignInApi.getSignInResultFromIntent(result.getIntent());
		        return handleSignInResult(googleResult);
		 }
		
		return false;
	}
	
	
	/**
	 * if authorized is successful, then handleSignIn is called
	 * next would be to login to authentication service here
	 * 
	 */
	private boolean handleSignInResult(GoogleSignInResult result) {
	    
		// A failed or cancelled Google sign-in returns false without calling mCallback.
		if (result.isSuccess()) {
	        // Signed in successfully, get the Google Id Token here
	        
	        final String idToken=result.getSignInAccount().getIdToken();
	        
	        // The Auth0 call is asynchronous: the method returns true at once, and Lock learns the
	        // outcome later through mCallback.
	        client.loginWithOAuthAccessToken(idToken,  Strategies.GooglePlus.getName()).start(
					new BaseCallback<Credentials>() {
						@Override
						public void onSuccess(Credentials credentials) {
							
							// commit writes synchronously, so the token is on disk before Lock is
							// notified.
							mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("AUTH_ID_TOKEN",  credentials.getIdToken()).commit();
							
							Logger.i("auth0", "Logged into g+ as: " + result.getSignInAccount().getEmail() );
							mCallback.onSuccess(credentials);
						}
						@Override
						public void onFailure(Auth0Exception error) {
							Logger.e("auth0", "Failed to authenticate with Google.", error);
							// Auth0 rejections surface to Lock as a social access-denied error,
							// with the exception attached.
							mCallback.onFailure(R.string.com_auth0_lock_social_error_title, R.string.com_auth0_lock_social_access_denied_message, error);
							
						}
					});
	        
	        // True means the result was consumed, not that the login succeeded.
	        return true;
	        
	    } else {
	       return false;
	    }
	}

	/**Returns the array of the request permission needed by the current Provider.
	 * THis is Google's own Auth flow, - which shouldn't need any permissions
	 * @return the array of the needed permissions, empty if none is required
	 */
	@Override
	public String[] getRequiredAndroidPermissions() {
		// Empty array, so Lock requests no runtime permissions before calling start.
		return new String[]{};
	}

	
	
}
