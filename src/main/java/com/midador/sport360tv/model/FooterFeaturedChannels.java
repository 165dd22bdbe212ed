/*
 * Section subtype with no state or behaviour beyond Section's constructor.
 */
package com.midador.sport360tv.model;

public class FooterFeaturedChannels extends Section {

    public FooterFeaturedChannels(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
