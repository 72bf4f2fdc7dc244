// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): only the members the app calls.
// With no server to fetch from, the fetch interval has nothing to govern.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * The interval is dropped in this stub, while Firebase's builder keeps it for the settings
         * it builds.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
