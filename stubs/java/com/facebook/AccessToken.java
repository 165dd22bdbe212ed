/* Stand-in for the Facebook SDK's AccessToken (see FacebookSdk): the token of a signed-in account. */
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
