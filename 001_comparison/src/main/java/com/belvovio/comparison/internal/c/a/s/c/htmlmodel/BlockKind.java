/*
 * Registers four named values, 0 through 3, with EnumBase so the class acts as an integer-backed
 * enumeration.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

import com.belvovio.comparison.internal.system.array.EnumBase;

public final class BlockKind extends EnumBase {
    /**
     * The constructor is private, so the values exist only through the static registration and
     * callers cannot create instances.
     */
    private BlockKind() {}

    static {
        EnumBase.register(new EnumBase.Definition(BlockKind.class, Integer.class) {
                {
                    addValue("Ordinary", 0L);
                    addValue("Bulleted", 1L);
                    addValue("Numbered", 2L);
                    addValue("Table", 3L);
                }
            });
    }
}
