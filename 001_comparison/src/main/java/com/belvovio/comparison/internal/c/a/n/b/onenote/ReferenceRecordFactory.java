/*
 * Builds a FileDataStoreListReference that points to a nested file node list. A size ratio is read
 * in the header's formats, and the list is then parsed through NodeDataReader using the factory's
 * FileNodeListReader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreListReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ReferenceRecordFactory extends BaseTypedNodeReader
{
	/** 
	 Initializes a new instance of the {@link ReferenceRecordFactory} class

	 @param factory The node factory
	 @param view 
	   The node view
	*/
	public ReferenceRecordFactory(NodeReaderFactory factory, FileNodeHeader view)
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
		// StpFormat and CbFormat from the stored header decide how the ratio is encoded. The ratio
		// both locates the list and is kept on the record.
		Box sizeRatio = reader.readRatio(getView().getStpFormat(), getView().getCbFormat());
		// NodeDataReader gets argument 2 here, where the blob and link readers pass 1. The cast
		// expects the list reader to return a FileNodeList.
		FileNodeList records = (FileNodeList) new NodeDataReader(getFactory().getFileNodeListReader(), 2).read(reader, sizeRatio);
		return new FileDataStoreListReference(getView(), sizeRatio, records);
	}

	/** 
	 Creates the link list record

	 @param reader The data stream
	 @return The pointer record
	*/
	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to create; the Object result is always a FileDataStoreListReference.
		return create(reader, ctx);
	}
}
