/*
 * Section subtype with no state or behaviour beyond Section's constructor.
 */
package com.midador.sport360tv.model;

public class HeaderFeaturedChannel extends Section {

    public HeaderFeaturedChannel(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
