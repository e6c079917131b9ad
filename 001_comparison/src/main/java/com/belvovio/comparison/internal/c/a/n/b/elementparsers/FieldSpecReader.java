/*
 * Reads a field spec, an object id followed by four counts, into a SizedChunkLocation; it reads no
 * header, because ObjectGroupReader consumes the header before calling it.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.chunks.SizedChunkLocation;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class FieldSpecReader extends BaseReader
{
    public FieldSpecReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public SizedChunkLocation readFieldSpec(EmptyRequest request) {
        // Arguments are evaluated left to right, so the stream order is the id and then the four
        // counts in constructor order; the request is ignored.
        return new SizedChunkLocation(
            getContext().readObjectId(),
            getContext().readCount(),
            getContext().readCount(),
            getContext().readCount(),
            getContext().readCount()
        );
    }

    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readFieldSpec(request);
    }
}
