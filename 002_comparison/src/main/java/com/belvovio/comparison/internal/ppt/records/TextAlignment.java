/*
 * Registers named text-alignment constants with TypeNames in a static initializer, mapping Default
 * to -1 and Left through JustifyLow to 0 through 6; the private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.TypeNames;

public final class TextAlignment extends TypeNames {
    static
    {

        register(new EnumDescriptor(TextAlignment.class, Integer.class)
        {
            {
                addConstant("Default", (long)-1);addConstant("Left", (long)0);addConstant("Center", (long)1);addConstant("Right", (long)2);addConstant("Justify", (long)3);addConstant("Distributed", (long)4);addConstant("ThaiDistributed", (long)5);addConstant("JustifyLow", (long)6);
            }
        });
    }

    private TextAlignment()
    {
    }
}
