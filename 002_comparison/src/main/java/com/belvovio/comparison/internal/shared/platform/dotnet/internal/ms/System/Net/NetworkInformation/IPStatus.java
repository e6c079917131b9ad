/*
 * Registers the named integer result codes for an IP status with the shared Enum registry at class
 * initialization. Unknown is -1, Success is 0, and the failure codes run from 11002 to 11045 with
 * gaps. The private constructor means the class is never instantiated and acts only as the
 * registry key.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class IPStatus extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        // Values are written as long literals but registered with Integer as the underlying type,
        // so every code must fit in an int; all listed values do, including the negative Unknown.
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(IPStatus.class, Integer.class)
                    {
                        {
                            this.addConstant("Unknown", -1L);
                            this.addConstant("Success", 0L);
                            this.addConstant("DestinationNetworkUnreachable", 11002L);
                            this.addConstant("DestinationHostUnreachable", 11003L);
                            this.addConstant("DestinationProhibited", 11004L);
                            // Shares 11004 with DestinationProhibited, so a status value of 11004
                            // matches both names and comparing by number cannot tell them apart.
                            this.addConstant("DestinationProtocolUnreachable", 11004L);
                            this.addConstant("DestinationPortUnreachable", 11005L);
                            this.addConstant("NoResources", 11006L);
                            this.addConstant("BadOption", 11007L);
                            this.addConstant("HardwareError", 11008L);
                            this.addConstant("PacketTooBig", 11009L);
                            this.addConstant("TimedOut", 11010L);
                            this.addConstant("BadRoute", 11012L);
                            this.addConstant("TtlExpired", 11013L);
                            this.addConstant("TtlReassemblyTimeExceeded", 11014L);
                            this.addConstant("ParameterProblem", 11015L);
                            this.addConstant("SourceQuench", 11016L);
                            this.addConstant("BadDestination", 11018L);
                            this.addConstant("DestinationUnreachable", 11040L);
                            this.addConstant("TimeExceeded", 11041L);
                            this.addConstant("BadHeader", 11042L);
                            this.addConstant("UnrecognizedNextHeader", 11043L);
                            this.addConstant("IcmpError", 11044L);
                            this.addConstant("DestinationScopeMismatch", 11045L);
                        }
                    });
    }
    private IPStatus()
    {
        super();
    }
}
