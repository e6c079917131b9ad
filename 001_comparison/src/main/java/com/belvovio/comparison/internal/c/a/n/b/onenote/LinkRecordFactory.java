/*
 * Builds a FileDataStoreObjectReference from three parts: a size ratio read in the header's
 * formats, an extended GUID, and a DataChunk. The chunk is resolved through NodeDataReader using
 * the factory's ChunkReader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.DataChunk;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class LinkRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link LinkRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public LinkRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
	{
		super(factory, view);
	}

	/** 
	 Creates a record pointer

	 @param reader The data stream
	 @return The file data store record
	*/
	public ObjectNode create(TypedReader reader, RecordContext ctx)
	{
		// StpFormat and CbFormat from the stored header decide how the ratio is encoded; the ratio
		// both locates the chunk and is kept on the record.
		Box sizeRatio = reader.readRatio(getView().getStpFormat(), getView().getCbFormat());
		ExtendedGuid g1 = reader.readExtendedGuid().copy();
		// NodeDataReader uses the ratio to reach the chunk data and hands it to the chunk reader.
		// The cast relies on ChunkReader.read returning a DataChunk, which it always does.
		DataChunk chunk = (DataChunk) new NodeDataReader(getFactory().getChunkReader(), 1).read(reader, sizeRatio);
		return new FileDataStoreObjectReference(getView(), sizeRatio, g1.copy(), chunk);
	}

	/** 
	 Creates the record

	 @param reader The data stream
	 @return The object
	*/
	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to create; the Object result is always a FileDataStoreObjectReference.
		return create(reader, ctx);
	}
}
