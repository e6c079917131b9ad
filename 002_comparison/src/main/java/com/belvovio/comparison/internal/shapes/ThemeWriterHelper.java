package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ColorScheme;

/**
 * Helper class that writes color scheme data into theme entries.
 */
class ThemeWriterHelper {

    /**
     * Writes the color scheme into the theme entry.
     *
     * @param entry         The theme entry.
     * @param colorScheme   The color scheme, or null.
     */
    static void writeTheme(StyleEntry entry, ColorScheme colorScheme) {
        // A null color scheme leaves the entry untouched.
        if (colorScheme == null) {
            return;
        }
        ThemeColorWriter.write(entry.getEffectStyle(), colorScheme.getColors());
        // Assumes the entry is an EffectEntry, otherwise ClassCastException.
        ShapeLineBinder.bind(((EffectEntry) entry).getSoftEdgeFormat(), colorScheme.getFormatScheme());
    }

    /**
     * Writes theme-override data into the theme entry.
     *
     * @param entry                 The theme entry, or null.
     * @param themeOverrideFactory  The factory providing the override color scheme.
     */
    static void writeThemeOverride(StyleEntry entry, ColorScheme.ColorSchemeItemFactory themeOverrideFactory) {
        // Only the entry is null-checked; the factory and its color scheme must be non-null.
        if (entry == null) {
            return;
        }
        ColorScheme colorScheme = themeOverrideFactory.getColorScheme();
        ThemeColorWriter.writeOverride(entry.getEffectStyle(), colorScheme.getColors());
        // Binds the override format scheme, unlike writeTheme, which binds the regular one.
        ShapeLineBinder.bind(((EffectEntry) entry).getSoftEdgeFormat(), colorScheme.getFormatSchemeOverride());
    }
}
