/*
 * Registers PrefixOrigin as a simple Integer enum; its constants take the values 0 through 4 in
 * declared order, some written as long literals and some as int differences.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class PrefixOrigin extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  PrefixOrigin() {
    }

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(PrefixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 76 - 74);
                this.addConstant("Dhcp", 3 - 0);
                this.addConstant("RouterAdvertisement", 51 - 47);
            }
        });
    }
}
