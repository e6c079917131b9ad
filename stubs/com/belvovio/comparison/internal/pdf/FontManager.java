// Stand-in for the PDF engine's font manager (internal.pdf.FontManager; the tree's copy needs the
// engine's whole font subsystem): the PDF engine stand-ins write with the standard fonts, so the font
// folder sources added to its settings are not read or kept.
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.vendor.formats.pd.FontFolderSource;

public final class FontManager {

    private static final FontConfig FONT_CONFIG = new FontConfig();

    private FontManager() {
    }

    public static FontConfig getFontConfig() {
        return FONT_CONFIG;
    }

    /** Nothing to scan. */
    public static void initialize() {
    }

    /** The font settings. */
    public static final class FontConfig {
        public void addSource(FontFolderSource source) {
        }
    }
}
