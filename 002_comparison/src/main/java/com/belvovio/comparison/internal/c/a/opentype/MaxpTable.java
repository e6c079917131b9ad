/*
 * Parses and patches the bytes of a 'maxp' table. The constructor reads them big-endian: a 32-bit
 * version that must be 20480 or 65536, then the glyph count. For version 65536 it reads thirteen
 * more 16-bit limits, making 32 bytes, against 6 for version 20480. The two setters write a new
 * value back through TableWriter and update the matching field.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.LicenseException;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.BitOps;

class MaxpTable extends TableWriter
{

    public int version;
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
    private int maxComponentElements;
    private int maxComponentDepth;

    public final void setMaxComponentElements(int value)
    {
        // The offset comes from 26, where the constructor reads this field: 4 bytes of version, 2
        // of glyph count and ten earlier 16-bit limits.
        writeInt(BitOps.convert(26, 8), value);
        this.maxComponentElements = value;
    }

    public final void setMaxComponentDepth(int value)
    {
        // The offset 28 directly follows maxComponentElements, matching the constructor's read
        // order.
        writeInt(BitOps.convert(28, 8), value);
        this.maxComponentDepth = value;
    }

    public MaxpTable(byte[] data)
    {
        super("maxp", data);
        BigEndianReader reader = new BigEndianReader(data);
        version = reader.readInt32();

        if (version != 20480 && version != 65536)
        {
            throw new LicenseException(StringUtil.format("Version of 'maxp' table is incorrect: {0}, expected {1} for v0.5 or {2} for v1.0",version,20480,65536));
        }

        numGlyphs = reader.readUInt16();

        if (version == 65536)
        {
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
			// These two are read before maxSizeOfInstructions, and the setters' offsets 26 and 28
			// rely on this order.
			maxComponentElements = reader.readUInt16();
			maxComponentDepth = reader.readUInt16();
			maxSizeOfInstructions = reader.readUInt16();
        }

        // Trailing bytes fail here, so a version 65536 table must be exactly 4 + 2 + 13 × 2 = 32
        // bytes long.
        if (data.length != reader.getPosition())
        {
            throw new LicenseException("Incorrect length of 'maxp' table");
        }
    }
}
