/* Stand-in for the JW Player SDK (not served): one source (file and label) of a playlist item. */
package com.longtailvideo.jwplayer.media.playlists;

public class MediaSource {
    private final String file;
    private final String label;

    MediaSource(String file, String label) {
        this.file = file;
        this.label = label;
    }

    public String getFile() {
        return file;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private String file;
        private String label;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(file, label);
        }
    }
}
