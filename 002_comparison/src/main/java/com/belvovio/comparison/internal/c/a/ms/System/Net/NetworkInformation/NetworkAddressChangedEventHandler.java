/*
 * Abstract callback for network-address-change notifications; subclasses implement invoke, which
 * receives the raising object and plain EventArgs.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.ms.System.MulticastDelegate;

public abstract class NetworkAddressChangedEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, EventArgs e);
}
