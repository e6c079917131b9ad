/*
 * Adapter that replays one event: beginInvoke calls handler.invoke directly with the stored sender
 * and args, so handler must be assigned before it runs.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.Remoting.DelegatingProxy;

// synchronous delegate execution
class AssemblyLoadEventHandler$1 extends DelegatingProxy {
    Object sender;
	AssemblyLoadEventArgs args;
    AssemblyLoadEventHandler handler;
    
    @Override
    public void beginInvoke() {
        handler.invoke(sender, args);
    }
}
