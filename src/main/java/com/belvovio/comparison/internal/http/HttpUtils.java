/*
 * A non-instantiable final class with a private constructor and no other members.
 */
package com.belvovio.comparison.internal.http;

public final class HttpUtils {
  private HttpUtils() {}
}
