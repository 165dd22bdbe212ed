package com.midador.sport360tv.model;

public class FooterRecent {

    private String headerInfo;
    private boolean shuffleEnabled;

    public FooterRecent(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
