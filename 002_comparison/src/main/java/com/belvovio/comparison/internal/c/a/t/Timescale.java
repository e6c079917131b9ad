/*
 * Registers an aa.e for Timescale and Integer.class once, at class initialization; its initializer
 * pairs four dbp.a strings with the codes 0, 1, 10 and 30, and the private constructor blocks
 * instances.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.aa;

    public final class Timescale extends aa
{
    static
    {
        register(new aa.e(Timescale.class, Integer.class)
        {
            {
                a(dbp.a(new byte[]{}), 0L);
                a(dbp.a(new byte[]{}), 1L);
                a(dbp.a(new byte[]{}), 10L);
                a(dbp.a(new byte[]{}), 30L);
            }
        });
    }

    private  Timescale()
    {
    }
}
