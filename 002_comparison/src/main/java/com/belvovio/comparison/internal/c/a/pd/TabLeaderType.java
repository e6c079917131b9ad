/*
 * Registers the tab leader values Solid 0, Dash 1, Dot 2 and None 3 with the shared enum support.
 * TabStop stores these numbers and starts at 3, so a new tab stop has no leader.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class TabLeaderType extends EnumBase {

    private TabLeaderType() {
    }

    static {
        EnumBase.register(new EnumBuilder(TabLeaderType.class, Integer.class) {{
            addValue("Solid", 0L);
            addValue("Dash", 1L);
            addValue("Dot", 2L);
            addValue("None", 3L);
        }});
    }
}
