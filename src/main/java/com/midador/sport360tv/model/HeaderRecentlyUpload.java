/*
 * Adds no fields or methods to Section; it passes both arguments straight up.
 */
package com.midador.sport360tv.model;

public class HeaderRecentlyUpload extends Section {

    public HeaderRecentlyUpload(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
