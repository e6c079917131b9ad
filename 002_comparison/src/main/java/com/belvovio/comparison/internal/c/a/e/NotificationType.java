/*
 * An enum-like type registering five integer-backed constants, valued 0 through 4, in the shared
 * Enum registry during class initialization. Its private constructor leaves that registration as
 * the only source of values.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class NotificationType extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    private NotificationType() {
    }

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(NotificationType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {  }), 0L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 1L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 2L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 3L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 4L); 
            }
        });
    }


}
