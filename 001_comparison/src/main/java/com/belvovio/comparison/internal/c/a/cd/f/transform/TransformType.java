/*
 * Registers the transform kinds as named constants with EnumBase under Byte.class when the class
 * loads. The private constructor stops instances from being made.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TransformType extends EnumBase {
    private TransformType() {
    }

    static {
        EnumBase.register(new EnumDefinition(TransformType.class, Byte.class) {
            {
                // Values 1 to 11 are the kinds with no Z or 3d form. Values 12 to 21 follow with
                // TRANSLATEZ through MATRIX3D instead of sitting next to their counterparts, so
                // each kind is identified by its number, not its place in this listing, and a new
                // kind needs a value not yet used.
                addConstant("TRANSLATE", 1L);
                addConstant("TRANSLATEX", 2L);
                addConstant("TRANSLATEY", 3L);
                addConstant("ROTATE", 4L);
                addConstant("SCALE", 5L);
                addConstant("SCALEX", 6L);
                addConstant("SCALEY", 7L);
                addConstant("SKEW", 8L);
                addConstant("SKEWX", 9L);
                addConstant("SKEWY", 10L);
                addConstant("MATRIX", 11L);
                addConstant("TRANSLATEZ", 12L);
                addConstant("TRANSLATE3D", 13L);
                addConstant("ROTATEX", 14L);
                addConstant("ROTATEY", 15L);
                addConstant("ROTATEZ", 16L);
                addConstant("ROTATE3D", 17L);
                addConstant("SCALEZ", 18L);
                addConstant("SCALE3D", 19L);
                addConstant("PERSPECTIVE", 20L);
                addConstant("MATRIX3D", 21L);
            }
        });
    }
}
