/*
 * File stream tied to a FileWebRequest. Every read or write, synchronous or begin, first throws a
 * WebException if the request has been aborted. Any other failure is checked for abort again
 * before being rewrapped as the library's Exception. Disposing the stream tells the request to
 * release a waiting response before the file itself is released.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileStream;

public class FileWebStream extends FileStream
{
    FileWebRequest request;
    public FileWebStream(FileWebRequest request, String path, int mode, int access, int share)
    {
        super(path, mode, access, share);

        this.request = request;
    }

    public FileWebStream(FileWebRequest request, String path, int mode, int access, int share, int bufferSize)
    {
        super(path, mode, access, share, bufferSize);

        this.request = request;
    }

    @Override
    public void dispose(boolean disposing)
    {
        try
        {
            // The finally block releases the file even if unblockReader throws.
            if (disposing && request != null)
                request.unblockReader();
        }
        finally
        {
            super.dispose(disposing);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int size)
    {
        // Abort is checked before the call and again on failure, so a failure that follows an
        // abort surfaces as the abort WebException and not as the wrapped error.
        checkAborted();
        try
        {
            return super.read(buffer, offset, size);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int size)
    {
        checkAborted();
        try
        {
            super.write(buffer, offset, size);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int size, AsyncCallback callback, Object state)
    {
        checkAborted();
        try
        {
            return super.beginRead(buffer, offset, size, callback, state);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    @Override
    public int endRead(IAsyncResult ar)
    {
        // The end methods skip the up-front check so a started operation can still be collected;
        // only a failure is checked for abort.
        try
        {
            return super.endRead(ar);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int size, AsyncCallback callback, Object state)
    {
        checkAborted();

        try
        {
            return super.beginWrite(buffer, offset, size, callback, state);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    @Override
    public void endWrite(IAsyncResult ar)
    {
        try
        {
            super.endWrite(ar);
        }
        catch (Exception e)
        {
            checkAborted();
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    private void checkAborted()
    {
        // Needs a non-null request, whereas dispose tests request for null.
        if (request.getAborted()) throw new WebException("Request aborted", 6);
    }
}
