/*
 * Resolves string resources in the language of the JVM default locale, even when the context's own
 * configuration holds another locale.
 */
package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Reads strings in the app's current language.
 */
public class LocaleHelper {

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getString(Context context, int resId) {
        // Works on a copy, so the context's own configuration is left as it was; the new locale
        // carries the language alone, without any country.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(getCurrentLanguage()));
        return context.createConfigurationContext(config).getString(resId);
    }
}
