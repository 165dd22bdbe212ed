/* Stand-in for the JW Player SDK (not served): a playlist item with its title and sources. */
package com.longtailvideo.jwplayer.media.playlists;

import java.util.ArrayList;
import java.util.List;

public class PlaylistItem {
    private String title;
    private final List<MediaSource> sources = new ArrayList<>();

    public PlaylistItem(String file) {
        sources.add(new MediaSource(file, null));
    }

    public String getTitle() {
        return title;
    }

    public List<MediaSource> getSources() {
        return sources;
    }

    public static class Builder {
        private String title;
        private String file;
        private List<MediaSource> sources;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder sources(List<MediaSource> sources) {
            this.sources = sources;
            return this;
        }

        public PlaylistItem build() {
            PlaylistItem item = new PlaylistItem(file);
            item.title = title;
            if (sources != null) {
                item.sources.clear();
                item.sources.addAll(sources);
            }
            return item;
        }
    }
}
