/*
 * Registers a SimpleEnum over Integer with six constants numbered 0 to 5. Its first three share
 * names and values with PrefixOrigin, while value 3 is named OriginDhcp here instead of Dhcp.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class SuffixOrigin extends Enum {
    private SuffixOrigin() {
    }

    static {
        register(new Enum.SimpleEnum(SuffixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 2L);
                this.addConstant("OriginDhcp", 3L);
                this.addConstant("LinkLayerAddress", 4L);
                this.addConstant("Random", 5L);
            }
        });
    }
}
