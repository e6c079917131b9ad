package com.belvovio.comparison.internal.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * Lightweight HTTP abstraction.
 *
 * <p>The helper exposes a single synchronous {@link #execute2(HttpRequest)} method
 * that turns an {@link HttpRequest} value into an {@link HttpResponse} value,
 * so Apache HttpClient (HC4/HC5) implementations can plug in without exposing
 * any Apache type to callers.</p>
 */
public interface HttpClient extends Closeable {

  /**
   * Executes the given request and returns the response.
   *
   * @param request fully-built HTTP request
   * @return response value (status + headers + body bytes)
   * @throws IOException when the request fails
   */
  HttpResponse execute2(HttpRequest request) throws IOException;

  /** Releases any resources held by the client. */
  @Override
  void close() throws IOException;
}
