/*
 * Wraps a stream so it can be read but not written: reads pass straight to the wrapped stream,
 * while write stays the StreamWrapper version that throws W.
 */
package com.belvovio.comparison.internal.utils.stream;

import com.belvovio.comparison.internal.c.a.ms.a.e.Stream;

import java.io.InputStream;

public class ReadOnlyStream extends StreamWrapper {

    public ReadOnlyStream(InputStream wrapped){
        this(Stream.r(wrapped));
    }

    public ReadOnlyStream(Stream toWrap){
        super(toWrap);
    }

    // Methods

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        return this.wrapped.read(buffer, offset, count);
    }
}
