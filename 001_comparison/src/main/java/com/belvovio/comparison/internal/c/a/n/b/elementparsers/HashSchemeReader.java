/*
 * Reads a hash scheme: a count naming the algorithm, which must be 1, then a blob whose bytes
 * become the signature in a ChunkSignature.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ChunkSignature;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ObjectNode;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.EmptyRequest;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

public class HashSchemeReader extends BaseReader
{
    public HashSchemeReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    public ChunkSignature readHashScheme(EmptyRequest request) {
        long algorithmId = getContext().readCount();
        // Any other id, such as 2, throws before the blob is read, so the stream is left just past
        // the count.
        if (algorithmId != 1)
        {
            throw ExceptionFactory.create("Invalid Data Element Hash Scheme!");
        }

        // ObjectGroupReader stores this result on the group with updateSignature.
        byte[] signature = getContext().readBlob().getBytes();
        return new ChunkSignature(algorithmId, signature);
    }

    @Override
    public ObjectNode parseRoot(EmptyRequest request)
    {
        return readHashScheme(request);
    }
}
