/*
 * Callbacks for a Twitter sign-in: an error message, or the user's name and User model.
 */
package com.midador.sport360tv.Social;

import com.twitter.sdk.android.core.models.User;

public interface TwitterListener {
    void onTwitterError(String errorMessage);

    void onTwitterSignIn(String userName,User User);

}
