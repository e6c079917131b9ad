/*
 * Groups the structures filled while a font is built: six CffIndex tables, a CharCodeMap, a
 * GlyphEncoding, a FontDictionary and a GlyphEncodingTable. Every one is created together with the
 * object and exposed only through getters, with no setters. Callers such as FontBuilder therefore
 * fill these instances in place rather than replacing them. FontBuilder reads subrs, charStrings,
 * otherSubrs and glyphNames in that order from the stream, and the others at later offsets.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontTables {
    private CffIndex subrs;
    private CffIndex charStrings;
    private CffIndex otherSubrs;
    private CffIndex glyphNames;
    private CffIndex encoding;
    private CffIndex fontMatrixTable;
    private CharCodeMap hintTable;
    private GlyphEncoding flexTable;
    /**
     * These two are initialized at declaration and the rest in the constructor; both happen before
     * any getter can be called.
     */
    private FontDictionary dictionary = new FontDictionary();
    private GlyphEncodingTable privateDict = new GlyphEncodingTable();

    public FontTables() {
        this.subrs = new CffIndex();
        this.charStrings = new CffIndex();
        this.otherSubrs = new CffIndex();
        this.glyphNames = new CffIndex();
        this.encoding = new CffIndex();
        this.fontMatrixTable = new CffIndex();
        this.hintTable = new CharCodeMap();
        this.flexTable = new GlyphEncoding();
    }

    public final FontDictionary getDictionary() {
        return this.dictionary;
    }

    public final GlyphEncodingTable getPrivateDict() {
        return this.privateDict;
    }

    public final CffIndex getSubrs() {
        return this.subrs;
    }

    public final CffIndex getCharStrings() {
        return this.charStrings;
    }

    public final CffIndex getOtherSubrs() {
        return this.otherSubrs;
    }

    public final CffIndex getGlyphNames() {
        return this.glyphNames;
    }

    public final CffIndex getEncoding() {
        return this.encoding;
    }

    public final CffIndex getFontMatrixTable() {
        return this.fontMatrixTable;
    }

    public final CharCodeMap getHintTable() {
        return this.hintTable;
    }

    public final GlyphEncoding getFlexTable() {
        return this.flexTable;
    }
}
