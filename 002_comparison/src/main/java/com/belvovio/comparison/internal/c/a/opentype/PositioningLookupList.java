/*
 * Builds the GPOS lookup subtable readers. For each subtable offset it seeks to the subtable,
 * reads its format and picks a reader from the lookup type and format. Any pairing without a
 * dedicated reader gets UnsupportedLookupSubtable, so every offset adds exactly one entry.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class PositioningLookupList extends FontTable2
{
	@Override
	void readEntries(ItemList<Integer> offsets, FontDataReader reader)
        {
		for (int i = 0; i < offsets.size(); i++)
                {
			// Subtable offsets count from tableOffset, e.g. tableOffset 300 with entry 8 gives
			// 308.
			long lookupTableOffset = BitOps.castToInt64((BitOps.castToUInt64(tableOffset, 10) + BitOps.castToUInt64(offsets.get_Item(i), 8)), 10);
			reader.seek(lookupTableOffset);
			// Reading the format leaves the reader at subtable + 2, which is where each subtable
			// read expects to start.
			int format = BitOps.castToInt32(reader.readUShort(), 8);
			// tableLength is switched on as the lookup type; its cases match the numbers in the
			// default branch's list.
			switch (tableLength){
				// Type 1 with format 1 gets a single adjustment reader; format 2 falls to the
				// unsupported reader.
				case 1:
					if (format == 1)
                                        {
                                            entries.addItem(FontTable2.loadTable(new SinglePositioningLookup(lookupTableOffset, format), reader, SinglePositioningLookup.class));
					}
					else
                                        {
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(lookupTableOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Type 2 is read only as format 2 (class pair adjustment); format 1 is
				// unsupported.
				case 2:
					if (format == 2)
                                        {
                                            entries.addItem(FontTable2.loadTable(new PairPositioningFormat2(lookupTableOffset, format), reader, PairPositioningFormat2.class));
					}
					else
                                        {
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(lookupTableOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Type 4 is read as mark-to-base for any format value.
				case 4:
					entries.addItem(FontTable2.loadTable(new MarkToBaseLookup(lookupTableOffset, format), reader, MarkToBaseLookup.class));
					break;
				// Type 8 is read only as format 2, through the class-based chain context reader.
				case 8:
					if (format == 2)
                                        {
                                            entries.addItem(FontTable2.loadTable(new ChainContextPositioningFormat2(lookupTableOffset, format), reader, ChainContextPositioningFormat2.class));
					}
					else
                                        {
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(lookupTableOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Types 3, 5, 6, 7, 9 and any unknown number land here.
				default:
                                    entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(lookupTableOffset, format), reader, UnsupportedLookupSubtable.class));
					//1 - single adjustment
					//2 - pair adjustment
					//3 - cursive attachment
					//4 - mark-to-base attachment
					//5 - mark-to-ligature
					//6 - mark-to-mark attachment
					//7 - context
					//8 - chain context
					//9 - Extension Positioning subtable
					break;
			}
		}
	}
}
