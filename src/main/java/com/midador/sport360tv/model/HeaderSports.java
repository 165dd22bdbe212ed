package com.midador.sport360tv.model;

public class HeaderSports {

    private String headerInfo;
    private boolean shuffleEnabled;

    public HeaderSports(String headerInfo) {
        this.headerInfo = headerInfo;
    }

    public HeaderSports(String headerInfo, boolean shuffleEnabled) {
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
