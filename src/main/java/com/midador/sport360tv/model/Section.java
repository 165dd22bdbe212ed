package com.midador.sport360tv.model;

/**
 * A header or footer row of a list section: its title and whether the section is shuffled. Each
 * kind of row is a class of its own, so that each binds to its own binder.
 */
public class Section {

    private String headerInfo;
    private boolean shuffleEnabled;

    public Section(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }
}
