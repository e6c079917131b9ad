/*
 * Splits a cached chunk of records into anchors and points on an Element4. Subclasses supply the
 * chunk id, the fixed size of type-1 records, whether other types are accepted, and how a type-1
 * record is parsed. The chunk holds an unsigned 16-bit count followed by records, each starting
 * with a 16-bit type.
 */
package com.belvovio.comparison.internal.layout5;

abstract class RecordReader4
{
    protected abstract boolean acceptsExtended();

    protected abstract int getRecordSize();

    protected abstract int getRecordId();

	public final void readRecords(Element4 element, IndexedCache<ByteSlice> data)
    {
        ByteSlice chunk = new ByteSlice();
		ByteSlice[] chunkHolder = new ByteSlice[] { chunk };
		int recordId = getRecordId();
		// tryGet writes the found slice into chunkHolder[0]; a missing id returns before element
		// is touched.
		boolean notFound = !data.tryGet(recordId, chunkHolder);
		chunk = chunkHolder[0];
        if (notFound)
        {
            return;
        }
        // the chunk starts with an unsigned 16-bit record count
        int recordCount = BinaryValueConverter.readInt16(chunk.copy(), 0);
        int offset = 2;
        for (int i = 0; i < (recordCount & 0xFFFF); ++i)
        {
            int type = BinaryValueConverter.readInt16(chunk.copy(), offset) & 0xFFFF;
            // When extended records are not accepted, the first record not of type 1 ends the
            // loop, and records read before it stay added.
            if (type != 1)
            {
                if (!acceptsExtended())
                {
                    break;
				}
			}
			int size = BinaryValueConverter.readInt16(chunk.copy(), offset + 2);
			// Other types use their own size field, counted from the record start: type 3 at
			// offset 10 with size 6 moves the offset to 16. Type 1 always spans getRecordSize
			// bytes.
			if (type != 1)
			{
				Glyph point = new Glyph();
				point.setState(type);
				point.setData(chunk.copyBytes(offset, size & 0xFFFF));
				element.getPoints().addItem(point);
				offset += size & 0xFFFF;
			}
			else
			{
				Glyph anchor = new Glyph();
				anchor.setState(type);
				anchor.setData(chunk.copyBytes(offset, getRecordSize()));
				// The anchor is parsed before it is added, so the subclass fills it in while it is
				// not yet in the element.
				parseRecordData(anchor, chunk.copy(), offset);
				offset += getRecordSize();
				element.getAnchors().addItem(anchor);
			}
		}
	}

	protected abstract void parseRecordData(Glyph glyph, ByteSlice data, int offset);
}
