/*
 * Stand-in for the JW Player SDK (not served): a black view that decodes nothing. It keeps the playlist,
 * state, position, mute, fullscreen, control bar and quality levels (one per source of the item, labelled
 * by the source label or its index), and fires the listeners the app registered, posted to the main looper.
 * While playing, position advances by one second per second of main-looper time; each item lasts DURATION.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.configuration.Skin;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class JWPlayerView extends FrameLayout {
    /**
     * Every item lasts this fixed 30 s here, whereas the real player reports the length of the
     * media it decodes.
     */
    private static final long DURATION = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private List<PlaylistItem> playlist = new ArrayList<>();
    private List<QualityLevel> levels = new ArrayList<>();
    private PlayerState state = PlayerState.IDLE;
    private int index;
    private int currentQuality;
    private long position;
    private boolean mute;
    private boolean fullscreen;
    private boolean controls = true;
    private boolean pausedByActivity;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + 1000, DURATION);
            final long time = position;
            fire(VideoPlayerEvents.OnTimeListener.class, l -> l.onTime(time, DURATION));
            if (position < DURATION) {
                handler.postDelayed(this, 1000);
            } else {
                complete();
            }
        }
    };

    private final Runnable hideControls = () -> showControls(false);

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(!controls);
            }
        });
    }

    public void setup(PlayerConfig config) {
        handler.removeCallbacks(tick);
        playlist = config.getPlaylist();
        load(0);
    }

    /**
     * Ignores the skin; the real player restyles its controls with it.
     */
    public void setSkin(Skin skin) {
    }

    public void play() {
        if (playlist.isEmpty() || state == PlayerState.PLAYING) {
            return;
        }
        if (state == PlayerState.COMPLETE) {
            load(0);
        }
        final PlayerState oldState = state;
        state = PlayerState.PLAYING;
        fire(VideoPlayerEvents.OnPlayListener.class, l -> l.onPlay(oldState));
        handler.postDelayed(tick, 1000);
        showControls(true);
    }

    public void onPause() {
        if (state == PlayerState.PLAYING) {
            pausedByActivity = true;
            handler.removeCallbacks(tick);
            state = PlayerState.PAUSED;
            fire(VideoPlayerEvents.OnPauseListener.class, l -> l.onPause(PlayerState.PLAYING));
            showControls(true);
        }
    }

    public void onResume() {
        if (pausedByActivity) {
            pausedByActivity = false;
            play();
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.IDLE;
    }

    /**
     * Empty here, as is initializeSurface; the real player releases and rebuilds its video surface
     * through these calls.
     */
    public void destroySurface() {
    }

    public void initializeSurface() {
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public PlayerState getState() {
        return state;
    }

    public int getPlaylistIndex() {
        return index;
    }

    /**
     * Only stores the flag, which nothing reads, since no sound is played here.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * allowRotation is ignored and the view is neither resized nor rotated; the real player takes
     * over the screen and may rotate it.
     */
    public void setFullscreen(final boolean state, boolean allowRotation) {
        if (fullscreen != state) {
            fullscreen = state;
            fire(VideoPlayerEvents.OnFullscreenListener.class, l -> l.onFullscreen(state));
        }
    }

    public void setCurrentQuality(final int quality) {
        currentQuality = quality;
        fire(VideoPlayerEvents.OnLevelsChangedListener.class, l -> l.onLevelsChanged(quality));
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        add(VideoPlayerEvents.OnPlayListener.class, listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        add(VideoPlayerEvents.OnPauseListener.class, listener);
    }

    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener listener) {
        add(VideoPlayerEvents.OnTimeListener.class, listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        add(VideoPlayerEvents.OnCompleteListener.class, listener);
    }

    public void addOnPlaylistCompleteListener(VideoPlayerEvents.OnPlaylistCompleteListener listener) {
        add(VideoPlayerEvents.OnPlaylistCompleteListener.class, listener);
    }

    public void addOnLevelsListener(VideoPlayerEvents.OnLevelsListener listener) {
        add(VideoPlayerEvents.OnLevelsListener.class, listener);
    }

    public void addOnLevelsChangedListener(VideoPlayerEvents.OnLevelsChangedListener listener) {
        add(VideoPlayerEvents.OnLevelsChangedListener.class, listener);
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener listener) {
        add(VideoPlayerEvents.OnFullscreenListener.class, listener);
    }

    public void addOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener listener) {
        add(VideoPlayerEvents.OnControlBarVisibilityListener.class, listener);
    }

    private void load(int item) {
        index = item;
        position = 0;
        state = PlayerState.IDLE;
        currentQuality = 0;
        levels = new ArrayList<>();
        if (item < playlist.size()) {
            List<MediaSource> sources = playlist.get(item).getSources();
            for (int i = 0; i < sources.size(); i++) {
                String label = sources.get(i).getLabel();
                levels.add(new QualityLevel(label != null ? label : String.valueOf(i)));
            }
        }
        final List<QualityLevel> loaded = new ArrayList<>(levels);
        fire(VideoPlayerEvents.OnLevelsListener.class, l -> l.onLevels(loaded));
    }

    private void complete() {
        state = PlayerState.COMPLETE;
        showControls(true);
        fire(VideoPlayerEvents.OnCompleteListener.class, l -> l.onComplete());
        if (index + 1 < playlist.size()) {
            load(index + 1);
            play();
        } else {
            fire(VideoPlayerEvents.OnPlaylistCompleteListener.class, l -> l.onPlaylistComplete());
        }
    }

    private void showControls(final boolean visible) {
        handler.removeCallbacks(hideControls);
        if (visible && state == PlayerState.PLAYING) {
            handler.postDelayed(hideControls, 3000);
        }
        if (controls != visible) {
            controls = visible;
            fire(VideoPlayerEvents.OnControlBarVisibilityListener.class,
                    l -> l.onControlBarVisibilityChanged(new ControlBarVisibilityEvent(visible)));
        }
    }

    private void add(Class<?> type, Object listener) {
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<>());
        }
        listeners.get(type).add(listener);
    }

    private <T> void fire(final Class<T> type, final Consumer<T> event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.containsKey(type)) {
                    for (Object listener : new ArrayList<>(listeners.get(type))) {
                        event.accept(type.cast(listener));
                    }
                }
            }
        });
    }
}
