/*
 * A delegate type for one-argument state callbacks, accepted by CallbackDispatcher.invokeAsync.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.Delegate;

public abstract class StateCallback2 extends Delegate {

    public abstract void invoke(Object state);
}
