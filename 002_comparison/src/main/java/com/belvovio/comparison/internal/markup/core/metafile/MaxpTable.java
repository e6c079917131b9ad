/*
 * Reads and writes a font's maximum profile table. The constructor reads a 32-bit version and a
 * 16-bit TableVersion, stops there for version 0x00005000, reads thirteen more 16-bit fields for
 * 0x00010000, and throws for any other version. write emits the same fields in the same order, so
 * a table read from one stream can be written back with the same layout.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class MaxpTable extends FontTable {
    // 0x00005000 for version 0.5 or 0x00010000 for version 1.0.
    public long Version;
    public int TableVersion;
    public int MaxPoints;
    public int MaxContours;
    public int MaxCompositePoints;
    public int MaxCompositeContours;
    public int MaxZones;
    public int MaxTwilightPoints;
    public int MaxStorage;
    public int MaxFunctionDefs;
    public int MaxInstructionDefs;
    public int MaxStackElements;
    public int MaxSizeOfInstructions;
    public int MaxComponentElements;
    public int MaxComponentDepth;

    public MaxpTable(PageInfo r) throws Exception {
        // Version is kept in a long so that the unsigned 32-bit value never turns negative; the
        // comparisons mask it to 32 bits.
        Version = r.readUInt32();
        TableVersion = r.readUInt16();

        if ((Version & 0xFFFFFFFFL) == 0x00005000) { // version 0.5
            return;
        } else if ((Version & 0xFFFFFFFFL) != 0x00010000) // version 1.0
            throw new UnsupportedOperationException("Unsupported maximum profile version.");


        // The fields below are read only for version 0x00010000 and keep their default of 0 for
        // version 0x00005000.
        MaxPoints = r.readUInt16();
        MaxContours = r.readUInt16();
        MaxCompositePoints = r.readUInt16();
        MaxCompositeContours = r.readUInt16();
        MaxZones = r.readUInt16();
        MaxTwilightPoints = r.readUInt16();
        MaxStorage = r.readUInt16();
        MaxFunctionDefs = r.readUInt16();
        MaxInstructionDefs = r.readUInt16();
        MaxStackElements = r.readUInt16();
        MaxSizeOfInstructions = r.readUInt16();
        MaxComponentElements = r.readUInt16();
        MaxComponentDepth = r.readUInt16();
    }

    @Override
    public void write(FontWriter w) throws Exception {
        w.writeUInt32(Version);
        // Masking with 0xFFFF writes the low 16 bits of each int field.
        w.writeUInt16(TableVersion & 0xFFFF);

        // write checks only for version 0x00005000; any other version gets all thirteen extra
        // fields.
        if ((Version & 0xFFFFFFFFL) == 0x00005000)
            return; // version 0.5

        w.writeUInt16(MaxPoints & 0xFFFF);
        w.writeUInt16(MaxContours & 0xFFFF);
        w.writeUInt16(MaxCompositePoints & 0xFFFF);
        w.writeUInt16(MaxCompositeContours & 0xFFFF);
        w.writeUInt16(MaxZones & 0xFFFF);
        w.writeUInt16(MaxTwilightPoints & 0xFFFF);
        w.writeUInt16(MaxStorage & 0xFFFF);
        w.writeUInt16(MaxFunctionDefs & 0xFFFF);
        w.writeUInt16(MaxInstructionDefs & 0xFFFF);
        w.writeUInt16(MaxStackElements & 0xFFFF);
        w.writeUInt16(MaxSizeOfInstructions & 0xFFFF);
        w.writeUInt16(MaxComponentElements & 0xFFFF);
        w.writeUInt16(MaxComponentDepth & 0xFFFF);
    }

}
