package com.midador.sport360tv.model;

public class FooterTrending {

    private String headerInfo;
    private boolean shuffleEnabled;

    public FooterTrending(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
