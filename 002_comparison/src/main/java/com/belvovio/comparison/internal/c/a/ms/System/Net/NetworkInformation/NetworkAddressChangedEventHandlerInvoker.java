/*
 * Package-private proxy that holds a handler and its arguments in fields and passes them to that
 * handler's invoke.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.ms.core.System.Remoting.DelegatingProxy;

class NetworkAddressChangedEventHandlerInvoker extends DelegatingProxy
{
	Object sender;
	EventArgs e;
	NetworkAddressChangedEventHandler owner;

	@Override
	public void beginInvoke()
	{
		// The owner field must be set before this runs, or this line throws NullPointerException.
		owner.invoke(sender, e);
	}
}
