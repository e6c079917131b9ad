package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that will handle the PrintPage
 * event of a PrintDocument.
 */
public abstract class PrintPageEventHandler extends MulticastDelegate {
    /**
     * Invokes all delegates in the invocation list
     *
     * @param sender
     * The source of the event.
     */
    public abstract void invoke(Object sender, PrintPageEventArgs e);
}
