/*
 * Registers position modes with EnumBase over an Integer type: NotDefined is -1, Relative is 0 and
 * Fixed is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class PositionMode extends EnumBase {
    static {
        register(new Definition(PositionMode.class, Integer.class) {{           


            define("NotDefined", -1l);
            define("Relative", 0l);
            define("Fixed", 1l);
        }});
    }

    private PositionMode() {
    }
}
