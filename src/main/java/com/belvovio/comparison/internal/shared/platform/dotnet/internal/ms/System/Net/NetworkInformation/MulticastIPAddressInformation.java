/*
 * Abstract address-entry subtype held by MulticastIPAddressInformationCollection; constructible
 * only through subclasses or the package.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public abstract class MulticastIPAddressInformation extends IPAddressInformation
{
    protected MulticastIPAddressInformation()
    {
        super();
    }
}
