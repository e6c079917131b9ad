/*
 * Registers arrow head styles None through Open as 0 to 5, plus -1 for NotDefined, with EnumBase
 * under Byte; the private constructor keeps outside code from creating instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ArrowHeadStyle extends EnumBase {
    private ArrowHeadStyle() {
    }

    static {
        EnumBase.register(new Descriptor(ArrowHeadStyle.class, Byte.class) {
            {
                addMember("NotDefined", -1L);
                addMember("None", 0L);
                addMember("Triangle", 1L);
                addMember("Stealth", 2L);
                addMember("Diamond", 3L);
                addMember("Oval", 4L);
                addMember("Open", 5L);
            }
        });
    }
}
