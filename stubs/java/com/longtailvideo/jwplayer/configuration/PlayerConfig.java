/* Stand-in for the JW Player SDK (not served): the player set-up; only the playlist is used, ads are not played. */
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class PlayerConfig {
    private final List<PlaylistItem> playlist;

    private PlayerConfig(List<PlaylistItem> playlist) {
        this.playlist = playlist;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public static class Builder {
        private List<PlaylistItem> playlist = new ArrayList<>();

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = new ArrayList<>(playlist);
            return this;
        }

        public Builder advertising(Advertising advertising) {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(playlist);
        }
    }
}
