/*
 * Node reader for records with no body. It builds an EmptyRecord from the stored node header
 * alone.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.EmptyRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class EmptyRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link EmptyRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public EmptyRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
	{
		super(factory, view);
	}

	/** 
	 Creates the record

	 @param data The data stream
	*/
	public ObjectNode create(TypedReader data, RecordContext ctx)
	{
		// Neither data nor ctx is used, so this never moves the stream forward.
		return new EmptyRecord(getView());
	}

	/** 
	 Creates the record

	 @param reader The data stream
	 @return The record
	*/
	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to create; the Object result is always an EmptyRecord carrying the header
		// given to the constructor.
		return create(reader, ctx);
	}
}
