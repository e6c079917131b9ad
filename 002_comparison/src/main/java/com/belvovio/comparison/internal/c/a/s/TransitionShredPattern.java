/*
 * Registers Strip as 0 and Rectangle as 1 with ConstantEnumBase when the class initializes; the
 * private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionShredPattern extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionShredPattern.class, Integer.class)
    {
        {addConstant("Strip", 0L);
            addConstant("Rectangle", 1L);
        }
    }
    );}

    private TransitionShredPattern()
    {}
}
