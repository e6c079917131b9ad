/*
 * Base for streams that forward to another stream. Flush, seek, length and position calls go
 * straight to the wrapped stream, while read and write throw W unless a subclass overrides them.
 * The wrapper owns the wrapped stream: disposing it closes and disposes that stream too.
 */
package com.belvovio.comparison.internal.utils.stream;

import com.belvovio.comparison.internal.c.a.ms.a.W;
import com.belvovio.comparison.internal.c.a.ms.a.e.Stream;
import com.belvovio.comparison.internal.utils.common.StreamUtils;

public abstract class StreamWrapper extends Stream {

    protected Stream wrapped;

    StreamWrapper(Stream wrapped){
        this.wrapped = wrapped;
    }

    /**
     * Goes through wrapped.toInputStream and StreamUtils.readAllBytes, not through this wrapper's
     * own read.
     */
    public byte[] toBytes(){
        return StreamUtils.readAllBytes(wrapped.toInputStream());
    }

    @Override
    public void flush() {
        this.wrapped.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        return this.wrapped.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        this.wrapped.setLength(value);
    }

    @Override
    public boolean canSeek() {
        return this.wrapped.canSeek();
    }

    @Override
    public long getLength() {
        return this.wrapped.getLength();
    }

    @Override
    public long getPosition() {
        return this.wrapped.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this.wrapped.setPosition(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        throw new W();
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        throw new W();
    }

    @Override
    protected void dispose(boolean disposing)
    {
        // With disposing false the wrapped stream is left untouched; only a true call closes and
        // disposes it.
        if (!disposing) {
            return;
        }
        this.wrapped.close();
        this.wrapped.dispose();
    }
}
