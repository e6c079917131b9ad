/*
 * Delegate type for callbacks that receive a sender and InfoArgs through handle.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.runtime.Delegate;

public abstract class InfoHandler extends Delegate {

    public abstract void handle(Object sender, InfoArgs args);
}
