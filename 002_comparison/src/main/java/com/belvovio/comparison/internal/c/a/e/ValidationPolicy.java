/*
 * Registers the validation policy as an integer-backed enumeration with two constants, 0 and 1,
 * once, when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 * Specifies the validation policy.
 */
public final class ValidationPolicy extends Enum
{
    static
    {
        Enum.register(new Enum.SimpleEnum(ValidationPolicy.class, Integer.class)
        {
            {
                addConstant(zbla.a(new byte[]{}), 0L);
                addConstant(zbla.a(new byte[]{}), 1L);
            }
        });
    }

    /**
     * Private, so values exist only as registered constants.
     */
    private ValidationPolicy()
    {
    }
}
