/*
 * Registers four side directions with ConstantEnumBase as Left 0, Up 1, Down 2 and Right 3. This
 * is the same order that TransitionEightDirectionType uses at 4 to 7.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionSideDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionSideDirectionType.class, Integer.class)
    {
        {addConstant("Left", 0L);
            addConstant("Up", 1L);
            addConstant("Down", 2L);
            addConstant("Right", 3L);
        }
    }
    );}

    private TransitionSideDirectionType()
    {}
}
