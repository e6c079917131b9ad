/*
 * Stream-write callback that forwards each write to its owner's writeStream; owner must be
 * assigned before write is called.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.io.Stream;

class AttachmentBaseStreamWriter extends StreamWriteCallback
{
    AttachmentBase owner;

    @Override
    public void write(Stream stream)
    {
        owner.writeStream(stream);
    }
}
