/*
 * Registers RenderFormat with aa when the class loads, pairing two names with the values 0 and 1
 * under Integer. The private constructor prevents outside instances.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.aa;

/**
 * Type of renderer output
 */
public final class RenderFormat extends aa
{
    private RenderFormat()
    {
    }

    static
    {
        aa.register(new aa.e(RenderFormat.class, Integer.class)
        {
            {
                a(cym.a(new byte[] {}), 0L);
                a(cym.a(new byte[] {}), 1L);
            }
        });
    }

}
