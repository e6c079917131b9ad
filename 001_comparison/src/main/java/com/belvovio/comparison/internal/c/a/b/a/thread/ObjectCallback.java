/*
 * A delegate type for callbacks that take one untyped state object.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.Delegate;

public abstract class ObjectCallback extends Delegate {

    public abstract void invoke(Object state);
}
