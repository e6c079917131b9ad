/*
 * Registers the tab alignment values Left as 0, Center as 1 and Right as 2 with the shared enum
 * support; TabStop stores these numbers and starts at 0.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public class TabAlignmentType extends EnumBase {
    static {
        EnumBase.register(new EnumBuilder(TabAlignmentType.class, Integer.class) {{
            addValue("Left", 0L);
            addValue("Center", 1L);
            addValue("Right", 2L);
        }});
    }

    private TabAlignmentType() {
    }
}
