/*
 * Registers five named integer codes with ConstantEnumBase: the four corners take 0 to 3 and
 * Center takes 4. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionCornerAndCenterDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionCornerAndCenterDirectionType.class, Integer.class)
    {
        {addConstant("LeftDown", 0L);
            addConstant("LeftUp", 1L);
            addConstant("RightDown", 2L);
            addConstant("RightUp", 3L);
            addConstant("Center", 4L);
        }
    }
    );}

    private TransitionCornerAndCenterDirectionType()
    {}
}
