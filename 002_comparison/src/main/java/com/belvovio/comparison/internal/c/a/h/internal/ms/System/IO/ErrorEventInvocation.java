/*
 * Runs the stored ErrorEventHandler with the stored sender and arguments, directly on the thread
 * that calls beginInvoke.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class ErrorEventInvocation extends DelegatingProxy {

    Object sender;
    ErrorEventArgs e;
    ErrorEventHandler handler;

    @Override
    public void beginInvoke() {
        handler.invoke(sender, e);
    }

}
