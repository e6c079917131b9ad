/*
 * Registers five named integer node types with the shared Enum registry at class initialization;
 * the private constructor makes the class only a registry key.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class NetBiosNodeType extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(NetBiosNodeType.class, Integer.class)
                    {
                        {
                            this.addConstant("Unknown", 0L);
                            this.addConstant("Broadcast", 1L);
                            this.addConstant("Peer2Peer", 2L);
                            // Values 1, 2, 4 and 8 are distinct bits, but registration uses
                            // SimpleEnum rather than FlaggedEnum, so combinations such as 3 have
                            // no declared name.
                            this.addConstant("Mixed", 4L);
                            this.addConstant("Hybrid", 8L);
                        }
                    });
    }
    private NetBiosNodeType()
    {
        super();
    }
}
