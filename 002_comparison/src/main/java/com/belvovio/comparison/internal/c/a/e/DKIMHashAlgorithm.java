/*
 * Registers a simple Integer-backed enum with two constants, 0 and 1. The private constructor
 * prevents instances, so only the registered constants exist.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Enum;

public final class DKIMHashAlgorithm extends Enum
{
    static
    {
        register(new Enum.SimpleEnum(DKIMHashAlgorithm.class, Integer.class)
        {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
            }
        });
    }

    private DKIMHashAlgorithm()
    {
    }
}
