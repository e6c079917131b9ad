/*
 * Package-private proxy that stores the handler, sender and availability arguments, then forwards
 * them in beginInvoke.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.core.System.Remoting.DelegatingProxy;

class NetworkAvailabilityChangedEventHandlerInvoker extends DelegatingProxy
{
	Object sender;
	NetworkAvailabilityEventArgs e;
	NetworkAvailabilityChangedEventHandler owner;

	@Override
	public void beginInvoke()
	{
		// Fields are read at call time, so they must be assigned beforehand.
		owner.invoke(sender, e);
	}
}
