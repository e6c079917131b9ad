/*
 * Reads a generic element whose length comes from its start header, copies that many raw bytes
 * into a BinaryChunkNode tagged with the caller's serial and object id, then consumes the end
 * marker.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.BinaryChunkNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedHeader;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class GenericElementReader extends BaseReader
{
    public GenericElementReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public BinaryChunkNode readGenericElement(ObjectReference request) {
        SizedHeader header = readStart(2);
        // For a header whose length is 16, exactly 16 bytes are read next, leaving the stream at
        // the end marker that readEnd8 expects.
        long length = header.getLength4();
        BinaryChunkNode node = new BinaryChunkNode(request.getSerial(), request.getObjectId(), getContext().readBytes(length));
        readEnd8(1);
        return node;
    }

    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readGenericElement((ObjectReference) request);
    }
}
