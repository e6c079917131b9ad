/*
 * Registers named Integer constants with TypeNames when the class loads, naming the values 0, 1, 2
 * and 4 through 8, with no constant for 3. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.TypeNames;

public final class PlaceholderType extends TypeNames {
    static {
        TypeNames.register(new EnumDescriptor(PlaceholderType.class, Integer.class) {
            {
                addConstant("Title", 0L);
                addConstant("Body", 1L);
                addConstant("Notes", 2L);
                addConstant("Other", 4L);
                addConstant("CenterBody", 5L);
                addConstant("CenterTitle", 6L);
                addConstant("HalfBody", 7L);
                addConstant("QuarterBody", 8L);
            }
        });
    }

    private PlaceholderType() {
    }
}
