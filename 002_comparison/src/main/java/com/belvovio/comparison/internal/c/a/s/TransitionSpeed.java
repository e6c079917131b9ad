/*
 * Registers Fast, Medium and Slow as codes 0 to 2 with ConstantEnumBase when the class
 * initializes; the class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionSpeed extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionSpeed.class, Integer.class)
    {
        {addConstant("Fast", 0L);
            addConstant("Medium", 1L);
            addConstant("Slow", 2L);
        }
    }
    );}

    private TransitionSpeed()
    {}
}
