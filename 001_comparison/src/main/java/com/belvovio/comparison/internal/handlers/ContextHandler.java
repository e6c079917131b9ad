/*
 * Delegate type for callbacks that receive a sender and a Context through handle.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.runtime.Delegate;

public abstract class ContextHandler extends Delegate {

    public abstract void handle(Object sender, Context context);
}
