/*
 * Stand-in for Twitter Kit's AccountService (see com.twitter.sdk.android.core.TwitterCore):
 * verifyCredentials answers with the User of the "twitter.account" property, email included, on
 * the main thread.
 */
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /**
     * Ignores both flags and sends no request; answers from the twitter.account property, whose
     * first field must match the session's user id.
     */
    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> cb) {
        final String[] account = System.getProperty("twitter.account", "").split("\\|", -1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account.length >= 5 && account[0].equals(String.valueOf(session.getUserId()))) {
                    cb.success(new Result<>(new User(Long.parseLong(account[0]), account[0], account[1], account[2], account[3], account[4])));
                } else {
                    cb.failure(new TwitterException("Invalid or expired token"));
                }
            }
        });
    }
}
