package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.StringUtils;

/**
 * Lightweight path and URL utility functions.
 */
public final class PathUtils {

    /**
     * Checks if a string is an HTTP or HTTPS URL.
     */
    public static boolean isHttpUrl(String url) {
        // A null URL counts as not HTTP instead of throwing.
        if (url == null) {
            return false;
        }
        return StringUtils.indexOf(url, "http://") ==  0
                || StringUtils.indexOf(url, "https://") ==  0;
    }

    /**
     * Ensures a path ends with a directory separator.
     */
    public static String ensureTrailingSeparator(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = StringUtils.trim(path);
        if (trimmed.length() == 0) {
            // An all-blank input comes back untouched, whitespace included, not as an empty
            // string.
            return path;
        }
        char last = trimmed.charAt(trimmed.length() - 1);
        if (last == '/' || last == '\\') {
            // An existing separator of either style is kept, so the result never ends with two
            // separators.
            return trimmed;
        }
        // Use the separator style already present in the path, preferring backslash
        if (StringUtils.indexOf(path, "\\") >= 0) {
            return StringUtils.concat(trimmed, "\\");
        } else if (StringUtils.indexOf(path, "/") >= 0) {
            return StringUtils.concat(trimmed, "/");
        }
        // With no separator anywhere, e.g. "dir", nothing is appended, since the style cannot be
        // inferred.
        return trimmed;
    }

    /**
     * Strips a leading directory separator from a path.
     */
    public static String stripLeadingSeparator(String path) {
        if (path == null) {
            return null;
        }
        String trimmed = StringUtils.trim(path);
        if ("".equals(trimmed)) {
            return "";
        }
        if (trimmed.charAt(0) == '/' || trimmed.charAt(0) == '\\') {
            // Only one separator is removed: "//a" becomes "/a".
            return StringUtils.substring(trimmed, 1);
        }
        return trimmed;
    }
}
