/*
 * Reads a record of two consecutive unsigned 32-bit values and stores them, with the node header,
 * in a PairRecord. The context is ignored.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.PairRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class TimestampRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link TimestampRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public TimestampRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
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
		// Both values are read into longs so that numbers above 2147483647 stay positive. Together
		// they consume 8 bytes.
		long time1 = reader.readUInt32();
		long time2 = reader.readUInt32();
		// The first value read becomes time1 and the second time2.
		return new PairRecord(getView(), time1, time2);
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
		// Delegates to create; the Object result is always a PairRecord.
		return create(reader, ctx);
	}
}
