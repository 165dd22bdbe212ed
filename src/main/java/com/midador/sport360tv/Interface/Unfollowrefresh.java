/*
 * Declares one refresh method that receives a String named TAG.
 */
package com.midador.sport360tv.Interface;

public interface Unfollowrefresh {
    public void onrefreshfragment(String TAG);
}
