/*
 * Delegating proxy whose beginInvoke closes the owner socket through close_internal, writing
 * status into the errorCode array.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;

class CloseProxy extends DelegatingProxy {
    int[] errorCode;
    GHStreamSocket7 owner;

    @Override
    protected void beginInvoke() {
        owner.close_internal(errorCode);
    }

}
