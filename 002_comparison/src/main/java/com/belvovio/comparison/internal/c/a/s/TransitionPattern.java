/*
 * Registers Diamond as 0 and Hexagon as 1 with ConstantEnumBase during class initialization; the
 * private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionPattern extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionPattern.class, Integer.class)
    {
        {addConstant("Diamond", 0L);
            addConstant("Hexagon", 1L);
        }
    }
    );}

    private TransitionPattern()
    {}
}
