/*
 * Abstract base with a protected constructor and one private nested subclass, which only this
 * class can reach.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public abstract class NetworkInterface
{
    protected NetworkInterface()
    {
        super();
    }

    private static class SystemNetworkInterface extends NetworkInterface
    {}
}
