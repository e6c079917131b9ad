/*
 * Registers vCard version as an integer-backed enumeration with two constants, valued 0 and 1, in
 * a static block.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/**
 * Represents the vCard version.
 */
public final class VCardVersion extends Enum
{
    static
    {
        Enum.register(new Enum.SimpleEnum(VCardVersion.class, Integer.class)
        {
            {
                addConstant(zbla.a(new byte[]{}), 0L);
                addConstant(zbla.a(new byte[]{}), 1L);
            }
        });
    }

    /**
     * Private, so no instances exist outside the registered constants.
     */
    private VCardVersion()
    {
    }
}
