/*
 * Registers an enum over Integer through SimpleEnum rather than FlaggedEnum. Its five constants
 * are numbered 0 to 4 in declaration order and are single values, not bits.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class PrefixOrigin extends Enum {
    private PrefixOrigin() {
    }

    static {
        register(new Enum.SimpleEnum(PrefixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 2L);
                this.addConstant("Dhcp", 3L);
                this.addConstant("RouterAdvertisement", 4L);
            }
        });
    }
}
