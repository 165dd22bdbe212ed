/* Stand-in for the JW Player SDK (not served): an ad break; ads are not played. */
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    public AdBreak(String offset, Ad ad) {
    }
}
