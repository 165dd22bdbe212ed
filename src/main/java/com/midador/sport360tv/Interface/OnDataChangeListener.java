/*
 * Declares one method taking two Strings: what changed and where it came from.
 */
package com.midador.sport360tv.Interface;

public interface OnDataChangeListener {
    public void onDataChanged(String changed, String from);
}
