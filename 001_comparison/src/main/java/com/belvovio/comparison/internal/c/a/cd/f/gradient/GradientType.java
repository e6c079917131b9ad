/*
 * Defines the gradient kinds as named constants 1 through 4. They are registered with EnumBase
 * under Byte.class in a static block that runs once when the class loads, and the private
 * constructor stops instances from being made.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradient;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class GradientType extends EnumBase {
    private GradientType() {
    }

    static {
        EnumBase.register(new EnumDefinition(GradientType.class, Byte.class) {
            {
                addConstant("LINEAR", 1L);
                addConstant("RADIAL", 2L);
                addConstant("Repeating_LINEAR", 3L);
                addConstant("Repeating_RADIAL", 4L);
            }
        });
    }
}
