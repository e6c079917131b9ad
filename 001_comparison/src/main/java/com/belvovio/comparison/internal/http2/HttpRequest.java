/*
 * Describes an outgoing HTTP request: target URI, method, optional body, timeout, a lazily created
 * parameters object, credentials and client certificate. The request owns its body and disposes it
 * when the request is disposed. Credentials, certificate and the pre-authentication flag have
 * getters but no setters in this class.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.common.Duration;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.ResourceReleaser;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.net.LayerSet;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.net.ShapeMerger;

public class HttpRequest implements Disposable {
  private StyleNode parameters;
  
  private HttpMethod2 method;
  
  private ResourceKey uri;
  
  private HttpContent body;
  
  private Duration timeout = new Duration();
  
  private ShapeMerger credentials;
  
  private LayerSet clientCertificate;
  
  private boolean preAuthenticate;
  
  public HttpRequest(String url) {
    this(new ResourceKey(url));
  }
  
  public HttpRequest(ResourceKey uri) {
    setUri(uri);
    // Every request starts with a 100-second timeout.
    setTimeout(Duration.fromSeconds(100.0D).copy());
  }
  
  public HttpMethod2 getMethod() {
    return this.method;
  }
  
  public ResourceKey getUri() {
    return this.uri;
  }
  
  public void setUri(ResourceKey value) {
    this.uri = value;
  }
  
  public StyleNode getParameters() {
    // Created on first access, so this getter never returns null.
    if (this.parameters == null)
      this.parameters = new StyleNode(); 
    return this.parameters;
  }
  
  public HttpContent getBody() {
    return this.body;
  }
  
  public void setBody(HttpContent value) {
    this.body = value;
  }
  
  public Duration getTimeout() {
    return this.timeout.copy();
  }
  
  public void setTimeout(Duration value) {
    // The value must be non-null, since copy is called on it.
    this.timeout = value.copy();
  }
  
  public ShapeMerger getCredentials() {
    return this.credentials;
  }
  
  public LayerSet getClientCertificate() {
    return this.clientCertificate;
  }
  
  public boolean isPreAuthenticate() {
    return this.preAuthenticate;
  }
  
  protected void dispose(boolean disposing) {
    // Only a managed dispose (disposing true) releases the body; the request holds no other
    // disposable state.
    if (disposing && getBody() != null)
      getBody().dispose(); 
  }
  
  public void dispose() {
    dispose(true);
    ResourceReleaser.suppressFinalize(this);
  }
}
