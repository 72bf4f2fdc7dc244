// Stand-in for play-services-auth's GoogleSignInOptions: the options the app asks for; the stand-in
// sign-in screen signs in the account it is given whatever they are.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Profile starts false here, though the SDK's DEFAULT_SIGN_IN already requests the basic
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

    final boolean email;
    final boolean profile;

    GoogleSignInOptions(boolean email, boolean profile) {
        this.email = email;
        this.profile = profile;
    }

    public static final class Builder {
        private boolean email;
        private boolean profile;

        public Builder(GoogleSignInOptions options) {
            this.email = options.email;
            this.profile = options.profile;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, profile);
        }
    }
}
