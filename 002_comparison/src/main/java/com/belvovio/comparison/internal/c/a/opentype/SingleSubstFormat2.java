/*
 * Reads a GSUB single substitution format 2 subtable: a coverage offset followed by a list of
 * substitute glyph ids, one per covered glyph in coverage order.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class SingleSubstFormat2 extends FormatTable
{
	private CoverageTable2 coverage;
	/**
	 * Replaced by the list read in read; it stays empty only if read never runs.
	 */
	private ItemList<Integer> substitutes = new ItemList<>();
	
	SingleSubstFormat2(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Single substitution Format2";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		// Skips past the 2-byte format field already consumed by the lookup list.
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		
		//Coverage table from beginning of subtable
		int coverageOffset = BitOps.castToInt32(reader.readUShort(), 8);
		// The substitute ids follow the coverage offset directly, so they are read before seeking
		// to coverage.
		substitutes = readIntList(reader);
		coverage = readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), coverageOffset), reader, CoverageTable2.class);
	}
}
