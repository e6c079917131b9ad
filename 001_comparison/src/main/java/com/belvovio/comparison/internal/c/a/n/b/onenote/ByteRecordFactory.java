/*
 * Node reader for records whose payload is a single byte. The create method takes one byte from
 * the stream and wraps it with the stored header in a ByteRecord. The context argument is accepted
 * but never consulted.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ByteRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ByteRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link ByteRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public ByteRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
	{
		super(factory, view);
	}

	/** 
	 Creates the record

	 @param data The data reader
	 @return 
	   Returns the object
	*/
	public ObjectNode create(TypedReader data, RecordContext ctx)
	{
		// Consumes exactly one byte, so the stream moves forward by one and nothing else in the
		// body is read.
		byte value = data.readByte();
		return new ByteRecord(getView(), value);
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
		// Entry point for the node reader contract; the result is typed as Object but is always
		// the ByteRecord from create.
		return create(reader, ctx);
	}
}
