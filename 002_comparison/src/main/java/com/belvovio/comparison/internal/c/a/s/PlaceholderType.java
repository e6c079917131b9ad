/*
 * Registers sixteen named byte constants for placeholder type, numbered 0 through 15, with the
 * shared constant-enum registry when the class is first loaded.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class PlaceholderType extends ConstantEnumBase {


    static {
        // The descriptor ties the names to PlaceholderType with Byte as the stored value type, and
        // each name gets a distinct value.
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(PlaceholderType.class, Byte.class) {{
            addConstant("Title", 0L);
            addConstant("Body", 1L);
            addConstant("CenteredTitle", 2L);
            addConstant("Subtitle", 3L);
            addConstant("DateAndTime", 4L);
            addConstant("SlideNumber", 5L);
            addConstant("Footer", 6L);
            addConstant("Header", 7L);
            addConstant("Object", 8L);
            addConstant("Chart", 9L);
            addConstant("Table", 10L);
            addConstant("ClipArt", 11L);
            addConstant("Diagram", 12L);
            addConstant("Media", 13L);
            addConstant("SlideImage", 14L);
            addConstant("Picture", 15L);
        }});
    }

    /**
     * Private, so the class only carries the registered constants and is never instantiated.
     */
    private PlaceholderType() {
    }
}
