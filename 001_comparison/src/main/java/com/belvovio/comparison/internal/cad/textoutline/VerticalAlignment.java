/*
 * Registers Bottom, Center and Top with EnumBase as integer-backed constants 0, 1 and 2; the
 * private constructor blocks instances.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class VerticalAlignment extends EnumBase {

    static {
        register(new EnumDefinition(VerticalAlignment.class, Integer.class) {{
            addConstant("Bottom",0L);
            addConstant("Center",1L);
            addConstant("Top",2L);
        }});
    }

    private VerticalAlignment() { }

}
