/*
 * A font that forwards flags, name and metrics to an underlying base font, tracks which glyphs are
 * used and collects glyph names in a string set. findGlyph answers only for keys in the used-glyph
 * list. writeGlyph and flushGlyphs change the name set while it is disabled and always re-enable
 * it afterwards.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.lang.InvalidPathException;

public class ResolvedFont extends FontBase implements PsResource, ObjectVisitor, ObjectConsumer {
    private FontBase baseFont;
    private ObservableList usedGlyphs;
    private StringKeyedSet session;
    private final Object baseFontLock = new Object();
    /**
     * Guards loadBaseFont; while it is false, getBaseFont throws.
     */
    private boolean baseFontLoaded;

    /**
     * Flags, name and metrics all come straight from baseFont.
     */
    @Override
    public int getFlags() {
        return baseFont.getFlags();
    }

    @Override
    public String getName() {
        return baseFont.getName();
    }

    @Override
    public GlyphTable getMetrics() {
        return baseFont.getMetrics();
    }

    public final ObservableList getUsedGlyphs() {
        return usedGlyphs;
    }

    final StringKeyedSet getNameSet() {
        return session;
    }

    public BaseFont getBaseFont() {
        return loadBaseFont();
    }

    @Override
    public FontProperties findGlyph(EqualityBase key) {
        // Keys missing from the used-glyph list give null, even if the font itself has that glyph.
        if (getUsedGlyphs().contains(key)) {
            return super.findGlyph(key);
        }
        return null;
    }

    /**
     * Checks the flag, then checks it again under baseFontLock; while it is still false,
     * InvalidPathException is thrown and nothing is loaded.
     */
    private BaseFont loadBaseFont() {
        if (!baseFontLoaded) {
            synchronized (baseFontLock) {
                if (!baseFontLoaded) {
                    throw new InvalidPathException();
                }
            }
        }
        return baseFont;
    }

    @Override
    public final void flushGlyphs(Object content) {
        // The set is disabled while it is cleared and re-enabled in finally, so it is enabled
        // again even if clear throws.
        try {
            session.disable();
            session.clear();
        } finally {
            session.enable();
        }
    }


    /**
     Adds the glyph's name to the name set.

     @param content The content.
     @param glyph   The glyph.
     */
    @Override
    public final void writeGlyph(Object content, KeyHolder glyph) {
        try {
            session.disable();
            // The resolved name may be null for an integer code without a named glyph, and it is
            // added to the set as it is.
            session.add(resolveGlyphName(glyph.key));
        } finally {
            session.enable();
        }
    }

    /**
     Returns a glyph name from the font.

     @param glyph Glyph key.
     @return Font internal naming for a glyph.
     */
    final String resolveGlyphName(EqualityBase glyph) {
        // An integer code is cast to char before lookup, keeping its low 16 bits, so 65 looks up
        // 'A'. It gives null when the metrics entry is not a GlyphName.
        IntValue code = BitOps.as(glyph, IntValue.class);
        if (code != null) {
            GlyphName intGlyphName = BitOps.as(getMetrics().getGlyphByCode((char) code.getValue()), GlyphName.class);
            return (intGlyphName != null) ? intGlyphName.getName() : null;
        }

        GlyphName glyphName = BitOps.as(glyph, GlyphName.class);
        if (glyphName != null) {
            return glyphName.getName();
        }

        // Any key that is neither an integer code nor a glyph name resolves to the notdef glyph's
        // name.
        return GlyphName.notDef.getName();
    }
}
