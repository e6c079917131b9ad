/*
 * Groups several font sources that share one width, style and weight, and renders a character from
 * the newest source that covers it. Each GlyphRun holds an ordered set of NodeResolvers, resolves
 * a FontFace from them on first use and keeps its own glyph cache keyed by StyleKey. renderChar
 * asks the runs in turn and creates and caches a glyph for the first face that covers the
 * character. When no face matches, it reports false with a null result.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.html.engine.resolvers.NodeResolver;
import com.belvovio.comparison.internal.html.engine.fontstyle.PropertyValueBase;
import com.belvovio.comparison.internal.engine.html.core.impl.glyphs.GlyphResult;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;

import java.util.Iterator;

public class GlyphGroup extends CharacterRenderer {
    private final ElementList<GlyphRun> runs;
    private final CssValue fontStyle;
    private final int weight;
    private final int lineWidth;

    public GlyphGroup(int lineWidth, CssValue fontStyle, int weight) {
        this.runs = new ElementList<GlyphRun>();
        this.lineWidth = lineWidth;
        this.fontStyle = fontStyle;
        this.weight = weight;
    }

    @Override
    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    public CssValue getFontStyle() {
        return fontStyle;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    public void addRun(ItemSet<NodeResolver> source, CssValue lineStyle) {
        runs.addItem(new GlyphRun(source, lineStyle));
    }

    @Override
    public boolean renderChar(char c, PropertyValueBase style, DomDocument context, GlyphResult[] result) {
        // Iterating from the end gives precedence to the most recently added run. With runs A then
        // B, B is checked first, and A only if B's face is null or lacks the character.
        for (int i = runs.size() - 1; i > -1; i--) {
            GlyphRun run = runs.get_Item(i);
            FontFace fontFace = run.resolveFont(context);
            // A run whose font failed to resolve is skipped rather than treated as an error.
            if (fontFace != null && fontFace.getCharMap().lookup(c) != null) {
                StyleKey key = new StyleKey(style);
                // Glyphs are cached per run, so the same style rendered through two faces produces
                // two separate GlyphResults.
                if (!run.getGlyphCache().tryGetValue(key, result)) {
                    result[0] = createGlyph(style, fontFace);
                    run.getGlyphCache().addItem(key, result[0]);
                }
                return true;
            }
        }
        // Clearing the slot keeps callers from seeing a glyph left over from an earlier call when
        // no run covers the character.
        result[0] = null;
        return false;
    }

    private static class GlyphRun {
        private final ItemSet<NodeResolver> source;
        private final CssValue lineStyle;
        private ItemMap<StyleKey, GlyphResult> glyphCache;
        private FontFace font;
        private boolean resolved;

        public GlyphRun(ItemSet<NodeResolver> source, CssValue lineStyle) {
            this.source = source;
            this.lineStyle = lineStyle;
            setGlyphCache(new ItemMap<StyleKey, GlyphResult>());
        }

        public ItemMap<StyleKey, GlyphResult> getGlyphCache() {
            return glyphCache;
        }

        private void setGlyphCache(ItemMap<StyleKey, GlyphResult> glyphCache) {
            this.glyphCache = glyphCache;
        }

        // resolves the first available font once and remembers the result
        public FontFace resolveFont(DomDocument context) {
            // The flag is set even when no resolver produced a font, so a null result is also
            // remembered and resolution is not retried.
            if (resolved) {
                return font;
            }

            Iterator<NodeResolver> r = source.iterator();
            try {
                while (r.hasNext()) {
                    NodeResolver resolver = r.next();
                    // Resolvers are tried in the set's iteration order, and each result overwrites
                    // the field, which therefore ends as the first non-null face or null.
                    font = resolver.resolve(context);
                    if (font != null) {
                        break;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(r, Disposable.class)) { ((Disposable) r).dispose(); }
            }

            resolved = true;
            return font;
        }
    }
}
