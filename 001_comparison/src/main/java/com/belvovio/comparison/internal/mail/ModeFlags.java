/*
 * Registers an Integer-backed flags enum with EnumBase; its two values, 1 and 2, are distinct
 * single bits that do not overlap.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ModeFlags extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnumInfo(ModeFlags.class, Integer.class)
        {
            {
                addValue(Jf.a(new byte[]{}), 1L);
                addValue(Jf.a(new byte[]{}), 2L);
            }
        });
    }

    private ModeFlags()
    {
    }
}
