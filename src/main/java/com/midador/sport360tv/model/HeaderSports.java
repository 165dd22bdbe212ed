/*
 * Section subtype whose one-argument constructor leaves shuffling off; the other constructor takes
 * the flag explicitly.
 */
package com.midador.sport360tv.model;

public class HeaderSports extends Section {

    public HeaderSports(String headerInfo) {
        super(headerInfo, false);
    }

    public HeaderSports(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
