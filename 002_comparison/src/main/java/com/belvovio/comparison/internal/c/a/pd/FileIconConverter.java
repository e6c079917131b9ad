/*
 * Holds the four icon names, in FileIcon's code order, in a static lh.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l90y.lh;

public class FileIconConverter
{
    private static final lh iconNames = new lh("PushPin", "Graph", "Paperclip", "Tag");

}
