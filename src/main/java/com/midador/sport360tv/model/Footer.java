package com.midador.sport360tv.model;

public class Footer {

    private String headerInfo;
    private boolean shuffleEnabled;

    public Footer(String headerInfo, boolean shuffleEnabled) {
        this.headerInfo = headerInfo;
        this.shuffleEnabled = shuffleEnabled;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }
}
