/*
 * Registers two simple enum constants, valued 0 and 1, backed by Integer, when the class is
 * initialized. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

@Deprecated
public final class MultyConnectionMode extends Enum {
    static {
        // Each constant's name comes from a zbku.a call.
        Enum.register(new Enum.SimpleEnum(MultyConnectionMode.class, Integer.class) {
            {
                this.addConstant(zbku.a(new byte[] {  }), 0l);
                this.addConstant(zbku.a(new byte[] {  }), 1l);
            }
        });
        
    }
    private MultyConnectionMode() { }
}
