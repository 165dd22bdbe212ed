/* Stand-in for the JW Player SDK (not served): the skin the app picks. */
package com.longtailvideo.jwplayer.configuration;

public enum Skin {
    BEELDEN
}
