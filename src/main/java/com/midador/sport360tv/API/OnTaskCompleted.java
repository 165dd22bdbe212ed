/*
 * Callback taking a response string and the request type it belongs to.
 */
package com.midador.sport360tv.API;

public interface OnTaskCompleted {
    void onTaskCompleted(String response,String request_type);
}
