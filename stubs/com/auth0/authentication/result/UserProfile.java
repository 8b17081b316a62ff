// Stand-in for the Auth0 SDK's UserProfile (Lock 2.0-beta API; sign-in services are not rebuilt here).
package com.auth0.authentication.result;

/**
 * Keeps only five profile values, unlike the Auth0 SDK's UserProfile, which also carries others
 * such as the nickname.
 */
public class UserProfile {
    private final String id;
    private final String name;
    private final String email;
    private final String givenName;
    private final String pictureURL;

    public UserProfile(String id, String name, String email, String givenName, String pictureURL) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.givenName = givenName;
        this.pictureURL = pictureURL;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getPictureURL() {
        return pictureURL;
    }
}
