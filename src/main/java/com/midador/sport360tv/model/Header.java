/*
 * Section subtype that only forwards a title and a shuffle flag.
 */
package com.midador.sport360tv.model;

public class Header extends Section {

    public Header(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
