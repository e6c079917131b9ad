/*
 * Registers Left as 0 and Right as 1 with ConstantEnumBase when the class initializes; the private
 * constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionLeftRightDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionLeftRightDirectionType.class, Integer.class)
    {
        {addConstant("Left", 0L);
            addConstant("Right", 1L);
        }
    }
    );}

    private TransitionLeftRightDirectionType()
    {}
}
