package com.longtailvideo.jwplayer.common;

public final class R {
    public static final class attr {
        public static final int jw_autostart = 2130772381;
        public static final int jw_captions_backgroundColor = 2130772392;
        public static final int jw_captions_backgroundOpacity = 2130772393;
        public static final int jw_captions_color = 2130772388;
        public static final int jw_captions_edgeStyle = 2130772394;
        public static final int jw_captions_fontFamily = 2130772390;
        public static final int jw_captions_fontOpacity = 2130772391;
        public static final int jw_captions_fontSize = 2130772389;
        public static final int jw_captions_windowColor = 2130772395;
        public static final int jw_captions_windowOpacity = 2130772396;
        public static final int jw_controls = 2130772383;
        public static final int jw_file = 2130772384;
        public static final int jw_image = 2130772385;
        public static final int jw_logo_file = 2130772397;
        public static final int jw_logo_hide = 2130772398;
        public static final int jw_logo_link = 2130772399;
        public static final int jw_logo_margin = 2130772400;
        public static final int jw_logo_position = 2130772401;
        public static final int jw_mute = 2130772386;
        public static final int jw_preload = 2130772387;
        public static final int jw_related_autoplayMessage = 2130772411;
        public static final int jw_related_autoplayTimer = 2130772412;
        public static final int jw_related_file = 2130772408;
        public static final int jw_related_heading = 2130772410;
        public static final int jw_related_onComplete = 2130772409;
        public static final int jw_repeat = 2130772382;
        public static final int jw_skin_active = 2130772404;
        public static final int jw_skin_background = 2130772406;
        public static final int jw_skin_inactive = 2130772405;
        public static final int jw_skin_name = 2130772403;
        public static final int jw_skin_url = 2130772407;
        public static final int jw_stretching = 2130772402;
        public static final int jw_time_slider_above = 2130772413;
    }
    public static final class styleable {
        public static final int[] JWPlayerView = new int[] {
            2130772381, 2130772382, 2130772383, 2130772384,
            2130772385, 2130772386, 2130772387, 2130772388,
            2130772389, 2130772390, 2130772391, 2130772392,
            2130772393, 2130772394, 2130772395, 2130772396,
            2130772397, 2130772398, 2130772399, 2130772400,
            2130772401, 2130772402, 2130772403, 2130772404,
            2130772405, 2130772406, 2130772407, 2130772408,
            2130772409, 2130772410, 2130772411, 2130772412,
            2130772413
        };
        public static final int JWPlayerView_jw_autostart = 0;
        public static final int JWPlayerView_jw_captions_backgroundColor = 11;
        public static final int JWPlayerView_jw_captions_backgroundOpacity = 12;
        public static final int JWPlayerView_jw_captions_color = 7;
        public static final int JWPlayerView_jw_captions_edgeStyle = 13;
        public static final int JWPlayerView_jw_captions_fontFamily = 9;
        public static final int JWPlayerView_jw_captions_fontOpacity = 10;
        public static final int JWPlayerView_jw_captions_fontSize = 8;
        public static final int JWPlayerView_jw_captions_windowColor = 14;
        public static final int JWPlayerView_jw_captions_windowOpacity = 15;
        public static final int JWPlayerView_jw_controls = 2;
        public static final int JWPlayerView_jw_file = 3;
        public static final int JWPlayerView_jw_image = 4;
        public static final int JWPlayerView_jw_logo_file = 16;
        public static final int JWPlayerView_jw_logo_hide = 17;
        public static final int JWPlayerView_jw_logo_link = 18;
        public static final int JWPlayerView_jw_logo_margin = 19;
        public static final int JWPlayerView_jw_logo_position = 20;
        public static final int JWPlayerView_jw_mute = 5;
        public static final int JWPlayerView_jw_preload = 6;
        public static final int JWPlayerView_jw_related_autoplayMessage = 30;
        public static final int JWPlayerView_jw_related_autoplayTimer = 31;
        public static final int JWPlayerView_jw_related_file = 27;
        public static final int JWPlayerView_jw_related_heading = 29;
        public static final int JWPlayerView_jw_related_onComplete = 28;
        public static final int JWPlayerView_jw_repeat = 1;
        public static final int JWPlayerView_jw_skin_active = 23;
        public static final int JWPlayerView_jw_skin_background = 25;
        public static final int JWPlayerView_jw_skin_inactive = 24;
        public static final int JWPlayerView_jw_skin_name = 22;
        public static final int JWPlayerView_jw_skin_url = 26;
        public static final int JWPlayerView_jw_stretching = 21;
        public static final int JWPlayerView_jw_time_slider_above = 32;
    }
    public static final class string {
        public static final int invalid_key_edition = 2131362611;
        public static final int jw_error_cast_loading_failed = 2131362612;
        public static final int jw_error_cast_loading_failed_no_connection = 2131362613;
        public static final int jw_error_cast_loading_failed_with_status_code = 2131362614;
        public static final int jw_error_cast_media_format_unsupported = 2131362615;
        public static final int jw_error_decoder_initialization_exception = 2131362616;
        public static final int jw_error_http_data_source_exception = 2131362617;
        public static final int jw_error_illegal_argument_exception = 2131362618;
        public static final int jw_error_invalid_response_code_exception = 2131362619;
        public static final int jw_error_io_exception = 2131362620;
        public static final int jw_error_unrecognized_input_format_exception = 2131362621;
        public static final int license_contains_expiration = 2131362623;
        public static final int license_edition_not_valid_for_player = 2131362624;
        public static final int license_error = 2131362625;
        public static final int license_has_expired = 2131362626;
        public static final int segmentation_log_tag = 2131362639;
    }
}
