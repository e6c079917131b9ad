package com.belvovio.comparison.localization;

import com.belvovio.comparison.internal.core.platform.runtime.system.FormatConstants;
import com.belvovio.comparison.utils.LocaleCulture;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The supported locales and cultures.
 */
public class SupportedLocales {
    /**
     * Only "en-US" is registered; entries use a hyphen between language and region.
     */
    private static final List<String> supportedLocales = new ArrayList<String>();

    static {
        supportedLocales.add("en-US");
    }

    // prevents instantiation, the class only has static members
    private SupportedLocales() {
    }

    /**
     * Checks whether the provided locale is supported or not.
     *
     * @param localeString The locale to be checked.
     * @return true if locale is supported, false otherwise.
     */
    public static boolean isLocaleSupported(String localeString) {
        // Underscores become hyphens, so "en_US" matches "en-US"; null skips this step and is
        // compared as is.
        if (localeString != null) {
            localeString = localeString.replace('_', '-');
        }
        for (String supportedLocale : supportedLocales) {
            if (FormatConstants.areEqual(supportedLocale, localeString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the provided locale is supported or not.
     *
     * @param locale The locale to be checked.
     * @return true if locale is supported, false otherwise.
     */
    public static boolean isLocaleSupported(Locale locale) {
        // A null locale throws NullPointerException here; Locale.US yields the tag "en-US".
        String localeWithDash = locale.toLanguageTag().replace('_', '-');

        for (String supportedLocale : supportedLocales) {
            if (FormatConstants.areEqual(supportedLocale, localeWithDash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the provided locale is supported or not.
     *
     * @param localeCulture The locale to be checked.
     * @return true if locale is supported, false otherwise.
     */
    public static boolean isCultureSupported(LocaleCulture localeCulture) {
        String locale = localeCulture.getName();
        if (locale != null) {
            locale = locale.replace('_', '-');
        }
        for (String supportedLocale : supportedLocales) {
            // Unlike the two other checks, this comparison ignores case, so "EN-us" also matches.
            if (supportedLocale.equalsIgnoreCase(locale)) {
                return true;
            }
        }

        return false;
    }
}
