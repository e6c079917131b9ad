/*
 * Converts an Apache HttpClient 5 classic response into an HttpResponse by reading the status
 * code, all headers and the full body inside the client's execute callback. forRequest makes a new
 * handler for each request and stores that request with it.
 */
package com.belvovio.comparison.internal.http.apache5;

import com.belvovio.comparison.internal.http.HttpRequest;
import com.belvovio.comparison.internal.http.HttpResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;

/**
 * Translates an Apache HttpClient 5 response into an {@link HttpResponse}.
 * Runs inside the {@link org.apache.hc.client5.http.impl.classic.CloseableHttpClient#execute}
 * callback, where the response entity is consumed.
 */
final class ResponseHandler implements HttpClientResponseHandler {

  private final HttpRequest request;

  private ResponseHandler(HttpRequest request) {
    this.request = request;
  }

  public static HttpClientResponseHandler forRequest(HttpRequest request) {
    return new ResponseHandler(request);
  }

  @Override
  public HttpResponse handleResponse(ClassicHttpResponse response) throws IOException {
    int code = response.getCode();
    Map<String, String> headers = new LinkedHashMap<>();
    // Repeated header names collapse to the last value, and each name keeps the position of its
    // first occurrence.
    for (Header h : response.getHeaders()) {
      headers.put(h.getName(), h.getValue());
    }
    // A missing entity gives an empty array; otherwise the whole body is read into memory before
    // the client releases the response.
    byte[] body = response.getEntity() != null
        ? EntityUtils.toByteArray(response.getEntity())
        : new byte[0];
    return new HttpResponse(code, headers, body);
  }

}
