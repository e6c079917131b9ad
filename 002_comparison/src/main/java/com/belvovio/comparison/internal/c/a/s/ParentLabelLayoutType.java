/*
 * Registers three named integer constants with the shared constant-enum registry: Banner 0, None 1
 * and Overlapping 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Parent label layout types. Represents different options for Parent labels placement.
 */
public final class ParentLabelLayoutType extends ConstantEnumBase
{
    /**
     * Private, so values come only from the registered constants.
     */
    private ParentLabelLayoutType()
    {
    }

    static
    {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ParentLabelLayoutType.class, Integer.class)
        {
            {
                addConstant("Banner", 0L);
                addConstant("None", 1L);
                addConstant("Overlapping", 2L);
            }
        });
    }
}
