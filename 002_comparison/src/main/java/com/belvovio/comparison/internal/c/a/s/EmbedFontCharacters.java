/*
 * Registers two Integer-backed constants, OnlyUsed 0 and All 1, at class initialization; the final
 * class's private constructor means no instance is ever created.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class EmbedFontCharacters extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(EmbedFontCharacters.class, Integer.class) {{
            addConstant("OnlyUsed", 0L);
            addConstant("All", 1L);
        }});
    }

    // private constructor
    private EmbedFontCharacters() {
    }
}
