/*
 * Shared state that the shape-font parsers fill and ShxFont reads: font name, signature flag,
 * metrics, raw shape bytes keyed by shape code, and a cache of decoded glyph layouts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public abstract class ShxFontBase implements Disposable {
    public String fontName;
    public boolean hasValidHeader;
    /**
     * Raw bytes for each shape code as read by parse; code 0 holds the header.
     */
    public Dictionary2<Long, byte[]> shapeBytes = new Dictionary2<Long, byte[]>();
    /**
     * Decoded layouts for each code, filled on demand through ShxFontParser.decodeGlyphAt and read
     * by ShxFont.
     */
    public Dictionary2<Long, GlyphLayout> glyphLayouts = new Dictionary2<Long, GlyphLayout>();

    public final String getShapeFileName() {
        return shapeFileName;
    }
    public final void setShapeFileName(String value) {
        shapeFileName = value;
    }
    protected String shapeFileName;


    public final byte[] getFontData() {
        return fontData;
    }
    public final void setFontData(byte[] value) {
        fontData = value;
    }
    /**
     * The first 100 bytes of the file, kept by BigFontData for ShxFont.readFontNames.
     */
    protected byte[] fontData;


    public final String getBigFontFileName() {
        return bigFontFileName;
    }
    public final void setBigFontFileName(String value) {
        bigFontFileName = value;
    }
    protected String bigFontFileName;

    ShxFontBase() {
    }

    public abstract int getType();

    protected int height;

    public final byte getAscent() {
        return ascent;
    }
    /**
     * Stored as signed bytes; callers mask with 0xFF to read them as 0 to 255.
     */
    protected byte ascent;

    public final byte getDescent() {
        return descent;
    }
    protected byte descent;

    public abstract void parse(ByteStreamReader reader);

    /**
     * Drops both maps, so later lookups through them throw NullPointerException.
     */
    @Override
    public final void dispose() {
        this.shapeBytes = null;
        this.glyphLayouts = null;
    }
}
