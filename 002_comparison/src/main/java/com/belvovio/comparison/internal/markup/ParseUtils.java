/*
 * Small static helpers for reading package input: a ZIP signature check, locale name and LCID
 * conversion through Culture, and lenient boolean, theme and digit tests.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.markup.runtime.system.CellRef;
import com.belvovio.comparison.internal.markup.runtime.system.globalization.Culture;
import com.belvovio.comparison.internal.markup.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.markup.runtime.system.io.DataStream;
import com.belvovio.comparison.internal.markup.runtime.system.text.regex.RegexPattern;

class ParseUtils
{
    public static boolean isZipStream(final DataStream stream) throws Exception {
        stream.seek(0L, 0);
        final BinaryDataReader reader = new BinaryDataReader(stream);
        final long signature = reader.readUInt32();
        // Steps back over the four signature bytes, so the next reader sees the stream from offset
        // 0.
        stream.seek(-4L, 1);
        // Local file header signature of a ZIP archive
        return (signature & 0xFFFFFFFFL) == 0x4034B50L;
    }
    
    /**
     * An unknown culture name falls back to the invariant culture's id; only
     * IllegalArgumentException is caught, so other failures propagate.
     */
    public static int parseLocaleId(final String s) {
        Culture culture = Culture.getInvariant();
        try {
            culture = new Culture(s);
        }
        catch (IllegalArgumentException ex) {
            // unknown culture name: keep the invariant culture
        }
        return culture.getLcid();
    }
    
    public static String formatLocaleId(final int lcid) {
        Culture culture = Culture.getInvariant();
        try {
            culture = new Culture(lcid);
        }
        catch (IllegalArgumentException ex) {
            // unknown culture id: keep the invariant culture
        }
        return culture.getName();
    }
    
    public static boolean parseBoolean(final String s) {
        // Exact "true" and "false" decide first; any other text goes through CellRef.toInt, so "1"
        // gives true and "0" gives false.
        return "true".equals(s) || (!"false".equals(s) && CellRef.toInt(s) != 0);
    }
    
    public static boolean isDefaultOrThemed(final String s) {
        return s == null || "Themed".equals(s);
    }
    
    public static boolean matchesDigits(final String s) {
        // Needs at least one ASCII digit, so an empty string gives false; the pattern is built
        // anew on each call.
        return new RegexPattern("^[0-9]+$").isMatch(s);
    }
}
