/*
 * Abstract delegate type whose subclasses implement invoke to handle an ItemMovedEventArgs
 * notification from a sender.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.MulticastDelegate;

public abstract class ItemMovedEventHandler extends MulticastDelegate {

	public abstract void invoke(Object sender, ItemMovedEventArgs args);
}
