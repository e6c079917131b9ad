/*
 * String helpers that make sure a path starts with the Unicode byte-order mark, U+FEFF.
 * normalizePath also removes one leading altPrefix character first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public final class PathHelper {
    public static final String bom = CharClassifier.fromCodePoint(0xFEFF);
    public static final String altPrefix = CharClassifier.fromCodePoint(0x3F3F);
    /**
     * Used for null or empty input. It already begins with the mark, so addBomPrefix returns it as
     * is.
     */
    public static final String emptyPath = StringUtils.concat(new String[] {bom, "\r"});

    // Prefixes the path with a byte-order mark unless already present.
    public static String addBomPrefix(String path) {
        if (StringUtils.isNullOrEmpty(path))
            path = emptyPath;

        // Compares only the first character, so "abc" becomes mark + "abc", while a path that
        // already starts with the mark is unchanged.
        if (!StringUtils.areEqual(CharClassifier.charToString(path.charAt(0)), bom))
            path = StringUtils.concat(new String[] {bom, path});

        return path;
    }

    // Strips the alternate prefix, then adds the byte-order mark prefix if missing.
    public static String normalizePath(String path) {
        if (StringUtils.isNullOrEmpty(path))
            path = bom;

        // The alternate prefix is removed before the mark check, so altPrefix + "x" becomes mark +
        // "x".
        if (StringUtils.areEqual(CharClassifier.charToString(path.charAt(0)), altPrefix))
            path = StringUtils.substring(path, StringUtils.getLength(altPrefix));

        // The emptiness check covers a path that was only altPrefix. That path is empty after
        // stripping and ends up as the mark alone.
        if (StringUtils.isNullOrEmpty(path) || !StringUtils.areEqual(CharClassifier.charToString(path.charAt(0)), bom))
            path = StringUtils.concat(new String[] {bom, path});

        return path;
    }
}
