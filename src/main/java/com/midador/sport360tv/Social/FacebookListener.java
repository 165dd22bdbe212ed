/*
 * Callbacks for a Facebook sign-in: profile fields on success, a message on failure, and sign-out.
 */
package com.midador.sport360tv.Social;

public interface FacebookListener {

    void onFbSignInSuccess(String fbid,String emaild,String firstname,
                           String lastname,String gender,String Picture);

    void onFbSignInFail(String errorMessage);

    void onFBSignOut();

}
