/*
 * Registers an enum-like type with Integer-backed values Auto (0), Fragment (1) and Document (2)
 * in a static initializer. The private constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.encoding.html;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ImportMode extends EnumBase {

    private ImportMode() {
    }

    static {
        register(new StandardEnumInfo(ImportMode.class, Integer.class) {
            {
                addValue("Auto", 0L);
                addValue("Fragment", 1L);
                addValue("Document", 2L);
            }
        });
    }
}
