/*
 * Registers four corner directions as integer codes 0 to 3 with ConstantEnumBase when the class
 * initializes; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionCornerDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionCornerDirectionType.class, Integer.class)
    {
        {addConstant("LeftDown", 0L);
            addConstant("LeftUp", 1L);
            addConstant("RightDown", 2L);
            addConstant("RightUp", 3L);
        }
    }
    );}

    private TransitionCornerDirectionType()
    {}
}
