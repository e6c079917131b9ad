/*
 * Registers four byte-backed strikethrough constants, NotDefined -1, None 0, Single 1 and Double
 * 2, when the class loads; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents the type of text strikethrough.
 */
public final class TextStrikethroughType extends ConstantEnumBase
{
    static
    {
        register(new ConstantEnumDescriptor(TextStrikethroughType.class, Byte.class)
        {
            {
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Single", 1L);
                addConstant("Double", 2L);
            }
        });
    }

    private TextStrikethroughType()
    {
    }
}
