/*
 * The constructor registers a login callback on LoginManager's shared instance, and performSignIn
 * starts the login. The activity must pass its onActivityResult here for that callback to fire. On
 * success, a Graph "me" request reads the profile asynchronously and calls the listener; a cancel,
 * an error or an unreadable profile calls onFbSignInFail instead.
 */
package com.midador.sport360tv.Social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Signs in with Facebook and reads the profile. onFbSignInSuccess receives, in this order: id,
 * first name, last name, email, picture URL, user name.
 */
public class FacebookHelper {
    private FacebookListener mListener;
    private CallbackManager mCallBackManager;

    public FacebookHelper(FacebookListener listener) {
        mListener = listener;
        mCallBackManager = CallbackManager.Factory.create();
        // Each new helper registers its own CallbackManager on the same shared LoginManager.
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error both end in onFbSignInFail, with a fixed text or the
                // exception's message.
                mListener.onFbSignInFail("User cancelled operation");
            }

            @Override
            public void onError(FacebookException e) {
                mListener.onFbSignInFail(e.getMessage());
            }
        });
    }

    private void getUserProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // id and the picture URL are required: if either is missing, the get calls
                    // throw and the failure path runs. The other fields use optString, so a
                    // missing email, for example, arrives as "".
                    mListener.onFbSignInSuccess(object.getString("id"),
                            object.optString("first_name"),
                            object.optString("last_name"),
                            object.optString("email"),
                            object.getJSONObject("picture").getJSONObject("data").getString("url"),
                            object.optString("name"));
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFbSignInFail("Unable to read the Facebook profile");
                }
            }
        });
        Bundle parameters = new Bundle();
        // Asks only for these fields; picture.type(large) makes picture.data.url point to a large
        // image.
        parameters.putString("fields", "id,first_name,last_name,email,picture.type(large),name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void performSignIn(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * onFBSignOut is called right after logOut, on the caller's thread.
     */
    public void performSignOut() {
        LoginManager.getInstance().logOut();
        mListener.onFBSignOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this call, the login callback registered in the constructor is never reached.
        mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }
}
