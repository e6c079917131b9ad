/*
 * Registers an aa.e for TimescaleUnit and Integer.class once, at class initialization. It is
 * filled with dbp.a strings paired with the ten contiguous codes -1 through 8. The private
 * constructor stops any instance from being made, so the class acts only as a registration key.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.aa;

    public final class TimescaleUnit extends aa
{
    static
    {
        register(new aa.e(TimescaleUnit.class, Integer.class)
        {
            {
                a(dbp.a(new byte[]{}), -1L);
                a(dbp.a(new byte[]{}), 0L);
                a(dbp.a(new byte[]{}), 1L);
                a(dbp.a(new byte[]{}), 2L);
                a(dbp.a(new byte[]{}), 3L);
                a(dbp.a(new byte[]{}), 4L);
                a(dbp.a(new byte[]{}), 5L);
                a(dbp.a(new byte[]{}), 6L);
                a(dbp.a(new byte[]{}), 7L);
                a(dbp.a(new byte[]{}), 8L);
            }
        });
    }

    private TimescaleUnit()
    {
    }

}
