/*
 * Abstract base with no members beyond a protected constructor for subclasses.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public abstract class IcmpV6Statistics
{
    protected IcmpV6Statistics()
    {
        super();
    }
}
