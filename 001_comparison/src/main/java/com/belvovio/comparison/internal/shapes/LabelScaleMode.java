/*
 * Registers five label scale modes with EnumBase over an Integer type, numbered without gaps from
 * Default at 0 to ByValue at 4.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class LabelScaleMode extends EnumBase {
    static {
        register(new Definition(LabelScaleMode.class, Integer.class) {{           


            define("Default", 0l);
            define("Custom", 1l);
            define("ByPercentage", 2l);
            define("ByPos", 3l);
            define("ByValue", 4l);
        }});
    }

    private LabelScaleMode() {
    }
}
