// Stand-in for the PDF engine's font manager (internal.pdf.FontManager; the tree's copy needs the
// engine's whole font subsystem): it keeps the font folder sources added to its settings. The PDF
// engine stand-ins write with the standard fonts and do not read them.
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.vendor.formats.pd.FontFolderSource;

import java.util.ArrayList;
import java.util.List;

public final class FontManager {

    private static final FontConfig FONT_CONFIG = new FontConfig();

    private FontManager() {
    }

    public static FontConfig getFontConfig() {
        return FONT_CONFIG;
    }

    /** Nothing to scan: the sources are kept as they are added. */
    public static void initialize() {
    }

    /** The font settings: the folder sources. */
    public static final class FontConfig {
        private final List<FontFolderSource> sources = new ArrayList<>();

        public synchronized void addSource(FontFolderSource source) {
            sources.add(source);
        }

        public synchronized List<FontFolderSource> getSources() {
            return new ArrayList<>(sources);
        }
    }
}
