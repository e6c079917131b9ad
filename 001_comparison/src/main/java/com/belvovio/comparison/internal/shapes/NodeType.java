/*
 * Registers nine node types with EnumBase over an Integer type: None is 0, Auto, Corner, Straight
 * and Smooth take 1 to 4, and their Curve counterparts take 5 to 8.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.system.lang.EnumBase;

public final class NodeType extends EnumBase{
    static {
        register(new Definition(NodeType.class, Integer.class) {{           


            define("None", 0l);
            define("Auto", 1l);
            define("Corner", 2l);
            define("Straight", 3l);
            define("Smooth", 4l);
            define("CurveAuto", 5l);
            define("CurveCorner", 6l);
            define("CurveStraight", 7l);
            define("CurveSmooth", 8l);
        }});
    }

    private NodeType() {
    }
}
