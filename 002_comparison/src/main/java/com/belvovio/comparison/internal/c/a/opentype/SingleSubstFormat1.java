/*
 * Reads a GSUB single substitution format 1 subtable: a coverage offset and one glyph delta
 * applied to every covered glyph.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

class SingleSubstFormat1 extends FormatTable
{
	private CoverageTable2 coverage;
	private int deltaGlyph;
	
	SingleSubstFormat1(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Single substitution Format1";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		// The reader is at subtable + 2, right after the format field the lookup list read.
		int coverageOffset = BitOps.castToInt32(reader.readUShort(), 8);//Coverage table from beginning of subtable
		// Read as an unsigned 16-bit value and stored as is.
		deltaGlyph = reader.readUShort();
		// Coverage is resolved from the subtable start once the two header fields are consumed.
		coverage = readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), coverageOffset), reader, CoverageTable2.class);
	}
}
