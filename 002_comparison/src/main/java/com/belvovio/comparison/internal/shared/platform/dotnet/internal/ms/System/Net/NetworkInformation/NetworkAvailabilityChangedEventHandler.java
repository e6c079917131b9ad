/*
 * Abstract delegate for availability changes; subclasses implement invoke, taking the sender and a
 * NetworkAvailabilityEventArgs.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.MulticastDelegate;

public abstract class NetworkAvailabilityChangedEventHandler extends MulticastDelegate
{
    public abstract void invoke(Object sender, NetworkAvailabilityEventArgs e);
}
