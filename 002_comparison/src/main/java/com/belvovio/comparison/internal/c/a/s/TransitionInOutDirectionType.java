/*
 * Registers In as 0 and Out as 1 with ConstantEnumBase during class initialization; the private
 * constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionInOutDirectionType extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionInOutDirectionType.class, Integer.class)
    {
        {addConstant("In", 0L);
            addConstant("Out", 1L);
        }
    }
    );}

    private TransitionInOutDirectionType()
    {}
}
