package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/// <summary>
/// Converts the modes "none", "letters" and "lines" to/from their numeric values.
/// </summary>
public class LineNumberingMode {
    /**
     * The order fixes the numeric values, so add new modes only at the end.
     */
    private static final EnumValues modeNames = new EnumValues(1, new String[]{"none", "letters", "lines"});
    /**
     * Parses a mode string.
     * @param value The string representation.
     * @return The mode, or 0 for an unknown string.
     */
    public static int parseMode(String value) {
        // Unlisted strings give 0 instead of raising an error.
        return modeNames.contains(value)  ?  modeNames.indexOf(value) : 0;
    }

    /**
     * Formats the mode string.
     * @param mode The mode.
     * @return The string representation.
     */
    public static String formatMode(int mode) {
        return modeNames.nameOf(mode);
    }
}
