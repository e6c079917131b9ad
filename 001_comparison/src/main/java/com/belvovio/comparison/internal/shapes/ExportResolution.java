/*
 * Registers export resolution constants with EnumBase over an Integer type: the DPI choices run
 * from Dpi330 at 0 to Dpi72 at 4, and DocumentResolution is 5.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class ExportResolution extends EnumBase {
    static {
        register(new Definition(ExportResolution.class, Integer.class) {{           


            define("Dpi330", 0l);
            define("Dpi220", 1l);
            define("Dpi150", 2l);
            define("Dpi96", 3l);
            define("Dpi72", 4l);
            define("DocumentResolution", 5l);
        }});
    }


    private ExportResolution() {
    }
}
