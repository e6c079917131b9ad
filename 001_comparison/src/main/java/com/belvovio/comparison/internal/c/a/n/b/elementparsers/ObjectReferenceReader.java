/*
 * Reads a key whose layout the BoolFlag request picks: both layouts read object ids and then id
 * pairs, and true ends with a count while false ends with blob bytes, each built into a
 * ChunkSequence.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkSequence;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.BoolFlag;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class ObjectReferenceReader extends BaseReader<ChunkSequence, BoolFlag>
{
    public ObjectReferenceReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    @Override
    public ChunkSequence parseRoot(BoolFlag request)
    {
        return request.isFlag()
            ? readPlainKey()
            : readHashedKey();
    }

    private ChunkSequence readHashedKey() {
        // Argument evaluation order matches stream order, so ids, then pairs, then the trailing
        // value must stay in this sequence.
        return new ChunkSequence(
            getContext().readObjectIds(),
            getContext().readIdPairs(),
            getContext().readBlob().getBytes());
    }

    private ChunkSequence readPlainKey() {
        return new ChunkSequence(
            getContext().readObjectIds(),
            getContext().readIdPairs(),
            getContext().readCount() );
    }
}
