/*
 * Node reader that produces a WrapperRecord from the stored header alone. It reads no body bytes
 * and ignores the context.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.WrapperRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class NullRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link NullRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public NullRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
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
		// Neither reader nor ctx is used, so the stream position is left as it was.
		return new WrapperRecord(getView());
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
		// Delegates to create; the Object result is always a WrapperRecord carrying the header
		// given to the constructor.
		return create(reader, ctx);
	}
}
