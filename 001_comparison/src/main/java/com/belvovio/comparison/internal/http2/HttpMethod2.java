/*
 * Value type for an HTTP method name, with shared instances for common verbs; equality and hashing
 * are both based on the name string produced by the constructor.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.DomUtils;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Rectangle2;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.helpers.TypeUtils;

public class HttpMethod2 implements Rectangle2<HttpMethod2> {
  /**
   * Shared instances returned by get, put and post.
   */
  private static final HttpMethod2 GET = new HttpMethod2("GET");
  
  private static final HttpMethod2 PUT = new HttpMethod2("PUT");
  
  private static final HttpMethod2 POST = new HttpMethod2("POST");
  
  private static final HttpMethod2 DELETE = new HttpMethod2("DELETE");
  
  private final String methodName;
  
  public HttpMethod2(String method) {
    // The stored name is what StringUtils.normalize returns for the argument; getName and toString
    // return it unchanged.
    this.methodName = StringUtils.normalize(method);
  }
  
  public static HttpMethod2 get() {
    return GET;
  }
  
  public static HttpMethod2 put() {
    return PUT;
  }
  
  public static HttpMethod2 post() {
    return POST;
  }
  
  public String getName() {
    return this.methodName;
  }
  
  /**
   * Checks in order: null gives false, the same instance or the same name string instance gives
   * true, otherwise the names are compared by StringUtils.areEqual with the given mode.
   */
  public boolean matches(HttpMethod2 other) {
    if (DomUtils.referenceEquals(other, null))
      return false; 
    if (DomUtils.referenceEquals(other, this))
      return true; 
    if (DomUtils.referenceEquals(this.methodName, other.methodName))
      return true; 
    return StringUtils.areEqual(this.methodName, other.methodName, (short)5);
  }
  
  public boolean equals(Object obj) {
    // Delegates to matches after safeCast, so equals and matches give the same answer for
    // HttpMethod2 arguments.
    HttpMethod2 other = TypeUtils.safeCast(obj, HttpMethod2.class);
    return matches(other);
  }
  
  public int hashCode() {
    return this.methodName.hashCode();
  }
  
  public String toString() {
    return this.methodName;
  }
}
