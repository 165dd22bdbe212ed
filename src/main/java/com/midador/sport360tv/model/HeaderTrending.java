/*
 * Passes its title and shuffle flag to Section and adds nothing else.
 */
package com.midador.sport360tv.model;

public class HeaderTrending extends Section {

    public HeaderTrending(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
