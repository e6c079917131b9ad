/*
 * Registers ByObject, ByWord and ByChar as codes 0 to 2 with ConstantEnumBase when the class
 * initializes; the class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionMorphType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionMorphType.class, Integer.class)
    {
        {addConstant("ByObject", 0L);
            addConstant("ByWord", 1L);
            addConstant("ByChar", 2L);
        }
    }
    );}

    private TransitionMorphType()
    {}
}
