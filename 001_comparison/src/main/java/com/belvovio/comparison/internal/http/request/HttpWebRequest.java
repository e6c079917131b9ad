/*
 * Carries out a web request against file URIs only: uploading writes to the local file, and the
 * response reads it back as a FileWebResponse. Each begin method reserves the one allowed pending
 * operation under the object lock, creates a LazyAsyncResult and queues a static callback on
 * WorkQueue. That callback opens the stream or builds the response, then completes the result with
 * the value or a MoveTo error. End methods unwrap the result and clear the reservation. The
 * synchronous getters wait up to the timeout. A response started while an upload is open blocks on
 * a gate until finishRequest releases it, and abort fails any pending results.
 */
package com.belvovio.comparison.internal.http.request;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.system.ArgumentNullException2;
import com.belvovio.comparison.internal.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.BreakerException;
import com.belvovio.comparison.internal.system.TiffImageException;
import com.belvovio.comparison.internal.system.ByteStringConverter;
import com.belvovio.comparison.internal.system.AsyncResult;
import com.belvovio.comparison.internal.system.Uri;
import com.belvovio.comparison.internal.serialization.LayoutItem;
import com.belvovio.comparison.internal.serialization.CadFormatReader;
import com.belvovio.comparison.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.threading.ByteConverter;
import com.belvovio.comparison.internal.threading.MarkerE;
import com.belvovio.comparison.internal.threading.Timeout;
import com.belvovio.comparison.internal.threading.WorkQueue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpWebRequest extends WebRequest {

  private String connectionGroupName;
  private long contentLength;
  private WebHeaders headers;
  private int timeout;
  private Uri uri;
  private boolean preauthenticate;
  private String method = "GET";
  private WebProxy proxy;
  private BinaryWriter requestStream;
  private WebResponse response;
  private boolean responseRequested;
  private boolean responseSubmitted;
  private LazyAsyncResult responseResult;
  private LazyAsyncResult uploadResult;
  private AtomicInteger abortCount;
  private int fileAccess;
  private ByteConverter gate;
  boolean localFileOpened;
  boolean uploadInProgress;
  private CookieContainer cookies;
  /**
   * These callbacks are shared by every request; each finds its request through the
   * LazyAsyncResult's owner.
   */
  private static MarkerE beginUploadCallback = new MarkerE() {
    @Override
    public void invoke(Object asyncResult) {
      openUploadStream(asyncResult);
    }
  };

  private static MarkerE beginResponseCallback = new MarkerE() {
    @Override
    public void invoke(Object asyncResult) {
      openResponseStream(asyncResult);
    }
  };
  /**
   * This is checked against the upper-cased method, so "get" or "head" count as bodiless too.
   */
  private static final List<String> bodilessMethods = Arrays.asList("GET", "CONNECT", "HEAD");

  protected HttpWebRequest(Uri uri) {
    timeout = 100000;
    abortCount = new AtomicInteger();

    // Any scheme other than file is rejected before the uri field is set.
    if (!uri.getScheme().equals(Uri.UriSchemeFile)) {
      throw new ArgumentOutOfRangeException2("uri");
    }
    this.uri = uri;
    // fileAccess starts at 1 and becomes 2 once an upload stream opens; FileWebResponse then uses
    // an empty writer instead of reading the file.
    fileAccess = 1;
    headers = new WebHeaders(9);
  }

  @Override
  public void getObjectData(LayoutItem info, CadFormatReader context) {
    info.addObject("headers", headers, TypeUtils.typeOf(WebHeaders.class));
    info.addObject("proxy", proxy, TypeUtils.typeOf(WebProxy.class));
    info.addObject("uri", uri, TypeUtils.typeOf(Uri.class));
    info.addValue("connectionGroupName", connectionGroupName);
    info.addValue("method", method);
    info.addLong("contentLength", contentLength);
    info.addInt("timeout", timeout);
    info.addInt("fileAccess", fileAccess);
    // The stored value is the constant false, not the preauthenticate field.
    info.addBoolean("preauthenticate", false);
  }

  protected boolean isAborted() {
    // Every abort call increments the counter, so after the first abort this stays true for the
    // rest of the request's life.
    return abortCount.get() != 0;
  }

  @Override
  public long getContentLength() {
    return contentLength;
  }

  @Override
  public void setContentType(String value) {
    headers.addInternal("Content-Type", value);
  }

  @Override
  public CookieContainer getCookies() {
    return cookies;
  }

  @Override
  public void setCookies(CookieContainer value) {
    cookies = value;
  }

  @Override
  public WebHeaders getHeaders() {
    return headers;
  }

  @Override
  public String getMethod() {
    return method;
  }

  @Override
  public void setMethod(String value) {
    // Null and empty values are rejected; case is kept as given and only upper-cased in
    // allowsBody.
    if (value == null || value.length() == 0) {
      throw new UnsupportedTypeException("Bad method", "value");
    }
    method = value;
  }

  @Override
  public void setPreAuthenticate(boolean value) {
    preauthenticate = value;
  }

  @Override
  public WebProxy getProxy() {
    return proxy;
  }

  @Override
  public int getTimeout() {
    return timeout;
  }

  @Override
  public void setTimeout(int value) {
    // Negative values other than Timeout.INFINITE are rejected; INFINITE makes the synchronous
    // getters skip waiting.
    if (value < 0 && value != Timeout.INFINITE) {
      throw new ArgumentOutOfRangeException2("value");
    }
    timeout = value;
  }

  @Override
  public Uri getRequestUri() {
    return uri;
  }

  @Override
  public AsyncResult beginGetRequestStream(ByteStringConverter callback, Object state) {
    if (isAborted()) {
      throw new MoveTo("Request aborted", 6);
    }
    // For example, a method of "head" upper-cases to HEAD, which is in bodilessMethods, so the
    // upload is refused.
    if (!allowsBody()) {
      throw new ContainerNode("nouploadonget");
    }
    // Once a response exists, the request can no longer take a body.
    if (response != null) {
      throw new TiffImageException("reqsubmitted");
    }

    // The check and the set share one lock, so two concurrent callers cannot both pass; the second
    // one gets "repcall".
    synchronized (this) {
      // If a stream is still open, throw an exception
      checkNotSubmitted(uploadInProgress);
      // Allow only one simultaneous stream
      uploadInProgress = true;
    }
    // The result is kept in a field so that abort can complete it if it is still pending.
    uploadResult = new LazyAsyncResult(this, state, callback);
    // The file is opened on the work queue, not on the caller's thread.
    WorkQueue.enqueue(beginUploadCallback, uploadResult);
    return uploadResult;
  }

  @Override
  public AsyncResult beginGetResponse(ByteStringConverter callback, Object state) {
    if (isAborted()) {
      throw new MoveTo("Request aborted", 6);
    }

    synchronized (this) {
      // responseSubmitted stays true until endGetResponse resets it, so a second begin call before
      // then throws.
      checkNotSubmitted(responseSubmitted);
      // Allow setting responseSubmitted only once
      responseSubmitted = true;
    }
    responseResult = new LazyAsyncResult(this, state, callback);
    WorkQueue.enqueue(beginResponseCallback, responseResult);
    return responseResult;
  }

  private void checkNotSubmitted(boolean flag) {
    if (flag) {
      throw new TiffImageException("repcall");
    }
  }

  private boolean allowsBody() {
    return !bodilessMethods.contains(method.toUpperCase());
  }

  @Override
  public BinaryWriter endGetRequestStream(AsyncResult asyncResult) {
    LazyAsyncResult lazyAsyncResult = null;
    if (asyncResult instanceof LazyAsyncResult) {
      lazyAsyncResult = (LazyAsyncResult) asyncResult;
    }
    // A null argument gives ArgumentNullException2; a result not created by this class gives
    // UnsupportedTypeException.
    if (asyncResult == null || lazyAsyncResult == null) {
      if (asyncResult == null) {
        throw new ArgumentNullException2("asyncResult");
      } else {
        throw new UnsupportedTypeException("asyncResult");
      }
    }

    // An exception stored by the callback or by abort is rethrown instead of being returned.
    Object temp = lazyAsyncResult.getResult();
    if (temp instanceof Exception) {
      throw (BreakerException) temp;
    }
    BinaryWriter result = (BinaryWriter) temp;
    // Allow restarting the upload.
    uploadInProgress = false;
    return result;
  }

  @Override
  public WebResponse endGetResponse(AsyncResult asyncResult) {
    LazyAsyncResult lazyAsyncResult = null;
    if (asyncResult instanceof LazyAsyncResult) {
      lazyAsyncResult = (LazyAsyncResult) asyncResult;
    }
    if (asyncResult == null || lazyAsyncResult == null) {
      if (asyncResult == null) {
        throw new ArgumentNullException2("asyncResult");
      } else {
        throw new UnsupportedTypeException("asyncResult");
      }
    }

    Object temp = lazyAsyncResult.getResult();
    if (temp instanceof Exception) {
      throw (BreakerException) temp;
    }
    WebResponse result = (WebResponse) temp;

    // Clearing the flag lets another beginGetResponse follow.
    responseSubmitted = false;
    return result;
  }

  @Override
  public BinaryWriter getRequestStream() {
    AsyncResult result = beginGetRequestStream(null, null);
    // The code waits only when the timeout is finite and the work item has not finished yet. On
    // timeout it closes any opened request stream and throws MoveTo with code 14.
    if (getTimeout() != Timeout.INFINITE && !result.isCompleted()) {
      if (!result.getWaitHandle().waitOne(getTimeout(), false) || !result.isCompleted()) {
        if (requestStream != null) {
          requestStream.close();
        }
        throw new MoveTo("Timeout", 14);
      }
    }
    return endGetRequestStream(result);
  }

  @Override
  public WebResponse getResponse() {
    // This marks the synchronous path; its inverse is passed to FileWebResponse as throwOnError.
    responseRequested = true;
    AsyncResult result = beginGetResponse(null, null);
    if (getTimeout() != Timeout.INFINITE && !result.isCompleted()) {
      if (!result.getWaitHandle().waitOne(getTimeout(), false) || !result.isCompleted()) {
        if (response != null) {
          response.close();
        }
        throw new MoveTo("Timeout", 14);
      }
    }
    return endGetResponse(result);
  }

  private static void openUploadStream(Object asyncResult) {
    LazyAsyncResult lazyResult = (LazyAsyncResult) asyncResult;
    HttpWebRequest request = (HttpWebRequest) lazyResult.getOwner();
    try {
      // The stream is created at most once and kept on the request, so abort and the timeout path
      // in getRequestStream can close it.
      if (request.requestStream == null) {
        request.requestStream = new MarkerA(
            request,
            request.uri.getLocalPath(),
            2,
            2,
            1);
        request.fileAccess = 2;
        // localFileOpened makes a later openResponseStream wait on the gate until finishRequest
        // runs.
        request.localFileOpened = true;
        lazyResult.complete(request.requestStream);
      }
    } catch (Exception e) {
      // If the result was already completed, for example by abort, the error is thrown wrapped on
      // the worker thread instead of completing the result twice. Otherwise failWith stores a
      // MoveTo that carries the message.
      failIfCompleted(lazyResult, e);
      failWith(lazyResult, new BreakerException(e));
    } catch (OutOfMemoryError e) {
      failIfCompleted(lazyResult, e);
      failWith(lazyResult, new BreakerException(e));
    } catch (StackOverflowError e) {
      failIfCompleted(lazyResult, e);
      failWith(lazyResult, new BreakerException(e));
    }
  }

  private static void failWith(LazyAsyncResult asyncResult, BreakerException exception) {
    asyncResult.complete(new MoveTo(exception.getMessage(), exception));
  }

  private static void failIfCompleted(LazyAsyncResult asyncResult, Throwable e) {
    if (asyncResult.isCompleted()) {
      throw new BreakerException(e);
    }
  }

  private static void openResponseStream(Object asyncResult) {
    LazyAsyncResult lazyResult = (LazyAsyncResult) asyncResult;
    HttpWebRequest request = (HttpWebRequest) lazyResult.getOwner();
    // The unlocked check is repeated under the lock, so the gate is created only while an upload
    // is active or the file is open.
    if (request.uploadInProgress || request.localFileOpened) {
      synchronized (request) {
        if (request.uploadInProgress || request.localFileOpened) {
          request.gate = new ByteConverter(false);
        }
      }
    }

    // This blocks the work item until finishRequest signals the gate.
    if (request.gate != null) {
      request.gate.waitOne();
    }
    try {
      if (request.response == null) {
        // The response is built once; later callbacks reuse the same object.
        request.response = new FileWebResponse(request, request.uri, request.fileAccess, !request.responseRequested);
      }
    } catch (BreakerException e) {
      // The return stops the result from being completed a second time with the null or stale
      // response.
      failWith(lazyResult, e);
      return;
    }
    lazyResult.complete(request.response);
  }

  protected void finishRequest() {
    synchronized (this) {
      if (gate != null) {
        // Setting the gate releases a response callback that is waiting in openResponseStream.
        gate.set();
      }
    }
    // Clearing the flag stops later response requests from creating a new gate.
    localFileOpened = false;
  }

  @Override
  public void abort() {
    if (abortCount.incrementAndGet() == 1) {

    }
    // The fields are copied to locals so each one is tested and used as a single consistent value.
    LazyAsyncResult localUploadResult = uploadResult;
    LazyAsyncResult localResponseResult = responseResult;
    // One exception instance is shared by both pending results.
    final MoveTo exception = new MoveTo("Request aborted", 6);
    final BinaryWriter localRequestStream = requestStream;
    // Only results that are still pending are failed; finished ones keep their values.
    if (localUploadResult != null && !localUploadResult.isCompleted()) {
      localUploadResult.complete(exception);
    }
    if (localResponseResult != null && !localResponseResult.isCompleted()) {
      localResponseResult.complete(exception);
    }
    if (localRequestStream != null) {
      localRequestStream.close();
    }
    if (response != null) {
      response.close();
    }
  }
}
