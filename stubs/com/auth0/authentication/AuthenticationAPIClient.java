// Stand-in for the Auth0 SDK's AuthenticationAPIClient (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.authentication;

import com.auth0.Auth0;
import com.auth0.authentication.result.Credentials;
import com.auth0.authentication.result.Delegation;
import com.auth0.authentication.result.UserProfile;
import com.auth0.request.Request;

public class AuthenticationAPIClient {
    private final Auth0 auth0;

    public AuthenticationAPIClient(Auth0 auth0) {
        this.auth0 = auth0;
    }

    public Request<Credentials> loginWithOAuthAccessToken(String token, String connection) {
        return new Request<Credentials>(auth0, "/oauth/access_token").addParameters(
                ParameterBuilder.newBuilder().set("access_token", token).set("connection", connection).asDictionary());
    }

    public Request<UserProfile> tokenInfo(String idToken) {
        return new Request<UserProfile>(auth0, "/tokeninfo").addParameters(
                ParameterBuilder.newBuilder().set("id_token", idToken).asDictionary());
    }

    public Request<Delegation> delegationWithIdToken(String idToken) {
        return new Request<Delegation>(auth0, "/delegation").addParameters(
                ParameterBuilder.newBuilder().set("id_token", idToken).asDictionary());
    }
}
