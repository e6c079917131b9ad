/*
 * Parses one table section from binary blocks into a RowFormat. parseBlock reads the id, title and
 * version from the header and lets the subclass read the data block. It then fetches a record
 * block from the lookup and reads its entries. Each 12-byte entry becomes a CellStyle child of the
 * current table. A flag list after a byte marker then sets merged on entries it finds by id. The
 * current table and the block buffers are instance state that each parse replaces.
 */
package com.belvovio.comparison.internal.layout5;

abstract class TableSectionReader
{
	/**
	 * Buffers reused across parses. parse copies each incoming block into them.
	 */
	private ByteSlice headerBlock = new ByteSlice();
	private ByteSlice dataBlock = new ByteSlice();
	private IndexedCache<ByteSlice> sourceLookup;
	
	/** 
	 Maps the low four bits of a byte to 0, 1 or, for any other value, 2.
	*/
	protected final int nibbleToType(byte value)
	{
		// For example, 0x31 has low nibble 1 and maps to 1, and 0x2F has low nibble 15 and maps to
		// 2.
		int nibbleValue = (value & 0xFF) & 15;
		switch (nibbleValue)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			default:
				return 2;
		}
	}
	
	protected abstract int getHeaderSize();

	protected abstract int getFooterSize();
	
	/** 
	 Locates a 0x00 0xFF ? 0x00 byte pattern from the given offset and returns the offset after it, or -1.
	*/
	private int findMarker(int offset, ByteSlice src)
	{
		int i = offset;
		boolean found = false;
		
		while (i < src.size() - 2)
		{
			// The byte after 0xFF can be anything. For example, bytes 00 FF 07 00 with 0xFF at
			// i=10 return 13, the first byte after the pattern.
			if (((src.byteAt(i) & 0xFF) == 0xFF) && ((src.byteAt(i + 2) & 0xFF) == 0) && ((src.byteAt(i - 1) & 0xFF) == 0))
			{
				found = true;
				break;
			}
			
			i++;
		}
		
		return !found ? -1 : i + 3;
	}
	
	/** 
	 Key of the section looked up first for the records.
	*/
	protected abstract int getAlignment();
	
	/** 
	 Stores the current table being parsed.
	*/
	private RowFormat currentTable;
	protected final RowFormat getTable()
	{
		return currentTable;
	}
	private void setTable(RowFormat value)
	{
		currentTable = value;
	}
	
	/** 
	 Reads table entries from the raw data.
	*/
	protected void readTableRecords(ByteSlice src)
	{
		if (!src.isNonEmpty())
			return;
		
		readHeaderFields(src.copy());
		// The stored count is one less than the number of entries, so 2 means three entries.
		// Entries begin at offset 8 and are 12 bytes apart.
		int count = (BinaryValueConverter.readUShort(src.copy(), 4) & 65535) + 1;
		int itemOffset = 8;
		int tailOffset = 0;
		
		for (int i = 0; i < count; i++)
		{
			CellStyle rec = new CellStyle();
			rec.setIndex(BinaryValueConverter.readSignedIntOrZero(src.copy(), itemOffset));
			// A first entry with index 0 hides the table and is skipped without being added.
			if (i == 0 && rec.getIndex() == 0)
			{
				getTable().setVisible(false);
				itemOffset += 12;
				continue;
			}
			
			rec.setDepth(src.byteAt(itemOffset + 4) & 0xFF);
			// A nonzero value points to a name string. tailOffset then moves past the name at two
			// bytes per character plus two, so a 5-character name at 200 gives 212. Each entry
			// overwrites tailOffset, so only the last entry read decides where the flag scan
			// starts.
			tailOffset = BinaryValueConverter.readUShort(src.copy(), itemOffset + 6) & 65535;
			if (tailOffset > 0)
			{
				rec.setName(BinaryValueConverter.readRemainingString(src.copy(), tailOffset));
				if (rec.getName() != null)
				{
					tailOffset = tailOffset + (rec.getName().length() * 2) + 2;
				}
			}
			
			rec.setTop(nibbleToType(src.byteAt(itemOffset + 8)));
			rec.setLeft(nibbleToType(src.byteAt(itemOffset + 10)));
			getTable().getChildren().add(rec);
			itemOffset += 12;
		}
		
		// When the last entry has no name, the flag scan starts right after the entry list.
		if (tailOffset == 0)
		{
			tailOffset = itemOffset;
		}
		
		applyFlags(tailOffset, src.copy());
	}
	
	/** 
	 Applies per-entry flags to the loaded entries.
	*/
	private void applyFlags(int startOffset, ByteSlice src)
	{
		int pos = findMarker(startOffset, src.copy());
		if (pos == -1)
			return;
		
		// After the marker comes a 16-bit count, then 8-byte items: a 32-bit id and a byte whose
		// bit 0 sets merged. Ids with no loaded entry still use up their 8 bytes.
		int total = BinaryValueConverter.readUShort(src.copy(), pos) & 65535;
		pos += 2;
		for (int i = 0; i < total; i++)
		{
			int id = BinaryValueConverter.readSignedIntOrZero(src.copy(), pos);
			CellStyle rec = getTable().getChildren().findById(id);
			if (rec != null)
			{
				rec.setMerged(((src.byteAt(pos + 4) & 0xFF & 1) == 1));
			}
			
			pos += 8;
		}
	}
	
	protected abstract void readPayload(ByteSlice src);
	
	/** 
	 Reads shared header information.
	*/
	protected final void readHeaderFields(ByteSlice src)
	{
		// Bytes 6 and 7 of the given block set the table's index and level.
		getTable().setIndex(src.byteAt(6) & 0xFF);
		getTable().setLevel(src.byteAt(7) & 0xFF);
	}
	
	/** 
	 Transforms buffered segments into structured output.
	*/
	public final RowFormat parse(ByteSlice data, ByteSlice header, IndexedCache<ByteSlice> lookup, int offset)
	{
		data.copyInto(dataBlock);
		header.copyInto(headerBlock);
		sourceLookup = lookup;
		parseBlock(offset);
		return getTable();
	}
	
	private void parseBlock(int offset)
	{
		// The header supplies a 32-bit id at offset 0, a title string from offset 4 and a 16-bit
		// version at offset 108.
		int id = BinaryValueConverter.readInt(headerBlock.copy(), 0);
		String title = BinaryValueConverter.readRemainingString(headerBlock.copy(), 4);
		setTable(new RowFormat(id, offset));
		getTable().setTitle(title);

		int ver = BinaryValueConverter.readUShort(headerBlock.copy(), 108);
		setVersion(ver);
		// The data block goes to the subclass after the table exists, so readPayload can use
		// getTable.
		readPayload(dataBlock.copy());
		
		ByteSlice[] buffer = new ByteSlice[1];
		buffer[0] = new ByteSlice();
		// Tries the getAlignment key first, then getFooterSize. getHeaderSize is tried only when
		// both of those miss.
		boolean needsSpecialHandling = !sourceLookup.tryGet(getAlignment(), buffer) && !sourceLookup.tryGet(getFooterSize(), buffer);
		ByteSlice rawImpl = buffer[0].copy();
		
		if (needsSpecialHandling)
		{
			ByteSlice[] lbls = new ByteSlice[] { rawImpl };
			sourceLookup.tryGet(getHeaderSize(), lbls);
			rawImpl = lbls[0].copy();
		}
		
		// When the chosen slice fails isNonEmpty, no records or flags are read and the table keeps
		// only its header values.
		readTableRecords(rawImpl.copy());
	}
	
	private void setVersion(int ver)
	{
		// Versions 0 and 1 give weights 0 and 1, and every other version gives weight 2.
		switch (ver)
		{
			case 0:
				getTable().setWeight(0);
				break;
			case 1:
				getTable().setWeight(1);
				break;
			default:
				getTable().setWeight(2);
				break;
		}
	}
}
