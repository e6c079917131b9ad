/*
 * Proxy whose beginInvoke calls the stored handler's invoke with the stored sender and arguments
 * on the calling thread, returning only after the handler does; all three fields must be set
 * before the call.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.core.System.Remoting.DelegatingProxy;

class NetworkAddressChangedEventHandler$1 extends DelegatingProxy
{
    Object val$sender;
    EventArgs val$args;
    NetworkAddressChangedEventHandler val$handler;

    @Override
    public void beginInvoke()
    {
        val$handler.invoke(val$sender, val$args);
    }
}
