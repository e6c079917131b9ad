/*
 * Resolves a font name, charset, style and size into a font record, its metrics and a native
 * styled font, and caches up to 100 results process-wide. obtain is the only way to create an
 * instance: it returns a cached match or builds a new one. The constructor tries a plain lookup,
 * then an "Arial Narrow" fallback, then a " Unicode" variant, and it fakes bold when the record
 * found lacks it. The scanning methods use the record's char map to split text into runs this font
 * can render, and splitForFallback asks the factory for other fonts.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.BidiAlgorithm;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.collections.generic.ItemList;
import com.belvovio.comparison.internal.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.drawing.fonts.Artifact;
import com.belvovio.comparison.internal.drawing.fonts.CharMap;
import com.belvovio.comparison.internal.drawing.fonts.EmptyRecord;
import com.belvovio.comparison.internal.drawing.stroke.ClearStateOp;
import com.belvovio.comparison.internal.system.core.Disposable;
import com.belvovio.comparison.internal.system.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.system.runtime.BitOps;

import java.util.Iterator;

class ResolvedFont {
    private FontSource fontFactory;
    private StyledFont nativeFont;
    private ClearStateOp fontInfo;
    private boolean found;
    private byte charSet = 1;
    private final float fontSize;
    private final int fontStyle;
    private final String fontName;
    private final int styleFlags;
    private final boolean synthetic;
    private float lineHeight = Float.NaN;
    private boolean syntheticBold;
    private static final ReadOnlyList<ResolvedFont> cache = new ItemList<>();

    /**
     * Returns the index of the first character that has neither a glyph nor a symbol-font byte
     * mapping, or startIndex + length when all of them render. An unresolved font reports
     * startIndex, so its whole run counts as unmapped.
     */
    public final int findUnmappedIndex(String text, int startIndex, int length) {
        if (!this.found) {
            return startIndex;
        }
        int end = startIndex + length;
        int i = startIndex;
        while (true) {
            int index = i;
            if (index >= end) {
                return index;
            }
            // Control characters at code 31 or below, and bidi control characters, are never
            // treated as missing.
            if (text.charAt(index) > 31) {
                char ch = text.charAt(index);
                if (BidiAlgorithm.bidiControls.containsItem(ch)) {
                    i = index + 1;
                } else {
                    if (this.fontInfo.getFontRecord().getCharMap().getGlyph(ch) == null && !hasMappedBytes(ch)) {
                        return index;
                    }
                    i = index + 1;
                }
            } else {
                i = index + 1;
            }
        }
    }

    /**
     * The reverse of findUnmappedIndex: it skips characters at code 31 or below and characters
     * with no glyph, then returns the first index that has one. Symbol-byte mappings are not
     * consulted here. An unresolved font skips the whole run.
     */
    public final int skipUnmappedChars(String text, int startIndex, int length) {
        if (!this.found) {
            return startIndex + length;
        }
        int end = startIndex + length;
        int i = startIndex;
        CharMap charMap = this.fontInfo.getFontRecord().getCharMap();
        while (true) {
            int index = i;
            if (index < end && (text.charAt(index) <= 31 || charMap.getGlyph(text.charAt(index)) == null)) {
                i = index + 1;
            } else {
                return index;
            }
        }
    }

    /**
     * A resolved font passes its native charset and record family name to the factory. An
     * unresolved one passes the requested charset and the style's font name.
     */
    public final String[] splitForFallback(char missingChar, TextStyle style) {
        return this.found ? this.fontFactory.getFallbackFonts(missingChar, this.nativeFont.getCharSet(), style.getLanguage(), this.fontInfo.getFontRecord().getFamilyName()) : this.fontFactory.getFallbackFonts(missingChar, this.charSet, style.getLanguage(), style.getFontName());
    }

    public final boolean sameAs(ResolvedFont other) {
        return matches(other, this.fontName, this.charSet, this.fontStyle, this.styleFlags, this.fontSize, this.synthetic);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return sameAs(BitOps.tryCast(obj, ResolvedFont.class));
    }

    /**
     * The hash is a constant, so objects that equals treats as equal always share it, even though
     * the size comparison in equals is only approximate.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return 23454;
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        try {
            if (this.nativeFont != null) {
                this.nativeFont.dispose();
            }
        } finally {
            super.finalize();
        }
    }

    public final StyledFont getGlyphSource() {
        return this.nativeFont;
    }

    public final ClearStateOp getFontInfo() {
        return this.fontInfo;
    }

    public final int getStyleFlags() {
        return this.found ? this.nativeFont.getStyle() : this.styleFlags;
    }

    public final boolean isFound() {
        return this.found;
    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    public final boolean isSyntheticBold() {
        return this.syntheticBold;
    }

    public final float getFontSize() {
        return this.fontSize;
    }

    public final byte getCharSet() {
        return this.charSet;
    }

    /**
     * Lookup and insertion both run under the cache lock, so two threads cannot add the same font
     * twice. A hit replaces the cached instance's factory with the caller's, which changes it for
     * every holder of that instance.
     */
    public static ResolvedFont obtain(FontSource fontFactory, String fontName, byte charSet, int fontStyle, float fontSize, int styleFlags, boolean synthetic) {
        synchronized (cache) {
            Iterator<ResolvedFont> iterator = cache.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ResolvedFont value = iterator.next();
                    if (matches(value, fontName, charSet, fontStyle, styleFlags, fontSize, synthetic)) {
                        value.fontFactory = fontFactory;
                        return value;
                    }
                }
            } finally {
                if (BitOps.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            ResolvedFont result = new ResolvedFont(fontFactory, fontName, charSet, fontStyle, fontSize, styleFlags, synthetic);
            cache.addItem(result);
            // keep at most 100 cached fonts, dropping the oldest
            if (cache.size() > 100) {
                // Hits do not move an entry, so eviction follows insertion order, not recent use.
                cache.removeAt(0);
            }
            return result;
        }
    }

    /**
     * Only symbol fonts take this path. The character is encoded in this font's charset, and every
     * resulting byte must have a glyph at one of the three symbol offsets. For example, byte 0x41
     * tries U+F041, then U+F141, then U+F241. An empty encoding counts as mapped.
     */
    private boolean hasMappedBytes(char c) {
        if (!this.fontInfo.getFontRecord().isSymbolFont()) {
            return false;
        }
        byte[] bytes = CharEncoder.encode(c, this.charSet);
        CharMap charMap = this.fontInfo.getFontRecord().getCharMap();
        for (byte b : bytes) {
            if (BitOps.unsignedValue(b, 6) > 255) {
                return false;
            }
            // look the byte up in the symbol ranges 0xF000, 0xF100 and 0xF200
            Artifact glyph = charMap.getGlyph((char) (61440 + BitOps.unsignedValue(b, 6)));
            if (glyph == null) {
                glyph = charMap.getGlyph((char) (61696 + BitOps.unsignedValue(b, 6)));
            }
            Artifact artifact = glyph;
            if (artifact == null) {
                artifact = charMap.getGlyph((char) (61952 + BitOps.unsignedValue(b, 6)));
            }
            if (artifact == null) {
                return false;
            }
        }
        return true;
    }

    private ResolvedFont(FontSource fontFactory, String fontName, byte charSet, int fontStyle, float fontSize, int styleFlags, boolean synthetic) {
        EmptyRecord unicodeRecord;
        this.fontFactory = fontFactory;
        if (fontName == null) {
            fontName = "";
        }
        String text = fontName;
        this.fontSize = fontSize;
        this.charSet = charSet;
        this.styleFlags = styleFlags;
        this.fontName = text;
        this.fontStyle = fontStyle;
        this.synthetic = synthetic;
        // The fields above keep the requested name and flags, so cache matching uses what was
        // asked for, even when a fallback below changes the local text or styleFlags.
        EmptyRecord record = fontFactory.findFontRecord(text, styleFlags);
        this.found = record != null;
        EmptyRecord fontRecord = record;
        // When the plain name is not found, "arial narrow bold" is retried as "Arial Narrow" with
        // style bit 1 added.
        if (!this.found && "arial narrow bold".equals(StringUtil.toLower(text))) {
            fontRecord = fontFactory.findFontRecord("Arial Narrow", styleFlags | 1);
            this.found = fontRecord != null;
            if (this.found) {
                text = "Arial Narrow";
                styleFlags |= 1;
            }
        }
        // Next, a name that does not already end in "unicode" is retried with " Unicode" appended,
        // and the record found that way is used.
        if (!this.found && !StringUtil.endsWith(StringUtil.toLower(text), "unicode") && (unicodeRecord = fontFactory.findFontRecord(StringUtil.concat(text, " Unicode"), styleFlags)) != null) {
            this.found = true;
            text = StringUtil.append(text, " Unicode");
            fontRecord = unicodeRecord;
        }
        // The size is scaled by 4/3 for the metrics object; for example, 12 becomes 16.
        this.fontInfo = fontFactory.createFontInfo(text, ((fontSize * 4.0f) / 3.0f), styleFlags, synthetic);
        if (this.found) {
            this.lineHeight = this.fontInfo.getLineSpacing();
            // A line spacing of 0 is replaced by 1.1 times the record height over its em size; the
            // two factors of 1000 cancel. For example, height 0.9 over em size 1.0 gives 0.99.
            // lineHeight stays NaN when no record is found.
            if (this.lineHeight == 0.0f) {

                EmptyRecord metrics = this.fontInfo.getFontRecord();
                float emSize = metrics.getEmSize() * 1000;
                float height = metrics.getHeight() * 1000;
                this.lineHeight = (height + (height * 0.1f)) / emSize;
            }
            // Bold is faked when bold was requested but the record found differs in style bit 1.
            // The bit is then cleared, so the native font is created without it.
            if ((((fontRecord.getStyle() ^ styleFlags) & 3) & 1) == 1 && (styleFlags & 1) == 1) {
                this.syntheticBold = true;
                styleFlags &= -2;
            }
        }
        this.nativeFont = fontFactory.createStyledFont(text, fontSize, styleFlags);
    }

    private static boolean matches(ResolvedFont other, String fontName, byte charSet, int fontStyle, int styleFlags, float fontSize, boolean synthetic) {
        // styleFlags must match, except that a request for exactly 1 also accepts a cached font
        // that fakes its bold. The size only has to be nearly equal.
        return other != null && StringUtil.areEqual(other.fontName, fontName) && other.charSet == charSet && other.fontStyle == fontStyle && (other.styleFlags == styleFlags || (styleFlags == 1 && other.syntheticBold)) && other.synthetic == synthetic && ChecksumFormat.nearlyEqual(other.fontSize, fontSize);
    }
}
