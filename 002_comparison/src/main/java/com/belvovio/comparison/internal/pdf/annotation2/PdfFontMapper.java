package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.text.fonts.FontSource;

/**
 * Maps a font based on given properties.
 */
public interface PdfFontMapper {
    /**
     * Resolves a font based on given font properties.
     */
    FontSource.MappedFont resolveFont(TextProperties properties);
}
