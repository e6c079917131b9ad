/*
 * Registers size scales with EnumBase over a Byte type: Full is 0, Half is 1 and Quarter is 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class SizeScale extends EnumBase {
    static {
        register(new Definition(SizeScale.class, Byte.class) {{           


            define("Full", 0l);
            define("Half", 1l);
            define("Quarter", 2l);
        }});
    }

    private SizeScale() {
    }
}
