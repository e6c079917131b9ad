/*
 * An enum-like type with two constants, valued 0 and 1, registered in the shared Enum registry
 * when the class initializes. Its private constructor prevents outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class NotificationMethod extends com.belvovio.comparison.internal.c.a.e.system.Enum {

    private NotificationMethod() {
    }

    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(NotificationMethod.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {  }), 0L); 
                addConstant(StringDecoder.decode(new byte[] {  }), 1L); 
            }
        });
    }


}
