/*
 * Defines LayoutType as a registered enum whose named values exist only in the descriptor built by
 * the static block.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Specifies type of the additional layout.
 */

public final class LayoutType extends com.belvovio.comparison.internal.c.a.e.system.Enum {
    static {
        // Registers eight constants with the values 1 to 8 and Integer as the underlying type;
        // none of them has the value 0.
        register(new SimpleEnum(LayoutType.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 3L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
            addConstant(StringDecoder.decode(new byte[]{}), 5L);
            addConstant(StringDecoder.decode(new byte[]{}), 6L);
            addConstant(StringDecoder.decode(new byte[]{}), 7L);
            addConstant(StringDecoder.decode(new byte[]{}), 8L);
        }});
    }

    /**
     * Private and empty, so LayoutType is never instantiated and its values are reached only
     * through the registration.
     */
    private LayoutType() {
    }
}
