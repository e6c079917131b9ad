/*
 * Delegate type for callbacks that receive a sender and ResultEventArgs2 through handle.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.runtime.Delegate;

public abstract class ResultHandler extends Delegate {

    public abstract void handle(Object sender, ResultEventArgs2 args);
}
