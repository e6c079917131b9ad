/*
 * Implements a web request against a file-scheme URI, where asking for a request stream opens a
 * file stream and asking for a response builds a FileWebResponse over the same local path. Each
 * begin method marks its operation submitted under the object's lock and queues a static callback
 * on the thread pool with a LazyAsyncResult. openFileStream or createResponseAsync then completes
 * that result with either the value or a WebException. The end methods wait for it, rethrow any
 * failure and clear the submitted flag, and getRequestStream and getResponse wrap this with a
 * timeout. A response waits while a request stream is submitted or open, until the stream's
 * disposal calls unblockReader.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AsyncCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IAsyncResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.ManualResetEvent;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.ThreadPool;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.Timeout;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.WaitCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FileWebRequest extends WebRequest
{
    /**
     * Thread-pool entry for beginGetRequestStream; the state it receives is the LazyAsyncResult
     * whose async object is the request.
     */
    private static WaitCallback getStreamCallback = new WaitCallback() {
        @Override
        public void invoke(Object state)
        {
            openFileStream(state);
        }
    };

    /**
     * Thread-pool entry for beginGetResponse; the state it receives is the LazyAsyncResult whose
     * async object is the request.
     */
    private static WaitCallback getResponseCallback = new WaitCallback() {
        @Override
        public void invoke(Object state)
        {
            createResponseAsync(state);
        }
    };

    private WebHeaderCollection headers;
    private Uri requestUri;
    private String connectionGroupName;
    private long contentLength;
    private IWebProxy proxy;
    private int fileAccess;
    private String method;
    private int timeout;
    private ICredentials credentials;
    private boolean preAuthenticate;

    private LazyAsyncResult streamAsyncResult;

    private Stream requestStream;
    /**
     * Set under the object's lock by beginGetRequestStream and cleared by endGetRequestStream;
     * while it is set, a second begin throws and a queued response waits for the stream.
     */
    boolean streamSubmitted;
    private LazyAsyncResult responseAsyncResult;
    /**
     * responseSubmitted blocks a second beginGetResponse until endGetResponse runs; isSyncResponse
     * is set only by getResponse and is passed negated to FileWebResponse as its async hint.
     */
    private boolean responseSubmitted, isSyncResponse;
    /**
     * Set once openFileStream has opened the request stream and cleared by unblockReader, so a
     * response begun after the stream exists still waits for it to close.
     */
    boolean streamCreated;
    private WebResponse response;
    /**
     * Created by createResponseAsync only when a request stream is pending or open, and set by
     * unblockReader when that stream is disposed.
     */
    private ManualResetEvent waitEvent;
    /**
     * Counts abort calls; any nonzero count marks the request aborted for getAborted and for the
     * read and write checks in FileWebStream.
     */
    private AtomicInteger abortCount = new AtomicInteger();
    /**
     * allowsRequestBody upper-cases the method before the lookup, so "get" is refused just like
     * "GET".
     */
    private static final List<String> noBodyMethods = java.util.Arrays.asList("GET", "CONNECT", "HEAD");

    /**
     * Any URI whose scheme is not file throws ArgumentOutOfRangeException; the defaults are method
     * GET and a timeout of 100000, the value the synchronous calls pass to waitOne.
     */
    protected FileWebRequest(Uri uri)
    {
        method = "GET";
        timeout = 100000;
        if (!uri.getScheme().equals(Uri.UriSchemeFile))
            throw new ArgumentOutOfRangeException("uri");

        requestUri = uri;
        fileAccess = 1;
        headers = new WebHeaderCollection(9);
    }

    @Override
    public void getObjectData(SerializationInfo serializationInfo, StreamingContext streamingContext)
    {
        // Fields are written under fixed names; preauthenticate is always written as false,
        // whatever the preAuthenticate field holds.
        serializationInfo.addValue("headers", headers, Operators.typeOf(WebHeaderCollection.class));
        serializationInfo.addValue("proxy", proxy, Operators.typeOf(IWebProxy.class));
        serializationInfo.addValue("uri", requestUri, Operators.typeOf(Uri.class));
        serializationInfo.addValue("connectionGroupName", connectionGroupName);
        serializationInfo.addValue("method", method);
        serializationInfo.addValue("contentLength", contentLength);
        serializationInfo.addValue("timeout", timeout);
        serializationInfo.addValue("fileAccess", fileAccess);
        serializationInfo.addValue("preauthenticate", false);
    }

    protected boolean getAborted()
    {
        return abortCount.get() != 0;
    }

    @Override
    public long getContentLength()
    {
        return contentLength;
    }

    @Override
    public void setContentType(String value)
    {
        // The content type is held only in the header collection; no separate field stores it.
        headers.addInternal("Content-Type", value);
    }

    @Override
    public ICredentials getCredentials()
    {
        return credentials;
    }

    @Override
    public void setCredentials(ICredentials value)
    {
        credentials = value;
    }

    @Override
    public WebHeaderCollection getHeaders()
    {
        return headers;
    }

    @Override
    public String getMethod()
    {
        return method;
    }

    @Override
    public void setMethod(String value)
    {
        // Null and empty strings are rejected; any other string is stored as given, and case only
        // matters when allowsRequestBody upper-cases it.
        if (value == null || value.length() == 0)
        {
            throw new ArgumentException("Bad method", "value");
        }

        method = value;
    }

    @Override
    public void setPreAuthenticate(boolean value)
    {
        preAuthenticate = value;
    }

    @Override
    public IWebProxy getProxy()
    {
        return proxy;
    }

    @Override
    public int getTimeout()
    {
        return timeout;
    }

    @Override
    public void setTimeout(int value)
    {
        // Negative values other than Timeout.Infinite are rejected and zero is allowed; with
        // Infinite the synchronous calls skip the timed wait and block in the end method instead.
        if (value < 0 && value != Timeout.Infinite)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        timeout = value;
    }

    @Override
    public Uri getRequestUri()
    {
        return requestUri;
    }

    @Override
    public IAsyncResult beginGetRequestStream(AsyncCallback callback, Object state)
    {
        // These checks run before the lock: an abort, a method that may not carry a body, or an
        // existing response each refuse a request stream.
        if (getAborted())
        {
            throw new WebException("Request aborted", 6);
        }

        if (!allowsRequestBody())
        {
            throw new ProtocolViolationException("nouploadonget");
        }

        if (response != null)
        {
            throw new InvalidOperationException("reqsubmitted");
        }

        // The test and the set share the object's lock, so of two concurrent begins only one
        // passes and the other throws InvalidOperationException.
        synchronized (this)
        {
            ensureNotSubmitted(streamSubmitted);
            streamSubmitted = true;
        }

        // The result is stored in the field before it is queued, so abort can fail it while the
        // work item is still pending.
        streamAsyncResult = new LazyAsyncResult(this, state, callback);
        ThreadPool.queueUserWorkItem(getStreamCallback, streamAsyncResult);
        return streamAsyncResult;
    }

    @Override
    public IAsyncResult beginGetResponse(AsyncCallback callback, Object state)
    {
        if (getAborted())
        {
            throw new WebException("Request aborted", 6);
        }

        synchronized (this)
        {
            ensureNotSubmitted(responseSubmitted);
            responseSubmitted = true;
        }

        responseAsyncResult = new LazyAsyncResult(this, state, callback);
        ThreadPool.queueUserWorkItem(getResponseCallback, responseAsyncResult);
        return responseAsyncResult;
    }

    private void ensureNotSubmitted(boolean value)
    {
        if (value)
        {
            throw new InvalidOperationException("repcall");
        }
    }

    private boolean allowsRequestBody()
    {
        return !noBodyMethods.contains(method.toUpperCase());
    }

    @Override
    public Stream endGetRequestStream(IAsyncResult asyncResult)
    {
        LazyAsyncResult lasync = null;
        if (asyncResult instanceof LazyAsyncResult) {
            lasync = (LazyAsyncResult)asyncResult;
        }

        if (asyncResult == null || lasync == null)
        {
            throw asyncResult == null ? new ArgumentNullException("asyncResult") : new ArgumentException("asyncResult");
        }

        // Blocks until the worker or abort completes the result; the value is either the opened
        // Stream or an exception, which is rethrown as the library's Exception type.
        Object x = lasync.internalWaitForCompletion();
        Exception exception = x instanceof Exception ? (Exception)x : null;
        if (exception != null)
        {
            throw (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception)exception;
        }

        Stream stream = (Stream)x;
        // Clearing the flag lets a later beginGetRequestStream pass ensureNotSubmitted.
        streamSubmitted = false;
        return stream;
    }

    @Override
    public WebResponse endGetResponse(IAsyncResult asyncResult)
    {
        LazyAsyncResult lasync = null;
        if (asyncResult instanceof LazyAsyncResult) {
            lasync = (LazyAsyncResult)asyncResult;
        }

        if (asyncResult == null || lasync == null)
        {
            throw asyncResult == null ? new ArgumentNullException("asyncResult") : new ArgumentException("asyncResult");
        }

        Object x = lasync.internalWaitForCompletion();
        Exception exception = x instanceof Exception ? (Exception)x : null;
        if (exception != null)
        {
            throw (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception)exception;
        }

        WebResponse response = (WebResponse)x;
        // Clearing the flag lets a later beginGetResponse pass ensureNotSubmitted.
        responseSubmitted = false;
        return response;
    }

    @Override
    public Stream getRequestStream()
    {
        IAsyncResult result1 = beginGetRequestStream(null, null);
        // The timed wait runs only when the timeout is finite and the work is unfinished, and it
        // throws if the wait expires or the handle fires without completion; with timeout 0, an
        // unfinished result fails at once.
        if ((getTimeout() != Timeout.Infinite && !result1.isCompleted()) && (!result1.getAsyncWaitHandle().waitOne(this.getTimeout(), false) || !result1.isCompleted()))
        {
            // Any stream opened so far is closed before the timeout is reported.
            if (requestStream != null) requestStream.close();
            throw new WebException("Timeout", 14);
        }

        return endGetRequestStream(result1);
    }

    @Override
    public WebResponse getResponse()
    {
        // Set before the begin call so the worker reads it when it constructs FileWebResponse.
        isSyncResponse = true;
        IAsyncResult result1 = beginGetResponse(null, null);
        if ((getTimeout() != Timeout.Infinite && !result1.isCompleted()) && (!result1.getAsyncWaitHandle().waitOne(this.getTimeout(), false) || !result1.isCompleted()))
        {
            if (response != null) response.close();
            throw new WebException("Timeout", 14);
        }

        return endGetResponse(result1);
    }

    private static void openFileStream(Object state)
    {
        LazyAsyncResult asyncResult = (LazyAsyncResult)state;
        FileWebRequest request = (FileWebRequest)asyncResult.getAsyncObject();
        try
        {
            // When a request stream already exists, this call does nothing further.
            if (request.requestStream == null)
            {
                // Opens a FileWebStream on the local path for the request body; fileAccess then
                // becomes 2, and FileWebResponse, given access 2, uses Stream.Null instead of
                // opening the file.
                request.requestStream = new FileWebStream(request, request.requestUri.getLocalPath(), 2, 2, 1);
                request.fileAccess = 2;
                // streamCreated tells a response begun later that it must wait for this stream to
                // be closed.
                request.streamCreated = true;
                asyncResult.invokeCallback(request.requestStream);
            }

        }
        catch (Exception ex)
        {
            // A failure before completion is reported through the result as a WebException, while
            // after completion rethrowIfCompleted throws instead; OutOfMemoryError and
            // StackOverflowError follow the same path.
            rethrowIfCompleted(asyncResult, ex);
            invokeFailure(asyncResult, new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(ex));
        }
        catch (java.lang.OutOfMemoryError ex)
        {
            rethrowIfCompleted(asyncResult, ex);
            invokeFailure(asyncResult, new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(ex));
        }
        catch (StackOverflowError ex)
        {
            rethrowIfCompleted(asyncResult, ex);
            invokeFailure(asyncResult, new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(ex));
        }
    }

    /**
     * Wraps the message and cause in a WebException and completes the result with it, so the end
     * method rethrows it.
     */
    private static void invokeFailure(LazyAsyncResult asyncResult, com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e)
    {
        asyncResult.invokeCallback(new WebException(e.getMessage(), e));
    }

    // Once the callback has run, a failure can no longer be reported through it.
    private static void rethrowIfCompleted(LazyAsyncResult asyncResult, Throwable e)
    {
        if (asyncResult.isCompleted())
        {
            throw new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception(e);
        }
    }

    private static void createResponseAsync(Object state)
    {
        LazyAsyncResult asyncResult = (LazyAsyncResult)state;
        FileWebRequest request = (FileWebRequest)asyncResult.getAsyncObject();
        // The flags are tested again under the lock in which unblockReader sets the event, so
        // creating the event and setting it never overlap.
        if (request.streamSubmitted || request.streamCreated)
        {
            synchronized (request)
            {
                if (request.streamSubmitted || request.streamCreated)
                {
                    request.waitEvent = new ManualResetEvent(false);
                }
            }
        }

        // Blocks with no time limit until the request stream is disposed; only getResponse's own
        // timeout bounds the caller.
        if (request.waitEvent != null)
            request.waitEvent.waitOne();

        try
        {
            // An existing response is kept, so a repeated request completes with the same object.
            if (request.response == null)
            {
                request.response = new FileWebResponse(request, request.requestUri, request.fileAccess, !request.isSyncResponse);
            }

        }
        catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception exception)
        {
            // A failure while constructing the response completes the result with a WebException,
            // and the callback below is skipped.
            invokeFailure(asyncResult, exception);
            return;
        }

        asyncResult.invokeCallback(request.response);
    }

    /**
     * Called from FileWebStream.dispose; it sets any waiting event and clears streamCreated so
     * that responses begun later do not wait.
     */
    protected void unblockReader()
    {
        synchronized (this)
        {
            if (waitEvent != null)
                waitEvent.set();
        }

        streamCreated = false;
    }

    @Override
    public void abort()
    {
        if (abortCount.incrementAndGet() == 1) {
        }
        // Fields are copied to locals first; each result still pending is completed with one
        // shared WebException, then any open stream and response are closed.
        LazyAsyncResult async1 = this.streamAsyncResult;
        LazyAsyncResult async2 = this.responseAsyncResult;
        WebException exception1 = new WebException("Request aborted", 6);
        Stream stream1 = this.requestStream;
        if (async1 != null && !async1.isCompleted())
        {
            async1.invokeCallback(exception1);
        }

        if (async2 != null && !async2.isCompleted())
        {
            async2.invokeCallback(exception1);
        }

        if (stream1 != null)
        {
            stream1.close();
        }

        if (response != null)
        {
            response.close();
        }
    }

}
