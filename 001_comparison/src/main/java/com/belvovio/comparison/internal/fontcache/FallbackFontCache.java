package com.belvovio.comparison.internal.fontcache;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Resources2;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.families.PlatformFonts;

import java.awt.Font;
import java.io.InputStream;

/**
 * Font cache fallback implementation that uses the font from
 * {@link #defaultFontStream()} as basis.
 */
class FallbackFontCache extends SystemFontCache {
    /**
     * Initializes the font cache with predefined font.
     */
    public FallbackFontCache() {
        super(defaultFontStream());

        try {
            // The bundled font is already the default. The platform default family replaces it
            // only when findFont finds it, and any failure keeps the bundled font.
            Font fontToUse = findFont(resolveAlias(PlatformFonts.current().defaultFamily()));
            if (fontToUse != null) {
                setDefaultFont(fontToUse);
            }
        } catch (Exception ignore) {
            // No worries. Default font will do.
        }
    }

    @Override
    public final Font getFont(String fontName) {
        // Exceptions are swallowed, and both they and a null result end in the registered "BPG
        // Arial" font, which is null itself if no such family was registered.
        try {
            Font font = super.getFont(fontName);
            return font != null ? font : getArialFallback();
        } catch (Exception ignore) {
        }

        return getArialFallback();
    }

    private Font getArialFallback() {
        return getCachedFont("BPG Arial");
    }

    static InputStream defaultFontStream() {
        return Resources2.openFontFile();
    }
}
