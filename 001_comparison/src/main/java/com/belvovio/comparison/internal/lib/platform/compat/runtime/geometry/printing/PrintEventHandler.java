/*
 * Abstract multicast callback that receives a sender and PrintEventArgs; subclasses supply handle.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.MulticastDelegate;

public abstract class PrintEventHandler extends MulticastDelegate {
    public abstract void handle(Object sender, PrintEventArgs args);
}
