/*
 * Resolves a font face through a chain of lookups that subclasses supply, and wraps the result
 * with a size and style. resolveFont tries the requested name, then the fallback name if it has
 * length, then the default font and finally any font, throwing TiffImageException only when every
 * step returns null.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.engine.html.framework.colors.FontInstance;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.TiffImageException;

public abstract class FontResolver {

    public FontFace resolveFont(String name, int style, String fallbackName) {
        FontFace font = findFontByName(name, style);
        if (font == null && BinaryUtils.hasLength(fallbackName)) {
            font = findFontByName(fallbackName, style);
        }
        if (font == null) {
            font = findDefaultFont(style);
        }
        if (font == null) {
            font = findAnyFont();
        }
        if (font == null) {
            throw new TiffImageException("Cannot find any fonts installed on the system.");
        }
        return font;
    }

    /**
     * Passes a null fallback name, so the chain goes from the requested name straight to the
     * default font.
     */
    public FontInstance createFont(String fontName, float size, int style) {
        return createFontWithFallback(fontName, size, style, null);
    }

    public FontInstance createFontWithFallback(String fontName, float size, int style, String fallbackName) {
        return new FontInstance(size, style, resolveFont(fontName, style, fallbackName));
    }

    public abstract FontFace findFontByName(String name, int style);

    public abstract FontFace findDefaultFont(int style);

    public abstract FontFace findAnyFont();
}
