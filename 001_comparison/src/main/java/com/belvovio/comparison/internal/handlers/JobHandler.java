/*
 * Delegate type for callbacks that receive a sender and cancelable CancelEventArgs through handle.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.runtime.Delegate;
import com.belvovio.comparison.internal.events.CancelEventArgs;

public abstract class JobHandler extends Delegate {

    public abstract void handle(Object sender, CancelEventArgs args);
}
