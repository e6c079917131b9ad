/*
 * Registers a single constant, valued 0, in the shared Enum registry at class initialization. Its
 * private constructor stops outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class NoteSaveFormat extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    private NoteSaveFormat() {
    }

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(NoteSaveFormat.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {  }), 0L); 
            }
        });
    }


}
