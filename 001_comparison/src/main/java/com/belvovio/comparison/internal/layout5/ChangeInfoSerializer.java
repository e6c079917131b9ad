/*
 * Fills a ChangeInfo2 record from a stream by reading, in this fixed order, the primary value, the
 * count as a child record, and the secondary value, naming the current element on the progress
 * tracker before each read.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.io.Stream2;

class ChangeInfoSerializer extends RecordSerializer<ChangeInfo2>
{
    public ChangeInfoSerializer(DocumentContext context, ChainBuilder chain)
    {
        super(ChangeInfo2.class, context, chain, 8L);
    }

    @Override
    public ChangeInfo2 fillRecord(Stream2 in, ChangeInfo2 out)
    {
        ProgressTracker t = contextStack.begin();
        ChangeInfo2 target = out;

        t.setCurrentElement(StringDecoder.decode(new byte[] {}));
        target.setPrimaryValue(ElementUtils.readValue(in, StringDecoder.decode(new byte[] {})));
        t.setCurrentElement(StringDecoder.decode(new byte[] {}));
        target.setCount(readChild(in, StringDecoder.decode(new byte[] {})));
        t.setCurrentElement(StringDecoder.decode(new byte[] {}));
        target.setSecondaryValue(ElementUtils.readValue(in, StringDecoder.decode(new byte[] {})));
        // Closes the context opened by begin, after all three reads.
        contextStack.end();
        return target;
    }
}
