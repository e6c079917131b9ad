package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.MulticastDelegate;

public abstract class SyntaxValidatingEventHandler extends MulticastDelegate
{
	/**
	 Notifies the receiver that the specified email address was validated
	 for the syntax.

	 @param sender The source of the event.
	 @param e Information about the event.
	 */
	public abstract void invoke(final Object sender, final SyntaxValidatingEventArgs e);
}
