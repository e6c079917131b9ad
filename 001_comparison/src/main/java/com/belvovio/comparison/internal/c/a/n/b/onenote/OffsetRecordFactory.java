/*
 * Reads a fixed-layout record made of an unsigned 32-bit value followed by an extended GUID. Both
 * values are placed, together with the stored header, into an ExtendedRecord.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ExtendedRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class OffsetRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link OffsetRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public OffsetRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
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
		// Read into a long so that values above 2147483647 stay positive. It must come before the
		// GUID because the fields are read in stream order.
		long offset = reader.readUInt32();
		ExtendedGuid guid = reader.readExtendedGuid().copy();
		// The record is built from the header given at construction, not from anything read here.
		return new ExtendedRecord(getView(), offset, guid.copy());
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
		// Delegates to create; the Object result is always an ExtendedRecord.
		return create(reader, ctx);
	}
}
