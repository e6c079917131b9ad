/*
 * Proxy whose beginInvoke synchronously calls the stored handler with the stored sender and
 * availability arguments; the three fields must be set first.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

class NetworkAvailabilityChangedEventHandler$1 extends DelegatingProxy
{
    Object val$sender;
    NetworkAvailabilityEventArgs val$args;
    NetworkAvailabilityChangedEventHandler val$handler;

    @Override
    public void beginInvoke()
    {
        val$handler.invoke(val$sender, val$args);
    }
}
