package com.midador.sport360tv.model;

public class FooterRecommend {

    private String headerInfo;
    private boolean shuffleEnabled;

    public FooterRecommend(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
