/*
 * Registers bit-flag access constants with the shared Enum registry through FlaggedEnum, so values
 * may be combined; the private constructor means the class is never instantiated and serves only
 * as the registry key.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class NetworkInformationAccess extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.FlaggedEnum(NetworkInformationAccess.class, Integer.class)
                    {
                        {
                            this.addConstant("None", 0L);
                            this.addConstant("Read", 1L);
                            // Read is 1 and Ping is 4, so a value allowing both is 1 | 4 = 5,
                            // while None, at 0, sets no bits.
                            this.addConstant("Ping", 4L);
                        }
                    });
    }
    private NetworkInformationAccess()
    {
        super();
    }
}
