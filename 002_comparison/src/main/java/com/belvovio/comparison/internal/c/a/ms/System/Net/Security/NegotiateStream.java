/*
 * Stream layered over the inner stream held by AuthenticatedStream. It forwards capability checks,
 * length, position and flush to that inner stream. Every data-moving call throws
 * NotImplementedException: read, write, seek, setLength and the begin/end asynchronous pairs. The
 * timeout getters return private fields.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.c.a.ms.System.NotImplementedException;

public class NegotiateStream extends AuthenticatedStream {
    /**
     * No member of this class assigns these timeouts, so both getters return Java's default of 0.
     */
    private int readTimeout;
    private int writeTimeout;

    public boolean canRead() {
        // The forwarders call getInnerStream without a null check and depend on the base still
        // holding an inner stream.
        return this.getInnerStream().canRead();
    }

    public boolean canSeek() {
        return this.getInnerStream().canSeek();
    }

    public boolean canWrite() {
        return this.getInnerStream().canWrite();
    }

    public long getLength() {
        return this.getInnerStream().getLength();
    }

    public long getPosition() {
        return this.getInnerStream().getPosition();
    }

    public void setPosition(long value) {
        this.getInnerStream().setPosition(value);
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    /**
     * This empty override replaces the base dispose. Disposing this stream therefore neither
     * closes nor clears the inner stream.
     */
    protected void dispose(boolean disposing) {
    }

    public int endRead(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    public void endWrite(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    public void flush() {
        this.getInnerStream().flush();
    }

    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    public void setLength(long value) {
        throw new NotImplementedException();
    }

    public void write(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }
}
