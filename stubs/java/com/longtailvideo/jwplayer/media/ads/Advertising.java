/* Stand-in for the JW Player SDK (not served): the ad schedule; ads are not played. */
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

public class Advertising {
    public Advertising(AdSource client, List<AdBreak> schedule) {
    }
}
