/*
 * Registers a name-to-number enumeration of fourteen 3D display modes, numbered 0 to 13, with the
 * EnumBase registry when the class is loaded. The constructor is private, so no instances can be
 * created.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class Display3DModes extends EnumBase {
    static {
        // Each name is added with a long value, but the definition declares Integer as the
        // underlying type; all values here lie between 0 and 13.
        register(new EnumBase.EnumDefinition(Display3DModes.class, Integer.class) {
            {
                addValue("Solid", 0L);
                addValue("SolidWireframe", 1L);
                addValue("Transparent", 2L);
                addValue("TransparentWareFrame", 3L);
                addValue("BoundingBox", 4L);
                addValue("TransparentBoundingBox", 5L);
                addValue("TransparentBoundingBoxOutline", 6L);
                addValue("Wireframe", 7L);
                addValue("ShadedWireframe", 8L);
                addValue("Vertices", 9L);
                addValue("ShadedVertices", 10L);
                addValue("Illustration", 11L);
                addValue("SolidOutline", 12L);
                addValue("ShadedIllustration", 13L);
            }
        });
    }

    private Display3DModes() {
    }
}
