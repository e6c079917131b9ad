/*
 * Stores the descriptor values of one font (flag bits, ascent, cap height, descent, italic angle,
 * stem width and fixed pitch), which callers fill through setters, plus a map from glyph id to raw
 * glyph bytes that grows through putGlyphData. The flag bits are read back only through the
 * symbolic test, which compares them against the symbolicFlag mask.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class FontDescriptor extends FontRecordBase {
    private short flags;
    private int ascent;
    private short capHeight;
    private short descent;
    private int italicAngle;
    private byte stemV;
    private boolean isFixedPitch;
    /**
     * Null until the first putGlyphData call creates it, so a descriptor that never receives
     * glyphs never allocates the map.
     */
    private Dictionary2<Integer, byte[]> glyphData;

    public boolean isSymbolic() {
        // This masks flags with symbolicFlag, so other bits set as well do not affect the result.
        if ((this.flags & symbolicFlag) == symbolicFlag) return true;
        return false;
    }

    public void setFlags(short value) {
        this.flags = value;
    }

    public int getAscent() {
        return ascent;
    }

    public void setAscent(int value) {
        this.ascent = value;
    }

    public final void setCapHeight(short capHeight) {
        this.capHeight = capHeight;
    }

    public final void setDescent(short descent) {
        this.descent = descent;
    }

    public final int getItalicAngle() {
        return italicAngle;
    }

    public final void setItalicAngle(int angle) {
        this.italicAngle = angle;
    }

    public void setStemV(byte stemV) {
        this.stemV = stemV;
    }

    public boolean isFixedPitch() {
        return isFixedPitch;
    }

    public void setFixedPitch(boolean fixedPitch) {
        isFixedPitch = fixedPitch;
    }

    public FontDescriptor(int msgSize) {
        super(msgSize);
    }
    
    /**
     * Returns the live map rather than a copy, so edits made through it change this descriptor. It
     * returns null while no glyph has been added.
     */
    public final CadMap<Integer, byte[]> getGlyphData()
    {
        return this.glyphData;
    }
    
    public void putGlyphData(int glyphId, byte[] data)
    {
        // Creating the map lazily keeps it null until it is needed, so callers of getGlyphData
        // must handle that null.
        if (this.glyphData == null)
            this.glyphData = new Dictionary2<Integer, byte[]>();

        // The glyph id is boxed to match the Integer key type, and the byte array is stored as
        // given, so later changes the caller makes to it show up here.
        this.glyphData.addItem(Integer.valueOf(glyphId), data);
    }
}
