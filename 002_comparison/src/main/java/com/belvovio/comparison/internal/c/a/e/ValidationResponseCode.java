/*
 * Registers validation response codes as an integer-backed enumeration of four constants: zero and
 * the negative values -1, -2 and -3.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 * Represents the response code of a validation.
 */
public final class ValidationResponseCode extends Enum
{
    static
    {
        Enum.register(new Enum.SimpleEnum(ValidationResponseCode.class, Integer.class)
        {
            {
                // Zero matches the return code that ValidationResult's no-argument constructor
                // sets.
                addConstant(zbla.a(new byte[]{}), 0L);
                addConstant(zbla.a(new byte[]{}), -1L);
                addConstant(zbla.a(new byte[]{}), -2L);
                addConstant(zbla.a(new byte[]{}), -3L);
            }
        });
    }

    private ValidationResponseCode()
    {
    }
}
