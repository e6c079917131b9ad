/*
 * Abstract base with a protected constructor and a private nested subclass that only this class
 * can see or create.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public abstract class IPGlobalProperties
{
    protected IPGlobalProperties()
    {
        super();
    }

    private static class SystemIPGlobalProperties extends IPGlobalProperties
    {}
}
