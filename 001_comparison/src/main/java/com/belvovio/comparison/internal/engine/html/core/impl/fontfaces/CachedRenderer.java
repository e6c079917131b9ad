/*
 * Implements a CharacterRenderer backed by a single FontFace. The style and weight queries are
 * answered from that face, and glyphs are built through the shared createGlyph helper. Results are
 * memoized per StyleKey, so repeated renderChar calls with equal styles reuse one GlyphResult.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.engine.fontstyle.PropertyValueBase;
import com.belvovio.comparison.internal.engine.html.core.impl.glyphs.GlyphResult;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;

public class CachedRenderer extends CharacterRenderer {
    private final FontFace glyphInfo;
    private final ItemMap<StyleKey, GlyphResult> renderCache;

    public CachedRenderer(FontFace glyphInfo) {
        this.glyphInfo = glyphInfo;
        renderCache = new ItemMap<StyleKey, GlyphResult>();
    }

    @Override
    public int getLineWidth() {
        return glyphInfo.getWeight();
    }

    @Override
    public CssValue getFontStyle() {
        // Bit 2 of the face's style bits selects italic: a style value of 3 has that bit set and
        // yields italic, while 1 yields normal.
        return (glyphInfo.getStyle() & 2) == 2 ? CssConstants.Keywords.italic : CssConstants.Keywords.normal;
    }

    @Override
    public int getWeight() {
        return glyphInfo.getWidthClass();
    }

    @Override
    public boolean renderChar(char c, PropertyValueBase style, DomDocument context, GlyphResult[] result) {
        StyleKey styleKey = new StyleKey(style);
        // A cache hit fills result[0] directly. The slot is filled even when the face lacks the
        // character, so only the return value reports coverage.
        if (!renderCache.tryGetValue(styleKey, result)) {
            result[0] = createGlyph(style, glyphInfo);
            renderCache.addItem(styleKey, result[0]);
        }

        return glyphInfo.getCharMap().lookup(c) != null;
    }
}
