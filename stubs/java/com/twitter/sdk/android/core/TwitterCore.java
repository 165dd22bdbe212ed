/*
 * Stand-in for Twitter Kit's core (not served here), with the members the app calls. Sign-in has
 * no login screen: it signs in the account named by the system property
 * "twitter.account" = "id|screenName|name|email|profileImageUrl" and reports a failure through
 * Callback when the property is unset. Results arrive asynchronously on the main thread, as Twitter
 * Kit delivers them.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;

    public static TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }

    public void logOut() {
    }
}
