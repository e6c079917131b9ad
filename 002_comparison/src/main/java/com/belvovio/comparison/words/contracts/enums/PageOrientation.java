/*
 * Registers the two page orientation constants with EnumBase, numbered from 1 rather than 0, so
 * Portrait is 1 and Landscape 2.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

/**
 * Specifies page orientation.
 */

public final class PageOrientation extends EnumBase {
    static {
        EnumBase.register(new Definition(PageOrientation.class, Integer.class) {{
            addConstant("Portrait", 1L);
            addConstant("Landscape", 2L);
        }});
    }

    private PageOrientation() {
    }
}
