package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

/**
 * Represents base block for all other gif blocks.
 */
public abstract class GifBlock implements IGifBlock
{
    /**
     * True if block has changed.
     */
    private boolean changed;
    /**
     * Sets value indicating whether block changed.
     *
     * @param value True if changed.
     */
    public void setChanged(boolean value)
    {
        // Only stores the flag. Nothing else changes here and the value is not checked.
        this.changed = value;
    }
}
