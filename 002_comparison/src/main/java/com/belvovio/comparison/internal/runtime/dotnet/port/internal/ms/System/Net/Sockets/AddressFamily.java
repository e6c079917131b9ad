/*
 * Registers a fixed table of named integer constants with the shared Enum registry when the class
 * is first initialized. No instances can be created and no static fields expose the values, so
 * they are reached only through the registry by name.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

public final class AddressFamily extends com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum
{

    static 
    {
        // The type is registered with Integer.class although each value is passed as a long
        // literal; every listed value, from -1 to 29, fits in an int.
        com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum.SimpleEnum(AddressFamily.class, Integer.class) {

            
            {
                addConstant("Unknown", -1L);
                addConstant("Unspecified", 0L);
                addConstant("Unix", 1L);
                addConstant("InterNetwork", 2L);
                addConstant("ImpLink", 3L);
                addConstant("Pup", 4L);
                addConstant("Chaos", 5L);
                // NS and Ipx share 6, as Iso and Osi share 7, so mapping 6 or 7 back to a name has
                // two candidates; 20 and 27 have no name.
                addConstant("NS", 6L);
                addConstant("Ipx", 6L);
                addConstant("Iso", 7L);
                addConstant("Osi", 7L);
                addConstant("Ecma", 8L);
                addConstant("DataKit", 9L);
                addConstant("Ccitt", 10L);
                addConstant("Sna", 11L);
                addConstant("DecNet", 12L);
                addConstant("DataLink", 13L);
                addConstant("Lat", 14L);
                addConstant("HyperChannel", 15L);
                addConstant("AppleTalk", 16L);
                addConstant("NetBios", 17L);
                addConstant("VoiceView", 18L);
                addConstant("FireFox", 19L);
                addConstant("Banyan", 21L);
                addConstant("Atm", 22L);
                addConstant("InterNetworkV6", 23L);
                addConstant("Cluster", 24L);
                addConstant("Ieee12844", 25L);
                addConstant("Irda", 26L);
                addConstant("NetworkDesigners", 28L);
                addConstant("Max", 29L);
            }
        });
    }

    private AddressFamily() {
    }
}
