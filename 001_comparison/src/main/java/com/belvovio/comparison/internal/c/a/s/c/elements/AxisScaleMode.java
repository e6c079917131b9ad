/*
 * Maps axis scale mode names ("autoZero", "max", "min") to integer codes and back through one
 * EnumValues table built once in the static initializer.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AxisScaleMode
{
    private static final EnumValues scaleModeValues;
    
    public static int parse(final String name) {
        // There is no contains check here, unlike the sibling parsers, so an unknown name yields
        // whatever indexOf reports instead of 0.
        return AxisScaleMode.scaleModeValues.indexOf(name);
    }
    
    public static String format(final int value) {
        return AxisScaleMode.scaleModeValues.getName(value);
    }
    
    static {
        scaleModeValues = new EnumValues(new String[] { "autoZero", "max", "min" });
    }
}
