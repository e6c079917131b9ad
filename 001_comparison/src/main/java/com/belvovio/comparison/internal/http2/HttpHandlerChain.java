/*
 * Ordered list of HttpHandler objects that routes an exchange to one handler at a time. Adding or
 * replacing through the list operations stamps this chain onto the handler, which lets that
 * handler's dispatch resume the search right after itself. handle starts the search at the front.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.thirdparty.core.html.platform.runtime.helpers.TypeUtils;

import java.util.Iterator;

public class HttpHandlerChain extends SynchronizedList {
  protected void setHandlerAt(int index, HttpHandler value) {
    value.setChain(this);
    super.setItem(index, value);
  }
  
  public void insertHandlerAt(int index, HttpHandler item) {
    item.setChain(this);
    super.insertItem(index, item);
  }
  
  public void handle(HttpExchange exchange) {
    handleAfter(exchange, null);
  }
  
  // Passes the exchange to the first handler after the given one whose filters accept it;
  // a handler without filters accepts every exchange.
  public void handleAfter(HttpExchange exchange, HttpHandler after) {
    TopologyRasterizer proxy;
    // Search start is 0 for handle, or the slot after the given handler; a handler not in this
    // chain ends the call with nothing processed.
    int start = 0;
    if (after != null) {
      start = indexOfItem(after);
      if (start == -1)
        return; 
      start++;
    } 
    // Example with handlers A, B, C: if A has filters and none accepts, while B has none, B
    // processes and the loop stops; if B then dispatches, the search begins at C.
    for (int index = start; index < size(); index++) {
      HttpHandler handler = (HttpHandler)get_Item(index);
      boolean cancellationRequested = true;
      if (handler.getHandlers().size() != 0) {
        cancellationRequested = false;
        Iterator<TopologyRasterizer> iterator = handler.getHandlers().getEnumerator();
        try {
          while (iterator.hasNext()) {
            proxy = iterator.next();
            if (proxy.accepts(exchange)) {
              cancellationRequested = true;
              break;
            } 
          } 
        } finally {
          // The iterator is disposed when it supports it, even if a filter throws.
          if (TypeUtils.isInstance(iterator, Disposable.class))
            ((Disposable)iterator).dispose(); 
        } 
      } 
      if (cancellationRequested) {
        handler.process(exchange);
        // Only the first accepting handler runs per call; later handlers are reached only through
        // dispatch.
        break;
      } 
    } 
  }
  
  /**
   * Routes generic list writes through setHandlerAt so the chain gets set; a value that is not an
   * HttpHandler fails the cast.
   */
  protected void setItem(int index, Object value) {
    setHandlerAt(index, (HttpHandler)value);
  }
  
  public void insertItem(int index, Object item) {
    insertHandlerAt(index, (HttpHandler)item);
  }
}
