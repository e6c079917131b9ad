/*
 * Reads a GSUB ligature substitution subtable. The subtable holds a coverage table and a list of
 * ligature set offsets, and each offset is then read as an EntryListRecord. SubstitutionLookupList
 * creates this reader for lookup type 4 whatever the format value.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class LigatureSubstSubtable extends FormatTable
{
	private CoverageTable2 coverage;
	private ItemList<EntryListRecord> ligatureSets = new ItemList<EntryListRecord>();
	
	LigatureSubstSubtable(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Ligature substitution subtable";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		// The 2-byte format field was already read by the lookup list, so the fields begin at
		// offset + 2.
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		int coverageOffset = BitOps.castToInt32(reader.readUShort(), 8);
		// The whole offset list is read into memory first, because reading coverage and the sets
		// moves the reader away from the header.
		ItemList ligatureOffsets = readIntList(reader);
		coverage = readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), coverageOffset), reader, T);
		
		// Each offset, relative to the subtable start, yields one ligature set, kept in the same
		// order as the offsets.
		for (int i = 0; i < ligatureOffsets.size(); i++){
			ligatureSets.addItem(readTable(new EntryListRecord(BitOps.castToInt64(Long.valueOf(offset), 10), BitOps.castToInt64(ligatureOffsets.get_Item(i), 8)), reader, EntryListRecord.class));
		}
	}
}
