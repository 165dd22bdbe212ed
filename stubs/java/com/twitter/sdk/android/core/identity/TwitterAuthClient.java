/*
 * Stand-in for Twitter Kit's TwitterAuthClient (see com.twitter.sdk.android.core.TwitterCore).
 * authorize signs in the account named by "twitter.account" without a login screen, or fails when
 * it is unset; the callback hears it on the main thread. No activity is started, so there is
 * never a result for onActivityResult.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String[] account = System.getProperty("twitter.account", "").split("\\|", -1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account.length >= 5) {
                    callback.success(new Result<>(new TwitterSession(Long.parseLong(account[0]), account[1])));
                } else {
                    callback.failure(new TwitterException("Authorization failed, request was canceled."));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
