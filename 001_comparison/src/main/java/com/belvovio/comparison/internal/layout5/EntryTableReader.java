/*
 * Reads an entry table whose first two 32-bit values are the table size and the entry count,
 * followed by 8-byte pairs of type code and entry address. For each pair it finds or creates the
 * matching element, marks it dirty or clean, and parses the entry found at that address in the
 * same byte slice.
 */
package com.belvovio.comparison.internal.layout5;

final class EntryTableReader
{
	private final ShapeReader delegates = new ShapeReader();
	private final DocumentContext context;
	public EntryTableReader(DocumentContext documentContext)
	{
		this.context = documentContext;
	}
	public final void readEntries(ByteSlice bytes, boolean dirty)
	{
		int offset = 0;
		int size = BinaryValueConverter.readInt32(bytes.copy(), offset);
		offset += 4;

		int count = BinaryValueConverter.readInt32(bytes.copy(), offset);
		offset += 4;

		// The loop ends after count pairs or once offset reaches the declared size, whichever
		// comes first. With size 24 and count 5, pairs at offsets 8 and 16 are read, and the loop
		// stops at 24.
		for (int i = 0; i < count && offset < size; i++)
		{
			int typeCode = BinaryValueConverter.readInt32(bytes.copy(), offset);
			offset += 4;

			int address = BinaryValueConverter.readInt32(bytes.copy(), offset);
			offset += 4;
			// Lookup order is the raw code first, then the code mapped through LookupTable2. A new
			// element is created only if both lookups miss.
			Element2 element = this.context.getElements().getById(typeCode);
			if (element == null)
				element = this.context.getElements().getById(LookupTable2.getInstance().codeOf(typeCode));

			if (element == null)
			{
				int tyc = LookupTable2.getInstance().codeOf(typeCode);
				// A non-positive mapping counts as no mapping, so the new element keeps the raw
				// code.
				if (tyc > 0)
					typeCode = tyc;

				element = Element2.createAttached(this.context, typeCode);
			}
			element.setDirty(dirty);
			readEntry(element, bytes.copy(), address);
		}
	}

	private void readEntry(Element2 element, ByteSlice bytes, int offset)
	{
		byte flags = bytes.byteAt(offset);
		FlagWriter.applyFlags(element, flags);
		// The byte after the flags is read as a style index only for level-1 elements; other
		// levels store 0.
		int bits = (element.getLevel() == 1) ? StyleIndexReader.readIndex(bytes.byteAt(offset + 1)) : 0;
		element.setFlagBits(bits);
		
		// the 36-byte header holds the full entry size at position 32
		ByteSlice headerSlice = bytes.slice(offset, 36).copy();
		int size = BinaryValueConverter.readInt32(headerSlice.copy(), 32);
		ByteSlice slice = bytes.slice(offset, size).copy();
		// Flag 16 passes the bytes after the 36-byte header to ShapeReader, and flag 2 builds a
		// record from the header and the whole entry. Both may apply, with the shape data read
		// first.
		if (ValueHelper.hasFlag(flags, 16))
		{
			this.delegates.read(element, slice.copy(), 36);
		}
		if (ValueHelper.hasFlag(flags, 2))
		{
			BinaryRecordReader reader = new BinaryRecordReader(this.context, element);
			element.setRecord(reader.readEntry(headerSlice.copy(), slice.copy()));
		}
	}
}
