/*
 * Reads a fixed-layout record of three unsigned 32-bit values and stores them, with the node
 * header, in a TripleRecord. No context or size ratio is involved.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TripleRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class RangeRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link RangeRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public RangeRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
	{
		super(factory, view);
	}

	/** 
	 Creates the record

	 @param reader The data reader
	 @return 
	   Returns the object
	*/
	public ObjectNode create(TypedReader reader, RecordContext ctx)
	{
		// Each value is read into a long so that numbers above 2147483647 stay positive. The three
		// reads take 12 bytes in total, in the order offset, cb, code.
		long offset = reader.readUInt32();
		long cb = reader.readUInt32();
		long code = reader.readUInt32();
		// The values are passed in the same order they were read.
		return new TripleRecord(getView(), offset, cb, code);
	}

	/** 
	 Creates the record

	 @param reader The data reader
	 @return 
	   Returns the object
	*/
	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to create; the Object result is always a TripleRecord.
		return create(reader, ctx);
	}
}
