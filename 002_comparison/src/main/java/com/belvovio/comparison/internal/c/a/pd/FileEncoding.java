/*
 * Registers two file encoding names with integer codes in the l4v registry, None as 0 and Zip as
 * 1. The private constructor leaves these registered values as the only usable ones.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * File encoding.
 */
public final class FileEncoding extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
{
    static
    {
        l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(FileEncoding.class, Integer.class)
        {
            {
                lI("None", 0L);
                lI("Zip", 1L);
            }
        });
    }

    private FileEncoding() {}
}
