/*
 * Signs a user in through Twitter Kit and passes the outcome to a TwitterListener. performSignIn
 * first runs the sign-in flow with the TwitterAuthClient made in the constructor, and on success
 * uses the new session to fetch the account's User, so the listener hears of a sign-in only after
 * both steps succeed. A failure at either step goes to onTwitterError. The host activity must
 * forward its onActivityResult here, or the sign-in result never reaches the client.
 */
package com.midador.sport360tv.Social;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

/**
 * Signs in with Twitter and reads the account, email included. Twitter Kit itself is set up with
 * the same key and secret in BaseApplication.
 */
public class TwitterHelper {
    private Activity mActivity;
    private TwitterListener mListener;
    private TwitterAuthClient mAuthClient;

    public TwitterHelper(Activity activity, TwitterListener listener, String consumerKey, String consumerSecret) {
        mActivity = activity;
        mListener = listener;
        mAuthClient = new TwitterAuthClient();
    }

    public void performSignIn(Activity activity) {
        mAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(final Result<TwitterSession> result) {
                // Second step: the session from the sign-in opens an API client for the user. The
                // user name passed on comes from the session, not from the fetched User.
                TwitterCore.getInstance().getApiClient(result.data).getAccountService().verifyCredentials(true, false, new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {
                        mListener.onTwitterSignIn(result.data.getUserName(), userResult.data);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // getMessage may return null, so the listener must accept a null error
                        // text.
                        mListener.onTwitterError(exception.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                mListener.onTwitterError(exception.getMessage());
            }
        });
    }

    public void performSignOut() {
        // TwitterCore is a single shared instance, so this ends the session for the whole app, not
        // only for this helper.
        TwitterCore.getInstance().logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAuthClient.onActivityResult(requestCode, resultCode, data);
    }
}
