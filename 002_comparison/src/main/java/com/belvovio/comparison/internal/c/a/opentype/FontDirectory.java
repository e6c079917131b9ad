/*
 * Reads a font table directory from a byte buffer. It reads a big-endian header of one 32-bit
 * version and four 16-bit fields, then numTables records of four 32-bit values each. Records
 * tagged DSIG are skipped, so numTables is rewritten afterwards to the kept count. searchRange,
 * entrySelector and rangeShift keep their header values.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontNameOp;
import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.StringUtil;

class FontDirectory
{
	public long sfntVersion;
	public int numTables;
	public int searchRange;
	public int entrySelector;
	public int rangeShift;
	public TableHeader[] tables;

	public FontDirectory(byte[] buffer)
	{
		BigEndianReader dataReader = new BigEndianReader(buffer);
		sfntVersion = dataReader.readUInt32();
		numTables = dataReader.readUInt16();
		searchRange = dataReader.readUInt16();
		entrySelector = dataReader.readUInt16();
		rangeShift = dataReader.readUInt16();
		SetFontNameOp tableHeaders = new SetFontNameOp(BitOps.toInt(Integer.valueOf(numTables), 8));
		for (int i =  0; i < BitOps.castToInt(numTables, 8); i++)
		{
 TableHeader tableHeader = new TableHeader();
			// Reads tag, offset, checksum and length in that order, which consumes a 16-byte
			// record per table.
			tableHeader.tag = TableTags.toTag(dataReader.readUInt32());
			tableHeader.offset = dataReader.readUInt32();
			tableHeader.checksum = dataReader.readUInt32();
			tableHeader.length = dataReader.readUInt32();
			// Digital signature tables are dropped
			if (!StringUtil.equals(tableHeader.tag, "DSIG"))
			{
				tableHeaders.addItem(tableHeader);
			}
		}
		// The count of kept records replaces the header count; for example, 12 records including
		// one DSIG leave 11, which matches tables.length.
		numTables = BitOps.castToInt(tableHeaders.size(), 9);
		this.tables = BitOps.castTo(tableHeaders.toArray(BitOps.typeOf(TableHeader.class)), (new TableHeader[0]).getClass());
	}
}
