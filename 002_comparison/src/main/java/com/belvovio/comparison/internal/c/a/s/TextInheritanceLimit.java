/*
 * Registers three Integer-backed named constants, All 0, TextBox 1 and ParagraphOnly 2, with the
 * ConstantEnumBase registry when the class loads; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies limit of text properties inheritance.
 */
public final class TextInheritanceLimit extends ConstantEnumBase
{
    static
    {
        register(new ConstantEnumDescriptor(TextInheritanceLimit.class, Integer.class)
        {
            {
                addConstant("All", 0L);
                addConstant("TextBox", 1L);
                addConstant("ParagraphOnly", 2L);
            }
        });
    }

    private TextInheritanceLimit()
    {
    }
}
