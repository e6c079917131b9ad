/*
 * Holds a clip rectangle on a StyleNode that is deep-cloned on both get and set, so no caller
 * shares it. It starts as an empty Rect, and passing null to setClipBounds throws
 * NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Rect;

public class ClipRegion extends StyleNode
{
    private Rect clipBounds = new Rect();

    public Rect getClipBounds()
    {
        return this.clipBounds.deepClone();
    }

    public void setClipBounds(Rect value)
    {
        this.clipBounds = value.deepClone();
    }
}
