package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;

/**
 * Callback that takes one state object. CallbackDispatcher.invokeAsync runs it.
 */
public abstract class StateCallback2 extends Delegate {

    public abstract void invoke(Object state);
}
