/*
 * Registers a SimpleEnum over Integer with three levels numbered 0 to 2, None first. The numbers
 * come from the addConstant calls, not from their order.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class AuthenticationLevel extends Enum {
    private AuthenticationLevel() {
    }

    static {
        register(new Enum.SimpleEnum(AuthenticationLevel.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("MutualAuthRequested", 1L);
                this.addConstant("MutualAuthRequired", 2L);
            }
        });
    }
}
