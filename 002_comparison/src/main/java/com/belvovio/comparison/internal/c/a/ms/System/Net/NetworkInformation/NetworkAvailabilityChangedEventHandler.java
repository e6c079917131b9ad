/*
 * Abstract callback for availability changes; invoke receives the sender and a
 * NetworkAvailabilityEventArgs.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.MulticastDelegate;

public abstract class NetworkAvailabilityChangedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, NetworkAvailabilityEventArgs e);
}
