/*
 * Abstract delegate for address-change notifications: subclasses implement invoke, which receives
 * the sender and a plain EventArgs and returns nothing.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.MulticastDelegate;

public abstract class NetworkAddressChangedEventHandler extends MulticastDelegate
{
    public abstract void invoke(Object sender, EventArgs e);
}
