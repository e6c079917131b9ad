/*
 * Decides whether a locale, given as a tag string, a Locale or a CultureInfo, matches a tag in a
 * static list that holds only "en-US". Each overload turns underscores into hyphens and then scans
 * the list. The string and Locale overloads compare through StringUtil.areEqual, while the
 * CultureInfo overload ignores case.
 */
package com.belvovio.comparison.localization;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checks whether locales are supported.
 */
public class SupportedLocales {

    /**
     * Filled once by the static initializer; a tag added there is accepted by all three overloads.
     */
    private static final List<String> supportedLocaleTags = new ArrayList<>();

    static {
        supportedLocaleTags.add("en-US");
    }

    private SupportedLocales() {
    }

    /**
     * Returns <code>true</code> if the locale is supported.
     *
     * @param localeString the language tag.
     * @return <code>true</code> if the locale is supported; otherwise, <code>false</code>.
     */
    public static boolean isLocaleSupported(String localeString) {
        if (localeString != null) {
            // "en_US" becomes "en-US" here; a null tag is left as null and reaches the comparison
            // unchanged.
            localeString = localeString.replace('_', '-');
        }
        for (String supportedTag : supportedLocaleTags) {
            if (StringUtil.areEqual(supportedTag, localeString)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocaleSupported(Locale locale) {
        // A null locale throws NullPointerException here; toLanguageTag already uses hyphens, so
        // Locale.US gives "en-US" and matches.
        String localeString = locale.toLanguageTag().replace('_', '-');
        for (String supportedTag : supportedLocaleTags) {
            if (StringUtil.areEqual(supportedTag, localeString)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isLocaleSupported(CultureInfo culture) {
        String localeString = culture.getName();
        if (localeString != null) {
            localeString = localeString.replace('_', '-');
        }
        for (String supportedTag : supportedLocaleTags) {
            // Case is ignored here only, so "EN-us" matches; a null name never equals a tag, so it
            // returns false.
            if (supportedTag.equalsIgnoreCase(localeString)) {
                return true;
            }
        }

        return false;
    }
}
