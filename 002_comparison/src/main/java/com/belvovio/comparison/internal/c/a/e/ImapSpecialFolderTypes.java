/*
 * Registers nine integer-valued constants, 0 to 8, with the shared Enum registry in a static
 * initializer, so they exist once the class loads. Each name comes from StringDecoder. The private
 * constructor prevents instances, so the type is used only through the registered values.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.Enum;

///
/// Types of special folders.
///
public final class ImapSpecialFolderTypes extends Enum {

    static {
        register(new SimpleEnum(ImapSpecialFolderTypes.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0);
                addConstant(StringDecoder.decode(new byte[] {}), 1);
                addConstant(StringDecoder.decode(new byte[] {}), 2);
                addConstant(StringDecoder.decode(new byte[] {}), 3);
                addConstant(StringDecoder.decode(new byte[] {}), 4);
                addConstant(StringDecoder.decode(new byte[] {}), 5);
                addConstant(StringDecoder.decode(new byte[] {}), 6);
                addConstant(StringDecoder.decode(new byte[] {}), 7);
                addConstant(StringDecoder.decode(new byte[] {}), 8);
            }
        });
    }

    private ImapSpecialFolderTypes() {
    }
}
