/*
 * Pairs a request with its response as the unit that handlers pass along a chain.
 */
package com.belvovio.comparison.internal.http2;

public interface HttpExchange {
  HttpRequest getRequest();
  
  void setRequest(HttpRequest request);
  
  HttpResponse getResponse();
  
  void setResponse(HttpResponse response);
}
