/*
 * Reads a named value as three fields in stream order: a list of object ids, a list of id pairs,
 * then a single object id, and builds a ChunkGroup from them.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.core.format.storage.binary.util.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkGroup;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class NamedValueReader extends BaseReader
{
    public NamedValueReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public ChunkGroup readNamedValue(EmptyRequest request) {
        // Both lists are turned into arrays with ArrayUtils before the constructor sees them;
        // argument order fixes the read order.
        return new ChunkGroup(ArrayUtils.toArray(getContext().readObjectIds()),
            ArrayUtils.toArray(getContext().readIdPairs()),
            getContext().readObjectId());
    }
    
    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readNamedValue(request);
    }
}
