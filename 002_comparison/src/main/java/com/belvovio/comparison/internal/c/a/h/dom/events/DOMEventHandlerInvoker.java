/*
 * Holds a sender, event and handler, and on beginInvoke passes that sender and event to the
 * handler.
 */
package com.belvovio.comparison.internal.c.a.h.dom.events;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class DOMEventHandlerInvoker extends DelegatingProxy {
    Object sender;
    Event eventArgs;
    DOMEventHandler handler;

    @Override
    public void beginInvoke() {
        handler.invoke(sender, eventArgs);
    }
}
