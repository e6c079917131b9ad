/*
 * Font base class that holds a file size field, initially zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

public abstract class FontProgram extends FontBase
{
    private long fileSize = 0;

    public FontProgram()
    {
    }
}
