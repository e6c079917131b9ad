/*
 * Delegate type taking an IAsyncResult; beginInvoke packages a call to this delegate's own invoke
 * and hands it to DelegateHelper.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.core.System.Remoting.DelegatingProxy;

public abstract class AsyncCallback extends MulticastDelegate {
    final public IAsyncResult beginInvoke(final IAsyncResult ar, AsyncCallback callback, Object state) {
        // The anonymous proxy captures ar, which is why it is final, and receives this delegate,
        // callback and state; DelegateHelper.beginInvoke supplies the returned IAsyncResult.
        return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {
            @Override
            public void beginInvoke() {
                AsyncCallback.this.invoke(ar);
            }
        });
    }

    public abstract void invoke(IAsyncResult result);
}
