/*
 * Registers three sound modes as integer codes with ConstantEnumBase. NotDefined is -1, while
 * StartSound and StopPrevoiusSound take 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TransitionSoundMode extends ConstantEnumBase
{
    static
    {ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(TransitionSoundMode.class, Integer.class)
    {
        {addConstant("NotDefined", -1L);
            addConstant("StartSound", 0L);
            addConstant("StopPrevoiusSound", 1L);
        }
    }
    );}

    private TransitionSoundMode()
    {}
}
