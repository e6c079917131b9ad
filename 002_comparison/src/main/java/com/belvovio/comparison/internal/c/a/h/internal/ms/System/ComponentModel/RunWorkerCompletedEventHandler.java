/*
 * Abstract multicast delegate whose implementations receive a sender and
 * RunWorkerCompletedEventArgs through invoke.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.MulticastDelegate;

public abstract class RunWorkerCompletedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, RunWorkerCompletedEventArgs e);
}
