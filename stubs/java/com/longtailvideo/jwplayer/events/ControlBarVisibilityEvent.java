/* Stand-in for the JW Player SDK (not served): tells whether the control bar is shown. */
package com.longtailvideo.jwplayer.events;

public class ControlBarVisibilityEvent {
    private final boolean visible;

    public ControlBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
