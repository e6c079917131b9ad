/*
 * Holds a request's method, URL, headers and body, assembled through a nested builder. builder()
 * checks the method and URL, header() and body() collect the rest, and build() copies the headers
 * into a read-only map. The body array is stored and returned by reference, not copied.
 */
package com.belvovio.comparison.internal.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP request value passed into {@link HttpClient#execute2(HttpRequest)}.
 */
public final class HttpRequest {
  private final HttpMethod2 method;
  private final String url;
  private final Map<String, String> headers;
  private final byte[] body;

  private HttpRequest(Builder builder) {
    this.method = builder.method;
    this.url = builder.url;
    // Because of the copy, headers added to the builder after build() do not reach this request,
    // and one builder can produce several independent requests.
    this.headers = Collections.unmodifiableMap(new LinkedHashMap<String, String>(builder.headers));
    this.body = builder.body;
  }

  public HttpMethod2 getMethod() {
    return method;
  }

  public String getUrl() {
    return url;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public byte[] getBody() {
    return body;
  }

  public static Builder builder(HttpMethod2 method, String url) {
    return new Builder(method, url);
  }

  public static final class Builder {
    private final HttpMethod2 method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private byte[] body;

    private Builder(HttpMethod2 method, String url) {
      if (method == null) throw new IllegalArgumentException("method must not be null");
      // Only null and empty strings are rejected, so a whitespace-only URL passes this check.
      if (url == null || url.isEmpty()) throw new IllegalArgumentException("url must not be blank");
      this.method = method;
      this.url = url;
    }

    public Builder header(String name, String value) {
      // A repeated name overwrites the earlier value but keeps its first position.
      headers.put(name, value);
      return this;
    }

    public Builder body(byte[] body) {
      this.body = body;
      return this;
    }

    public HttpRequest build() {
      return new HttpRequest(this);
    }
  }
}
