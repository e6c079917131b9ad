/*
 * Registers three simple enum constants, valued 0, 1 and 2, backed by Integer, in the static
 * initializer. The private constructor leaves the registry as the only way to reach the values.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/// <spec>
/// Defines values for POP3 client connection state.
/// </spec>
@Deprecated
public final class Pop3ConnectionState extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(Pop3ConnectionState.class, Integer.class) {
            {
                this.addConstant(zbku.a(new byte[] {  }), 0l);
                this.addConstant(zbku.a(new byte[] {  }), 1l);
                this.addConstant(zbku.a(new byte[] {  }), 2l);
            }
        });
        
    }
    private Pop3ConnectionState() { }
}
