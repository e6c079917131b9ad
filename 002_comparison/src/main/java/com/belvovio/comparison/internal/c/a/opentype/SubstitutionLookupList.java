/*
 * Builds the GSUB lookup subtable readers. For each subtable offset it seeks to the subtable,
 * reads its format and picks a reader from the lookup type and format. Any unhandled pairing gets
 * UnsupportedLookupSubtable, so every offset adds exactly one entry.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class SubstitutionLookupList extends FontTable2
{
	@Override
	void readEntries(ItemList<Integer> offsets, FontDataReader reader)
        {
		for (int i = 0; i < offsets.size(); i++)
                {
			// Subtable offsets count from tableOffset, e.g. tableOffset 120 with entry 16 gives
			// 136.
			long subLookupOffset = BitOps.castToInt64((BitOps.castToUInt64(tableOffset, 10) + BitOps.castToUInt64(offsets.get_Item(i), 8)), 10);
			reader.seek(subLookupOffset);
			// The reader is left at subtable + 2, which each subtable read checks for.
			int format = BitOps.castToInt32(reader.readUShort(), 8);
			// tableLength is switched on as the lookup type; its cases match the numbers in the
			// default branch's list.
			switch (tableLength){
				// Type 1 accepts formats 1 and 2; any other format is unsupported.
				case 1:
					if (format == 1){
						entries.addItem(loadTable(new SingleSubstFormat1(subLookupOffset, format), reader, SingleSubstFormat1.class));
					}
                                        else if(format == 2)
                                        {
                                            entries.addItem(loadTable(new SingleSubstFormat2(subLookupOffset, format), reader, SingleSubstFormat2.class));
                                        }
					else{
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(subLookupOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Type 4 is read as ligature substitution for any format value.
				case 4:
					entries.addItem(loadTable(new LigatureSubstSubtable(subLookupOffset, format), reader, LigatureSubstSubtable.class));
					break;
				// Type 5 is handled only in its class-based format 2.
				case 5:
					if (format == 2)
                                        {
                                            entries.addItem(loadTable(new ContextSubstFormat2(subLookupOffset, format), reader, ContextSubstFormat2.class));
					}
					else
                                        {
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(subLookupOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Type 6 format 2 reuses the positioning chain context reader through
				// ChainContextFormat2Subtable.
				case 6:
					if (format == 2)
                                        {
                                            entries.addItem(loadTable(new ChainContextFormat2Subtable(subLookupOffset, format), reader, ChainContextFormat2Subtable.class));
					}
					else
                                        {
						entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(subLookupOffset, format), reader, UnsupportedLookupSubtable.class));
					}
					break;
				// Types 2, 3, 7, 8 and unknown numbers land here.
				default:
                                    entries.addItem(FontTable2.loadTable(new UnsupportedLookupSubtable(subLookupOffset, format), reader, UnsupportedLookupSubtable.class));
					//  1  Single
					//  2  Multiple
					//  3  Alternate
					//  4  Ligature
					//  5  Context
					//  6  Chaining Context
					//  7  Extension Substitution
					//  8  Reverse chaining context single
					break;
			}
		}
	}
}
