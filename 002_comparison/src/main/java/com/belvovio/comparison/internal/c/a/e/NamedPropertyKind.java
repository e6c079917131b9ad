/*
 * Registers two integer-backed constants, 0 and 1, when the class initializes. No constructor is
 * declared, so Java supplies a public no-argument one.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class NamedPropertyKind extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(NamedPropertyKind.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {  }), 0L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 1L); 
            }
        });
    }


}
