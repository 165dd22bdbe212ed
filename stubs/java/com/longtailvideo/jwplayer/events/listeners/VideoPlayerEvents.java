/* Stand-in for the JW Player SDK (not served): the listener interfaces the app implements. */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.adaptive.VisualQuality;

import java.util.List;

public interface VideoPlayerEvents {

    interface OnPlayListener {
        void onPlay(PlayerState oldState);
    }

    interface OnPauseListener {
        void onPause(PlayerState oldState);
    }

    interface OnTimeListener {
        void onTime(long position, long duration);
    }

    interface OnCompleteListener {
        void onComplete();
    }

    interface OnPlaylistCompleteListener {
        void onPlaylistComplete();
    }

    interface OnLevelsListener {
        void onLevels(List<QualityLevel> levels);
    }

    interface OnLevelsChangedListener {
        void onLevelsChanged(int currentQuality);
    }

    /**
     * Nothing here registers or fires this listener; the real player calls it when the quality
     * being played changes.
     */
    interface OnVisualQualityListener {
        void onVisualQuality(VisualQuality visualQuality);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnControlBarVisibilityListener {
        void onControlBarVisibilityChanged(ControlBarVisibilityEvent event);
    }
}
