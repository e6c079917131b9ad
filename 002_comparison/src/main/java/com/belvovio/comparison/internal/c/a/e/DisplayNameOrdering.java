/*
 * Registers an enumeration of eighteen constants, valued 0 through 17, with the shared Enum
 * registry as a simple (not flagged) enum backed by Integer. Registration runs once, in the static
 * initializer, when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

@Deprecated
public final class DisplayNameOrdering extends Enum {
    static {
        // Each constant's name comes from a zbku.a call. Its numeric value is passed as a long
        // literal.
        Enum.register(new Enum.SimpleEnum(DisplayNameOrdering.class, Integer.class) {
            {
                // Values rise by one in registration order, so the last constant holds 17.
                this.addConstant(zbku.a(new byte[] {  }), 0l);
                this.addConstant(zbku.a(new byte[] {  }), 1l);
                this.addConstant(zbku.a(new byte[] {  }), 2l);
                this.addConstant(zbku.a(new byte[] {  }), 3l);
                this.addConstant(zbku.a(new byte[] {  }), 4l);
                this.addConstant(zbku.a(new byte[] {  }), 5l);
                this.addConstant(zbku.a(new byte[] {  }), 6l);
                this.addConstant(zbku.a(new byte[] {  }), 7l);
                this.addConstant(zbku.a(new byte[] {  }), 8l);
                this.addConstant(zbku.a(new byte[] {  }), 9l);
                this.addConstant(zbku.a(new byte[] {  }), 10l);
                this.addConstant(zbku.a(new byte[] {  }), 11l);
                this.addConstant(zbku.a(new byte[] {  }), 12l);
                this.addConstant(zbku.a(new byte[] {  }), 13l);
                this.addConstant(zbku.a(new byte[] {  }), 14l);
                this.addConstant(zbku.a(new byte[] {  }), 15l);
                this.addConstant(zbku.a(new byte[] {  }), 16l);
                this.addConstant(zbku.a(new byte[] {  }), 17l);
            }
        });
        
    }
    /**
     * The private constructor prevents instances, so the constants are reachable only through the
     * Enum registry.
     */
    private DisplayNameOrdering() { }
}
