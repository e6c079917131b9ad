/*
 * Reads a GPOS mark-to-base attachment subtable. The header gives two coverage offsets, the mark
 * class count and two array offsets. The mark array is checked against mark coverage. The base
 * array is sized from base coverage and the class count, so both coverages must be read before the
 * arrays.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.text.StringUtil;

/// <summary>
/// GPOS, Lookup 4 Mark-to-Base table
/// </summary>
class MarkToBaseLookup extends FormatTable
{
	private CoverageTable2 markCoverage;
	private CoverageTable2 baseCoverage;
	private RangeTable markArray;
	private BaseArrayTable baseArray;
	/**
	 * Number of mark classes; it sets how many anchors each base record holds in baseArray.
	 */
	private int markClassCount;
	
	MarkToBaseLookup(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Lookup mark to base";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		// Skips past the 2-byte format field already consumed by the lookup list.
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		// Five consecutive ushort fields in order: mark coverage, base coverage, class count, mark
		// array and base array offsets.
		int markCoverageOffset = reader.readUShort();
		int baseCoverageOffset = reader.readUShort();
		this.markClassCount = BitOps.castToInt32(reader.readUShort(), 8);
		int markArrayOffset = BitOps.castToInt32(reader.readUShort(), 8);
		int baseArrayOffset = BitOps.castToInt32(reader.readUShort(), 8);
		
		markCoverage = TableReader.readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), BitOps.castToInt64(Integer.valueOf(markCoverageOffset), 8)), reader, CoverageTable2.class);
		baseCoverage = TableReader.readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), BitOps.castToInt64(Integer.valueOf(baseCoverageOffset), 8)), reader, CoverageTable2.class);
		
		// The mark array sits at the subtable offset plus markArrayOffset.
		markArray = TableReader.readTable(new RangeTable(BitOps.castToUInt64(Long.valueOf(BitOps.castToInt64(Long.valueOf(offset), 10) + markArrayOffset), 11)), reader, RangeTable.class);
		// Every mark covered needs exactly one mark record, e.g. 12 covered marks with 11 records
		// throws FormatException naming this subtable.
		if (markArray.getRangeCount() != markCoverage.getCount()) throw new FormatException(StringUtil.format("Length in glyphs for MarkCoverage={0}" + "and MarkArray={1} differs but must be the same " + "for {2}", markCoverage.getCount(), markArray.getRangeCount(), this.getName()));
		
		// The base array shape comes from earlier values, e.g. 5 covered bases and 3 mark classes
		// give 5 records of 3 anchors each.
		baseArray = TableReader.readTable(new BaseArrayTable(BitOps.castToUInt64(Long.valueOf(BitOps.castToInt64(Long.valueOf(offset), 10) + baseArrayOffset), 11), baseCoverage.getCount(), markClassCount), reader, BaseArrayTable.class);
	}
}
