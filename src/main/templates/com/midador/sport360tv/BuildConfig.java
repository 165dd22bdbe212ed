package com.midador.sport360tv;

/** Filled in by the build from the Maven property api.base (the backend the app talks to). */
public final class BuildConfig {
    public static final String API_BASE = "${api.base}";
}
