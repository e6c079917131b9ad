/*
 * Delegate type for callbacks that receive a sender and ContextArgs through handle.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.runtime.Delegate;

public abstract class ContextArgsHandler extends Delegate {

    public abstract void handle(Object sender, ContextArgs args);
}
