/*
 * Base for one step in an HttpHandlerChain: the chain calls process on it, and process may call
 * dispatch to hand the same exchange to later handlers. The handlers list holds filters; an empty
 * list means the handler accepts every exchange.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel.SynchronizedList;

public abstract class HttpHandler {
  private HttpHandlerChain chain;
  
  private SynchronizedList<TopologyRasterizer> handlers;
  
  protected HttpHandler() {
    setHandlers(new SynchronizedList<TopologyRasterizer>());
  }
  
  public SynchronizedList<TopologyRasterizer> getHandlers() {
    return this.handlers;
  }
  
  private void setHandlers(SynchronizedList<TopologyRasterizer> value) {
    this.handlers = value;
  }
  
  protected void dispatch(HttpExchange exchange) {
    // Needs chain to be set, which HttpHandlerChain does when the handler is inserted or placed in
    // it.
    this.chain.handleAfter(exchange, this);
  }
  
  public abstract void process(HttpExchange exchange);
  
  public void setChain(HttpHandlerChain chain) {
    this.chain = chain;
  }
}
