/*
 * Holds a received HTTP response: status code, lazily created headers, body, cookies and the
 * request it answers. Disposing it disposes the body but not the linked request.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ResourceReleaser;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.net.CookieJar;

public class HttpResponse implements Disposable {
  private HttpHeaderContainer headers;
  
  private HttpContent body;
  
  private CookieJar cookies;
  
  private HttpRequest request;
  
  private int statusCode;
  
  public HttpResponse(int statusCode) {
    setStatusCode(statusCode);
  }
  
  public HttpHeaderContainer getHeaders() {
    // Created on first access, so header reads never see null.
    if (this.headers == null)
      this.headers = new HttpHeaderContainer(); 
    return this.headers;
  }
  
  public HttpContent getBody() {
    return this.body;
  }
  
  public void setBody(HttpContent value) {
    this.body = value;
  }
  
  public CookieJar getCookies() {
    return this.cookies;
  }
  
  public void setCookies(CookieJar value) {
    this.cookies = value;
  }
  
  public HttpRequest getRequest() {
    return this.request;
  }
  
  public void setRequest(HttpRequest value) {
    this.request = value;
  }
  
  public int getStatusCode() {
    return this.statusCode;
  }
  
  public void setStatusCode(int value) {
    this.statusCode = value;
  }
  
  public boolean isSuccessful() {
    // A 2xx check: 200 and 204 count as successful, 199 and 300 do not, so redirects are
    // unsuccessful.
    return (getStatusCode() >= 200 && getStatusCode() < 300);
  }
  
  protected void dispose(boolean disposing) {
    // The body is disposed only when disposing is true, the same rule HttpRequest follows.
    if (disposing && getBody() != null)
      getBody().dispose(); 
  }
  
  public void dispose() {
    dispose(true);
    ResourceReleaser.suppressFinalize(this);
  }
}
