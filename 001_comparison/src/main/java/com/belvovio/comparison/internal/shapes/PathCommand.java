/*
 * Registers path drawing commands with EnumBase over an Integer type: MoveTo 0, LineTo 1, CurveTo
 * 2, CloseLoop 3 and End 4.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class PathCommand extends EnumBase {
    static {
        register(new Definition(PathCommand.class, Integer.class) {{           


            define("MoveTo", 0l);
            define("LineTo", 1l);
            define("CurveTo", 2l);
            define("CloseLoop", 3l);
            define("End", 4l);
        }});
    }

    private PathCommand() {
    }
}
