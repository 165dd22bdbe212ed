package com.midador.sport360tv.LaguageSelectionPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.midador.sport360tv.common.AppConstants;

import java.util.Locale;

/**
 * Keeps the chosen language ("en" or "ar") in a preferences file of its own, so clearing the
 * cached values or the login session leaves it in place, and applies it to a Context.
 */
public class LocaleHelper {

    private static final String PREF_NAME = "LocaleHelper";

    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context onAttach(Context context, String defaultLanguage) {
        return updateResources(context, getPersistedLanguage(context, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return getPersistedLanguage(context, AppConstants.LANGUAGE_EN);
    }

    public static Context setLocale(Context context, String language) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(AppConstants.APP_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
        } else {
            configuration.locale = locale;
        }
        // Updating the context's own Resources also reaches screens that do not wrap their base
        // context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(AppConstants.APP_LANGUAGE, defaultLanguage);
    }
}
