/*
 * Abstract multicast delegate whose implementations receive a sender and ListChangedEventArgs
 * through invoke.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.MulticastDelegate;

public abstract class ListChangedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, ListChangedEventArgs e);
}
