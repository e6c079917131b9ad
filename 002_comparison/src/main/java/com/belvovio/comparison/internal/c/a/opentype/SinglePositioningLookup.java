/*
 * Reads a GPOS single adjustment format 1 subtable: a coverage offset, a value format and one
 * value record shared by every covered glyph.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class SinglePositioningLookup extends FormatTable
{
	private CoverageTable2 coverage;
	private int valueFormat;
	private ValueRecord valueRecord;
	
	SinglePositioningLookup(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Lookup single adjustment positioning format1";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		//Coverage table from beginning of subtable
		int coverageOffset = BitOps.castToInt32(reader.readUShort(), 8);
		valueFormat = reader.readUShort();
		// A zero value format means no value record, so the field stays null; otherwise the record
		// starts at the current position, right after the value format field.
		valueRecord = (BitOps.castToUInt32(Integer.valueOf(valueFormat), 8) == 0) ? null : TableReader.readTable(new ValueRecord(this.valueFormat, reader.getPosition(), BitOps.castToInt64(Long.valueOf(offset), 10), false), reader, ValueRecord.class);
		// Coverage is read last because reading it moves the reader, and the value record above
		// depends on the current position.
		coverage = readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), coverageOffset), reader, CoverageTable2.class);
	}
}
