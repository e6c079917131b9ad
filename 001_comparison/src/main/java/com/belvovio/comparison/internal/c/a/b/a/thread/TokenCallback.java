package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;

/**
 * Callback that takes a state object and a StateToken.
 */
public abstract class TokenCallback extends Delegate {

    public abstract void invoke(Object state, StateToken token);
}
