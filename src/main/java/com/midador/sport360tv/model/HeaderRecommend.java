/*
 * Section subtype whose constructor forwards its title and shuffle flag unchanged.
 */
package com.midador.sport360tv.model;

public class HeaderRecommend extends Section {

    public HeaderRecommend(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
