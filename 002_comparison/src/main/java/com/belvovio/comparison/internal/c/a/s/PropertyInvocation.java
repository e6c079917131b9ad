/*
 * Calls the stored delegate on arg when beginInvoke runs and pushes the returned string as the
 * result, so both fields must be set first.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.async.AsyncInvocation;

class PropertyInvocation extends AsyncInvocation {
    OdpHelpers.GetPropertyDelegate delegate;
    Object arg;

    @Override
    public void beginInvoke() {
        delegate.pushResult(delegate.invoke(arg));
    }
}
