/*
 * Encodes signed run lengths as unary bit sequences onto a BitStream built over an OutputSink.
 * flush passes straight through to that stream, and dispose releases it only on the first call.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

final class BitWriter implements Disposable
{
    private BitStream writer;
    private boolean disposed;

    BitWriter(OutputSink output) throws Exception
    {
        this.writer = new BitStream(output, false);
    }

    @Override
    public final void dispose() throws Exception
    {
        if (!disposed)
        {
            writer.dispose();
            disposed = true;
        }
    }

    // Writes |run| one-bits, a terminating zero-bit and a sign bit; returns the number of bits written
    final int writeSignedRun(short run) throws Exception
    {
        if (run == 0)
        {
            writer.writeBit(false);
            return 1;
        }
        boolean neg = run < 0;
        // run is widened to int before negation, so -32768 gives len 32768 and 32770 bits written.
        int len = neg ? -run : run;
        for (int i = 0; i < len; i++)
        {
            writer.writeBit(true);
        }
        writer.writeBit(false);
        writer.writeBit(neg);
        return len + 2;
    }

    final void flush() throws Exception
    {
        writer.flush();
    }
}
