/*
 * Section subtype with no members of its own beyond the constructor.
 */
package com.midador.sport360tv.model;

public class HeaderTrendingList extends Section {

    public HeaderTrendingList(String headerInfo, boolean shuffleEnabled) {
        super(headerInfo, shuffleEnabled);
    }
}
