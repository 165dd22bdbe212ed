/*
 * Section subtype that only forwards a title and a shuffle flag.
 */
package com.midador.sport360tv.model;

public class Footer extends Section {

    public Footer(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
