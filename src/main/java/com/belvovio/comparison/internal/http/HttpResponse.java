package com.belvovio.comparison.internal.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP response value produced by {@link HttpClient#execute2(HttpRequest)}.
 */
public final class HttpResponse {
  private final int statusCode;
  private final Map<String, String> headers;
  private final byte[] body;

  /**
   * @param statusCode HTTP status code
   * @param headers response headers (may be {@code null} or empty)
   * @param body response body bytes (may be {@code null} for empty bodies)
   */
  public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
    this.statusCode = statusCode;
    // A null map becomes an empty one, so headers is never null.
    Map<String, String> h = headers != null ? new LinkedHashMap<String, String>(headers) : new LinkedHashMap<String, String>();
    this.headers = Collections.unmodifiableMap(h);
    // A null body becomes an empty array, so getBody never returns null. A non-null array is kept
    // as given.
    this.body = body != null ? body : new byte[0];
  }

  public int getStatusCode() {
    return statusCode;
  }

  public byte[] getBody() {
    return body;
  }
}
