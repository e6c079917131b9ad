package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;

/**
 * Represents the method that will handle the Error event of a
 * FileSystemWatcher object.
 */
public abstract class ErrorEventHandler extends MulticastDelegate {

    /**
     * Receives the object that raised the error and its event data. Subclasses supply the
     * handling.
     */
    public abstract void invoke(Object sender, ErrorEventArgs e);
}
