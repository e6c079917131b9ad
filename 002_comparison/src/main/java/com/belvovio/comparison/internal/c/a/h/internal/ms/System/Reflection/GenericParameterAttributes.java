/*
 * Registers generic parameter variance and constraint flags as a flags enum backed by Integer.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 *  GenericParameterAttributes
 */
@FlagsAttribute
public final class GenericParameterAttributes extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private GenericParameterAttributes()
    {
    }

    static
    {
        register(new FlaggedEnum(GenericParameterAttributes.class, Integer.class) {{
            addConstant("Covariant", 0x0001L);
            addConstant("Contravariant", 0x0002L);
            // VarianceMask 0x3 covers both Covariant and Contravariant.
            addConstant("VarianceMask", 0x0003L);
            addConstant("None", 0x0000L);
            addConstant("ReferenceTypeConstraint", 0x0004L);
            addConstant("NotNullableValueTypeConstraint", 0x0008L);
            addConstant("DefaultConstructorConstraint", 0x0010L);
            // SpecialConstraintMask 0x1C is the union of the three constraint bits 0x4, 0x8 and
            // 0x10.
            addConstant("SpecialConstraintMask", 0x001CL);
        }});
    }
}
