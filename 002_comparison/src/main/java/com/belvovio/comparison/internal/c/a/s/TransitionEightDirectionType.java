/*
 * Registers eight direction codes with ConstantEnumBase: the four corners take 0 to 3 and the four
 * sides take 4 to 7. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionEightDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionEightDirectionType.class, Integer.class)
    {
        {addConstant("LeftDown", 0L);
            addConstant("LeftUp", 1L);
            addConstant("RightDown", 2L);
            addConstant("RightUp", 3L);
            addConstant("Left", 4L);
            addConstant("Up", 5L);
            addConstant("Down", 6L);
            addConstant("Right", 7L);
        }
    }
    );}

    private TransitionEightDirectionType()
    {}
}
