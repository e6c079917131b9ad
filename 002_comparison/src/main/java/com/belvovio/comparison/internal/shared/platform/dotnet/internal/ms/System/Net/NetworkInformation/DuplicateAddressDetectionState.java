/*
 * Registers five named integer constants, Invalid as 0 through Preferred as 4, with the shared
 * Enum registry when the class is first initialized. The private constructor means the class is
 * never instantiated and serves only as the key for that registry entry.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class DuplicateAddressDetectionState extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        // Runs once, at class initialization; the anonymous SimpleEnum's instance initializer adds
        // all constants before register receives it.
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(DuplicateAddressDetectionState.class, Integer.class)
                    {
                        {
                            this.addConstant("Invalid", 0L);
                            this.addConstant("Tentative", 1L);
                            this.addConstant("Duplicate", 2L);
                            this.addConstant("Deprecated", 3L);
                            this.addConstant("Preferred", 4L);
                        }
                    });
    }
    private DuplicateAddressDetectionState()
    {
        super();
    }
}
