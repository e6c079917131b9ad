/*
 * Reads a storage item between a 16-bit start marker and an end marker into a LinkedRef, taking
 * the serial and object id from the request and only one further object id from the stream.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementparsers;

import com.belvovio.comparison.internal.c.a.n.b.chunks.LinkedRef;
import com.belvovio.comparison.internal.core.shared.runtime.lib.readers.BaseReader;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ElementReaderRegistry;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.elementreaders.ParserContext;

class StorageItemReader extends BaseReader<LinkedRef, ObjectReference>
{
    public StorageItemReader(ParserContext context, ElementReaderRegistry factory)
    {
        super(context, factory);
    }

    @Override
    public LinkedRef parseRoot(ObjectReference request) {
        readStart16(11);
        // The request fields come from the package loop, which read them before choosing this
        // reader.
        LinkedRef elementRef = new LinkedRef(request.getSerial() ,request.getObjectId(), getContext().readObjectId());
        readEnd8(1);
        return elementRef;
    }
}
