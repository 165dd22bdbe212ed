/*
 * Section subtype with no members of its own beyond the constructor.
 */
package com.midador.sport360tv.model;

public class FooterSports extends Section {

    public FooterSports(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
