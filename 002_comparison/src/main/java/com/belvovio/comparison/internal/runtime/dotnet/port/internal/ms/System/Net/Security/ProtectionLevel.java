/*
 * Registers ProtectionLevel with the enum registry as a simple Integer enum whose constants are
 * set up in the static block.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Security;

public final class ProtectionLevel extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private  ProtectionLevel() {
    }
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(ProtectionLevel.class, Integer.class) {
            {
                // The values are the literal differences, 0, 1 and 2, in declared order.
                this.addConstant("None", 27 - 27);
                this.addConstant("Sign", 11 - 10);
                this.addConstant("EncryptAndSign", 74 - 72);
            }
        });
    }
}
