/*
 * Shared strings for building server calls: the method names that BackgroundTask compares against
 * its first parameter, ignoring case, relative paths for the video lists and searches, and an auth
 * URL joined once from the build's API base.
 */
package com.midador.sport360tv.API;

import com.midador.sport360tv.BuildConfig;

public class ApiConstants {

    public static String GET = "GET";
    public static String POST = "POST";
    public static String DELETE = "DELETE";
    public static String POSTMULTIPART = "POSTMULTIPART";

    public static String General_editors_pick = "videos?list=editors_pick";
    public static String General_most_viewed = "videos?list=most_viewed";
    public static String General_recommended = "videos?list=recommended";
    public static String General_recently_uploaded = "videos?list=recently_uploaded";
    public static String General_featured_channels = "featured_channels";

    public static String search_videos_query = "search_videos";
    public static String search_channels_query = "search_channels";

    public static String ChangePasswordURL = BuildConfig.API_BASE + "/auth/";
}
