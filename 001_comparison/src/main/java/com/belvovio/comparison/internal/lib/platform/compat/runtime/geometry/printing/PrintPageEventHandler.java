/*
 * Abstract multicast callback for page events; each subclass implements handle for a sender and
 * PrintPageEventArgs.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.MulticastDelegate;

public abstract class PrintPageEventHandler extends MulticastDelegate {
    public abstract void handle(Object sender, PrintPageEventArgs args);
}
