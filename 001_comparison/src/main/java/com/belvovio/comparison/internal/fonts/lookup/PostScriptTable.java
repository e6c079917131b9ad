/*
 * Parses, writes and subsets the PostScript glyph-name table. Every version starts with the same
 * fixed header. Only version 0x00020000 adds a per-glyph name index array and a list of custom
 * names: indices below 258 refer to standard names, and indices from 258 up to 0x7FFF point into
 * the custom list at index minus 258. subsetGlyphs rewrites that array and list for a glyph
 * mapping, so a later write emits the subset table.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.TiffImageException;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.SortedIntObjectMap;

public class PostScriptTable extends FontTable {

    public int version;
    public int italicAngle;
    public short underlinePosition;
    public short underlineThickness;

    public int isFixedPitch;
    public int minMemType42;
    public int maxMemType42;
    public int minMemType1;
    public int maxMemType1;

    public int numGlyphs;
    public int[] glyphNameIndex;
    public ElementList<String> glyphNames;

    public PostScriptTable(FontDataReader reader) {
        version = reader.readInt32();
        italicAngle = reader.readInt32();
        underlinePosition = reader.readInt16();
        underlineThickness = reader.readInt16();

        isFixedPitch = reader.readInt32();
        minMemType42 = reader.readInt32();
        maxMemType42 = reader.readInt32();
        minMemType1 = reader.readInt32();
        maxMemType1 = reader.readInt32();

        switch (this.version) {
            case 0x00010000:
            case 0x00030000:
                break;

            case 0x00020000:
                numGlyphs = (int) reader.readUInt16() & 0xFFFF;
                glyphNameIndex = new int[numGlyphs];
                int maxGlyphIndex = 0;

                for (int j = 0; j < this.glyphNameIndex.length; j++) {
                    int nameIndex = (int) reader.readUInt16();

                    glyphNameIndex[j] = nameIndex & 0xFFFF;

                    // Only indices up to 0x7FFF count toward the highest custom index; larger
                    // values are stored in the array but add no custom names.
                    if ((nameIndex & 0xFFFF) <= 0x7FFF) {
                        maxGlyphIndex = FloatFormatter.max(nameIndex & 0xFFFF, maxGlyphIndex);
                    }
                }

                // The number of custom names follows from the highest index: a maximum of 260
                // means names 258, 259 and 260, so three strings are read. A maximum below 258
                // gives a negative count, which is clamped to zero.
                int customCount = maxGlyphIndex - 258 + 1;

                if (customCount < 0) {
                    customCount = 0;
                }

                glyphNames = new ElementList<String>(customCount);

                for (int k = 0; k < customCount; k++) {
                    glyphNames.addItem(readPascalString(reader));
                }

                break;

            default:
                throw new TiffImageException("Unexpected PostScript table version.");
        }
    }

    /**
     * Reads a one-byte unsigned length (0 to 255) and then that many bytes, decoded through
     * EncodingHelper.
     */
    private static String readPascalString(FontDataReader reader) {
        byte[] data = reader.readBytes((int) reader.readByte() & 0xFF);

        return EncodingHelper.getInstance().getString(data);
    }

    /**
     * Writes the encoded byte length as one byte followed by the bytes, the inverse of
     * readPascalString; strings over 255 characters are rejected first.
     */
    private static void writePascalString(String val, FontDataWriter writer) {
        if (val.length() > 0xFF) {
            throw new TiffImageException("The PostScript glyph name is too long.");
        }

        byte[] bytes = EncodingHelper.getInstance().getBytes(val);
        writer.writeByte((byte) bytes.length);
        writer.writeBytes(bytes, 0, bytes.length);
    }

    @Override
    public void write(FontDataWriter writer) {
        writer.writeInt32(version);
        writer.writeInt32(italicAngle);
        writer.writeInt16(underlinePosition);
        writer.writeInt16(underlineThickness);

        writer.writeInt32(isFixedPitch);
        writer.writeInt32(minMemType42);
        writer.writeInt32(maxMemType42);
        writer.writeInt32(minMemType1);
        writer.writeInt32(maxMemType1);

        switch (version) {
            case 0x00010000:
            case 0x00030000:
                break;

            // Writes numGlyphs, the index array and the custom names in read order, so
            // glyphNameIndex and glyphNames must both be set, as the constructor or subsetGlyphs
            // leaves them.
            case 0x00020000:
                writer.writeUInt16(numGlyphs);
                for (int glyphIndex : glyphNameIndex) {
                    writer.writeUInt16(glyphIndex);
                }

                for (int i = 0; i < glyphNames.size(); i++) {
                    writePascalString(glyphNames.get_Item(i), writer);
                }

                break;

            default:
                throw new TiffImageException("Unexpected PostScript table version.");
        }
    }

    /**
     * Clears the four memory-usage fields for the subset, then rebuilds names only for version
     * 0x00020000; unknown versions throw, as in the constructor.
     */
    public void subsetGlyphs(SortedIntObjectMap mapping) {
        minMemType42 = 0;
        maxMemType42 = 0;

        minMemType1 = 0;
        maxMemType1 = 0;

        switch (version) {
            case 0x00010000: // Format 1.0, do nothing.
            case 0x00030000: // Format 3.0, do nothing.
                break;

            case 0x00020000: // Format 2.0, build name table.
                rebuildGlyphNames(mapping);
                break;

            default:
                throw new TiffImageException("Unexpected PostScript table version.");
        }
    }

    /**
     * Each mapping entry maps an original glyph id to a subset id. Subset ids must be below the
     * mapping count, because idx has exactly that length.
     */
    private void rebuildGlyphNames(SortedIntObjectMap mapping) {
        int[] idx = new int[mapping.getCount()];
        ElementList<String> glyphs = new ElementList<String>();

        for (int i = 0; i < mapping.getCount(); i++) {
            int originalGlyphId = mapping.getKeyByIndex(i);
            int subsetGlyphId = TypeUtils.cast(mapping.getByIndex(i), int.class).intValue();
            int nameId = glyphNameIndex[originalGlyphId];

            // Custom names are copied in mapping order and renumbered from 258. For example, if
            // the first entry with a custom name is original glyph 10 with index 300, mapped to
            // subset glyph 2, its name goes to list slot 0 and idx[2] becomes 258. Names that no
            // kept glyph uses are dropped.
            if (nameId >= 258 && nameId <= 0x7FFF) {
                glyphs.addItem(glyphNames.get_Item(nameId - 258));
                idx[subsetGlyphId] = (glyphs.size() - 1 + 258) & 0xFFFF;
            } else {
                // Standard glyph index.
                idx[subsetGlyphId] = nameId & 0xFFFF;
            }
        }

        numGlyphs = mapping.getCount() & 0xFFFF;
        glyphNameIndex = idx;
        glyphNames = glyphs;
    }
}
