/*
 * Adapter whose beginInvoke calls initializer.invoke with the stored args directly in the calling
 * thread, so both fields must be assigned first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.Remoting.DelegatingProxy;

// synchronous delegate execution
class AppDomainInitializer$1 extends DelegatingProxy {
    String[] args;
    AppDomainInitializer initializer;
    
    @Override
    public void beginInvoke() {
        initializer.invoke(args);
    }
}
