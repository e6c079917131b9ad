/*
 * A delegate type for callbacks that take a state object plus a StateToken.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.Delegate;

public abstract class TokenCallback extends Delegate {

    public abstract void invoke(Object state, StateToken token);
}
