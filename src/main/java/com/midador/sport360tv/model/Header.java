package com.midador.sport360tv.model;

public class Header {

    private String headerInfo;
    private boolean shuffleEnabled;

    public Header(String headerInfo, boolean shuffleEnabled) {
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
