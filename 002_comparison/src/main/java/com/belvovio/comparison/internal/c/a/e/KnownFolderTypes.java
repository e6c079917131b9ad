/*
 * Registers twelve constants, valued 0 through 11, with the shared Enum registry as a flagged enum
 * backed by Integer. Registration runs in the static initializer on first use of the class. The
 * private constructor means the values exist only through the registry.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

@Deprecated
public final class KnownFolderTypes extends Enum {
    static {
        // FlaggedEnum is used here, unlike the SimpleEnum registrations of the sibling enums.
        Enum.register(new Enum.FlaggedEnum(KnownFolderTypes.class, Integer.class) {
            {
                // Values rise by one in registration order, from 0 up to 11.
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
            }
        });
        
    }
    private KnownFolderTypes() { }
}
