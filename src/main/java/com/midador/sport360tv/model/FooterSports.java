package com.midador.sport360tv.model;

public class FooterSports {

    private String headerInfo;
    private boolean shuffleEnabled;

    public FooterSports(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
