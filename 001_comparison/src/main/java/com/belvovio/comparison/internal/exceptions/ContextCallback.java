/*
 * Abstract delegate taking a state object and a Marker; ContextCallback$1 adapts it to a
 * no-argument VoidCallback.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ContextCallback extends DelegateBase
{
    public abstract void invoke(final Object p0, final Marker p1);
}
