/* Stand-in for the JW Player SDK (not served): an ad tag; ads are not played. */
package com.longtailvideo.jwplayer.media.ads;

public class Ad {
    public Ad(AdSource source, String tag) {
    }
}
