/*
 * Delegate type whose subclasses receive the sender and event arguments through invoke.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

public abstract class UnhandledExceptionEventHandler extends MulticastDelegate
{
	public abstract void invoke(final Object sender, final UnhandledExceptionEventArgs e);
}
