package com.midador.sport360tv.model;

public class HeaderRecentlyUpload {

    private String headerInfo;
    private boolean shuffleEnabled;

    public HeaderRecentlyUpload(String headerInfo, boolean shuffleEnabled) {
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
