/*
 * Presents a local file as a web response. The constructor opens a stream over the URI's local
 * path and reads its length, or uses an empty writer when the access mode is 2. It then sets a
 * Content-Length header and a fixed binary Content-Type header. Headers and stream can be read
 * until close(); after that both getters throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.http.request;

import com.belvovio.comparison.internal.system.SerializableAttribute;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.system.BreakerException;
import com.belvovio.comparison.internal.system.ObjectDisposedException;
import com.belvovio.comparison.internal.system.StringUtils;
import com.belvovio.comparison.internal.system.Uri;

@SerializableAttribute
public class FileWebResponse extends WebResponse {
  private boolean closed;
  private long length;
  private WebHeaders headers;
  private Uri uri;
  private BinaryWriter stream;
  private int accessMode;

  public FileWebResponse(HttpWebRequest request, Uri uri, int access, boolean throwOnError) {
    try {
      accessMode = access;
      // In mode 2 no file is opened, so length stays 0 and the Content-Length header becomes "0".
      if (accessMode == 2) {
        stream = BinaryWriter.NULL;
      } else {
        stream = new MarkerA(
            request,
            uri.getLocalPath(),
            3,
            1,
            1,
            8192);
        length = stream.getLength();
      }
      headers = new WebHeaders(10);
      headers.addInternal(11, String.valueOf(length));
      headers.addInternal(12, "application/octet-stream");
      this.uri = uri;
    } catch (BreakerException e) {
      // A BreakerException keeps its message and is passed on as the cause.
      throw new MoveTo(
          e.getMessage(),
          e,
          2,
          null);
    } catch (Exception e) {
      // Any other failure loses its detail and is replaced by a generic BreakerException with an
      // empty message.
      throw new MoveTo(
          StringUtils.EMPTY,
          new BreakerException("net_nonClsCompliantException"),
          2,
          null);
    }
  }

  @Override
  public WebHeaders getHeaders() {
    ensureOpen();
    return headers;
  }

  private void ensureOpen() {
    if (closed) {
      throw new ObjectDisposedException(getClass().getName());
    }
  }

  @Override
  public void close() {
    // A second close does nothing, so callers may close more than once.
    if (!closed) {
      closed = true;
      BinaryWriter temp = stream;
      if (temp != null) {
        temp.close();
        stream = null;
      }
    }
  }

  @Override
  public BinaryWriter getResponseStream() {
    ensureOpen();
    return stream;
  }
}
