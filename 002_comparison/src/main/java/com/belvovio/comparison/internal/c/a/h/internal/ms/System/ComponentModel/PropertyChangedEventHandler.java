/*
 * Abstract multicast delegate whose implementations receive a sender and PropertyChangedEventArgs
 * through invoke.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.MulticastDelegate;

public abstract class PropertyChangedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, PropertyChangedEventArgs e);
}
