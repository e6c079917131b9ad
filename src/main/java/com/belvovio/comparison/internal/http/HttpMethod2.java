package com.belvovio.comparison.internal.http;

/**
 * HTTP method verbs supported by {@link HttpRequest}.
 */
public enum HttpMethod2 {
  /**
   * A new constant also needs a case in both Apache createRequest switches, or those throw
   * IllegalArgumentException.
   */
  GET,
  HEAD,
  POST,
  PATCH,
  PUT,
  DELETE
}
