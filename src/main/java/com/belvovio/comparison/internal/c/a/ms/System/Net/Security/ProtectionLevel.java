/*
 * Registers a SimpleEnum over Integer with None 0, Sign 1 and EncryptAndSign 2 as single values,
 * not flags, so 3 names no constant.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.Security;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class ProtectionLevel extends Enum {
    private ProtectionLevel() {
    }

    static {
        register(new Enum.SimpleEnum(ProtectionLevel.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("Sign", 1L);
                this.addConstant("EncryptAndSign", 2L);
            }
        });
    }
}
