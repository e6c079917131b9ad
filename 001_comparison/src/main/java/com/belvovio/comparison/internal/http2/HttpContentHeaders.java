/*
 * Header collection for HTTP content; construction attaches a ContentTypeHeader bound to this same
 * collection, kept in a private field with no accessor.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.net.HeaderCollection;
import com.belvovio.comparison.internal.net.request.header.ContentTypeHeader;

public class HttpContentHeaders extends HeaderCollection {
  private ContentTypeHeader headerWrapper;
  
  public HttpContentHeaders() {
    this.headerWrapper = new ContentTypeHeader(this);
  }
}
