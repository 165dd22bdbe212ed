/* Stand-in for Twitter Kit's User model (see com.twitter.sdk.android.core.TwitterCore). */
package com.twitter.sdk.android.core.models;

/**
 * Carries only six of the real model's many fields.
 */
public class User {

    public final long id;
    public final String idStr;
    public final String screenName;
    public final String name;
    public final String email;
    public final String profileImageUrl;

    public User(long id, String idStr, String screenName, String name, String email, String profileImageUrl) {
        this.id = id;
        this.idStr = idStr;
        this.screenName = screenName;
        this.name = name;
        this.email = email;
        this.profileImageUrl = profileImageUrl;
    }
}
