/*
 * Declares the three tag data type codes and registers them with EnumBase; the values are 1, 3 and
 * 4, not contiguous.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.EnumBase;

/**
 * Tag type.
 */
public final class DgnTagType extends EnumBase {
    /**
     * String type.
     */
    public static final int TagString = 1;

    /**
     * Integer type.
     */
    public static final int TagInteger = 3;

    /**
     * Float type.
     */
    public static final int TagFloat = 4;

    private DgnTagType() {
    }

    static {
        // DgnTagValue compares only the low 16 bits of a raw type against these values and also
        // reads a raw 5 as TagInteger.
        EnumBase.register(new EnumBase.EnumTypeInfo(DgnTagType.class, Integer.class) {
            {
                addConstant("TagString", 1L);
                addConstant("TagInteger", 3L);
                addConstant("TagFloat", 4L);
            }
        });
    }
}
