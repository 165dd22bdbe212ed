/*
 * Section subtype whose constructor forwards its title and shuffle flag unchanged.
 */
package com.midador.sport360tv.model;

public class FooterRecommend extends Section {

    public FooterRecommend(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
