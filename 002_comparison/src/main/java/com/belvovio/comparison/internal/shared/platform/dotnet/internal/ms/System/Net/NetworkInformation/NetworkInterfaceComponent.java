/*
 * Registers two integer constants, IPv4 as 0 and IPv6 as 1, with the shared Enum registry when the
 * class initializes. Because the constructor is private, the class is never instantiated and
 * serves only to identify this enumeration to the registry.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class NetworkInterfaceComponent extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(NetworkInterfaceComponent.class, Integer.class)
                    {
                        {
                            this.addConstant("IPv4", 0L);
                            this.addConstant("IPv6", 1L);
                        }
                    });
    }
    private NetworkInterfaceComponent()
    {
        super();
    }
}
