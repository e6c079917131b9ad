/*
 * Registers an Integer-typed enumeration of eight named values, numbered 0 through 7, with
 * EnumBase. The private constructor means no instance is ever made, so the static registration is
 * all the class does.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.runtime.EnumBase;

public final class AlignmentMode extends EnumBase {
    private AlignmentMode() {
    }

    static {
        // The registration runs once, during class initialization, and each value is passed as a
        // Long even though the underlying type given is Integer.
        register(new EnumDefinition(AlignmentMode.class, Integer.class) {
            {
                addValue("None", Long.valueOf(0));
                addValue("LeftTopToLeftTop", Long.valueOf(1));
                addValue("RightTopToRightTop", Long.valueOf(2));
                addValue("RightBottomToRightBottom", Long.valueOf(3));
                addValue("LeftBottomToLeftBottom", Long.valueOf(4));
                addValue("CenterToCenter", Long.valueOf(5));
                addValue("LanczosResample", Long.valueOf(6));
                addValue("NearestNeighbourResample", Long.valueOf(7));
            }
        });
    }
}
