/*
 * Registers seven named integer states for an interface's operational status with the shared Enum
 * registry at class initialization; the private constructor means the class is never instantiated
 * and serves only as the registry key.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class OperationalStatus extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(OperationalStatus.class, Integer.class)
                    {
                        {
                            // Numbering starts at 1 with Up, so 0 has no name; Unknown is 4,
                            // between Testing and Dormant, not at either end.
                            this.addConstant("Up", 1L);
                            this.addConstant("Down", 2L);
                            this.addConstant("Testing", 3L);
                            this.addConstant("Unknown", 4L);
                            this.addConstant("Dormant", 5L);
                            this.addConstant("NotPresent", 6L);
                            this.addConstant("LowerLayerDown", 7L);
                        }
                    });
    }
    private OperationalStatus()
    {
        super();
    }
}
