/*
 * Adapter whose beginInvoke passes the stored arg straight to action.invoke, so both fields must
 * be set before it runs.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.Remoting.DelegatingProxy;

// synchronous delegate execution
class Action$1 extends DelegatingProxy {
    Object arg;
    Action action;
    
    @Override
    public void beginInvoke() {
        action.invoke(arg);
    }
}
