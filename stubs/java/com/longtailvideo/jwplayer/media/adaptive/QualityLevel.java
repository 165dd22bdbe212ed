/* Stand-in for the JW Player SDK (not served): one quality level; its text is its label. */
package com.longtailvideo.jwplayer.media.adaptive;

public class QualityLevel {
    private final String label;

    public QualityLevel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
