/*
 * Reads a table header made of a fixed-point version and up to five 16-bit offsets, then loads
 * each referenced subtable whose offset is non-zero. Offsets count from the table start given by
 * getOffset. The third stored offset is read only to keep the reader aligned and is then
 * discarded. Once the subtables are loaded, the base class's writeTable runs with the same reader.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;

public class ClassDefinitionTable extends FontTable {
    /**
     * Fixed-point version from the header; it decides whether a fifth offset is present.
     */
    private float version;
    private ClassDefReader firstClassDef = null;
    private ClassDefReader secondClassDef = null;
    private MarkGlyphSetsTable coverageTable = null;
    private ArrayTable thirdClassDef = null;

    ClassDefinitionTable(FontContext2 context, long offset, long length, long csum) {
        super(context, offset, length, csum);
    }

    @Override
    void writeTable(FontDataReader writer) {
        // Starts at the table's own offset, so the header is read from its first byte wherever the
        // reader was before.
        writer.seek(BitOps.toUInt32(getOffset(), 10));
        this.version = writer.readFixed();

        int firstClassDefOffset = writer.readUShort();
        // The second stored offset feeds thirdClassDef and the fourth feeds secondClassDef, so the
        // field names do not follow stored order.
        int thirdClassDefOffset = writer.readUShort();
        writer.readUShort();
        int secondClassDefOffset = writer.readUShort();
        // Only version 1.2 (major 1, minor 2 in fixed point) and later carry this offset
        int coverageTableOffset = this.version >= 1.0f + 2f / 65536f ? writer.readUShort() : BitOps.toUInt16(Integer.valueOf(0), 9);

        writer.getPosition();

        // Each subtable is optional: a zero offset leaves its field null. The loads come after
        // every header field is read because readTable may move the reader.
        if (BitOps.toUInt16(Integer.valueOf(firstClassDefOffset), 8) != 0) {
            firstClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(getOffset()), 10), BitOps.toUInt32(Integer.valueOf(firstClassDefOffset), 8)), writer, ClassDefReader.class);
        }

        if (BitOps.toUInt16(Integer.valueOf(secondClassDefOffset), 8) != 0) {
            secondClassDef = TableBase.readTable(new ClassDefReader(BitOps.toUInt32(Long.valueOf(getOffset()), 10), BitOps.toUInt32(Integer.valueOf(secondClassDefOffset), 8)), writer, ClassDefReader.class);
        }

        if (BitOps.toUInt16(Integer.valueOf(coverageTableOffset), 8) != 0) {
            coverageTable = TableBase.readTable(new MarkGlyphSetsTable(BitOps.toUInt32(Long.valueOf(getOffset()), 10), BitOps.toUInt32(Integer.valueOf(coverageTableOffset), 8)), writer, MarkGlyphSetsTable.class);
        }

        if (BitOps.toUInt16(Integer.valueOf(thirdClassDefOffset), 8) != 0) {
            thirdClassDef = TableBase.readTable(new ArrayTable(BitOps.toUInt32(Long.valueOf(getOffset()), 10), BitOps.toUInt32(Integer.valueOf(thirdClassDefOffset), 8)), writer, ArrayTable.class);
        }

        // Base-class processing runs only after every optional subtable has been loaded.
        super.writeTable(writer);
    }
}
