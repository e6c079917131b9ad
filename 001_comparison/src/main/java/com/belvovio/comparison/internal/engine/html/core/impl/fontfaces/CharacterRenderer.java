/*
 * Defines the common contract for font renderers: queries for style, weight and width, plus
 * renderChar, which reports whether a character is covered and hands back a GlyphResult through a
 * one-element array. Subclasses share createGlyph to turn a computed style and a FontFace into a
 * glyph result.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.engine.fontstyle.PropertyValueBase;
import com.belvovio.comparison.internal.engine.html.core.impl.glyphs.GlyphOutline;
import com.belvovio.comparison.internal.engine.html.core.impl.glyphs.GlyphResult;
import com.belvovio.comparison.internal.engine.html.core.impl.text.EncodingHelper;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;

public abstract class CharacterRenderer {
    public abstract int getLineWidth();

    public abstract CssValue getFontStyle();

    public abstract int getWeight();

    public abstract boolean renderChar(char c, PropertyValueBase style, DomDocument context, GlyphResult[] result);

    protected GlyphResult createGlyph(PropertyValueBase style, FontFace fontFace) {
        // Bit 1 is set for weights of 600 or more (700 gives 1), and bit 2 for italic or oblique,
        // so a bold italic style gives 3.
        int flags = 0;
        if (style.weight >= 600) {
            flags |= 1;
        }
        if (CssValue.isEqual(style.endValue, CssConstants.Keywords.italic) || CssValue.isEqual(style.endValue, CssConstants.Keywords.oblique)) {
            flags = flags | 2;
        }

        // The index is divided by 1000 as a float, so 16000 becomes 16.0. Small-caps switches the
        // helper's last argument from 1 to 2, and the GlyphResult below likewise gets a different
        // third argument.
        EncodingHelper helper = new EncodingHelper(style.index / 1000f, flags, fontFace, CssValue.isEqual(style.fallback, CssConstants.Keywords.smallCaps) ? 2 : 1);
        GlyphOutline outline = new GlyphOutline(helper);
        GlyphResult result = new GlyphResult(outline, style.index, CssValue.isEqual(style.fallback, CssConstants.Keywords.smallCaps) ? 0x83 : 0x61);
        return result;
    }
}
