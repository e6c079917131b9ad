/*
 * Registers five kinds with EnumBase, numbered 0 to 4. XmlQualifiedName.getKind returns 0, 1 or 2,
 * matching Struct, Array and Property here.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * @description Field kinds.
 */
public final class StructureKind extends EnumBase {

    static {
        register(new Registry(StructureKind.class, Integer.class) {
            {
                addValue("Struct", 0L);
                addValue("Array", 1L);
                addValue("Property", 2L);
                addValue("Packet", 3L);
                addValue("Unknown", 4L);
            }
        });
    }

    private StructureKind() {
    }
}
