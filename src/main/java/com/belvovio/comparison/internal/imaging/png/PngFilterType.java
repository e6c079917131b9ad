/*
 * Integer constants for PNG row filter choices: None through Paeth use the standard PNG filter
 * values 0 to 4, while ADAPTIVE (5) is not a PNG filter byte. A static initializer registers a
 * descriptor that ties each constant to its name in EnumBase, and the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.imaging.png;

import com.belvovio.comparison.internal.core.graphics.images.system.EnumBase;

/**
 * Specifies the png image pixels filter type
 */
final public class PngFilterType extends EnumBase {
    /**
     * None
     */
    public static final int NONE = 0;
    /**
     * Sub
     */
    public static final int SUB = 1;
    /**
     * Up
     */
    public static final int UP = 2;
    /**
     * Avg
     */
    public static final int AVG = 3;
    /**
     * Paeth
     */
    public static final int PAETH = 4;
    /**
     * Adaptive
     */
    public static final int ADAPTIVE = 5;

    static {
        register(new PngFilterTypeDescriptor());
    }

    private PngFilterType() {
    }

    private static final class PngFilterTypeDescriptor extends EnumBase.Descriptor {
        PngFilterTypeDescriptor() {
            super(PngFilterType.class, Integer.class);

            addConstant("None", NONE);
            addConstant("Sub", SUB);
            addConstant("Up", UP);
            addConstant("Avg", AVG);
            addConstant("Paeth", PAETH);
            addConstant("Adaptive", ADAPTIVE);
        }
    }
}
