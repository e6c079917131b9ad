/*
 * File node list reader that sends nodes with id 194 to the factory's special node reader, passing
 * the header along. Every other id is handled by the selection in AbstractFileNodeListReader.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;

public class NodeResolver extends AbstractFileNodeListReader
{
	/** 
	 Initializes a new instance of the {@link NodeResolver} class

	 @param factory The file node factory
	 @param context 
	   The processing context.
	*/
	public NodeResolver(NodeReaderFactory factory, RecordContext2 context)
	{
		super(factory, context);
	}

	/** 
	 Selects the node reader

	 @param header The file node header
	 @return Returns an appropriate node reader
	*/
	@Override
	protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader header)
	{
		switch ((int) header.getFileNodeId())
		{
		case 194:
			// The reader is obtained per header, so it receives the header of the node being read.
			return getFactory().getSpecialNodeReader(header);
		default:
			// All ids other than 194 fall through to the inherited selection unchanged.
			return super.selectNodeReader(header);
		}
	}
}
