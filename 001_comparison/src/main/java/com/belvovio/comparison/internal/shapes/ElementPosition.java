/*
 * Registers five placements, Bottom through TopRight, as 0 to 4 with Integer as the underlying
 * type; unlike the byte-based sets, no -1 NotDefined member exists.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ElementPosition extends EnumBase {
    private ElementPosition() {
    }

    static {
        EnumBase.register(new Descriptor(ElementPosition.class, Integer.class) {
            {
                addMember("Bottom", 0L);
                addMember("Left", 1L);
                addMember("Right", 2L);
                addMember("Top", 3L);
                addMember("TopRight", 4L);
            }
        });
    }
}
