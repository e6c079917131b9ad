/*
 * Completion record for an asynchronous FTP operation. complete stores the error and response,
 * marks the record done under the lock, sets the wait event if one exists, then runs the callback.
 * Callers poll isCompleted, wait through waitForCompletion or the wait handle, or are called back,
 * and then read the error, response or stream.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.ManualResetEvent;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.WaitHandle;

class FtpAsyncResult implements IAsyncResult
{

    private Object state;
    private ManualResetEvent waitEvent;
    private boolean completed;
    private boolean completedSynchronously;
    private com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception error;
    private Object lock = new Object();
    private AsyncCallback callback;
    private FtpWebResponse response;
    private Stream stream;

    public FtpAsyncResult(AsyncCallback callback, Object state)
    {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object getAsyncState()
    {
        return state;
    }

    @Override
    public WaitHandle getAsyncWaitHandle()
    {
        // The event is created under the same lock complete uses, so an event that exists before
        // completion is set by complete.
        synchronized (lock)
        {
            if (waitEvent == null)
            {
                waitEvent = new ManualResetEvent(false);
            }
        }
        return waitEvent;
    }

    @Override
    public boolean isCompleted()
    {
        synchronized (lock)
        {
            return completed;
        }
    }

    boolean hasError()
    {
        return error != null;
    }

    com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception getError()
    {
        return error;
    }

    FtpWebResponse getResponse()
    {
        return response;
    }

    Stream getStream()
    {
        return stream;
    }

    void setStream(Stream value)
    {
        stream = value;
    }

    boolean waitForCompletion(int millisecondsTimeout, boolean exitContext)
    {
        // Returns at once when already complete, so no event is created in that case; otherwise it
        // waits up to the timeout and returns whether the event was set.
        if (isCompleted())
            return true;

        return getAsyncWaitHandle().waitOne(millisecondsTimeout, exitContext);
    }

    void complete(boolean completedSynchronously, com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception error, FtpWebResponse response)
    {
        // The outcome fields are written before the locked completed flag, so a caller that sees
        // completed through isCompleted also sees them.
        this.completedSynchronously = completedSynchronously;
        this.error = error;
        this.response = response;

        synchronized (lock)
        {
            completed = true;
            if (waitEvent != null)
            {
                waitEvent.set();
            }
        }

        // The callback runs on the completing thread after waiters have been released.
        invokeCallback();

    }

    void complete(boolean completedSynchronously, FtpWebResponse response)
    {
        complete(completedSynchronously, null, response);
    }

    void complete(boolean completedSynchronously, com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception error)
    {
        complete(completedSynchronously, error, null);
    }

    void invokeCallback()
    {
        if (callback != null)
        {
            try
            {
                // A RuntimeException from the callback is discarded, so it never reaches the
                // thread that completed the operation.
                callback.invoke(this);
            }
            catch (RuntimeException e) { }
        }
    }
}
