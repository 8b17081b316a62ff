// Stand-in for Play services' GoogleSignInOptions (Google sign-in is not rebuilt here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        /**
         * Drops each request, which Play services would keep.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
