/*
 * Header collection used for responses, with a ContentTypeHeader view created over this same
 * collection at construction and returned by getHeaders.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.net.HeaderCollection;
import com.belvovio.comparison.internal.net.request.header.ContentTypeHeader;

public class HttpHeaderContainer extends HeaderCollection {
  private ContentTypeHeader headers;
  
  public HttpHeaderContainer() {
    this.headers = new ContentTypeHeader(this);
  }
  
  public ContentTypeHeader getHeaders() {
    return this.headers;
  }
}
