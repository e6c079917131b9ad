/*
 * Runs an add-empty-layout delegate with the stored layout type and pushes the created layout
 * slide as the delegate's result.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.AsyncDelegates.AsyncInvocation;

class MasterSlidePPTXUnsupportedProps$AddEmptyLayoutDelegate$1 extends AsyncInvocation {
    byte layoutType;
    MasterSlidePPTXUnsupportedProps.AddEmptyLayoutDelegate delegate;

    @Override
    public void beginInvoke() {
        delegate.pushResult(delegate.invoke(layoutType));
    }
}
