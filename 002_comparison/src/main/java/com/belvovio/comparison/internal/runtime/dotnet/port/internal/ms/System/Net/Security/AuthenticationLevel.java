/*
 * Registers AuthenticationLevel with the enum registry as a simple, non-flag enum over Integer,
 * naming each constant in the static block.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

public final class AuthenticationLevel extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  AuthenticationLevel() {
    }

    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(AuthenticationLevel.class, Integer.class) {
            {
                // Each value is the difference of its two literals, which gives 0, 1 and 2 in
                // declared order.
                this.addConstant("None", 95 - 95);
                this.addConstant("MutualAuthRequested", 63 - 62);
                this.addConstant("MutualAuthRequired", 33 - 31);
            }
        });
    }
}
