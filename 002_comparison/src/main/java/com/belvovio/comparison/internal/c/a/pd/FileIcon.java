/*
 * Registers the four attachment icon names with integer codes 0 to 3 in the l4v registry.
 * FileIconConverter lists the same names in the same order.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * File attachment annotation icon.
 */
public final class FileIcon extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
{
    static
    {
        l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(FileIcon.class, Integer.class)
        {
            {
                lI("PushPin", 0L);
                lI("Graph", 1L);
                lI("Paperclip", 2L);
                lI("Tag", 3L);

            }
        });
    }

    private FileIcon() {}
}
