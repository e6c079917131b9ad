/*
 * Defines the save format names as constants registered with ConstantEnumBase when the class is
 * initialized, each with a long value over an Integer type. The values are not contiguous: 8, 12,
 * 14, 16 and 18 have no name. The private constructor leaves no way to create instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the document saving format.<br></br>
 */
public final class SaveFormat extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(SaveFormat.class, Integer.class) {
            {
                addConstant("Ppt", 0L);
                addConstant("Pdf", 1L);
                addConstant("Xps", 2L);
                addConstant("Pptx", 3L);
                addConstant("Ppsx", 4L);
                addConstant("Tiff", 5L);
                addConstant("Odp", 6L);
                addConstant("Pptm", 7L);
                addConstant("Ppsm", 9L);
                addConstant("Potx", 10L);
                addConstant("Potm", 11L);
                addConstant("Html", 13L);
                addConstant("Swf", 15L);
                addConstant("Otp", 17L);
                addConstant("Pps", 19L);
                addConstant("Pot", 20L);
                addConstant("Fodp", 21L);
            }
        });
    }

    private SaveFormat() {
    }
}
