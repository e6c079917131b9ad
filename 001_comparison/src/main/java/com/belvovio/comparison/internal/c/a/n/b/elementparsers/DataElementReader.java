/*
 * Reads one data element body after a 32-bit start marker into an EncodedRef that keeps the serial
 * and object id supplied by the caller's request.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.EncodedRef;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

class DataElementReader extends BaseReader
{
    public DataElementReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public EncodedRef readDataElement(ObjectReference request) {
        readStart32(106);

        ObjectId classId = getContext().readObjectId();
        // The count read here is both stored and passed as the length for readBytes, so a size of
        // 40 makes the final read ask for 40 bytes.
        long uncompressedSize = getContext().readCount();
        
        // Java evaluates these arguments left to right, so the int pair is read from the stream
        // before the payload bytes; reordering them changes what is read.
        return new EncodedRef(
            request.getSerial(),
            request.getObjectId(),
            classId,
            uncompressedSize,
            getContext().readIntPair(),
            getContext().readBytes(uncompressedSize)
        );
    }
    
	@Override
	public ObjectNode parseRoot(EmptyRequest request) {
		return readDataElement((ObjectReference)request);
	}
}
