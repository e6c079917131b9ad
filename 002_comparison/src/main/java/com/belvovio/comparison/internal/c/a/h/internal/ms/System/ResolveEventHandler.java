package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.Assembly;

/**
 * Represents the method that handles the assembly resolve event and returns the resolved assembly.
 */
public abstract class ResolveEventHandler extends MulticastDelegate {
    /**
     * Receives the event source and its arguments, and returns the assembly the handler resolved.
     */
    public abstract Assembly invoke(Object sender, ResolveEventArgs args);
}
