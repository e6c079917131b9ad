/*
 * Registers SuffixOrigin as a simple Integer enum whose six constants run from 0 to 5 in declared
 * order, given as a mix of long literals and int differences.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class SuffixOrigin extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  SuffixOrigin() {
    }

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(SuffixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 14 - 12);
                this.addConstant("OriginDhcp", 34 - 31);
                this.addConstant("LinkLayerAddress", 4L);
                this.addConstant("Random", 5L);
            }
        });
    }
}
