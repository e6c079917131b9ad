/*
 * Base type for character-to-glyph lookup tables, keeping the owner and the platform and encoding
 * ids given to the constructors. Its getGlyph, readTable, serialize and addMapping are defaults
 * that return glyph 0, read nothing, write an empty table and ignore mappings; subclasses override
 * them, and each subclass reads its own fields before calling readTable here. usesDefaultMapping
 * and encodeChar let subclasses turn a char into the byte key their table expects.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.BitConverter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.system.text.Encoding;

public class CmapSubtable {
    private ContextSubtable owner;
    private int platformId;
    private int encodingId;

    CmapSubtable(ContextSubtable owner) {
        this.owner = owner;
    }

    /**
     * The first argument is stored as platformId and the second as encodingId.
     */
    CmapSubtable(int subTableVersion, int subTableType, ContextSubtable owner) {
        this(owner);
        platformId = subTableVersion;
        encodingId = subTableType;
    }

    final ContextSubtable getOwner() {
        return owner;
    }

    public final int platformId() {
        return platformId;
    }

    public final int encodingId() {
        return encodingId;
    }

    public int getGlyph(char charCode) {
        return 0;
    }

    void readTable(FontDataReader reader) {
    }

    /**
     * Results go out through slot 0 of the caller's two arrays, so both need at least one element.
     */
    void serialize(byte[][] data, long[] length) {
        data[0] = new byte[0];
        length[0] = 0;
    }

    /**
     * False only for platform 3 with encoding 4; every other pair uses the char's own 16-bit
     * value.
     */
    final boolean usesDefaultMapping() {
        return (BitOps.toUInt16(Integer.valueOf(platformId), 8) != 3) || (BitOps.toUInt16(Integer.valueOf(encodingId), 8) != 4);
    }

    // platform 3 / encoding 4 tables are keyed by Big5 bytes
    final byte[] encodeChar(char charCode) {
        byte[] bytes;
        if (BitOps.toUInt16(Integer.valueOf(platformId), 8) == 3 && BitOps.toUInt16(Integer.valueOf(encodingId), 8) == 4) {
            Encoding encoding = Encoding.getEncoding("big5");
            bytes = Encoding.getUnicode().getBytes(new char[]{charCode});
            return Encoding.convert(Encoding.getUnicode(), encoding, bytes);
        } else {
            bytes = BitConverter.getBytes((short) charCode);
        }
        return bytes;
    }

    public void addMapping(int charCode, int glyphIndex) {
    }

}
