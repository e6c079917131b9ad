/*
 * Delegate type whose subclasses handle an event given a sender and AssemblyLoadEventArgs.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

public abstract class AssemblyLoadEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, AssemblyLoadEventArgs args);
}
