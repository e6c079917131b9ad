/*
 * Parses a tagged blob record whose count field is an unsigned 32-bit value and returns a
 * TaggedDataBlobNode. Fields are read in a fixed order: a size ratio in the header's formats, an
 * object declaration, the count, a block, and then two payloads resolved through NodeDataReader
 * with that ratio. The layout matches ByteRecordReader2 except for the width of the count. The
 * inherited size provider is shared by the property-set reader and the resulting node.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.TaggedDataBlobNode;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.c.a.n.b.util.BitUtil;

public class FillRecordReader extends SizedObjectFactoryBase
{
	private ReaderSettings header;

	/** 
	 Initializes a new instance of the {@link FillRecordReader} class

	 @param factory The factory
	 @param view 
	   The storage node header
	*/
	public FillRecordReader(NodeReaderFactory factory, FileNodeHeader view, Decryptor reader, ReaderSettings header)
	{
		super(factory, view, reader);
		setHeader(header);
	}

	private void setHeader(ReaderSettings value)
	{
		header = value;
	}

	/** 
	 Creates the record

	 @param data The stream
	 @return The object
	*/
	public ObjectNode createRecord(TypedReader data, RecordContext ctx)
	{
		// StpFormat and CbFormat from the node header select how the ratio is encoded. The Box
		// then locates both referenced payloads.
		Box sizeRatio = data.readRatio(getView().getStpFormat(), getView().getCbFormat());
		// The declaration is read at the current position with an extent built from
		// BitUtil.combine of 9 and 6. The cast throws if the result is not an ObjectDeclaration2.
		ObjectDeclaration2 ref = (ObjectDeclaration2) getFactory().getDeclarationReader().read(data, new ExtentValue(data.getPosition(), BitUtil.combine((byte) 9, 6)));
		// Read into a long so that counts above 2147483647 stay positive.
		long count = data.readUInt32();
		byte[] pattern = data.readBlock();
		// The property set is parsed by a reader built on this object's size provider and found
		// through the ratio read above.
		ObjectPropSet inner = (ObjectPropSet) new NodeDataReader(getFactory().getPropSetReader(getSizeProvider()), 1).read(data, sizeRatio);
		// The second payload is read by the factory's byte reader with the same ratio; the cast
		// expects a byte array.
		byte[] refs = (byte[]) new NodeDataReader(getFactory().getBytes(), 1).read(data, sizeRatio);
		return new TaggedDataBlobNode(getView(), sizeRatio, ref, count, inner, refs, pattern, getSizeProvider());
	}

	/** 
	 Reads the output

	 @param reader The stream to read
	 @return The reading result
	*/
	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to createRecord; the Object result is always a TaggedDataBlobNode.
		return createRecord(reader, ctx);
	}
}
