package com.midador.sport360tv.model;

public class FooterFeaturedChannels {

    private String headerInfo;
    private boolean shuffleEnabled;

    public FooterFeaturedChannels(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
