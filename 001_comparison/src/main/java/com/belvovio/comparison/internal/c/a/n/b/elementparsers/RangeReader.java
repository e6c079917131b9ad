/*
 * Reads a range value as two object ids followed by three counts into an ExtendedChunkLocation,
 * with no header of its own; ObjectGroupReader adds the result as a segment.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.ExtendedChunkLocation;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class RangeReader extends BaseReader
{
    public RangeReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public ExtendedChunkLocation readRangeValue(EmptyRequest request) {
        // Left-to-right evaluation fixes the read order: first id, second id, then the counts in
        // constructor order.
        return new ExtendedChunkLocation(
            getContext().readObjectId(),
            getContext().readObjectId(),
            getContext().readCount(),
            getContext().readCount(),
            getContext().readCount()
        );
    }

    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readRangeValue(request);
    }
}
