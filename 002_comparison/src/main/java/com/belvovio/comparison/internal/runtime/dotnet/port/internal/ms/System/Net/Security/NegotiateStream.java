/*
 * A stream over the stream held by AuthenticatedStream that answers capability, length, position
 * and flush calls by forwarding to getInnerStream each time, keeping no copy of that state itself.
 * Only the read and write timeouts are held locally, in its own two fields, and they are returned
 * without consulting the inner stream.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotImplementedException;

public class NegotiateStream extends AuthenticatedStream {
    private int readTimeout;
    private int writeTimeout;

    /**
     * Every forwarding member fetches the inner stream on each call, so changes to the wrapped
     * stream show up at once; a null inner stream throws NullPointerException here.
     */
    @Override
    public boolean canRead() {
        return this.getInnerStream().canRead();
    }

    @Override
    public boolean canSeek() {
        return this.getInnerStream().canSeek();
    }

    @Override
    public boolean canWrite() {
        return this.getInnerStream().canWrite();
    }

    @Override
    public long getLength() {
        return this.getInnerStream().getLength();
    }

    @Override
    public long getPosition() {
        return this.getInnerStream().getPosition();
    }

    /**
     * No position is cached here; the value goes straight to the inner stream, which alone decides
     * what getPosition returns next.
     */
    @Override
    public void setPosition(long value) {
        this.getInnerStream().setPosition(value);
    }

    /**
     * Returns the local field, independent of the inner stream's own timeout.
     */
    @Override
    public int getReadTimeout() {
        return this.readTimeout;
    }

    @Override
    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    @Override
    protected void dispose(boolean disposing) {
    }

    @Override
    public int endRead(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    @Override
    public void endWrite(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    /**
     * Any buffering belongs to the inner stream, which this call flushes.
     */
    @Override
    public void flush() {
        this.getInnerStream().flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }
}
