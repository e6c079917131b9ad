/*
 * Registers three integer-valued constants, 0 to 2, with the shared Enum registry when the class
 * loads. The private constructor prevents any instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.Enum;

///
/// Represents the convention or namespace that this {@link ImapNamespace} belongs to.
///
public final class ImapNamespaceType extends Enum {

    static {
        register(new SimpleEnum(ImapNamespaceType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0);
                addConstant(StringDecoder.decode(new byte[] {}), 1);
                addConstant(StringDecoder.decode(new byte[] {}), 2);
            }
        });
    }

    private ImapNamespaceType() {
    }
}
