/* Stand-in for the JW Player SDK (not served): the ad client kind. */
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST, IMA
}
