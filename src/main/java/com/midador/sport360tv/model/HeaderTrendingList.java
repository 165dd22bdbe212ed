package com.midador.sport360tv.model;

public class HeaderTrendingList {

    private String headerInfo;
    private boolean shuffleEnabled;

    public HeaderTrendingList(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }
}
