/*
 * Response for a file request. With access 2 it exposes Stream.Null; otherwise it opens a
 * FileWebStream on the local path with an 8192 buffer and records the stream's length. Headers are
 * built once in the constructor. close marks the object disposed and closes the stream, after
 * which getHeaders and getResponseStream throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Uri;

@SerializableAttribute
public class FileWebResponse extends WebResponse
{
    private WebHeaderCollection headers;
    private long contentLength;
    private Uri uri;
    private Stream stream;
    private boolean closed;
    private int access;

    public FileWebResponse(FileWebRequest request, Uri uri, int access, boolean asyncHint)
    {
        try
        {
            this.access = access;
            // With access 2, contentLength stays 0, so the length header holds "0".
            if (access == 2)
            {
                this.stream = Stream.Null;
            }
            else
            {
                this.stream = new FileWebStream(request, uri.getLocalPath(), 3, 1, 1, 8192);
                this.contentLength = this.stream.getLength();
            }
            this.headers = new WebHeaderCollection(10);
            // The length is stored as its decimal string, and the content type is the same fixed
            // value for every file.
            this.headers.addInternal(11, "" + contentLength);
            this.headers.addInternal(12, "application/octet-stream");
            this.uri = uri;
        }
        catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception exception)
        {
            // Library exceptions keep their message and cause, while any other exception is
            // replaced by a generic inner exception with an empty message; both paths use the same
            // status value.
            throw new WebException(exception.getMessage(), exception, 2, null);
        }
        catch (Exception exception2)
        {
            throw new WebException(StringExtensions.Empty,
                    new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception("net_nonClsCompliantException"), 2, null);
        }
    }

    @Override
    public WebHeaderCollection getHeaders()
    {
        checkNotDisposed();
        return headers;
    }

    private void checkNotDisposed()
    {
        if (closed)
        {
            throw new ObjectDisposedException(getClass().getName());
        }
    }

    @Override
    public void close()
    {
        // Only the first call has effect, and the stream reference is dropped so it is closed
        // once.
        if (!closed)
        {
            closed = true;
            if (stream != null)
            {
                stream.close();
                stream = null;
            }
        }
    }

    @Override
    public Stream getResponseStream()
    {
        checkNotDisposed();
        return stream;
    }
}
