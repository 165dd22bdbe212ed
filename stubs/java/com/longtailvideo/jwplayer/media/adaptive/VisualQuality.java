/* Stand-in for the JW Player SDK (not served): the visual quality event's payload. */
package com.longtailvideo.jwplayer.media.adaptive;

public class VisualQuality {
}
