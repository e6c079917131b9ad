/*
 * Reads and writes the maximum profile table: a 32-bit version and the glyph count, followed for
 * version 0x00010000 by thirteen 16-bit limits. write emits the fields in the same order the
 * constructor reads them. When reading, any version other than 0x00005000 and 0x00010000 is
 * rejected.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.base.graphics.fonts.platform.system.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;

public class MaxProfileTable extends FontTable {

    /**
     * Held as a long so the unsigned 32-bit value fits without a sign; comparisons still mask it
     * to the low 32 bits.
     */
    public long version;
    public int numGlyphs;
    public int maxPoints;
    public int maxContours;
    public int maxCompositePoints;
    public int maxCompositeContours;
    public int maxZones;
    public int maxTwilightPoints;
    public int maxStorage;
    public int maxFunctionDefs;
    public int maxInstructionDefs;
    public int maxStackElements;
    public int maxSizeOfInstructions;
    public int maxComponentElements;
    public int maxComponentDepth;

    public MaxProfileTable(FontDataReader reader) {
        version = reader.readUInt32();
        numGlyphs = reader.readUInt16();

        if ((version & 0xFFFFFFFFL) == 0x00005000L) {   // Version 0.5 stops after numGlyphs
            return;
        }
        else if ((version & 0xFFFFFFFFL) != 0x00010000L) {

            // Only version 0x00010000 carries the limit fields below; any other version stops
            // here, leaving the reader just after numGlyphs.
            throw new NotSupportedException("Unsupported maximum profile version.");
        }

        maxPoints = reader.readUInt16();
        maxContours = reader.readUInt16();
        maxCompositePoints = reader.readUInt16();
        maxCompositeContours = reader.readUInt16();
        maxZones = reader.readUInt16();
        maxTwilightPoints = reader.readUInt16();
        maxStorage = reader.readUInt16();

        maxFunctionDefs = reader.readUInt16();
        maxInstructionDefs = reader.readUInt16();
        maxStackElements = reader.readUInt16();
        maxSizeOfInstructions = reader.readUInt16();
        maxComponentElements = reader.readUInt16();
        maxComponentDepth = reader.readUInt16();
    }

    @Override
    public void write(FontDataWriter writer) {
        writer.writeUInt32(version);
        // Each int is masked to 16 bits before writing, so a value above 0xFFFF keeps only its low
        // bits; for example, 0x10005 is written as 5.
        writer.writeUInt16(numGlyphs & 0xFFFF);

        // Mirrors the read: a 0x00005000 table ends after numGlyphs, while every other version
        // writes all thirteen limit fields, since write makes no further version check.
        if ((version & 0xFFFFFFFFL) == 0x00005000) {
            return;
        }

        writer.writeUInt16(maxPoints & 0xFFFF);
        writer.writeUInt16(maxContours & 0xFFFF);
        writer.writeUInt16(maxCompositePoints & 0xFFFF);
        writer.writeUInt16(maxCompositeContours & 0xFFFF);
        writer.writeUInt16(maxZones & 0xFFFF);
        writer.writeUInt16(maxTwilightPoints & 0xFFFF);
        writer.writeUInt16(maxStorage & 0xFFFF);
        writer.writeUInt16(maxFunctionDefs & 0xFFFF);
        writer.writeUInt16(maxInstructionDefs & 0xFFFF);
        writer.writeUInt16(maxStackElements & 0xFFFF);
        writer.writeUInt16(maxSizeOfInstructions & 0xFFFF);
        writer.writeUInt16(maxComponentElements & 0xFFFF);
        writer.writeUInt16(maxComponentDepth & 0xFFFF);
    }
}
